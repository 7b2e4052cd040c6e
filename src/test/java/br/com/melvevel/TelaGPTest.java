/*
 * Tests KCM_TelaGP opened on Monaco, the first GP of Copa, with three pilots and two GPs. It
 * checks the practice and race tables that opening fills in. It checks what Save writes to the
 * export file and the gaps it shows: practice time behind the pole, and laps and time behind the
 * race winner. It also checks the time-format toast raised when a time cell loses focus, and the
 * intents for back and standings. Cells are found through App.cell by pilot name and column index.
 */
package br.com.melvevel;

import static br.com.melvevel.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.EditText;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The GP screen's practice and race tables. */
@RunWith(RobolectricTestRunner.class)
public class TelaGPTest {

	/**
	 * Grid row 0 of the championship screen is Monaco.
	 */
	static Activity gp() throws Exception {
		return openGp(championshipScreen("Copa", Arrays.asList("Ana", "Bia", "Caio"), Arrays.asList("Monaco", "Monza")), 0);
	}

	static String text(Activity gp, int table, String pilot, int column) {
		return cell(gp, table, pilot, column).getText().toString();
	}

	@Test
	public void openingAddsRowsForEveryPilot() throws Exception {
		// Newer platforms refuse world-readable databases to apps that target them.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		Activity gp = gp();
		assertEquals("Monaco", ((EditText) gp.findViewById(R.id.editTxt_gp_NomeGP)).getText().toString());
		// Opening one GP adds practice and race rows for every pilot in every GP: 3 pilots times 2
		// GPs gives 6 rows in each table.
		assertEquals(Arrays.asList("6", "6"), Arrays.asList(
				rows("Copa", "select count(*) from GP_Treino_Piloto").get(0), rows("Copa", "select count(*) from GP_Corrida_Piloto").get(0)));
		// Three pilot rows plus a header row, which App.cell skips by starting at index 1.
		assertEquals(4, ((TableLayout) gp.findViewById(R.id.TableLayoutGP_Treino)).getChildCount());
		assertEquals(4, ((TableLayout) gp.findViewById(R.id.TableLayoutGP_Corrida)).getChildCount());
		// Column 2 holds the pilot's name, the column that App.cell matches on.
		assertEquals("Caio", text(gp, R.id.TableLayoutGP_Corrida, "Caio", 2));
	}

