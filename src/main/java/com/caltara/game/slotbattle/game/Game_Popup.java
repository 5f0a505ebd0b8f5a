/*
 * Drives a modal warning or confirmation popup held in a Canvas_Popup. screenChange builds the
 * popup's text from a warnString template chosen by the incoming kind. paint dims the screen,
 * grows the popup box during its fade and draws the text once the fade ends. inputProcess turns
 * key presses into close, confirm or cancel actions for the popup's warnKind, which can spend
 * money, save or load games, change the game state or open the store page. warnString must be
 * filled before screenChange reads it.
 */
package com.caltara.game.slotbattle.game;

import android.content.Intent;
import android.net.Uri;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.canvas.Canvas_Popup;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.game.puzzle.GameMain;
import com.caltara.game.slotbattle.game.puzzle.Game_Rill15;
import com.caltara.game.slotbattle.lib.ClbTextData;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.PixelOp;

public class Game_Popup {
	
	/**
	 * Message templates indexed by warn kind; the formatted cases pass them to String.format, so
	 * their placeholders must match the arguments given there.
	 */
	public static String warnString[];
 
	/**
	 * Handles one frame of popup input and reports whether the popup was active: false only for a
	 * null popup, true on every other path, each of which ends with a key reset.
	 */
	public static boolean 	inputProcess(Canvas_Popup popup)
	{
		if(popup == null)
			return false;
		
		int warnKind = popup.warnKind;
		//press any key
		if(Applet.KeyPressCheck(17))
		{
			if(warnKind == 10)
			{
				popup.changeNextScreenBack();
			}
			else if(warnKind == 3)
			{
				// Kinds 3 and 4 spend one free charge on any key, close the popup, and then
				// request a full-screen ad.
				CharacterManager.UseFreeCharging(1);
				popup.changeNextScreenBack();
				Applet.netManager.adControl.ShowFullAd(1,0,1); 
			}
			else if(warnKind == 4)
			{
				CharacterManager.UseFreeCharging(1);				
				popup.changeNextScreenBack();
				Applet.netManager.adControl.ShowFullAd(1,0,1); 
			}
			else
				popup.changeNextScreenBack();
			
			Applet.KeyPressReset();
			return true;
		}
		else if(popup.screenId == 40)
		{
			// Controls 14 and 15 both step the selection forward modulo 2; with two items each
			// press toggles it, for example 1 becomes 0.
			if(Applet.KeyPressCheck_Ctrl(14))
			{
				popup.menuSelect = (popup.menuSelect+1)%2;
				Sound.SetEf(Rid.snd_btn_move, 0);
			}
			else if(Applet.KeyPressCheck_Ctrl(15))
			{
				popup.menuSelect = (++popup.menuSelect)%2;
				Sound.SetEf(Rid.snd_btn_move, 0);
			}
			else if(Applet.KeyPressCheck_Ctrl(2) || (Applet.KeyPressCheck_Ctrl(16) && popup.menuSelect == 1))
			{
				// Cancel path, reached by control 2 or by control 16 on item 1; kinds 3 and 4
				// still spend a free charge and show an ad before the popup closes.
				if(warnKind == 3)
				{
					CharacterManager.UseFreeCharging(1);
					Applet.netManager.adControl.ShowFullAd(1,0,1); 
				}
				else if(warnKind == 4)
				{
					CharacterManager.UseFreeCharging(1);
					Applet.netManager.adControl.ShowFullAd(1,0,1); 
				}
				

				popup.changeNextScreenBack();
				Applet.KeyPressReset();
				return true;
			}
			
			// Confirm path, control 16 on item 0; each kind runs its own action, and unknown kinds
			// simply close.
			if(Applet.KeyPressCheck_Ctrl(16) && popup.menuSelect == 0)
			{
				if(warnKind == 1)
				{
					popup.changeNextScreenBack();
					GameMain.ChangeGameState(3);
				}
				else if(warnKind == 3)
				{
					popup.changeNextScreenPush(6,0,0,1);
				}
				else if(warnKind == 2)
				{
					popup.changeNextScreenPush(6,0,0,1);
				} 
				else if(warnKind == 14)
				{
					popup.changeNextScreenPush(6,0,0,1);
				}
				else if(warnKind == 12)
				{
					CharacterManager.SetBattleStage(CharacterManager.defaultHeroData.GetCurStageStory()); //배틀스타지 설정 창 
					Sound.SetEf(Rid.snd_mission_start);
					popup.changeNextScreenBack(); 
				}
				else if(warnKind == 13)
				{
					int battle_stage  = CharacterManager.defaultHeroData.GetCurStageStory();
					
					short cur_stage = CharacterManager.defaultHeroData.GetChallengeStageindex();
					long battle_money = CharacterManager.defaultHeroData.GetBattleMoney();
					// When held money plus the battle money is below this stage's charge, for
					// example 300 + 200 < 1000, a kind-14 popup is pushed instead and nothing is
					// moved or reset.
					if(CharacterManager.defaultHeroData.GetMoneyCount()+battle_money< CharacterManager.chargingMoney[battle_stage])
					{
						popup.changeNextScreenPush(40, 0, 0, 14);
						Applet.KeyPressReset();
						return true;
					}
					//소지금 이동
					CharacterManager.defaultHeroData.AddMoney(battle_money);
					//콧날대장과 대결 취소
					CharacterManager.defaultHeroData.SetChallengeStageindex((short)-1); 
					CharacterManager.SetBattleStage(battle_stage); //배틀스타지 설정 창 
					
					//상대방 돈 설정
					if(cur_stage>=0&& cur_stage < 50)
					{
						// Only indexes 0 to 49 restore the opponent's money and save it; the
						// cleared value -1 is skipped.
						CharacterManager.character[cur_stage].charInfo.SetMoneyCount(CharacterManager.chargingMoney[cur_stage]);
						Applet.SaveFile(4, cur_stage, 0);
					}
					Sound.SetEf(Rid.snd_mission_start);
					popup.changeNextScreenBack();
				}
				else if(warnKind == 18)
				{
					GameMain.gameRill15.PushStep(6);
					popup.changeNextScreenBack();
				}
				else if(warnKind == 21) //저장하기 
				{
					Applet.savedGame.SaveSavedGameAll();
					Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
					popup.changeNextScreenBack();
				}
				else if(warnKind == 22)
				{
					Applet.savedGame.LoadSavedGameByCloud();
					popup.changeNextScreenBack();

				}
				else if(warnKind == 23) //저장된 부분에서 로드 하기
				{
					Applet.savedGame.LoadSavedGameByPreference();
					Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
					popup.changeNextScreenBack();
				}
				else if(warnKind == 6) //저장하기 
				{
					//데이터 저장하기 
					Applet.gameRank.updateRankCnt = 1; //업데이트할 카운트 설정 
					// The rank update is set to one entry holding the current money before the
					// rank screen 9 is pushed.
					Applet.gameRank.updateRankData[0] = CharacterManager.defaultHeroData.GetMoneyCount(); //누적된 금액으로 계산 
					popup.changeNextScreenPush(9, 0,1,0);
				}
				else if(warnKind == 24)
				{ 
                 Intent i = new Intent(Intent.ACTION_VIEW);
				 i.setData(Uri.parse("market://details?id=" + Applet.mainApp.getPackageName()));
				 Applet.mainApp.startActivity(i);
			    // Slot 20 of gameData is set to 100 and written through save file 1 after the
			    // store page opens.
			    Applet.gameData[20] = 100;
			    //무조건 100 으로 저장함
			    Applet.SaveFile(1, 0, 0);
			    popup.changeNextScreenBack();
				}
				else
					popup.changeNextScreenBack();
			}
			
			Applet.KeyPressReset();
			return true;
		}
		else
		{
			// On other screens, any call without an any-key press closes the popup.
			popup.changeNextScreenBack();
		}
		Applet.KeyPressReset();
		return true;
	}

  
	/**
	 * Draws the popup with text set 1 selected, then switches back to set 0 at the end.
	 */
	public static void	paint(Canvas_Popup popup)
	{
		ClbTextData.SetTextIndex(1);
		int warnKind = popup.warnKind;
		int totalLine = ClbTextData.GetParsingTextTotalLine();
		int textHeight = cons.TEXT_GAP_NORMAL*(totalLine);
		
		
		PixelOp.set(Applet.gPixelOp, 1, 80, 0xff000000);
		Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h,0, 0, 0, Applet.gPixelOp);
		
