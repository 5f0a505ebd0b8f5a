package com.caltara.game.slotbattle;

import static com.caltara.game.slotbattle.StartGame.*;
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.game.puzzle.GameMain;
import com.caltara.game.slotbattle.game.puzzle.Game_Rill15;

/** The three play modes entered from their screens, and the slot battle (50) played by taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SlotBattleTest {
	static final int[] WIN = { 59, 59, 59, 59, 59 };	// cherries in the middle, bells below: 30 per line bet
	static final int[] BONUS = { 34, 34, 34, 34, 34 };	// five bonus symbols on top
	static final int[] LOSS = { 0, 2, 4, 6, 8 };

	@After
	public void tearDown() {
		if (controller != null) controller.pause().stop().destroy();
		controller = null;
	}

	static boolean waitFor(BooleanSupplier ok, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!ok.getAsBoolean() && System.currentTimeMillis() < end)
			pump(50);
		return ok.getAsBoolean();
	}

	static Game_Rill15 game() {
		return GameMain.gameRill15;
	}

	// terms, logo, title, the free refill, then a wallet large enough for any stake
	static void toMenu() {
		launch();
		tap(68, 1182); tap(68, 1228); tap(525, 1205);
		waitScreen(3, 15000);
		for (int i = 0; i < 20 && Applet.curScreenId != 40; i++) { tap(360, 640); waitScreen(40, 1000); }
		pump(800);
		tap(510, 755);
		assertTrue(waitScreen(4, 3000));
		pump(1000);
		CharacterManager.defaultHeroData.SetMoneyCount(200000);
	}

	static void enterGame(int x, int y) {
		tap(x, y);
		assertTrue(waitScreen(50, 8000));
		assertTrue(waitFor(() -> GameMain.gameState == GameMain.GAME_STATE_RUN, 5000));
		pump(1500);
		game().SetLineCnt((byte) 5);		// an earlier all-in may have lowered the lines
	}

	// taps SPIN, then sets where the reels stop (the grid is built when the last reel stops)
	static void spin(int[] stops) {
		tap(610, 1150);
		assertEquals(1, game().step);
		for (int c = 0; c < 5; c++) game().reelStop[c] = stops[c];
	}

	static boolean idle() {
		return waitFor(() -> game().step == 0, 10000);
	}

	@Test
	public void battleWinDoubleUpAndStageClear() {
		toMenu();
		CharacterManager.defaultHeroData.SetMoneyCount(5000);
		tap(590, 460);
		assertTrue(waitScreen(13, 5000));
		pump(1500);
		tap(600, 400);
		assertTrue("not enough chips for Amy's 10000", waitScreen(40, 3000));
		pump(800); tap(510, 755); pump(1000);
		CharacterManager.defaultHeroData.SetMoneyCount(200000);
		tap(600, 400);
		assertTrue(waitScreen(40, 3000));
		pump(800); tap(208, 755); pump(1500);
		assertEquals(0, CharacterManager.defaultHeroData.GetChallengeStageindex());
		enterGame(600, 400);
		assertEquals(10000, GameMain.GetHeroMoney());

		spin(WIN);
		assertTrue(waitFor(() -> game().CanDouble(), 5000));
		assertEquals(10000 - 30, GameMain.GetEnemyMoney());
		tap(360, 1010);
		assertTrue(waitFor(() -> game().step == 6, 2000));
		pump(1500);
		tap(120, 1000);					// first card
		for (int i = 0; i < 20 && game().step == 6; i++) { pump(1000); tap(220, 1220); tap(360, 1220); }
		assertTrue(idle());
		long pot = 5 + 30;				// a won double-up takes the pot once more from her
		assertTrue(GameMain.GetHeroMoney() == 10000 - 5 + pot * 2 || GameMain.GetHeroMoney() == 10000 - 5);
		assertEquals(20000, GameMain.GetHeroMoney() + GameMain.GetEnemyMoney());	// the pot went back out

		CharacterManager.enemyData.SetMoneyCount(3);
		long wallet = CharacterManager.defaultHeroData.GetMoneyCount() + GameMain.GetHeroMoney() + 3;	// the stake, and her last 3 chips
		spin(WIN);
		assertTrue(waitFor(() -> GameMain.gameState == GameMain.GAME_STATE_CLEAR, 8000));
		assertTrue(waitScreen(13, 15000));
		assertEquals(1, CharacterManager.character[0].charInfo.GetAllinCnt());
		assertEquals(wallet, CharacterManager.defaultHeroData.GetMoneyCount());	// the stake back
	}

	@Test
	public void eventLossAndAllInFail() {
		toMenu();
		tap(590, 580);
		assertTrue(waitScreen(14, 5000));
		pump(1500);
		tap(600, 300);					// the day's free invite
		pump(1200);
		enterGame(210, 1075);
		assertEquals(1, Applet.playMode);
		long hero = GameMain.GetHeroMoney(), ene = GameMain.GetEnemyMoney();
		spin(LOSS);
		assertTrue(idle());
		assertEquals(hero - 5, GameMain.GetHeroMoney());
		assertEquals(ene + 5, GameMain.GetEnemyMoney());

		Applet.inviteData.curInviteData.SetHeroMoney(5);
		spin(LOSS);
		assertTrue(waitFor(() -> GameMain.gameState == GameMain.GAME_STATE_ALLIN, 8000));
		for (int i = 0; i < 15 && Applet.curScreenId != 14; i++) { tap(360, 640); waitScreen(14, 1000); }
		assertEquals(14, Applet.curScreenId);
	}

	@Test
	public void soloBonusGameAndPauseResumeExit() {
		toMenu();
		CharacterManager.character[0].charInfo.SetAllinCnt((short) 1);	// stage 0 beaten in battle
		CharacterManager.defaultHeroData.SetSoloMoney(0, 50000);
		tap(590, 700);
		assertTrue(waitScreen(15, 5000));
		pump(1500);
		enterGame(530, 1040);
		assertEquals(2, Applet.playMode);
		spin(BONUS);
		assertTrue(waitFor(() -> game().step == 4, 5000));
		long ene = GameMain.GetEnemyMoney();
		for (int i = 0; i < 30 && game().step == 4; i++) { tap(640, 880); pump(1000); }
		assertNotEquals(4, game().step);
		assertTrue("the lever prize is taken from her", GameMain.GetEnemyMoney() < ene);
		assertTrue(idle());

		tap(680, 40);
		assertTrue(waitScreen(5, 3000));
		pump(800);
		tap(400, 300);					// anywhere but the other buttons resumes
		assertTrue(waitScreen(50, 3000));
		pump(1000);
		spin(LOSS);
		assertTrue(idle());
		tap(680, 40);
		assertTrue(waitScreen(5, 3000));
		pump(800);
		tap(210, 1067);					// exit, then confirm leaving
		assertTrue(waitFor(() -> GameMain.gameState == GameMain.GAME_STATE_NORMAL, 3000));
		pump(1200);
		tap(210, 840);
		assertTrue(waitScreen(15, 10000));
	}
}
