/*
 * Runs the achievement popup, which tracks four achievement kinds (stage, event, total mission,
 * character open) through three thresholds each. Per-kind step and date arrays are read and
 * written only through ClbUtil pack/unpack helpers keyed by Applet.testValue, and are persisted by
 * SaveData/LoadData. init loads the images, refreshes the live counts, then builds the row labels.
 * Update drives a START→RUN→END tick state machine, InputKey reacts only in RUN, and Paint draws
 * one scrollable row per kind with a progress gauge and three reward markers. UpdateResult(kind)
 * advances a kind by one step when its count reaches the next threshold and sends that step's
 * reward as a gift.
 */
package com.caltara.game.slotbattle.canvas.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.ClbRms;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.PixelOp;
import com.caltara.game.slotbattle.lib.myImage;

public class View_Works {
	
	public static final int WORKS_KIND_STAGE = 0;
	public static final int WORKS_KIND_EVENT = 1;
	public static final int WORKS_KIND_TOTAL_MISSION = 2;
	public static final int WORKS_KIND_CHAR_OPEN = 3;
    public static final int WORKS_KIND_MAXNUM = 4;
    public static final int CHK_STEP_MAXNUM = 3;
	
	/**
	 * Twelve entries in total; workSuccessCount and the reward pairs are laid out with kind as the
	 * major index and step as the minor index.
	 */
	public static final int WORKS_TOTAL_MAXNUM = WORKS_KIND_MAXNUM * CHK_STEP_MAXNUM;
	/**
	 * Number of steps already cleared per kind, from 0 to CHK_STEP_MAXNUM. It is stored packed, so
	 * use GetWorksStep/SetWorksStep rather than indexing it directly.
	 */
	public byte[] worksStep = new byte[WORKS_KIND_MAXNUM];
	/**
	 * Stored packed like worksStep; only the accessors and save/load touch it here.
	 */
	private long[] clearDate = new long[WORKS_KIND_MAXNUM];
	
	/*** 업적별 현재 달성 수치 ***/
	public int[] workCurCnt = new int[WORKS_KIND_MAXNUM];
	public static String[] worksQuestName;
	public String[] workString = new String[WORKS_KIND_MAXNUM];
	public static String[] worksQuestNumberName;
	/**
	 * Thresholds are indexed kind * CHK_STEP_MAXNUM + step, so EVENT step 1 reads index 4, which
	 * is 30. The last entry of each kind also serves as the full length of that row's gauge.
	 */
	public static final int[] workSuccessCount = {
		5, 15, 30,				//STAGE
		10, 30, 50,				//EVENT
		50, 500, 1500,			//MISSION
		1, 3, 5				//누적 캐릭터 획득
	};
	// 단계별 보상 (종류, 수량)
	static final short[] compensationWorks = {
		0, 25,
		0, 50, 
		0, 150,

		0, 20, 
		0, 50, 
		0, 150, 
		
		0, 15, 
		0, 30, 
		0, 100,
		
		0, 100, 
		0, 200, 
		0, 500, 
	};

	public static final int STATE_START			= 0;
	public static final int STATE_RUN			= 1;
	
	public static final int STATE_END			= 7;
	
