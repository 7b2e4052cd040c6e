/*
 * Tests KCM_TelaClassifica, the standings for Copa, and its points popup. The popup has three
 * tabs, radio0, radio1 and radio2, and each saves into its own table: PontuacaoCorrida,
 * PontuacaoTreino and PontuacaoExtra. The popup lives in its own PopupWindow, so its views are
 * reached through the activity's popupView field. Each insert or delete swaps the popup for a
 * fresh one, and OK stores the typed points and restarts the standings screen. setPoints therefore
 * clicks in that order and ends with next. One test sums race, practice and best-lap points for
 * two pilots.
 */
package br.com.melvevel;

import static br.com.melvevel.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The standings and the points popup. */
@RunWith(RobolectricTestRunner.class)
public class TelaClassificaTest {

	/**
	 * Two pilots and one GP, reached through the championship screen's standings button.
	 */
	static Activity standings() throws Exception {
		Activity championship = championshipScreen("Copa", Arrays.asList("Ana", "Bia"), Arrays.asList("Monaco"));
		click(championship, R.id.ButtonCampeonato_Classificacao);
		return next(championship);
	}

	/**
	 * Views in a PopupWindow sit outside the activity's window, so activity.findViewById would not
	 * find them.
	 */
	static View popup(Activity standings) {
		return ((KCM_TelaClassifica) standings).popupView;
	}

	/**
	 * Idles after the click because some popup buttons dismiss the popup and show a new one
	 * through the main looper.
	 */
	static void press(Activity standings, int id) {
		popup(standings).findViewById(id).performClick();
		idle();
	}

	static TableLayout pointsTable(Activity standings) {
		return (TableLayout) popup(standings).findViewById(R.id.TableLayoutPontos);
	}

	/** Opens the popup on a tab, inserts rows, types their points and presses OK. */
	static Activity setPoints(Activity standings, int tab, String... points) throws Exception {
		click(standings, R.id.btn_Classif_pontos);
		press(standings, tab);
		// Each insert press adds one row, so one press is made per value passed in.
		for (int i = 0; i < points.length; i++) press(standings, R.id.ButtonPopupInserePonto);
		// The points table is looked up again for each row because every insert replaced the
		// popup; cell 1 of a row is its points field.
		for (int i = 0; i < points.length; i++) ((EditText) ((TableRow) pointsTable(standings).getChildAt(i)).getChildAt(1)).setText(points[i]);
		press(standings, R.id.btn_okPontos);
		return next(standings);
	}

	@Test
	public void standingsAddRacePracticeAndBestLapPoints() throws Exception {
		Activity gp = openGp(championshipScreen("Copa", Arrays.asList("Ana", "Bia"), Arrays.asList("Monaco")), 0);
		practice(gp, "Ana", "2", "00:01:03.000");
		practice(gp, "Bia", "1", "00:01:02.000");
		race(gp, "Ana", "1", "20", "00:30:00.000", "00:01:21.000");
		race(gp, "Bia", "2", "20", "00:30:01.000", "00:01:20.000");
		gp = save(gp);
		gp.onBackPressed();
		Activity championship = next(gp);
		click(championship, R.id.ButtonCampeonato_Classificacao);
		Activity standings = setPoints(next(championship), R.id.radio0, "25", "18");
		// Race points 25 and 18 go by race position: Ana won the race and Bia came second.
		assertEquals(Arrays.asList("1|Ana|25|1", "2|Bia|18|1"), tableRows(standings, R.id.TableLayoutClass));
		standings = setPoints(standings, R.id.radio1, "5", "1");
		// Bia's practice and best-lap points are equal, and both count.
		standings = setPoints(standings, R.id.radio2, "5");
		// Bia gets 18 for the race, 5 for practice position 1 and 5 for the best lap, because her
		// 00:01:20.000 beats Ana's 00:01:21.000; 18 + 5 + 5 = 28. Ana gets 25 + 1 = 26, so the
		// order flips.
		assertEquals(Arrays.asList("1|Bia|28|1", "2|Ana|26|1"), tableRows(standings, R.id.TableLayoutClass));
	}

