/*
 * Runs the battle-stage selection screen, where opponents are listed five to a page and the player
 * picks one to challenge or opens a reward popup. The caller is expected to call init, then call
 * Update and Paint each frame, and forward key and touch input. A main state machine (start
 * slide-in, optional reward effect, run, go to battle, end) moves the screen along. A second popup
 * state machine reuses the same STATE_ constants. Update returns 1 once the battle intro has
 * played, -1 once the screen has closed, and 0 otherwise; it frees resources before returning a
 * non-zero value.
 */
package com.caltara.game.slotbattle.canvas.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.data.GameCharInfo_Woman;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.game.puzzle.GameMain;
import com.caltara.game.slotbattle.lib.AniContainer;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.ClbTextData;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.KeyAniManager;
import com.caltara.game.slotbattle.lib.PixelOp;
import com.caltara.game.slotbattle.lib.StandingChara;
import com.caltara.game.slotbattle.lib.myImage;

public class View_BattleGame {

	/**
	 * Main-screen states, also reused as popup states; STATE_NONE means no popup is open.
	 */
	public static final int STATE_NONE = -1;
	public static final int STATE_START = 0;
	public static final int STATE_RUN = 1;
	public static final int STATE_COMPENSATION = 2;
	public static final int STATE_GO = 3;
	public static final int STATE_END = 4;

	public static final int POPUP_NONE = 0;
	public static final int POPUP_BIKINI = 1;

	/**
	 * Holds two ints per stage, a kind and a parameter, read at stage*2 and stage*2+1; the 102
	 * entries cover stage indices 0 through 50.
	 */
	public static int[] BATTLE_COMPENSATEION = {
			0,		4,		0,		6,		0,		8,		0,		10,		
			0,		10,		0,		6,		0,		8,		0,		10,		
			0,		12,		0,		12,		0,		10,		0,		12,		
			0,		14,		0,		16,		0,		16,		0,		14,		
			0,		16,		0,		18,		0,		20,		0,		20,		
			0,		20,		0,		24,		0,		28,		0,		30,		
			0,		30,		0,		30,		0,		34,		0,		38,		
			0,		40,		0,		40,		0,		40,		0,		44,		
			0,		48,		0,		50,		0,		50,		0,		50,		
			0,		54,		0,		58,		0,		60,		0,		60,		
			0,		65,		0,		70,		0,		75,		0,		80,		
			0,		80,		0,		85,		0,		90,		0,		95,		
			0,		100,	0,		100,	0,		50,		
	};

	public int state;
	public int popup_state;
	/**
	 * Counts updates since the popup state last changed; it drives the 15-tick slide-in and
	 * slide-out.
	 */
	public int popup_tick;
	/**
	 * Counts updates since the popup last entered STATE_START, and keeps counting through
	 * STATE_RUN, so its 65 and 90 marks are measured from the popup opening.
	 */
	public int popup_fullTick;
	/**
	 * Stored only in packed form; read and write it through the accessors, because the raw field
	 * does not hold the plain character index.
	 */
	private int popupCharIndex;
	public int GetPopupCharIndex()
	{return ClbUtil.GetUnpackValueCipher(Applet.testValue, popupCharIndex);}
	public void SetPopupCharIndex(int value)
	{popupCharIndex = ClbUtil.PackValueCipher(Applet.testValue, value);}
	
	/**
	 * Reset to 0 by every ChangeState call, so each state measures its own timing from entry.
	 */
	public int tick;

	public int runState;
	
	/**
	 * Indexed by stage (page*5+row); only the first GetMaxBattleStage slots are filled, the rest
	 * stay null.
	 */
	StandingChara sc[];
	/**
	 * Page index; page p shows stages p*5 to p*5+4.
	 */
	public int menuSelect;		// select page
	/**
	 * Horizontal page-change offset of ±60, decayed 10 per Update; Paint uses its absolute value
	 * to drop the list down while a page changes.
	 */
	public int menuMoveX;
	/**
	 * Saved drag offset of the list; non-zero means TouchSetting should restore it once and Paint
	 * should draw from it.
	 */
	public int store_list_pos_y;

	public int list_contents_height;
	public int list_start_y;

	AniContainer aniBattle;

	myImage imgListBar;
	myImage imgBottom;
	myImage imgNumberSlot;
	myImage imgTextSlot;
	myImage imgCharBikini;
	myImage imgPopupBikini;

	/**
	 * Refills every battle opponent whose money has run out with its charging amount and saves
	 * that slot, no matter whether it was ever all-in cleared.
	 */
	public void Initialize() {		
		int maxStage = CharacterManager.GetMaxBattleStage();
		for(int i = 0; i < maxStage; i++) {
			if (CharacterManager.character[i].charInfo.GetMoneyCount() <= 0) {
				CharacterManager.character[i].charInfo.Init(CharacterManager.chargingMoney[i], true);
				Applet.SaveFile(4, i, 0);
			}
		}
	}

