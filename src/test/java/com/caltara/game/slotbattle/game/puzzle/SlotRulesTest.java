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
import com.caltara.game.slotbattle.game.MoveApplyEffectManager;
import com.caltara.game.slotbattle.game.NetManager;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.myImage;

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
		// Indexed reel first, then row; a char not in "cbr7som" is stored as -1.
		String[] rows = { top, mid, bot };
		for (int c = 0; c < REEL_CNT; c++)
			for (int r = 0; r < ROW_CNT; r++)
				g.grid[c][r] = (byte) "cbr7som".indexOf(rows[r].charAt(c));
	}

	@Test
	public void lineWinsAddUpOnActiveLinesOnly() {
		grid("ccccc", "bbbrc", "rrsom");
		g.SetLineCnt((byte) 5);
		// EvaluateGrid's argument multiplies each line pay: (10 + 4) x 10 = 140.
		assertEquals((10 + 4) * 10, g.EvaluateGrid(10));	// five cherries top + three bells middle
		// Bit 0 is the middle line, bit 1 the top (one active line keeps only the middle); both
		// won: 3.
		assertEquals(3, g.winLineMask);
		// Scatter, bonus and mission count anywhere on the grid, not along lines: one each in the
		// bottom row.
		assertEquals(1, g.scatterCnt);
		assertEquals(1, g.bonusCnt);
		assertEquals(1, g.missionCnt);
		assertFalse(g.jackpotLine);
		g.SetLineCnt((byte) 1);
		assertEquals(4 * 10, g.EvaluateGrid(10));			// the middle line only
		grid("rbrcr", "cc7cc", "rrrrr");					// V and inverted V, no breaks from the left
		g.SetLineCnt((byte) 5);
		assertEquals(50 + 0, g.EvaluateGrid(1));			// bottom bars x5; V starts r,c,r: no win
		// Still five lines: SetLineCnt holds until it is called again.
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
		// 25 of bets plus the 30 she holds, not the full 50: 55.
		assertEquals(55, g.moneyManager.GetAllStackExpMoney());
		g.Collect();
		// Bounded so a pot that never lands fails the test instead of hanging it.
		for (int i = 0; i < 200 && g.moneyManager.GetAllStackExpMoney() > 0; i++)
			g.moneyManager.Update();
		assertEquals(1030, GameMain.GetHeroMoney());

		// Refilled to 500; in this round she wins the 25 pot.
		CharacterManager.defaultHeroData.SetSoloMoney(0, 500);
		g.StartSpin();
		grid("cbcbc", "bcbcb", "rcrcr");					// a loss: the pot goes to the opponent
		g.ApplyResult();
		g.Collect();
		for (int i = 0; i < 200 && g.moneyManager.GetAllStackExpMoney() > 0; i++)
			g.moneyManager.Update();
		// 1030 - 25 and 500 + 25: the loser's bet goes to the winner through the pot.
		assertEquals(1005, GameMain.GetHeroMoney());
		assertEquals(525, GameMain.GetEnemyMoney());
		CharacterManager.defaultHeroData.SetMoneyCount(7);		// cannot pay 25: lowered to 1 x 5 lines
		assertTrue(g.FitBet());
		assertEquals(5, g.GetTotalBet());
	}

	// five sevens: the house pays the whole pool to the hero in coins that fly up the screen and
	// land on his chips; the opponent pays only the line win
	@Test
	public void jackpotPoolFliesUpInCoinsAndIsPaidByTheHouse() {
		g.InitSetting(0);
		MoveApplyEffectManager coins = GameMain.moveApplyEffect;
		coins.init();
		CharacterManager.defaultHeroData.SetMoneyCount(1000);
		CharacterManager.defaultHeroData.SetSoloMoney(0, 100000);
		g.StartSpin();
		long hero = GameMain.GetHeroMoney(), pool = 70000;	// more than one coin holds
		g.SetJackpotCnt(pool);
		grid("cbcbc", "77777", "bcbcb");
		g.ApplyResult();
		assertEquals(0, g.GetJackpotCnt());
		assertEquals(100000 - g.lastWin, GameMain.GetEnemyMoney());
		// The hero gains nothing yet; with no Collect, the line win never reaches him in this
		// test.
		assertEquals(hero, GameMain.GetHeroMoney());
		int y0 = coins.moveEffect[0].curvec.y;
		for (int i = 0; i < 20; i++)
			coins.UpdateMoveApplyEffect();
		assertTrue("coins fly up", coins.moveEffect[0].curvec.y < y0);
		for (int i = 0; i < 300 && coins.listCnt > 0; i++)
			coins.UpdateMoveApplyEffect();
		assertEquals(hero + pool, GameMain.GetHeroMoney());
		assertEquals(100000 - g.lastWin, GameMain.GetEnemyMoney());
	}

	// the bonus board's sum goes to the hero in full; the opponent loses what she has of it
	@Test
	public void bonusPaysTheHeroTheBoardSum() {
		if (Applet.netManager == null)
			Applet.netManager = new NetManager();		// the board asks it for the banner height
		CharacterManager.defaultHeroData.SetMoneyCount(1000);
		CharacterManager.defaultHeroData.SetSoloMoney(0, 30);
		BonusGame b = GameMain.bonusGame;
		b.Init(5, BONUS_PULL_CNT, 0);				// as the game starts it for the hero
		b.SetStepState(BonusGame.SLOT_MAC_STEP_RESULT, BonusGame.SLOT_MAC_STEP_INPUT, BonusGame.SLOT_RESULT_GOLD_3);
		b.SetStepState(BonusGame.SLOT_MAC_STEP_RESULT, BonusGame.SLOT_MAC_STEP_INPUT, BonusGame.SLOT_RESULT_NONE);
		long sum = b.GetBonusMoney();
		// Above her 30, so the test shows the hero gets the full sum while she only drops to 0.
		assertTrue(sum > 30);
		b.SetStepState(BonusGame.SLOT_MAC_STEP_OUT, BonusGame.SLOT_MAC_STEP_INPUT, 0);
		assertEquals(1000 + sum, GameMain.GetHeroMoney());
		assertEquals(0, GameMain.GetEnemyMoney());
	}

	// a negative amount starts with the font's '-' glyph, not its '+', as the play-result window draws it
	@Test
	public void negativeAmountIsDrawnWithMinus() {
		myImage font = ClbLoader.CreateImage(4201, 0, 0);		// Applet.imgNumber_Aura
		Graph.init();
		Graph.RestoreTarget();
		Graph.screen.eraseColor(0);
		Applet.DrawMoneyAndUnit(-12345, 100, 300, 0, 1, 0xffff, -4, font, 14, 15, 100, 100, null, true);
		Graph.DrawImage(font, 100, 500, 12, 0, 0, 0, 1, 0, null);	// '-'
		Graph.DrawImage(font, 100, 700, 10, 0, 0, 0, 1, 0, null);	// '+'
		int h = myImage.getHeight_Image(font, 12), plusDiffers = 0;
		// Each glyph is compared over h rows centred on its y, so all three draws share that
		// vertical anchor.
		for (int y = -h / 2; y < h / 2; y++)
			for (int x = 100; x < 100 + myImage.getWidth_Image(font, 12) - 4; x++) {	// the next glyph overlaps by 4
				int drawn = Graph.screen.getPixel(x, 300 + y);
				assertEquals(x + "," + y, Graph.screen.getPixel(x, 500 + y), drawn);
				if (Graph.screen.getPixel(x, 700 + y) != drawn)
					plusDiffers++;
			}
		// Makes sure '-' and '+' differ, so the match above could not pass with the wrong glyph.
		assertTrue(plusDiffers > 20);
	}
}
