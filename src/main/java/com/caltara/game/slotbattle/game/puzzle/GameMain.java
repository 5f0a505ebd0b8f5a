/*
 * Runs one slot battle session as static functions over shared static state. It builds touch
 * buttons and key handling for each game state, advances timers and money counters each frame,
 * paints the table and state overlays, and applies stage clear or fail results. The state machine
 * has two layers: gameState picks the screen (ready, run, confirm popup, clear, all-in, result),
 * while runState is a short transition timer, RUN for a slide-in and NORMAL for a slide-out that
 * ends by switching to pushGameState. Most work is forwarded to curGame, which LoadClass creates
 * once, so initialize and LoadResource must run before Update, Paint or the touch handlers. Hero
 * and enemy money goes through accessors that pick the store by Applet.playMode, and every change
 * also retargets the animated display values.
 */
package com.caltara.game.slotbattle.game.puzzle;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.EffectList;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.GameEvtAction;
import com.caltara.game.slotbattle.cdata.GameInterface;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.data.CharacterControl;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.game.Game_Popup;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.game.MoveApplyEffectManager;
import com.caltara.game.slotbattle.lib.AniContainer;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.ClbTextData;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.KeyAniManager;
import com.caltara.game.slotbattle.lib.PixelOp;
import com.caltara.game.slotbattle.lib.myImage;

public class GameMain {

	/**
	 * Game state ids; runState reuses RUN and NORMAL as transition timers and READY as idle. PAUSE
	 * shares value 2 with NORMAL, so any test for one also matches the other.
	 */
	public static final int GAME_STATE_READY 			= 0;
	public static final int GAME_STATE_RUN 				= 1;
	public static final int GAME_STATE_NORMAL 			= 2;
	public static final int GAME_STATE_PAUSE 			= 2;
	public static final int GAME_STATE_END 				= 3;
	public static final int GAME_STATE_CLEAR 			= 4;
	public static final int GAME_STATE_ALLIN 			= 5;
	public static final int GAME_STATE_PLAYRESULT 		= 6;
	public static final int GAME_STATE_MAXNUM 			= 7;
	
	public static final int REWARD_INSTALL_CNT			= 60;
	public static final int TEMP_IMG_MAXNUM				= 5;
	public static final int TOUCH_GAGE_MAXNUM 			= 5000;

	public static final int TIP_MAXNUM					= 3;

	/**
	 * Offset from the screen bottom for the mission gauge; GetMissionGagePosY and DrawMissionGage
	 * both read it together with board_draw_y.
	 */
	public static int ui_draw_y;
	public static final int BET_CHIP_MAXNUM				= 5;
	/**
	 * Frames left for a chip animation; ApplyAddChipCountDirect sets it to 3 and Update counts it
	 * down to 0.
	 */
	public static int chipAniCnt;
	/**
	 * Each Inc is the step Update adds to its Gap on even ticks until the Gap crosses 0;
	 * AddCoinEnemy sets the enemy pair, and AddCoinHero clears the hero pair.
	 */
	public static long comChipInc;
	public static long myChipInc;
	public static long comChipGap;
	public static long myChipGap;
	/**
	 * Frames a change highlight stays on; AddCoinHero sets the hero one to 15 and Update counts
	 * both down to 0.
	 */
	public static int comChipChange_tick;
	public static int myChipChange_tick;
	
	/**
	 * Displayed money rolls from Cur toward Target by Gap each frame in Update; SetMoneyTargetHero
	 * and SetMoneyTargetEnemy compute the Gap, and initialize snaps Cur to Target.
	 */
	public static long aniMoneyCur, aniMoneyTarget;
	public static long aniMoneyEneCur, aniMoneyEneTarget;
	public static long aniMoneyEneGap, aniMoneyGap;
	/**
	 * gameState selects the screen and its logic; gameState_tick counts frames since the last
	 * ChangeGameState or since ALLIN enters step 1, and gameStateSub is a per-state step reset to
	 * 0 on each change.
	 */
	public static int gameState;
	public static int gameState_tick;
	public static int gameStateSub;

	/**
	 * Transition timer: RUN lasts 5 frames and then falls to READY (idle), NORMAL lasts 5 frames
	 * and then applies pushGameState. InputKey ignores keys while it is RUN or NORMAL.
	 */
	public static int runState;
	public static int runState_tick;

	/**
	 * State that Update applies through ChangeGameState when the NORMAL transition started by
	 * PushGameState runs out.
	 */
	public static int pushGameState;
	/**
	 * Per-state scratch images: slot 0 holds the opponent portrait for the confirm and all-in
	 * popups, slot 1 the payout help image. ChangeGameState and SetPayoutTable clear all of them
	 * before loading.
	 */
	public static myImage[] imgTemp = new myImage[TEMP_IMG_MAXNUM];
	public static AniContainer aniTemp;

	/**
	 * Highlighted key and its remaining frames, set by SetPressKey; initialize sets the key to -1,
	 * meaning none.
	 */
	public static int press_tick;
	public static int press_key;

	/**
	 * Frames left for the error line; SetErrorLineString starts it at 70 unless given another
	 * count, and DrawErrorLine fades it at both ends.
	 */
	public static int tick_errorLineView;
	public static String errorStr;

	public static int runStartTick;
	public static long startMedalTime;
	public static long beforeMedalTime;
	
	public static int stepStore;
	/**
	 * Step inside the result popup: 0 while it shows, 1 after the close key, which plays the
	 * slide-out and then returns to RUN.
	 */
	public static int stepLevel;
	/**
	 * scoreBoardY and countBoardY stay at 0 until set elsewhere; once nonzero, Update grows each
	 * by one per frame.
	 */
	public static int scoreBoardY;
	public static int countBoardY;
	/**
	 * Shared table images, loaded together in LoadResource only while imgBtnClr is null and
	 * released in FreeResource.
	 */
	public static myImage imgBtnClr, imgPayout;
	public static myImage img_scoreBoard, img_countBoard, img_num_digit;
	public static myImage img_lightSpot, img_goldCoinRot;
	public static AniContainer aniLightBeam;
	
	/**
	 * curGame is the game the wrappers forward to; gameRill15 points at the same object for calls
	 * that need its concrete type.
	 */
	public static GameInterface curGame;
	public static Game_Rill15 gameRill15;
	public static int gameKind;

	/**
	 * Fixed pool of EFFECT_LIST_MAXNUM effect slots; the first effectListCount entries are live,
	 * kept packed by AddEffectList and UpdateEffectList.
	 */
	public static EffectList[] effectList;
	public static final byte EFFECT_MAXNUM = 1;
	public static final byte EFFECT_LIST_MAXNUM = 30;
	public static int effectListCount = 0;

	/**
	 * Event runner stepped by EVE_Control while it holds events and drawn by EVE_Draw.
	 */
	public static GameEvtAction gameEvent = new GameEvtAction();
	public static BonusGame bonusGame = new BonusGame();
	public static HighLowBatting highLowBatting = new HighLowBatting();

	// result counters are kept packed with Applet.testValue
	private static long resStackGainChip;
	/**
	 * Chips won since the last result popup, reset to 0 when the popup closes; resStackGainChip
	 * keeps the running total and is reset only by InitStructure.
	 */
	private static long resGainChip;
	/**
	 * Number of ResultPlusMinusChip calls; each multiple of RESULT_RILL_CNT opens the result
	 * popup.
	 */
	private static int resRillRotCnt;

	/**
	 * Spins per result popup; InitStructure lowers it to 50 when Applet.language is 0.
	 */
	public static int RESULT_RILL_CNT = 100;
	
	public static MoveApplyEffectManager moveApplyEffect = new MoveApplyEffectManager();
	/**
	 * Frames the mission gauge flashes after AddMissionGage sets it to 5.
	 */
	public static int missionGageChangeTick = 0;
	/**
	 * Vertical board offset; the READY state slides it down by 20 a frame until it reaches 0.
	 */
	public static int board_draw_y;

	/**
	 * Nine poker hand names, ordered from lowest to highest.
	 */
	public static String[] cardJockboName =
	{
		"ONE PAIR",
		"TWO PAIR",
		"3 OF A CARD",
		"STRAIGHT",
		"FLUSH",
		"FULL HOUSE",
		"4 OF A CARD",
		"STRAIGHT FLUSH",
		"ROYAL FLUSH",
	};

	/**
	 * Eight bet steps, each ten times the one before, from 10 to 100000000.
	 */
	public static int[] moneyBetSplit = { 10, 100,	1000,	10000,	100000,	1000000,	10000000,	100000000, };

	public static void init() {		
	
	}
	
	public static void SetResRillRotCnt(int cnt) {
		resRillRotCnt = ClbUtil.PackValueCipher(Applet.testValue,cnt);
	}

