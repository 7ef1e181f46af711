/*
 * Puts the notch in its own overlay window and turns each touch gesture on it into a move of that
 * window or a swap to the panel. The constructor inflates the layout and copies its size into
 * static fields, which MyWindowManager reads when it sizes the window, so a view must be built
 * before those fields are used. The touch handler keeps the down point and the starting offset
 * between events.
 */
package jalvitec.com.iphonex;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * The notch. Dragging moves its window unless locked; a tap that did not move opens the panel in its place.
 */
public class FloatWindowSmallView extends LinearLayout {

	/**
	 * Width of the notch lying along the top edge.
	 */
	public static int viewWidth;

	/**
	 * Height of the notch lying along the top edge.
	 */
	public static int viewHeight;

	/**
	 * Raw screen coordinates are used because the view moves with the window during a drag, which
	 * would shift view-relative coordinates.
	 */
	private float xDown;

	private float yDown;

	/**
	 * The window offset at ACTION_DOWN. Each move sets the offset to this value plus the finger's
	 * total travel, so errors do not pile up: start 0, down at 10, move to 60 gives x = 50.
	 */
	private int xStart;

	private int yStart;

	public FloatWindowSmallView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
		View view = findViewById(R.id.small_window_layout);
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
		if (MyWindowManager.isHorizontal) {
			// The window's sides are swapped, so the centred notch turned a quarter turn fills it.
			setGravity(Gravity.CENTER);
			view.setRotation(90);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDown = event.getRawX();
			yDown = event.getRawY();
			xStart = params.x;
			yStart = params.y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!MyWindowManager.isLock) {
				params.x = xStart + (int) (event.getRawX() - xDown);
				params.y = yStart + (int) (event.getRawY() - yDown);
				MyWindowManager.getWindowManager(getContext()).updateViewLayout(this, params);
			}
			break;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// A touch counts as a tap only if the finger ended within the touch slop of its down
			// point on both axes. With a slop of 8, ending 10 px to the right is a drag.
			if (MainActivity.isTouch && Math.abs(event.getRawX() - xDown) < slop && Math.abs(event.getRawY() - yDown) < slop) {
				// The notch goes first. Its params stay in MyWindowManager, so it comes back at
				// its dragged position.
				MyWindowManager.removeSmallWindow(getContext());
				MyWindowManager.createBigWindow(getContext());
			}
			break;
		}
		// Every event is consumed, ACTION_DOWN included, so the MOVE and UP of the same gesture
		// are delivered here.
		return true;
	}

}