	/**
	 * Prepares the screen for entry: it may unlock the next page, prepares characters, refills
	 * opponents and chooses the page to show.
	 */
	public void init() {
		int currentStage = Applet.GetCDataIndex(0);

		// Clamped so the page is at most 9, e.g. a stored index of 57 becomes 49 and so page 9.
		if (currentStage >= 49) currentStage = 49;
		int page = currentStage/5;

		// When all five opponents of the current page are cleared, the stored index jumps to the
		// first stage of the next page; the local page and stage keep their old values for the
		// rest of this call.
		if(page < 9) {
			if (CharacterManager.CheckClearEnemyBattlePage(page) == 5) {
				Applet.SetCDataIndex(0, (byte) ((page+1) * 5));
				Applet.SaveFile(2, 0, 0);
			}
		}
		
		CharacterManager.Prepare(currentStage, 0, currentStage, 0);
		int maxStage = CharacterManager.GetMaxBattleStage();
		for(int i = 0; i < maxStage; i++) {
			// Unlike Initialize, this refills only opponents that are broke and were never all-in
			// cleared, so cleared opponents stay at zero and show the all-in stamp.
			if (CharacterManager.character[i].charInfo.GetMoneyCount() <= 0 && CharacterManager.character[i].charInfo.GetAllinCnt() == 0) {
				CharacterManager.character[i].charInfo.Init(CharacterManager.chargingMoney[i], true);
				Applet.SaveFile(4, i, 0);
			}
		}

		// A pending kind-1 reward opens the page of the rewarded stage (value 23 shows page 4);
		// otherwise the page of the ongoing challenge is shown, or the page of the current stage
		// if none is ongoing.
		if (CharacterManager.defaultHeroData.GetCompensationKind() == 1 && CharacterManager.defaultHeroData.GetCompensationValue() >= 0) menuSelect = CharacterManager.defaultHeroData.GetCompensationValue() / 5;
		else if (CharacterManager.defaultHeroData.GetChallengeStageindex() < 0) menuSelect = page;			// 도전중인 스테이지가 없다 
		else menuSelect = CharacterManager.defaultHeroData.GetChallengeStageindex() / 5;

		menuMoveX = 0;
		store_list_pos_y = 0;

		// Rows are 190 px apart and the first row is centred at y 420; TouchClick, Paint and the
		// reward effect all use these two values.
		list_contents_height = 190;
		list_start_y = 420;

		// The popup is closed before entering START, so TouchSetting inside ChangeState builds the
		// list buttons rather than the popup close button.
		ChangePopupState(STATE_NONE);
		ChangeState(STATE_START);
	}

	/**
	 * Builds the background, then loads images and standing characters only when imgListBar is
	 * null, so a second call before Free reloads nothing.
	 */
	public void Load() {		
		// load image
		Applet.MakeBackImage(3, 0, 0);		

		if(imgListBar == null) {
			imgListBar = ClbLoader.CreateImage(Rid.i_listbar_game_select, 0, 0);
			imgBottom = ClbLoader.CreateImage(Rid.i_mode_bottom, 0, 0);

			imgNumberSlot = ClbLoader.CreateImage(Rid.i_number_slotroom, 0, 0);
			imgTextSlot = ClbLoader.CreateImage(Rid.i_text_slotroom, 0, 0);

			imgPopupBikini = ClbLoader.CreateImage(Rid.i_bikini_baord, 0, 0);

			CharacterManager.LoadHeroResource();

			int maxStage = CharacterManager.GetMaxBattleStage();
			sc = new StandingChara[50];
			// Standing character resource ids start at 20000, one per stage.
			for(int i = 0; i < maxStage; i++) sc[i] = ClbLoader.CreateStandingCharacter(i + 20000);

			ClbUtil.SystemGC();
		}		
	}

	/**
	 * Releases every image, standing character and the versus animation, nulling each so that Load
	 * reloads them next time.
	 */
	public void Free() {
		cons.SAFE_DELETE_IMAGE(imgListBar);			imgListBar = null;
		cons.SAFE_DELETE_IMAGE(imgBottom);			imgBottom = null;
		cons.SAFE_DELETE_IMAGE(imgNumberSlot);		imgNumberSlot = null;
		cons.SAFE_DELETE_IMAGE(imgTextSlot);			imgTextSlot = null;
		cons.SAFE_DELETE_IMAGE(imgPopupBikini);		imgPopupBikini = null;
		cons.SAFE_DELETE_IMAGE(imgCharBikini);		imgCharBikini = null;

		for(int i = 0; sc != null && i < sc.length; i++) {
			cons.SAFE_DELETE_STANDINGCHARA(sc[i]);	
			sc[i] = null;
		}
		sc = null;

		cons.SAFE_DELETE_ANICONTAINER(aniBattle);	aniBattle = null;

		ClbUtil.SystemGC();
	}

