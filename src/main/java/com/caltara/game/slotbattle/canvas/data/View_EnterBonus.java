/*
 * Keeps the daily entry record and shows a popup with this month's entry count. CheckLastDay
 * counts each new calendar day and saves file 5. The popup runs START, then RUN, then END, sliding
 * in and out over 15 ticks, and closes on any tap.
 */
package com.caltara.game.slotbattle.canvas.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.lib.ClbRms;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;

/**
 * Entry record (file kind 5) and its screen (11): the last entry month/day, the entry days of that
 * month and the total entry days. Fields are held packed with Applet.testValue.
 */
public class View_EnterBonus {

	public static final int STATE_START	= 0;
	public static final int STATE_RUN	= 1;
	public static final int STATE_END	= 2;

	/**
	 * These fields hold packed values; read them only through the getters, which unpack with
	 * Applet.testValue.
	 */
	private byte lastMonth, lastDay;
	private short days;
	private int totalDays;

	public int state;
	public int tick;

	public View_EnterBonus() {
		Initialize();
	}

	public byte GetLastMonth()				{ return ClbUtil.GetUnpackValueCipher(Applet.testValue, lastMonth); }
	public void SetLastMonth(byte v)		{ lastMonth = ClbUtil.PackValueCipher(Applet.testValue, v); }
	public byte GetLastDay()				{ return ClbUtil.GetUnpackValueCipher(Applet.testValue, lastDay); }
	public void SetLastDay(byte v)			{ lastDay = ClbUtil.PackValueCipher(Applet.testValue, v); }
	public short GetDays()					{ return ClbUtil.GetUnpackValueCipher(Applet.testValue, days); }
	public void SetDays(short v)			{ days = ClbUtil.PackValueCipher(Applet.testValue, v); }
	public int GetTotalDays()				{ return ClbUtil.GetUnpackValueCipher(Applet.testValue, totalDays); }
	public void SetTotalDays(int v)			{ totalDays = ClbUtil.PackValueCipher(Applet.testValue, v); }

	public void Initialize() {
		SetLastMonth((byte)0);
		SetLastDay((byte)0);
		SetDays((short)0);
		SetTotalDays(0);
	}

	/**
	 * Writes the packed fields as they are, in the order byte, byte, short, int, which LoadData
	 * must match.
	 */
	public int SaveData() {
		ClbRms.writeByte(lastMonth);
		ClbRms.writeByte(lastDay);
		ClbRms.writeShort(days);
		ClbRms.writeInt(totalDays);
		return 1;
	}

	/**
	 * Reads the packed values back without unpacking, so they decode correctly only under the same
	 * Applet.testValue that packed them.
	 */
	public int LoadData() {
		lastMonth = (byte)ClbRms.readByte();
		lastDay = (byte)ClbRms.readByte();
		days = (short)ClbRms.readShort();
		totalDays = ClbRms.readInt();
		return 1;
	}

	/**
	 * month and day of month come from ClbUtil.GetCurrentDayTime(1)/(2). On a date other than the
	 * stored one it stores the date, counts the day (the month's count restarts in a new month),
	 * saves file 5 and returns true; the same day then returns false.
	 */
	public boolean CheckLastDay(int month, int day) {
		// Example: stored 3/31, call (4, 1): the month differs, so days resets to 0 and then
		// becomes 1, and totalDays rises by one. A second call with (4, 1) returns false.
		if (month == GetLastMonth() && day == GetLastDay()) return false;
		// This reset must come before SetLastMonth, because it compares against the old month.
		if (month != GetLastMonth()) SetDays((short)0);
		SetLastMonth((byte)month);
		SetLastDay((byte)day);
		SetDays((short)(GetDays() + 1));
		SetTotalDays(GetTotalDays() + 1);
		Applet.SaveFile(5, 0, 0);
		return true;
	}

	public void init(int temp) {
		ChangeState(STATE_START);
	}

	public void ChangeState(int _state) {
		state = _state;
		tick = 0;
		if (state == STATE_RUN) Applet.TouchSetting(0, 0);
	}

	/**
	 * START moves to RUN on the 16th Update. Returns 1 once END has run past 15 ticks, so the
	 * caller can close the screen; otherwise returns 0.
	 */
	public int Update() {
		tick++;
		if (state == STATE_START && tick > 15) ChangeState(STATE_RUN);
		else if (state == STATE_END && tick > 15) return 1;
		return 0;
	}

	public void TouchSetting(int param, int param2) {
		TouchScreen.initTouch();
		// A single group-17 button covering the whole screen with a top-left anchor, so any tap
		// counts as close.
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
	}

	public void InputKey(int key) {
		if (key == 0) return;
		// Keys 17 and 16 both close the popup, but only in RUN. Input during a slide is ignored,
		// though it is still reset below.
		if (state == STATE_RUN && (Applet.KeyPressCheck(17) || Applet.KeyPressCheck(16))) {
			ChangeState(STATE_END);
			Sound.SetEf(Rid.snd_btn_move, 0);
		}
		Applet.KeyPressReset();
	}

	public void Paint() {
		int x = Graph.lcd_cw;
		int y = Graph.lcd_ch - 200;
		if (state == STATE_START) x += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, tick, 1);
		else if (state == STATE_END) x += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, tick, 2);

		Applet.DrawWoodCommonPopup(x, y, 400, 1, 0);
		Graph.DrawImage(Applet.imgTitleBand, x, y + 80, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawOutlineString(x, y + 73, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline,
				LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_ENTER_BONUS], 2, 5);
		// Shows this month's count (GetDays), not the total.
		Graph.DrawNum(Applet.imgNumber_Aura, x, y + 230, 0, GetDays(), 1, 1, 0, false);
	}
}
