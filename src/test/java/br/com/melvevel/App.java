package br.com.melvevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

	/** Types a name into a field and presses the button beside it. */
	public static void add(Activity activity, int field, int button, String name) {
		type(activity, field, name);
		click(activity, button);
	}

	/** Starts the launcher and creates a championship there; returns the start screen. */
	public static Activity championship(String name) throws Exception {
		Activity start = launch();
		add(start, R.id.editTextCampeonato, R.id.ButtonInserir_Campeonato, name);
		return start;
	}

	/** Presses the positive (yes) or negative button of the dialog shown last. */
	public static void answer(boolean yes) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
	}

	/** The items of a spinner, in order. */
	public static List<String> items(Activity activity, int id) {
		Spinner spinner = (Spinner) activity.findViewById(id);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < spinner.getCount(); i++) items.add(spinner.getItemAtPosition(i).toString());
		return items;
	}

	/** Each row of a query on the championship's file in the export folder, columns joined by '|'. */
	public static List<String> rows(String championship, String sql) {
		return rows(new File(KCM_Telainicial.sd, championship + ".db"), sql);
	}

	/** Each row of a query on a database file, columns joined by '|'. */
	public static List<String> rows(File file, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		List<String> rows = new ArrayList<String>();
		try (Cursor c = db.rawQuery(sql, null)) {
			while (c.moveToNext()) {
				StringBuilder row = new StringBuilder();
				for (int i = 0; i < c.getColumnCount(); i++) row.append(i > 0 ? "|" : "").append(c.getString(i));
				rows.add(row.toString());
			}
		} finally {
			db.close();
		}
		return rows;
	}

	/**
	 * Creates a championship with these pilots and GPs on the start screen, presses OK and
	 * returns the championship screen.
	 */
	public static Activity championshipScreen(String name, List<String> pilots, List<String> gps) throws Exception {
		Activity start = championship(name);
		for (String pilot : pilots) add(start, R.id.EditTextPilotos, R.id.buttonTInicial_PilotoIn, pilot);
		for (String gp : gps) add(start, R.id.editTextGP, R.id.btnTInicial_GPIN, gp);
		click(start, R.id.ButtonOk_Tinicial);
		return next(start);
	}

	/** Taps the championship screen's row of a GP, counted from 0, and returns the GP screen. */
	public static Activity openGp(Activity championship, int row) throws Exception {
		((TableLayout) championship.findViewById(R.id.TableLayoutCamp)).getChildAt(row).performClick();
		return next(championship);
	}

	/** The cell in a given column of a pilot's row, in one of the GP screen's tables. */
	public static EditText cell(Activity gp, int table, String pilot, int column) {
		TableLayout rows = (TableLayout) gp.findViewById(table);
		for (int i = 1; i < rows.getChildCount(); i++) {
			TableRow row = (TableRow) rows.getChildAt(i);
			if (((TextView) row.getChildAt(2)).getText().toString().equals(pilot)) return (EditText) row.getChildAt(column);
		}
		throw new AssertionError("no row for " + pilot);
	}

	/** Types a pilot's practice position and best lap. */
	public static void practice(Activity gp, String pilot, String position, String bestLap) {
		cell(gp, R.id.TableLayoutGP_Treino, pilot, 1).setText(position);
		cell(gp, R.id.TableLayoutGP_Treino, pilot, 4).setText(bestLap);
	}

	/** Types a pilot's race position, laps, total time and best lap. */
	public static void race(Activity gp, String pilot, String position, String laps, String total, String bestLap) {
		cell(gp, R.id.TableLayoutGP_Corrida, pilot, 1).setText(position);
		cell(gp, R.id.TableLayoutGP_Corrida, pilot, 4).setText(laps);
		cell(gp, R.id.TableLayoutGP_Corrida, pilot, 5).setText(total);
		cell(gp, R.id.TableLayoutGP_Corrida, pilot, 8).setText(bestLap);
	}

	/** Presses the GP screen's save button and returns the screen it reopens. */
	public static Activity save(Activity gp) throws Exception {
		click(gp, R.id.btn_saveCorrida);
		return next(gp);
	}

	/** The rows that a screen lists in a table, cells joined by '|'. */
	public static List<String> tableRows(Activity activity, int table) {
		TableLayout rows = (TableLayout) activity.findViewById(table);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			TableRow row = (TableRow) rows.getChildAt(i);
			StringBuilder text = new StringBuilder();
			for (int j = 0; j < row.getChildCount(); j++) text.append(j > 0 ? "|" : "").append(((TextView) row.getChildAt(j)).getText());
			texts.add(text.toString());
		}
		return texts;
	}
}