	public int list_contents_height, list_start_y;
	public int tick;
	public int state;
	public int store_list_pos_y;
	public int runState;
	/**
	 * Every step read and write goes through the packed form, so raw array bytes are not the step
	 * value.
	 */
	public byte GetWorksStep(int idx) { return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, worksStep, idx); }
	public void SetWorksStep(int idx, byte val) { ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, worksStep, idx, val); }
	public void AddWorksStep(int idx, byte val) { SetWorksStep(idx, (byte)(GetWorksStep(idx) + val)); }
	
	public long GetWorksClearDate(int idx) { return ClbUtil.GetUnpackCipherByLongArrayIndex(Applet.testValue, clearDate, idx); }
	public void SetWorksClearDate(int idx, long val) { ClbUtil.SetPackCipherByLongArrayIndex(Applet.testValue, clearDate, idx, val); }
	
	/**
	 * Resets every kind to step 0 and clears every date, using the packed memset helpers so the
	 * stored form stays consistent with the getters.
	 */
	public void Initialize()
	{
		ClbUtil.PackCipherArrayMemset(Applet.testValue, worksStep, 0, (byte)0, worksStep.length);
		ClbUtil.PackCipherLongArrayMemset(Applet.testValue, clearDate, 0, 0, clearDate.length);
	}
	
	
	/**
	 * Order matters: the counts must be refreshed by UpdateResult() before UpdateString formats
	 * them into the row labels.
	 */
	public void init()
	{
		Applet.LoadFile(6, 0, 0);
		ChangeState(STATE_START);
		UpdateResult();
		UpdateString();

		store_list_pos_y = 0;
	}

	/**
	 * Creates both gauge images only when imgGage is null, so calling it again while they are
	 * loaded does nothing.
	 */
	public void Load()
	{
		if(imgGage == null)
		{
			imgGage = ClbLoader.CreateImage(Rid.i_works_gage, 0, 0);
			imgGageFrmae = ClbLoader.CreateImage(Rid.i_works_gage_frame, 0, 0);
			ClbUtil.SystemGC();
		}
	}
	
	public void Free()
	{
		cons.SAFE_DELETE_IMAGE(imgGage);	
		imgGage = null;
		cons.SAFE_DELETE_IMAGE(imgGageFrmae);	
		imgGageFrmae = null;
		ClbUtil.SystemGC();
	}
	
	/**
	 * The write order (steps, then dates) must match the read order in LoadData.
	 */
	public int SaveData() {
		ClbRms.writeByteArray(worksStep, 0, worksStep.length);
		ClbRms.writeLongArray(clearDate, 0, clearDate.length);
		
		return 1;
	}

	public int LoadData() {
		ClbRms.readByteArray(worksStep, 0, worksStep.length);
		ClbRms.readLongArray(clearDate, 0, clearDate.length);
		
		return 1;
	}
	
	/**
	 * Registers button 16 as the bottom button and touch area 1 as the vertical drag list. A drag
	 * range of -300..0 lets the list scroll up by 300 pixels. A saved scroll offset is applied
	 * once and then cleared.
	 */
	public void TouchSetting(int param, int param2)
	{
		TouchScreen.initTouch();
		TouchScreen.SetButton_Clr(Graph.lcd_cw + 310, Graph.lcd_ch - 530);
		
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, Graph.lcd_ch - 530 + 980, 220, 90, 1, 1, 0, 0);

		TouchScreen.mTouchArea[1].SetTouchDragArea(1, Graph.lcd_cw, Graph.lcd_ch - 530 + 152, 640, 380 * 2, 1, 0, 0, 0);
		TouchScreen.dragTime = 50;
		TouchScreen.touchArea_count = 2;

		list_contents_height = 250;
		list_start_y = Graph.lcd_ch - (list_contents_height);
		TouchScreen.mTouchArea[1].minmax_height.x = -300;
		TouchScreen.mTouchArea[1].minmax_height.y = 0;
		
		if(store_list_pos_y != 0)
		{
			TouchScreen.mTouchArea[1].touchDragMove.y = TouchScreen.mTouchArea[1].curDrag.y = store_list_pos_y;
			store_list_pos_y = 0;
		}
	}
	
	public boolean TouchClick(int x, int y)
	{
		return false;
	}
	
	/**
	 * Input is ignored for the first 5 ticks of a state, and outside STATE_RUN. The key state is
	 * reset at the end in every case where key_num is non-zero.
	 */
	public void InputKey(int key_num)
	{
		if(key_num == 0)
			return;
		
		if(tick < 5)
			return;
		
		if(!Applet.CheckTouchMenuPay() && state == STATE_RUN)
		{
			if(Applet.KeyPressCheck(17))
			{
				TouchScreen.DeleteClrBtn();
				ChangeState(STATE_END);
				Sound.SetEf(Rid.snd_btn_move, 0);
			}
			else if(Applet.KeyPressCheck(16))
			{
				Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, false);
				Sound.SetEf(Rid.snd_btn_select, 3);
				Applet.mainApp.RequestAchivements();
			}
		}
		
		Applet.KeyPressReset();
	}

	/**
	 * Returns 1 only when the close animation has finished and the images are freed; otherwise it
	 * returns 0.
	 */
	public int Update()
	{		
		tick++;
		switch(state)
		{
		case STATE_START:
			{
				if(tick > 15)
				{
					ChangeState(STATE_RUN);
				}
			}
			break;
		case STATE_END:
			{
				if(tick > 15)
				{
					Free();
					return 1;
				}
			}
			break;
		}
		
		return 0;
	}
	
	/**
	 * Resetting tick here is what times the 15-tick slide in Paint and the input delay in
	 * InputKey.
	 */
	public void ChangeState(int _state)
	{
		state = _state;
		tick = 0;
		
		switch(state)
		{
		case STATE_START:
			{
				Load();
			}
			break;
		case STATE_RUN:
			{
				Applet.TouchSetting(0, 0);
			}
			break;
		}
	}
	/**
	 * Grants at most one step per call. It returns false when the kind is already at
	 * CHK_STEP_MAXNUM (or the step is negative) or when its live count is below the next
	 * threshold. For example, EVENT at step 1 needs GetClearTotalCnt() of at least 30.
	 */
	public boolean UpdateResult(int kind)
	{
		byte step = GetWorksStep(kind);
		if(step < 0 || step >= CHK_STEP_MAXNUM)
			return false;
		switch(kind)
		{
		case WORKS_KIND_STAGE:
			{
				if(Applet.GetCDataIndex(0) < workSuccessCount[WORKS_KIND_STAGE * CHK_STEP_MAXNUM + step])
				{
					return false;
				}
			}break;
		case WORKS_KIND_EVENT:
			{
				if(Applet.inviteData.GetClearTotalCnt() < workSuccessCount[WORKS_KIND_EVENT * CHK_STEP_MAXNUM + step])
				{
					return false;
				}
			}break;
		case WORKS_KIND_TOTAL_MISSION:
			{
				if(CharacterManager.defaultHeroData.GetMissionTotal() < workSuccessCount[WORKS_KIND_TOTAL_MISSION * CHK_STEP_MAXNUM + step])
				{
					return false;
				}
			}break;
		case WORKS_KIND_CHAR_OPEN:
			{
				if(CharacterManager.GetHeroOpenCntAll() < workSuccessCount[WORKS_KIND_CHAR_OPEN * CHK_STEP_MAXNUM + step])
				{
					return false;
				}
			}break;
		}
		
		// The step is stored before both SaveFile calls, so the saved data already includes it.
		SetWorksStep(kind, (byte)(step + 1));
		// Each kind owns 6 shorts (3 type/amount pairs). For kind 1 and step 2, slot_idx is 10,
		// giving type 0 and amount 150.
		int slot_idx = kind * 6 + step * 2;
		
		short type = compensationWorks[slot_idx];
		short id = compensationWorks[slot_idx + 1];
		
		Applet.messageBox.gift.AddGift(Applet.messageBox.gift.GetListCnt(), type, 0, id, 5, "");
		Applet.messageBox.gift.RefreshOrder();
		Applet.SaveFile(9, 0, 0);
		
		// The notice shows the human step number (step + 1), so clearing step 0 reports step 1.
		Applet.infoString 		= worksQuestName[kind];
		Applet.infoString += String.format(LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_WORKS_STEP_SUCCESS], step + 1);
		Applet.tempCompensation.Set(type, 0, id);
		Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_REWARD_GIFT_SEND], Applet.tempCompensation.ToString(0));
		Applet.AddNoticeString(Applet.infoString, 4);
		Applet.AddNoticeString(Applet.tempString, 4);
		Applet.SaveFile(6, 0, 0);

		return true;
	}

	/**
	 * Only refreshes workCurCnt from the four live sources and never changes any step; it always
	 * returns true.
	 */
	public boolean UpdateResult()
	{
		int[] numArray;
		numArray = new int[WORKS_KIND_MAXNUM];
		
		byte step;
		for(int i = 0; i < WORKS_KIND_MAXNUM; i++)
		{
			step = GetWorksStep(i);
			switch(i)
			{
			case WORKS_KIND_STAGE:
			{
				workCurCnt[i]	= Applet.GetCDataIndex(0);
				
				if(step < CHK_STEP_MAXNUM && workCurCnt[i] >= workSuccessCount[i * CHK_STEP_MAXNUM + step])
				{
					numArray[i] = step + 1;
				}
			}break;
			case WORKS_KIND_EVENT:
			{
				workCurCnt[i] = Applet.inviteData.GetClearTotalCnt();
				if(step < CHK_STEP_MAXNUM && workCurCnt[i] >= workSuccessCount[i * CHK_STEP_MAXNUM + step])
				{
					numArray[i] = step + 1;
				}
			}break;
			case WORKS_KIND_TOTAL_MISSION:
			{
				workCurCnt[i] = CharacterManager.defaultHeroData.GetMissionTotal();
				if(step < CHK_STEP_MAXNUM && workCurCnt[i] >= workSuccessCount[i * CHK_STEP_MAXNUM + step])
				{
					numArray[i] = step + 1;
				}
			}break;
			case WORKS_KIND_CHAR_OPEN:
			{
				workCurCnt[i] = CharacterManager.GetHeroOpenCntAll();
				if(step < CHK_STEP_MAXNUM && workCurCnt[i] >= workSuccessCount[i * CHK_STEP_MAXNUM + step])
				{
					numArray[i] = step + 1;
				}
			}break;
			}
		}
		
		return true;
	}
	
	/**
	 * Needs the static worksQuestName and worksQuestNumberName arrays to be filled for all four
	 * kinds before it runs. Each entry of worksQuestNumberName is a format pattern that receives
	 * the current count.
	 */
	public void UpdateString()
	{
		byte step;
		for(int i = 0; i < WORKS_KIND_MAXNUM; i++)
		{
			step = GetWorksStep(i);
					
			workString[i] = worksQuestName[i];
			workString[i] += " : " + String.format(worksQuestNumberName[i], workCurCnt[i]);
		}
	}

	/**
	 * The popup slides horizontally during START and END using tick; rows start at list_start_y
	 * plus the drag offset and sit list_contents_height (250) apart.
	 */
	public void Paint() {
		int x = Graph.lcd_cw;
		int y = Graph.lcd_ch - 530;
		
		if (this.state == View_Works.STATE_START) {
			x += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, this.tick, 1);
		} else if (this.state == View_Works.STATE_END) {
			x += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, this.tick, 2);
		}

		Applet.DrawWoodCommonPopup(x, y, 1050, 1, 0);
		Graph.DrawImage(Applet.imgTitleBand, x, y + 80, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawOutlineString(x, y + 73, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline,
				LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_ACHIEVEMENT], 2, 5);

		// 텍스트 리스트 클립
		Graph.SetClip(x, y + 152, 640, 760, 1, 0);

		int listTmp = 0;
		if (this.store_list_pos_y == 0)
			listTmp = this.list_start_y + TouchScreen.mTouchArea[1].touchDragMove.y;
		else
			listTmp = this.store_list_pos_y + this.list_start_y;

		int gx = x - 160;

		int gage_width = myImage.getWidth_Image(imgGage, 0);
		int gage_height = myImage.getHeight_Image(imgGage, 0);

		// List출력
		PixelOp.set(Applet.gPixelOp_2, 6, 200, 0xff000000);
		for (int i = 0; i < WORKS_KIND_MAXNUM; i++) {
			// Bg
			Applet.DrawWoodCommonListBar(x, listTmp, this.list_contents_height - 10, 1, 1);

			byte achieveVal = GetWorksStep(i);

			int w = 618;
			int h = 50;
			PixelOp.set(Applet.gPixelOp, 1, 180, 0xff000000);

			Graph.FillRect_Ex(x, listTmp - 70, w, h, 1, 1, 0, Applet.gPixelOp);
			Graph.SetColor(0xff895c35);
			Graph.DrawLine(x - (w / 2), listTmp - 96, x + (w / 2), listTmp - 96);
			Graph.DrawLine(x - (w / 2), listTmp - 46, x + (w / 2), listTmp - 46);

			int shadPosX = -110 - 180;
			// 숫자
			Graph.DrawNum(Applet.imgNumber_Aura, x + shadPosX, listTmp - 70, 0, i + 1, 1, 1, 0, false);

			// 성취도
			int achievement_Width;
			achievement_Width = workCurCnt[i] * gage_width / workSuccessCount[i * CHK_STEP_MAXNUM + 2];
			achievement_Width = (achievement_Width > gage_width) ? gage_width : achievement_Width;

			Graph.DrawImage(this.imgGageFrmae, -2 + gx - 5, listTmp + 70, 0, 0, 0, 0, 1, 0, null);

			Graph.DrawImagePart(this.imgGage, gx, listTmp + 70, achievement_Width, gage_height, 0, 0, 0, 0, 0, 0, 1,
					0, null);

			// Each marker sits at its threshold's fraction of the gauge. For EVENT, step 0 (10 of
			// 50) sits a fifth of the way along. Rewards for steps not yet cleared are drawn
			// through the darkening pixel op set before the loop.
			for (int step = 0; step < CHK_STEP_MAXNUM; step++) {
				// 절대좌표
				achievement_Width = (int) ((long) (workSuccessCount[i * CHK_STEP_MAXNUM + step] * gage_width)
						/ workSuccessCount[i * CHK_STEP_MAXNUM + 2]);

				// 달성한 단계는 원색, 미달성 단계는 어둡게
				Applet.DrawCompensationIcon(gx + achievement_Width - 5,
						listTmp + 5, compensationWorks[i * CHK_STEP_MAXNUM * 2 + step * 2],
						0,
						compensationWorks[i * CHK_STEP_MAXNUM * 2 + step * 2 + 1],
						10, 20, 1, 1, -2, Applet.imgNumber_chip_middle,
						step < achieveVal ? null : Applet.gPixelOp_2);

				Graph.DrawImageScale(Applet.imgArrowHorz, gx + achievement_Width,
						listTmp + 48, 0, 0, 0, 50, 50, 1, 1, 5, 0, null);
				Graph.DrawNum(
						Applet.imgNumber_chip_middle,
						gx + achievement_Width,
						listTmp + 98,
						0,
						workSuccessCount[i * CHK_STEP_MAXNUM + step], 1,
						1, -1, false);
			}
			// The finished mark depends on the live count reaching the final threshold, not on the
			// stored step, so it can show before the last reward has been granted.
			if (workCurCnt[i] >= workSuccessCount[i * CHK_STEP_MAXNUM + 2]) {
				Graph.DrawImage(Applet.imgFinishIcon, x - 240, listTmp - 70, 0, 0, 0, 1, 1, 0, null);
				Applet.DrawOutlineString(x - 240 - 1, listTmp - 70 + 1,
						1, 1, 0xff00ff00, 0xff000000,
						LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_TITLE_NAME_FINISH], 1, 0);
				Applet.DrawShadowString(x + 20, listTmp - 70, 1, 1, 0xffffff00, 0xff000000,
						workString[i]);
			} else {
				Applet.DrawShadowString(x + 20, listTmp - 70, 1, 1, 0xffffffff, 0xff000000,
						workString[i]);
			}

			listTmp += this.list_contents_height;
		}

		Graph.ResetClip();
		
		TouchScreen.mTouchArea[1].DrawScrollBar(0, 0, 1, true, true);

		// Draws button 16, the one TouchSetting registers, so its scale animation follows
		// Applet.moveParam.
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x, y + 980, 0, 0, 0, 1, 1, 0, null,
				16, 0, Applet.moveParam, 10, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, x, y + 980, 8, 0, 0, 1, 1, 0, null,
				16, 0, Applet.moveParam, 10, 0);
	}

	public myImage imgGage;
	public myImage imgGageFrmae;
}
