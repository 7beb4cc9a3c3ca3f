package com.lannoria.justrun;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part and no more. It starts the server stand-in, points the app at it, launches the
 * manifest's launcher activity as Android would, follows the screens it opens, then prints the texts on screen and
 * writes target/screen.png. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = TestServer.start();
		Activity top = TestServer.launch();
		for (Activity next = top; next != null; next = TestServer.follow(top)) {
			top = next;
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = top.getWindow().getDecorView();
		System.out.println("Screen: " + top.getClass().getSimpleName());
		for (String t : TestServer.texts(root)) {
			System.out.println("  " + t);
		}
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Wrote target/screen.png");
		server.stop();
	}
}
