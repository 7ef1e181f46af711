/*
 * Shows the settings screen: a banner ad is loaded first, then a toggle button creates or removes
 * the floating windows through MyWindowManager. A permission button hands off to
 * FloatWindowManager, and two check boxes write shared static flags. These flags change only when
 * a box is toggled, because the boxes' starting states are never copied into them.
 */
package jalvitec.com.iphonex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import jalvitec.com.iphonex.permission.FloatWindowManager;

public class MainActivity extends Activity {

	private Button startFloatWindow;
	/**
	 * Static, so it outlives this activity; it starts true and only the click check box below
	 * changes it.
	 */
	public static boolean isTouch=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setAdView();

		startFloatWindow = findViewById(R.id.start_float_window);
		Button permission=findViewById(R.id.permission);
		CheckBox clickCheckBox=findViewById(R.id.isTouch);
		CheckBox moveCheckBox=findViewById(R.id.isMove);

		// Sets the label from the real window state, so it is right even when the activity is
		// opened while the window is already up.
		if (MyWindowManager.isWindowShowing()) {
			startFloatWindow.setText(getResources().getString(R.string.off_iphone_x_mode));
		} else {
			startFloatWindow.setText(getResources().getString(R.string.on_iphone_x_mode));
		}
		
		startFloatWindow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
					// Checks the state again on each click rather than keeping a local flag, so
					// windows closed from the panel's close button are handled.
					if (MyWindowManager.isWindowShowing()) {
						MyWindowManager.removeBigWindow(getApplicationContext());
						MyWindowManager.removeSmallWindow(getApplicationContext());
						startFloatWindow.setText(getResources().getString(R.string.on_iphone_x_mode));
					} else {
						MyWindowManager.createSmallWindow(MainActivity.this);
						startFloatWindow.setText(getResources().getString(R.string.off_iphone_x_mode));
					}
			}
		});
		permission.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				FloatWindowManager.getInstance().getPermission(MainActivity.this);
			}
		});
		clickCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				isTouch=isChecked;

			}
		});
		moveCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// Checked means the window may be moved, i.e. it is not locked
				MyWindowManager.isLock=!isChecked;
			}
		});

	}

	/**
	 * Must run after setContentView, because the AdView is looked up in the inflated activity_main
	 * layout before the request is loaded.
	 */
	public void setAdView(){
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

		AdRequest adRequest  = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();

		AdView adView = findViewById(R.id.adView);
		adView.loadAd(adRequest);

	}

}
