/*
 * Runs the 5x3 slot battle as the GameInterface that GameMain drives. Update advances a step
 * machine (idle, spin, result, bonus, double-up, pay, with free-spin copies offset by 14); Paint
 * draws the board, reels, blinking win lines and bottom buttons; and InputProcess maps button keys
 * to line, bet, max, spin and double-up. Chips move through GameMain: the bet is stacked into the
 * pot, a win is taken only up to the opponent's money, and Collect hands the pot to the round's
 * winner before EndRound saves the play record. The double-up key changes step through PushStep,
 * which the next Update applies before any step logic.
 */
package com.caltara.game.slotbattle.game.puzzle;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.GameInterface;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.game.EvtAction;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.game.MoveApplyEffectManager;
import com.caltara.game.slotbattle.lib.AniContainer;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.ClbRms;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.KeyAniManager;
import com.caltara.game.slotbattle.lib.myImage;

/**
 * The 5x3 slot battle. One round: the bet goes into the pot, the reels spin and stop, a line win
 * is taken from the opponent into the pot, and once the coins have landed the pot goes to the
 * round's winner. Created once by GameMain.LoadClass, so InitSetting resets the round state.
 * The reels, lines and pay table below are the ones the README lists under Slot rules.
 */
public class Game_Rill15 implements GameInterface {

	// symbols (frames of the symbol image); only 0..3 pay on lines
	public static final int SYM_CHERRY = 0, SYM_BELL = 1, SYM_BAR = 2, SYM_SEVEN = 3,
			SYM_SCATTER = 4, SYM_BONUS = 5, SYM_MISSION = 6;
	/**
	 * grid is indexed [reel][row], with row 0 at the top.
	 */
	public static final int REEL_CNT = 5, ROW_CNT = 3;
	// one strip for every reel; each reel stops on its own random position
	public static final byte[] REEL_STRIP = { 0,0,1,2,3,0,0,1,0,3,0,6,2,0,1,0, 3,4,0,1,2,0,0,3,0,1,0,6,2,0,3,1,
			0,0,5,1,6,0,2,0,0,3,1,0,3,2,0,0, 1,3,4,0,2,0,0,1,3,0,0,6,0,1,2,3 };
	// row of each reel per line: middle, top, bottom, V, inverted V
	public static final int[][] LINES = { {1,1,1,1,1}, {0,0,0,0,0}, {2,2,2,2,2}, {0,1,2,1,0}, {2,1,0,1,2} };
	/**
	 * winLineMask keeps one bit per line, so LINE_MAX must equal LINES.length and winLineLen's
	 * size.
	 */
	public static final int LINE_MAX = 5;
	// line pay times the bet per line for 3, 4, 5 in a row from the left
	public static final int[][] PAY = { {3,6,10}, {4,12,20}, {10,30,50}, {20,80,300} };
	// bet per line; holds every cap of CharacterManager.battingMaxBattle/Solo and the invite bet
	public static int[] defaultBettingCnt = { 1, 5, 10, 50, 100, 500, 1000, 5000, 10000 };
	/**
	 * For example, a total bet of 50 (10 per line on 5 lines) makes a line win of 500 a big win
	 * and 1500 a mega win.
	 */
	public static final int BIG_WIN_X = 10, MEGA_WIN_X = 30;	// times the total bet
	/**
	 * Three or more scatters anywhere on the grid add FREE_SPIN_CNT free spins; three or more
	 * bonus symbols start the bonus game with BONUS_PULL_CNT pulls.
	 */
	public static final int FREE_SPIN_CNT = 5, BONUS_PULL_CNT = 2, TRIGGER_CNT = 3;
	/**
	 * A mission success adds MISSION_REWARD_X times the total bet to the win; MISSION_MAX is the
	 * gauge maximum reported to GameMain.
	 */
	public static final int MISSION_MAX = 20, MISSION_REWARD_X = 4;

	// steps; 14..17 are the same as 0..3 during free spins
	public static final int STEP_IDLE = 0, STEP_SPIN = 1, STEP_RESULT = 2, STEP_PAY = 3,
			STEP_BONUS = 4, STEP_DOUBLE = 6, STEP_FREE = 14;
	// keys of the game buttons (GameMain.SetBaseTouch has 5, 6, 10, 11, 17)
	public static final int KEY_SPIN = 1, KEY_BET = 2, KEY_LINE = 3, KEY_MAX = 4, KEY_DOUBLE = 12;

	// layout
	static final int CELL = 130, BOARD_Y = 700, BOTTOM_Y = 1150, DOUBLE_Y = 1010, UI_DRAW_Y = 300, COIN_X = 150;
	/**
	 * x centres of the line, bet, max and spin buttons, shared by the touch areas and the drawn
	 * images.
	 */
	static final int BTN_LINE_X = 110, BTN_BET_X = 270, BTN_MAX_X = 430, BTN_SPIN_X = 610;

	public MoneyManager moneyManager = new MoneyManager();
	public SlotInfo gameInfo = new SlotInfo();
	public EffectControl effectControl = new EffectControl();

	/**
	 * tick counts Update calls since the last ChangeStep and is reset there.
	 */
	public int step;
	public int tick;
	/**
	 * -1 means no pending step; otherwise the step is applied at the start of the next Update.
	 */
	private int pushStep = -1;
	/**
	 * ApplyResult sets this to 40, and Update counts it down by one per call.
	 */
	public int resultBoard_tick;
	/**
	 * Hero effect codes set by ApplyResult: 1 plain win, 7 big win, 9 mega win, 0 otherwise; the
	 * opponent's is 1 when it takes the bet.
	 */
	public int heroResultEff, enemyResultEff;
	/**
	 * Outside the double-up this shrinks by a quarter per Update in integer steps, e.g. 100, 75,
	 * 56, 42.
	 */
	public int bottom_offset_bat;

	/**
	 * reelStop is the strip index shown in a reel's top row; reelRoll is the scroll distance in
	 * pixels during a spin.
	 */
	public int[] reelStop = new int[REEL_CNT];
	public int[] reelRoll = new int[REEL_CNT];
	public byte[][] grid = new byte[REEL_CNT][ROW_CNT];
	/**
	 * Bit l is set when line l paid; winLineLen[l] is then its run length of 3 to 5, otherwise 0.
	 */
	public int winLineMask;
	public int[] winLineLen = new int[LINE_MAX];
	public int scatterCnt, bonusCnt, missionCnt;
	/**
	 * Set only by five sevens on one active line.
	 */
	public boolean jackpotLine;
	/**
	 * lastWin is what was actually taken from the opponent; roundBet is 0 on a free spin;
	 * roundStartMoney is the hero's money at the spin, used by EndRound; jackpotLeft is pool money
	 * not yet sent as coins.
	 */
	public long lastWin, roundBet, roundStartMoney, jackpotLeft;
	/**
	 * doubleDone blocks a second double-up in one round; bCollect is set when spin is pressed on
	 * the result; bWaitDouble is true while the double-up offer is open.
	 */
	public boolean freeMode, bonusPending, doubleDone, bCollect, bWaitDouble;
	/**
	 * Counts result-step updates while the double-up is offered; the offer ends when it reaches
	 * 80.
	 */
	private int waitTick;
	/**
	 * Free spins left; ApplyResult adds to it and each free StartSpin uses one.
	 */
	private int freeSlotCnt;
	private int missionGage;
	/**
	 * The round's chips on each side, raised through the AddCurChip methods; curChipGame above 0
	 * decides who collects the pot and whether double-up is allowed.
	 */
	private long curChipGame, curChipEnemy, chipCountGame, chipCountEnemy;
	/**
	 * payoutState 0 means no payout table, 1 the table is open, 2 the table is closing, which
	 * Update ends after 15 ticks.
	 */
	public int payoutState, payTick;
	/**
	 * Keeps the play record from being loaded more than once.
	 */
	private boolean bPlayLoaded;

