/*
 * Tests the championship screen that App.championshipScreen opens for Copa with pilots Ana, Bia
 * and Caio and GPs Monaco, Monza and Spa. One test enters practice and race results for two GPs
 * through the GP screen, saves them and goes back. It then reads the grid on the screen and the
 * Campeonato table of the private database. The other tests catch the intents started by a row
 * tap, the standings button and back, without starting their screens.
 */
package br.com.melvevel;

import static br.com.melvevel.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The championship screen's results grid and its ways out. */
@RunWith(RobolectricTestRunner.class)
public class TelaCampeonatoTest {

	/**
	 * The GPs are added in this order, so grid row 0 is Monaco, row 1 Monza and row 2 Spa,
	 * numbered 1 to 3 on screen.
	 */
	static Activity championship() throws Exception {
		return championshipScreen("Copa", Arrays.asList("Ana", "Bia", "Caio"), Arrays.asList("Monaco", "Monza", "Spa"));
	}

	@Test
	public void gridShowsEachGpsResults() throws Exception {
		// Newer platforms refuse world-readable databases to apps that target them.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		// The date typed here is what the grid shows in its third cell for Monaco.
		Activity gp = openGp(championship(), 0);
		type(gp, R.id.edTxt_gp_DataGP, "24/05");
		practice(gp, "Bia", "1", "00:01:02.000");
		race(gp, "Ana", "1", "20", "00:30:00.000", "00:01:21.000");
		race(gp, "Bia", "2", "20", "00:30:01.000", "00:01:22.000");
		race(gp, "Caio", "3", "20", "00:30:02.000", "00:01:20.500");
		// Saving reopens the GP screen, and back from it starts the championship screen, which
		// next picks up before Monza's row is opened.
		gp = save(gp);
		gp.onBackPressed();
		gp = openGp(next(gp), 1);
		practice(gp, "Ana", "1", "00:01:03.000");
		race(gp, "Caio", "1", "20", "00:30:00.000", "00:01:23.000");
		race(gp, "Ana", "2", "20", "00:30:01.000", "00:01:19.900");
		race(gp, "Bia", "3", "19", "00:30:02.000", "00:01:24.000");
		gp = save(gp);
		gp.onBackPressed();
		Activity championship = next(gp);
		List<String> grid = tableRows(championship, R.id.TableLayoutCamp);
		// The cells are number, GP, date, winner, second, third, pole and best lap. Bia was first
		// in practice, so she has the pole, and Caio's 00:01:20.500 is the lowest race lap, so he
		// has the best lap. In Monza, Ana has both, with practice position 1 and 00:01:19.900.
		assertEquals("1|Monaco|24/05|Ana|Bia|Caio|Bia|Caio", grid.get(0));
		assertEquals("2|Monza||Caio|Ana|Bia|Ana|Ana", grid.get(1));
		// Spa has no results, so all six cells after its name are empty; startsWith allows
		// anything that follows them.
		assertTrue(grid.get(2), grid.get(2).startsWith("3|Spa||||||"));
		// The same winners are read from the private database file, not from the export folder,
		// for the two GPs with ids 1 and 2.
		assertEquals(Arrays.asList("Ana|Bia|Caio|Bia|Caio", "Caio|Ana|Bia|Ana|Ana"),
				rows(championship.getDatabasePath("Copa.db"), "select vencedor, posicao_2, posicao_3, Poleposition, MelhorTempo_Volta from Campeonato where id_campeonato < 3"));
	}

	@Test
	public void tappingGpRowOpensItsGpScreen() throws Exception {
		Activity championship = championship();
		((TableLayout) championship.findViewById(R.id.TableLayoutCamp)).getChildAt(1).performClick();
		Intent next = shadowOf(championship).getNextStartedActivity();
		assertEquals(KCM_TelaGP.class.getName(), next.getComponent().getClassName());
		// The extra carries the GP's id, which is 2 for Monza, the second GP added; nomegp and
		// nomeDB name the GP and the file that the GP screen is to open.
		assertEquals(2, next.getIntExtra("idcampeonato", 0));
		assertEquals("Monza", next.getStringExtra("nomegp"));
		assertEquals("Copa.db", next.getStringExtra("nomeDB"));
	}

	@Test
	public void standingsButtonOpensStandings() throws Exception {
		Activity championship = championship();
		click(championship, R.id.ButtonCampeonato_Classificacao);
		Intent next = shadowOf(championship).getNextStartedActivity();
		assertEquals(KCM_TelaClassifica.class.getName(), next.getComponent().getClassName());
		assertEquals("Copa.db", next.getStringExtra("nomeDB"));
	}

	@Test
	public void backReturnsToStartScreen() throws Exception {
		Activity championship = championship();
		championship.onBackPressed();
		// Back explicitly starts the start screen and also finishes this one, so both checks are
		// needed.
		assertEquals(KCM_Telainicial.class.getName(), shadowOf(championship).getNextStartedActivity().getComponent().getClassName());
		assertTrue(championship.isFinishing());
	}
}
