/*
 * Runs a shop popup where the player buys gold for real money and spends gold on chips, bonus
 * event-game plays or play-clear items. SetCanvas opens it on a tab and calls
 * changeState(STATE_START), which loads the images. update then counts ticks and moves it to
 * STATE_SKILL after the slide-in. inputProcess sends touches to ClickBtnIcon, which checks the
 * gold balance and then calls BuyLink or falls back to the gold tab. BuyLink starts billing and
 * shows a thank-you popup through SetError. The shared fields state, tick, runState and pushState
 * drive both the timed transitions and the slide and popup animations in paint.
 */
package com.caltara.game.slotbattle.game;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.ClbTextData;
import com.caltara.game.slotbattle.lib.ClbThreadSystem;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.PixelOp;
import com.caltara.game.slotbattle.lib.myImage;

/**
 * Holds one popup's state machine, the current tab and its images; the static count and price
 * tables are shared by all instances and indexed by item slot.
 */
public class SkillBox {

	/**
	 * Error codes index SKILL_ERROR_STR; SetError formats code 0 with the bought item's name and
	 * shows other codes unchanged.
	 */
	public static final int ERROR_BUY_DIA_THANKS	=	0;
	public static final int ERROR_MAXNUM	=	1;
	
	/**
	 * Message texts indexed by error code; entry 0 is passed to String.format together with an
	 * item name.
	 */
	public static String[] SKILL_ERROR_STR ;
	
	/**
	 * STATE_START and STATE_ENTER both slide in for 15 ticks before reaching STATE_SKILL, but only
	 * STATE_START loads images.
	 */
	public static final int STATE_START			= 0;
	public static final int STATE_SKILL			= 1;
	public static final int STATE_ERROR			= 2;
	public static final int STATE_MESSAGE		= 3;
	public static final int STATE_DISAPPEAR		= 4;
	public static final int STATE_ENTER			= 5;
	public static final int STATE_END 			= 6;
	
	public static final int TIME_EXPLAIN_POPUP = 100;
	
	/**
	 * Tab ids; the ITEM_DIA and ITEM_CHIP tabs draw and bill like DIA and CHIP, but closing them
	 * returns to the tab saved in chiper 6 or 7.
	 */
	public static final int CASH_TAP_DIA 		=0;
	public static final int CASH_TAP_CHIP		=1;
	public static final int CASH_TAP_EVENT_GAME	=2;
	public static final int CASH_TAP_PLAY_CLR	=3;
	public static final int CASH_TAP_ITEM_DIA	=4;
	public static final int CASH_TAP_ITEM_CHIP	=5;
	public static final int CASH_TAP_MAXNUM 	=6;
	
	/**
	 * Sets how many gold slots get buttons and rows, so it must stay within the length of
	 * CASH_DIA_CNT, DC_DIA and each CASH_DIA_MONEY row (5).
	 */
	public static int CASH_DIA_MAXNUM = 5;
	public static final int CASH_CHIP_MAXNUM = 5;
	
	public static String []CASH_DIA_NAME ;
	public static String []CASH_CHIP_NAME	;
	public static String CASH_CHARGY_NAME;
	public static String CASH_EVENT_NAME;
	public static String []CASH_PLAY_CLR_NAME;
	
	public static String []CASH_DIA_EXPLAIN ;
	public static String []CASH_CHIP_EXPLAIN ;
	public static String CASH_CHARGY_EXPLAIN;
	public static String CASH_EVENT_EXPLAIN;
	public static String []CASH_PLAY_CLR_EXPLAIN ;
	
	/**
	 * Gold given per slot in the gold tab.
	 */
	public static int[] CASH_DIA_CNT = {400,2000,4400,10000,30000};
	/**
	 * One price row per Applet.language index, so the language must be 0 to 2; paint formats each
	 * row differently.
	 */
	public static float[][] CASH_DIA_MONEY = 
    {
      {1000,4900,9900,19900,49900},//krw
      {0.99f,4.99f,9.99f,19.99f,49.99f},//usd
      {100,490,990,1990,4990},//jpy
    };
	/**
	 * Discount percent per gold slot; a slot above 0 also shows its struck-through NOT_DC_CNT_DIA
	 * count, e.g. slot 3 shows 25% off, 7500 struck out and 10000 given.
	 */
	public static int[] DC_DIA = {0,0,10,25,50};
	public static int []NOT_DC_CNT_DIA = {400,2000,4000,7500,20000};
	public static float []CASH_AD_NOT ={1000, 0.999f, 100};
    
	
	/**
	 * Chips given per slot and their gold price, e.g. slot 4 gives 45,000,000 chips for 10000
	 * gold.
	 */
	public static int[] CASH_CHIP_CNT = {100000,500000,2500000,10000000,45000000};
	public static int[] CASH_CHIP_MONEY = {40,200,900,3000,10000};
	public static int[] DC_CHIP = {0,0,10,30,60};
	
	
	public static int CASH_FREE_CHARGY_CNT = 5;
	public static int CASH_FREE_CHARGY_MONEY = 10;
	public static int CASH_EVENT_GAME_CNT = 5;
	public static int CASH_EVENT_GAME_MONEY = 30;
	public static int CASH_PLAY_CLR_MAXNUM = 3;
	
