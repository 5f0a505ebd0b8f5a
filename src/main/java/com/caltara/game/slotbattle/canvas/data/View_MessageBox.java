/*
 * Gift box popup listing server gifts first, then local ones. Touch area id 0 scrolls the list,
 * and a tap selects a row through TouchClick. Key 16 pays the selected row through AcceptGift, and
 * key 17 closes the box. States go START, RUN, END with a 15-tick slide, and buttons and scroll
 * limits are set on entering RUN.
 */
package com.caltara.game.slotbattle.canvas.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.data.GiftBox;
import com.caltara.game.slotbattle.data.M_Compensation;
import com.caltara.game.slotbattle.fbrconfig;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.PixelOp;

/**
 * Message box (screen 12): lists the server gifts, then the local gifts, and pays the selected
 * one through Applet.tempCompensation. Opens and closes with a 15-tick slide.
 */
public class View_MessageBox {

	public static final int STATE_START	= 0;
	public static final int STATE_RUN	= 1;
	public static final int STATE_END	= 2;

	/**
	 * Sender names indexed by GiftData.from. When the array is null or the index is out of range,
	 * no sender line is drawn.
	 */
	public static String[] giftFromString;

	public GiftBox gift = new GiftBox();
	public Freind_Invite friendGift = new Freind_Invite();

	public int state;
	public int tick;
	public int curSelect;
	public int list_contents_height = 150, list_start_y;

	public View_MessageBox() {
		friendGift.Initialize();
	}

	/**
	 * The box has only its gift list, which is what tab 1 asks for.
	 */
	public void init(int tab) {
		curSelect = 0;
		// Centre of row 0: the clip top (lcd_ch - 530 + 152) plus half a row height, which is 75
		// with rows of 150.
		list_start_y = Graph.lcd_ch - 530 + 152 + (list_contents_height >> 1);
		ChangeState(STATE_START);
	}

	public int GetTotalCnt() {
		return gift.GetListServerCnt() + gift.GetListCnt();
	}

	// Server gifts come first in the list.
	GiftBox.GiftData GetGift(int idx) {
		int serverCnt = gift.GetListServerCnt();
		// Example: with 2 server gifts and 3 local ones, idx 3 maps to giftData[1].
		return idx < serverCnt ? gift.giftServerData[idx] : gift.giftData[idx - serverCnt];
	}

	/**
	 * Pays gift idx and removes it. A server gift must pass fbrconfig.CheckDayGiftAccept (which
	 * marks its day slot); one that fails has already been taken and is only removed.
	 */
	public boolean AcceptGift(int idx) {
		if (idx < 0 || idx >= GetTotalCnt()) return false;
		GiftBox.GiftData g = GetGift(idx);
		boolean bServer = idx < gift.GetListServerCnt();
		// Local gifts are always paid; only server gifts go through the day check.
		boolean bPay = !bServer || fbrconfig.CheckDayGiftAccept(g.kind, g.index, g.cnt, g.eventIdx);
		if (bPay) {
			Applet.tempCompensation.Set(g.kind, g.index, g.cnt);
			Applet.tempCompensation.Apply();
		}
		// cnt is zeroed whether or not the gift was paid, so a server gift that fails the check
		// also leaves the list.
		g.cnt = 0;
		gift.RefreshOrder();
		// Only the local list is saved to file 9; server gifts are recorded by CheckDayGiftAccept.
		if (!bServer) Applet.SaveFile(9, 0, 0);
		// Keeps the selection inside the list. When the list empties it becomes -1, which the
		// first check rejects on the next call.
		if (curSelect >= GetTotalCnt()) curSelect = GetTotalCnt() - 1;
		return bPay;
	}

	public void TouchSetting(int param, int param2) {
		TouchScreen.initTouch();
		TouchScreen.SetButton_Clr(Graph.lcd_cw + 310, Graph.lcd_ch - 530);
		// Receive button (key 16), centred 980 below the popup top, where Paint draws the gain
		// button.
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, Graph.lcd_ch - 530 + 980, 220, 90, 1, 1, 0, 0);

