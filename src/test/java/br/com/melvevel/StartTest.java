/*
 * Launches the app through App.launch under Robolectric, using native graphics and a 400 by 760 dp
 * screen. It checks that the launcher opens KCM_Telainicial with an OK button. It then draws the
 * window's decor view into a bitmap and writes it as a PNG under target, so the rendered start
 * screen can be looked at.
 */
package br.com.melvevel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app from its launcher and saves a picture of the screen it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class StartTest {

	@Test
	public void launcherOpensStartScreen() throws Exception {
		Activity activity = App.launch();
		assertEquals(KCM_Telainicial.class, activity.getClass());
		assertEquals("OK", ((Button) activity.findViewById(R.id.ButtonOk_Tinicial)).getText().toString());

		View screen = activity.getWindow().getDecorView();
		// Width and height come from the layout pass that App.start ran through setup and idle; a
		// zero size would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Start screen saved to " + png.getAbsolutePath());
	}
}