	/**
	 * Insert adds the next row and delete removes the last, each closing the popup it was pressed
	 * in for a fresh one; OK stores the typed points and reopens the screen.
	 */
	static void popupTab(int tab, String table, String firstRow) throws Exception {
		Activity standings = standings();
		click(standings, R.id.btn_Classif_pontos);
		press(standings, tab);
		// Kept so the check below can show that the popup the insert was pressed in is dismissed
		// rather than reused.
		PopupWindow pressed = ((KCM_TelaClassifica) standings).popupWindow;
		press(standings, R.id.ButtonPopupInserePonto);
		assertFalse(pressed.isShowing());
		press(standings, R.id.ButtonPopupInserePonto);
		press(standings, R.id.btn_popupExclui);
		// Two inserts and one delete leave a single row.
		assertEquals(1, pointsTable(standings).getChildCount());
		((EditText) ((TableRow) pointsTable(standings).getChildAt(0)).getChildAt(1)).setText("7");
		press(standings, R.id.btn_okPontos);
		// Read from the export folder file, so OK has written the tab's table there; only the
		// remaining row is stored, with the typed 7.
		assertEquals(Arrays.asList(firstRow), rows("Copa", "select * from " + table));
		// OK restarts the standings screen instead of only closing the popup.
		assertEquals(KCM_TelaClassifica.class.getName(), shadowOf(standings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void raceTabInsertsDeletesAndSaves() throws Exception {
		popupTab(R.id.radio0, "PontuacaoCorrida", "1|7");
	}

	@Test
	public void practiceTabInsertsDeletesAndSaves() throws Exception {
		popupTab(R.id.radio1, "PontuacaoTreino", "1|7");
	}

	@Test
	public void extraTabInsertsDeletesAndSaves() throws Exception {
		Activity standings = standings();
		click(standings, R.id.btn_Classif_pontos);
		press(standings, R.id.radio2);
		press(standings, R.id.ButtonPopupInserePonto);
		// On this tab an insert writes its row to the file at once, named Melhor volta with 0
		// points, before OK is pressed.
		assertEquals(Arrays.asList("1|Melhor volta|0"), rows("Copa", "select * from PontuacaoExtra"));
		press(standings, R.id.btn_popupExclui);
		assertEquals(0, pointsTable(standings).getChildCount());
		// The delete also removes the row from the file at once, leaving the points table empty.
		assertEquals(Arrays.asList(), rows("Copa", "select * from PontuacaoExtra"));
		press(standings, R.id.ButtonPopupInserePonto);
		((EditText) ((TableRow) pointsTable(standings).getChildAt(0)).getChildAt(1)).setText("4");
		press(standings, R.id.btn_okPontos);
		// The new row has id 2, not 1, so the deleted row's id is not used again.
		assertEquals(Arrays.asList("2|Melhor volta|4"), rows("Copa", "select * from PontuacaoExtra"));
		// A file may hold a second extra; each row's points go to its own extra.
		standings = next(standings);
		// Written into the private database; after OK, the Pole row also shows up in the export
		// file that App.rows reads.
		SQLiteDatabase db = standings.openOrCreateDatabase("Copa.db", 0, null);
		db.execSQL("INSERT INTO PontuacaoExtra (Extra_nome, PontosCorrida) VALUES ('Pole', 0)");
		db.close();
		click(standings, R.id.btn_Classif_pontos);
		// Reopening the tab lists both extras, and the result after OK shows that row 0 is Melhor
		// volta and row 1 is Pole.
		press(standings, R.id.radio2);
		((EditText) ((TableRow) pointsTable(standings).getChildAt(0)).getChildAt(1)).setText("3");
		((EditText) ((TableRow) pointsTable(standings).getChildAt(1)).getChildAt(1)).setText("2");
		press(standings, R.id.btn_okPontos);
		assertEquals(Arrays.asList("2|Melhor volta|3", "3|Pole|2"), rows("Copa", "select * from PontuacaoExtra"));
	}

	@Test
	public void backReturnsToChampionshipScreen() throws Exception {
		Activity standings = standings();
		standings.onBackPressed();
		Intent next = shadowOf(standings).getNextStartedActivity();
		// Back passes the same database name, so the championship screen reopens Copa.
		assertEquals(KCM_TelaCampeonato.class.getName(), next.getComponent().getClassName());
		assertEquals("Copa.db", next.getStringExtra("nomeDB"));
	}
}
