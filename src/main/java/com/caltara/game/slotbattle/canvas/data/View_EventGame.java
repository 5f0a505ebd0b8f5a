/*
 * Runs the event-game screen: a scrollable list of invite entries, each with user and NPC money, a
 * reward and a challenge or claim button, plus a confirm popup for a challenge. Update moves a
 * main state (start, run, select, go, end) and a runState that times entry and exit animations.
 * TouchClick and InputKey react to touches and key codes by changing state, inviteData entries and
 * saved files, and Paint draws each frame from that same state. store_list_pos_y carries the
 * list's scroll offset across the popup and across a screen change.
 */
package com.caltara.game.slotbattle.canvas.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.data.InviteBox;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.PixelOp;
import com.caltara.game.slotbattle.lib.myImage;

public class View_EventGame {
	public static final int STATE_START = 0;
	public static final int STATE_RUN = 1;
	public static final int STATE_SELECT = 2;
	public static final int STATE_GO = 3;
	public static final int STATE_END = 4;

	/**
	 * runState 1 is the 15-tick entry phase set by every ChangeState, 2 is the 15-tick wait before
	 * a pushed state takes effect, and 0 is idle; runState_tick counts ticks within it.
	 */
	public int runState, runState_tick;
	/**
	 * tick restarts at 0 on every ChangeState, and InputKey ignores input until it reaches 5;
	 * pushState holds the target that Update applies once runState 2 has run out.
	 */
	public int state, tick, pushState;
	public int list_start_y, list_contents_height;
	myImage imgListBar;
	myImage imgBottom;
	myImage imgChar;

	/**
	 * Saved list scroll offset; zero means nothing is stored, so a scroll position of exactly 0 is
	 * never carried over.
	 */
	public int store_list_pos_y;

	public View_EventGame() {
	}

	/**
	 * Restores a saved scroll offset into both drag fields so the list reappears where it was
	 * left, then clears it so it is applied once.
	 */
	public void init() {
		ChangeState(STATE_START);

		list_contents_height = 185;
		list_start_y = 300;

		if (store_list_pos_y != 0) {
			TouchScreen.mTouchArea[1].touchDragMove.y = TouchScreen.mTouchArea[1].curDrag.y = store_list_pos_y;
			store_list_pos_y = 0;
		}
	}

	/**
	 * Images are loaded only while imgListBar is null, so repeated calls reuse them; imgChar is
	 * loaded separately when an entry is opened.
	 */
	public void Load() {
		Applet.MakeBackImage(3, 0, 0);
		if (imgListBar == null) {
			imgListBar = ClbLoader.CreateImage(Rid.i_listbar_event_select, 0, 0);

			imgBottom = ClbLoader.CreateImage(Rid.i_mode_bottom, 0, 0);

			CharacterManager.LoadHeroResource();
			ClbUtil.SystemGC();
		}
	}

	public void Free() {
		cons.SAFE_DELETE_IMAGE(imgListBar);
		imgListBar = null;

		cons.SAFE_DELETE_IMAGE(imgBottom);
		imgBottom = null;

		cons.SAFE_DELETE_IMAGE(imgChar);
		imgChar = null;

		ClbUtil.SystemGC();
	}

	/**
	 * In the select state only the popup's two buttons (16 to fight, 17 to close) are set up;
	 * otherwise the list gets its close button, the bonus-slot button (10) and a vertical drag
	 * area.
	 */
	public void TouchSetting(int who, int character) {
		TouchScreen.initTouch();
		if (state == STATE_SELECT) {
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw - 150, Graph.lcd_ch + 500 - 65, 280, 80, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 150, Graph.lcd_ch + 500 - 65, 280, 80, 1, 1, 0, 0);
		} else {
			Applet.SetTouchMenuPay(0);
			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw - 200, Graph.lcd_h - 40, 90, 90, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_cw, Graph.lcd_h - 40, 160, 90, 1, 1, 0, 0);
			TouchScreen.mTouchArea[1].SetTouchDragArea(1, Graph.lcd_cw, 200, Graph.lcd_w, 1195, 1, 0, 0, 0);
			TouchScreen.dragTime = 50;
			TouchScreen.touchArea_count = 2;

