/*
 * Holds the single notch, the single panel and their shared flags in static fields, so any context
 * can swap between them. Each create call adds its view only when none is shown, and each remove
 * call clears the field, so repeated calls do nothing. The notch's layout params are built once
 * from FloatWindowSmallView's static size and reused until setHorizontal drops them.
 */
package jalvitec.com.iphonex;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

/**
 * Adds and removes the notch (small window) and the panel (big window) as overlay windows.
 */
public class MyWindowManager {

	private static FloatWindowSmallView smallWindow;

	private static FloatWindowBigView bigWindow;

	/**
	 * Kept while the notch is only swapped for the panel, so it comes back where it was dragged.
	 */
	private static LayoutParams smallWindowParams;

	/**
	 * When true, FloatWindowSmallView ignores drags, but taps still open the panel.
	 */
	public static boolean isLock = false;

	/**
	 * True when the notch stands along the side edge instead of lying along the top edge.
	 */
	static boolean isHorizontal = false;

	public static void createSmallWindow(Context context) {
		if (smallWindow == null) {
			// The view is built before the params because its constructor sets viewWidth and
			// viewHeight, which createParams reads next.
			smallWindow = new FloatWindowSmallView(context);
			if (smallWindowParams == null) {
				// Horizontal swaps the sides: a 200×30 notch gets a 30×200 window on the left
				// edge.
				if (isHorizontal)
					smallWindowParams = createParams(FloatWindowSmallView.viewHeight, FloatWindowSmallView.viewWidth, Gravity.LEFT | Gravity.CENTER_VERTICAL);
				else
					smallWindowParams = createParams(FloatWindowSmallView.viewWidth, FloatWindowSmallView.viewHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			}
			getWindowManager(context).addView(smallWindow, smallWindowParams);
		}
	}

	public static void removeSmallWindow(Context context) {
		if (smallWindow != null) {
			getWindowManager(context).removeView(smallWindow);
			smallWindow = null;
		}
	}

	public static void createBigWindow(Context context) {
		if (bigWindow == null) {
			bigWindow = new FloatWindowBigView(context);
			// The panel gets fresh centred params each time, so it keeps no position between
			// openings.
			getWindowManager(context).addView(bigWindow, createParams(FloatWindowBigView.viewWidth, FloatWindowBigView.viewHeight, Gravity.CENTER));
		}
	}

	public static void removeBigWindow(Context context) {
		if (bigWindow != null) {
			getWindowManager(context).removeView(bigWindow);
			bigWindow = null;
		}
	}

	/**
	 * Turns the notch a quarter turn; the next small window is created the new way.
	 */
	public static void setHorizontal() {
		isHorizontal = !isHorizontal;
		// Dropping the params also drops the dragged position, so the turned notch starts at its
		// default edge.
		smallWindowParams = null;
	}

	public static boolean isWindowShowing() {
		return smallWindow != null || bigWindow != null;
	}

	/**
	 * The application's WindowManager, so windows created from an activity can be removed from any context.
	 */
	static WindowManager getWindowManager(Context context) {
		return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	}

	private static LayoutParams createParams(int width, int height, int gravity) {
		// TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission and API 26 or later.
		// FLAG_NOT_FOCUSABLE leaves key input to the app underneath.
		LayoutParams params = new LayoutParams(width, height, LayoutParams.TYPE_APPLICATION_OVERLAY,
				LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = gravity;
		return params;
	}

}