		int tick = 0;
		// While opening, tick counts down from pageFadeTick to 0; in run state 2 it counts up to
		// pageFadeTick, and it is clamped to at least 1.
		if(popup.runState != 2)
			tick = popup.pageFadeTick - ((popup.runState_tick > popup.pageFadeTick) ?  popup.pageFadeTick:popup.runState_tick);
		else
			tick = (popup.runState_tick > popup.pageFadeTick) ?  popup.pageFadeTick:popup.runState_tick;
		
		if(tick <= 0)
			tick = 1; 
		
		
		if(popup.screenId == 40)
		{
			// Box height is the full height divided by tick; with textHeight 60 and tick 3 it is
			// (45+60)/3 = 35, reaching 105 when tick is 1. Screen 40 passes 10 where other screens
			// pass 0.
			Applet.DrawPopupWarn(Graph.lcd_cw, Graph.lcd_ch, Canvas_Popup.POPUP_WIDTH, (45+textHeight)/tick , 1, 1, 10, popup.title_kind, 220, null);
		}
		else
			Applet.DrawPopupWarn(Graph.lcd_cw, Graph.lcd_ch, Canvas_Popup.POPUP_WIDTH, (45+textHeight)/tick , 1, 1, 0, popup.title_kind, 220, null);
		
		//text is drawn only once the fade has finished
		if(tick <= 1)
		{
			Graph.SetColor(0xFF000000);
			ClbTextData.DrawCurPageText(Graph.lcd_cw,Graph.lcd_ch-(textHeight>>1)+25,1,1,cons.TEXT_GAP_NORMAL,0xFFFFFFFF);
		}
		ClbTextData.SetTextIndex(0);
	}

	/**
	 * Builds popup.popupString from the warnString entry picked by prevID, formatting in live
	 * values for the kinds that need them.
	 */
	public  static void screenChange(Canvas_Popup popup, int thisID,int prevID)
	{
		// Kinds 0 and 1 start with item 1 selected; other kinds keep the current selection.
		if(prevID == 0 || prevID == 1)
			popup.menuSelect = 1;
		
		String popupStr = popup.popupString;
		switch(prevID)
		{
		case 6:
			String strnumber = Applet.ConvertNumberDotString(CharacterManager.defaultHeroData.GetMoneyCount());					
			popupStr = String.format(warnString[6], strnumber);
			break;
		case 7:
			popupStr = Applet.largyString;
			break;
		case 10:
			popupStr = String.format(warnString[10], Applet.ConvertMoneyString(5000L, 1));
			break;
		case 12:
			
			int idx = CharacterManager.defaultHeroData.GetCurStageStory();
			String buy_str = Applet.ConvertMoneyString(CharacterManager.GetChargingMoney(0, idx));
			popupStr = String.format(warnString[12], idx+1, buy_str);
			break;	
		case 13:
			
			int enemy_stage = CharacterManager.defaultHeroData.GetChallengeStageindex();
			int my_stage = CharacterManager.defaultHeroData.GetCurStageStory(); 
			
			String battle_str  = Applet.ConvertMoneyString(CharacterManager.defaultHeroData.GetBattleMoney());
			String buy_str2 = Applet.ConvertMoneyString(CharacterManager.GetChargingMoney(0, my_stage)); 
 
			popupStr = String.format(warnString[13], enemy_stage+1, my_stage+1, battle_str,buy_str2);
			break;
		case 17:
			// With no puzzle game, the popup keeps its previous string.
			if(GameMain.gameRill15 != null)
			{
				int retry_cnt = Game_Rill15.defaultBettingCnt[GameMain.gameRill15.GetBatIndex()];
				popupStr = String.format(LanguageGlobal.STR_SRC_POPUP[17], retry_cnt);
			}
			break;
		case 21:
			popupStr = String.format(warnString[21],Applet.savedGame.CurSavedGameDescription());
			break;
		case 23:
			popupStr = String.format(warnString[23],Applet.savedGame.GetSavedScriptionByShared());
			break;
		case 3:
			Applet.GetCDataIndex(0);
			long buy_money = CharacterManager.GetAllinChargingMoney(1);
			popupStr =String.format(warnString[3],buy_money);
			break;
		default:
			// prevID must be a valid warnString index here.
			popupStr = warnString[prevID];
			break;
		}
		
		popup.popupString = popupStr;
	}
	
}
