/*
 * Runs the app's launch path in Robolectric. The launcher intent picks the first activity, and the
 * activity it starts next is built in turn. The visible text is then polled until it stops
 * changing. texts walks the view tree depth first, so the printed order follows the layout's child
 * order.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnolia.info.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host: the stand-in server answers over the proxy settings, StartActivity
 * is launched as the device's launcher would, followed to MainActivity, and once the replies have
 * been handled each text the screen shows is printed. Run: mvn -q test -Dtest=Launcher
 */
public class Launcher extends AppTestCase {

	@Test
	public void start() throws Exception {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		// Resolved from the manifest's launcher entry rather than named, so the test follows
		// whichever activity the manifest declares.
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		final Activity first = Robolectric.buildActivity(start, launch).setup().get();
		// The first activity may move on after background work, so the test waits for its next
		// started intent.
		waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
		Intent next = shadowOf(first).getNextStartedActivity();
		Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(main, next).setup();
		View root = controller.get().getWindow().getDecorView();

		// The replies come in the background: waits until the screen stays the same for a second.
		List<String> texts = texts(root, new ArrayList<String>());
		long still = System.currentTimeMillis();
		long end = still + 15000;
		// Example: if the texts last change 3.2 s in, the loop ends at about 4.2 s; if they keep
		// changing, it stops at the 15 s limit and prints the latest state.
		while (System.currentTimeMillis() - still < 1000 && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			// Idling the main looper runs the callbacks posted by background replies, which is
			// what updates the views.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			List<String> now = texts(root, new ArrayList<String>());
			if (!now.equals(texts)) {
				texts = now;
				still = System.currentTimeMillis();
			}
		}
		System.out.println(first.getClass().getSimpleName() + " -> " + controller.get().getClass().getSimpleName());
		for (String text : texts) {
			System.out.println(text);
		}
		controller.pause().stop().destroy();
	}

	private static List<String> texts(View view, List<String> out) {
		// A hidden view's whole subtree is skipped and empty texts are left out, so the list holds
		// only text the screen shows.
		if (!view.isShown()) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
		return out;
	}
}
