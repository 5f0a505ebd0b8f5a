/*
 * Runs the solo-battle stage picker as a small state machine that the caller drives each frame
 * through Update, InputKey and Paint. init refills empty stage bankrolls, picks the starting stage
 * and enters STATE_START, whose ChangeState call loads the images. Update then moves to
 * STATE_COMPENSATION when a kind-2 compensation is pending, or straight to STATE_RUN. In
 * STATE_RUN, arrows, swipes and the battle button change menuSelect or start a battle. Update
 * returns 1 after the STATE_GO animation or -1 after STATE_END, freeing resources in both cases,
 * and 0 otherwise. The shared fields state, tick and menuSelect tie the methods together, and tick
 * restarts at zero on every state change.
 */
package com.caltara.game.slotbattle.canvas.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.game.puzzle.GameMain;
import com.caltara.game.slotbattle.lib.AniContainer;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.ClbTextData;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.KeyAniManager;
import com.caltara.game.slotbattle.lib.PixelOp;
import com.caltara.game.slotbattle.lib.myImage;

public class View_SoloGame
{
	/**
	 * States are entered only through ChangeState. START leads to COMPENSATION or RUN,
	 * COMPENSATION leads to RUN, and RUN ends in GO (a battle starts) or END (the screen is left).
	 */
	public static final int STATE_START			= 0x00;
	public static final int STATE_RUN			= 0x01;
	public static final int STATE_COMPENSATION 	= 0x02;
	public static final int STATE_GO 			= 0x03;
	public static final int STATE_END			= 0x04;
	
	myImage	imgListBar;
	myImage imgBottom;
	myImage imgNumberSlot;
	myImage	imgTextSlot;
	myImage	imgChar;
	
	AniContainer aniBattle;
	
	
	/**
	 * Holds one of the STATE_ constants. Update, InputKey and Paint all branch on it.
	 */
	public int state;		
	public int runState;
    /**
     * Index of the stage being shown, from 0 to GetMaxBattleStage()-1. It indexes every per-stage
     * table here, including CHARACTER_OFFSET_X and the pairs in SOLO_COMPENSATEION.
     */
    public int menuSelect;
    
    /**
     * Reset to 0 by ChangeState and raised once at the start of each Update. It paces transitions,
     * sound cues and input: InputKey ignores keys until tick reaches 5.
     */
    public int tick;
    
    /**
     * Horizontal pixel shift of the character image, looked up by menuSelect in Paint, so there
     * must be an entry for every stage. Only index 37 moves its image, 136 px to the left.
     */
    public short [] CHARACTER_OFFSET_X = {
		0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,-136,0,0,
		0,0,0,0,0,0,0,0,0,0,
		0,
	};

    
    
    // Min/max compensation pair per stage
    public static int[] SOLO_COMPENSATEION = {
		0,2,0,2,0,2,0,4,0,4,
		0,4,0,4,0,4,0,6,0,6,
		0,6,0,6,0,6,0,8,0,8,
		0,8,0,8,0,8,0,10,0,10,
		0,10,0,10,0,10,0,15,0,15,
		0,15,0,15,0,15,0,20,0,20,
		0,20,0,20,0,20,0,25,0,25,
		0,25,0,25,0,25,0,30,0,30,
		0,30,0,30,0,30,0,40,0,40,
		0,40,0,40,0,40,0,50,0,50,
		0,50,
	};
    
	public View_SoloGame()
	{
		
	}
	
	
	/**
	 * Refills every stage whose solo money is zero or negative with that stage's chargingSoloMoney
	 * entry. It saves only when at least one stage changed.
	 */
	public void Initialize()
	{
		
		int i;
		int maxStage;
		maxStage = CharacterManager.GetMaxBattleStage();
		int cnt;
		cnt = 0;
		for(i = 0; i < maxStage; i++)
		{
			if(CharacterManager.defaultHeroData.GetSoloMoney(i) <= 0)
			{
				CharacterManager.defaultHeroData.SetSoloMoney(i,CharacterManager.chargingSoloMoney[i]);
			    cnt += 1;
			}
		}
		if(cnt > 0)
		{
		    Applet.SaveFile(3,0,0);
		}
	}
	
