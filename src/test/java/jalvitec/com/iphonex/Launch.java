/*
 * Prints one line for each view next to the start button, giving its class, a check mark for
 * checkboxes, and its text.
 */
package jalvitec.com.iphonex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: builds MainActivity through create, start and resume and prints its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void show() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The start button's parent is the layout whose direct children are printed; nested views
		// are not walked.
		print((ViewGroup) activity.findViewById(R.id.start_float_window).getParent());
	}

	private static void print(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			String state = view instanceof CheckBox ? (((CheckBox) view).isChecked() ? "[x] " : "[ ] ") : "";
			// Every child is cast to TextView, so a child that is not text would throw a
			// ClassCastException. Sample line: "CheckBox: [x] …".
			System.out.println(view.getClass().getSimpleName() + ": " + state + ((TextView) view).getText());
		}
	}

}