	// play record (file kind 12), kept packed
	private byte lineCnt, batIndexBattle, batIndexSolo;
	private long jackpotCnt;
	/**
	 * Per mode, each paid spin adds its bet to the point and 1 to the run count, and ApplyResult
	 * subtracts what was taken.
	 */
	private int operateSoloPoint, operateSoloRunCnt, operateBattlePoint, operateBattleRunCnt;
	private byte operateSoloNext, operateBattleNext, operateBattleApplyCnt;

	/**
	 * LoadResource creates all of these together, and FreeResource releases them and nulls each
	 * field.
	 */
	public myImage img_board, img_symbol, img_lineRect, img_missionFrame;
	public myImage img_btnSpin, img_btnBet, img_btnLine, img_btnMax;
	public myImage img_txtEff, img_txtEff_free, img_txtEff_none, img_txtEff_BigWin, img_txtEff_MegaWin;
	public myImage img_txtEff_MIssion, img_txtEff_jackpotWon;
	public myImage img_numberBigLight, img_numberMiddleLight, img_numJocbo, img_chipSmall;
	public AniContainer aniWin, aniLose;

	/**
	 * Win (kind 1) or lose (kind 0) effect at a player's side: 0 hero, 1 opponent. winPlayer is
	 * the last round winner.
	 */
	public class EffectControl {
		/**
		 * -1 until a SetPattern of kind 1 names a winner.
		 */
		public int winPlayer = -1;
		/**
		 * player -1 hides the effect; tick counts Updates since the last SetPattern.
		 */
		int player = -1, kind, tick;

		/**
		 * Only a win (kind 1) changes winPlayer, so a lose effect leaves the last winner in place.
		 */
		public void SetPattern(int player, int kind, int p, int p2, int p3, int p4) {
			this.player = player;
			this.kind = kind;
			if (kind == 1)
				winPlayer = player;
			tick = 0;
		}

		public void Draw() {
			// The effect shows for ticks 0 to 40: the hero's near the bottom-left of centre, the
			// opponent's near the top-right.
			if (player < 0 || tick > 40)
				return;
			KeyAniManager.Paint_OP_Container_Ani(kind == 1 ? aniWin : aniLose, tick,
					player == 0 ? Graph.lcd_cw - 200 : Graph.lcd_cw + 200, player == 0 ? 1000 : 250,
					0, 100, 100, 0, 0, 0, 0, 0xff000000L);
		}
	}

	public void InitSetting(int param) {
		// the play record is read once, when the game object exists (GameMain.LoadFile needs it)
		if (!bPlayLoaded) {
			bPlayLoaded = true;
			// When no record can be read, the record starts from the defaults of InitPlayData.
			if (!Applet.LoadFile(12, 0, 0))
				InitPlayData();
		}
		GameMain.board_draw_y = 400;
		GameMain.ui_draw_y = UI_DRAW_Y;
		GameMain.InitStructure();
		moneyManager.Init();
		gameInfo.init();
		// SetPattern(-1, 0, …) hides the effect but, being kind 0, leaves winPlayer, so winPlayer
		// is cleared on the next line.
		effectControl.SetPattern(-1, 0, 0, 0, 0, 0);
		effectControl.winPlayer = -1;

		step = STEP_IDLE;
		tick = 0;
		pushStep = -1;
		resultBoard_tick = 0;
		heroResultEff = enemyResultEff = 0;
		bottom_offset_bat = 0;
		payoutState = 0;
		freeSlotCnt = 0;
		missionGage = 0;
		freeMode = bonusPending = doubleDone = bCollect = bWaitDouble = false;
		curChipGame = curChipEnemy = chipCountGame = chipCountEnemy = 0;
		lastWin = roundBet = jackpotLeft = 0;
		winLineMask = 0;
		// A record value outside 1..LINE_MAX, such as 0, becomes LINE_MAX.
		if (GetLineCnt() < 1 || GetLineCnt() > LINE_MAX)
			SetLineCnt((byte) LINE_MAX);
		// The result is not checked here; StartSpin and EndRound call FitBet again and fail the
		// stage when the hero cannot pay.
		FitBet();
		// Random stops give the board a full set of symbols before the first spin.
		for (int c = 0; c < REEL_CNT; c++) {
			reelStop[c] = ClbUtil.Rand(REEL_STRIP.length);
			reelRoll[c] = 0;
		}
		BuildGrid();

		// The opponent stands at y 300 and the hero at the bottom edge of the screen.
		CharacterManager.charControlEne.Init(CharacterManager.curEnemyIndex, Graph.lcd_cw, 300);
		CharacterManager.charControlHero.Init(CharacterManager.defaultHeroIndex, Graph.lcd_cw, Graph.lcd_h);
	}

	public void InitPlayData() {
		// A fresh record: all five lines, the lowest bet in both modes, an empty jackpot pool and
		// zeroed operate counters.
		SetLineCnt((byte) LINE_MAX);
		SetBatIndexBattle((byte) 0);
		SetBatIndexSolo((byte) 0);
		SetJackpotCnt(0);
		InitOperationByApply(0);
		InitOperationByApply(2);
		SetOperateBattleApplyCnt((byte) 0);
	}

	@Override
	public void Initialize(int param) {
		InitSetting(param);
	}

