package com.caltara.game.slotbattle;

import static com.caltara.game.slotbattle.StartGame.*;
import static com.caltara.game.slotbattle.game.puzzle.Game_Rill15.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.caltara.game.slotbattle.canvas.data.View_EventGame;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.data.GameCharInfo_Hero;
import com.caltara.game.slotbattle.game.puzzle.BonusGame;
import com.caltara.game.slotbattle.game.puzzle.GameMain;
import com.caltara.game.slotbattle.game.puzzle.Game_Rill15;
import com.caltara.game.slotbattle.game.puzzle.HighLowBatting;

/** The three play modes entered from their screens, and the slot battle (50) played by taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SlotBattleTest {
	/**
	 * A reel at stop i shows REEL_STRIP[(i + r) % N] in row r.
	 */
	static final int N = REEL_STRIP.length;
	static final int[] WIN = all(SYM_CHERRY, 1);	// five cherries on the middle line
	static final int[] BONUS = all(SYM_BONUS, 1);

	@After
	public void tearDown() {
		if (controller != null) controller.pause().stop().destroy();
		controller = null;
	}

	static Game_Rill15 game() {
		return GameMain.gameRill15;
	}

	static GameCharInfo_Hero hero() {
		return CharacterManager.defaultHeroData;
	}

	// reel stops, found on the game's own strip: every reel shows symbol s in row r
	static int[] all(int s, int r) {
		int i = 0;
		while (REEL_STRIP[(i + r) % N] != s) i++;
		return new int[] { i, i, i, i, i };
	}

	// reels 0 and 1 differ on every line and all show line symbols only: nothing pays or starts
	static int[] loss() {
		// Tries every pair of stops (a, b), N * N pairs in all. Reels 2 to 4 repeat a, b, a.
		for (int i = 0; i < N * N; i++) {
			int a = i / N, b = i % N;
			boolean ok = true;
			for (int r = 0; r < ROW_CNT; r++)
				ok &= REEL_STRIP[(a + r) % N] <= SYM_SEVEN && REEL_STRIP[(b + r) % N] <= SYM_SEVEN;
			for (int[] l : LINES)
				ok &= REEL_STRIP[(a + l[0]) % N] != REEL_STRIP[(b + l[1]) % N];
			if (ok) return new int[] { a, b, a, b, a };
		}
		throw new AssertionError("no losing stops on the strip");
	}

	// terms, logo, title, the free refill, then a wallet large enough for any stake
	static void toMenu() {
		launch();
		tap(68, 1182); tap(68, 1228); tap(525, 1205);
		assertTrue(waitScreen(3, 15000));
		// At most 20 title taps, each waiting up to 1 s for popup 40.
		for (int i = 0; i < 20 && Applet.curScreenId != 40; i++) { tap(360, 640); waitScreen(40, 1000); }
		tap(510, 755);
		assertTrue(waitScreen(4, 3000));
		paused(() -> hero().SetMoneyCount(200000));
	}

	// the battle list's first opponent, challenged (the stake is paid) and played
	static void battle() {
		tap(590, 460);
		assertTrue(waitScreen(13, 5000));
		tap(600, 400);
		assertTrue(waitScreen(40, 3000));
		// OK on the challenge popup pays the stake.
		tap(208, 755);
		assertTrue(waitScreen(13, 3000));
		enterGame(600, 400);
	}

	static void enterGame(int x, int y) {
		tap(x, y);
		assertTrue(waitFor(() -> Applet.curScreenId == 50 && GameMain.gameState == GameMain.GAME_STATE_RUN && ready(), 10000));
	}

	// the round is over and the game takes SPIN
	static boolean idle() {
		return waitFor(() -> game().step == STEP_IDLE && GameMain.gameEvent.eventCnt == 0 && ready(), 15000);
	}

	// taps SPIN and, in the frame the spin starts, sets where the reels stop (read when the last one stops)
	static void spin(int[] stops) {
		assertTrue(idle());
		paused(() -> {
			// The tap and the frame that starts the spin both run while the game thread is held.
			// reelStop is read only when the last reel stops, so writing it after this frame still
			// counts.
			Applet.postTouch(0, 610, 1150);
			Applet.postTouch(2, 610, 1150);
			Applet.Frame();
			assertEquals(STEP_SPIN, game().step);
			System.arraycopy(stops, 0, game().reelStop, 0, REEL_CNT);
		});
	}

	static Object field(Object o, String name) throws ReflectiveOperationException {
		// getDeclaredField finds only fields declared on o's own class, not inherited ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void battleChallengeWinAndStageClear() throws Exception {
		toMenu();
		paused(() -> hero().SetMoneyCount(5000));
		tap(590, 460);
		assertTrue(waitScreen(13, 5000));
		tap(600, 400);
		assertTrue("not enough chips for her stake", waitScreen(40, 3000));
		tap(510, 755);
		assertTrue(waitScreen(13, 3000));
		paused(() -> hero().SetMoneyCount(200000));
		battle();
		assertEquals(0, hero().GetChallengeStageindex());
		assertEquals(GameMain.GetEnemyMoney(), GameMain.GetHeroMoney());	// the stake matches her chips
		long ene = GameMain.GetEnemyMoney();

		spin(WIN);
		assertTrue(waitFor(() -> game().CanDouble(), 8000));
		// A win in battle is taken from her chips.
		assertEquals(ene - game().lastWin, GameMain.GetEnemyMoney());
		tap(610, 1150);					// SPIN collects at once
		assertTrue(idle());

		// Her last 3 chips: the next win empties her and clears the stage.
		paused(() -> CharacterManager.enemyData.SetMoneyCount(3));
		long wallet = hero().GetMoneyCount() + GameMain.GetHeroMoney() + 3;	// the stake, and her last 3 chips
		spin(WIN);
		assertTrue(waitFor(() -> GameMain.gameState == GameMain.GAME_STATE_CLEAR, 8000));
		assertTrue(waitScreen(13, 15000));
		assertEquals(1, CharacterManager.character[0].charInfo.GetAllinCnt());
		assertEquals(wallet, hero().GetMoneyCount());	// the stake back

		paused(() -> Applet.SetCDataIndex(0, 5));		// five stages cleared: the list holds ten opponents
		back();
		assertTrue(waitScreen(4, 5000));
		tap(590, 460);
		assertTrue(waitScreen(13, 5000));
		// The tenth entry is taken while the list is open. Index 9 exists only with ten opponents
		// listed.
		Object tenth = ((Object[]) field(Applet.prepareGame, "sc"))[9];
		back();
		assertTrue(waitScreen(4, 5000));
		assertNull("leaving the list frees every opponent's picture", field(tenth, "img"));
	}

	@Test
	public void eventLossAndAllInFail() {
		toMenu();
		tap(590, 580);
		assertTrue(waitScreen(14, 5000));
		tap(600, 300);					// the day's free invite
		assertTrue(waitFor(() -> Applet.eventGame.state == View_EventGame.STATE_SELECT && Applet.eventGame.tick >= 5, 3000));
		enterGame(210, 1075);
		assertEquals(1, Applet.playMode);
		long hero = GameMain.GetHeroMoney(), ene = GameMain.GetEnemyMoney(), bet = game().GetTotalBet();
		spin(loss());
		assertTrue(idle());
		assertEquals(hero - bet, GameMain.GetHeroMoney());
		assertEquals(ene + bet, GameMain.GetEnemyMoney());

		// Hero money equal to one bet: the next loss leaves 0 and ends in all-in.
		paused(() -> Applet.inviteData.curInviteData.SetHeroMoney((int) bet));
		spin(loss());
		assertTrue(waitFor(() -> GameMain.gameState == GameMain.GAME_STATE_ALLIN && GameMain.gameStateSub > 0 && ready(), 8000));
		tap(360, 640);
		assertTrue(waitScreen(14, 10000));
	}

	@Test
	public void soloBonusLeverIsDraggedAndPauseResumeExit() {
		toMenu();
		paused(() -> {
			CharacterManager.character[0].charInfo.SetAllinCnt((short) 1);	// stage 0 beaten in battle
			hero().SetSoloMoney(0, 50000);
		});
		tap(590, 700);
		assertTrue(waitScreen(15, 5000));
		enterGame(530, 1040);
		assertEquals(2, Applet.playMode);
		spin(BONUS);
		BonusGame b = GameMain.bonusGame;
		assertTrue(waitFor(() -> game().step == STEP_BONUS && b.step == BonusGame.SLOT_MAC_STEP_INPUT, 8000));
		long ene = GameMain.GetEnemyMoney();
		tap(640, 880);					// a tap does not pull the lever
		assertEquals(0, b.leberState);
		assertEquals(0, b.runCount);
		drag(640, 880, 640, 1080);		// dragged down past half way, it drops
		assertTrue(waitFor(() -> b.runCount == 1, 3000));
		// At most 60 drags. Each either pulls the lever again or closes a result.
		for (int i = 0; i < 60 && game().step == STEP_BONUS; i++)
			drag(640, 880, 640, 1080);	// results are closed by a touch too
		assertEquals(BONUS_PULL_CNT, b.runCount);
		assertTrue("the lever prize is taken from her", GameMain.GetEnemyMoney() < ene);
		assertTrue(idle());

		tap(680, 40);
		assertTrue(waitScreen(5, 3000));
		tap(400, 300);					// anywhere but the other buttons resumes
		assertTrue(waitScreen(50, 3000));
		spin(loss());
		assertTrue(idle());
		tap(680, 40);
		assertTrue(waitScreen(5, 3000));
		tap(210, 1067);					// exit, then confirm leaving
		assertTrue(waitFor(() -> GameMain.gameState == GameMain.GAME_STATE_NORMAL && ready(), 3000));
		tap(210, 840);
		assertTrue(waitScreen(15, 10000));
	}

	// rules with their own branches: free spins, the mission clear, the double-up compare

	@Test
	public void threeScattersGiveFreeSpinsThatStartOnTheirOwnWithoutABet() {
		toMenu();
		battle();
		int[] stops = loss();
		// Scatters on reels 0 to 2 in row 1; reels 3 and 4 keep the losing stops.
		stops[0] = stops[1] = stops[2] = all(SYM_SCATTER, 1)[0];
		spin(stops);
		assertTrue(waitFor(() -> game().step == STEP_FREE, 15000));
		assertEquals(FREE_SPIN_CNT, game().GetFreeSlotCnt_Game());
		long money = GameMain.GetHeroMoney();
		// Counts down from FREE_SPIN_CNT - 1 to 0, one pass per free spin. Each spin gets losing
		// stops, so the hero's chips must not change.
		for (int n = FREE_SPIN_CNT - 1; n >= 0; n--) {
			int left = n;
			paused(() -> {					// frames until the next free spin has started by itself
				// At most 500 frames for each free spin to start by itself.
				for (int i = 0; i < 500 && !(game().step == STEP_FREE + STEP_SPIN && game().GetFreeSlotCnt_Game() == left); i++)
					Applet.Frame();
				assertEquals(STEP_FREE + STEP_SPIN, game().step);
				assertEquals(left, game().GetFreeSlotCnt_Game());
				assertEquals(0, game().roundBet);
				System.arraycopy(loss(), 0, game().reelStop, 0, REEL_CNT);
			});
		}
		assertTrue(idle());
		assertEquals(money, GameMain.GetHeroMoney());
	}

	@Test
	public void missionClearsWhenTheGaugeReachesItsMaxAndPaysItsReward() {
		toMenu();
		battle();
		int[] stops = loss();
		// all() returns one stop for every reel, so index 2 is the mission stop for reel 2.
		stops[2] = all(SYM_MISSION, 1)[2];		// one mission symbol
		// The gauge starts at MISSION_MAX - 2. One symbol per spin gives MISSION_MAX - 1, then
		// MISSION_MAX, which clears and resets the gauge to 0.
		paused(() -> game().AddMissionGageCnt_Game(MISSION_MAX - 2));
		spin(stops);
		assertTrue(idle());
		assertEquals(MISSION_MAX - 1, game().GetMissionGageCnt_Game());
		assertEquals(0, game().lastWin);
		spin(stops);
		assertTrue(idle());
		assertEquals(0, game().GetMissionGageCnt_Game());
		assertEquals(game().GetTotalBet() * MISSION_REWARD_X, game().lastWin);
	}

	// in the card pick: sets the open card and the first card (rank = code % 13), then picks that one
	static void pick(int open, int first) {
		HighLowBatting h = GameMain.highLowBatting;
		assertTrue(waitFor(() -> h.step == HighLowBatting.SLOT_MAC_STEP_MULTY_BAT_INPUT, 5000));
		paused(() -> {
			// 19 % 13 = 6 matches open card 6. 5 % 13 = 5 is one rank below it.
			h.cardStack[h.curOpenCardOrder] = (byte) open;
			h.cardStack[h.curCardOrder] = (byte) first;
		});
		tap(120, 1000);
		assertTrue(waitFor(() -> h.openCardResult >= 0, 5000));
	}

	@Test
	public void doubleUpWinsOnTheOpenRankOrHigherAndLosesBelowIt() {
		toMenu();
		battle();
		long hero = GameMain.GetHeroMoney(), sum = hero + GameMain.GetEnemyMoney(), bet = game().GetTotalBet();
		spin(WIN);
		assertTrue(waitFor(() -> game().CanDouble(), 8000));
		long pot = game().moneyManager.GetAllStackExpMoney(), ene = GameMain.GetEnemyMoney();
		tap(360, 1010);
		pick(6, 19);					// the same rank: the pot doubles, taken from her
		assertEquals(HighLowBatting.OPENCARD_RESULT_SUCESS, GameMain.highLowBatting.openCardResult);
		assertTrue(waitFor(() -> GameMain.GetEnemyMoney() == ene - pot && GameMain.highLowBatting.tick > 10, 3000));
		tap(500, 1220);					// double again
		pick(6, 5);						// one lower: the pot goes to her
		assertEquals(HighLowBatting.OPENCARD_RESULT_FAIL, GameMain.highLowBatting.openCardResult);
		assertTrue(idle());
		// The lost pot goes to her. The hero ends down just the bet, and the two sums still add up
		// to sum.
		assertEquals(hero - bet, GameMain.GetHeroMoney());
		assertEquals(sum, GameMain.GetHeroMoney() + GameMain.GetEnemyMoney());
	}
}