	/**
	 * Prepares the screen for display. Unlike Initialize, it refills a stage only when its money
	 * is spent and its all-in count is also 0.
	 */
	public void init()
	{
		int i;
		int maxStage;
		maxStage = CharacterManager.GetMaxBattleStage();
		int cnt;
		cnt = 0;
		for(i = 0; i < maxStage; i++)
		{
			if(CharacterManager.defaultHeroData.GetSoloMoney(i) <= 0 && CharacterManager.defaultHeroData.GetSoloAllinCnt(i) == 0)
			{
				CharacterManager.defaultHeroData.SetSoloMoney(i,CharacterManager.chargingSoloMoney[i]);
			    cnt += 1;
			}
		}
		if(cnt > 0)
		{
		    Applet.SaveFile(3,0,0);
		}
		
		// Chooses the starting stage. A pending kind-2 compensation wins if its stage is in range
		// (out of range gives 0). Otherwise the last solo stage is used when it is non-negative,
		// and 0 when it is not.
		if(CharacterManager.defaultHeroData.GetCompensationKind() == 2 && CharacterManager.defaultHeroData.GetCompensationValue() >= 0)
		{
			int compensationStage;
			compensationStage = CharacterManager.defaultHeroData.GetCompensationValue();
			if(compensationStage >= 0 && compensationStage < maxStage)
			{
				menuSelect = compensationStage;
			}
			else
			{
				menuSelect = 0;
			}
		}
		else if(CharacterManager.defaultHeroData.GetLastSoloStage() >= 0)
		{
		    menuSelect = CharacterManager.defaultHeroData.GetLastSoloStage();
		}
		else
		{
			menuSelect = 0;
		}
		// Entering STATE_START runs Load, so the images exist before the first Paint.
		ChangeState(STATE_START);
	}
	
	public void Load()
	{
		Applet.MakeBackImage(3,0,0);
		// All images are created together and Free nulls them together, so this one null check
		// stops a second Load from recreating them while they are still held.
		if(imgListBar == null)
		{
			imgListBar = ClbLoader.CreateImage(Rid.i_listbar_solo_select,0,0);
			imgBottom = ClbLoader.CreateImage(Rid.i_mode_bottom,0,0);
			imgNumberSlot = ClbLoader.CreateImage(Rid.i_number_slotroom,0,0);
			imgTextSlot = ClbLoader.CreateImage(Rid.i_text_slotgirl,0,0);
			CharacterManager.LoadHeroResource();
			// Loads the image for the stage init picked. Later stage changes reload it through
			// LoadCharacterImage.
			LoadCharacterImage(menuSelect);
			ClbUtil.SystemGC();
		}
	}
	
	/**
	 * Releases every image and the battle animation and nulls the fields, so a later Load builds
	 * them again. Update calls this just before it returns 1 or -1.
	 */
	public void Free()
	{
	    cons.SAFE_DELETE_IMAGE(imgListBar); imgListBar = null;
	    cons.SAFE_DELETE_IMAGE(imgBottom); imgBottom = null;
	    cons.SAFE_DELETE_IMAGE(imgNumberSlot); imgNumberSlot = null;
	    cons.SAFE_DELETE_IMAGE(imgTextSlot); imgTextSlot = null;
	    cons.SAFE_DELETE_IMAGE(imgChar); imgChar = null;
	    cons.SAFE_DELETE_ANICONTAINER(aniBattle); aniBattle = null;
	    ClbUtil.SystemGC();
	}
	