	public static int GetResRillRotCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue,resRillRotCnt);
	}

	/**
	 * Reads, adds and repacks, so the packed field is never changed directly; the two Add methods
	 * below work the same way.
	 */
	public static void AddResRillRotCnt(int add) {
		SetResRillRotCnt(GetResRillRotCnt()+add);
	}

	public static void SetResGainChip(long cnt) {
		resGainChip = ClbUtil.PackValueCipher(Applet.testValue,cnt);
	}

	public static long GetResGainChip() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue,resGainChip);
	}

	public static void AddResGainChip(long add) {
		SetResGainChip(GetResGainChip()+add);
	}	

	public static void SetResStackGainChip(long cnt) {
		resStackGainChip = ClbUtil.PackValueCipher(Applet.testValue,cnt);
	}

	public static long GetResStackGainChip() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue,resStackGainChip);
	}

	public static void AddResStackGainChip(long add) {
		SetResStackGainChip(GetResStackGainChip()+add);
	}	

	/**
	 * Builds the touch buttons for the current gameState; the gamestate argument reaches curGame
	 * only in RUN. Every other state starts from TouchScreen.initTouch, so earlier buttons are
	 * dropped. Does nothing before LoadClass.
	 */
	public static void SetTouch(int gamestate, int runstate) {

		if(curGame == null)
			return;
		if(gameState == GAME_STATE_RUN){
			curGame.SetTouch(gamestate);
		}
		else if (gameState == GAME_STATE_PLAYRESULT){
			// Result popup: a single button with id 17, the key InputKey takes to close it,
			// centered near the bottom.
			TouchScreen.initTouch();
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					17, 
					Graph.lcd_cw, 
					Graph.lcd_h - (120 + 150), 
					280, 
					120,
					1,
					1,
					0, 1);
		}
		else if (gameState == GAME_STATE_NORMAL){
			// Confirm popup: id 16 on the left and 17 on the right, 300 pixels apart below center;
			// InputKey maps 17 back to RUN and 16 to END.
			TouchScreen.initTouch();
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					16, 
					Graph.lcd_cw-150, 
					Graph.lcd_ch + 200, 
					280, 
					120,
					1,
					1,
					0, 0);			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					17, 
					Graph.lcd_cw+150, 
					Graph.lcd_ch + 200, 
					280, 
					120,
					1,
					1,
					0, 0);
		}
		else {
			// Any other state gets one button with id 16 over the whole screen, so a tap anywhere
			// reports a key; in ALLIN step 1 any key ends the game.
			TouchScreen.initTouch();
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					16, 
					0, 
					0, 
					Graph.lcd_w, 
					Graph.lcd_h, 
					0,0,0,0);						
		}				
	}

	/**
	 * Appends the table's fixed buttons without calling initTouch, so the caller must clear or
	 * build the list first. Button 10 at (40,40) and button 17 at (lcd_w-40,40) sit under the
	 * payout and close images that DrawPayoutAndClr draws at those places; playMode 2 uses its own
	 * layout for the rest.
	 */
	public static void SetBaseTouch(){
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(
				10, 
				70-30, 
				70-30, 
				80,
				80,
				1,1,0,0);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(
				17, 
				Graph.lcd_w - 70+30, 
				70-30, 
				80,
				80,
				1,1,0,0);

		if (Applet.playMode == 2) {
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					11,		
					Graph.lcd_cw - 180, 
					Graph.lcd_h - 705, 						
					60,
					60,
					1,1,0,0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					5,	
					Graph.lcd_cw - 200,					
					Graph.lcd_h - 870,
					60,
					60,
					1,1,0,0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					6,	
					Graph.lcd_cw + 310,
					Graph.lcd_h - 940, 
					80,
					80,
					1,1,0,0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					6,	
					Graph.lcd_cw + 310 - 650,
					Graph.lcd_h - 940, 
					80,
					80,
					1,1,0,1);
		}else{
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					5,			
					Graph.lcd_cw - 205, 
					Graph.lcd_h - 875,
					60,
					60,
					1,1,0,0);			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					6,	
					Graph.lcd_cw + 310,
					Graph.lcd_h - 1035, 
					80,
					80,
					1,1,0,0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					6,	
					Graph.lcd_cw + 310 - 650,
					Graph.lcd_h - 1035, 
					80,
					80,
					1,1,0,1);
		}
	}

	/**
	 * Forwards to curGame and returns 0 when no game is loaded.
	 */
	public static int CheckButton(int inState, int inFinger) {

		if(curGame == null)
			return 0;
		return curGame.CheckButton(inState, inFinger);
	}

	/**
	 * The three file wrappers report false when no game is loaded.
	 */
	public static boolean SaveFile(int FILESAVE_KIND, int index1, int index2) {
		if(curGame == null)
			return false;

		return curGame.SaveFile(FILESAVE_KIND, index1, index2);
	}	

	public static boolean LoadFile(int FILESAVE_KIND, int index1, int index2) {
		if(curGame == null)
			return false;

		return curGame.LoadFile(FILESAVE_KIND, index1, index2);
	}	

	public static boolean DeleteFile(int FILESAVE_KIND, int index1, int index2) {
		if(curGame == null)
			return false;
		return curGame.DeleteFile(FILESAVE_KIND, index1, index2);
	}	

	/**
	 * Runs the game's own Initialize with 0; does nothing before LoadClass.
	 */
	public static void GameInitialize() {
		if(curGame == null)
			return;
		curGame.Initialize(0);
	}

	/**
	 * Resets the three result counters to 0 and, when language is 0, makes the result popup come
	 * every 50 spins instead of 100.
	 */
	public static void InitStructure() {
		if(Applet.language == 0)
			RESULT_RILL_CNT = 50;
		SetResRillRotCnt(0);
		SetResGainChip(0);
		SetResStackGainChip(0);
	}

	/**
	 * Stores the kind but creates a Game_Rill15 only on the first call; later calls keep the
	 * existing game whatever the kind.
	 */
	public static void LoadClass(int game_kind) {
		gameKind = game_kind;
		if (curGame == null) {
			curGame = gameRill15 = new Game_Rill15();	
		}		
	}

	/**
	 * Resets the per-session counters and ends in READY, which plays the opening sound and the
	 * opponent's voice, so the current enemy's character entry must be available.
	 */
	public static void initialize(int game_kind) {
		LoadClass(game_kind);

		missionGageChangeTick = 0;
		press_tick = 0;
		press_key = -1;
		stepStore = 0;
		chipAniCnt = 0;

		scoreBoardY = 0;
		countBoardY = 0;
		board_draw_y = 0; 


		comChipInc = 0;
		myChipInc = 0;
		comChipGap = 0;
		myChipGap = 0;
		comChipChange_tick = 0;
		myChipChange_tick = 0;
				
		// Display values start equal to the real amounts, so nothing rolls at the start.
		aniMoneyCur = aniMoneyTarget = GetHeroMoney();
		aniMoneyEneCur = aniMoneyEneTarget = GetEnemyMoney();
		aniMoneyEneGap = aniMoneyGap = 0L;
		gameEvent.init();

		ChangeGameState(GAME_STATE_READY);
	}

	/**
	 * Loads the session resources. curGame must already exist, so initialize or LoadClass comes
	 * first. Always returns true.
	 */
	public static boolean LoadResource(int tableCnt) {
		Applet.bPlaying = true;

		// The effect pool is built once and kept across sessions; FreeResource does not drop it.
		if (effectList == null) {
			effectList = new EffectList[EFFECT_LIST_MAXNUM];
			for (int i = 0; i < EFFECT_LIST_MAXNUM; i++) {
				effectList[i] = new EffectList();
			}
		}

		Applet.MakeBackImage(1,CharacterManager.curEnemyIndex,0);
		// Only imgBtnClr is tested, so the whole group, the bonus game included, loads once until
		// FreeResource nulls it.
		if (imgBtnClr == null) {
			imgBtnClr		= ClbLoader.CreateImage(Rid.i_btn_slot_close, 0, 0);
			imgPayout		= ClbLoader.CreateImage(Rid.i_btn_slot_question, 0, 0);
			img_lightSpot	= ClbLoader.CreateImage(Rid.i_slot_light_spot, 15, 0);
			img_scoreBoard	= ClbLoader.CreateImage(Rid.i_play_scoreboard, 0, 0);
			img_countBoard	= ClbLoader.CreateImage(Rid.i_play_countboard, 0, 0);
			img_num_digit	= ClbLoader.CreateImage(Rid.i_number_digit_yellow, 0, 0);
			img_goldCoinRot = ClbLoader.CreateImage(Rid.i_gold_coin_rotate, 0, 0);
			aniLightBeam	= ClbLoader.CreateAniContainer(Rid.a_lightbeam);
						
			bonusGame.LoadResource(0);
		}
		curGame.LoadResource(0);


		LoadCharacter();
		
		
		gameRill15.InitSetting(0);
		

		// Starts the looping track on channel 16 unless that channel already reports index 53, so
		// reloading does not restart the music.
		if(Sound.getCurPlayingIndex(16)!= 53)
			Sound.play(Rid.bgm_game_1, 0, true,16);

		ClbUtil.SystemGC();
		
		return true;
	}

	/**
	 * Releases what LoadResource made, plus the temp images and all character data, clears
	 * bPlaying and switches channel 16 to the other looping track unless it reports 54. Always
	 * returns true.
	 */
	public static boolean FreeResource(int tableCnt) {
		Applet.bPlaying = false;

		if (curGame != null)
			curGame.FreeResource(0);

		bonusGame.FreeResource(0);

		// Each reference is nulled after delete, so the null test in LoadResource loads the group
		// again next time.
		cons.SAFE_DELETE_IMAGE(imgBtnClr);	imgBtnClr = null;
		cons.SAFE_DELETE_IMAGE(imgPayout);	imgPayout = null;
		cons.SAFE_DELETE_IMAGE(img_lightSpot);	img_lightSpot = null;
		cons.SAFE_DELETE_IMAGE(img_scoreBoard);	img_scoreBoard = null;
		cons.SAFE_DELETE_IMAGE(img_countBoard);	img_countBoard = null;
		cons.SAFE_DELETE_IMAGE(img_num_digit);	img_num_digit = null;
		cons.SAFE_DELETE_IMAGE(img_goldCoinRot);	img_goldCoinRot = null;
		cons.SAFE_DELETE_ANICONTAINER(aniLightBeam);	aniLightBeam = null;
		

		for(int i=0;i<TEMP_IMG_MAXNUM;i++){
			cons.SAFE_DELETE_IMAGE(imgTemp[i]);imgTemp[i] = null;
		}
		CharacterManager.FreeDataAllCharacter();
		
		
		if(Sound.getCurPlayingIndex(16) != 54)
			Sound.play(Rid.bgm_game_2, 0, true,16);
		
		ClbUtil.SystemGC();

		return true;
	}

	public static boolean LoadCharacter() {
		CharacterManager.LoadHeroResource();
		CharacterManager.LoadEnemyResourceByCurStage();

		return true;
	}

	/**
	 * Loads resources only for a full prepare; always returns true.
	 */
	public static boolean PrepareGamePlay(boolean is_full, int tableCnt) {
		if (is_full)
			LoadResource(tableCnt);

		return true;
	}

	public static void StartGamePlay() {
	}
	public static void EndGamePlay() {

	}
	/**
	 * Deletes every scratch image and the scratch animation; ChangeGameState calls it before
	 * loading per-state art.
	 */
	public static void TempImageDeleteAll(){
		for(int i=0;i<TEMP_IMG_MAXNUM;i++){
			cons.SAFE_DELETE_IMAGE(imgTemp[i]);imgTemp[i] = null;
		}
		cons.SAFE_DELETE_ANICONTAINER(aniTemp);aniTemp = null;	
	}
	/**
	 * num must lie within 0 to TEMP_IMG_MAXNUM-1.
	 */
	public static void TempImageDelete(int num){
		cons.SAFE_DELETE_IMAGE(imgTemp[num]);imgTemp[num] = null;
	}
	public static void GameTimerStop() {
	}
	public static void GameTimerStart() {
	}
	public static void GameTimerPause() {
	}
	public static void GameTimerResume() {
	}
	public static boolean GameTouchEnable() {
		return true;
	}
	/**
	 * Key handler, checked in a fixed order: no key, a running transition, blocked states, each
	 * popup state, and only then the game's own InputProcess. Returns true when the key was
	 * consumed; branches that handle a key clear it with KeyPressReset.
	 */
	public static boolean InputKey(int keyCode) {

		if(Applet.keyInput == 0)
			return false;

		// Keys are ignored while a slide-in or slide-out runs.
		if (runState == GAME_STATE_NORMAL || runState == GAME_STATE_RUN)
			return false;

		if (gameState == GAME_STATE_READY || gameState == GAME_STATE_END ||gameState == GAME_STATE_CLEAR) {
			Applet.KeyPressReset();
			return false;
		}

		if (gameState == GAME_STATE_PLAYRESULT) {
			// The close key only counts after 15 frames, once the popup has slid in; it sets step
			// 1 and restarts the tick for the slide-out.
			if (gameState_tick > 15 && Applet.KeyPressCheck(17)) {
				Sound.SetEf(Rid.snd_btn_out);
				stepLevel =1;
				gameState_tick = 0;
			}
			Applet.KeyPressReset();
			return true;
		}
		// Key 17 during play, when the game reports proc state 0, saves and pushes the next screen
		// instead of reaching the game.
		if (Applet.KeyPressCheck(17) && GameMain.gameState == GAME_STATE_RUN && curGame.GetProcState() == 0) {
			Applet.ChangeMoveTick(-5, 17, 0, false);

			Applet.changeNextScreenPush(5, 1, 0, 0, false);
			Sound.SetEf(Rid.snd_btn_select);
			Applet.SaveFile(12,0,0);
			GameTimerPause();
			Applet.KeyPressReset();
			return true;
		}
		if (gameState == GAME_STATE_NORMAL) {
			if (Applet.KeyPressCheck(17)) {
				Applet.ChangeMoveTick(-5, 17);
				GameMain.PushGameState(GAME_STATE_RUN);
			} else if (Applet.KeyPressCheck(16)) {
				Applet.ChangeMoveTick(-5, 16);
				GameMain.PushGameState(GAME_STATE_END);
			} 
			Applet.KeyPressReset();
			return true;
		}
		// After the fail animation, in step 1, any key ends the game.
		if (gameState == GAME_STATE_ALLIN) {
			if (gameStateSub > 0) {
				Applet.ChangeMoveTick(-5, 16);
				GameMain.PushGameState(GAME_STATE_END);
			}
			Applet.KeyPressReset();
			return true;
		}

		// In all other states the key goes to the game.
		return curGame.InputProcess(Applet.keyInput);
	}
	/**
	 * The touch calls forward without a null check, so a game must be loaded.
	 */
	public static boolean TouchDrag(int x, int y) {		
		return curGame.TouchDrag(x, y);
	}
	public static boolean TouchClick(int x, int y) {

		return curGame.TouchClick(x, y);
	}
	public static boolean TouchRelease(int x, int y) {
		return curGame.TouchRelease(x, y);
	}

	/**
	 * Moves add from a player into the stack pool. Index 0 is the hero and any other index the
	 * enemy; both coins go through the clamped AddCoin path without saving. The score panel then
	 * shows the pool total, excluding out money.
	 */
	public static void AddStackChip(long add, int act_playerIndex) {
		if (act_playerIndex == 0) {					
			AddCoinHero(-add, false,1);
		}
		else {
			AddCoinEnemy(-add, false,1);
		}
		gameRill15.moneyManager.AddStackMoveMoney(add, 2, act_playerIndex == 0 ? 0 : 1);

		long expMoney = gameRill15.moneyManager.GetAllStackExpMoney_ExcludeOut();
		gameRill15.gameInfo.PushState(SlotInfo.INFO_SCORE, expMoney, 0);
	}

	/**
	 * Same as AddStackChip but into the exp pool. For the enemy, the amount moved is what
	 * AddCoinEnemy returns, so an enemy holding 300 and asked for 500 moves only 300.
	 */
	public static void AddExpChip(long add, int act_playerIndex) {	  
		if (act_playerIndex == 0) {					
			AddCoinHero(-add, false,1);
		}
		else {
			add = AddCoinEnemy(-add, false,1);
		}
		gameRill15.moneyManager.AddExpMoveMoney(add, 2, act_playerIndex == 0 ? 0 : 1);

		long expMoney = gameRill15.moneyManager.GetAllStackExpMoney_ExcludeOut();
		gameRill15.gameInfo.PushState(SlotInfo.INFO_SCORE, expMoney, 0);
	}

	/**
	 * Folds the stack pool in, marks it for the acting side and refreshes the score panel.
	 */
	public static void GainChipStackExp(int act_playerIndex) {
		gameRill15.moneyManager.IncludeStackMoveMoney();
		gameRill15.moneyManager.stackMoney.ChangeState(2, act_playerIndex == 0 ? 0 : 1);

		long expMoney = gameRill15.moneyManager.GetAllStackExpMoney_ExcludeOut();
		gameRill15.gameInfo.PushState(SlotInfo.INFO_SCORE, expMoney, 0);
	}

	public static void DisappearChipAll() {
		gameRill15.moneyManager.DisappearAll();
	}


	/**
	 * Adds to both the game's current chips and its chip count.
	 */
	public static void AddChip(long add)
	{
		curGame.AddCurChip_Game(add);
		curGame.AddChipCount_Game(add);
	}

	public static void AddChip_Enemy(long add)
	{
		gameRill15.AddCurChip_Enemy(add);
		gameRill15.AddChipCount_Enemy(add);
	}

	/**
	 * Applies a settled round at once, with saving: the enemy loses enemySum, the hero gains
	 * moneyHeroSum, and a 3-frame chip animation starts. The enemy call plays no sound.
	 */
	public static void ApplyAddChipCountDirect(long moneyHeroSum, long enemySum)
	{
		AddCoinEnemy(-enemySum,true);
		AddCoinHero(moneyHeroSum,true,0);
		chipAniCnt = 3;
	}

	/**
	 * Counts one spin and adds add to both the per-batch gain and the running total.
	 */
	public static void ResultPlusMinusChip(long add, long stackAdd) {
		AddResRillRotCnt(1);
		AddResGainChip(add);
		AddResStackGainChip(add);
		// With a count of 100, the 100th, 200th and each later multiple open the result popup.
		if (GetResRillRotCnt() % RESULT_RILL_CNT == 0) {
			ChangeGameState(GAME_STATE_PLAYRESULT);
		}
	}

	/**
	 * Changes hero money by add, clamping at 0, then saves if asked and retargets the display.
	 * Gains also go to CheckSlotBestMoney and play one of two sounds chosen by isBoss; losses are
	 * silent.
	 */
	public static void AddCoinHero(long add,boolean is_save,int isBoss) {
		long curMoney = GetHeroMoney();
		long targetMoney = curMoney + add;
		if(targetMoney < 0)
			targetMoney = 0;
		SetHeroMoney(targetMoney);
		if(add > 0)
			CharacterManager.defaultHeroData.CheckSlotBestMoney(add);
		
		// The save set depends on playMode: mode 0 writes the hero and the current enemy, mode 1
		// the invite data, other modes the hero.
		if(is_save){
			if(Applet.playMode == 0 ){
				Applet.SaveFile(3, 0, 0);
				Applet.SaveFile(4, CharacterManager.curEnemyIndex, 0);
			}
			else if(Applet.playMode == 1){
				Applet.SaveFile(11, 0, 0);
			}
			else {
				Applet.SaveFile(3, 0, 0);
			}
		}
		// The hero gap and step are cleared, and the change highlight runs 15 frames.
		myChipInc = 0;
		myChipGap = 0;
		myChipChange_tick = 15;
		SetMoneyTargetHero(targetMoney);
		
		if(add > 0)
			Sound.SetEf( isBoss == 0 ? 31 : 32);

	}
	/**
	 * Sets the per-frame roll step toward target. Gaps of 100 or more move a twentieth per frame:
	 * 1000 to 3000 steps 100 and takes 20 frames. Smaller gaps move a fifth, at least 5 either
	 * way: 1000 to 1012 steps 5 and, with Update's clamp, lands in 3 frames. Equal values give a
	 * step of 0.
	 */
	public static void SetMoneyTargetHero(long target) {
		aniMoneyTarget = target;
		aniMoneyGap = target - aniMoneyCur;
		if (cons.ABS(aniMoneyGap) >= 100)
			aniMoneyGap /= 20;
		else{
			aniMoneyGap /= 5;
			if(target>aniMoneyCur && aniMoneyGap <5)
				aniMoneyGap = 5;
			else if(target<aniMoneyCur && aniMoneyGap >-5)
				aniMoneyGap = -5;
		}
	}

	/**
	 * Plays the gain sound for a positive add, then does the same as the two-argument form.
	 */
	public static long AddCoinEnemy(long add, boolean is_save, int isBoss) {

		if (add > 0)
			Sound.SetEf( isBoss == 0 ? 31 : 32);
		
		return AddCoinEnemy(add,is_save);

	}

	/**
	 * Changes enemy money by add, clamping at 0, and returns how much was taken: -add normally, or
	 * the whole balance when the loss is larger. Example: balance 300 with add -500 leaves 0 and
	 * returns 300.
	 */
	public static long AddCoinEnemy(long add, boolean is_save) {
		long curMoney = GetEnemyMoney();
		long targetMoney = curMoney + add;
		long calcMoney = -add;
		if(targetMoney < 0){
			targetMoney = 0;
			calcMoney = curMoney;
		}		
		SetEnemyMoney(targetMoney);
		if(is_save){
			if(Applet.playMode == 0 ){
				Applet.SaveFile(4, CharacterManager.curEnemyIndex, 0);
				Applet.SaveFile(3, 0, 0);
			}
			else if(Applet.playMode == 1){
				Applet.SaveFile(11, 0, 0);
			}
			else {
				Applet.SaveFile(3, 0, 0);
			}
		}
		comChipInc = 0;
		comChipGap = 0;
		// Only changes of 100 or more start the chip gap roll; Update adds a tenth back per even
		// tick. Example: add -500 sets a gap of -500 and a step of 50, which reaches 0 after 10
		// steps.
		if (cons.ABS(add) >= 100) {
			
			comChipGap = add;
			comChipInc = -(add / 10);
		}
		SetMoneyTargetEnemy(targetMoney);
		return calcMoney;

	}
	/**
	 * Enemy version of SetMoneyTargetHero, with the same steps and the same minimum of 5.
	 */
	public static void SetMoneyTargetEnemy(long target) {
		aniMoneyEneTarget = target;		
		aniMoneyEneGap = target - aniMoneyEneCur;
		if (cons.ABS(aniMoneyEneGap) >= 100)
			aniMoneyEneGap /= 20;
		else{
			aniMoneyEneGap /= 5;
			if(target>aniMoneyEneCur && aniMoneyEneGap <5)
				aniMoneyEneGap = 5;
			else if(target<aniMoneyEneCur && aniMoneyEneGap >-5)
				aniMoneyEneGap = -5;
		}

	}

	/**
	 * Requests a state change after the 5-frame slide-out: the new state is stored, and Update
	 * applies it when runState NORMAL runs out.
	 */
	public static void PushGameState(int gameState) {

		GameMain.pushGameState = gameState;
		ChangeRunState(GAME_STATE_NORMAL);
	}
	public static void ChangeRunState(int changeState) {
		runState = changeState;
		runState_tick = 0;
	}


	/**
	 * Enters a state: resets its ticks and sub step, starts the 5-frame slide-in, and frees
	 * scratch art before loading the new state's art. Touch buttons are rebuilt last so they match
	 * the new state.
	 */
	public static void ChangeGameState(int changeState) {		
		GameMain.gameState = changeState;
		gameState_tick = 0;
		gameStateSub = 0;
		ChangeRunState(GAME_STATE_RUN);

		TempImageDeleteAll();
		switch (gameState) {
		case GAME_STATE_PLAYRESULT:
			stepLevel = 0;
			break;
		case GAME_STATE_CLEAR:
			// The clear animation lives in aniTemp and restarts from tick 0; Paint steps it.
			AniContainer aniStage;
			{
				aniStage = ClbLoader.CreateAniContainer(Rid.a_stage_clear);
				aniTemp = aniStage;	
				if(aniStage!=null)
					aniStage.tick = 0;
			}
			break;
		case GAME_STATE_ALLIN:
			{
				// The portrait index comes from the invite data in mode 1 and from the current
				// story stage otherwise; anything outside 0 to WOMAN_MAXNUM-1 falls back to 0.
				int enemy_index = 0;
				if(Applet.playMode == 1){
					enemy_index = Applet.inviteData.curInviteData.GetCharIndex();
				}
				else {
					enemy_index = CharacterManager.defaultHeroData.GetCurStageStory();
				}
				if (enemy_index <0 || enemy_index >= CharacterManager.WOMAN_MAXNUM) {
					enemy_index = 0;
				}
				imgTemp[0] = ClbLoader.CreateImage(3400 + enemy_index);				
				aniTemp = ClbLoader.CreateAniContainer(Rid.a_stage_fail);
				if(aniTemp!=null)
					aniTemp.tick = 0;

				// The warning text is wrapped into text slot 1, then slot 0 is made current again
				// so other text is not affected; Paint draws this popup's text from slot 1.
				ClbTextData.SetTextIndex(1);
								
				Applet.tempString = Game_Popup.warnString[11];
												
				ClbTextData.WordWrapingPage(Applet.tempString, 300, 200, cons.TEXT_GAP_NORMAL, 1);
				ClbTextData.SetTextIndex(0);
			}
			break;
		case GAME_STATE_NORMAL:
			{
				int enemy_index = 0;
				if(Applet.playMode == 1){
					enemy_index = Applet.inviteData.curInviteData.GetCharIndex();
				}
				else {
					enemy_index = CharacterManager.defaultHeroData.GetCurStageStory();
				}
				if (enemy_index <0 || enemy_index >= CharacterManager.WOMAN_MAXNUM) {
					enemy_index = 0;
				}
				imgTemp[0] = ClbLoader.CreateImage(3400 + enemy_index);

				ClbTextData.SetTextIndex(1);
								
				Applet.tempString = Game_Popup.warnString[1];
												
				ClbTextData.WordWrapingPage(Applet.tempString, 300, 200, cons.TEXT_GAP_NORMAL, 1);
				ClbTextData.SetTextIndex(0);
			}
			break;
		// READY and END play the opponent's voice for sound kinds 6 and 7, chosen by her style.
		case GAME_STATE_READY:
			Sound.SetEf(Rid.snd_eff_shake);
			SetVoiceSound(CharacterManager.character[CharacterManager.curEnemyIndex].m_style,6,0,0,0);
			break;
		case GAME_STATE_END:
			SetVoiceSound(CharacterManager.character[CharacterManager.curEnemyIndex].m_style,7,0,0,0);
			break;
		}
		SetTouch(0, 0);
	}

	/**
	 * Runs the per-state logic once per frame and returns 2 once END has lasted 5 frames, 0
	 * otherwise. While a slide-out is pending, the ticks still advance but no state logic runs.
	 */
	public static int UpdateGameState() {

		gameState_tick++;
		runState_tick++;

		if(runState == GAME_STATE_NORMAL)
			return 0;

		int result = 0;

		switch (gameState) {
		// Result popup: step 0 shows a full ad at frame 15. After the close key, in step 1, the
		// banner hides at frame 5, and after frame 15 the batch gain resets and play resumes.
		case GAME_STATE_PLAYRESULT:
			if(stepLevel == 0){
				if (gameState_tick ==15)
				{
					Applet.netManager.adControl.ShowFullAd(1,0,0);
				}
			}
			else {
				if(gameState_tick == 5)
					Applet.netManager.adControl.HideBannerAd();
				else if (gameState_tick > 15) {
					SetResGainChip(0);
					Applet.netManager.adControl.HideBannerAd();
					ChangeGameState(GAME_STATE_RUN);
				}
			}
			break;
		case GAME_STATE_READY:
			// The board slides down 20 a frame, clamped to 0: 50 becomes 30, 10, then 0, and the
			// next frame enters RUN. Starting from 0, it enters RUN at once.
			if (board_draw_y > 0) {
				board_draw_y -= 20;
				if (board_draw_y <= 0)
					board_draw_y = 0;
			} else {
				ChangeGameState(GAME_STATE_RUN);
			}
			break;
		case GAME_STATE_CLEAR:
			// Rewards apply at frame 20, after the clear animation has started; the game ends
			// after frame 120.
			if (gameState_tick > 120) {
				PushGameState(GAME_STATE_END);
			}
			else if (gameState_tick == 20) {
				StageClearApply();
			}			
			break;
		case GAME_STATE_ALLIN:
			// Step 0 applies the losses at frame 20; after frame 60 the popup step begins with a
			// fresh tick and a slide-in.
			if (gameStateSub == 0) {
				if (gameState_tick > 60) {
					gameStateSub = 1;
					gameState_tick = 0;
					ChangeRunState(GAME_STATE_RUN);
				}
				else if (gameState_tick == 20) {
					StageFailApply();
				}
			}
			else {
				if(gameState_tick ==1)
					Sound.SetEf(Rid.snd_btn_out,0);
			}			
			break;
		case GAME_STATE_NORMAL:
			if(gameState_tick ==1)
				Sound.SetEf(Rid.snd_btn_out,0);
			break;
		case GAME_STATE_END:
			if (gameState_tick >= 5) {
				Applet.netManager.adControl.HideBannerAd();
				result = 2;
			}
			break;	
		}

		return result;
	}

	/**
	 * Main frame step. A running script takes the whole frame and returns 0. Otherwise it steps
	 * the characters, the transition timer, counters, events, the game and the effects, and ends
	 * with UpdateGameState, whose result it returns.
	 */
	public static int Update()
	{
		if(UpdateScript())
			return 0;

		CharacterManager.charControlEne.CharControl(CharacterManager.curEnemyIndex);
		CharacterManager.charControlHero.CharControl(CharacterManager.defaultHeroIndex);

		switch(runState){
		// RUN becomes READY (idle) after 5 frames; NORMAL then applies the pushed state, which
		// starts a new RUN slide-in.
		case GAME_STATE_RUN:
			if(runState_tick>5)
				runState = GAME_STATE_READY;
			break;
		case GAME_STATE_NORMAL:
			if(runState_tick>5)
				ChangeGameState(pushGameState);
			break;
		}

		if (myChipChange_tick > 0) {
			myChipChange_tick--;			
		}
		if (comChipChange_tick > 0) {
			comChipChange_tick--;			
		}
		// Gap counters move only on even Applet.tick and stop at 0 once they cross it, so a gap of
		// 105 with a step of -10 ends after 11 steps.
		if (myChipGap != 0 && Applet.tick % 2 == 0) {
			if (myChipGap > 0) {
				myChipGap += myChipInc;
				if (myChipGap <= 0) {
					myChipInc = 0;
					myChipGap = 0;
				}
			} else {
				myChipGap += myChipInc;
				if (myChipGap >= 0) {
					myChipInc = 0;
					myChipGap = 0;
				}
			}
		}
		if (comChipGap != 0 && Applet.tick % 2 == 0) {
			if (comChipGap > 0) {
				comChipGap += comChipInc;
				if (comChipGap <= 0) {
					comChipInc = 0;
					comChipGap = 0;
				}
			} else {
				comChipGap += comChipInc;
				if (comChipGap >= 0) {
					comChipInc = 0;
					comChipGap = 0;
				}
			}
		}


		// Display money moves by its gap and is clamped to the target, so an uneven last step
		// cannot overshoot.
		if (aniMoneyCur!= aniMoneyTarget) {
			aniMoneyCur += aniMoneyGap;
			if (aniMoneyGap < 0) {
				if (aniMoneyCur <= aniMoneyTarget) 
					aniMoneyCur = aniMoneyTarget;
			}
			else  {
				if (aniMoneyCur >= aniMoneyTarget)
					aniMoneyCur = aniMoneyTarget;
			}
		}
	
		if (aniMoneyEneCur!= aniMoneyEneTarget) {
			aniMoneyEneCur += aniMoneyEneGap;
			if (aniMoneyEneGap < 0) {
				if (aniMoneyEneCur <= aniMoneyEneTarget) 
					aniMoneyEneCur = aniMoneyEneTarget;
			}
			else  {
				if (aniMoneyEneCur >= aniMoneyEneTarget)
					aniMoneyEneCur = aniMoneyEneTarget;
			}
		}



		if(press_tick>0)
			press_tick--;
		if(chipAniCnt>0)
			chipAniCnt--;

		if(missionGageChangeTick>0)
			missionGageChangeTick--;


		if (scoreBoardY !=0)
			scoreBoardY++;	
		
		if (countBoardY !=0)
			countBoardY++;	
		
		if(tick_errorLineView != 0)
			tick_errorLineView--;

		// Events run only while at least one is queued.
		if(gameEvent.eventCnt>0)
			EVE_Control();

		curGame.Update();

		moveApplyEffect.UpdateMoveApplyEffect();

		return UpdateGameState();
	}
	
	/**
	 * Draws the frame back to front: backdrop, opponent, game, spin counter, game effects, error
	 * line, the state overlay, and moving effects last on top.
	 */
	public static void Paint() {

		Graph.CopyImageFrameBuffer(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0);
		DrawCharacter();
		curGame.Paint();


		// The spin counter shows only after the first spin, at x 10 in mode 2 and 35 otherwise.
		if (GetResRillRotCnt() > 0) {
			Graph.DrawNum(Applet.imgNumber_chip_small, Applet.playMode != 2 ? 35 : 10, 245, 0, GetResRillRotCnt(), 0, 1,-2,true);
		}

		curGame.DrawEffect();

		if(tick_errorLineView>0)
			DrawErrorLine(Graph.lcd_cw, Graph.lcd_h - 270 + 120);

		if (gameState == GAME_STATE_END) {

			// END fades to black with a level that grows by 50 per frame, reaching 250 at frame 5
			// when UpdateGameState reports the end.
			PixelOp.set(Applet.gPixelOp, 1, gameState_tick * 50,0xff000000);
			Graph.FillRect_Ex(0,0,Graph.lcd_w,Graph.lcd_h,0,0,0,Applet.gPixelOp);
		}

		else if (gameState == GAME_STATE_CLEAR) {
			if(aniTemp != null){
				AniContainer.Update(aniTemp);
				KeyAniManager.Paint_OP_Container_Ani(aniTemp, aniTemp.tick, Graph.lcd_cw - 20, Graph.lcd_h - 470 + 120, 0, 100, 100, 0, 0, 0, 0, 0xff000000);
			}			
		}
		else if (gameState == GAME_STATE_NORMAL) {
			
			int fy = Graph.lcd_ch;
			int fx = Graph.lcd_cw;
			// Popup x offset: it slides out while runState is NORMAL and in otherwise.
			int xp = (runState == GAME_STATE_NORMAL ?
					Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, runState_tick, GAME_STATE_NORMAL)
					: Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, runState_tick, 1));

			ClbTextData.SetTextIndex(1);
			Applet.DrawPopupWarn(fx+xp, fy, 600, 260, 1, 1, 10,8,220, "");
			Graph.DrawImage(imgTemp[0], fx+xp-180, fy+139, 0, 0, 0, 1, 2, 0, null);
			Applet.DrawOutlineString(fx+xp+130, fy - 170, 1, 1, Applet.color_titleBand_txt,	Applet.color_titleBand_outline,
							LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_EXIT_REALY], 2, 
							Applet.language == 1?3:4);

			Graph.SetColor(0xff3d240a);
			ClbTextData.DrawCurPageText(fx+xp+160, fy - 50, 1, 1, cons.TEXT_GAP_NORMAL, -1);


			ClbTextData.SetTextIndex(0);


		}
		else if (gameState == GAME_STATE_ALLIN) {
			if(aniTemp != null){
				AniContainer.Update(aniTemp);
				KeyAniManager.Paint_OP_Container_Ani(aniTemp, aniTemp.tick, Graph.lcd_cw - 20, Graph.lcd_h - 470 + 120, 0, 100, 100, 0, 0, 0, 0, 0xff000000);
			}
			if(gameStateSub > 0){

				int fy = Graph.lcd_ch + 50;
				int fx = Graph.lcd_cw;
				int xp = (runState == GAME_STATE_NORMAL ?
						Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, runState_tick, GAME_STATE_NORMAL)
						: Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, runState_tick, 1));
				ClbTextData.SetTextIndex(1);
				Applet.DrawPopupWarn(fx+xp, fy, 600, 260, 1, 1,0,8,220, null);
				Graph.DrawImage(imgTemp[0], fx+xp-180, fy+139, 0, 0, 0, 1, 2, 0, null);

				Graph.SetColor(0xff3d240a);
				ClbTextData.DrawCurPageText(fx+xp+160, fy - 50, 1, 1, cons.TEXT_GAP_NORMAL, -1);
				ClbTextData.SetTextIndex(0);

			}

		}
		else if (gameState == GAME_STATE_PLAYRESULT) {
			int fy = Graph.lcd_h - 120 - 100;
			int fx = Graph.lcd_cw;
			// The result popup slides in during the first 15 frames of step 0 and slides out in
			// step 1.
			if(stepLevel ==0 && gameState_tick<15)
				fx += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, gameState_tick, 1);
						
			else if(stepLevel ==1)
				fx += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, gameState_tick, 2);
			Applet.DrawTitleWindow(fx,fy,680,380,1,2,0,0,
					2,null,LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_GAIN_CHIP]);

			PixelOp.set(Applet.gPixelOp, 1, 100, 0xff000000);
			Graph.FillRect_Ex(fx,fy - 225,666,80,1,1,0,Applet.gPixelOp);
			// The upper row shows the batch size with the batch gain; the lower row shows the
			// running total.
			Applet.DrawOutlineString(fx-190,  fy - 225- 15, 0, 1, 0xffffbd0a, 0xff000000, RESULT_RILL_CNT+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_TH], 3, 4);
			Applet.DrawMoneyAndUnit(GetResGainChip(), fx+140, fy - 225+ 15, 2, 1, 0xffff, -4, Applet.imgNumber_Aura, 14, 15, 100, 100, null,true);

			PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000);
			Graph.FillRect_Ex(fx,fy - 65-80,666,80,1,1,0,Applet.gPixelOp);
			Applet.DrawOutlineString(fx-150, fy - 65- 15- 80 , 1, 1, 0xffffbd0a, 0xff000000, "Total", 2,4);
			Applet.DrawMoneyAndUnit(GetResStackGainChip(), fx+150, fy - 65 - 80 + 15, 2, 1, 0xffff, -4, Applet.imgNumber_Aura, 14, 15, 100, 100, null,true);

		}

		moveApplyEffect.DrawMoveApplyEffect();
	}


	/**
	 * Draws the error line at px, py, fading over the first and last 5 of its 70 frames; strings
	 * shorter than 2 characters are skipped. Scale grows by 20 per frame: tick 3 gives 60, and
	 * tick 68 gives 40.
	 */
	public static void DrawErrorLine(int px, int py) {
		if(errorStr == null || errorStr.length()<2)
			return;

		// The text is drawn only when kind is still 0 after the fade branches, which call
		// PixelOp.set.
		Applet.gPixelOp.kind = 0;		
		int scale = 100;
		if (tick_errorLineView < 5) {
			PixelOp.set(Applet.gPixelOp, 1,tick_errorLineView*50,0xff000000);
			scale = tick_errorLineView * 20;
		}
		else if (tick_errorLineView > 70-5) {
			PixelOp.set(Applet.gPixelOp, 1,(70-tick_errorLineView)*50,0xff000000);
			scale = (70-tick_errorLineView) * 20;
		}	
		Graph.DrawImageScale(Applet.img_display_line, px,py, 0, 0, 0, 100, scale, 1, 1, 0, 0, Applet.gPixelOp);
		
		if (Applet.gPixelOp.kind == 0) {						
			Applet.DrawShadowString(px, py, 1,1, 0xffffff00, 0, errorStr);
		}
	}

	/**
	 * Shows inStr for 70 frames; the other form takes its own frame count.
	 */
	public static void SetErrorLineString(String inStr) {

		errorStr = inStr;
		tick_errorLineView = 70;
	}

	public static void SetErrorLineString(String inStr, int inTick) {

		errorStr = inStr;
		tick_errorLineView = inTick;
	}
	/**
	 * The payout and close images sit over base touch buttons 10 and 17; the close image scales
	 * with the move tick for key 17.
	 */
	public static void DrawPayoutAndClr(){
		Applet.DrawImageScaleByMoveTick(imgPayout,38,42,0,0,0,1,1,0,null,10,0,0,0); 
		Applet.DrawImageScaleByMoveTick(imgBtnClr,Graph.lcd_w-40,42,0,0,0,1,1,0,null,17,Applet.moveParam,0,0); 		
	}
	/**
	 * Returns true while a script is running, after stepping it, so Update skips the rest of the
	 * frame.
	 */
	public static boolean UpdateScript(){
		if(Applet.gameScript.scriptMode >0){
			Applet.gameScript.Run();
			return true;
		}
		return false;
	}
	/**
	 * Adds the payout scroll area and close button. Area 0 must be the one just added, so
	 * touchArea_count should be 0 on entry. Scroll runs from 0 down to minus (height - 900), with
	 * height at least 1000: a 1500-pixel image allows -600, and a missing image -1100.
	 */
	public static void SetTouchPayout(){
		TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(0, Graph.lcd_cw, Graph.lcd_ch-508, 680, 965, 1, 0, 0, 0);	
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, Graph.lcd_ch+485,200,60,1,1,0,0);

		TouchScreen.dragTime = 50;
		// scroll range follows the height of the payout image
		int height = 2000;
		if(imgTemp[1] != null)
			height = myImage.getHeight_Image(imgTemp[1],0);
		TouchScreen.mTouchArea[0].minmax_height.x = -((height<1000?1000:height)-900);
		TouchScreen.mTouchArea[0].minmax_height.y = 0;
	}
	/**
	 * State 1 opens the payout table: it clears the scratch art and loads the help image into slot
	 * 1, picked by whether playMode is 2 and whether language is 2. State 2 only plays the close
	 * sound.
	 */
	public static void SetPayoutTable(int change_state){
		if(change_state ==1){
			TempImageDeleteAll();

			Sound.SetEf(Rid.snd_popup,0);

			if(Applet.playMode == 2){
				if(Applet.language == 2)
					imgTemp[1] = ClbLoader.CreateImage(Rid.i_help_rill15_jp, 0, 0);
				else
					imgTemp[1] = ClbLoader.CreateImage(Rid.i_help_rill15, 0, 0);
				
			}
			else {
				if(Applet.language == 2)
					imgTemp[1] = ClbLoader.CreateImage(Rid.i_help_rill15_battle_jp, 0, 0);
				else
					imgTemp[1] = ClbLoader.CreateImage(Rid.i_help_rill15_battle, 0, 0);
			}															
		}	
		else if (change_state == 2) {
			Sound.SetEf(Rid.snd_btn_out,0);
		}
	}
	/**
	 * Draws the payout table above by, sliding with tick; the help image is clipped to the panel
	 * and shifted by the drag offset of touch area 0.
	 */
	public static void DrawPayoutTable(int bx, int by, int state,int tick){
		int fy = by-670;
		int fx = bx + (state == GAME_STATE_NORMAL?
				Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, tick, GAME_STATE_NORMAL)
				: Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, tick, 1));
		
		Graph.SetColor(0xff091113);
		Graph.FillRect(fx,fy,680,980, 1,1);
		Graph.SetClip(fx,fy-478,700,965,1,0);
		Graph.DrawImage(imgTemp[1], fx, fy-460+TouchScreen.mTouchArea[0].curDrag.y, 0, 0, 0, 1, 0, 0, null);
		Graph.ResetClip();

		Applet.DrawTitleWindow(fx+0, fy, 690, 1100, 1, 1, 0, 0, -1, imgTemp[0], null);

	}		

	public static void StageClear() {
		StageClearNext();

	}
	/**
	 * Applies a stage win at frame 20 of CLEAR. The stage and the last unlocked index are clamped
	 * to the range 0 to 49.
	 */
	public static void StageClearApply() {
		int stageIndex = CharacterManager.defaultHeroData.GetCurStageStory();
		int lastIndex = Applet.GetCDataIndex(0);

		if(stageIndex<0)
			stageIndex = 0;
		else if(stageIndex>=CharacterManager.WOMAN_MAXNUM)
			stageIndex = 49;
		
		if(lastIndex<0)
			lastIndex = 0;
		else if(lastIndex>=CharacterManager.WOMAN_MAXNUM)
			lastIndex = 49;
		
		// Mode 0 banks the battle money, records the first clear for compensation, counts the
		// clear and resets the opponent's money.
		if(Applet.playMode == 0){			
			int stageDataIndexCur = stageIndex/5;
			int stageDataIndexLast= lastIndex/5;

			long gainMoney = CharacterManager.defaultHeroData.GetBattleMoney();


			CharacterManager.defaultHeroData.AddMoney(gainMoney);

			CharacterManager.defaultHeroData.SetBattleMoney(0);
			CharacterManager.defaultHeroData.SetChallengeStageindex((short)-1);
			if(CharacterManager.character[stageIndex].charInfo.GetAllinCnt()==0){
				CharacterManager.defaultHeroData.SetCompensationKind((short)1);
				CharacterManager.defaultHeroData.SetCompensationValue(stageIndex);
			}

			CharacterManager.character[stageIndex].charInfo.AddAllinCnt(1);
			CharacterManager.character[stageIndex].charInfo.SetMoneyCount(0);

			// Five stages form a page. When the cleared stage is on the last unlocked page, that
			// page is below 9, and all five stages are cleared, the next page opens. Stage 12 with
			// last index 14 is page 2, so index 0 becomes 15.
			if(stageDataIndexCur == stageDataIndexLast && stageDataIndexLast<9){
				int lastCnt = CharacterManager.CheckClearEnemyBattlePage(stageDataIndexCur);
				if(lastCnt == 5)
					Applet.SetCDataIndex(0,(byte)((stageDataIndexCur+1)*5));
			}
			Applet.SetCDataIndex(5, 0);
			Applet.SetCDataIndex(10, 0);




			// The level rises and battle operations reset before the saves.
			CharacterManager.defaultHeroData.m_Level++;
			gameRill15.InitOperationByApply(Applet.playMode);
			gameRill15.SetOperateBattleApplyCnt((byte)0);

			Applet.SaveFile(2, 0, 0);
			Applet.SaveFile(4, stageIndex, 0);
			Applet.SaveFile(3, 0, 0);
			Applet.SaveFile(12, 0, 0);
		}
		else if (Applet.playMode == 1) {
			CharacterManager.defaultHeroData.SetLastEventStage((short)-1);
			Applet.SaveFile(3, 0, 0);
		}
		else if (Applet.playMode == 2) {
			// Mode 2 records the first solo clear of this stage for compensation and counts the
			// clear.
			if(CharacterManager.defaultHeroData.GetSoloAllinCnt(stageIndex)==0){
				CharacterManager.defaultHeroData.SetCompensationKind((short)2);
				CharacterManager.defaultHeroData.SetCompensationValue(stageIndex);
			}
			CharacterManager.defaultHeroData.AddSoloMoney(stageIndex, 0L);
			CharacterManager.defaultHeroData.AddSoloAllinCnt(stageIndex, (byte)1);
			CharacterManager.defaultHeroData.m_Level++;
			Applet.SaveFile(3, 0, 0);
		}
	}
	public static void StageClearNext() {
		ChangeGameState(GAME_STATE_CLEAR);
	}

	public static void StageFail() {
		StageFailNext();

	}
	/**
	 * Applies a loss at frame 20 of ALLIN. Mode 0 drops the battle money and refills the opponent
	 * to her charging money; mode 1 marks the invite as failed. Mode 2 changes nothing.
	 */
	public static void StageFailApply() {

		int stageIndex = CharacterManager.defaultHeroData.GetCurStageStory();
		Applet.GetCDataIndex(0);

		if(stageIndex<0)
			stageIndex = 0;
		else if(stageIndex>=CharacterManager.WOMAN_MAXNUM)
			stageIndex = 49;
				
		if(Applet.playMode == 0){
			CharacterManager.defaultHeroData.SetBattleMoney(0);

			CharacterManager.character[stageIndex].charInfo.SetMoneyCount(CharacterManager.chargingMoney[stageIndex]);
			CharacterManager.defaultHeroData.SetChallengeStageindex((short)-1);

			Applet.SetCDataIndex(5, 0);
			Applet.SetCDataIndex(10, 0);
			
			Applet.SaveFile(2, 0, 0);
			Applet.SaveFile(3, 0, 0);
			Applet.SaveFile(4, stageIndex, 0);
		}
		else if (Applet.playMode == 1) {
			Applet.inviteData.curInviteData.SetSuccss((short)-1);
			CharacterManager.defaultHeroData.SetLastEventStage((short)-1);
			Applet.SaveFile(11, 0, 0);
			Applet.SaveFile(3, 0, 0);
		}
	}

	public static void StageFailNext() {
		ChangeGameState(GAME_STATE_ALLIN);
	}

	/**
	 * Hero money store by playMode: battle money in mode 0, invite data in mode 1, and the hero's
	 * own money in other modes.
	 */
	public static long GetHeroMoney(){
		if(Applet.playMode == 0)
			return CharacterManager.defaultHeroData.GetBattleMoney();
		else if(Applet.playMode == 1)
			return Applet.inviteData.curInviteData.GetHeroMoney();
		else
			return CharacterManager.defaultHeroData.GetMoneyCount();
	}

	/**
	 * Mode 1 stores an int, so the long is narrowed; AddHeroMoney does the same.
	 */
	public static void SetHeroMoney(long money){
		if(Applet.playMode == 0)
			CharacterManager.defaultHeroData.SetBattleMoney(money);
		else if(Applet.playMode == 1)
			Applet.inviteData.curInviteData.SetHeroMoney((int) money);
		else
			CharacterManager.defaultHeroData.SetMoneyCount(money);
	}
	public static void AddHeroMoney(long money){
		if(Applet.playMode == 0)
			CharacterManager.defaultHeroData.AddBattleMoney(money);
		else if(Applet.playMode == 1)
			Applet.inviteData.curInviteData.AddHeroMoney((int) money);
		else
			CharacterManager.defaultHeroData.AddMoney(money);
	}
	/**
	 * Enemy money store: the enemy data in mode 0, invite data in mode 1, and in other modes the
	 * hero's solo money for the clamped current stage.
	 */
	public static long GetEnemyMoney(){
		if(Applet.playMode == 0)
			return CharacterManager.enemyData.GetMoneyCount();
		else if(Applet.playMode == 1)
			return Applet.inviteData.curInviteData.GetEnemyMoney();
		else {			
			int stageIndex = CharacterManager.defaultHeroData.GetCurStageStory();
			if(stageIndex<0)
				stageIndex = 0;
			else if(stageIndex>=CharacterManager.WOMAN_MAXNUM)
				stageIndex = 49;
			return CharacterManager.defaultHeroData.GetSoloMoney(stageIndex);
		}
	}
	public static void SetEnemyMoney(long money){
		if(Applet.playMode == 0)
			CharacterManager.enemyData.SetMoneyCount(money);
		else if(Applet.playMode == 1)
			Applet.inviteData.curInviteData.SetEnemyMoney((int) money);
		else{
			int stageIndex = CharacterManager.defaultHeroData.GetCurStageStory();
			if(stageIndex<0)
				stageIndex = 0;
			else if(stageIndex>=CharacterManager.WOMAN_MAXNUM)
				stageIndex = 49;
			CharacterManager.defaultHeroData.SetSoloMoney(stageIndex, money);
		}
	}
	public static void AddEnemyMoney(long money){
		if(Applet.playMode == 0)
			CharacterManager.enemyData.AddMoney(money);
		else if(Applet.playMode == 1)
			Applet.inviteData.curInviteData.AddEnemyMoney((int) money);
		else{
			int stageIndex = CharacterManager.defaultHeroData.GetCurStageStory();
			if(stageIndex<0)
				stageIndex = 0;
			else if(stageIndex>=CharacterManager.WOMAN_MAXNUM)
				stageIndex = 49;
			CharacterManager.defaultHeroData.AddSoloMoney(stageIndex, money);	
		}
	}
	/**
	 * Starting money for the current stage, taken from the table for the mode; the stage is
	 * clamped only from below.
	 */
	public static long GetEnemyInitMoney(){
		int stage = CharacterManager.defaultHeroData.GetCurStageStory();
		if(stage<0)
			stage = 0;
		if(Applet.playMode == 0)
			return CharacterManager.chargingMoney[stage];
		else if(Applet.playMode == 1)
			return Applet.inviteData.curInviteData.GetEnemyStartMoney();
		else{
			return CharacterManager.chargingSoloMoney[stage];
		}
	}
	/**
	 * Steps the events; when Run returns true, the touch buttons are rebuilt for the current
	 * state. Always returns true.
	 */
	public static boolean EVE_Control() {
		if(gameEvent.Run())
			SetTouch(0, 0);
		return true;
	}
	/**
	 * eventKind -1 stops the running event; any other value starts one with the given parameters.
	 */
	public static void SetEvent(int eventKind,int insub,int insub2, int insub3,int insub4,int insub5,int insubFrame,int insubAlign) {
		if (eventKind != -1)
		{
			gameEvent.Set(
					0,
					eventKind,
					insub,
					insub2, 
					insub3, 
					insub4, 
					insub5, 
					insubFrame,insubAlign);
		}
		else{
			gameEvent.ForceExit();
		}

	}

	public static void EVE_Draw() {
		if(gameEvent.eventCnt<=0)
			return;
		gameEvent.Draw();
	}
	/**
	 * Adds to the game's mission gauge and flashes it for 5 frames, with sound 7.
	 */
	public static void AddMissionGage(int addCnt){
		curGame.AddMissionGageCnt_Game(addCnt);
		
		missionGageChangeTick = 5;
		SoundEff(7,0,0,0);
	}
	/**
	 * Only a real key, 0 or more, plays the press sound.
	 */
	public static void SetPressKey(int key, int tick) {
		press_key = key; 
		press_tick = tick;
		if(key>=0)
			SoundEff(1, 1, 0, 0);
	}	
	public static int GetMissionGagePosX() {
		return Graph.lcd_cw + (83 + 174);
	}
	public static int GetMissionGagePosY() {
		return Graph.lcd_h - ui_draw_y +board_draw_y;
	}	
	/**
	 * True once the game is past step 0 and the gauge has reached its maximum.
	 */
	public static boolean CheckSuccessMission() {
		if (curGame.GetStepState() > 0) 
		{
			if (curGame.GetMissionGageCnt_Game() >= curGame.GetMissionGageMaxCnt_Game()) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Negative kinds play nothing.
	 */
	public static void SoundEff(int eff_kind,int play_loop,int x, int y ){
		if (eff_kind >= 0) {
			Sound.SetEf(eff_kind,play_loop);					
		}
		
	}
	/**
	 * Draws the gauge image and the count still needed, max minus current: max 10 with current 3
	 * shows 7. The flash fades by 40 a frame, from 200.
	 */
	public static void DrawMissionGage(myImage img, int effectKind ) {
		
		int mission_cur = curGame.GetMissionGageCnt_Game();
		int mission_max = curGame.GetMissionGageMaxCnt_Game()-1;			
		int xp = Graph.lcd_cw + (83 + 174);
		int yp = Graph.lcd_h - ui_draw_y + board_draw_y;

		Applet.gPixelOp.kind = 0;

		if(missionGageChangeTick>0)
			PixelOp.set(Applet.gPixelOp, 4, missionGageChangeTick*40, 0xffffffff);
		Graph.DrawImage(img, xp, yp, 0, effectKind, 0, 1, 1, 0, Applet.gPixelOp);				
		Graph.DrawNum(Applet.imgNumber_chip_middle, Graph.lcd_cw + 318, yp, 0, ((mission_max - mission_cur) + 1), 1, 1, -4,false);
	}

	/**
	 * Changes the opponent's face; this form always asks for an update, while the hero form below
	 * never does.
	 */
	public static void FaceChange(int kind, int face_index) {
		CharacterManager.ChangeCharFaceControl(CharacterManager.curEnemyIndex, kind, face_index, true,1);		
	}
	public static void FaceChange(int kind, int face_index,boolean update) {
		CharacterManager.ChangeCharFaceControl(CharacterManager.curEnemyIndex, kind, face_index, update,1);		
	}
	public static void FaceChangeHero(int kind, int face_index) {
		CharacterManager.ChangeCharFaceControl(CharacterManager.defaultHeroIndex, kind, face_index, false,0);	
	}

	public static void DrawScoreBoard(int px, int py, long score) {
		DrawScoreBoard(px, py, score ,null);
	}	
	/**
	 * Digit frame 10 goes at px+58, then the digits are drawn right to left from px+56 in 12-pixel
	 * steps; the do-while draws a single 0 for a score of 0. A score of 305 puts 5 at px+56, 0 at
	 * px+44 and 3 at px+32.
	 */
	public static void DrawScoreBoard(int px, int py, long score,PixelOp inOp) {		
		Graph.DrawImage(img_scoreBoard, px, py+1, 0, 0, 0, 1, 1, 0, inOp);			
		Graph.DrawImage(img_num_digit, px+58, py, 10, 0, 0, 0, 1, 0, inOp);
		px +=58-2;			
		do {
			Graph.DrawImage(img_num_digit, px, py, (int) (score % 10), 0, 0, 2, 1, 0, inOp);
			px -= 12;
			score /= 10;			
		} while (score != 0);
	}	

	/**
	 * Same right-to-left digits, in 19-pixel steps from px+59 and one pixel lower.
	 */
	public static void DrawCountBoard(int px, int py,int count) {		
		Graph.DrawImage(img_countBoard, px, py, 0, 0, 0, 1, 1, 0, null);			
		px +=59;			
		do {
			Graph.DrawImage(Applet.imgNumber_Aura, px, py+1, count % 10, 0, 0, 2, 1, 0, null);
			px -= 19;
			count /= 10;			
		} while (count != 0);
	}	

	/**
	 * Takes the next free slot; when all 30 are in use, the effect is dropped.
	 */
	public static void AddEffectList(int kind, int x, int y, int param, int tick, int spts) {
		if (effectListCount >= EFFECT_LIST_MAXNUM)
			return;
		EffectList ef = effectList[effectListCount];
		ef.x = x;
		ef.y = y;
		ef.kind = (byte)kind;
		ef.depth = 0;
		ef.param = param;
		ef.tick = tick;

		effectListCount++;	
	}

	/**
	 * Counts each effect down and removes expired ones by copying the last live entry into their
	 * slot and re-checking that slot, so order is not kept. With 3 live, an expired entry 0 takes
	 * entry 2's values and the count drops to 2.
	 */
	public static void UpdateEffectList() {
		for(int i=0;i<effectListCount;i++){
			effectList[i].tick--;
			if (effectList[i].tick <= 0) {
				effectListCount--;
				effectList[i].Copy(effectList[effectListCount]);
				i--;
			}
		}
	}

	// no effect kinds are drawn yet
	public static void DrawEffectList() {
		for(int depth=0;depth<=2;depth++){
			for(int index = 0;index<effectListCount;index++){
				EffectList entry = effectList[index];
				if (entry.depth != depth)
					continue;
			}
		}
	}



	// the opponent's standing picture at her control's place, with its offsets and shake; the hero has none
	public static void DrawCharacter(){
		CharacterControl c = CharacterManager.charControlEne;
		CharacterManager.Draw_direct(CharacterManager.curEnemyIndex, c.charX + c.offsetX + c.shake_x, c.charY + c.offsetY + c.shake_y);
	}




	public static void DrawGameBack() {
	}

	public static void SetGameEffect(int effKind,long startTime,long endTime) {
	}



	/**
	 * Picks a voice id from a base for each sound kind plus 200 per style for styles 0 to 2; other
	 * styles get no offset. Kinds 0 to 2 add a random pick among 2 or 3 neighbouring ids, and
	 * kinds without a case play nothing. Style 1 with kind 6 plays 1009.
	 */
	public static void SetVoiceSound(int enemy, int sound, int p1, long startTime, int p3) {
		int charGap = 0;
		if (enemy == 0 || enemy ==1 || enemy == 2) {
			charGap = (enemy) * 200;
		}

		switch (sound) {
		case 0:
			Sound.SetEf(805 + charGap + (ClbUtil.Rand(100)%2), 10);
			break;
		case 1:
			Sound.SetEf(803 + charGap +(ClbUtil.Rand(100)%2), 10);
			break;
		case 2:
			Sound.SetEf(800 + charGap+ (ClbUtil.Rand(100) % 3), 10);
			break;
		case 3:
			Sound.SetEf(807 + charGap, 10);
			break;
		case 6:
			Sound.SetEf(809 + charGap, 10);
			break;
		case 7:
			Sound.SetEf(810 + charGap, 10);
			break;
		case 8:
			Sound.SetEf(808 + charGap, 10);
			break;
		case 9:
			Sound.SetEf(811 + charGap, 10);
			break;
		case 10:
			Sound.SetEf(812 + charGap, 10);
			break;
		}

	}
}
