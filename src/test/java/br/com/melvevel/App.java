package br.com.melvevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

/**
 * Drives the app as a person would under Robolectric: starts the launcher that the manifest
 * declares, types, clicks, answers dialogs and hands each started intent to its screen.
 */
public class App {

	/**
	 * Starts the launcher activity. exportDB and importDB reach the private databases through
	 * Environment.getDataDirectory()/data/br.com.melvevel, so that path is linked to the data
	 * folder that Robolectric gives this run.
	 */
	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Path link = new File(Environment.getDataDirectory(), "data/" + app.getPackageName()).toPath();
		Files.createDirectories(link.getParent());
		Files.deleteIfExists(link);
		Files.createSymbolicLink(link, app.getDataDir().toPath());
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts the activity that the intent names, as Android would. */
	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the screen that the given one started last. */
	public static Activity next(Activity from) throws Exception {
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Runs what the main thread has queued, layout passes and spinner selections included. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Presses the positive (yes) or negative button of the dialog shown last. */
	public static void answer(boolean yes) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
	}
}
