package com.caltara.game.slotbattle;

import static com.caltara.game.slotbattle.StartGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.lib.Graph;

/** Jobs 1, 2 and 12 (start, main menu, progress kept) and the screen-stack rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartFlowTest {
	@After
	public void tearDown() {
		if (controller != null) controller.pause().stop().destroy();
		controller = null;
	}

	static long chips() {
		return CharacterManager.defaultHeroData.GetMoneyCount();
	}

	// the frame differs from the bare backdrop at x,y: something is drawn there
	static boolean drawn(int x, int y) {
		// A frame locks Graph.screen while it draws, so the pixels read here come from one
		// finished frame.
		synchronized (Graph.screen) {
			// backBuffer holds the bare backdrop, so any differing pixel was drawn over it.
			return Graph.screen.getPixel(x, y) != Graph.backBuffer.getPixel(x, y);
		}
	}

	// the main menu entered the way the title enters it; with 0 chips popup 40/3 opens over it
	static void menuWithoutChips() {
		launch();
		Applet.changeNextScreenDirect(4, 0, 1, 0, false);
		assertTrue(waitScreen(40, 3000));
	}

	@Test
	public void firstLaunchTermsToMainMenuThenAgeNoticeFirst() {
		launch();
		// The first launch opens on the terms screen, 25.
		assertEquals(25, Applet.curScreenId);
		tap(68, 1182);
		tap(68, 1228);
		tap(525, 1205);
		assertTrue(waitScreen(2, 2000));
		assertTrue(waitScreen(3, 8000));
		// Chips are set before the title is left, so the menu does not open popup 40.
		paused(() -> CharacterManager.defaultHeroData.SetMoneyCount(5000));
		for (int i = 0; i < 15 && Applet.curScreenId == 3; i++)
			tap(360, 640);
		assertTrue(waitScreen(4, 2000));
		// 3 mode + 4 bottom buttons + 2 counters, all drawn
		assertEquals(9, TouchScreen.button_count);
		// y 460, 580 and 700: the three mode buttons.
		for (int y = 460; y <= 700; y += 120)
			assertTrue(drawn(590, y));
		assertTrue(drawn(140, 45) && drawn(500, 45));
		// x 150, 290, 430 and 570: the four bottom buttons.
		for (int x = 150; x <= 570; x += 140)
			assertTrue(drawn(x, 1200));

		restart();
		// A later launch skips the terms and opens on screen 1.
		assertEquals(1, Applet.curScreenId);
		tap(360, 640);
		assertTrue(waitScreen(2, 2000));
	}

	@Test
	public void noChipsPopupGivesFreeRefillKeptAcrossRestart() {
		menuWithoutChips();
		assertEquals(0, chips());
		tap(600, 755);	// Cancel: the free refill
		assertTrue(waitScreen(4, 2000));
		assertEquals(5000, chips());
		restart();
		assertEquals(5000, chips());
	}

	@Test
	public void confirmWithABoxUncheckedChecksBothAndStays() {
		launch();
		tap(68, 1182);
		tap(525, 1205);
		// changeScreen_Id is read while the game thread is held between frames.
		paused(() -> assertEquals(0, Applet.changeScreen_Id));	// no change under way
		assertEquals(25, Applet.curScreenId);
		tap(525, 1205);	// both boxes are checked now
		assertTrue(waitScreen(2, 2000));
	}

	@Test
	public void backFromShopRevealsMenuWithoutItsEntryAgain() {
		menuWithoutChips();
		tap(210, 755);	// OK: the shop replaces the popup
		assertTrue(waitScreen(6, 3000));	// it ignores Back while it slides in
		assertEquals(1, Applet.canvasStack.topIndex);
		back();
		assertTrue(waitScreen(4, 2000));
		// a second screenChange(4) would run the out-of-chips check again as its fade-in ends, reopening popup 40
		paused(() -> {
			assertEquals(4, Applet.curScreenId);
			assertEquals(0, Applet.canvasStack.topIndex);
			assertEquals(9, TouchScreen.button_count);
		});
	}

	@Test
	public void termsTextDragScrollsUpOnlyWithinItsArea() {
		launch();
		TouchArea a = TouchScreen.mTouchArea[1];
		drag(360, 600, 360, 450);
		// The drag went from y 600 to 450: 450 - 600 = -150.
		assertEquals(-150, a.touchDragMove.y);
		drag(360, 300, 360, 700);
		assertEquals(0, a.touchDragMove.y);	// clamped at the text's start
		drag(360, 1200, 360, 900);		// below the area: no drag
		assertEquals(0, a.touchDragMove.y);
	}
}
