/*
 * Drives MainActivity and the overlay windows through Robolectric, checking labels, toasts,
 * started intents and the windows held by the app's WindowManager. MyWindowManager keeps windows
 * and flags in static fields that outlive each activity, so tearDown removes both windows and
 * restores isTouch, isLock and the orientation to stop one test leaking into the next. Helpers
 * find the single overlay window, send synthetic touches and open the panel by tapping the notch.
 */
package jalvitec.com.iphonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	private Button start;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(MainActivity.class);
		start = (Button) activity.findViewById(R.id.start_float_window);
	}

	@After
	public void tearDown() {
		// Removing a window that is absent does nothing, so tearDown works after any test.
		MyWindowManager.removeBigWindow(activity);
		MyWindowManager.removeSmallWindow(activity);
		MainActivity.isTouch = true;
		MyWindowManager.isLock = false;
		// setHorizontal toggles the flag, so it is called only when the flag is set, which brings
		// it back to false.
		if (MyWindowManager.isHorizontal)
			MyWindowManager.setHorizontal();
	}

	@Test
	public void launchShowsControlsInTheirStartingState() {
		assertEquals(activity.getString(R.string.on_iphone_x_mode), start.getText());
		assertEquals(activity.getString(R.string.perssion_dialog), ((Button) activity.findViewById(R.id.permission)).getText());
		assertTrue(((CheckBox) activity.findViewById(R.id.isTouch)).isChecked());
		assertTrue(((CheckBox) activity.findViewById(R.id.isMove)).isChecked());
		// The text "Ad" shows that loadAd ran during launch.
		assertEquals("Ad", ((AdView) activity.findViewById(R.id.adView)).getText());
	}

	@Test
	public void startButtonAddsNotch() {
		start.performClick();
		assertTrue(notch() instanceof FloatWindowSmallView);
		assertEquals(activity.getString(R.string.off_iphone_x_mode), start.getText());
	}

	@Test
	public void startButtonRemovesNotchOrPanel() {
		start.performClick();
		start.performClick();
		assertTrue(windows().isEmpty());
		assertEquals(activity.getString(R.string.on_iphone_x_mode), start.getText());
		// The second round covers the start button closing the panel, not just the notch.
		start.performClick();
		openPanel();
		start.performClick();
		assertTrue(windows().isEmpty());
		assertEquals(activity.getString(R.string.on_iphone_x_mode), start.getText());
	}

	@Test
	public void permissionGrantedSaysSo() {
		// ShadowSettings decides what Settings.canDrawOverlays returns.
		ShadowSettings.setCanDrawOverlays(true);
		activity.findViewById(R.id.permission).performClick();
		assertEquals(activity.getString(R.string.has_pression), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void permissionMissingAsksThenOpensSettingsOrSaysNo() {
		ShadowSettings.setCanDrawOverlays(false);
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
		// The data is "package:" plus the application id.
		assertEquals("package:jalvitec.com.iphonex", intent.getDataString());
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(activity.getString(R.string.no_pression), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapOnNotchOpensPanelOnlyWhileTouchIsOn() {
		start.performClick();
		// Unticking isTouch must make the next tap leave the notch in place; ticking it again must
		// let the tap open the panel.
		activity.findViewById(R.id.isTouch).performClick();
		tap(notch());
		assertTrue(notch() instanceof FloatWindowSmallView);
		activity.findViewById(R.id.isTouch).performClick();
		tap(notch());
		assertTrue(notch() instanceof FloatWindowBigView);
	}

	@Test
	public void dragMovesNotchUnlessLocked() {
		start.performClick();
		int x = params().x;
		int y = params().y;
		// drag sends DOWN at (10,10) and MOVE at (60,40), so the offset goes from (x,y) to
		// (x+50,y+30).
		drag(notch(), 50, 30);
		assertEquals(x + 50, params().x);
		assertEquals(y + 30, params().y);
		// isMove starts ticked, so this click locks the notch, and the second drag must leave the
		// offset at +50, +30.
		activity.findViewById(R.id.isMove).performClick();
		drag(notch(), 50, 30);
		assertEquals(x + 50, params().x);
		assertEquals(y + 30, params().y);
	}

	@Test
	public void touchThatMovedOpensNoPanel() {
		start.performClick();
		View notch = notch();
		drag(notch, 40, 0);
		// UP at 50 is 40 px from the DOWN at 10, well past the touch slop, so this is not a tap.
		touch(notch, MotionEvent.ACTION_UP, 50, 10);
		assertTrue(notch() instanceof FloatWindowSmallView);
	}

	@Test
	public void horizontalTurnsNotchAQuarterTurn() {
		start.performClick();
		int width = params().width;
		int height = params().height;
		// The horizontal button must also bring the notch back, because notch() asserts a single
		// window.
		openPanel().findViewById(R.id.horizontal).performClick();
		assertEquals(height, params().width);
		assertEquals(width, params().height);
		assertEquals(90f, notch().findViewById(R.id.small_window_layout).getRotation(), 0f);
	}

	@Test
	public void lockFlipsAndRelabels() {
		start.performClick();
		View lock = openPanel().findViewById(R.id.lock);
		assertEquals(activity.getString(R.string.move_off), ((TextView) lock).getText());
		lock.performClick();
		assertTrue(MyWindowManager.isLock);
		// Locking also swaps the panel back for the notch.
		assertTrue(notch() instanceof FloatWindowSmallView);
		assertEquals(activity.getString(R.string.move_on), ((TextView) openPanel().findViewById(R.id.lock)).getText());
	}

	@Test
	public void backBringsNotchBack() {
		start.performClick();
		openPanel().findViewById(R.id.back).performClick();
		assertTrue(notch() instanceof FloatWindowSmallView);
	}

	@Test
	public void closeRemovesBothAndNewActivityOffersToTurnOn() {
		start.performClick();
		openPanel().findViewById(R.id.close).performClick();
		assertTrue(windows().isEmpty());
		// A fresh activity reads the emptied static state, so it offers to turn the mode on.
		Button restarted = (Button) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.start_float_window);
		assertEquals(activity.getString(R.string.on_iphone_x_mode), restarted.getText());
	}

	private List<View> windows() {
		// The shadow lists every view added to the app's WindowManager, including the activity's
		// own decor view. That view is removed so only overlays remain.
		List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(MyWindowManager.getWindowManager(activity))).getViews());
		views.remove(activity.getWindow().getDecorView());
		return views;
	}

	private View notch() {
		// Exactly one overlay is asserted, so every caller also checks that the notch and the
		// panel are never shown together.
		assertEquals(1, windows().size());
		return windows().get(0);
	}

	private WindowManager.LayoutParams params() {
		return (WindowManager.LayoutParams) notch().getLayoutParams();
	}

	private View openPanel() {
		// Tapping swaps the notch for the panel; a panel already shown is reused.
		if (!(notch() instanceof FloatWindowBigView))
			tap(notch());
		assertTrue(notch() instanceof FloatWindowBigView);
		return notch();
	}

	private void clickDialogButton(int which) {
		activity.findViewById(R.id.permission).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.perssion_dialog), shadowOf(dialog).getMessage());
		dialog.getButton(which).performClick();
		// The dialog button runs its listener through the main looper, so idling the looper lets
		// the click take effect before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		touch(view, MotionEvent.ACTION_UP, 10, 10);
	}

	private static void drag(View view, int dx, int dy) {
		// drag sends no ACTION_UP, so a drag alone never reaches the tap check.
		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		touch(view, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
	}

	private static void touch(View view, int action, float x, float y) {
		// The event has no location offset, so getRawX and getRawY equal the x and y passed in.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

}
