package com.caltara.game.slotbattle.cdata;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.game.GameRankConnect;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.lib.Graph;

/**
 * Ranking (screen 9). There is no leaderboard service, so the list holds only the player's own
 * entry, fed at Start by the pending upload (updateRankCnt/updateRankData); the player is place 1.
 */
public class GameRank extends GameRankConnect {

	public static final int STATE_START	= 0;
	public static final int STATE_RUN	= 1;
	public static final int STATE_END	= 2;

	public int menuTap = RANK_SCORE;
	public long[][] rank_score = new long[RANK_MAXNUMBER][1];
	public long[] my_score = new long[RANK_MAXNUMBER];
	public int[] my_order = new int[RANK_MAXNUMBER];

	public int updateRankCnt;
	public long[] updateRankData = new long[RANK_MAXNUMBER];

	public int state;
	public int tick;

	public void Start() {
		// A pending upload is the entry; without one (the main menu opens the ranking directly) it
		// is the player's chips now, which is what Game_Popup uploads.
		my_score[RANK_SCORE] = updateRankCnt > 0 ? updateRankData[0] : CharacterManager.defaultHeroData.GetMoneyCount();
		// A pending upload is used once. The next Start without one falls back to the current
		// chips.
		updateRankCnt = 0;
		my_order[RANK_SCORE] = 1;
		// Only slot 0 of the list is filled; the list has one entry.
		rank_score[RANK_SCORE][0] = my_score[RANK_SCORE];
		ChangeState(STATE_START);
	}

	// The ranking holds no images or lists to free.
	public void Free() {
	}

	public void ChangeState(int _state) {
		state = _state;
		tick = 0;
		// Touch is set up only on entering STATE_RUN, so no button acts during the slide-in.
		if (state == STATE_RUN) Applet.TouchSetting(0, 0);
	}

	public int Update() {
		tick++;
		// The slide-in and slide-out each take 15 ticks, the same 15 that Paint passes to
		// PopupMoveTick. Update returns 1 once the slide-out is over.
		if (state == STATE_START && tick > 15) ChangeState(STATE_RUN);
		else if (state == STATE_END && tick > 15) return 1;
		return 0;
	}

	public void TouchSetting() {
		TouchScreen.initTouch();
		TouchScreen.SetButton_Clr(Graph.lcd_cw + 290, Graph.lcd_ch - 300);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, Graph.lcd_ch + 220, 220, 90, 1, 1, 0, 0);
	}

	// The buttons carry all the input; a tap elsewhere does nothing.
	public boolean TouchClick(int x, int y) {
		return false;
	}

	public boolean InputProcess(int key) {
		// Key 0 means no key and is not consumed.
		if (key == 0) return false;
		// Keys count only while running, so a second press during the slide-out does nothing.
		if (state == STATE_RUN && (Applet.KeyPressCheck(17) || Applet.KeyPressCheck(16))) {
			TouchScreen.DeleteClrBtn();
			ChangeState(STATE_END);
			Sound.SetEf(Rid.snd_btn_move, 0);
		}
		// The key state is cleared on every key, including keys that were ignored.
		Applet.KeyPressReset();
		return true;
	}

	public void Paint() {
		int x = Graph.lcd_cw;
		int y = Graph.lcd_ch - 300;
		if (state == STATE_START) x += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, tick, 1);
		else if (state == STATE_END) x += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, tick, 2);

		Applet.DrawWoodCommonPopup(x, y, 600, 1, 0);
		Graph.DrawImage(Applet.imgTitleBand, x, y + 80, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawOutlineString(x, y + 73, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline,
				LanguageGlobal.STR_SRC_MAINMENU[1], 2, 5);

		// the player's row: place, name, score
		Applet.DrawWoodCommonListBar(x, y + 260, 140, 1, 1);
		// menuTap stays RANK_SCORE, so this row always shows the place Start set.
		Graph.DrawNum(Applet.imgNumber_Aura, x - 250, y + 260, 0, my_order[menuTap], 1, 1, 0, false);
		Applet.DrawShadowString(x - 190, y + 260, 0, 1, 0xffffffff, 0xff000000, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ETC_HERO]);
		Applet.DrawShadowString(x + 270, y + 260, 2, 1, 0xffffff00, 0xff000000, GetRankString(this, 0));

		Applet.DrawOutlineString(x, y + 400, 1, 1, 0xffffffff, 0xff000000,
				LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SCORE] + " " + GetUserRankString(this), 2, 3);

		Applet.DrawBtnString(x, y + 520, Applet.imgBtnComm, null, 0, 0,
				LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_CONFIRMATION],
				16, 0, 0, 0, 0xffffffff, 0xff000000, 5, 2);
	}
}