	/**
	 * Play-clear items given and gold price for each of the three slots.
	 */
	public static int[] CASH_PLAY_CLR_CNT = {3,6,9};
	public static int[] CASH_PLAY_CLR_MONEY = {200,350,450};
	public static int[] CASH_HERO_OPEN_MONEY = {0,8000,8000,8000,4000,4000,4000};
	public static int[] skillBonusChip = {0,4000000, 4000000, 4000000,2000000, 2000000, 2000000};
    
    int state;
    /**
     * runState 1 means a state was just entered and the popup is growing in; 2 means pushState is
     * pending; update ends both after 5 ticks.
     */
    public int runState, runState_tick;
	public int pushState;
	public int window_x,window_y;	// 이펙트 위치 표시
	int tick;
	public int	mError;
	public int mSelect;
	
	public boolean bFocus ;
	public int tick_clickCash;
	/**
	 * Chooses what paint draws, which buttons TouchSetting builds and which billing path BuyLink
	 * takes.
	 */
	public int clickedCashTab;
	/**
	 * Slot index of the last clicked item; BuyLink bills this slot.
	 */
	public int curSelectCash;
	public int tabSub;
	public int itemChangeTime;
	public int buyConfirmDepth;
	public int curBuyConfirm;
	
	public int touchParam;
	public myImage imgBoard,imgInner,imgNumberCnt,imgNumberSale,imgItemGold,imgIconSale;
	public  void init()
	{
		StageInit();
	}

	String messageStr ;	 
	/**
	 * Clears the error code and hides the panel until SetCanvas gives it focus.
	 */
	public   void StageInit()
	{
		mError = 0;
		bFocus = false;
	}
	
	/**
	 * In the message state, a touch on button 16 copies that button's param_2 into mSelect; num is
	 * returned unchanged.
	 */
	public int CheckButton(int push,int num)
	{
		if (state==STATE_MESSAGE)
		{
			if(num==16 )
			{
				mSelect= TouchScreen.mButton[push].param_2;
				Sound.SetEf(Rid.snd_btn_select, 0);
			}
		}
		return num;
	}

	
	/**
	 * Rebuilds the touch buttons from scratch, one id 16 per slot with the slot as param, plus
	 * close (17) and reward (10); the y positions match paint, e.g. gold slot 2 is at startY+520.
	 */
	public void TouchSetting(int buttonClose,int buttonX)
	{
			TouchScreen.initTouch();
			int startX = Graph.lcd_cw;
			int startY = Graph.lcd_ch - 400;
				
			switch (state)
			{
			case STATE_SKILL:
				switch(clickedCashTab)
				{
				case CASH_TAP_DIA:
				case CASH_TAP_ITEM_DIA:
					for(int i=0;i<CASH_DIA_MAXNUM;i++)
					{
						TouchScreen.mButton[TouchScreen.button_count++].SetButton (16, startX+180, startY+ 260 + i*130,230,80,1,1,0,i);
					}
					break;
				case CASH_TAP_CHIP:
				case CASH_TAP_ITEM_CHIP:
					for(int i=0;i<CASH_CHIP_MAXNUM;i++)
					{
						TouchScreen.mButton[TouchScreen.button_count++].SetButton (16, startX+180, startY+ 260 + i*130,230,80,1,1,0,i);
					}
					break;
				case CASH_TAP_PLAY_CLR:
					for(int i=0;i<CASH_PLAY_CLR_MAXNUM;i++)
					{
						TouchScreen.mButton[TouchScreen.button_count++].SetButton (16, startX+180, startY+ 500 + i*130,230,80,1,1,0,i);
					}
					break;
				case CASH_TAP_EVENT_GAME:
					TouchScreen.mButton[TouchScreen.button_count++].SetButton (16, startX+180, startY+ 650,230,80,1,1,0,0);
					break;
				}
				TouchScreen.mButton[TouchScreen.button_count++].SetButton (17, startX+310, startY+ 10, 80, 80, 1, 1, 0, 0);

				TouchScreen.mButton[TouchScreen.button_count++].SetButton (10, startX - 210, startY+ 140,200,80,1,1,0,0);
			
				
				break;
			case STATE_MESSAGE:
			
				// buttonClose and buttonX are only used by the message and error layouts; all
				// shown callers pass 0.
				TouchScreen.mButton[TouchScreen.button_count++].SetButton (16, startX-40, buttonClose, 40, Graph.lcd_ch, 1, 1, 0, 0);
				TouchScreen.mButton[TouchScreen.button_count++].SetButton (17, startX+40, buttonX , 40, Graph.lcd_ch, 1, 1, 0, 0);
				break;
			case STATE_ERROR:
				TouchScreen.mButton[TouchScreen.button_count++].SetButton (17, startX, buttonClose, 40, Graph.lcd_ch, 1, 1, 0, 0);
			
				break;
			default:
				// Other states keep the cleared button list, so they have no touch targets.
				return;
			}		
	}
	
	
	/**
	 * Returns false only when cx is 0, meaning there is no input; every other path returns true
	 * and consumes the input.
	 */
	public  boolean inputProcess(int cx)
	{

		if (cx==0) return false;
		switch(state)
		{
		case STATE_SKILL:
			if(Applet.KeyPressCheck(17))
			{
				// Closing an ITEM tab returns to the saved tab with a fresh slide-in instead of
				// closing the panel.
				Applet.ChangeMoveTick(-5, 17);
				switch(clickedCashTab)
				{// 탭에 따라 추가
				case CASH_TAP_ITEM_DIA:
					this.ChangeTab(Applet.GetChiper(6));
					changeState(STATE_ENTER);
					return true;
				case CASH_TAP_ITEM_CHIP:
					this.ChangeTab(Applet.GetChiper(7));
					changeState(STATE_ENTER);
					return true;
				default:
					break;
				}
				TouchScreen.DeleteClrBtn();

				changeState(STATE_DISAPPEAR);
				return true;
			}
			if(Applet.KeyPressCheck(16))
			{
				// paramStore holds the param of the touched button, which is the slot index set in
				// TouchSetting.
				ClickBtnIcon(clickedCashTab,TouchScreen.paramStore);
			}
			else if(Applet.KeyPressCheck(10))
			{
				// The reward button acts only while the ad check passes, the same check paint uses
				// to show it.
				if(Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0))
				{
					Applet.ChangeMoveTick(-5, 10, TouchScreen.paramStore);
					Applet.changeNextScreenDirect(18, 1, 0, 0);
				}
			}
			return true;
		case STATE_ERROR:
			if(Applet.KeyPressCheck_Ctrl(16) || Applet.KeyPressCheck(17))
			{

				Applet.ChangeMoveTick(-5, 17);
			
				// The switch back is delayed through PushState so DrawPopupMessage can shrink the
				// popup for 5 ticks before STATE_SKILL resets the buttons.
				PushState(STATE_SKILL);
			}
			return true;
		case STATE_ENTER:
		// Any input during the slide-in skips it and jumps straight to STATE_SKILL.
		case STATE_START:
			break;
		default:
			return true;
		}	
		changeState(STATE_SKILL);
		