			// the list only scrolls once it holds more rows than fit on screen
			int maxV = 0;
			int cnt = Applet.inviteData.GetInviteListCnt();
			if (cnt >= 6)
				maxV = (cnt - 5) * 185;
			TouchScreen.mTouchArea[1].minmax_height.x = -maxV;
			TouchScreen.mTouchArea[1].minmax_height.y = 0;
			if (store_list_pos_y != 0) {
				TouchScreen.mTouchArea[1].touchDragMove.y = TouchScreen.mTouchArea[1].curDrag.y = store_list_pos_y;
				store_list_pos_y = 0;
			}
		}
	}

	/**
	 * Returns true only when the touch lands within 90 pixels horizontally and 40 vertically of a
	 * row's button centre, even if that row is already settled.
	 */
	public boolean TouchClick(int x, int y) {

		if (TouchScreen.touchArea_value == 1) {
			// row under the touch, taking the list's drag offset into account
			int index = (y - (list_start_y - (list_contents_height >> 1) + TouchScreen.mTouchArea[1].curDrag.y)) / list_contents_height;
			short cnt = Applet.inviteData.GetInviteListCnt();


			if (index < 0 || index >= cnt)
				index = -1;

			if (index >= 0) {
				if (x > Graph.lcd_cw + 250 - 90 && x < Graph.lcd_cw + 250 + 90) {
					// Offset of the touch from the centre of the chosen row, which must be within
					// 40 pixels to count as a button press.
					int temp_y = y - ((index) * list_contents_height) - (list_start_y + TouchScreen.mTouchArea[1].curDrag.y);

					if (temp_y > -40 && temp_y < 40) {
						if (Applet.inviteData.inviteData[index].GetSuccess() == 0) {

							Applet.ChangeMoveTick(-5, 16, index);
							// A positive NPC amount means the challenge is still open and opens
							// the popup; otherwise the entry's reward is claimed on the spot.
							if (Applet.inviteData.inviteData[index].GetEnemyMoney() > 0) {
								Applet.inviteData.curInviteData = Applet.inviteData.inviteData[index];
								Applet.inviteData.curSelect = index;
								ChangeState(STATE_SELECT);
								// Saves the scroll offset so the list keeps its place while the
								// popup is shown.
								store_list_pos_y = TouchScreen.mTouchArea[1].curDrag.y;

								// pick a random opponent the first time this entry is opened
								int charIndex = Applet.inviteData.curInviteData.GetCharIndex();
								if (charIndex < 0) {
									charIndex = ClbUtil.Rand(50);
									Applet.inviteData.curInviteData.SetCharIndex((short) charIndex);
									Applet.SaveFile(11, 0, 0);
								}

								cons.SAFE_DELETE_IMAGE(imgChar);
								imgChar = null;
								// The opponent's portrait is loaded by offsetting the stored
								// character index from 3400, replacing any earlier portrait.
								imgChar = ClbLoader.CreateImage(3400 + charIndex);
							} else {
								byte kind = Applet.inviteData.inviteData[index].GetKind();
								long money = Applet.inviteData.inviteData[index].GetHeroMoney();
								// Kind indexes pairs in INVITE_COMPENSATEION, so out-of-range
								// values fall back to kind 0.
								if (kind < 0 || kind >= 10)
									kind = 0;

								CharacterManager.defaultHeroData.AddMoneyCnt(money);
								Applet.tempCompensation.Set(InviteBox.INVITE_COMPENSATEION[kind * 2 + 0], 0, InviteBox.INVITE_COMPENSATEION[kind * 2 + 1]);
								Applet.tempCompensation.Apply();
								// Marks the entry as gained before saving, so Paint shows the
								// success stamp and it cannot be claimed again.
								Applet.inviteData.inviteData[index].SetSuccss((short) 1);
								Applet.SaveFile(11, 0, 0);
							}
						}
						Applet.KeyPressReset();

						return true;
					}
				}
			}
		}

		return false;
	}

	public void InputKey(int press) {
		if (press == 0)
			return;

		// Drops input during the first five ticks after a state change.
		if (tick < 5)
			return;

		switch (state) {
		case STATE_RUN: {
			// While the pay menu is open, neither the close nor the bonus-slot key is acted on.
			if (!Applet.CheckTouchMenuPay()) {
				if (Applet.KeyPressCheck(17)) {
					TouchScreen.DeleteClrBtn();
					ChangeState(STATE_END);
					Sound.SetEf(Rid.snd_btn_move, 0);
				} else if (Applet.KeyPressCheck(10)) {
					// Keeps the scroll offset before leaving for the bonus-slot screen so the list
					// returns to the same place.
					store_list_pos_y = TouchScreen.mTouchArea[1].curDrag.y;
					Applet.ChangeMoveTick(-5, 10);
					Applet.changeNextScreenDirect(6, 1, 0, 2, false);
				}
			}
		}
			break;

		case STATE_SELECT:
			if (Applet.KeyPressCheck(17)) {
				TouchScreen.DeleteClrBtn();
				Applet.ChangeMoveTick(-5, 17);
				// Returns to the list through PushState, so the popup has 15 ticks to slide out
				// first.
				PushState(STATE_RUN);

			}
			if (Applet.KeyPressCheck(16)) {
				Applet.ChangeMoveTick(-5, 16);

				Applet.playMode = 1;
				CharacterManager.defaultHeroData.SetCurStageStory(Applet.inviteData.curSelect);

				// The last event stage is saved only when it changes, which also moves the
				// highlighted button in Paint.
				if (CharacterManager.defaultHeroData.GetLastEventStage() != Applet.inviteData.curSelect) {
					CharacterManager.defaultHeroData.SetLastEventStage((short) Applet.inviteData.curSelect);
					Applet.SaveFile(3, 0, 0);
				}

				CharacterManager.SetEnemy(Applet.inviteData.curInviteData.GetCharIndex());

				// Going to STATE_GO after the pushed delay lets Update free resources and report 1
				// to the caller.
				PushState(STATE_GO);
			}
			break;

		}

		Applet.KeyPressReset();
	}

	public void ChangeState(int nextState) {
		state = nextState;
		tick = 0;
		// Every state change restarts the entry animation; the popup's slide-in in Paint depends
		// on this.
		ChangeRunState(1);

		switch (state) {
		case STATE_START:
			Applet.inviteData.Start();
			Load();
			break;

		case STATE_RUN:
			Applet.TouchSetting(0, 0);
			break;

		case STATE_SELECT:
			Applet.TouchSetting(0, 0);
			break;

		}
	}

	public void ChangeRunState(int nextState) {
		runState = nextState;
		runState_tick = 0;
	}

	/**
	 * Delays the change: Update calls ChangeState(pushState) once runState 2 has lasted more than
	 * 15 ticks.
	 */
	public void PushState(int nextState) {
		pushState = nextState;
		ChangeRunState(2);
	}

	/**
	 * Returns 1 once the go state has lasted more than 10 ticks, -1 likewise for the end state,
	 * and 0 otherwise; both nonzero results free the invite data and this screen's images first.
	 */
	public int Update() {
		tick++;
		runState_tick++;
		switch (runState) {
		case 1:
			if (runState_tick > 15)
				runState = 0;
			break;

		case 2:
			if (runState_tick > 15) {
				ChangeState(pushState);
			}
			break;

		}
		switch (state) {
		case STATE_START:
			// The start state lasts 10 ticks, the same time the bottom bar takes to slide in.
			if (tick > 10)
				ChangeState(STATE_RUN);
			break;

		case STATE_GO:
		case STATE_END:
			if (tick > 10) {
				Applet.inviteData.Free();
				Free();
				return state == STATE_GO ? 1 : -1;
			}
			break;

		}

		return 0;
	}

	public void Paint() {
		int tempX = 0, tempY = 0;
		int x = Graph.lcd_cw, y = 0;

		short cnt = Applet.inviteData.GetInviteListCnt();
		short last_stage = CharacterManager.defaultHeroData.GetLastEventStage();
		// barSlide falls from 10 to 0 while starting and rises while leaving; at 13 pixels a step,
		// tick 3 of the start state puts the bar 7 * 13 = 91 pixels below its rest position.
		int barSlide = ((state == STATE_START) ? 10 - tick : (state == STATE_END || state == STATE_GO) ? tick : 0);

		y = list_start_y;
		tempY = tempX = 0;
		// A stored offset takes precedence over the live drag so the list does not jump while the
		// popup is up.
		if (store_list_pos_y == 0) {
			y += tempY;
			y += TouchScreen.mTouchArea[1].touchDragMove.y;
		} else {
			y += tempY;
			y += store_list_pos_y;
		}

		// With fewer than two entries a message is drawn in the centre of the screen.
		if (cnt < 2) {
			Applet.DrawRoundTextRectHorz(x, Graph.lcd_ch + 100, 400, 1, 1);
			Applet.DrawOutlineString(x, Graph.lcd_ch + 100, 1, 1, 0xffffffff, 0xff000000, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_ADD_EVRY_DAY], 1, 3);
		}

		for (int i = 0; i < cnt; i++) {
			Graph.DrawImage(imgListBar, x, y, 0, 0, 0, 1, 1, 0, null);

			int temp_y = y;

			byte kind = Applet.inviteData.inviteData[i].GetKind();
			short success = Applet.inviteData.inviteData[i].GetSuccess();

			if (kind < 0)
				kind = 0;


			// Success 0 is pending, above 0 gained, below 0 failed; a failed entry's reward icon
			// is drawn through a black pixel operation.
			if (success == 0) {
				Applet.DrawCompensationIcon(x - 275, temp_y, InviteBox.INVITE_COMPENSATEION[kind * 2 + 0], 0, InviteBox.INVITE_COMPENSATEION[kind * 2 + 1], 10, 20, 0, 1, -3
						, Applet.imgNumber_chip_middle);
				Graph.DrawImage(Applet.imgRibborn, x - 275, temp_y - 55, 0, 0, 0, 1, 1, 0, null);
				String str = LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_WIN_COMP];
				Applet.DrawOutlineString(x - 275, temp_y - 58, 1, 1, 0xffffffff, 0xff000000, str, 1, 1);
			} else {
				if (success > 0) {
					Applet.DrawCompensationIcon(x - 275, temp_y, InviteBox.INVITE_COMPENSATEION[kind * 2 + 0], 0, InviteBox.INVITE_COMPENSATEION[kind * 2 + 1], 10, 20, 0, 1, -3
							, Applet.imgNumber_chip_middle);
				} else {
					PixelOp.set(Applet.gPixelOp, 6, Graph.ALPHA_MAX, 0xff000000);
					Applet.DrawCompensationIcon(x - 275, temp_y, InviteBox.INVITE_COMPENSATEION[kind * 2 + 0], 0, InviteBox.INVITE_COMPENSATEION[kind * 2 + 1], 10, 20, 0, 1, -3
							, Applet.imgNumber_chip_middle, Applet.gPixelOp);
				}
				Graph.DrawImage(Applet.imgRibborn, x - 275, temp_y - 55, 0, 1, 0, 1, 1, 0, null);
				String str = (success > 0 ? LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_COMP_GAIN] : LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_GAIN_FAIL]);
				Applet.DrawOutlineString(x - 275, temp_y - 58, 1, 1, 0xffffffff, 0xff000000, str, 1, 1);
			}

			Applet.tempString = "User : " + Applet.ConvertMoneyString(Applet.inviteData.inviteData[i].GetHeroMoney());
			Applet.DrawOutlineString(x - 20, temp_y - 30, 1, 1, 0xffffff00, 0xff000000, Applet.tempString, 1);

			Applet.DrawOutlineString(x - 20, temp_y + 2, 1, 1, 0xffffffff, 0xff000000, "VS", 1, 4);

			Applet.tempString = "Npc : " + Applet.ConvertMoneyString(Applet.inviteData.inviteData[i].GetEnemyMoney());
			Applet.DrawOutlineString(x - 20, temp_y + 30, 1, 1, 0xff00ff00, 0xff000000, Applet.tempString, 1);

			// Row numbers are shown from 1, so index 0 reads as 1.
			Graph.DrawNum(Applet.imgNumber_Aura, x - 190, temp_y - 40, 0, i + 1, 0, 1, -5, false);

			if (success == 0) {
				if (Applet.inviteData.inviteData[i].GetEnemyMoney() > 0) {
					// The button frame is 4 for the last event stage played and 1 for the others.
					Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x + 250, temp_y, 0, (i != last_stage) ? 1 : 4, 0, 1, 1, 0, null, 16, Applet.moveParam, i, 0);
					Applet.DrawOutlineString(x + 250, temp_y - 5, 1, 1, 0xffffffff, 0xff000000, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_CHALLENGE], 2
							, (Applet.language == 1) ? 4 : 5);
				} else {
					Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x + 250, temp_y, 0, 4, 0, 1, 1, 0, null, 16, Applet.moveParam, i, 0);
					Applet.DrawOutlineString(x + 250, temp_y - 5, 1, 1, 0xffffffff, 0xff000000, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_COMP_GAIN], 2,
							(Applet.language == 1) ? 4 : 5);
				}
			} else {
				Applet.DrawStampString(x + 250, temp_y, (success > 0) ? LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SUCCESS] : LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_FAIL]);
			}

			y += list_contents_height;
		}

		Applet.DrawButtonPlus(0, 0);

		Graph.DrawImage(imgBottom, Graph.lcd_cw, Graph.lcd_h - 40 + 50 + barSlide * 13, 0, 0, 0, 1, 2, 0, null);
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnLightX, Graph.lcd_cw - 200, Graph.lcd_h - 40 + barSlide * 13, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
		

		tempX = tempY = 0;
		// While the bonus-slot press animation runs, move_tick is negative, so the button lifts by
		// twice its value, for example -5 gives 10 pixels up.
		if (Applet.move_tick < 0 && Applet.moveValue == 10) {
			tempY += Applet.move_tick * 2;
		}
		
		
		Graph.DrawImage(Applet.imgItemEventGame, Graph.lcd_cw , Graph.lcd_h - 40 + barSlide * 13 + tempX + tempY, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawOutlineString(Graph.lcd_cw - 1, Graph.lcd_h - 40 - 15 + barSlide * 13 + tempX + tempY, 1, 1, 0xfffffbf0, 0xff751c05, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_BONUS_SLOT], 1, 3);

		if (state == STATE_SELECT) {
			int index = 0;
			byte kind = 0;

			// curSelect is clamped to a valid entry so the popup never reads outside the list.
			index = Applet.inviteData.curSelect;
			if (index < 0 || index >= Applet.inviteData.GetInviteListCnt())
				index = 0;

			kind = Applet.inviteData.inviteData[index].GetKind();
			if (kind < 0 || tempX >= 10)
				kind = 0;

			x = Graph.lcd_cw;
			y = Graph.lcd_ch + 500;

			// The popup slides in during the entry phase and slides out in direction 2 while a
			// pushed state is pending.
			tempX = ((runState != 2) ? Applet.PopupMoveTick(80, 15, runState_tick, 1) : Applet.PopupMoveTick(80, 15, runState_tick, 2));

			Applet.DrawWoodCommonPopup(x + tempX, y, 520, 1, 2);
			Applet.DrawCompensationRect(x + tempX + 180, y - 443, InviteBox.INVITE_COMPENSATEION[kind * 2 + 0], 0, InviteBox.INVITE_COMPENSATEION[kind * 2 + 1], true
					, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_WIN_COMP]);

			Graph.DrawImage(imgChar, x + tempX - 138, y - 139, 0, 0, 0, 1, 2, 0, null);
			tempY = y - 260;

			Applet.tempString = Applet.ConvertMoneyString(Applet.inviteData.inviteData[index].GetHeroMoney());
			Applet.DrawOutlineString(x + tempX + 180, tempY - 40, 1, 1, 0xffffff00, 0xff000000, Applet.tempString, 2, 4);

			Applet.DrawOutlineString(x + tempX + 180, tempY + 2, 1, 1, 0xffffffff, 0xff000000, "VS", 2, 4);

			Applet.tempString = Applet.ConvertMoneyString(Applet.inviteData.inviteData[index].GetEnemyMoney());
			Applet.DrawOutlineString(x + tempX + 180, tempY + 40, 1, 1, 0xff00ff00, 0xff000000, Applet.tempString, 2, 4);

			Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x + tempX - 150, y - 65, 0, 0, 0, 1, 1, 0, null, 16, 0, 0, 0);
			Applet.DrawOutlineString(x + tempX - 150, y - 65, 1, 1, 0xffffffff, 0xff000000, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_TO_WAR], 2,
					5);

			Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x + tempX + 150, y - 65, 0, 3, 0, 1, 1, 0, null, 17, 0, 0, 0);
			Applet.DrawOutlineString(x + tempX + 150, y - 65, 1, 1, 0xffffffff, 0xff000000, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_DO_CLEAR], 2,
					5);
		}
	}
}
