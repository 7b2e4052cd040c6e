/*
 * Tests KCM_Telainicial, the start screen, as the launcher opens it. Each championship is a .db
 * file in the export folder KCM_Telainicial.sd, and pilots and GPs are added, renamed and deleted
 * in the selected one. select moves a spinner and idles so its selection listener runs. results
 * passes through the championship and GP screens so that result rows exist before a pilot or GP is
 * deleted. Error toasts are compared with the app's string resources, fetched through text.
 */
package br.com.melvevel;

import static br.com.melvevel.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import auxiliar.sqlstrings;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The start screen's championships, pilots and GPs, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class TelainicialTest {

	static void select(Activity a, int spinner, String item) {
		// The item must be in the spinner's list, since indexOf returns -1 for a missing one.
		Spinner s = (Spinner) a.findViewById(spinner);
		s.setSelection(items(a, spinner).indexOf(item));
		// Spinner selection callbacks are posted to the main looper, so idle is needed before the
		// screen reflects the new choice.
		idle();
	}

	static String text(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Opens the first GP from the championship screen, which adds a practice and a race row for
	 * every pilot in every GP, and comes back to a new start screen.
	 */
	static Activity results(Activity a) throws Exception {
		// OK starts the championship screen, and opening GP 0 there creates the result rows. Back
		// from each screen starts the one before it, and next starts it, so a new start screen
		// comes back.
		click(a, R.id.ButtonOk_Tinicial);
		Activity gp = openGp(next(a), 0);
		gp.onBackPressed();
		Activity camp = next(gp);
		camp.onBackPressed();
		return next(camp);
	}

	/**
	 * Fresh install: the folder already holds two championships when the launcher starts for the
	 * first time, before the app has opened any database of its own.
	 */
	@Test
	public void firstStartListsFolderAndLoadsFirst() throws Exception {
		// The app lists the .db files in this folder at launch, as the assertions below show.
		File folder = new File(Environment.getExternalStorageDirectory(), "RaceChampManager/DataBase");
		folder.mkdirs();
		for (String[] c : new String[][] {{"Copa", "Ana", "Monaco"}, {"Liga", "Bia", "Spa"}}) {
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(folder, c[0] + ".db"), null);
			// The two sqlstrings statements must create the Pilotos and Campeonato tables that the
			// inserts below write to.
			db.execSQL(sqlstrings.sqlGP);
			db.execSQL(sqlstrings.sqlPiloto);
			db.execSQL("INSERT INTO Pilotos (Nome_Piloto) VALUES (?)", new Object[] {c[1]});
			db.execSQL("INSERT INTO Campeonato (Nome_GP) VALUES (?)", new Object[] {c[2]});
			db.close();
		}
		Activity b = launch();
		List<String> listed = items(b, R.id.spinnerCampeonato);
		// Compared as sets because the listing order is not fixed; the first entry listed is the
		// one selected and loaded.
		assertEquals(new HashSet<String>(Arrays.asList("Copa", "Liga")), new HashSet<String>(listed));
		assertEquals(listed.get(0), ((Spinner) b.findViewById(R.id.spinnerCampeonato)).getSelectedItem());
		// The pilot and GP spinners show the contents of whichever file came first.
		boolean copa = listed.get(0).equals("Copa");
		assertEquals(Arrays.asList(copa ? "Ana" : "Bia"), items(b, R.id.SpinnerPilotos));
		assertEquals(Arrays.asList(copa ? "Monaco" : "Spa"), items(b, R.id.spinnerGP));
	}

	@Test
	public void newChampionshipIsExportedAndSelected() throws Exception {
		Activity a = championship("Copa");
		File file = new File(KCM_Telainicial.sd, "Copa.db");
		// A non-empty file shows that the championship is exported as soon as it is created.
		assertTrue(file.length() > 0);
		assertEquals(Arrays.asList("Campeonato", "Pilotos"), rows("Copa", "select name from sqlite_master where name in ('Campeonato','Pilotos') order by name"));
		assertEquals("Copa", ((Spinner) a.findViewById(R.id.spinnerCampeonato)).getSelectedItem());
	}

	@Test
	public void newChampionshipRefusesBlankAndExistingNames() throws Exception {
		// A name made only of a space counts as blank.
		Activity a = championship(" ");
		assertEquals(text(R.string.erroarquivobranco), ShadowToast.getTextOfLatestToast());
		add(a, R.id.editTextCampeonato, R.id.ButtonInserir_Campeonato, "Copa");
		add(a, R.id.editTextCampeonato, R.id.ButtonInserir_Campeonato, "Copa");
		assertEquals(text(R.string.avisoarquivojaexiste), ShadowToast.getTextOfLatestToast());
		// The second Copa is refused, so the list still holds one entry.
		assertEquals(Arrays.asList("Copa"), items(a, R.id.spinnerCampeonato));
	}

	@Test
	public void selectingImportsFolderFileAndListsPilotsAndGps() throws Exception {
		Activity a = championship("Copa");
		add(a, R.id.EditTextPilotos, R.id.buttonTInicial_PilotoIn, "Bia");
		add(a, R.id.EditTextPilotos, R.id.buttonTInicial_PilotoIn, "Ana");
		add(a, R.id.editTextGP, R.id.btnTInicial_GPIN, "Monaco");
		add(a, R.id.editTextCampeonato, R.id.ButtonInserir_Campeonato, "Liga");
		// Creating Liga selects it, and Liga has no pilots, so the pilot spinner is empty.
		assertEquals(Arrays.asList(), items(a, R.id.SpinnerPilotos));
		// With the private copy deleted, selecting Copa must bring it back from the export file.
		// Its pilots come back sorted: Ana before Bia, although Bia was added first.
		a.deleteDatabase("Copa.db");
		select(a, R.id.spinnerCampeonato, "Copa");
		assertEquals(Arrays.asList("Ana", "Bia"), items(a, R.id.SpinnerPilotos));
		assertEquals(Arrays.asList("Monaco"), items(a, R.id.spinnerGP));
	}

	@Test
	public void renameChampionshipRenamesFolderFile() throws Exception {
		Activity a = launch();
		add(a, R.id.editTextCampeonato, R.id.ButtonAltera_Campeonato, "Taca"); // none listed: nothing renamed
		add(a, R.id.editTextCampeonato, R.id.ButtonInserir_Campeonato, "Copa");
		add(a, R.id.editTextCampeonato, R.id.ButtonInserir_Campeonato, "Liga");
		add(a, R.id.EditTextPilotos, R.id.buttonTInicial_PilotoIn, "Ana");
		// The rename applies to the selected championship, Liga, which was selected when it was
		// created and which holds Ana.
		add(a, R.id.editTextCampeonato, R.id.ButtonAltera_Campeonato, "Taca");
		// The file is moved, not copied: Liga.db is gone and Taca.db holds Liga's pilot.
		assertFalse(new File(KCM_Telainicial.sd, "Liga.db").exists());
		assertEquals(Arrays.asList("Ana"), rows("Taca", "select Nome_Piloto from Pilotos"));
		assertEquals(Arrays.asList("Copa", "Taca"), items(a, R.id.spinnerCampeonato));
		assertEquals("Taca", ((Spinner) a.findViewById(R.id.spinnerCampeonato)).getSelectedItem());
		assertEquals(Arrays.asList("Ana"), items(a, R.id.SpinnerPilotos));
		add(a, R.id.editTextCampeonato, R.id.ButtonAltera_Campeonato, "");
		assertEquals(text(R.string.erroarquivobranco), ShadowToast.getTextOfLatestToast());
		// Renaming to a name that is already listed, here the current one, is refused.
		add(a, R.id.editTextCampeonato, R.id.ButtonAltera_Campeonato, "Taca");
		assertEquals(text(R.string.erronomejaexiste), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteChampionshipAsksFirst() throws Exception {
		Activity a = launch();
		add(a, R.id.editTextCampeonato, R.id.ButtonExclui_Campeonato, "Copa"); // none listed: nothing asked
		add(a, R.id.editTextCampeonato, R.id.ButtonInserir_Campeonato, "Copa");
		File file = new File(KCM_Telainicial.sd, "Copa.db");
		click(a, R.id.ButtonExclui_Campeonato);
		answer(false);
		// The delete asks first, and answering no leaves the file in place.
		assertTrue(file.exists());
		click(a, R.id.ButtonExclui_Campeonato);
		answer(true);
		assertFalse(file.exists());
		assertEquals(Arrays.asList(), items(a, R.id.spinnerCampeonato));
	}

	@Test
	public void addRenameAndDeletePilot() throws Exception {
		Activity a = championship("Copa");
		add(a, R.id.EditTextPilotos, R.id.buttonTInicial_PilotoIn, "Ana");
		assertEquals(Arrays.asList("Ana"), rows("Copa", "select Nome_Piloto from Pilotos"));
		add(a, R.id.EditTextPilotos, R.id.buttonTInicial_PilotoIn, "Ana");
		assertEquals(text(R.string.erronomejaexiste), ShadowToast.getTextOfLatestToast());
		add(a, R.id.EditTextPilotos, R.id.buttonTInicial_PilotoIn, "");
		assertEquals(text(R.string.erroarquivobranco), ShadowToast.getTextOfLatestToast());
		add(a, R.id.EditTextPilotos, R.id.buttonTInicial_PilotoAltera, "Bia");
		assertEquals(Arrays.asList("Bia"), rows("Copa", "select Nome_Piloto from Pilotos"));
		assertEquals(Arrays.asList("Bia"), items(a, R.id.SpinnerPilotos));
	}

	@Test
	public void deletePilotRemovesItsResults() throws Exception {
		Activity a = championship("Copa");
		click(a, R.id.buttonTInicial_PilotoExclui); // no pilot yet: nothing asked
		add(a, R.id.EditTextPilotos, R.id.buttonTInicial_PilotoIn, "Ana");
		add(a, R.id.EditTextPilotos, R.id.buttonTInicial_PilotoIn, "Bia");
		add(a, R.id.editTextGP, R.id.btnTInicial_GPIN, "Monaco");
		// results adds one race row and one practice row per pilot, so the delete below has rows
		// to remove.
		a = results(a);
		select(a, R.id.SpinnerPilotos, "Ana");
		click(a, R.id.buttonTInicial_PilotoExclui);
		answer(true);
		assertEquals(Arrays.asList("Bia"), rows("Copa", "select Nome_Piloto from Pilotos"));
		assertEquals(Arrays.asList("Bia"), items(a, R.id.SpinnerPilotos));
		// Ana, id 1, had one row in each table; only Bia's row with id 2 is left, 1 GP times 1
		// pilot.
		assertEquals(Arrays.asList("2|1"), rows("Copa", "select min(id_piloto), count(*) from GP_Corrida_Piloto"));
		assertEquals(Arrays.asList("2|1"), rows("Copa", "select min(id_piloto), count(*) from GP_Treino_Piloto"));
	}

	@Test
	public void addRenameAndDeleteGp() throws Exception {
		Activity a = championship("Copa");
		click(a, R.id.btnTInicial_GPExclui); // no GP yet: nothing asked
		add(a, R.id.EditTextPilotos, R.id.buttonTInicial_PilotoIn, "Ana");
		add(a, R.id.editTextGP, R.id.btnTInicial_GPIN, "Monaco");
		add(a, R.id.editTextGP, R.id.btnTInicial_GPIN, "Monza");
		// Each GP is stored as a row of Campeonato.
		assertEquals(Arrays.asList("Monaco", "Monza"), rows("Copa", "select Nome_GP from Campeonato"));
		add(a, R.id.editTextGP, R.id.btnTInicial_GPIN, "Monza");
		assertEquals(text(R.string.erronomejaexiste), ShadowToast.getTextOfLatestToast());
		select(a, R.id.spinnerGP, "Monaco");
		// The rename applies to the GP selected in the spinner.
		add(a, R.id.editTextGP, R.id.btnTInicial_GPAltera, "Interlagos");
		assertEquals(Arrays.asList("Interlagos", "Monza"), rows("Copa", "select Nome_GP from Campeonato"));
		a = results(a);
		select(a, R.id.spinnerGP, "Monza");
		click(a, R.id.btnTInicial_GPExclui);
		answer(true);
		assertEquals(Arrays.asList("Interlagos"), rows("Copa", "select Nome_GP from Campeonato"));
		assertEquals(Arrays.asList("Interlagos"), items(a, R.id.spinnerGP));
		// results gave 1 pilot times 2 GPs rows in each table; deleting Monza leaves only
		// Interlagos's row.
		assertEquals(Arrays.asList("1"), rows("Copa", "select count(*) from GP_Corrida_Piloto"));
		assertEquals(Arrays.asList("1"), rows("Copa", "select count(*) from GP_Treino_Piloto"));
	}

	@Test
	public void okOpensChampionshipScreen() throws Exception {
		Activity a = launch();
		click(a, R.id.ButtonOk_Tinicial);
		// With no championship listed, OK starts no screen.
		assertNull("no championship listed yet", shadowOf(a).getNextStartedActivity());
		add(a, R.id.editTextCampeonato, R.id.ButtonInserir_Campeonato, "Copa");
		click(a, R.id.ButtonOk_Tinicial);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(KCM_TelaCampeonato.class.getName(), next.getComponent().getClassName());
		// The championship screen is given the file name, Copa.db, not the bare championship name.
		assertEquals("Copa.db", next.getStringExtra("nomeDB"));
	}
}