	@Override
	public boolean LoadResource(int param) {
		// img_symbol marks the whole set as loaded, so a second call reloads nothing and only the
		// bonus game's Load runs again.
		if (img_symbol == null) {
			int lang = Applet.language;
			// The board image depends on playMode 2, and the text-effect and number images depend
			// on Applet.language.
			img_board = ClbLoader.CreateImage(Applet.playMode == 2 ? 4653 : 4600, 0, 0);
			img_symbol = ClbLoader.CreateImage(Rid.i_slot_icon_1, 0, 0);
			img_lineRect = ClbLoader.CreateImage(Rid.i_slot_result_rect, 0, 0);
			img_missionFrame = ClbLoader.CreateImage(Rid.i_play_mission_frame, 0, 0);
			img_btnSpin = ClbLoader.CreateImage(Rid.i_play_btn_spin_up, 0, 0);
			img_btnBet = ClbLoader.CreateImage(Rid.i_play_btn_bat_left_up, 0, 0);
			img_btnLine = ClbLoader.CreateImage(Rid.i_play_btn_line_up, 0, 0);
			img_btnMax = ClbLoader.CreateImage(Rid.i_play_btn_max_up, 0, 0);
			img_txtEff = ClbLoader.CreateImage(lang == 0 ? 4644 : (lang == 2 ? 4701 : 4646), 7, 0);
			img_txtEff_none = ClbLoader.CreateImage(lang == 0 ? 4645 : (lang == 2 ? 4700 : 4647), 0, 0);
			img_txtEff_free = ClbLoader.CreateImage(Rid.i_txt_eff_free, 0, 0);
			img_txtEff_BigWin = ClbLoader.CreateImage(Rid.i_txt_eff_bigwin, 0, 0);
			img_txtEff_MegaWin = ClbLoader.CreateImage(Rid.i_txt_eff_megawin, 0, 0);
			img_txtEff_MIssion = ClbLoader.CreateImage(Rid.i_txt_eff_mission, 0, 0);
			img_txtEff_jackpotWon = ClbLoader.CreateImage(Rid.i_txt_eff_jackpot_won, 0, 0);
			img_numberBigLight = ClbLoader.CreateImage(lang == 0 ? 4222 : 4211, 0, 0);
			img_numberMiddleLight = ClbLoader.CreateImage(lang == 0 ? 4223 : 4212, 0, 0);
			img_numJocbo = ClbLoader.CreateImage(Rid.i_number_jackpot, 0, 0);
			img_chipSmall = ClbLoader.CreateImage(Rid.i_chip_black_small, 0xFF, 0);
			aniWin = ClbLoader.CreateAniContainer(Rid.a_eff_win);
			aniLose = ClbLoader.CreateAniContainer(Rid.a_eff_lose);
		}
		// GameMain loads only the bonus game's images
		GameMain.highLowBatting.Load();
		return true;
	}

	@Override
	public boolean FreeResource(int param) {
		// Each field is nulled after release so that LoadResource's img_symbol check loads the set
		// again.
		cons.SAFE_DELETE_IMAGE(img_board);	img_board = null;
		cons.SAFE_DELETE_IMAGE(img_symbol);	img_symbol = null;
		cons.SAFE_DELETE_IMAGE(img_lineRect);	img_lineRect = null;
		cons.SAFE_DELETE_IMAGE(img_missionFrame);	img_missionFrame = null;
		cons.SAFE_DELETE_IMAGE(img_btnSpin);	img_btnSpin = null;
		cons.SAFE_DELETE_IMAGE(img_btnBet);	img_btnBet = null;
		cons.SAFE_DELETE_IMAGE(img_btnLine);	img_btnLine = null;
		cons.SAFE_DELETE_IMAGE(img_btnMax);	img_btnMax = null;
		cons.SAFE_DELETE_IMAGE(img_txtEff);	img_txtEff = null;
		cons.SAFE_DELETE_IMAGE(img_txtEff_none);	img_txtEff_none = null;
		cons.SAFE_DELETE_IMAGE(img_txtEff_free);	img_txtEff_free = null;
		cons.SAFE_DELETE_IMAGE(img_txtEff_BigWin);	img_txtEff_BigWin = null;
		cons.SAFE_DELETE_IMAGE(img_txtEff_MegaWin);	img_txtEff_MegaWin = null;
		cons.SAFE_DELETE_IMAGE(img_txtEff_MIssion);	img_txtEff_MIssion = null;
		cons.SAFE_DELETE_IMAGE(img_txtEff_jackpotWon);	img_txtEff_jackpotWon = null;
		cons.SAFE_DELETE_IMAGE(img_numberBigLight);	img_numberBigLight = null;
		cons.SAFE_DELETE_IMAGE(img_numberMiddleLight);	img_numberMiddleLight = null;
		cons.SAFE_DELETE_IMAGE(img_numJocbo);	img_numJocbo = null;
		cons.SAFE_DELETE_IMAGE(img_chipSmall);	img_chipSmall = null;
		cons.SAFE_DELETE_ANICONTAINER(aniWin);	aniWin = null;
		cons.SAFE_DELETE_ANICONTAINER(aniLose);	aniLose = null;
		GameMain.highLowBatting.Free();
		return true;
	}

	//---------------------------------------------------------------- touch and input
	@Override
	public void SetTouch(int param) {
		// The bonus game and the double-up set their own touch areas in place of the slot buttons.
		if (step == STEP_BONUS) {
			GameMain.bonusGame.TouchSetting(0, 0);
			return;
		}
		if (step == STEP_DOUBLE) {
			GameMain.highLowBatting.SetTouch(GameMain.highLowBatting.step);
			return;
		}
		TouchScreen.initTouch();
		// While the payout table is open only its buttons are active.
		if (payoutState > 0) {
			GameMain.SetTouchPayout();
			return;
		}
		GameMain.SetBaseTouch();
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(KEY_LINE, BTN_LINE_X, BOTTOM_Y, 140, 110, 1, 1, 0, 0);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(KEY_BET, BTN_BET_X, BOTTOM_Y, 140, 110, 1, 1, 0, 0);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(KEY_MAX, BTN_MAX_X, BOTTOM_Y, 140, 110, 1, 1, 0, 0);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(KEY_SPIN, BTN_SPIN_X, BOTTOM_Y, 180, 140, 1, 1, 0, 0);
		// The double-up button is added only while CanDouble holds when SetTouch runs, which is
		// why Update calls SetTouch again when the offer opens.
		if (CanDouble())
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(KEY_DOUBLE, Graph.lcd_cw, DOUBLE_Y, 200, 100, 1, 1, 0, 0);
	}

	@Override
	public int CheckButton(int mIndex, int checkState) {
		return checkState;
	}

	@Override
	public int GetProcState() {
		// Returns 0 only on a normal or free idle step with no payout table open, and 1 during any
		// spin, result, pay, bonus or double-up.
		return ((step == STEP_IDLE || step == STEP_FREE) && payoutState == 0) ? 0 : 1;
	}