	/**
	 * Rebuilds the touch layout for the current popup state; both parameters are unused.
	 */
	public void TouchSetting(int value1, int value2) {
		TouchScreen.initTouch();
		Applet.SetTouchMenuPay(0);

		// While a popup is open, the only control is the close button.
		if (popup_state != STATE_NONE)	{
			TouchScreen.SetButton_Clr(Graph.lcd_cw+310, Graph.lcd_ch+280);
		}
		else {
			// Button ids 17, 14 and 15 are the ids that InputKey checks for exit, previous page
			// and next page.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, Graph.lcd_h-40, 90, 90, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, Graph.lcd_cw - 160, Graph.lcd_h-40, 90, 90, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_cw + 160, Graph.lcd_h-40, 90, 90, 1, 1, 0, 0);

			// Area 1 is the vertical list drag; its offset is limited to between -320 and 0,
			// enough to scroll the five 190 px rows.
			TouchScreen.mTouchArea[1].SetTouchDragArea(1, Graph.lcd_cw, 200, Graph.lcd_w, 980, 1, 0, 0, 0);
			TouchScreen.dragTime = 50;
			TouchScreen.touchArea_count = 2;

			TouchScreen.mTouchArea[1].minmax_height.x = -320;
			TouchScreen.mTouchArea[1].minmax_height.y = 0;
		}

		// Restores the list scroll saved before a popup or a screen change, once; clearing it
		// makes Paint go back to the live drag offset.
		if (store_list_pos_y!= 0) {
			TouchScreen.mTouchArea[1].touchDragMove.y = TouchScreen.mTouchArea[1].curDrag.y = store_list_pos_y;
			store_list_pos_y = 0;
		}
	}