		// Drag area id 0, centred on lcd_cw with its top at the clip top. Its 640x760 size matches
		// the SetClip in Paint.
		TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(0, Graph.lcd_cw, Graph.lcd_ch - 530 + 152, 640, 760, 1, 0, 0, 0);
		// A press in the list is held back until release. It counts as a tap only if released
		// within 50 frames and within 16 pixels of where it started.
		TouchScreen.dragTime = 50;
		// Five rows fit in the clip; only the rows beyond them scroll.
		int over = GetTotalCnt() - 5;
		// Example: 8 gifts gives over = 3, so curDrag.y runs from -450 to 0. With 5 or fewer gifts
		// both limits are 0, and DrawScrollBar draws nothing.
		TouchScreen.mTouchArea[0].minmax_height.x = -(list_contents_height * (over > 0 ? over : 0));
		TouchScreen.mTouchArea[0].minmax_height.y = 0;
	}

	// A tap on a row selects it; the receive button (key 16) pays the selected row.
	public boolean TouchClick(int x, int y) {
		// Rows respond only to touches that began inside the list area (id 0).
		if (state != STATE_RUN || TouchScreen.touchArea_value != 0) return false;
		// Example: with row 0's top at T and curDrag.y = -150, a tap at T + 10 gives (10 + 150) /
		// 150 = 1, so row 1 is selected.
		int row = (y - (list_start_y - (list_contents_height >> 1) + TouchScreen.mTouchArea[0].curDrag.y)) / list_contents_height;
		if (row < 0 || row >= GetTotalCnt()) return false;
		curSelect = row;
		Sound.SetEf(Rid.snd_btn_select, 0);
		return true;
	}

	public void InputKey(int key) {
		if (key == 0) return;
		if (state == STATE_RUN) {
			if (Applet.KeyPressCheck(17)) {
				TouchScreen.DeleteClrBtn();
				ChangeState(STATE_END);
				Sound.SetEf(Rid.snd_btn_move, 0);
			}
			else if (Applet.KeyPressCheck(16)) {
				Applet.ChangeMoveTick(-5, 16, 0);
				AcceptGift(curSelect);
			}
		}
		Applet.KeyPressReset();
	}

	/**
	 * START turns into RUN after 15 ticks; the method returns 1 once END has played out.
	 */
	public int Update() {
		tick++;
		if (state == STATE_START && tick > 15) ChangeState(STATE_RUN);
		else if (state == STATE_END && tick > 15) return 1;
		return 0;
	}

	public void ChangeState(int _state) {
		state = _state;
		tick = 0;
		if (state == STATE_RUN) Applet.TouchSetting(0, 0);
	}

	public void Paint() {
		int x = Graph.lcd_cw;
		int y = Graph.lcd_ch - 530;
		if (state == STATE_START) x += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, tick, 1);
		else if (state == STATE_END) x += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, tick, 2);

		// Shades the whole screen with black before drawing the popup.
		PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000);
		Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);

		Applet.DrawWoodCommonPopup(x, y, 1050, 1, 0);
		Graph.DrawImage(Applet.imgTitleBand, x, y + 80, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawOutlineString(x, y + 73, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline,
				LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_GIFT_BOX], 2, 5);

		int total = GetTotalCnt();
		if (total == 0) {
			Applet.DrawOutlineString(x, y + 530, 1, 1, 0xffffffff, 0xff000000, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_GIFT_NOTHING], 2, 4);
		}

		Graph.SetClip(x, y + 152, 640, 760, 1, 0);
		// TouchMove sets touchDragMove.y equal to curDrag.y, so rows are drawn with the same
		// offset TouchClick uses to hit-test them.
		int listTmp = list_start_y + TouchScreen.mTouchArea[0].touchDragMove.y;
		for (int i = 0; i < total; i++) {
			GiftBox.GiftData g = GetGift(i);
			Applet.DrawWoodCommonListBar(x, listTmp, list_contents_height - 10, 1, 1);
			if (i == curSelect) {
				PixelOp.set(Applet.gPixelOp, 1, 60, 0xffffffff);
				Graph.FillRect_Ex(x, listTmp, 618, list_contents_height - 10, 1, 1, 0, Applet.gPixelOp);
			}
			Applet.DrawCompensationIcon(x - 230, listTmp, g.kind, g.index, g.cnt);
			Applet.DrawShadowString(x - 150, listTmp - 25, 0, 1, 0xffffffff, 0xff000000, M_Compensation.ToString(g.kind, g.index, g.cnt, 0));
			if (giftFromString != null && g.from >= 0 && g.from < giftFromString.length)
				Applet.DrawShadowString(x - 150, listTmp + 25, 0, 1, 0xffffff00, 0xff000000, giftFromString[g.from]);
			listTmp += list_contents_height;
		}
		Graph.ResetClip();
		// The bar appears only when the list scrolls, that is, when the limit range is above 0.
		TouchScreen.mTouchArea[0].DrawScrollBar(0, 0, 1, true, true);

		Applet.DrawBtnString(x, y + 980, Applet.imgBtnComm, null, 0, 0,
				LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_GAIN],
				16, 0, 0, 0, 0xffffffff, 0xff000000, 5, 2);
	}
}
