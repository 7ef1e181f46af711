/*
 * Checks the draw-over-other-apps permission. When it is missing, a dialog asks whether to open
 * the system settings for this package. The shared instance holds no state.
 */
package jalvitec.com.iphonex.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import jalvitec.com.iphonex.R;

/**
 * Asks for the permission to draw over other apps.
 */
public class FloatWindowManager {

	private static final FloatWindowManager instance = new FloatWindowManager();

	public static FloatWindowManager getInstance() {
		return instance;
	}

	public void getPermission(final Context context) {
		if (Settings.canDrawOverlays(context)) {
			Toast.makeText(context, R.string.has_pression, Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog is built on the given context, so it needs an activity context to be shown.
		new AlertDialog.Builder(context)
				.setMessage(R.string.perssion_dialog)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The package URI opens this app's own toggle instead of the full list.
						// The result is not read back, so the caller must check again later.
						context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
								Uri.parse("package:" + context.getPackageName())));
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling changes nothing; it only shows a toast.
						Toast.makeText(context, R.string.no_pression, Toast.LENGTH_SHORT).show();
					}
				})
				.show();
	}

}
