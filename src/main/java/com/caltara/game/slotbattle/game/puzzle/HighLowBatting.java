/*
 * Runs a high-low double-up round after a slot win: one face-up card is shown and the player picks
 * one of four face-down cards, winning when the pick's rank is equal or higher. SetStepState does
 * each step's bookkeeping and then rebuilds the touch buttons through SetTouch. Update advances
 * ticks and moves between steps, InputKey reacts to the buttons, and Paint draws from the same
 * shared fields. init lays out cardStack so that the first GetBatMax() cards are the open cards
 * and each later group of four is one round's choice set. Update returns 1 once the exit slide has
 * finished.
 */
package com.caltara.game.slotbattle.game.puzzle;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.PixelOp;
import com.caltara.game.slotbattle.lib.myImage;

public class HighLowBatting {
	/**
	 * Values held in step. Every change goes through SetStepState, except START's move to INPUT in
	 * Update, which resets the same fields by hand.
	 */
	public static final int SLOT_MAC_STEP_START = 0;
	public static final int SLOT_MAC_STEP_MULTY_BAT_RUN = 1;
	public static final int SLOT_MAC_STEP_MULTY_BAT_INPUT = 2;
	public static final int SLOT_MAC_STEP_MULTY_BAT_RESULT = 3;
	public static final int SLOT_MAC_STEP_FAIL_OPEN = 4;
	public static final int SLOT_MAC_STEP_EXIT = 5;
	
	/**
	 * Counts Update calls since the last step change. The delays in Update, InputKey and Paint are
	 * all measured against it.
	 */
	public int tick;
	public byte step;
	public byte runState;
	
	public static final int MULTY_BAT_MAXNUM = 7;
	public static final int MULTY_BAT_BATTLE_MAX = 4;
	
	public static final int OPENCARD_RESULT_SUCESS = 0;
	public static final int OPENCARD_RESULT_FAIL = 1;
	public static final int OPENCARD_RESULT_DRAW = 2;
	
	/**
	 * Both constants describe the same four-card choice group. TURN_CARD_INC_CNT is the group size
	 * and how far curCardOrder moves each round, and POKER_SELECT_CNT bounds random picks inside a
	 * group.
	 */
	public static final int TURN_CARD_INC_CNT = 4;
	
	public static final int POKER_SELECT_CNT = 4;
	
	public myImage img_back;
	public myImage img_card;
	public myImage img_cardShadow;
	public myImage img_btnDouble;
	public myImage img_btnNoThanks;
	public myImage img_btnExit;
	public myImage img_btnClear;
	public myImage img_txtDouble;
	public myImage img_numDouble;
	public myImage img_uiStraight;

	/**
	 * Kept packed with Applet.testValue, so every read must go through GetBatMax.
	 */
	private int batMax;
	