		return true;
	}
	
	
	
	/**
	 * Returns true once the panel is finished, after STATE_DISAPPEAR has run 15 ticks or on
	 * STATE_END, and false while it should stay up.
	 */
	public  boolean update()
	{
		tick++;
		runState_tick++;
		if(tick_clickCash>0)
		{
			tick_clickCash-- ;
		}
		if(runState==1)
		{
			if(runState_tick>5)
			{
				runState = 0;
				
			}
		}
		else if(runState==2)
		{
			if(runState_tick>5)
			{
				// changeState resets runState to 1, so the pending push fires once.
				changeState(pushState);
			}
		}
		
		switch(state)
		{
		case STATE_ENTER:
		case STATE_START:
			if(tick>15)
				changeState(STATE_SKILL);
			break;
		case STATE_SKILL:
			if(tick>2)
			{
				if(TouchScreen.button_count<2)
				{
					TouchSetting(0,0);//process가 wait rst면 button count가 0이 되었으므로
				}
			}
			break;
		case STATE_DISAPPEAR:
			if(tick>15)
			{
				// The slide-out is over, so the images are released and focus dropped.
				Free();
				bFocus = false;
				return true;
			}
			break;
		case STATE_END:
			bFocus = false;
			return true;			
		}
		
			
		return false;
	
	}	 
	
	
	/**
	 * Draws nothing without focus; during the enter and leave slides every element is shifted
	 * horizontally by the PopupMoveTick offset.
	 */
	public void paint(int cx,int cy)
	{
		if(bFocus == false)
			return;
		
		int startx = Graph.lcd_cw;
		int starty = Graph.lcd_ch - 400;
		int scroll = 0;
		
		switch(state)
		{
		case STATE_ENTER:
		case STATE_START:
			scroll = Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, tick,1);
			startx+=scroll;
			break;
		case STATE_DISAPPEAR:
			scroll = Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, tick,2);
			startx+=scroll;
			break;
		}
		
		
		//보드
		Graph.DrawImage(imgBoard, startx, starty, 0, 0, 0, 1, 0, 0, null);
		Graph.DrawImage(imgInner, startx, starty+10, 1, 0, 0, 1, 1, 0, null);
		
		//보드끝
		switch(clickedCashTab)
		{
		case CASH_TAP_ITEM_DIA:
		case CASH_TAP_DIA:
			Applet.DrawOutlineString(startx,starty+8,1, 1, -2951L, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_GOLD]+" "+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHARGING], 3, 5);
			
			// Sets gPixelOp for the strike-through line drawn by FillRect_Ex over discounted
			// counts.
			PixelOp.set(Applet.gPixelOp, 1, 180, -65536L);
			for(int i=0;i<CASH_DIA_MAXNUM;i++)
			{
				int offsetY = 0;
				Graph.DrawImage(this.imgInner, startx, starty + 260 + i*130 , 0, 0, 0, 1, 1, 0, null);
				Graph.DrawImage(imgItemGold, startx - 235, starty + 260 + i*130 , 0+i, 0, 0, 1, 1, 0, null);
				if(DC_DIA[i]>0)
				{
					Applet.DrawNumberDotSplit(NOT_DC_CNT_DIA[i], startx- 120, starty + 235 + i*130, 0, 1, 65535, -1, Applet.imgNumber_Aura, 14);
					// The line is 20 px longer on the last slot, whose struck count 20000 has five
					// digits against four for the other struck counts.
					Graph.FillRect_Ex(startx-120, starty + 235+ i*130, 110+ (i==CASH_DIA_MAXNUM-1?20:0), 3, 0, 1, 0, Applet.gPixelOp);
					Graph.DrawImage(imgIconSale,startx-199+49,starty + 225 + i*130,0,0,0,1,1,0,null);
					Graph.DrawNum(imgNumberSale, startx- 144, starty + 230 + i*130, 0, DC_DIA[i], 2, 1, -1,false);
					Graph.DrawImage(imgNumberSale, startx- 145, starty + 230 + i*130, 10, 0, 0, 0, 1, 0, null);
					// When a sale row is drawn, the given count is pushed 15 px lower to make
					// room.
					offsetY = 15;
				}
				Graph.DrawImage(imgNumberCnt, startx- 130, starty + 260 + offsetY + i*130, 10, 0, 0, 2, 1, 0, null);
				Applet.DrawNumberDotSplit(CASH_DIA_CNT[i], startx- 130, starty + 260 + offsetY + i*130, 0,1,65535, 0, imgNumberCnt, 13);
				
				// A pressed slot's button is shifted by move_tick*2 while move_tick is negative,
				// e.g. -10 px right after ChangeMoveTick(-5, 16, i).
				if(Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == i)
				{
					offsetY = Applet.move_tick*2;
				}
				else offsetY = 0;
				Graph.DrawImage(this.imgInner, startx+180, starty + 260 + i*130 + offsetY, 2, 0, 0, 1, 1, 0, null);
				// Language 0 prices are drawn as whole numbers, language 2 with unit splitting,
				// and others through DrawCashMoney, which keeps the fractional part.
				if(Applet.language == 0){
								Applet.DrawNumberDotSplit((long)CASH_DIA_MONEY[Applet.language][i], startx+180, starty +260 + i*130 + offsetY, 1, 1, 65535,-1,Applet.imgNumber_Money,13);
				}else if(Applet.language==2){
								Applet.DrawNumberSplitUnit(startx+180, starty +260 + i*130 + offsetY, (long)CASH_DIA_MONEY[Applet.language][i], 1, 1, -1, Applet.imgNumber_Money, 13, 15,null);
				}else
				Applet.DrawCashMoney(CASH_DIA_MONEY[Applet.language][i], startx + 180, starty + 260 + i * 130 + offsetY, 1, 1, -1, 0, 14, Applet.imgNumber_Money);
			}
			
			break;
		case CASH_TAP_ITEM_CHIP:
		case CASH_TAP_CHIP:
			Applet.DrawOutlineString(startx,starty+8,1, 1, -2951L, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHIP]+" "+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHARGING], 3, 5);
			
			for(int i=0;i<CASH_CHIP_MAXNUM;i++)
			{
				
				Graph.DrawImage(this.imgInner, startx, starty + 260 + i*130 , 0, 0, 0, 1, 1, 0, null);
				Graph.DrawImage(Applet.imgIconPlusShop, startx-250, starty + 260 + i*130 , 0, 1, 0, 1, 1, 0, null);
				
				int chipCnt = CASH_CHIP_CNT[i];
				if(Applet.GetCDataIndex(0)>=18)
				{
					byte cDataIndex = Applet.GetCDataIndex(0);
					switch(i)
					{
					case 3:
						CharacterManager.GetHeroCashCharingMoneyByMulty( cDataIndex , 2);
						break;
					case 4:
						CharacterManager.GetHeroCashCharingMoneyByMulty( cDataIndex , 10);
						break;
					}
				}
				// Counts of 100,000,000 or more are drawn scaled down; all counts in the shown
				// table take the normal branch.
				if(CASH_CHIP_CNT[i]<100000000)
				{
					Graph.DrawImage(imgNumberCnt, startx - 190, starty + 260 + i*130, 10, 0, 0, 2, 1, 0, null);
					Applet.DrawNumberDotSplit(CASH_CHIP_CNT[i], startx- 190, starty + 260 + i*130, 0,1,65535, 0, imgNumberCnt, 13);
				}
				else
				{
					Graph.DrawImageScale(imgNumberCnt, startx- 194, starty + 260 + i*130, 10, 0, 0, 80, 100, 2, 1, 0, 0, null);
					Applet.DrawNumberDotSplit(CASH_CHIP_CNT[i], startx- 192, starty + 260 + i*130, 0,1,65535, 0, imgNumberCnt, 13,75,100,null);
				}
			
				int offsetY;
				if(Applet.move_tick < 0 && Applet.moveValue == 16 &&Applet.moveParam==i)
				{
					offsetY = Applet.move_tick*2;
				}
				else offsetY = 0;
				Graph.DrawImage(this.imgInner, startx+180, starty + 260 + i*130 + offsetY, 2, 0, 0, 1, 1, 0, null);
				Graph.DrawImage(Applet.imgIconPlusShop, startx+130, starty+ 258+i*130+ offsetY, 0, 0, 0, 1, 1, 0, null);
				Graph.DrawNum(Applet.imgNumber_Money_Mid, startx+220, starty + 260 + i*130 + offsetY, 0, CASH_CHIP_MONEY[i], 1, 1, -3,false);
			}
			
			break;
		case CASH_TAP_EVENT_GAME:
			Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_EVENTGAME]+" "+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHARGING];
			Applet.DrawOutlineString(startx,starty+8,1, 1, -2951L, Applet.color_titleBand_outline, Applet.tempString, 3, 5);
			
			Graph.DrawImage(imgInner,startx,starty+350,0,0,0,1,1,0,null);
			Applet.DrawShadowString(startx,starty+335,1,1,-12107979L,0L , CASH_EVENT_EXPLAIN ,4);

			Applet.DrawShadowString(startx,starty+370,1,1,-12107979L,0L,LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_EVENT_GAME_EXPLAIN]);
			
			Graph.DrawImage(this.imgInner, startx, starty + 650 , 0, 0, 0, 1, 1, 0, null);
			Graph.DrawImage(Applet.imgItemEventGame, startx-220, starty + 650+2 , 0, 0, 0, 1, 1, 0, null);
			
			Applet.DrawOutlineString(startx-221,starty+650-13,1,1,-1040L,-9102331L,LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_BONUS_SLOT],1,3);
			Graph.DrawImage(imgNumberCnt, startx- 100, starty + 650, 10, 0, 0, 2, 1, 0, null);
			Applet.DrawNumberDotSplit(CASH_EVENT_GAME_CNT, startx- 100, starty + 650, 0,1,65535, -2, imgNumberCnt, 13);
			
			int offsetY;
			// The event tab has one button, so the press offset does not check moveParam.
			if(Applet.move_tick < 0 && Applet.moveValue == 16)
			{
				offsetY = Applet.move_tick*2;
			}
			else offsetY = 0;
			
			Graph.DrawImage(this.imgInner, startx + 180, starty + 650 + offsetY, 2, 0, 0, 1, 1, 0, null);
			Graph.DrawImage(Applet.imgIconPlusShop, startx+135, starty+ 648+ offsetY, 0, 0, 0, 1, 1, 0, null);
			Graph.DrawNum(Applet.imgNumber_Money, startx+225, starty + 650 + offsetY, 0, CASH_EVENT_GAME_MONEY, 1, 1, -2,false);
			break;
		case CASH_TAP_PLAY_CLR:
			Applet.DrawOutlineString(startx,starty+8,1, 1, -2951L, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_PLAY_CLR]+" "+LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_FULL_CHARGING], 3, 5);
			
			Graph.DrawImage(this.imgInner,startx,starty+250+50,3,0,0,1,1,0,null);
			
			Graph.DrawImage(Applet.imgItemPlayClr,startx-5,starty+210+50,0,0,0,1,1,0,null);
			
			Applet.DrawItemCheckNum(startx +35,starty + 240+50,CharacterManager.defaultHeroData.GetPlayClrCnt());
			
			Applet.DrawShadowString(startx,starty +295+50,1,1,-12107979L,0L,LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_PLAY_CLR_EXPLAIN]);
			for(int i=0;i<CASH_PLAY_CLR_MAXNUM;i++)
			{
				Graph.DrawImage(this.imgInner, startx, starty +500+130*i, 0, 0, 0, 1, 1, 0, null);
				Graph.DrawImage(Applet.imgItemPlayClr, startx-240, starty +500+130*i, 0, 0, 0, 1, 1, 0, null);
			
				Graph.DrawImage(imgNumberCnt, startx- 150, starty + 500+130*i , 10, 0, 0, 2, 1, 0, null);
				Applet.DrawNumberDotSplit(CASH_PLAY_CLR_CNT[i], startx- 150, starty +500+130*i, 0,1,65535, -2, imgNumberCnt, 13);
				
				if(Applet.move_tick < 0 && Applet.moveValue == 16&&Applet.moveParam ==i)
				{
					offsetY = Applet.move_tick*2;
				}
				else offsetY = 0;
				// Resets the pixel op, then switches the buy buttons to a different op once the
				// play-clear count reaches 90, the same cap at which ClickBtnIcon refuses the
				// purchase.
				Applet.gPixelOp.kind = 0;
				
				if(CharacterManager.defaultHeroData.GetPlayClrCnt()>=90)	PixelOp.set(Applet.gPixelOp, 6, Graph.ALPHA_MAX, -16777216L);
				Graph.DrawImage(this.imgInner, startx +180 , starty +500+130*i +offsetY, 2, 0, 0, 1, 1, 0, Applet.gPixelOp);
				Graph.DrawImage(Applet.imgIconPlusShop, startx+135, starty+498+130*i+offsetY, 0, 0, 0, 1, 1, 0, null);
				Graph.DrawNum(Applet.imgNumber_Money, startx+225, starty + 500+130*i+offsetY, 0, CASH_PLAY_CLR_MONEY[i], 1, 1, -2,false);
			}

			
			break;
		
		}
		
		// The player's current gold is shown on every tab.
		Applet.DrawRoundTextRectHorz(startx+200, starty+130, 160, 1,1);
		Graph.DrawImage(Applet.imgIconShopSm, startx+150, starty+130, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawNumberDotSplit(CharacterManager.defaultHeroData.GetGoldCnt(), startx+170, starty+130, 0,1,16777215,-2, Applet.imgNumber_chip_middle,14);
		
		if(Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0))
		{
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnReward, startx - 210, starty + 140, 0, 1, 0, 1, 1, 0, null, 10, 0, Applet.moveParam, 8);
		}
		
		// Error and message states draw the popup over the panel; the other states draw the close
		// button.
		switch (state)
		{
		case STATE_MESSAGE:
		case STATE_ERROR:
			DrawPopupMessage();
			break;
		default:
			Applet.DrawImageScaleByMoveTick(imgInner, startx + 310, starty+10, 6,0, 0, 1, 1, 0, null, 17, 0, 0, 0);
			break;
		}
		
	}
	
	
	
	/**
	 * Draws the message that SetError wrapped into text slot 1, with the box height divided by
	 * tempTick so it grows in (runState 1) or shrinks out (runState 2).
	 */
	public void DrawPopupMessage()
	{

		ClbTextData.SetTextIndex(1);
		int totalH = ClbTextData.GetParsingTextTotalLine() *cons.TEXT_GAP_NORMAL;

		int tempTick = 0;
		if ( runState == 1 )
		{
			if (runState_tick > 5)
			{
				// Once the grow-in is over, tempTick becomes 5 and then 0, which the clamp turns
				// into 1, the full size; at tick 2 it is 5-2=3, so the box is a third of its full
				// height.
				tempTick = 5;
			}
			else
			tempTick = tick;
			tempTick = 5 - tempTick;
		}
		else if ( runState == 2 )
		{
			tempTick = runState_tick;
		}
		else
		{
			tempTick = 0;
		}
		// Clamping to at least 1 keeps the division below from dividing by zero.
		if(tempTick<=0) tempTick = 1;
		
		PixelOp.set(Applet.gPixelOp, 1, 60, -16777216L);
		Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		
		
		Applet.DrawPopupWarn(Graph.lcd_cw,  Graph.lcd_ch, 600, (totalH+30)/tempTick, 1, 1, state==STATE_ERROR?0:10, 8, 220,null);		

		
		// Text is drawn only at full size, so it never overflows a box that is still growing.
		if ( tempTick <= 1 )
		{
			Graph.SetColor(-16777216);
			ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_ch -( totalH >> 1 ) + 25, 1, 1, cons.TEXT_GAP_NORMAL, -1);
		}
		// Restores text slot 0 for other users of ClbTextData.
		ClbTextData.SetTextIndex(0);
	}

	/**
	 * All six images are loaded together, so a non-null imgBoard means the whole set is loaded.
	 */
	public void Load()
	{
		// 이미 Loaded 되었으면 return
		if(imgBoard!=null) return;

		imgBoard = ClbLoader.CreateImage(Rid.i_item_popup,0,0);	
		imgInner = ClbLoader.CreateImage(Rid.i_item_obj,0,0);	
		imgNumberCnt = ClbLoader.CreateImage(Rid.i_number_scope,0,0);	
		imgNumberSale = ClbLoader.CreateImage(Rid.i_number_sale,0,0);
		imgItemGold = ClbLoader.CreateImage(Rid.i_item_gold,0,0);
		imgIconSale = ClbLoader.CreateImage(Rid.i_icon_sale,0,0);
		ClbUtil.SystemGC();
	}
		
	/**
	 * Also resets tick and mError; nulling the fields lets a later Load run again.
	 */
	public  void Free()
	{
		mError	=	0; 
		tick = 0;
		cons.SAFE_DELETE_IMAGE(imgBoard);	imgBoard = null;
		cons.SAFE_DELETE_IMAGE(imgInner);		imgInner = null;
		cons.SAFE_DELETE_IMAGE(imgNumberCnt);	imgNumberCnt = null;
		cons.SAFE_DELETE_IMAGE(imgNumberSale);	imgNumberSale = null;
		cons.SAFE_DELETE_IMAGE(imgItemGold);	imgItemGold = null;
		cons.SAFE_DELETE_IMAGE(imgIconSale);	imgIconSale = null;
		ClbUtil.SystemGC();
	}

	/**
	 * Shows the error or thank-you popup: it wraps the text into text slot 1 at width 400 and
	 * places a single close button below it at lcd_ch plus the line count times TEXT_GAP_NORMAL
	 * plus 60.
	 */
	public  void SetError(int num,int tabMode,int index,int num2)
	{
		Sound.SetEf(Rid.snd_game_popup, 0);
		// changeState builds no buttons for STATE_ERROR, so the close button is added below after
		// initTouch.
		changeState(STATE_ERROR);
		mError = num;
		if(num!=0)
		{
			messageStr=SKILL_ERROR_STR[num];
			
			Sound.SetEf(Rid.snd_warning, 0);
		}
		else
		{
			switch(tabMode)
			{
			case CASH_TAP_DIA:
				messageStr = String.format(SKILL_ERROR_STR[num], CASH_DIA_NAME[index]);
				break;
			case CASH_TAP_CHIP:
				messageStr = String.format(SKILL_ERROR_STR[num], CASH_CHIP_NAME[index]);
				break;
			case CASH_TAP_EVENT_GAME:
				messageStr = String.format(SKILL_ERROR_STR[num], CASH_EVENT_NAME);
				break;
			case CASH_TAP_PLAY_CLR:
				messageStr = String.format(SKILL_ERROR_STR[num], CASH_PLAY_CLR_NAME[index]);
				break;
			default:
			
			}
			Sound.SetEf(Rid.snd_slot_good);
		}
		ClbTextData.SetTextIndex(1);
		ClbTextData.WordWrapingPage(messageStr, 400, 200, cons.TEXT_GAP_NORMAL, 1);
		int addY = ClbTextData.GetParsingTextTotalLine() *cons.TEXT_GAP_NORMAL;
		addY += 60;

		TouchScreen.initTouch();
		TouchScreen.mButton[TouchScreen.button_count++].SetButton (17, Graph.lcd_cw, Graph.lcd_ch+addY, 300, 200, 1, 1, 0, 0);
		ClbTextData.SetTextIndex(0);
	}

	/**
	 * Resetting runState_tick restarts the 5-tick window that update and DrawPopupMessage measure.
	 */
	public  void ChangeRunState(int state)
	{
		runState = state;
		runState_tick = 0;
	}

	/**
	 * Queues a state change that update applies after 5 ticks, while runState 2 animates the popup
	 * away.
	 */
	public  void PushState(int state)
	{
		pushState = state;
		ChangeRunState(2);
	}
	//상태 변환
	public  void changeState(int pState)
	{
		tick = 0;
		state = pState;
		ChangeRunState(1);

		switch (state)
		{
		case STATE_ENTER:
			tick = 0;
			break;
		case STATE_START:
			tick = 0;
			Load();
			break;
		case STATE_SKILL:
			TouchSetting(0,0);
			break;
		case STATE_END:
			Free();
			break;
		}
	}

	public void changeMenuItem(int kind)
	{
		itemChangeTime = 0;		
		Sound.SetEf(Rid.snd_btn_move, 0);
	}

	/**
	 * Entry point to open the panel: it gives focus, selects the tab and starts the slide-in,
	 * which loads the images.
	 */
	public void SetCanvas(int num)
	{
		curSelectCash = 0;
		clickedCashTab = num;
		tick_clickCash = 0;
		
		bFocus = true;
		ChangeTab(num);
		this.changeState(STATE_START);
	}
	
	/**
	 * Touch buttons depend on the tab, so they are rebuilt on every tab change.
	 */
	public void ChangeTab(int num)
	{
		clickedCashTab = num;
		tick_clickCash = 0;		
		TouchSetting(0,0);
	}
	
	 
	/**
	 * Returns true when a purchase was started. Gold slots always proceed because they are paid
	 * outside the game; the other tabs compare the gold balance to the price. For example, chip
	 * slot 1 costs 200 gold, so with 150 gold the panel saves the tab in chiper 6 and jumps to the
	 * gold tab.
	 */
	public boolean ClickBtnIcon(int clickedTap,int cashIdx)
	{

		if(CheckItemIndex(clickedTap,cashIdx)==false)
		{
			return false;
		}
		Applet.ChangeMoveTick(-5, 16, cashIdx);
		curSelectCash = cashIdx;
		boolean possible = false;
		// The branch uses the clickedCashTab field, not the clickedTap argument.
		switch(clickedCashTab)
		{
		case CASH_TAP_ITEM_DIA:
		case CASH_TAP_DIA://따로 계산
			possible = true;
			break;
		case CASH_TAP_ITEM_CHIP:
		case CASH_TAP_CHIP: // 칩
			if(CharacterManager.defaultHeroData.GetGoldCnt()>=CASH_CHIP_MONEY[curSelectCash]) possible = true;
			break;
		case CASH_TAP_EVENT_GAME:
			if(CharacterManager.defaultHeroData.GetGoldCnt()>=CASH_EVENT_GAME_MONEY) possible = true;
			break;
		case CASH_TAP_PLAY_CLR: 
			// At 90 or more play-clear items the click is refused with no redirect to the gold
			// tab.
			if( CharacterManager.defaultHeroData.GetPlayClrCnt() >= 90 )return false;
			if(CharacterManager.defaultHeroData.GetGoldCnt()>=CASH_PLAY_CLR_MONEY[curSelectCash]) possible = true;
			break;
		}
		if(possible)
		{
			BuyLink();
		}
		else // 보석상점 이동
		{
			Applet.SetChiper(6,clickedCashTab);
			this.ChangeTab(CASH_TAP_ITEM_DIA);
			changeState(STATE_ENTER);
		}
		return possible;
	}
	
	public int FreeChargingCnt()
	{
			return 1;
	}
	
	 
	/**
	 * Maps the ITEM tabs to their base billing kind. Kind 0 (gold) starts a store purchase through
	 * gameNet.Link and stays in STATE_SKILL. Other kinds are applied through CashBuyApply with the
	 * chiper 5 value and then show the thank-you popup. It returns true on every path.
	 */
	public boolean BuyLink()
	{
		if(	clickedCashTab == CASH_TAP_DIA || clickedCashTab == CASH_TAP_CHIP
			|| clickedCashTab == CASH_TAP_EVENT_GAME	||clickedCashTab == CASH_TAP_PLAY_CLR
			|| clickedCashTab == CASH_TAP_ITEM_DIA	||clickedCashTab == CASH_TAP_ITEM_CHIP)
		{
			
			int billingKind = -1;
			
			
			//다이아
			if(clickedCashTab == CASH_TAP_ITEM_DIA)
				billingKind = CASH_TAP_DIA;
			else if(clickedCashTab == CASH_TAP_ITEM_CHIP)
				billingKind = CASH_TAP_CHIP;
			else
				billingKind = clickedCashTab;
			int chiperData = Applet.GetChiper(5);
			
			
			
			if(billingKind == 0)
			{		
			
				Applet.gameNet.cashBuyKind = 1;
				Applet.gameNet.cashBuyIndex = this.curSelectCash;
				Sound.SetEf(Rid.snd_btn_select2, 0);
				Applet.gameNet.Link(1 , 0, curSelectCash,0);
				changeState(STATE_SKILL);
				
			}
			else
			{
				Applet.gameNet.payCount = 0;
				switch(billingKind)
				{
				case 1:
					{
						Applet.gameNet.CashBuyApply(1, curSelectCash,chiperData);
					}
					break;
				case 2:
					Applet.gameNet.CashBuyApply(2, curSelectCash,chiperData);
					break;
				case 3:
					Applet.gameNet.CashBuyApply(3, curSelectCash,chiperData);
					break;
				}
				SetError(this.ERROR_BUY_DIA_THANKS,billingKind,curSelectCash,chiperData);
			}
			
			return true;
		}
		return true;
	}
	


	/**
	 * Delegates to ClbThreadSystem.GetTickBySecond with 300.
	 */
	public int FreeChargingTime()
	{
		return ClbThreadSystem.GetTickBySecond(0,300);
	}
	
	/**
	 * Adds one ticket and saves through SaveFile(3,0,0); returns false without change once the
	 * count is already 5 or more.
	 */
	public boolean FreeChargingApply()
	{
		if(CharacterManager.defaultHeroData.GetTicketCnt() >=  5 )
		{
			return false;
		}
		
		CharacterManager.defaultHeroData.AddTicketCnt(1);
		Applet.SaveFile(3,0,0);
		
		return true;
	}
	public void ItemInitialize() {
	}

	/**
	 * Always true, so ClickBtnIcon never rejects a slot at this check.
	 */
	public boolean CheckItemIndex(int kind,int index)
	{
		return true;
	}
	public boolean LoadData() {
		return true;
	}
	public boolean SaveData() {
		return true;
	}
	public boolean TouchClick(int x, int y) {
		return true;
	}
	
}