	@Override
	public boolean InputProcess(int key) {
		// Key 0 means no key this frame and is not consumed.
		if (key == 0)
			return false;
		if (step == STEP_BONUS) {
			GameMain.bonusGame.InputKey(key);
			return true;
		}
		if (step == STEP_DOUBLE) {
			GameMain.highLowBatting.InputKey(key);
			return true;
		}
		// While the table is open only key 17 starts closing it; every other key is swallowed.
		if (payoutState == 1) {
			if (key == 17) {
				GameMain.SetPayoutTable(2);
				payoutState = 2;
				payTick = 0;
			}
			return true;
		}
		// a big win, mega win, mission or jackpot show takes the key first
		if (GameMain.gameEvent.InputKey(key))
			return true;

		// sub maps the free-spin steps 14..17 back to 0..3.
		int sub = step >= STEP_FREE ? step - STEP_FREE : step;
		// idle is false on STEP_FREE, so bet, line and max cannot change during free spins and
		// spin does not start them; Update starts each free spin itself.
		boolean idle = step == STEP_IDLE;
		switch (key) {
		case 5:
			gameInfo.InputKey(key);
			break;
		// The payout table opens only from the normal idle step.
		case 10:
			if (idle) {
				GameMain.SetPayoutTable(1);
				payoutState = 1;
				payTick = 0;
				GameMain.SetTouch(0, 0);
			}
			break;
		// On the result step, spin sets bCollect, which makes Update collect at once instead of
		// waiting out the double-up offer.
		case KEY_SPIN:
			Applet.ChangeMoveTick(-5, KEY_SPIN);
			if (idle)
				StartSpin();
			else if (sub == STEP_RESULT)
				bCollect = true;
			break;
		case KEY_BET:
			if (idle) {
				Applet.ChangeMoveTick(-5, KEY_BET);
				// The bet cycles up to the cap and wraps: with cap index 4 presses give 1, 2, 3,
				// 4, then 0 with the max-bet message.
				if (GetBatIndex() >= GetBatCapIndex()) {
					SetBatIndex(0);
					GameMain.SetErrorLineString(LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_CUR_STAGE_BAT_MAX]);
				} else
					SetBatIndex(GetBatIndex() + 1);
			}
			break;
		case KEY_LINE:
			if (idle) {
				Applet.ChangeMoveTick(-5, KEY_LINE);
				// Lines cycle 1 to 5 and wrap: 3 % 5 + 1 is 4, and 5 % 5 + 1 is 1.
				SetLineCnt((byte) (GetLineCnt() % LINE_MAX + 1));
			}
			break;
		case KEY_MAX:
			if (idle) {
				Applet.ChangeMoveTick(-5, KEY_MAX);
				// Max takes the cap bet on all lines, then FitBet lowers both to what the hero can
				// pay.
				SetBatIndex(GetBatCapIndex());
				SetLineCnt((byte) LINE_MAX);
				FitBet();
			}
			break;
		case KEY_DOUBLE:
			// CanDouble is checked again because the key can arrive after the offer has closed.
			if (CanDouble()) {
				Applet.ChangeMoveTick(-5, KEY_DOUBLE);
				PushStep(STEP_DOUBLE);
			}
			break;
		}
		return true;
	}

	@Override
	public boolean TouchDrag(int x, int y) {
		return false;
	}

	@Override
	public boolean TouchClick(int x, int y) {
		if (step == STEP_BONUS)
			return GameMain.bonusGame.TouchClick(x, y);
		return false;
	}

	@Override
	public boolean TouchRelease(int x, int y) {
		return false;
	}

	//---------------------------------------------------------------- round
	public void PushStep(int s) {
		// The step change waits for the next Update, so this frame's input and drawing finish on
		// the current step.
		pushStep = s;
	}

	/**
	 * Every step change resets tick and rebuilds the touch buttons; entering the double-up also
	 * starts the high-low game.
	 */
	public void ChangeStep(int s) {
		step = s;
		tick = 0;
		if (s == STEP_DOUBLE)
			GameMain.highLowBatting.SetStepState(HighLowBatting.SLOT_MAC_STEP_START, 1);
		GameMain.SetTouch(0, 0);
	}

	private int Base() {
		// Adding this to a sub-step keeps free spins on the 14..17 copies.
		return freeMode ? STEP_FREE : 0;
	}

	public boolean CanDouble() {
		int sub = step >= STEP_FREE ? step - STEP_FREE : step;
		// Double-up needs the result step with the offer open and not yet used, round chips for
		// the hero, money left to the opponent and a non-empty pot.
		return sub == STEP_RESULT && bWaitDouble && !doubleDone && curChipGame > 0
				&& GameMain.GetEnemyMoney() > 0 && moneyManager.GetAllStackExpMoney() > 0;
	}

	public void StartSpin() {
		// A free spin uses one of the spins left and bets nothing.
		if (freeSlotCnt > 0) {
			freeSlotCnt--;
			freeMode = true;
			roundBet = 0;
		} else {
			freeMode = false;
			// When not even one line of the smallest bet can be paid, the stage fails and no spin
			// starts.
			if (!FitBet()) {
				GameMain.StageFail();
				return;
			}
			roundBet = GetTotalBet();
		}
		roundStartMoney = GameMain.GetHeroMoney();
		// the pot of the last round is paid out, so its piles and coin slots start empty
		moneyManager.Init();
		// Collect and CanDouble read these chips, so they start at 0 for each spin.
		curChipGame = curChipEnemy = 0;
		doubleDone = bCollect = bonusPending = bWaitDouble = false;
		winLineMask = 0;
		lastWin = 0;
		// For example a bet of 50 is stacked into the pot, adds 2 (50 / 20) to the jackpot pool
		// and raises the mode's run count by 1 and its point by 50.
		if (roundBet > 0) {
			GameMain.AddStackChip(roundBet, 0);
			// Integer division: a total bet under 20 adds nothing to the pool.
			SetJackpotCnt(GetJackpotCnt() + roundBet / 20);
			if (Applet.playMode == 2) {
				SetOperateSoloRunCnt(GetOperateSoloRunCnt() + 1);
				SetOperateSoloPoint(GetOperateSoloPoint() + (int) roundBet);
			} else {
				SetOperateBattleRunCnt(GetOperateBattleRunCnt() + 1);
				SetOperateBattlePoint(GetOperateBattlePoint() + (int) roundBet);
			}
		}
		// The new stops are chosen now; Paint scrolls toward them and BuildGrid reads them once
		// the last reel stops.
		for (int c = 0; c < REEL_CNT; c++) {
			reelStop[c] = ClbUtil.Rand(REEL_STRIP.length);
			reelRoll[c] = 0;
		}
		Sound.SetEf(Rid.snd_slot_rotate);
		ChangeStep(Base() + STEP_SPIN);
	}

	static int ReelStopTick(int c) {
		// Reels stop in order at ticks 12, 17, 22, 27 and 32.
		return 12 + c * 5;
	}

	/**
	 * Row r of reel c is the strip symbol at reelStop[c] + r, wrapping at the strip's end, so a
	 * stop on the last index shows the last, first and second symbols.
	 */
	public void BuildGrid() {
		for (int c = 0; c < REEL_CNT; c++)
			for (int r = 0; r < ROW_CNT; r++)
				grid[c][r] = REEL_STRIP[(reelStop[c] + r) % REEL_STRIP.length];
	}

	/**
	 * Line wins of grid for the active lines, in chips, for a bet per line. Also counts scatter,
	 * bonus and mission symbols anywhere and marks a line of five sevens.
	 */
	public long EvaluateGrid(long bet) {
		// Lines beyond GetLineCnt keep length 0 and no mask bit, so they pay nothing and are not
		// drawn.
		long sum = 0;
		winLineMask = 0;
		jackpotLine = false;
		for (int l = 0; l < LINE_MAX; l++) {
			winLineLen[l] = 0;
			if (l >= GetLineCnt())
				continue;
			int s = grid[0][LINES[l][0]];
			// A line whose leftmost symbol is scatter, bonus or mission pays nothing.
			if (s > SYM_SEVEN)
				continue;
			int n = 1;
			// The run counts matching symbols from the leftmost reel and ends at the first
			// mismatch.
			while (n < REEL_CNT && grid[n][LINES[l][n]] == s)
				n++;
			if (n >= 3) {
				winLineLen[l] = n;
				winLineMask |= 1 << l;
				// For example four bars at a bet per line of 10 pay PAY[2][1] * 10 = 300 chips.
				sum += PAY[s][n - 3] * bet;
				if (s == SYM_SEVEN && n == REEL_CNT)
					jackpotLine = true;
			}
		}
		// These three are counted anywhere on the grid, not along lines.
		scatterCnt = bonusCnt = missionCnt = 0;
		for (int c = 0; c < REEL_CNT; c++) {
			for (int r = 0; r < ROW_CNT; r++) {
				if (grid[c][r] == SYM_SCATTER) scatterCnt++;
				else if (grid[c][r] == SYM_BONUS) bonusCnt++;
				else if (grid[c][r] == SYM_MISSION) missionCnt++;
			}
		}
		return sum;
	}

	// the reels have stopped: the win is taken from the opponent into the pot
	public void ApplyResult() {
		// The bet per line, as EvaluateGrid and PAY expect it.
		long bet = defaultBettingCnt[GetBatIndex()];
		long totalBet = GetTotalBet();
		long win = EvaluateGrid(bet);
		long lineWin = win;	// big and mega are judged on the spin's own win
		long jackpot = 0;
		boolean mission = false;
		// The whole pool is paid and the stored pool empties.
		if (jackpotLine) {
			// the house pays the pool to the hero in flying coins, apart from the pot
			jackpot = jackpotLeft = GetJackpotCnt();
			SetJackpotCnt(0);
			LaunchJackpotCoins();
		}
		// Mission symbols fill the gauge; on success the gauge restarts from 0 and the win grows
		// by four total bets, e.g. 200 on a total bet of 50.
		if (missionCnt > 0) {
			GameMain.AddMissionGage(missionCnt);
			if (GameMain.CheckSuccessMission()) {
				missionGage = 0;
				mission = true;
				win += totalBet * MISSION_REWARD_X;
				CharacterManager.defaultHeroData.AddSlotMission(1);
				Applet.works.UpdateResult(2);
			}
		}
		// Each trigger adds five more spins to any left.
		if (scatterCnt >= TRIGGER_CNT) {
			freeSlotCnt += FREE_SPIN_CNT;
			GameMain.countBoardY = -10;
		}
		if (bonusCnt >= TRIGGER_CNT)
			bonusPending = true;

		// The win is capped at the opponent's money, e.g. a win of 800 against 300 left takes 300.
		long take = win;
		if (take > GameMain.GetEnemyMoney())
			take = GameMain.GetEnemyMoney();
		lastWin = take;
		if (take > 0) {
			GameMain.AddExpChip(take, 1);
			// The count passed covers the whole pot of this round, bet plus take.
			GameMain.AddChip(roundBet + take);
			effectControl.SetPattern(0, 1, 0, 0, 0, 0);
			GameMain.FaceChange(CharacterManager.FACE_KIND_CRY, 40);
			GameMain.FaceChangeHero(CharacterManager.FACE_H_KIND_SMILE, 40);
			// Big and mega wins are judged on lineWin, so the mission reward alone cannot make
			// one.
			if (lineWin >= totalBet * MEGA_WIN_X) {
				heroResultEff = 9;
				SetEventWithImage(EvtAction.EVEACT_MEGA_WIN, 0, img_txtEff_MegaWin);
				gameInfo.PushState(SlotInfo.INFO_EVT_MEGA, 0, 0);
			} else if (lineWin >= totalBet * BIG_WIN_X) {
				heroResultEff = 7;
				SetEventWithImage(EvtAction.EVEACT_BIG_WIN, 0, img_txtEff_BigWin);
				gameInfo.PushState(SlotInfo.INFO_EVT_BIG, 0, 0);
			} else {
				heroResultEff = 1;
				gameInfo.PushState(SlotInfo.INFO_SCORE_GAIN, 0, 0);
			}
			enemyResultEff = 0;
		} else if (roundBet > 0) {
			GameMain.AddChip_Enemy(roundBet);
			effectControl.SetPattern(1, 1, 0, 0, 0, 0);
			GameMain.FaceChange(CharacterManager.FACE_KIND_SMILE, 40);
			heroResultEff = 0;
			enemyResultEff = 1;
			gameInfo.PushState(SlotInfo.INFO_SCORE_NONE, 0, 0);
		}
		// The event's amount is an int, so a pool above Integer.MAX_VALUE is shown clamped.
		if (jackpot > 0)
			SetEventWithImage(EvtAction.EVEACT_JACKPOT_WON, (int) Math.min(jackpot, Integer.MAX_VALUE), null);
		if (mission)
			SetEventWithImage(EvtAction.EVEACT_SLOT_MISSION, 0, null);
		// The point loses what was taken, after StartSpin added the bet.
		if (Applet.playMode == 2)
			SetOperateSoloPoint(GetOperateSoloPoint() - (int) take);
		else
			SetOperateBattlePoint(GetOperateBattlePoint() - (int) take);
		resultBoard_tick = 40;
	}

	// jackpot coins of at most 32767 each (MoveApplyEffect values are short), as many as the effect
	// list takes; Update sends the rest as coins land. Each pays GameMain.AddCoinHero on landing.
	void LaunchJackpotCoins() {
		MoveApplyEffectManager effects = GameMain.moveApplyEffect;
		// For example a pool of 100000 with room for four effects goes out as 32767, 32767, 32767
		// and 1699.
		while (jackpotLeft > 0 && effects.listCnt < MoveApplyEffectManager.EFFECT_LIST_MAX) {
			int coin = (int) Math.min(jackpotLeft, Short.MAX_VALUE);
			jackpotLeft -= coin;
			effects.AddMoveApplyEffect(COIN_X, BOARD_Y + GameMain.board_draw_y, COIN_X, BOTTOM_Y - 180, MoveApplyEffectManager.EFFECT_JACKPOT, 0, coin, 0, 0, 0);
		}
	}

	// EvtAction draws ppImg[0] for big and mega wins
	void SetEventWithImage(int kind, int amount, myImage img) {
		// The event just added is the last live part; the image is attached only when the list is
		// non-empty.
		GameMain.SetEvent(kind, 0, amount, 0, 0, 0, 0, 0);
		if (img != null && GameMain.gameEvent.eventCnt > 0)
			GameMain.gameEvent.eventPart[GameMain.gameEvent.eventCnt - 1].ppImg[0] = img;
	}

	// the pot goes to whoever collects this round (HighLowBatting swaps the two on a loss)
	public void Collect() {
		// The pot goes to side 0 when the hero has round chips, otherwise to side 1.
		if (moneyManager.GetAllStackExpMoney() > 0)
			GameMain.GainChipStackExp(curChipGame > 0 ? 0 : 1);
		bWaitDouble = false;
		ChangeStep(Base() + STEP_PAY);
	}

	// the pot is paid: count the spin and check the ends of the stage
	public void EndRound() {
		// The net change counts the whole round, e.g. 1000 at the spin and 1200 now gives +200.
		GameMain.ResultPlusMinusChip(GameMain.GetHeroMoney() - roundStartMoney, 0);
		curChipGame = curChipEnemy = 0;
		freeMode = false;
		// The play record is saved after every round.
		Applet.SaveFile(12, 0, 0);
		// With free spins left the step is STEP_FREE, whose Update starts the next spin after 15
		// ticks.
		ChangeStep(freeSlotCnt > 0 ? STEP_FREE : STEP_IDLE);
		// An opponent out of money clears the stage; otherwise, with no free spins left, a hero
		// who cannot pay one line of the smallest bet fails it.
		if (GameMain.GetEnemyMoney() <= 0)
			GameMain.StageClear();
		else if (freeSlotCnt == 0 && !FitBet())
			GameMain.StageFail();
	}

	@Override
	public int Update() {
		// These run before the game-state check, so piles, info and effects keep animating while
		// the round is held.
		moneyManager.Update();
		gameInfo.Update();
		effectControl.tick++;
		if (GameMain.gameState != GameMain.GAME_STATE_RUN)
			return 0;

		tick++;
		// A pushed step is applied before any step logic, so that logic sees the new step with
		// tick 0.
		if (pushStep >= 0) {
			int s = pushStep;
			pushStep = -1;
			ChangeStep(s);
		}
		if (step != STEP_DOUBLE && bottom_offset_bat > 0)
			bottom_offset_bat = bottom_offset_bat * 3 / 4;
		if (resultBoard_tick > 0)
			resultBoard_tick--;
		// Called every Update so that coins keep leaving as effect slots free up.
		LaunchJackpotCoins();
		// An open payout table holds the round; the closing state ends after 15 ticks and releases
		// the table's image.
		if (payoutState > 0) {
			payTick++;
			if (payoutState == 2 && payTick > 15) {
				payoutState = 0;
				GameMain.TempImageDelete(1);
				GameMain.SetTouch(0, 0);
			}
			return 0;
		}

		switch (step) {
		case STEP_BONUS:
			// Bonus and double-up run their own games and return to the result step when they
			// report 1.
			if (GameMain.bonusGame.UpdateGame() == 1)
				ChangeStep(Base() + STEP_RESULT);
			return 0;
		case STEP_DOUBLE:
			if (GameMain.highLowBatting.Update() == 1) {
				doubleDone = true;
				ChangeStep(Base() + STEP_RESULT);
			}
			return 0;
		}

		switch (step >= STEP_FREE ? step - STEP_FREE : step) {
		case STEP_IDLE:
			// The free idle step starts the next spin by itself after 15 ticks.
			if (step == STEP_FREE && tick > 15)
				StartSpin();
			break;
		case STEP_SPIN:
			// Each reel scrolls 45 pixels per tick up to and including its stop tick, so reel 0
			// rolls 12 times, 540 pixels.
			for (int c = 0; c < REEL_CNT; c++) {
				if (tick <= ReelStopTick(c))
					reelRoll[c] += 45;
				if (tick == ReelStopTick(c))
					Sound.SetEf(Rid.snd_water_drip);
			}
			// At tick 33, after the last reel stops, the grid is built from the stops and the
			// result applied.
			if (tick > ReelStopTick(REEL_CNT - 1)) {
				BuildGrid();
				ApplyResult();
				ChangeStep(Base() + STEP_RESULT);
			}
			break;
		case STEP_RESULT:
			// wait for the coins to land and for the win shows
			if (tick < 20 || moneyManager.GetAllMoveCnt() > 0 || !GameMain.gameEvent.CheckAutoProcess()
					|| jackpotLeft > 0 || GameMain.moveApplyEffect.listCnt > 0)
				break;
			// A pending bonus game runs before the double-up offer and returns to this step when
			// done.
			if (bonusPending) {
				bonusPending = false;
				GameMain.bonusGame.Init(defaultBettingCnt[GetBatIndex()], BONUS_PULL_CNT, 0);
				ChangeStep(STEP_BONUS);
				break;
			}
			// The offer opens once per round; SetTouch runs after the flag is set, so CanDouble
			// holds and the button is added.
			if (!bWaitDouble) {
				bWaitDouble = true;
				waitTick = 0;
				GameMain.SetTouch(0, 0);	// adds the double button
			}
			// the double-up is offered for about four seconds; spin collects at once
			if (CanDouble() && !bCollect && ++waitTick < 80)
				break;
			// Reached when double-up is not possible, spin was pressed, or 80 waiting ticks have
			// passed.
			Collect();
			break;
		case STEP_PAY:
			// The round ends only once the pot is empty and no coins are moving.
			if (moneyManager.GetAllStackExpMoney() > 0 || moneyManager.GetAllMoveCnt() > 0)
				break;
			EndRound();
			break;
		}
		return 0;
	}

	//---------------------------------------------------------------- drawing
	static int RowY(int by, int r) {
		// Row 1 is the board centre, so rows 0 and 2 lie one cell above and below.
		return by + (r - 1) * CELL;
	}

	static int ColX(int c) {
		// Reel 2 is centred, so reel 0 sits at lcd_cw - 260 and reel 4 at lcd_cw + 260.
		return Graph.lcd_cw + (c - 2) * CELL;
	}

	@Override
	public void Paint() {
		int by = BOARD_Y + GameMain.board_draw_y;
		int sub = step >= STEP_FREE ? step - STEP_FREE : step;

		Applet.DrawMoneyAndUnit(GameMain.aniMoneyEneCur, Graph.lcd_w - 30, 330, 2, 1, 0xffff, -4, Applet.imgNumber_Aura, 14, 15, 100, 100, null, true);
		Graph.DrawImage(img_board, Graph.lcd_cw, by, 0, 0, 0, 1, 1, 0, null);

		// Clipped to the 650 x 390 symbol window so that scrolled symbols do not spill past the
		// board.
		Graph.SetClip(Graph.lcd_cw, by, CELL * REEL_CNT, CELL * ROW_CNT, 1, 1);
		int len = REEL_STRIP.length;
		for (int c = 0; c < REEL_CNT; c++) {
			if (sub == STEP_SPIN && tick <= ReelStopTick(c)) {
				// the strip scrolls down; reelRoll is the distance in pixels
				int idx = ((reelStop[c] - reelRoll[c] / CELL) % len + len) % len;
				int off = reelRoll[c] % CELL;
				// Starting at row -1 fills the gap that the offset opens above the top row.
				for (int r = -1; r < ROW_CNT; r++)
					Graph.DrawImage(img_symbol, ColX(c), RowY(by, r) + off, REEL_STRIP[(idx + r + len) % len], 0, 0, 1, 1, 0, null);
			} else {
				for (int r = 0; r < ROW_CNT; r++)
					Graph.DrawImage(img_symbol, ColX(c), RowY(by, r), REEL_STRIP[(reelStop[c] + r) % len], 0, 0, 1, 1, 0, null);
			}
		}
		Graph.ResetClip();

		// win lines blink while the result is shown
		if ((sub == STEP_RESULT || sub == STEP_PAY) && winLineMask != 0 && (tick / 5) % 2 == 0) {
			// Lines blink on for 5 ticks and off for 5.
			Graph.SetColor(0xffffff00);
			for (int l = 0; l < LINE_MAX; l++) {
				if ((winLineMask & (1 << l)) == 0)
					continue;
				for (int c = 0; c < REEL_CNT; c++) {
					// Frames mark only the matched run, while the connecting line runs across all
					// five reels.
					if (c < winLineLen[l])
						Graph.DrawImage(img_lineRect, ColX(c), RowY(by, LINES[l][c]), 0, 0, 0, 1, 1, 0, null);
					if (c < REEL_CNT - 1)
						Graph.DrawLine(ColX(c), RowY(by, LINES[l][c]), ColX(c + 1), RowY(by, LINES[l][c + 1]));
				}
			}
		}

		// Solo mode (playMode 2) places the info panel differently.
		if (Applet.playMode == 2)
			gameInfo.Paint(200, 400 + GameMain.board_draw_y);
		else
			gameInfo.Paint(250, 430 + GameMain.board_draw_y);
		gameInfo.DrawStackMoney(moneyManager.GetAllStackExpMoney(), Graph.lcd_w - 130, 520 + GameMain.board_draw_y, null);

		GameMain.DrawPayoutAndClr();
		GameMain.DrawMissionGage(img_missionFrame, 0);

		// The bottom bar follows the board offset and slides with bottom_offset_bat.
		int y = BOTTOM_Y + GameMain.board_draw_y + bottom_offset_bat;
		Applet.DrawMoneyAndUnit(GameMain.aniMoneyCur, 30, y - 180, 0, 1, 0xffff, -4, Applet.imgNumber_Aura, 14, 15, 100, 100, null, true);
		Applet.DrawImageScaleByMoveTick(img_btnLine, BTN_LINE_X, y, 0, 0, 0, 1, 1, 0, null, KEY_LINE, 0, 0, 0);
		Applet.DrawImageScaleByMoveTick(img_btnBet, BTN_BET_X, y, 0, 0, 0, 1, 1, 0, null, KEY_BET, 0, 0, 0);
		Applet.DrawImageScaleByMoveTick(img_btnMax, BTN_MAX_X, y, 0, 0, 0, 1, 1, 0, null, KEY_MAX, 0, 0, 0);
		Applet.DrawImageScaleByMoveTick(img_btnSpin, BTN_SPIN_X, y, 0, 0, 0, 1, 1, 0, null, KEY_SPIN, 0, 0, 0);
		Graph.DrawNum(Applet.imgNumber_chip_middle, BTN_LINE_X, y + 80, 0, GetLineCnt(), 1, 1, -4, false);
		Graph.DrawNum(Applet.imgNumber_chip_middle, BTN_BET_X, y + 80, 0, defaultBettingCnt[GetBatIndex()], 1, 1, -4, false);
		// The total bet, bet per line times lines, is shown under the max button.
		Graph.DrawNum(Applet.imgNumber_chip_middle, BTN_MAX_X, y + 80, 0, GetTotalBet(), 1, 1, -4, false);
		if (CanDouble())
			Applet.DrawImageScaleByMoveTick(GameMain.highLowBatting.img_btnDouble, Graph.lcd_cw, DOUBLE_Y, 0, 0, 0, 1, 1, 0, null, KEY_DOUBLE, 0, 0, 0);

		effectControl.Draw();

		// Bonus and double-up overlays are drawn over the slot board.
		if (step == STEP_BONUS)
			GameMain.bonusGame.PaintGame();
		else if (step == STEP_DOUBLE)
			GameMain.highLowBatting.Paint();

		// The payout table goes on top of everything, in its closing form while payoutState is 2.
		if (payoutState > 0)
			GameMain.DrawPayoutTable(Graph.lcd_cw, Graph.lcd_ch + 670, payoutState == 2 ? GameMain.GAME_STATE_NORMAL : 1, payTick);
	}

	@Override
	public void DrawEffect() {
		GameMain.EVE_Draw();
	}

	//---------------------------------------------------------------- chips of the round
	@Override
	public void AddCurChip_Game(long add) {
		// GameMain raises the hero's round chips here; Collect and CanDouble test the total.
		curChipGame += add;
	}
	@Override
	public void AddChipCount_Game(long add) {
		chipCountGame += add;
	}
	public void AddCurChip_Enemy(long add) {
		curChipEnemy += add;
	}
	public void AddChipCount_Enemy(long add) {
		chipCountEnemy += add;
	}
	public long GetCurChip_Game() {
		return curChipGame;
	}
	public void SetCurChip_Game(long v) {
		curChipGame = v;
	}
	public long GetCurChip_Enemy() {
		return curChipEnemy;
	}
	public void SetCurChip_Enemy(long v) {
		curChipEnemy = v;
	}
	public int GetFreeSlotCnt_Game() {
		return freeSlotCnt;
	}

	//---------------------------------------------------------------- mission
	@Override
	public void AddMissionGageCnt_Game(int add) {
		// The gauge grows here, and ApplyResult resets missionGage to 0 after a success.
		missionGage += add;
	}
	@Override
	public int GetMissionGageCnt_Game() {
		return missionGage;
	}
	@Override
	public int GetMissionGageMaxCnt_Game() {
		return MISSION_MAX;
	}
	@Override
	public int GetStepState() {
		return 1;
	}

	//---------------------------------------------------------------- bets
	public int GetBatIndex() {
		// Solo mode (playMode 2) keeps its own bet index; every other mode uses the battle index.
		return Applet.playMode == 2 ? GetBatIndexSolo() : GetBatIndexBattle();
	}

	public void SetBatIndex(int i) {
		if (Applet.playMode == 2)
			SetBatIndexSolo((byte) i);
		else
			SetBatIndexBattle((byte) i);
	}

	// highest bet index allowed: the stage cap (battle, solo) or the invite's bet (event)
	public int GetBatCapIndex() {
		int stage = CharacterManager.defaultHeroData.GetCurStageStory();
		// The story stage is clamped into the cap tables' range before lookup.
		if (stage < 0) stage = 0;
		else if (stage >= CharacterManager.WOMAN_MAXNUM) stage = 49;
		int cap;
		if (Applet.playMode == 0)
			cap = CharacterManager.battingMaxBattle[stage];
		else if (Applet.playMode == 1)
			cap = Applet.inviteData.curInviteData.GetBatCnt();
		else
			cap = CharacterManager.battingMaxSolo[stage];
		// idx is the largest bet not above the cap, e.g. cap 700 gives index 5 (bet 500); a cap
		// below the smallest bet leaves index 0.
		int idx = 0;
		for (int i = 0; i < defaultBettingCnt.length; i++)
			if (defaultBettingCnt[i] <= cap)
				idx = i;
		return idx;
	}

	public long GetTotalBet() {
		// The long product keeps the total exact, e.g. 10000 on 5 lines is 50000.
		return (long) defaultBettingCnt[GetBatIndex()] * GetLineCnt();
	}

	// clamps the bet to the cap, then lowers bet and lines until the hero can pay; false if not even one line of the smallest bet
	public boolean FitBet() {
		// An index outside 0..cap jumps to the cap first; e.g. with 120 chips, index 4 on 5 lines
		// drops to index 2 (50); with 3 chips lines drop to 3; with 0 chips it ends at one line
		// and returns false.
		int idx = GetBatIndex();
		if (idx < 0 || idx > GetBatCapIndex())
			SetBatIndex(GetBatCapIndex());
		long money = GameMain.GetHeroMoney();
		while (GetTotalBet() > money && GetBatIndex() > 0)
			SetBatIndex(GetBatIndex() - 1);
		while (GetTotalBet() > money && GetLineCnt() > 1)
			SetLineCnt((byte) (GetLineCnt() - 1));
		return GetTotalBet() <= money;
	}

	public void InitOperationByApply(int playMode) {
		// playMode 2 resets the solo counters; any other value resets the battle counters.
		if (playMode == 2) {
			SetOperateSoloPoint(0);
			SetOperateSoloRunCnt(0);
			SetOperateSoloNext((byte) 0);
		} else {
			SetOperateBattlePoint(0);
			SetOperateBattleRunCnt(0);
			SetOperateBattleNext((byte) 0);
		}
	}

	//---------------------------------------------------------------- play record (file kind 12)
	@Override
	public boolean SaveFile(int kind, int index1, int index2) {
		return Applet.SaveFile(kind, index1, index2);
	}

	@Override
	public boolean LoadFile(int kind, int index1, int index2) {
		return Applet.LoadFile(kind, index1, index2);
	}

	@Override
	public boolean DeleteFile(int kind, int index1, int index2) {
		// Deleting the record writes the defaults in its place instead of removing the file.
		InitPlayData();
		return Applet.SaveFile(kind, index1, index2);
	}

	// same order as SavedGameData's play list
	public void SaveData() {
		// Values are written unpacked through the getters, and LoadData packs them again through
		// the setters.
		ClbRms.writeByte(GetLineCnt());
		ClbRms.writeByte(GetBatIndexBattle());
		ClbRms.writeByte(GetBatIndexSolo());
		ClbRms.writeLong(GetJackpotCnt());
		ClbRms.writeInt(GetOperateSoloPoint());
		ClbRms.writeInt(GetOperateSoloRunCnt());
		ClbRms.writeByte(GetOperateSoloNext());
		ClbRms.writeInt(GetOperateBattlePoint());
		ClbRms.writeInt(GetOperateBattleRunCnt());
		ClbRms.writeByte(GetOperateBattleNext());
		ClbRms.writeByte(GetOperateBattleApplyCnt());
	}

	public void LoadData() {
		SetLineCnt((byte) ClbRms.readByte());
		SetBatIndexBattle((byte) ClbRms.readByte());
		SetBatIndexSolo((byte) ClbRms.readByte());
		SetJackpotCnt(ClbRms.readLong());
		SetOperateSoloPoint(ClbRms.readInt());
		SetOperateSoloRunCnt(ClbRms.readInt());
		SetOperateSoloNext((byte) ClbRms.readByte());
		SetOperateBattlePoint(ClbRms.readInt());
		SetOperateBattleRunCnt(ClbRms.readInt());
		SetOperateBattleNext((byte) ClbRms.readByte());
		SetOperateBattleApplyCnt((byte) ClbRms.readByte());
	}

	/**
	 * Each field is held packed with Applet.testValue, so the raw fields must be reached only
	 * through these getter and setter pairs.
	 */
	public byte GetLineCnt() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, lineCnt); }
	public void SetLineCnt(byte v) { lineCnt = ClbUtil.PackValueCipher(Applet.testValue, v); }
	public byte GetBatIndexBattle() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, batIndexBattle); }
	public void SetBatIndexBattle(byte v) { batIndexBattle = ClbUtil.PackValueCipher(Applet.testValue, v); }
	public byte GetBatIndexSolo() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, batIndexSolo); }
	public void SetBatIndexSolo(byte v) { batIndexSolo = ClbUtil.PackValueCipher(Applet.testValue, v); }
	public long GetJackpotCnt() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, jackpotCnt); }
	public void SetJackpotCnt(long v) { jackpotCnt = ClbUtil.PackValueCipher(Applet.testValue, v); }
	public int GetOperateSoloPoint() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, operateSoloPoint); }
	public void SetOperateSoloPoint(int v) { operateSoloPoint = ClbUtil.PackValueCipher(Applet.testValue, v); }
	public int GetOperateSoloRunCnt() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, operateSoloRunCnt); }
	public void SetOperateSoloRunCnt(int v) { operateSoloRunCnt = ClbUtil.PackValueCipher(Applet.testValue, v); }
	public byte GetOperateSoloNext() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, operateSoloNext); }
	public void SetOperateSoloNext(byte v) { operateSoloNext = ClbUtil.PackValueCipher(Applet.testValue, v); }
	public int GetOperateBattlePoint() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, operateBattlePoint); }
	public void SetOperateBattlePoint(int v) { operateBattlePoint = ClbUtil.PackValueCipher(Applet.testValue, v); }
	public int GetOperateBattleRunCnt() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, operateBattleRunCnt); }
	public void SetOperateBattleRunCnt(int v) { operateBattleRunCnt = ClbUtil.PackValueCipher(Applet.testValue, v); }
	public byte GetOperateBattleNext() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, operateBattleNext); }
	public void SetOperateBattleNext(byte v) { operateBattleNext = ClbUtil.PackValueCipher(Applet.testValue, v); }
	public byte GetOperateBattleApplyCnt() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, operateBattleApplyCnt); }
	public void SetOperateBattleApplyCnt(byte v) { operateBattleApplyCnt = ClbUtil.PackValueCipher(Applet.testValue, v); }
}
