package com.caltara.game.slotbattle;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.caltara.game.slotbattle.lib.Graph;

/**
 * The start example: runs the game in its host, Robolectric. It builds the real mainActivity, lets the game's
 * own thread run, and takes the steps given in -Dsteps: "tap:X,Y" (720x1280 design coordinates), "back",
 * "wait:MS" and "restart" (the activity destroyed and launched again, its files kept). After each step the
 * screen is saved as target/start/NN-step.png. Tests use the same host through its static methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartGame {
	static ActivityController<mainActivity> controller;

	public static void launch() {
		controller = Robolectric.buildActivity(mainActivity.class).setup();
		// the first screen takes its buttons once it has faded in
		for (int i = 0; i < 60 && TouchScreen.button_count == 0; i++)
			pump(50);
	}

	public static void restart() {
		controller.pause().stop().destroy();
		launch();
	}

	/** Lets the game thread run for ms while the UI thread's queue is served. */
	public static void pump(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(10); } catch (InterruptedException e) { return; }
		} while (System.currentTimeMillis() < end);
	}

	/** Waits until the game shows screen id, at most ms; true when it does. */
	public static boolean waitScreen(int id, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (Applet.curScreenId != id && System.currentTimeMillis() < end)
			pump(50);
		return Applet.curScreenId == id;
	}

	public static void tap(int x, int y) {
		View v = mainActivity.gameView.getChildAt(0);
		float sx = x * v.getWidth() / 720f, sy = y * v.getHeight() / 1280f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx, sy, 0));
		pump(150);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, sx, sy, 0));
		pump(350);
	}

	public static void back() {
		controller.get().onBackPressed();
		pump(500);
	}

	public static void shot(String name) throws Exception {
		File dir = new File("target/start");
		dir.mkdirs();
		Bitmap copy;
		synchronized (Graph.screen) {
			copy = Graph.screen.copy(Bitmap.Config.ARGB_8888, false);
		}
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			copy.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void run() throws Exception {
		launch();
		int n = 0;
		shot(String.format("%02d-start", n++));
		for (String step : System.getProperty("steps", "wait:3000").trim().split("\\s+")) {
			if (step.startsWith("tap:")) {
				String[] xy = step.substring(4).split(",");
				tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			} else if (step.equals("back")) {
				back();
			} else if (step.startsWith("wait:")) {
				pump(Long.parseLong(step.substring(5)));
			} else if (step.equals("restart")) {
				restart();
			}
			shot(String.format("%02d-%s", n++, step.replaceAll("[^a-z0-9]+", "_")));
		}
		controller.pause().stop().destroy();
	}
}