	@Test
	public void saveStoresCellsAndComputesGaps() throws Exception {
		Activity gp = gp();
		type(gp, R.id.editTxt_gp_NomeGP, "Monte Carlo");
		type(gp, R.id.edTxt_gp_DataGP, "2026-05-24");
		practice(gp, "Ana", "2", "00:01:05.500");
		practice(gp, "Bia", "1", "00:01:02.300");
		practice(gp, "Caio", "3º", "00:01:02.305");
		race(gp, "Ana", "1", "20", "00:30:00.000", "00:01:20.100");
		race(gp, "Bia", "2", "20", "00:30:00.050", "00:01:21.000");
		race(gp, "Caio", "3º", "19", "00:30:10.000", "00:01:22.000");
		gp = save(gp);
		assertEquals("Monte Carlo", ((EditText) gp.findViewById(R.id.editTxt_gp_NomeGP)).getText().toString());
		// Saving also renames the GP and stores the typed date in Monaco's Campeonato row, id 1.
		assertEquals(Arrays.asList("Monte Carlo|2026-05-24"), rows("Copa", "select Nome_GP, Data_GP from Campeonato where id_campeonato = 1"));
		// Practice gaps are measured from the position-1 pilot, Bia at 00:01:02.300. Ana is
		// 00:01:05.500 − 00:01:02.300 = 00:00:03.200 behind, and Caio is 00:01:02.305 −
		// 00:01:02.300 = 00:00:00.005 behind.
		assertEquals("00:00:03.200", text(gp, R.id.TableLayoutGP_Treino, "Ana", 5));
		assertEquals("00:00:00.005", text(gp, R.id.TableLayoutGP_Treino, "Caio", 5));
		assertEquals("00:00:00.000", text(gp, R.id.TableLayoutGP_Treino, "Bia", 5));
		assertEquals("00:01:02.300", text(gp, R.id.TableLayoutGP_Treino, "Bia", 4));
		// Ana won with 20 laps in 00:30:00.000. Bia, also on 20 laps, is 0 laps and 00:00:00.050
		// behind. Caio has 19 laps, so he is 1 lap down, and his time cell shows -- rather than a
		// difference.
		assertEquals("0", text(gp, R.id.TableLayoutGP_Corrida, "Bia", 6));
		assertEquals("00:00:00.050", text(gp, R.id.TableLayoutGP_Corrida, "Bia", 7));
		assertEquals("1", text(gp, R.id.TableLayoutGP_Corrida, "Caio", 6));
		assertEquals("--", text(gp, R.id.TableLayoutGP_Corrida, "Caio", 7));
		// id_piloto 1 is Ana, the first pilot added, and id_campeonato 1 is Monaco; the typed race
		// cells are stored as typed.
		assertEquals(Arrays.asList("1|20|00:30:00.000|00:01:20.100"), rows("Copa",
				"select PosicaoCorrida, NumeroVoltasTotal, TempoTotal, MelhorTempo_Volta from GP_Corrida_Piloto where id_piloto = 1 and id_campeonato = 1"));
		// Monza has no position-1 row yet: no gap is computed, against Monaco's pole neither.
		gp.onBackPressed();
		gp = openGp(next(gp), 1);
		practice(gp, "Ana", "", "00:01:05.500");
		race(gp, "Ana", "", "20", "00:30:00.000", "");
		gp = save(gp);
		// The typed best lap is kept, while the gap cells stay empty.
		assertEquals("00:01:05.500", text(gp, R.id.TableLayoutGP_Treino, "Ana", 4));
		assertEquals("", text(gp, R.id.TableLayoutGP_Treino, "Ana", 5));
		assertEquals("", text(gp, R.id.TableLayoutGP_Corrida, "Ana", 6));
	}

	@Test
	public void leavingTimeCellChecksFormat() throws Exception {
		Activity gp = gp();
		EditText bestLap = cell(gp, R.id.TableLayoutGP_Treino, "Ana", 4);
		EditText name = (EditText) gp.findViewById(R.id.editTxt_gp_NomeGP);
		// 1:02.3 is not in the 00:01:02.300 form; the check runs when the cell loses focus, so
		// focus is given to the cell and then moved to the name field.
		bestLap.setText("1:02.3");
		bestLap.requestFocus();
		// Reset between the two focus changes so that only a toast raised by leaving the cell is
		// seen.
		ShadowToast.reset();
		name.requestFocus();
		assertEquals(gp.getString(R.string.msgformato_tempo), ShadowToast.getTextOfLatestToast());
		bestLap.setText("00:01:02.300");
		bestLap.requestFocus();
		name.requestFocus();
		// The first round after a valid time runs before the reset, so anything it raised is not
		// counted; the second round must raise no toast.
		ShadowToast.reset();
		bestLap.requestFocus();
		name.requestFocus();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void backAndStandingsButtonLeaveWithDatabase() throws Exception {
		Activity gp = gp();
		gp.onBackPressed();
		// peek leaves the intent queued, so next can still start the championship screen from it.
		Intent back = shadowOf(gp).peekNextStartedActivity();
		assertEquals(KCM_TelaCampeonato.class.getName(), back.getComponent().getClassName());
		assertEquals("Copa.db", back.getStringExtra("nomeDB"));
		gp = openGp(next(gp), 0);
		// The GP screen's btn_Class opens the standings for the same file.
		click(gp, R.id.btn_Class);
		Intent standings = shadowOf(gp).getNextStartedActivity();
		assertEquals(KCM_TelaClassifica.class.getName(), standings.getComponent().getClassName());
		assertEquals("Copa.db", standings.getStringExtra("nomeDB"));
	}
}