	/**
	 * Handles a tap on the list; it returns true only when the tap hit a challenge button, and
	 * each tap that leads to another screen or opens a popup returns false.
	 */
	public boolean TouchClick(int touchX, int touchY) {
		int y = 0;

		if (popup_state != STATE_NONE) return false;

		if (TouchScreen.touchArea_value == 1 && state == STATE_RUN) {					
			// 클릭
			int clickPick = ((touchY-((list_start_y - (list_contents_height >> 1)) + (TouchScreen.mTouchArea[1].curDrag.y)))/list_contents_height);
			if (clickPick >= 0 && clickPick <= 4) {
				if (touchX > Graph.lcd_cw + 240 - 90 && touchX < Graph.lcd_cw + 240 + 90) {
					// Offset of the tap from the centre of the chosen row.
					y = (touchY - ((clickPick*list_contents_height) + (list_start_y + TouchScreen.mTouchArea[1].curDrag.y)));
					if (y > -55 && y < 25) {															// 선택
						int charIndex = menuSelect*5 + clickPick;
						
						// Opponents with no money left are shown with a stamp instead of a button,
						// so tapping them does nothing.
						if (CharacterManager.character[charIndex].charInfo.GetMoneyCount() > 0) {
							Applet.ChangeMoveTick(-5, 16, clickPick);
							CharacterManager.defaultHeroData.SetCurStageStory(charIndex);
							// Saves the scroll so the list comes back in the same place after the
							// next screen.
							store_list_pos_y = TouchScreen.mTouchArea[1].curDrag.y;

							short selectCharStage = CharacterManager.defaultHeroData.GetChallengeStageindex();
							// With no ongoing challenge, screen 40 opens in mode 2 when the hero
							// cannot cover the opponent's money, or in mode 12 otherwise.
							if (selectCharStage < 0) {
								if (CharacterManager.defaultHeroData.GetMoneyCount() < CharacterManager.character[charIndex].charInfo.GetMoneyCount()) {											// 도전금 부족
									Applet.changeNextScreenDirect(40, 1, 0, 2);
									Applet.KeyPressReset();
									return false;
								}
								else {
									Applet.changeNextScreenDirect(40, 1, 0, 12);
									Applet.KeyPressReset();
									return false;
								}
							}
							else if (selectCharStage != charIndex) {
								// Money already staked in the ongoing challenge counts toward
								// changing opponents: mode 14 when it is still not enough, mode 13
								// when it is.
								if (CharacterManager.defaultHeroData.GetMoneyCount()+CharacterManager.defaultHeroData.GetBattleMoney() < CharacterManager.character[charIndex].charInfo.GetMoneyCount())	{											// 도전금 부족
									Applet.changeNextScreenDirect(40, 1, 0, 14);
									Applet.KeyPressReset();
									return false;
								}
								else {															// 캐릭터 변경 가능
									Applet.changeNextScreenDirect(40, 1, 0, 13);
									Applet.KeyPressReset();
									return false;
								}
							}
							// Reached only when the tapped opponent is the one already being
							// challenged, so the battle starts right away.
							Applet.playMode = 0;
							CharacterManager.defaultHeroData.SetCurStageStory(charIndex);
							CharacterManager.SetEnemy(charIndex);
							ChangeState(STATE_GO);

							if (aniBattle != null) cons.SAFE_DELETE_ANICONTAINER(aniBattle);								
							aniBattle = ClbLoader.CreateAniContainer(Rid.a_vs_battle);
							if (aniBattle != null) {
								// The versus animation's two resource ids are offset to the
								// enemy's stage and to the hero; out-of-range indices keep the
								// base ids.
								if (charIndex > 0 && charIndex <= 50) {																				// 적 캐릭 
									aniBattle.res_id_List[0] += charIndex;
								}
								if (CharacterManager.defaultHeroData.GetCurHero() > 0 && CharacterManager.defaultHeroData.GetCurHero() <= 7) {		// 주인공 캐릭 
									aniBattle.res_id_List[1] += CharacterManager.defaultHeroData.GetCurHero() ;
								}
							}
						}
						// Also reached when the tapped opponent is broke, so true here means the
						// tap landed on a challenge button.
						Applet.KeyPressReset();
						return true;
					}								
				}
				else if (touchX > Graph.lcd_cw - 250 - 120 && touchX < Graph.lcd_cw - 250 + 120) {									// Bikini 
					y = (touchY - ((clickPick*list_contents_height) + (list_start_y + TouchScreen.mTouchArea[1].curDrag.y)));
					if (y > -120 && y < 120) {															// 선택
						// Move value 12 with this row is what Paint checks to scale up this row's
						// character.
						Applet.ChangeMoveTick(-5, 12, clickPick, false);
						int charIndex = menuSelect*5 + clickPick;
						// The popup opens only for opponents cleared at least once; others get a
						// warning sound and notice.
						if (CharacterManager.character[charIndex].charInfo.GetAllinCnt() > 0) {											// 통과한적이 있어야 
							SetPopupCharIndex(charIndex);
							ChangePopupState(STATE_START);
							Sound.SetEf(Rid.snd_btn_select);
							store_list_pos_y = TouchScreen.mTouchArea[1].curDrag.y;
						}
						else {
							Sound.SetEf(Rid.snd_warning);
							Applet.AddNoticeString(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ALLIN_AFTER_POPUP]);				
						}
					}
				}			
			}
		}
		return false;
	}

	
	/**
	 * Input is ignored for the first 5 ticks of each state so that a press carried over from a
	 * transition is not acted on.
	 */
	public void InputKey(int key) {		
		if (key == 0) return;
		if (tick < 5) return;

		switch(popup_state) {
		case STATE_NONE:	
			// Page and exit keys work only in RUN with no popup and no touch pay menu up.
			if (state != STATE_RUN || Applet.CheckTouchMenuPay()) break;
			if (Applet.KeyPressCheck(17)) { TouchScreen.DeleteClrBtn(); 
				ChangeState(STATE_END); Sound.SetEf(Rid.snd_btn_move, 0); }
			else if (Applet.KeyPressCheck(14)) {						// 왼쪽 이동
				if (menuSelect > 0) { 
					Applet.ChangeMoveTick(-5, 14);
					// The positive offset slides the new page in; Update brings it back to 0 over
					// six ticks.
					menuSelect--; 
					menuMoveX = 60; 

					TouchSetting(0, 0); 
				} 
			}
			else if (Applet.KeyPressCheck(15)) {						// 오른쪽 이동
				byte curIndex = Applet.GetCDataIndex(0);
				// Pages can be browsed only up to the unlocked stage's page, e.g. stored index 37
				// allows pages 0 to 7.
				int curMaxPage = ((curIndex<=49)?(curIndex):(49)) / 5;
				if (menuSelect < curMaxPage) { 
					Applet.ChangeMoveTick(-5, 15);
					menuSelect++;
					menuMoveX = -60; 

					TouchSetting(0, 0);					
				} 
			}
			break;
		// Only a popup that has finished sliding in can be closed; presses during its START or END
		// slides are dropped.
		case STATE_RUN:
			if (!Applet.CheckTouchMenuPay() && Applet.KeyPressCheck(17))  {
				ChangePopupState(STATE_END);
				Applet.ChangeMoveTick(-5, 17);
			}
			break;
		}
		// Clears the pressed key on every path that gets past the early returns, so one press is
		// handled once.
		Applet.KeyPressReset();
	}

	/**
	 * Enters a state, resets tick and runs its one-time setup.
	 */
	public void ChangeState(int value) {
		state = value;
		tick = 0;

		switch(state) {
		case STATE_START:
			Load();
			TouchSetting(0, 0);
			break;
		case STATE_RUN:
			// Uses the Applet-level touch setup, not this class's TouchSetting.
			Applet.TouchSetting(0, 0);
			break;
			
		case STATE_COMPENSATION:
			{
				int compensationStage = CharacterManager.defaultHeroData.GetCompensationValue();
			
				// An out-of-range reward stage is discarded, and the screen goes straight to RUN
				// by a nested ChangeState call, which resets tick again.
				if (compensationStage < 0 || compensationStage >= CharacterManager.GetMaxBattleStage()) {
					CharacterManager.defaultHeroData.ResetCompensation(true);
					ChangeState(STATE_RUN);
					return;
				}
				
				int kind = BATTLE_COMPENSATEION[compensationStage*2+0];
				int param = BATTLE_COMPENSATEION[compensationStage*2+1];
				// Row of the stage within its page; e.g. stage 23 is row 3, so the effect starts
				// at y 420 + 3*190 - 60 = 930, level with that row.
				int y = (compensationStage%5 > 4)?(4):(compensationStage%5);
				
				GameMain.moveApplyEffect.AddMoveApplyEffect(Graph.lcd_cw-160, list_start_y+y*list_contents_height - 60, Graph.lcd_cw-80, 60
						, 1, kind, param, 0, 0, 0);
				// The pending reward is cleared as soon as the effect is queued, so it is not
				// granted again on a later entry.
				CharacterManager.defaultHeroData.ResetCompensation(true);		
			}
			break;
			
		case STATE_GO:
			break;

		case STATE_END:
			break;

		}
	}

	/**
	 * Enters a popup state; it resets popup_tick and rebuilds touch for every state except END,
	 * which keeps the close button until the slide-out ends.
	 */
	public void ChangePopupState(int value) {
		popup_state = value;
		popup_tick = 0;

		switch (popup_state) {
		case STATE_START:
			// Restarts the popup timeline that the reveal sounds and the fade in Paint depend on.
			popup_fullTick = 0;

			cons.SAFE_DELETE_IMAGE(imgCharBikini);
			// The popup image id is the character index plus 200; any previous image is released
			// first.
			imgCharBikini = ClbLoader.CreateImage(GetPopupCharIndex() + 200, 0, 0);
			TouchSetting(0, 0);
			break;			

		case STATE_RUN:
			TouchSetting(0, 0);
			break;

		case STATE_NONE:
			TouchSetting(0, 0);
			break;
		}	
	}

	/**
	 * Advances all timers, steps both state machines and returns the screen result code.
	 */
	public int Update() {	   
		tick++;
		popup_tick++;

		// Counts on every update, even with no popup open; ChangePopupState(STATE_START) resets it
		// before it is used.
		popup_fullTick++;

		if (menuMoveX != 0) {
			if (menuMoveX > 0) { menuMoveX -= 10; if (menuMoveX < 0) menuMoveX = 0; }
			else { menuMoveX += 10; if (menuMoveX > 0) menuMoveX = 0; }
		}

		// 팝업창 애니
		switch (popup_state) {
		// After a 15-tick slide-in the popup becomes interactive; a first-time reveal (cleared
		// more than once but not yet shown) plays a cue.
		case STATE_START:
			if (popup_tick > 15) {
				ChangePopupState(STATE_RUN);
				int charIndex = GetPopupCharIndex();
				if(CharacterManager.character[charIndex].charInfo.GetAllinCnt() > 1
					&& ((GameCharInfo_Woman)(CharacterManager.character[charIndex].charInfo)).GetBikiniStep() == 0) { 		// 처음 여는거면 
					Sound.SetEf(Rid.snd_weap_phaser);
				}
			}
			break;
		case STATE_RUN:
			// At 65 the first-time reveal plays its sound as the red tint starts fading; at 90 the
			// fade is over and the reveal is saved as done.
			if (popup_fullTick == 65)
			{
				int charIndex = GetPopupCharIndex();
				if(CharacterManager.character[charIndex].charInfo.GetAllinCnt() > 1 
						&& ((GameCharInfo_Woman)(CharacterManager.character[charIndex].charInfo)).GetBikiniStep() == 0) {		// 첫완료
					Sound.SetEf(Rid.snd_eff_bless_up);
				}
			}
			else if (popup_fullTick == 90)			{
				int charIndex = GetPopupCharIndex();
				if(CharacterManager.character[charIndex].charInfo.GetAllinCnt() > 1
						&& ((GameCharInfo_Woman)(CharacterManager.character[charIndex].charInfo)).GetBikiniStep() == 0) {		// 첫완료
					((GameCharInfo_Woman)(CharacterManager.character[charIndex].charInfo)).SetBikiniStep((byte) 1);
					// Saved at once so the reveal is not replayed on a later visit.
					Applet.SaveFile(4, charIndex, 0);
				}
			}
			break;
		case STATE_END:
			if (popup_tick > 15)
				ChangePopupState(STATE_NONE);
			break;			
		}	

		switch (state) {
		case STATE_START:
			// The list slides in for 10 ticks before a pending kind-1 reward is shown or input is
			// enabled.
			if (tick > 10)
			{
				if (CharacterManager.defaultHeroData.GetCompensationKind() == 1 && CharacterManager.defaultHeroData.GetCompensationValue() >= 0) ChangeState(STATE_COMPENSATION);
				else ChangeState(STATE_RUN);
			}		
			break;
			
		case STATE_COMPENSATION:
			{
				GameMain.moveApplyEffect.UpdateMoveApplyEffect();
				
				// Waits at least 20 ticks and until every queued reward effect has finished.
				if (tick > 20 && GameMain.moveApplyEffect.listCnt == 0) {
					if(CharacterManager.defaultHeroData.GetCompensationKind() >= 0)
						CharacterManager.defaultHeroData.ResetCompensation(true);
					ChangeState(STATE_RUN);
				}
			}
			break;
			
		// Plays the button and versus sounds, then frees resources after 60 ticks and reports 1 so
		// the caller can start the battle.
		case STATE_GO:					
			if (tick == 5) Sound.SetEf(Rid.snd_btn_out);	
			else if (tick == 20) Sound.SetEf(Rid.snd_eff_vs); 
			else if (tick > 60) { Free(); return 1; }
			break;

		case STATE_END:
			// The list slides out for 10 ticks, then resources are freed and -1 reports the exit.
			if (tick > 10) { Free(); return -1; }
			break;
		}

		return 0;
	}

	/**
	 * Draws the page header, five opponent rows, the bottom bar, any versus or reward animation
	 * and the popup, in that order.
	 */
	public void Paint() {		
		int yStart = 0;
		int x = Graph.lcd_cw;		
		int y;

		long money = 0;

		int challengeStage = CharacterManager.defaultHeroData.GetChallengeStageindex();
		money = CharacterManager.defaultHeroData.GetMoneyCount();
		// Money staked in the ongoing challenge counts as available when checking whether other
		// opponents can be afforded.
		if (challengeStage >= 0)
			money += CharacterManager.defaultHeroData.GetBattleMoney();

		CharacterManager.GetMaxBattleStage();
		int maxPage = CharacterManager.GetMaxBattlePage();

		// yStart sets the bottom bar's slide: it runs from 10 down to 0 on entry, rises with tick
		// on exit, and rises after tick 50 when going to battle.
		switch(state) {
		case STATE_START:
			yStart = (10 - tick);
			break;

		case STATE_END:
			yStart = (tick);
			break;

		case STATE_GO:
			if (tick > 50) yStart = tick - 50;
			break;
		}

		// Draws from the saved scroll while one is pending restore, and from the live drag
		// otherwise.
		y = (store_list_pos_y == 0) ? (0 + list_start_y + TouchScreen.mTouchArea[1].touchDragMove.y) : (store_list_pos_y + (list_start_y + 0));
		x = Graph.lcd_cw;

		y += cons.ABS(menuMoveX);

		Graph.DrawImage(imgTextSlot, x-50, 260, 0, 0, 0, 1, 1, 0, null);
		// Page numbers are shown starting at 1.
		Graph.DrawNum(imgNumberSlot, x+220, 260, 0, menuSelect+1, 0, 1, -40, false);

		// On the last unlocked page, a hint about opening the next page is shown, except on page
		// 9.
		if (menuSelect == maxPage && menuSelect < 9) {
			Applet.DrawRoundTextRectMIddleHorz(x, 1060, 600, 1, 1);
			ClbTextData.DrawDirectWraping(LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_OPEN_NEXT_SLOT_ROOM], x, 1055, (600), 100, cons.TEXT_GAP_NORMAL, 1, 1, -1, 3, 0);
		}

		for(int i = 0; i < 5; i++) {
			Graph.DrawImage(imgListBar, x, y, 0, 0, 0, 1, 1, 0, null);		
			if (sc == null || sc[menuSelect*5+i] == null) continue;	// Free runs before the last fade-out frames

			int xx = x - 250;
			int yy = y + 86;

			int moveXRate = 100;

			// While the reward press is in progress on this row, the character is scaled by 100 -
			// 2*move_tick, e.g. move_tick -5 gives 110 percent.
			if (Applet.move_tick < 0 && Applet.moveValue == 12 && Applet.moveParam == i) {
				moveXRate = 100-((Applet.move_tick)<<1);
			}

			sc[menuSelect*5+i].Paint_StandCharacter(tick, xx, yy, 0, moveXRate, moveXRate, 0, 0, 0, 0, 0);

			ClbTextData.SetFont(3);
			Applet.tempString = String.format("$y%s: $w", LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_NAME]) + CharacterManager.chara_name[menuSelect*5+i];
			xx = x - 130; yy = y - 35;
			ClbTextData.DrawString(Applet.tempString, xx, yy, 0, 1, 0, -1, 0);									

			Applet.tempString = String.format("$y%s: $w", LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_JOB]) + CharacterManager.chara_job[menuSelect*5+i];
			xx = x - 130; yy = y - 2;
			ClbTextData.DrawString(Applet.tempString, xx, yy, 0, 1, 0, -1, 0);

			ClbTextData.SetFont(2);
			String str = "$y" + LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_HAS_MONEY] + ": $w";
			str += Applet.ConvertMoneyString(CharacterManager.character[menuSelect*5+i].charInfo.GetMoneyCount(), 0);
			// The opponent currently being challenged also shows the hero's stake next to its
			// money.
			if (challengeStage == (menuSelect*5+i)) {
				str += " $g( VS " + Applet.ConvertMoneyString(CharacterManager.defaultHeroData.GetBattleMoney(), 0) + " )";
			}
			Applet.tempString = str;
			xx = x - 100; yy = y + 56;
			ClbTextData.DrawString(str, xx, yy, 0, 1, 0, -1, 0);						

			if (challengeStage != (menuSelect*5+i)) 	{		
				if (CharacterManager.character[menuSelect*5+i].charInfo.GetAllinCnt() > 0) {
					Applet.tempString = String.format("$y%s: $w", LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_ALLIN_CNT]) + CharacterManager.character[menuSelect*5+i].charInfo.GetAllinCnt();
					xx = x + 280; yy = y + 56;
					ClbTextData.DrawString(Applet.tempString, xx, yy, 2, 1, 0, -1, 0);
				}
			}

			ClbTextData.SetFont(3);
			// Opponents with money get a challenge button; broke ones get an all-in stamp instead.
			if ((CharacterManager.character[menuSelect*5+i].charInfo.GetMoneyCount()) > 0) {
				// Not yet cleared: the row shows the all-in reward from the table, as a red ball
				// for the ongoing challenge or as a labelled box otherwise.
				if (CharacterManager.character[menuSelect*5+i].charInfo.GetAllinCnt() == 0) {
					if (challengeStage == (menuSelect*5+i))  {															// 도전중
						Graph.DrawImage(Applet.imgIconRedBall, x-160, y-65, 0, 1, 0, 1, 1, 0, null);
						ClbTextData.SetFont(2);
						Graph.SetColor(0xff000000);
						xx = x-160-5; yy = y-84;
						ClbTextData.DrawString(LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_ALLIN], xx, yy, 1, 1, 0, -1, 0);
						ClbTextData.SetFont(3);
						xx = x-160-5; yy = y-58;
						Applet.DrawCompensationMiddleIcon(xx, yy, BATTLE_COMPENSATEION[(menuSelect*5+i)*2+0], 0, BATTLE_COMPENSATEION[(menuSelect*5+i)*2+1], 0, 5, 0, 1, -2, Applet.imgNumber_chip_middle);				
					}
					else if (challengeStage != (menuSelect*5+i)) 	{
						xx = x + 240; yy = y - 68;
						Applet.DrawRoundTextRectHorz(xx, yy, 160, 1, 1);
						ClbTextData.SetFont(2);
						ClbTextData.DrawString(LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_ALLIN]+":", x+170, y-67, 0, 1, 0, -1, 0);
						ClbTextData.SetFont(3);
						xx = x+255; yy = y-68;
						Applet.DrawCompensationMiddleIcon(xx, yy, BATTLE_COMPENSATEION[(menuSelect*5+i)*2+0], 0, BATTLE_COMPENSATEION[(menuSelect*5+i)*2+1], 5+5, 0, 0, 1, -3, Applet.imgNumber_chip_middle);				
					}

				}
				else {	
					// A pointing finger hints at an unrevealed reward, shown only in RUN with no
					// popup open.
					if (CharacterManager.character[menuSelect*5+i].charInfo.GetAllinCnt() > 0 && popup_state == STATE_NONE && state == STATE_RUN  
							&& ((GameCharInfo_Woman)(CharacterManager.character[menuSelect*5+i].charInfo)).GetBikiniStep() == 0 
							&& (CharacterManager.character[menuSelect*5+i].charInfo.GetMoneyCount() > 0 || CharacterManager.character[menuSelect*5+i].charInfo.GetAllinCnt() > 1)) {
						// The finger runs on a 50-tick cycle: it sits 20 px off for ticks 0-9,
						// rests for 10-20, then moves back out 2 px per tick, reaching 20 at tick
						// 30.
						int fingerTick = (tick%50);
						int value;
						int addY = 0;
						if (fingerTick >= 10) {
							if (fingerTick <= 20) {
								value = 0;
							}
							else {
								value = (fingerTick-20)*2;
								if (value > 20)	value = 20;
							}
							addY = value;
						}
						else
							addY = 20;

						int rate = 100;
						if (fingerTick > 10 && fingerTick < 20)
						{
							// Presses in during ticks 11-19, deepest at tick 15 where rate is 100
							// - 5*4 = 80, with a tap effect at tick 13.
							value = 5-cons.ABS(15-fingerTick);
							rate = 100 - (value*4);			
							if(fingerTick == 13) Applet.AddEffectList(10, x-220, y+30, 0, 40, 4);
						}
						Graph.DrawImageScale(Applet.imgFingerIcon, x-220+addY, y+30+addY, 0, 0, 0, rate, rate, 0, 0, 0, 0, null);
					}		
				}

				// 도전 버튼			
				myImage img = Applet.imgBtnComm;

				// The pixel op is reset for each row so a previous row's dark tint does not carry
				// over to this button.
				Applet.gPixelOp.kind = 0;
				// An opponent the hero cannot afford, counting the staked money, gets a lock icon
				// and a darkened button; the ongoing challenge is never locked.
				if (challengeStage != (menuSelect*5+i) && money < CharacterManager.character[menuSelect*5+i].charInfo.GetMoneyCount()) {
					Graph.DrawImage(Applet.imgKeyLockIcon, x+300, y+52, 0, 0, 0, 1, 1, 0, null);
					PixelOp.set(Applet.gPixelOp, 6, Graph.ALPHA_MAX, 0xff000000);
				}

				if (challengeStage == (menuSelect*5+i)) {				
					Applet.DrawImageScaleByMoveTick(img, x+240, y-15, 0, 4, 0, 1, 1, 0, Applet.gPixelOp, 16, Applet.moveParam, i, 0);
					Applet.DrawOutlineString(x+240, y-20, 1, 1, 0xffffffff, 0xFF000000, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_BATTLE_ING], 2, (Applet.language == 1?(4):(5)));
				}
				else {
					Applet.DrawImageScaleByMoveTick(img, x+240, y-15, 0, 1, 0, 1, 1, 0, Applet.gPixelOp, 16, Applet.moveParam, i, 0);
					Applet.DrawOutlineString(x+240, y-20, 1, 1, 0xffffffff, 0xFF000000, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_CHALLENGE], 2, (Applet.language == 1?(4):(5)));
				}
			}
			else {
				// Broke opponents show an all-in stamp in place of the button.
				Applet.DrawStampString(x+240, y-15, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_ALLIN]);
			}
			// Steps down to the next row.
			y+= list_contents_height;
		}

		Applet.DrawButtonPlus(0, 0);

		// Each yStart unit moves the bar 13 px, e.g. 130 px lower on the first START frame.
		y = Graph.lcd_h - 40 + (yStart*13);									// menu Bar 조정 부분
		x = Graph.lcd_cw;
		Graph.DrawImage(imgBottom, x, y+50, 0, 0, 0, 1, 2, 0, null);						
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnLightX, x, y, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);			

		// Arrows show only where InputKey would allow a page change.
		if (menuSelect > 0) Applet.DrawMoveArrow(4, x-160, y, 2);
		if (menuSelect < maxPage) Applet.DrawMoveArrow(3, x+160, y, 2);									

		switch(state) {
		case STATE_GO:
			KeyAniManager.Paint_OP_Container_Ani(aniBattle, tick, x, Graph.lcd_ch, 0, 100, 100, 0, 0, 0, 0, 0xFF000000);
			break;
		case STATE_COMPENSATION:
			{
				GameMain.moveApplyEffect.DrawMoveApplyEffect();
			}
			break;
		}

		// The popup is drawn last, over everything, and only for an index within the 50 stages.
		if (popup_state != STATE_NONE) {
			int charIndex = GetPopupCharIndex();
			if (charIndex >= 0 && charIndex < 50) {
				int swapCount = CharacterManager.character[charIndex].charInfo.GetAllinCnt();
				x = Graph.lcd_cw;
				y = Graph.lcd_ch;

				int addX = 0;
				if (popup_state == STATE_START) {
					// The popup slides horizontally in during START and out during END.
					addX = Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, popup_tick, 1);
				}
				else if (popup_state == STATE_END) {
					addX = Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, popup_tick, 2);					
				}	
				x += addX;

				Graph.DrawImage(imgPopupBikini, x, y, 0, 0, 0, 1, 1, 0, null);

				// Cleared once: the image is drawn with a red overlay.
				if (swapCount == 1) {
					PixelOp.set(Applet.gPixelOp, 7, 120, 0xffff0000);
					Graph.DrawImage(imgCharBikini, x, y+250, 0, 0, 0, 1, 2, 0, Applet.gPixelOp);						
				}
				else if (swapCount > 1) {
					// Already revealed: drawn plainly.
					if (((GameCharInfo_Woman)(CharacterManager.character[charIndex].charInfo)).GetBikiniStep() > 0) {
						Graph.DrawImage(imgCharBikini, x, y+250, 0, 0, 0, 1, 2, 0, null);										
					}
					else {
						// First reveal: solid red until 65, then alpha (90 - popup_fullTick)*10,
						// e.g. 200 at 70 and 10 at 89; from 90 the reset kind leaves it plain.
						Applet.gPixelOp.kind = 0;
						if (popup_fullTick < 65) {
							PixelOp.set(Applet.gPixelOp, 4, Graph.ALPHA_MAX, 0xffff0000);
						}
						else if (popup_fullTick < 90) {
							PixelOp.set(Applet.gPixelOp, 4, (90 - popup_fullTick)*10, 0xffff0000);
						}
						Graph.DrawImage(imgCharBikini, x, y+250, 0, 0, 0, 1, 2, 0, Applet.gPixelOp);		

						// The win-light animation plays only during the solid-red phase.
						if (popup_fullTick < 65) {
							KeyAniManager.Paint_OP_Container_Ani(Applet.aniWinLight, popup_fullTick, x, y, 0, 200, 200, 0, 0, 0, 0, 0xFF000000);
						}
					}
				}
				// Title uses a smaller outline setting for language 2.
				Applet.DrawOutlineString(x, y-285, 1, 1, 0xffffffff, 0xFF6F0000, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ALLIN_BIKINI], 2, (Applet.language == 2?(3):(4)));
				Applet.tempString = "$y" + LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_NAME] + ":$w" + CharacterManager.chara_name[charIndex] + "\t$y" + LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_JOB] + ":$w" + CharacterManager.chara_job[charIndex];
				ClbTextData.SetFont((Applet.language == 2) ? (3) : (4));
				ClbTextData.DrawString(Applet.tempString, x-300, y+280, 0, 1, 0, -1, 0);
				ClbTextData.SetFont(3);
			}
		}
	}
}
