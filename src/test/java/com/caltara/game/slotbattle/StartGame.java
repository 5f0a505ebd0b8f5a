package com.caltara.game.slotbattle;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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

import com.caltara.game.slotbattle.game.SkillBox;
import com.caltara.game.slotbattle.game.puzzle.GameMain;
import com.caltara.game.slotbattle.lib.ClbCanvas;
import com.caltara.game.slotbattle.lib.ClbThread;
import com.caltara.game.slotbattle.lib.Graph;

/**
 * The start example: runs the game in its host, Robolectric. It builds the real mainActivity, lets the game's
 * own thread run while the main thread's clock follows the wall clock, and takes the steps given in -Dsteps:
 * "tap:X,Y" (720x1280 design coordinates), "drag:X1,Y1,X2,Y2" (down at the first point, moves, up at the
 * second), "back", "wait:MS" and "restart" (the activity destroyed and launched again, its files kept). After
 * each step the screen is saved as target/start/NN-step.png. Tests use the same host through its static methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartGame {
	/**
	 * Static and shared by every test class, so one activity runs at a time.
	 */
	static ActivityController<mainActivity> controller;
	static long clock;	// the wall time the main thread's clock has been moved to

	/** The first launch of a new process: GameMain's slot game, kept across launches, is made anew. */
	public static void launch() {
		// These statics outlive an activity. Clearing them here is what makes launch differ from
		// restart.
		GameMain.curGame = GameMain.gameRill15 = null;
		start();
	}

	public static void restart() {
		controller.pause().stop().destroy();
		start();
	}

	static void start() {
		clock = System.currentTimeMillis();
		// setup() creates, starts and resumes the activity and makes it visible.
		controller = Robolectric.buildActivity(mainActivity.class).setup();
		// the first screen takes its buttons once it has faded in
		for (int i = 0; i < 60 && TouchScreen.button_count == 0; i++)
			pump(50);
	}

	/** Lets the game thread run for ms while the UI thread's queue is served, its clock moving with the wall clock. */
	public static void pump(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			long now = System.currentTimeMillis();
			// Moves the paused main looper's clock by the wall time passed, running due tasks, so
			// its delayed work keeps pace with the game thread.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
			clock = now;
			// The sleep leaves the game thread time to run frames. An interrupt ends the pump
			// early.
			try { Thread.sleep(10); } catch (InterruptedException e) { return; }
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * Runs r on this thread while the game's thread waits between two frames (paused until r returns), so r may
	 * write game state; r may also run frames itself with Applet.Frame().
	 */
	public static void paused(Runnable r) {
		ClbThread t = Applet.gameThread;
		t.Pause();
		// TIMED_WAITING means the thread sleeps between frames. The isAlive check stops the loop
		// once the thread has ended.
		while (t.isAlive() && t.getState() != Thread.State.TIMED_WAITING)
			Thread.yield();
		// a frame takes inputQueue first and Graph.screen last: its writes are seen here, and r's by the next frame
		synchronized (Graph.screen) {
			synchronized (Applet.inputQueue) {
				// Resume runs even when r throws, so a failed assertion does not leave the game
				// held for tearDown.
				try { r.run(); } finally { t.Resume(); }
			}
		}
	}

	/** The top screen takes taps: its canvas has faded in and the box or game on it is running. */
	public static boolean ready() {
		ClbCanvas c = Applet.TopCanvas();
		if (c == null || c.runState != 0) return false;
		switch (Applet.curScreenId) {
		case 6:  return shop() == SkillBox.STATE_SKILL;
		case 9:  return Applet.gameRank.state == 1;
		case 10: return Applet.works.state == 1 && Applet.works.tick >= 5;
		case 12: return Applet.messageBox.state == 1;
		case 13: return Applet.prepareGame.state == 1 && Applet.prepareGame.tick >= 5;
		case 14: return Applet.eventGame.state == 1 && Applet.eventGame.tick >= 5;
		case 15: return Applet.soloGame.state == 1 && Applet.soloGame.tick >= 5;
		case 18: return Applet.rewardBox.runState == 1;
		case 50: return GameMain.runState == GameMain.GAME_STATE_READY;	// its state change has played
		}
		return true;
	}

	// the shop's state (package-private): it swallows a key while it slides in
	static int shop() {
		try {
			// state is not public, so it is read by reflection on each call.
			Field f = SkillBox.class.getDeclaredField("state");
			f.setAccessible(true);
			return f.getInt(Applet.skillBox);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until ok holds, at most ms; true when it does. */
	public static boolean waitFor(BooleanSupplier ok, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!ok.getAsBoolean() && System.currentTimeMillis() < end)
			pump(50);
		// Checked once more after the deadline, so a condition met in the last pump still counts.
		return ok.getAsBoolean();
	}

	/** Waits until the game shows screen id and takes taps on it, at most ms; true when it does. */
	public static boolean waitScreen(int id, long ms) {
		return waitFor(() -> Applet.curScreenId == id && ready(), ms);
	}

	// pumps ms, and on until two frames have run, so the game has taken the input just sent
	static void settle(long ms) {
		int f = Applet.tick;
		pump(ms);
		// At most 100 extra pumps of 10 ms for the two frames.
		for (int i = 0; i < 100 && Applet.tick - f < 2; i++)
			pump(10);
	}

	static void touch(int action, int x, int y, long ms) {
		View v = mainActivity.gameView.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// Design coordinates scale by view size, so x 360 is always the middle of the view's
		// width.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x * v.getWidth() / 720f, y * v.getHeight() / 1280f, 0));
		settle(ms);
	}

	public static void tap(int x, int y) {
		// The down event settles 150 ms, the up 350 ms, before the next step.
		touch(MotionEvent.ACTION_DOWN, x, y, 150);
		touch(MotionEvent.ACTION_UP, x, y, 350);
	}

	public static void drag(int x1, int y1, int x2, int y2) {
		for (int i = 0; i < 5; i++)
			touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 100);
		touch(MotionEvent.ACTION_UP, x2, y2, 350);
	}

	public static void back() {
		controller.get().onBackPressed();
		settle(500);
	}

	public static void shot(String name) throws Exception {
		File dir = new File("target/start");
		dir.mkdirs();
		Bitmap copy;
		synchronized (Graph.screen) {
			// The copy is taken under the frame's lock, so no half-drawn frame is saved.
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
		// With no -Dsteps, the run only waits 3 s.
		for (String step : System.getProperty("steps", "wait:3000").trim().split("\\s+")) {
			// Strips the "word:" prefix; a bare step such as "back" leaves [""], which is not
			// read.
			String[] a = step.replaceAll("^[a-z]+:?", "").split(",");
			if (step.startsWith("tap:")) {
				tap(Integer.parseInt(a[0]), Integer.parseInt(a[1]));
			} else if (step.startsWith("drag:")) {
				drag(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
			} else if (step.equals("back")) {
				back();
			} else if (step.startsWith("wait:")) {
				pump(Long.parseLong(a[0]));
			} else if (step.equals("restart")) {
				restart();
			}
			// Runs of other characters become "_": "tap:68,1182" is saved as "01-tap_68_1182.png".
			shot(String.format("%02d-%s", n++, step.replaceAll("[^a-z0-9]+", "_")));
		}
		controller.pause().stop().destroy();
	}
}
