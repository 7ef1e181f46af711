/*
 * Builds the expanded floating panel from the float_window_big layout and hooks its four controls
 * to MyWindowManager; every handler first removes this panel, then recreates the small window or,
 * for close, removes that too. The lock label mirrors the shared isLock flag as it stands when the
 * panel is built.
 */
package jalvitec.com.iphonex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class FloatWindowBigView extends LinearLayout{

	/**
	 * 记录大悬浮窗的宽度
	 */
	public static int viewWidth;

	/**
	 * 记录大悬浮窗的高度
	 */
	public static int viewHeight;

	public FloatWindowBigView(final Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.float_window_big, this);
		View view = findViewById(R.id.big_window_layout);
		// Reads the declared layout size rather than a measured one, and overwrites the shared
		// static values each time a panel is built.
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
		Button close = findViewById(R.id.close);
		Button back = findViewById(R.id.back);
		View horizontal = findViewById(R.id.horizontal);
		Button lock = findViewById(R.id.lock);
		if(MyWindowManager.isLock)
		lock.setText(getResources().getString(R.string.move_on));
		else
			lock.setText(getResources().getString(R.string.move_off));
		horizontal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Runs before the small window is recreated, so its change is in place when
				// createSmallWindow runs.
				MyWindowManager.setHorizontal();
				MyWindowManager.removeBigWindow(context);
				MyWindowManager.createSmallWindow(context);
			}
		});
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyWindowManager.removeBigWindow(context);
				MyWindowManager.removeSmallWindow(context);
			}
		});
		lock.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyWindowManager.isLock=!MyWindowManager.isLock;
				// Recreate the small window so the new lock state takes effect
				MyWindowManager.removeBigWindow(context);
				MyWindowManager.createSmallWindow(context);
			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyWindowManager.removeBigWindow(context);
				MyWindowManager.createSmallWindow(context);
			}
		});
	}

}
