package com.caltara.game.slotbattle;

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
		if (StartGame.controller != null)
			StartGame.controller.pause().stop().destroy();
		StartGame.controller = null;
	}

	static long chips() {
		return CharacterManager.defaultHeroData.GetMoneyCount();
	}

	// the frame differs from the bare backdrop at x,y: something is drawn there
	static boolean drawn(int x, int y) {
		synchronized (Graph.screen) {
			return Graph.screen.getPixel(x, y) != Graph.backBuffer.getPixel(x, y);
		}
	}

	// the first screen takes taps once its fade-in has set its buttons
	static void ready() {
		for (int i = 0; i < 60 && TouchScreen.button_count == 0; i++)
			StartGame.pump(50);
	}

	static void launch() {
		StartGame.launch();
		ready();
	}

	// the main menu entered the way the title enters it; with 0 chips popup 40/3 opens over it
	static void menuWithoutChips() {
		launch();
		Applet.changeNextScreenDirect(4, 0, 1, 0, false);
		assertTrue(StartGame.waitScreen(40, 3000));
		StartGame.pump(600);
	}

	@Test
	public void firstLaunchTermsToMainMenuThenAgeNoticeFirst() {
		launch();
		assertEquals(25, Applet.curScreenId);
		StartGame.tap(68, 1182);
		StartGame.tap(68, 1228);
		StartGame.tap(525, 1205);
		assertTrue(StartGame.waitScreen(2, 2000));
		assertTrue(StartGame.waitScreen(3, 8000));
		CharacterManager.defaultHeroData.SetMoneyCount(5000);
		for (int i = 0; i < 15 && Applet.curScreenId == 3; i++)
			StartGame.tap(360, 640);
		assertTrue(StartGame.waitScreen(4, 2000));
		StartGame.pump(1000);
		assertEquals(4, Applet.curScreenId);
		// 3 mode + 4 bottom buttons + 2 counters, all drawn
		assertEquals(9, TouchScreen.button_count);
		for (int y = 460; y <= 700; y += 120)
			assertTrue(drawn(590, y));
		assertTrue(drawn(140, 45) && drawn(500, 45));
		for (int x = 150; x <= 570; x += 140)
			assertTrue(drawn(x, 1200));

		StartGame.restart();
		ready();
		assertEquals(1, Applet.curScreenId);
		StartGame.tap(360, 640);
		assertTrue(StartGame.waitScreen(2, 2000));
	}

	@Test
	public void noChipsPopupGivesFreeRefillKeptAcrossRestart() {
		menuWithoutChips();
		assertEquals(0, chips());
		StartGame.tap(600, 755);	// Cancel: the free refill
		assertTrue(StartGame.waitScreen(4, 2000));
		assertEquals(5000, chips());
		StartGame.restart();
		assertEquals(5000, chips());
	}

	@Test
	public void confirmWithABoxUncheckedChecksBothAndStays() {
		launch();
		StartGame.tap(68, 1182);
		StartGame.tap(525, 1205);
		StartGame.pump(600);
		assertEquals(25, Applet.curScreenId);
		StartGame.tap(525, 1205);	// both boxes are checked now
		assertTrue(StartGame.waitScreen(2, 2000));
	}

	@Test
	public void backFromShopRevealsMenuWithoutItsEntryAgain() {
		menuWithoutChips();
		StartGame.tap(210, 755);	// OK: the shop replaces the popup
		assertTrue(StartGame.waitScreen(6, 2000));
		StartGame.pump(1000);	// the shop ignores Back while it slides in
		assertEquals(1, Applet.canvasStack.topIndex);
		StartGame.back();
		assertTrue(StartGame.waitScreen(4, 2000));
		// a second screenChange(4) would run the out-of-chips check again and reopen popup 40
		StartGame.pump(1000);
		assertEquals(4, Applet.curScreenId);
		assertEquals(0, Applet.canvasStack.topIndex);
		assertEquals(9, TouchScreen.button_count);
	}

	@Test
	public void termsTextDragScrollsUpOnlyWithinItsArea() {
		launch();
		TouchArea a = TouchScreen.mTouchArea[1];
		Applet.postTouch(0, 360, 600);
		Applet.postTouch(1, 360, 450);
		Applet.postTouch(2, 360, 450);
		StartGame.pump(300);
		assertEquals(-150, a.touchDragMove.y);
		Applet.postTouch(0, 360, 300);
		Applet.postTouch(1, 360, 700);
		Applet.postTouch(2, 360, 700);
		StartGame.pump(300);
		assertEquals(0, a.touchDragMove.y);	// clamped at the text's start
		Applet.postTouch(0, 360, 1200);		// below the area: no drag
		Applet.postTouch(1, 360, 900);
		Applet.postTouch(2, 360, 900);
		StartGame.pump(300);
		assertEquals(0, a.touchDragMove.y);
	}
}