	public int GetBatMax() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, batMax);	
	}
	
	public void SetBatMax( int value) {
		batMax=ClbUtil.PackValueCipher(Applet.testValue, value);		
	}
	
	/**
	 * Starts at 1, rises by one per win and drops to 0 on a loss. Doubling stays possible while it
	 * is below GetBatMax()-1, so a 4-card game clears after two wins and a 7-card game after five.
	 */
	public int multyBatCnt;
	
	/**
	 * For each card, card%13 is the rank index into CardNumStr (0 is "2", 12 is "A") and card/13
	 * is the sprite-sheet row used when drawing its face.
	 */
	public byte cardStack[]=new byte[52];
	/**
	 * Start index of the current four-card choice group. For the first round it equals
	 * GetBatMax().
	 */
	public int curCardOrder;
	
	public String CardNumStr[]= {"2","3","4","5","6","7","8","9","10","J","Q","K","A"}; 
	
	public int curOpenCardOrder;
	public int openCardResult;
	
	public int selectCardIndex;
	public int selectCardOpenTick;
	public int openCardStateTick;
	
	
	public int failOpenCardCnt;
	public int failOpenCard_tick;
	
	/**
	 * Multiplier shown for a given multyBatCnt. A clear shows index GetBatMax()-1, which is 4 in
	 * the 4-card game and 32 in the 7-card game.
	 */
	static int[] multyBat_multy={0,  1, 2, 4, 8,  16, 32, 64,  64  };
	
	public void SetTouch(int newStep) {
		int offset_y;
		int sub_y;
		// These offsets line up with Paint. Without a banner the buttons sit at lcd_h-60 and the
		// cards at lcd_h-280; with a banner they sit at lcd_h-160 and lcd_h-370. Change both
		// places together.
		if(Applet.netManager.adControl.CheckBannerVisible()) {
			offset_y=160;
			sub_y=370;
		} else {
			offset_y=60;
			sub_y=280;
		}
		
		TouchScreen.initTouch();
		switch(newStep) {
		case SLOT_MAC_STEP_MULTY_BAT_INPUT:
			// one button per selectable card, the card index is the button parameter
			for(int i=0;i<TURN_CARD_INC_CNT;i++) {
				// Same x as DrawSelectCard, so each card's touch area covers the card drawn at
				// that slot.
				int x=Graph.lcd_cw-240+i*156;
				TouchScreen.mButton[TouchScreen.button_count++]
						.SetButton(1,x,Graph.lcd_h-sub_y,136,200,1,1,0,i);
			}
			break;
		case SLOT_MAC_STEP_MULTY_BAT_RESULT:
			// After a loss only the exit button exists. Button codes match what InputKey tests: 1
			// picks a card or doubles, 2 leaves.
			if(openCardResult== OPENCARD_RESULT_FAIL) {
				TouchScreen.mButton[TouchScreen.button_count++]
						.SetButton(2,Graph.lcd_cw,Graph.lcd_h-offset_y,180,80,1,1,0,0);
			} else if(multyBatCnt<GetBatMax()-1) {
				if(GameMain.GetEnemyMoney()>0) {
					TouchScreen.mButton[TouchScreen.button_count++]
							.SetButton(1,Graph.lcd_cw+140,Graph.lcd_h-offset_y,200,100,1,1,0,0);
					TouchScreen.mButton[TouchScreen.button_count++]
							.SetButton(2,Graph.lcd_cw-140,Graph.lcd_h-offset_y,200,100,1,1,0,1);
				} else {
					// The enemy has no money left, so only the leave button is shown.
					TouchScreen.mButton[TouchScreen.button_count++]
							.SetButton(2,Graph.lcd_cw,Graph.lcd_h-offset_y,200,100,1,1,0,1);
				}
			} else {
				TouchScreen.mButton[TouchScreen.button_count++]
						.SetButton(2,Graph.lcd_cw,Graph.lcd_h-offset_y,200,100,1,1,0,0);
			}
			break;
		case SLOT_MAC_STEP_FAIL_OPEN:
			TouchScreen.mButton[TouchScreen.button_count++]
					.SetButton(2,Graph.lcd_cw,Graph.lcd_h-offset_y,200,100,1,1,0,0);
			break;
		}		
	}
	
	
	public boolean Load() {
		// Loads only once; Free nulls img_back, which lets a later Load call reload all the
		// images.
		if(img_back==null) {
			img_back=ClbLoader.CreateImage(Rid.i_play_cardboard, 0, 0);
			img_card=ClbLoader.CreateImage(Rid.i_card_poker_middle, 0, 0);
			img_cardShadow=ClbLoader.CreateImage(Rid.i_play_card_shadow_middle, 0, 0);
			// Language 2 gets its own double and no-thanks button art.
			if(Applet.language==2) {
				img_btnDouble=ClbLoader.CreateImage(Rid.i_play_btn_double_jap, 0, 0);
			} else {
				img_btnDouble=ClbLoader.CreateImage(Rid.i_play_btn_double, 0, 0);
			}
			if(Applet.language==2) {
				img_btnNoThanks=ClbLoader.CreateImage(Rid.i_play_btn_nothanks_jap, 0, 0);
			} else {
				img_btnNoThanks=ClbLoader.CreateImage(Rid.i_play_btn_nothanks, 0, 0);
			}
			img_btnExit=ClbLoader.CreateImage(Rid.i_play_btn_exit, 0, 0);
			img_btnClear=ClbLoader.CreateImage(Rid.i_play_btn_clear, 0, 0);
			img_txtDouble=ClbLoader.CreateImage(Rid.i_bat_boubleup, 0, 0);
			img_numDouble=ClbLoader.CreateImage(Rid.i_bat_number_light, 0, 0);
			img_uiStraight=ClbLoader.CreateImage(Rid.i_bat_ui_straight, 0, 0);
		}
		return true;
	}
	public boolean Free() {
		cons.SAFE_DELETE_IMAGE(img_back);	img_back=null;
		cons.SAFE_DELETE_IMAGE(img_card);	img_card=null;
		cons.SAFE_DELETE_IMAGE(img_cardShadow);	img_cardShadow=null;
		cons.SAFE_DELETE_IMAGE(img_btnDouble);	img_btnDouble=null;
		cons.SAFE_DELETE_IMAGE(img_btnNoThanks);	img_btnNoThanks=null;
		cons.SAFE_DELETE_IMAGE(img_btnExit);	img_btnExit=null;
		cons.SAFE_DELETE_IMAGE(img_btnClear);	img_btnClear=null;
		cons.SAFE_DELETE_IMAGE(img_txtDouble);	img_txtDouble=null;
		cons.SAFE_DELETE_IMAGE(img_numDouble);	img_numDouble=null;
		cons.SAFE_DELETE_IMAGE(img_uiStraight);	img_uiStraight=null;
		return true;
	}

	public void init() {

		// Starts at 1, so the first win makes it 2 and shows the ×2 multiplier.
		multyBatCnt=1;
		openCardStateTick=0;
		selectCardOpenTick=0;
		curOpenCardOrder=0;
		failOpenCardCnt=-1;
		failOpenCard_tick=0;
		GameMain.scoreBoardY=1;
		
		// Play mode 2 allows a longer chain of 7 open cards; every other mode uses 4.
		if(Applet.playMode!=2) {
			SetBatMax(4);
			curCardOrder=4;
		} else {
			SetBatMax(7);
			curCardOrder=7;
		}
		
		// shuffle the deck
		ClbUtil.MixArray_Byte(cardStack, 0, 52);
		ClbUtil.MixArray_Byte_NoInit(cardStack, 0, 52,2);
		
		// keep the open cards in the middle range
		for(int i=0;i<GetBatMax();i++) {
			// Open cards with rank index above 8 or below 4 are swapped for a card from
			// GetBatMax() onward whose rank is drawn by ClbUtil.Rand_2(4, 9). If no card of that
			// rank exists, the search returns -1 and the open card stays.
			if((cardStack[i]%13)>8) {
				int replaceValue=ClbUtil.Rand_2(4, 9);
				int posFind;
				posFind=findPosIndexByValue(cardStack, replaceValue, GetBatMax(), -1);
				if(posFind>=GetBatMax()) {
					byte temp=cardStack[posFind];
					cardStack[posFind]=cardStack[i];
					cardStack[i]=temp;
				}	
			} else if((cardStack[i]%13)<4) {
				int replaceValue=ClbUtil.Rand_2(4, 9);
				int posFind;
				posFind=findPosIndexByValue(cardStack, replaceValue, GetBatMax(), -1);
				if(posFind>=GetBatMax()) {
					byte temp=cardStack[posFind];
					cardStack[posFind]=cardStack[i];
					cardStack[i]=temp;
				}				
			}		
		}

		// make sure each set of selectable cards has at least two smaller and two bigger-or-equal cards
		for(int i=0;i<GetBatMax();i++) {
			// Group i is the choice set for open card i. For example, with GetBatMax() 4 and i 1,
			// it covers indexes 8 to 11.
			int cardSelectStart=GetBatMax()+i*TURN_CARD_INC_CNT;
			int smallCnt=0;
			
			for(int k=0;k<TURN_CARD_INC_CNT;k++ ) { if(cardStack[cardSelectStart+k]%13<cardStack[i]%13){ smallCnt++;} }
	
			if(smallCnt==0 || smallCnt==1 ) {
				for(int k=0;k<2-smallCnt;k++) {
					int pos;
					// Picks a group card that is not smaller than the open card. The loop ends,
					// because with fewer than two smaller cards at least two others qualify.
					do {
						pos=cardSelectStart+ClbUtil.Rand(POKER_SELECT_CNT);
					} while(cardStack[pos]%13<cardStack[i]%13); 
					
					int posFind;
					// The smaller replacement is searched from index 30 to the end of the deck. A
					// result of -1 fails the >=30 check, so no swap happens.
					posFind=FindPosSmallCardValue(cardStack,cardStack[i],30,-1);
					if(posFind>=30) {
						byte temp=cardStack[posFind];
						cardStack[posFind]=cardStack[pos];
						cardStack[pos]=temp;
					}				
				}
			}
			
			// Counted after the first fix so its swaps are included. Because small plus big is
			// always 4, a big count below 2 means at least 3 small cards. Replacing 2-bigCnt of
			// them still leaves two smaller cards.
			int bigCnt=0;
			for(int k=0;k<TURN_CARD_INC_CNT;k++ ) { if(cardStack[cardSelectStart+k]%13>=cardStack[i]%13){ bigCnt++;} }
			if(bigCnt==0 || bigCnt==1 ) {
				for(int k=0;k<2-bigCnt;k++) {
					int pos;
					do {
						pos=cardSelectStart+ClbUtil.Rand(POKER_SELECT_CNT);
					} while(cardStack[pos]%13>=cardStack[i]%13); 
					
					int posFind;
					posFind=FindPosSameBigCardValue(cardStack,cardStack[i],30,-1);
									
					if(posFind>=30) {
						byte temp=cardStack[posFind];
						cardStack[posFind]=cardStack[pos];
						cardStack[pos]=temp;
					}				
				}
			}
		}
	}
	public void SetStepState(int newStep,int newRunState) {
		// Each branch runs only on entry, which is when newRunState is 1.
		if(newStep==SLOT_MAC_STEP_START && newRunState==1) {
			init();
			Sound.SetEf(Rid.snd_eff_push);
		} else if(newStep==SLOT_MAC_STEP_MULTY_BAT_RUN && newRunState==1) {
		} else if(newStep==SLOT_MAC_STEP_MULTY_BAT_INPUT && newRunState==1) {
			// Clears the previous pick and moves to the next open card and choice group. The first
			// round never passes here, so it uses open card 0 and the group at GetBatMax().
			selectCardIndex=-1;
			openCardResult=-1;
			openCardStateTick=0;
			selectCardOpenTick=0;
			curOpenCardOrder++;	
			curCardOrder+=TURN_CARD_INC_CNT;
		} else if(newStep==SLOT_MAC_STEP_MULTY_BAT_RESULT && newRunState==1) {
			if(openCardResult== OPENCARD_RESULT_FAIL) {
				// Outside play mode 2, the player's and enemy's chips are exchanged instead of all
				// chips being cleared.
				multyBatCnt=0;
				if(Applet.playMode==2) {
					GameMain.DisappearChipAll();
				} else {
					long temp=GameMain.gameRill15.GetCurChip_Game();
					GameMain.gameRill15.SetCurChip_Game(GameMain.gameRill15.GetCurChip_Enemy());
					GameMain.gameRill15.SetCurChip_Enemy(temp);
				}
				FaceChange(1,ClbUtil.Rand_2(40,70));
				FaceChangeHero(2,ClbUtil.Rand_2(40,70));
				if(GameMain.gameRill15!=null) {
					GameMain.gameRill15.effectControl.SetPattern(GameMain.gameRill15.effectControl.winPlayer,0,-1,0,0,0);
					GameMain.gameRill15.gameInfo.PushState(SlotInfo.INFO_SCORE_NONE, 0, 0);
					// Caps both result effects at 5 after a loss.
					if(GameMain.gameRill15.heroResultEff>5) GameMain.gameRill15.heroResultEff=5;
					if(GameMain.gameRill15.enemyResultEff>5) GameMain.gameRill15.enemyResultEff=5;
				}				
			} else {
				multyBatCnt++;
				GameMain.AddExpChip(GameMain.gameRill15.moneyManager.GetAllStackExpMoney(), 1);
					
				// This win ends the chain, so the big-win sound is added.
				if(multyBatCnt>=GetBatMax()-1) {
					Sound.SetEf(Rid.snd_slot_bat_success);
					Sound.SetSound(Rid.snd_slot_big_win, 0, false, 17);
				} else {
					Sound.SetEf(Rid.snd_slot_bat_success);
				}
				// The enemy face index cycles through 3, 4 and 5 as the count grows.
				FaceChange(3+(multyBatCnt%3),ClbUtil.Rand_2(40,60));
				FaceChangeHero(1,ClbUtil.Rand_2(40,60));
			}
		} else if(newStep==SLOT_MAC_STEP_FAIL_OPEN && newRunState==1) {
			failOpenCard_tick=0;
			failOpenCardCnt=TURN_CARD_INC_CNT;
			Sound.SetEf(Rid.snd_slot_lose);
	    	// Counts unpicked cards that would have won, using the same rule as Update: rank equal
	    	// or higher.
	    	int bigCnt=0;
	    	for(int i=0;i<TURN_CARD_INC_CNT;i++) {
	    		if(i==selectCardIndex) continue;
	    		if(cardStack[curCardOrder+i]%13>=cardStack[curOpenCardOrder]%13) {
	    			bigCnt++;
	    		}
	    	}
	    	// none of the other cards would have won: swap a winning card into one of them
	    	if(bigCnt==0) {
				int posFind;
				// The search starts at curCardOrder+10, so posFind is below curCardOrder only when
				// it is -1, meaning no winning card is left to swap in.
				posFind=FindPosSameBigCardValue(cardStack,cardStack[curOpenCardOrder],curCardOrder+10,-1);
				if(posFind<curCardOrder);
				else {
					int newSelectIndex;
					do {
						// Chooses any card slot except the player's, so the revealed winner is
						// never the picked card.
						newSelectIndex=ClbUtil.Rand(POKER_SELECT_CNT);
					} while(newSelectIndex==selectCardIndex);
										
					if(newSelectIndex>=0) {
						byte temp=cardStack[posFind];
						cardStack[posFind]=cardStack[curCardOrder+newSelectIndex];
						cardStack[curCardOrder+newSelectIndex]=temp;
					}
				}
	    	}
		}
		// Set after the bookkeeping, so SetTouch sees the updated multyBatCnt and openCardResult.
		step=(byte) newStep;
		runState=(byte) newRunState;
		tick=0;
		SetTouch(newStep);
	}
	
    public void InputKey(int key)  {
		switch(step) {
		case SLOT_MAC_STEP_START:
			break;
		case SLOT_MAC_STEP_MULTY_BAT_RUN:
			break;
		case SLOT_MAC_STEP_MULTY_BAT_INPUT:
			if(Applet.KeyPressCheck(1)) {
				// The touched button's parameter is the card slot, 0 to 3, set in SetTouch.
				selectCardIndex=TouchScreen.paramStore;
            	SetStepState(SLOT_MAC_STEP_MULTY_BAT_RUN, 1);
            	Applet.ChangeMoveTick(-10, 1, false);
			}
			break;
		case SLOT_MAC_STEP_MULTY_BAT_RESULT:
			// Ignores input for the first 10 ticks of a result, so a held press cannot skip it.
			if(tick>10) {
				if(openCardResult== OPENCARD_RESULT_FAIL) {
					Exit();
				} else {
					if(multyBatCnt<GetBatMax()-1 && Applet.KeyPressCheck(1)) {
		            	SetStepState(SLOT_MAC_STEP_MULTY_BAT_INPUT, 1);
		            	Applet.ChangeMoveTick(-5, 1);
					} else if(multyBatCnt>=GetBatMax()-1 || Applet.KeyPressCheck(2)) {
						Exit();
					}
				}
			}
			break;
		case SLOT_MAC_STEP_FAIL_OPEN:
			if(tick>10) {
				if( Applet.KeyPressCheck(2)) {
					Exit();
				}
			}
			break;
		case SLOT_MAC_STEP_EXIT:
			break;
		}		
	}

    public int Update(  )  {
		tick++;
		openCardStateTick++;
		// runState marks a fresh step and falls back to 0 after 5 ticks.
		if(runState==1 && tick>5) runState=0;
		switch(step) {
		case SLOT_MAC_STEP_START:
			if(tick>20)  {
				GameMain.gameRill15.bottom_offset_bat=150;
				selectCardIndex=-1;
				openCardResult=-1;
				openCardStateTick=0;
				selectCardOpenTick=0;
				// Enters INPUT directly without SetStepState, so the first round keeps
				// curOpenCardOrder 0 and curCardOrder GetBatMax().
				step=SLOT_MAC_STEP_MULTY_BAT_INPUT;
				runState=1;
				tick=0;
				SetTouch(SLOT_MAC_STEP_MULTY_BAT_INPUT);
			}
			break;
		case SLOT_MAC_STEP_MULTY_BAT_RUN:
			if(tick==2) Sound.SetEf(Rid.snd_card_up);
			// The result is decided on the 11th RUN tick, after the picked card's flip animation
			// has finished.
			int openTick=ControlMultyRun();
			
			if(openTick>10) {
				// Ties win. For example, an open 7 against a picked 7 gives rank index 5 on both
				// sides and succeeds.
				if(cardStack[curOpenCardOrder]%13<=cardStack[curCardOrder+selectCardIndex]%13) {
					openCardResult= OPENCARD_RESULT_SUCESS;
				} else {
					openCardResult= OPENCARD_RESULT_FAIL;
				}
				SetStepState(SLOT_MAC_STEP_MULTY_BAT_RESULT, 1);
			}
			break;
		case SLOT_MAC_STEP_MULTY_BAT_INPUT:
			if(tick==2) Sound.SetEf(Rid.snd_card_take);			
			break;
		case SLOT_MAC_STEP_MULTY_BAT_RESULT:
			// A loss lingers 5 ticks, then reveals the other cards.
			if(openCardResult== OPENCARD_RESULT_FAIL && tick>5) {
				SetStepState(SLOT_MAC_STEP_FAIL_OPEN, 1);
			}
			break;
		case SLOT_MAC_STEP_FAIL_OPEN:	
			failOpenCard_tick++;
			if(tick==2) {
				Sound.SetEf(Rid.snd_card_take);	
			} else 	if(tick>60) {
				Exit();
			}
			break;
		case SLOT_MAC_STEP_EXIT:
			// Returns 1 at the same tick Paint's exit slide reaches its full offset.
			if(tick>25) {
				return 1;
			}
			if(tick==5) {
				Applet.netManager.adControl.HideBannerAd();
			}
			break;
		}
		
		return 0;
	}
    
    public void Paint() {
		int lcd_cw=Graph.lcd_cw;
		int lcd_h=Graph.lcd_h;
		// slide the panel in on start and out on exit
		int moveTick;
		// moveTick goes from 20 to 0 over the START ticks. On EXIT it stays 0 until tick 5, then
		// grows to 20 by tick 25.
		if(step==SLOT_MAC_STEP_START) {
			moveTick=20-(tick>20?20:tick);
		} else if(step==SLOT_MAC_STEP_EXIT) {
			if(tick>5) {
				moveTick=(tick>25?25:tick)-5;
			} else {
				moveTick=0;
			}
		} else {
			moveTick=0;
		}
		// Each moveTick unit moves the panel 35 px, so at the full offset of 20 it sits 700 px
		// below the screen bottom.
		int baseY=lcd_h+moveTick*35;
		int y;
		int btnOffset;
		if(!Applet.netManager.adControl.CheckBannerVisible()) {
			y=baseY-40;
			btnOffset=-20;
			Graph.DrawImage(img_back, lcd_cw, baseY+200, 0, 0, 0, 1, 2, 0, null);
		} else {
			y=baseY-120-10;
			btnOffset=-30;
			Graph.DrawImage(img_back, lcd_cw, baseY+130, 0, 0, 0, 1, 2, 0, null);
		}
		int cardX=lcd_cw-240;
		DrawOpenCard(cardX, y-450, cardStack[curOpenCardOrder], openCardStateTick);
		DrawSelectCard(cardX, y-240);
		Applet.DrawMoneyRectHorz(lcd_cw+180, y-520, 210, 1, 1);
		Applet.DrawIconStars2(lcd_cw+195, y-503, 1, 1, 100, 0, GetBatMax()-2, multyBatCnt-1, 1, 0, Applet.imgStarIcon);
		switch(step) {
		case SLOT_MAC_STEP_MULTY_BAT_INPUT: {
			int lineScale=tick<10?tick*10:100;
			Graph.DrawImageScale(Applet.img_display_line, Graph.lcd_cw, y-100, 0, 0, 0, 100, lineScale, 1, 1, 0, 0, null);
			if(tick>5) {
				// Shows the amount at stake if the pick wins: the current stacked money doubled.
				long money=GameMain.gameRill15.moneyManager.GetAllStackExpMoney()*2L;
				Applet.tempString=String.format(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_SELECT_CARD_DOUBLE_BET],
						CardNumStr[cardStack[curOpenCardOrder]%13], Long.valueOf(money));
				Applet.DrawShadowString(Graph.lcd_cw, y-100, 1, 1, -1L, -16777216L, Applet.tempString);
			}
			// From the second round onward, the multiplier banner from the last win finishes
			// fading in the first ticks of INPUT.
			if(multyBatCnt>1 && tick<8) {
				DrawBottomBtn(lcd_cw, y+btnOffset, openCardResult, tick);
			}
			break;
		}
		case SLOT_MAC_STEP_MULTY_BAT_RESULT:
			if(openCardResult== OPENCARD_RESULT_SUCESS) {
				int lineScale=tick<10?tick*10:100;
				Graph.DrawImageScale(Applet.img_display_line, Graph.lcd_cw, y-100, 0, 0, 0, 100, lineScale, 1, 1, 0, 0, null);
				if(tick>5) {
					if(GameMain.GetEnemyMoney()>0) {
						// The message asks the player to keep doubling while rounds remain;
						// otherwise it shows the clear multiplier.
						if(multyBatCnt<GetBatMax()-1) {
							long money=GameMain.gameRill15.moneyManager.GetAllStackExpMoney();
							Applet.tempString=String.format(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_CHALLENGE_DOUBLE_BET],
									Long.valueOf(money));
						} else {
							Applet.tempString=String.format(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_CHALLENGE_DOUBLE_CLEAR],
									Integer.valueOf(multyBat_multy[GetBatMax()-1]));
						}
					} else {
						Applet.tempString=LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ENEMY_ALLIN];
					}
					Applet.DrawShadowString(Graph.lcd_cw, y-100, 1, 1, -1L, -16777216L, Applet.tempString);
				}
			}
			DrawBottomBtn(lcd_cw, y+btnOffset, openCardResult, tick);
			break;
		case SLOT_MAC_STEP_FAIL_OPEN:
			DrawBottomBtn(lcd_cw, y+btnOffset, openCardResult, 100);
			break;
		case SLOT_MAC_STEP_EXIT:
			DrawBottomBtn(lcd_cw, y+btnOffset, openCardResult, 100);
			break;
		}
    }
    
    /**
     * Starts the exit slide. Update reports completion 25 ticks later.
     */
    private void Exit() {
		SetStepState(SLOT_MAC_STEP_EXIT, 1);
		Applet.ChangeMoveTick(-5, 2);
	}
    
    /**
     * Drives the picked card's flip. Update reads the returned count to decide when to judge the
     * pick.
     */
    private int ControlMultyRun() {
		selectCardOpenTick++;
		return selectCardOpenTick;
    }
    
    public void FaceChange(int index,int tick) {
    	CharacterManager.charControlEne.ChangeCharFace(CharacterManager.curEnemyIndex, index, tick, false);
    }
    
    public void FaceChangeHero(int index,int tick) {
    	CharacterManager.charControlHero.ChangeCharFace(CharacterManager.defaultHeroIndex, index, tick, false);
    }

    
	/**
	 * The four FindPos helpers share one scheme. An endPos not greater than startPos means "to the
	 * end of the array". They return the first index in range whose rank compares as named against
	 * findValue's rank, or -1 if none does.
	 */
	public static int FindPosSameBigCardValue(byte[] array,int findValue,int startPos,int endPos) {
	    int length=array.length;
	    if(endPos<=startPos) endPos=length;
	    for(int i=startPos;i<endPos;i++) {
	    	if((array[i]%13)>=(findValue%13)) 
	    		return i;
	    }
		return -1;
	}
	
	public static int FindPosSameSmallCardValue(byte[] array,int findValue,int startPos,int endPos) {
	    int length=array.length;
	    if(endPos<=startPos) endPos=length;
	    for(int i=startPos;i<endPos;i++) {
	    	if(array[i]%13<=findValue%13) 
	    		return i;
	    }
		return -1;
	}
	
	public static int FindPosBigCardValue(byte[] array,int findValue,int startPos,int endPos) {
	    int length=array.length;
	    if(endPos<=startPos) endPos=length;
	    for(int i=startPos;i<endPos;i++) {
	    	if(array[i]%13>findValue%13) 
	    		return i;
	    }
		return -1;
	}
	
	public static int FindPosSmallCardValue(byte[] array,int findValue,int startPos,int endPos) {
	    int length=array.length;
	    if(endPos<=startPos) endPos=length;
	    for(int i=startPos;i<endPos;i++) {
	    	if(array[i]%13<findValue%13) 
	    		return i;
	    }
		return -1;
	}
	
	/**
	 * Unlike the other helpers, findValue is compared as a rank already, with no %13 applied to
	 * it.
	 */
	public static int findPosIndexByValue(byte[] array,int findValue,int startPos,int endPos) {
	    int length=array.length;
	    if(endPos<=startPos) endPos=length;
	    for(int i=startPos;i<endPos;i++) {
	    	if((array[i]%13)==findValue) 
	    		return i;
	    }
		return -1;
	}
	
	public void DrawBottomBtn(int x,int y,int result,int localTick) {
		// The button set mirrors the one SetTouch builds for the same state, so images and touch
		// areas stay aligned.
		if(result== OPENCARD_RESULT_FAIL) {
			Applet.DrawImageScaleByMoveTick(img_btnExit,x,y,0,0,0,1,1,0,null , 2,0,0,0);
		} else {
			if(GameMain.GetEnemyMoney()>0) {
				if(multyBatCnt<GetBatMax()-1) {
					Applet.DrawImageScaleByMoveTick(img_btnDouble,x+140,y,0,0,0,1,1,0,null , 1,0,0,0);
					Applet.DrawImageScaleByMoveTick(img_btnNoThanks,x-140,y,0,0,0,1,1,0,null , 2,0,0,0);	
				} else {
					Applet.DrawImageScaleByMoveTick(img_btnClear,x,y,0,0,0,1,1,0,null , 2,0,0,0);	
				}
			} else {
				Applet.DrawImageScaleByMoveTick(img_btnClear,x,y,0,0,0,1,1,0,null , 2,0,0,0);	
			}
			
			// The multiplier banner fades in over ticks 0 to 20, holds, and fades out over ticks
			// 40 to 60. For example, localTick 50 gives alpha 50.
			if(localTick<60) {
				int alpha=100;
				if(localTick<20) {
					alpha=localTick*5;
				} else if(localTick>40) {
					alpha=(60-localTick)*5;
				}	
				if(localTick<10) {
					PixelOp.set(Applet.gPixelOp, 1, localTick*25, -16777216L);
				} else
				if(localTick>50) {
					PixelOp.set(Applet.gPixelOp, 1, (60-localTick)*25, -16777216L);
				}				
				Graph.DrawImageScale(img_txtDouble, x+20, y-360, 0, 0, 0, 100, alpha, 1, 2, 0, 0, null);	
				Graph.DrawImageScale(img_numDouble, x+140, y-360, 10, 0, 0, 100, alpha, 0, 2, 0, 0, null);
				// A multyBatCnt of 3 shows ×4. On a loss this part is not reached, so the count of
				// 0 is never drawn.
				Graph.DrawNum_Ex(img_numDouble, x+170, y-360, 0, multyBat_multy[multyBatCnt], 0, 2, 100, alpha, -5, false, 0, null);
			}
		}
	}
	
	public void DrawSelectCard(int x,int y) {
		int cardHeight=200;
		int cardWidth=136;
		
		for(int i=0;i<TURN_CARD_INC_CNT;i++) {
			// The picked card flips with selectCardOpenTick, and the other cards flip with
			// failOpenCard_tick. Only FAIL_OPEN advances failOpenCard_tick, so the unpicked cards
			// stay face-down after a win.
			if(i==selectCardIndex) {
				if(selectCardOpenTick<5) {
					Graph.DrawImageScale(img_cardShadow, x+i*156, y, 0, 0, 0, 100-selectCardOpenTick*20, 100, 1, 1, 0, 0, null);	
					// The cell at column 1, row 4 is the face-down image. It cannot clash with a
					// face, because card/13 only reaches row 3.
					Graph.DrawImageScalePart(img_card, x+i*156, y, cardWidth, cardHeight,  cardWidth*1,cardHeight*4, 0, 0, 0, 100-selectCardOpenTick*20, 100, 1, 1, 0, 0, null);
				} else {
					int temptick=selectCardOpenTick<=10?selectCardOpenTick:10;
					byte num=cardStack[curCardOrder+selectCardIndex];
					Graph.DrawImageScale(img_cardShadow, x+i*156, y, 0, 0, 0, (temptick-5)*20, 100, 1, 1, 0, 0, null);	
					Graph.DrawImageScalePart(img_card, x+i*156, y, cardWidth, cardHeight,  cardWidth*(num%13),cardHeight*(num/13), 0, 0, 0, (temptick-5)*20, 100, 1, 1, 0, 0, null);
				}
			} else {
				if(failOpenCard_tick<5) {
					Graph.DrawImageScale(img_cardShadow, x+i*156, y, 0, 0, 0, 100-failOpenCard_tick*20, 100, 1, 1, 0, 0, null);	
					Graph.DrawImageScalePart(img_card, x+i*156, y, cardWidth, cardHeight,  cardWidth*1,cardHeight*4, 0, 0, 0, 100-failOpenCard_tick*20, 100, 1, 1, 0, 0, null);
				} else {
					int temptick=failOpenCard_tick<=10?failOpenCard_tick:10;
					byte num=cardStack[curCardOrder+i];
					Graph.DrawImageScale(img_cardShadow, x+i*156, y, 0, 0, 0, (temptick-5)*20, 100, 1, 1, 0, 0, null);	
					Graph.DrawImageScalePart(img_card, x+i*156, y, cardWidth, cardHeight,  cardWidth*(num%13),cardHeight*(num/13), 0, 0, 0, (temptick-5)*20, 100, 1, 1, 0, 0, null);
				}
			}
		}
	}
	
	/**
	 * The flip lasts 10 ticks. The card back shrinks by 20 % per tick over ticks 0 to 4, then the
	 * face widens from 0 to 100 % over ticks 5 to 10; tick 7 gives 40 %.
	 */
	public void DrawOpenCard(int x,int y,int num,int localTick) {
		int cardHeight=200;
		int cardWidth=136;
		// During START the open card stays face-down at full size while the panel slides in.
		if(step==SLOT_MAC_STEP_START) {
			Graph.DrawImage(img_cardShadow, x, y, 0, 0, 0, 1,1,0,null);
			Graph.DrawImageScalePart(img_card, x, y, cardWidth, cardHeight,  cardWidth*1,cardHeight*4, 0, 0, 0, 100, 100, 1, 1, 0, 0, null);
		} else {
			if(localTick<5) {
				Graph.DrawImageScale(img_cardShadow, x, y, 0, 0, 0, 100-localTick*20, 100, 1, 1, 0, 0, null);	
				Graph.DrawImageScalePart(img_card, x, y, cardWidth, cardHeight,  cardWidth*1,cardHeight*4, 0, 0, 0, 100-localTick*20, 100, 1, 1, 0, 0, null);
			} else {
				localTick=localTick>10?10:localTick;
				Graph.DrawImageScale(img_cardShadow, x, y, 0, 0, 0, (localTick-5)*20, 100, 1, 1, 0, 0, null);	
				Graph.DrawImageScalePart(img_card, x, y, cardWidth, cardHeight,  cardWidth*(num%13),cardHeight*(num/13), 0, 0, 0, (localTick-5)*20, 100, 1, 1, 0, 0, null);
			}		
		}
	}
	
}
