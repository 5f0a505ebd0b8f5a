package com.caltara.game.slotbattle.game.puzzle;

import static com.caltara.game.slotbattle.game.puzzle.Game_Rill15.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.data.CharacterManager;

/** The invented slot rules (README, Slot rules): line wins, symbol counts and the pot. */
@RunWith(RobolectricTestRunner.class)
public class SlotRulesTest {
	Game_Rill15 g;

	@Before
	public void setUp() {
		Applet.context = RuntimeEnvironment.getApplication();
		g = new Game_Rill15();
		GameMain.curGame = GameMain.gameRill15 = g;
		CharacterManager.init();
		Applet.playMode = 2;	// solo: hero = wallet, opponent = solo money of the stage
		CharacterManager.defaultHeroData.SetCurStageStory((short) 0);
	}

	// rows top, middle, bottom; one char per reel: c cherry, b bell, r bar, 7 seven, s scatter, o bonus, m mission
	void grid(String top, String mid, String bot) {
		String[] rows = { top, mid, bot };
		for (int c = 0; c < REEL_CNT; c++)
			for (int r = 0; r < ROW_CNT; r++)
				g.grid[c][r] = (byte) "cbr7som".indexOf(rows[r].charAt(c));
	}

	@Test
	public void lineWinsAddUpOnActiveLinesOnly() {
		grid("ccccc", "bbbrc", "rrsom");
		g.SetLineCnt((byte) 5);
		assertEquals((10 + 4) * 10, g.EvaluateGrid(10));	// five cherries top + three bells middle
		assertEquals(3, g.winLineMask);
		assertEquals(1, g.scatterCnt);
		assertEquals(1, g.bonusCnt);
		assertEquals(1, g.missionCnt);
		assertFalse(g.jackpotLine);
		g.SetLineCnt((byte) 1);
		assertEquals(4 * 10, g.EvaluateGrid(10));			// the middle line only
		grid("rbrcr", "cc7cc", "rrrrr");					// V and inverted V, no breaks from the left
		g.SetLineCnt((byte) 5);
		assertEquals(50 + 0, g.EvaluateGrid(1));			// bottom bars x5; V starts r,c,r: no win
		grid("7cccc", "c7ccc", "rr7rr");					// three sevens on the V
		assertEquals(20, g.EvaluateGrid(1));
		assertEquals(1 << 3, g.winLineMask);
		assertFalse(g.jackpotLine);
		grid("77777", "cbcbc", "bcbcb");					// five sevens on a line: the jackpot
		g.EvaluateGrid(1);
		assertTrue(g.jackpotLine);
	}

	// the bet goes into the pot, the win is taken from the opponent but never more than she holds,
	// and the whole pot is paid to the round's winner once its coins land
	@Test
	public void potPaysTheWinnerAndTheWinIsCappedAtOpponentMoney() {
		g.InitSetting(0);
		CharacterManager.defaultHeroData.SetMoneyCount(1000);
		CharacterManager.defaultHeroData.SetSoloMoney(0, 30);
		g.SetBatIndexSolo((byte) 8);
		assertTrue(g.FitBet());
		assertEquals(5, defaultBettingCnt[g.GetBatIndex()]);	// solo stage 0 caps the bet at 5
		g.StartSpin();
		assertEquals(975, GameMain.GetHeroMoney());		// 5 x 5 lines into the pot
		grid("ccccc", "bcbrb", "rbrbr");					// 50 won, opponent holds 30
		g.ApplyResult();
		assertEquals(0, GameMain.GetEnemyMoney());
		assertEquals(55, g.moneyManager.GetAllStackExpMoney());
		g.Collect();
		for (int i = 0; i < 200 && g.moneyManager.GetAllStackExpMoney() > 0; i++)
			g.moneyManager.Update();
		assertEquals(1030, GameMain.GetHeroMoney());

		CharacterManager.defaultHeroData.SetSoloMoney(0, 500);
		g.StartSpin();
		grid("cbcbc", "bcbcb", "rcrcr");					// a loss: the pot goes to the opponent
		g.ApplyResult();
		g.Collect();
		for (int i = 0; i < 200 && g.moneyManager.GetAllStackExpMoney() > 0; i++)
			g.moneyManager.Update();
		assertEquals(1005, GameMain.GetHeroMoney());
		assertEquals(525, GameMain.GetEnemyMoney());
		CharacterManager.defaultHeroData.SetMoneyCount(7);		// cannot pay 25: lowered to 1 x 5 lines
		assertTrue(g.FitBet());
		assertEquals(5, g.GetTotalBet());
	}
}