	/**
	 * Rebuilds the touch layout from scratch. Button ids 17 (bottom centre), 16 (battle), 14 (left
	 * arrow) and 15 (right arrow) are the key ids InputKey checks, and they sit where Paint draws
	 * those controls. Drag area 0 feeds the swipe handling in Update.
	 */
	public void TouchSetting(int param,int param2)
	{
		TouchScreen.initTouch();
		Applet.SetTouchMenuPay(0);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17,Graph.lcd_cw,Graph.lcd_h-40 , 90,90 , 1,  1,0,0);
    	TouchScreen.mButton[TouchScreen.button_count++].SetButton(16,Graph.lcd_cw+170,1040 , 180,90 , 1,  1,0,0);
    	TouchScreen.mButton[TouchScreen.button_count++].SetButton(14,30,Graph.lcd_ch , 60,60 , 1,  1,0,0);
    	TouchScreen.mButton[TouchScreen.button_count++].SetButton(15,Graph.lcd_w-30,Graph.lcd_ch , 60,60 , 1,  1,0,0);
    	TouchScreen.mTouchArea[0].SetTouchDragArea(0,Graph.lcd_cw, 200, Graph.lcd_w, 980, 1, 0, 0,0);
    	TouchScreen.touchArea_count = 1;
	}
	
	/**
	 * Handles button presses only in STATE_RUN, and only when the pay menu is not open. The two
	 * early returns skip KeyPressReset, so a press made in the first 5 ticks of a state is not
	 * cleared here.
	 */
	public void InputKey(int key)
	{
	    if(key == 0)
	    {
	        return;	
	    }else if(tick < 5)
	    {
	        return;
	    }else if(state == STATE_RUN)
	    {
	        if(!Applet.CheckTouchMenuPay())
	        {
		        if(Applet.KeyPressCheck(17))
	            {   
		            TouchScreen.DeleteClrBtn();
		            ChangeState(STATE_END);
		            Sound.SetEf(Rid.snd_btn_move,0);
	            }   
	            else if(Applet.KeyPressCheck(16))
	            {
	        	    int maxStage;
	        	    maxStage = CharacterManager.GetMaxBattleStage();
	        	    // A battle needs an in-range stage that still has solo money. Without money,
	        	    // key 16 does nothing, and Paint shows a stamp in place of the button.
	        	    if(menuSelect >= 0 && menuSelect < maxStage && CharacterManager.defaultHeroData.GetSoloMoney(menuSelect) > 0)
	        	    {
	        	        Applet.ChangeMoveTick(-5,16);
	        	        // The character's all-in count must be above 0. Otherwise a warning sound
	        	        // and message play instead. Paint draws this case as a dimmed button with
	        	        // a lock icon.
	        	        if(CharacterManager.character[menuSelect].charInfo.GetAllinCnt() > 0)
	        	        {
	        	            Applet.playMode = 2;
	        	    	    CharacterManager.defaultHeroData.SetLastSoloStage((short)menuSelect);
	            	        CharacterManager.defaultHeroData.SetCurStageStory(menuSelect);
	            	        CharacterManager.SetEnemy(menuSelect);
	            	    
		            	    ChangeState(STATE_GO);
		            	    
		        	    	// Any animation left from an earlier battle is deleted before the new
		        	    	// one is created.
		        	    	if(aniBattle != null){ cons.SAFE_DELETE_ANICONTAINER(aniBattle); }
			
		        	    	aniBattle   = ClbLoader.CreateAniContainer(Rid.a_vs_battle);
		        	
		        	    	if(aniBattle != null)
		        	    	{
		        	    		// Offsets the first resource id by the stage index, so stage 3
		        	    		// uses the base id plus 3. The second id is offset by the current
		        	    		// hero only for heroes 1 to 7; any other value keeps the base id.
		        	    		aniBattle.res_id_List[0] += menuSelect;
		        	    		
		        	    		if(CharacterManager.defaultHeroData.GetCurHero() > 0 && CharacterManager.defaultHeroData.GetCurHero() <= 7)
			        			{
			        				aniBattle.res_id_List[1] += CharacterManager.defaultHeroData.GetCurHero();
			        			}
		        	    	}
		        	    	
	        	        }
	        	        else
	        	        {
	        	        	Sound.SetEf(Rid.snd_warning);
	        	        	Applet.AddLineString(LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_NOT_BATTLE_CLEAR],Graph.lcd_cw,Graph.lcd_ch + 200,70);
	        	        }
	        	    	
	        	        
	        	    }
	            }
	            else if(Applet.KeyPressCheck(14)) 
	            {
	            	Applet.ChangeMoveTick(-5,14);
		            int maxStage;
		            maxStage = CharacterManager.GetMaxBattleStage();
		            // Adding maxStage before subtracting keeps the result non-negative, so
		            // moving left from stage 0 wraps to the last stage, e.g. (0+5-1)%5 = 4.
		            menuSelect = (menuSelect+maxStage-1) % maxStage; 
		            LoadCharacterImage(menuSelect);
	            }
	            else if(Applet.KeyPressCheck(15)) 
	            {
	            	Applet.ChangeMoveTick(-5,15);
		            int maxStage;
		            maxStage = CharacterManager.GetMaxBattleStage();
		            // Wraps past the last stage to the first. With 5 stages, menuSelect 4 becomes
		            // (4+1)%5 = 0.
		            menuSelect = (++menuSelect) % maxStage;
		            LoadCharacterImage(menuSelect);
	            }
	        }
	    }
	    Applet.KeyPressReset();	
	}
	
    /**
     * Sets the new state, restarts tick and runs the entry work for that state. STATE_GO needs no
     * setup here because InputKey builds the battle animation before calling this.
     */
    public void ChangeState(int next)
	{
	   	state = next;
	   	tick = 0;
	   	switch(next)
	   	{
	   		case STATE_START:
	   			Load();
	   			break;
	   		case STATE_RUN:
	   			Applet.TouchSetting(0,0);	
			    break;
	   		case STATE_GO:
	    		break;
	   		case STATE_COMPENSATION:
	   		{
	   			int compensationStage;
	   			compensationStage = CharacterManager.defaultHeroData.GetCompensationValue();
	   			int max_cnt;
	   			max_cnt = CharacterManager.GetMaxBattleStage();
	   			
	   			// An out-of-range compensation stage is cleared and the screen moves on to
	   			// STATE_RUN at once. That nested call resets tick again.
	   			if(compensationStage < 0 || compensationStage >= max_cnt)
	   			{
	   				CharacterManager.defaultHeroData.ResetCompensation(true);
	   				ChangeState(STATE_RUN);
	   			    break;	
	   			}
	   			
	   			int min;
		        int max;
				// Each stage owns two slots. Stage 7 reads indices 14 and 15 and gets min 0 and
				// max 4.
				min = SOLO_COMPENSATEION[2*compensationStage];
		        max = SOLO_COMPENSATEION[2*compensationStage+1];
		
		        int x1;
		        int x2;
		        int y;
		        int off_x;
		        off_x = Graph.lcd_cw;
		        x1 = off_x-230;
		        x2 = off_x-80;
		        y = 450;
		        GameMain.moveApplyEffect.AddMoveApplyEffect(x1,y,x2,60,1,min,max,0,0,0);
		        
		        // Clears the compensation once the effect is queued, so a later init or
		        // STATE_START no longer sees it as pending.
		        CharacterManager.defaultHeroData.ResetCompensation(true);
		        }
	   			break;
	   		default:
	   			break;
	   	}
	}
	
    /**
     * Advances one frame. Returns 0 while the screen stays up, 1 when a battle should start and -1
     * when the player leaves, and frees resources before returning a non-zero value.
     */
    public int Update()
	{
    	tick++;
    	
		switch(state)
	   	{
	   		case STATE_START:
	   			// Waits until tick passes 10, the frames Paint uses to slide the bottom bar in (yy
	   			// = 10 - tick).
	   			if(tick > 10)
	   			{
	   				if(CharacterManager.defaultHeroData.GetCompensationKind() == 2 && CharacterManager.defaultHeroData.GetCompensationValue() >= 0)
	   				{
	   					ChangeState(STATE_COMPENSATION);
	   				}
	   				else
	   				{
	                    ChangeState(STATE_RUN);
	   				}
	   			}
	    		break;
	   		case STATE_COMPENSATION:
	   			GameMain.moveApplyEffect.UpdateMoveApplyEffect();
	   			// Leaves only after at least 21 updates and once the effect list is empty, so the
	   			// whole compensation animation plays.
	   			if(tick > 20 && GameMain.moveApplyEffect.listCnt == 0)
	   			{
	   				if(CharacterManager.defaultHeroData.GetCompensationKind() >= 0)
	   				   CharacterManager.defaultHeroData.ResetCompensation(true);
	   				
	   				ChangeState(STATE_RUN);
	   			}
	   			break;
	   		case STATE_RUN:
	   			if(TouchScreen.bTouch)
	        	 	{
	        	 		// A drag longer than 100 px changes the stage. Dragging right goes to the
	        	 		// previous stage and dragging left goes to the next, with the same wrap as
	        	 		// the arrow keys.
	        	 		if(cons.ABS(TouchScreen.mTouchArea[0].curDragMove.x) > 100)
	        	 		{
	        	 			int select;
	        	 			select = menuSelect;
	        	 			int maxStage;
	        	 			maxStage = CharacterManager.GetMaxBattleStage();
	        	 			if(TouchScreen.mTouchArea[0].curDragMove.x > 0)
	    					{
	    		    			Applet.ChangeMoveTick(-5,14,false);
	    		    			select = (select+maxStage-1) % maxStage;
	    					}
	    					else
	    					{
	    		    			Applet.ChangeMoveTick(-5,15,false);
	    		    			select = (++select) % maxStage;
	    					}
	        	 			
	        	 			// Clearing the drag vector and bTouch makes one swipe move exactly one
	        	 			// stage, even if the finger keeps moving.
	        	 			TouchScreen.mTouchArea[0].initVector();
	        	 			TouchScreen.bTouch = false;
	        	 			
	        	 			
	        	 			menuSelect = select;
	        	 			LoadCharacterImage(menuSelect);
	        	 			Sound.SetEf(Rid.snd_card_take);
	        	 		}
	        	 	}
	        	 	else if(TouchScreen.mTouchArea[0].curDragMove.x != 0)
	        	 	{
	        	 		// After release, the leftover drag is halved each update, so the character
	        	 		// image, drawn at half the drag offset, eases back toward centre.
	        	 		TouchScreen.mTouchArea[0].curDragMove.x /= 2;
	        	 		TouchScreen.mTouchArea[0].touchDragMove.x = TouchScreen.mTouchArea[0].curDragMove.x;
	        	 	}	
	    		    break;
	   		case STATE_GO:
	   			if(tick == 5)
	   			{
	   				Sound.SetEf(Rid.snd_btn_out);
	   			}
	   			else if(tick == 20)
	   			{
	   				Sound.SetEf(Rid.snd_eff_vs);
	   			}
	   			// The vs animation runs for 61 updates, with sound cues at ticks 5 and 20, before
	   			// the screen frees itself and asks the caller to start the battle.
	   			if(tick > 60)
	   			{
	   				Free();
	   			    return 1;
	   			}	
	    		break;
	   		case STATE_END:	   			
	   			// Waits 11 updates while Paint slides the bottom bar out, then frees and returns
	   			// -1.
	   			if(tick > 10)
	   			{
	   				Free();
	   			    return -1;		
	   			}
	            break;
	   	}
		return 0;	
	}
	
	/**
	 * Returns false and keeps the current image when charTypeNum is out of range. Otherwise it
	 * frees the old image and loads resource 3400 plus the index, for example 3402 for stage 2.
	 */
	public boolean LoadCharacterImage(int charTypeNum)
	{
		int maxStage;
	    maxStage = CharacterManager.GetMaxBattleStage();
	    if(charTypeNum < 0)
	    {
	     	return false;
	    }
	    if(charTypeNum >= maxStage)
	    {
	     	return false;
	    }

	    cons.SAFE_DELETE_IMAGE(imgChar); imgChar = null;
	    imgChar = ClbLoader.CreateImage(3400 + charTypeNum);
	    
	    return true;
	}
	
	public void Paint()
	{
		int	off_x;
    	int	off_y;
    	
    	off_x = Graph.lcd_cw;
		int maxStage;
		maxStage = CharacterManager.GetMaxBattleStage();
		int lastStage;
	    lastStage = CharacterManager.defaultHeroData.GetLastSoloStage();
		int yy = 0;
		
		int move_x = 0;
		
		// yy pushes the bottom bar down 13 px per unit. It counts from 10 toward 0 in START, grows
		// from 0 in END, and in GO stays 0 until tick 50 and then grows.
		if(state == STATE_START)
		{
			yy = 10-tick;
		}
		else if(state == STATE_END)
		{
			yy = tick;
		}
		else if(state == STATE_GO)
		{
			yy = ((tick>50)?(tick-50):0);
		}
	
		Applet.DrawBluePopupVirt(off_x, 2000/2-80, 560, 1, 2);
		Applet.DrawBluePopupVirt(off_x, 2000/2-70 , 180, 1, 0);
		
		// While move_tick is negative after a stage change, the character slides in. With
		// moveValue 15 and move_tick -5, move_x = 100 px to the right; moveValue 14 mirrors this
		// to the left.
		if(Applet.move_tick < 0)
		{
			if(Applet.moveValue == 15)
			{
				move_x = -20*Applet.move_tick;
			}
			else if(Applet.moveValue == 14)
			{
				move_x = 20*Applet.move_tick;
			}
		}
		Graph.DrawImage(imgChar, off_x+CHARACTER_OFFSET_X[menuSelect]+move_x+TouchScreen.mTouchArea[0].curDragMove.x/2, 912, 0, 0, 0, 1, 2, 0, null);
		
		Applet.DrawRoundTextRectHorz(off_x, 965, 500, 1,1);
	    
		
		
		Applet.DrawRoundTextRectMIddleHorz(off_x-100,1040,300,1,1);
		Graph.DrawImage(Applet.imgIconShopMiddle,off_x-235,965 , 0, 1, 0, 1, 1,0, null);
	    
		ClbTextData.SetFont(3);
		
	    Applet.tempString = String.format("$y%s: $w",LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_NAME])+CharacterManager.chara_name[menuSelect];
	    ClbTextData.DrawString(Applet.tempString,off_x-100,1015,1,1,0,-1,0);
	    
		
	     
	    Applet.tempString = String.format("$y%s: $w",LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_JOB])+CharacterManager.chara_job[menuSelect];
	    ClbTextData.DrawString(Applet.tempString,off_x-100,1040,1,1,0,-1,0);
	     
		 
		Applet.tempString = String.format("$y%s: $w",LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_MAX_BET])+CharacterManager.battingMaxSolo[menuSelect];
		ClbTextData.DrawString(Applet.tempString,off_x-100,1065,1,1,0,-1,0);
		     
		Applet.tempString = "$w"+Applet.ConvertMoneyString(CharacterManager.defaultHeroData.GetSoloMoney(menuSelect),0);
		ClbTextData.DrawString(Applet.tempString,off_x-200,966,0,1,0,-1,0);  
		
		// Stages with an all-in count show that count. Stages without one show the compensation
		// range box for the current stage.
		if(CharacterManager.defaultHeroData.GetSoloAllinCnt(menuSelect) > 0)
		{
		    Applet.tempString = String.format("$y%s: $w",LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_ALLIN_CNT])+CharacterManager.defaultHeroData.GetSoloAllinCnt(menuSelect);
		    ClbTextData.DrawString(Applet.tempString,off_x+210,966,2,1,0,-1,0);  
		    ClbTextData.SetFont(3);
		}
		else
		{
			if(Applet.move_tick < 0)
			{
				if(Applet.moveValue == 15 || Applet.moveValue == 14)
				{
					// Here move_x is reused as a vertical offset, so the compensation box bobs 2
					// px per tick of move_tick while the stage changes.
					move_x = 2*Applet.move_tick;
				}
				else
				{
					move_x = 0;
				}
			}
			else
			{
				move_x = 0;
			}
			off_y = 450;
			Applet.DrawCompensationRect(off_x-230,off_y+move_x,SOLO_COMPENSATEION[2*menuSelect],0,SOLO_COMPENSATEION[2*menuSelect+1],true,LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_COMP_GAIN]);
		}     
		
		// The battle button has three looks. It is active when the stage has money and the
		// character has an all-in count, and then uses a different frame when this is the last
		// played stage. It is dimmed with a lock when there is money but no all-in count, and a
		// stamp replaces it when the money is gone.
		if(CharacterManager.defaultHeroData.GetSoloMoney(menuSelect) > 0)
		{
			if(CharacterManager.character[menuSelect].charInfo.GetAllinCnt() > 0)
			{
				Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, off_x+170, 1040, 0, (menuSelect == lastStage?4:1), 0, 1, 1, 0, null, 16, 0, 0, 0);
				
				Applet.DrawOutlineString(off_x+170,1040,1,1,-1L,-16777216L,LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_BATTLE],2,Applet.language == 1 ? 4 : 5);
			}
			else
			{
				PixelOp.set(Applet.gPixelOp, 6, Graph.ALPHA_MAX, -16777216L);
				Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, off_x+170, 1040, 0, 1, 0, 1, 1, 0, Applet.gPixelOp, 16, 0, 0, 0);
				
				Graph.DrawImage(Applet.imgKeyLockIcon, off_x+170, 1040, 0, 0, 0, 1, 1, 0, null);
			}
		}
		else
		{
			Applet.DrawStampString(off_x+170,1040,LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_ALLIN]);
		}
		
	    Graph.DrawImage(imgTextSlot, off_x - 60,  560/2, 0, 0, 0, 1, 1, 0, null);
	    // The stage number is shown one-based, so menuSelect 0 displays as 1.
	    Graph.DrawNum(imgNumberSlot, off_x + 200 ,  560/2 , 0, menuSelect+1, 0, 1, -40 , false);
	    
	    Applet.DrawMoveArrow(4, 30, Graph.lcd_ch , 1);
	    Applet.DrawMoveArrow(3, Graph.lcd_w-30, Graph.lcd_ch, 1);
	    Applet.DrawButtonPlus(0, 0);
	    
		Graph.DrawImage(imgBottom, off_x, Graph.lcd_h-40 + 50+yy*13, 0, 0, 0, 1, 2, 0, null);
		
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnLightX ,off_x,Graph.lcd_h-40 + yy*13,0 , 0, 0,	1, 1, 0, 	null ,17, 0, 0, 0);
		
		
		
	    // The current and total stage counters share the yy*13 offset, so they slide with the
	    // bottom bar.
	    Graph.DrawImage(Applet.imgNumber_Aura,off_x+290 ,  Graph.lcd_h-40 + 10+yy*13, 13, 0, 0, 1, 1, 0, null);
	    Graph.DrawNum(Applet.imgNumber_Aura, off_x+300 ,  Graph.lcd_h-40 + 10+yy*13, 0, maxStage, 0, 1, -5 , false);
	    Graph.DrawNum(Applet.imgNumber_Aura, off_x+282 ,  Graph.lcd_h-40 + 10+yy*13, 0, menuSelect+1, 2, 1, -5 , false);
	    // During STATE_GO the vs animation is drawn with tick as its frame. In all other states
	    // the compensation effect queue is drawn.
	    if(state == STATE_GO)
		{
			KeyAniManager.Paint_OP_Container_Ani(aniBattle, tick, Graph.lcd_cw, Graph.lcd_ch, 0, 100, 100, 0 ,0,0,0, 0xff000000);
		}
	    else
	    {
	    	GameMain.moveApplyEffect.DrawMoveApplyEffect();
	    }
		
	}
	
	/**
	 * Always returns false. This screen's presses arrive through the key ids handled in InputKey
	 * and the drag area read in Update.
	 */
	public boolean TouchClick(int px,int py)
	{
		return false;
	}
}
