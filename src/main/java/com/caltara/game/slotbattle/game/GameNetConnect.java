/*
 * Turns an in-app purchase into game rewards. BuyLink records the purchase through BuySet in the
 * shared GameNet and then opens the platform purchase dialog; once paid, CashBuyApply reads the
 * stored sub-kind and index back and credits gold, chips, invite data, play clears or a hero
 * unlock, saving after each. GameNet.payCount keeps a purchase from being credited twice: BuySet
 * and BuyApplyByProductid reset it to 0 and CashBuyApply increments it. BuySet must run before the
 * one-argument CashBuyApply so the stored fields match the purchase.
 */
package com.caltara.game.slotbattle.game;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.cdata.GameNet;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.game.puzzle.GameMain;

public class GameNetConnect
{
	public static String ACTUAL_BUY_MENT="";
	static	public	int bander_kind=3;

	public static final short BUY_KIND_DIA	 			=0;
	public static final	short  BUY_KIND_CHIP			=1;
	public static final	short  BUY_KIND_EVENT_GAME		=2;
	public static final	short  BUY_KIND_PLAY_CLR		=3;
	public static final	short  BUY_KIND_HERO_OPEN		=4;

	/**
	 * Product ids for the diamond packs; the position in this array is the subIndex used in the
	 * SkillBox diamond tables.
	 */
	public static final String []	PAYMENT_ID_DIA={"001","002","003","004","005"};
	
	
	public static String AppID = "com.caltara.game.slotbattle";
	


	//	상품 결제 definition
	//=================================================
	//
	public   boolean BuyLink(GameNet pNet,int KindNum , int buyKindSub, int subIndex, int value_cnt )
	{
		if(BuySet( pNet, KindNum, buyKindSub, subIndex, value_cnt)==false)
			return false;
		
		pNet.buyResult=0;
		Applet.mainApp.IAP_popPurchaseDlg(pNet.payCodeId, pNet.bp_pay_id, buyKindSub, subIndex );
		return true;
	}

	// return : succession is true.
	public   boolean BuySet(GameNet pNet,int KindNum , int buyKindSub, int subIndex, int value_cnt )
	{
		Applet.gameNet.payCount=0;
			// Only diamond packs can be bought through this path; any other sub-kind shows message
			// 10 and stores nothing.
			if(buyKindSub!= BUY_KIND_DIA  ) 
			{
				pNet.SetMessage(10,0);			// 결제 실패 메세지. 
				return false;
			}


			// subIndex is used unchecked here, so it must be 0 to 4 to index the five product ids.
			pNet.payCodeId =PAYMENT_ID_DIA[subIndex];
			pNet.bp_pay_name=SkillBox.CASH_DIA_NAME[subIndex];
			pNet.pay_money=SkillBox.CASH_DIA_MONEY[Applet.language][subIndex];
			pNet.bp_pay_money=pNet.pay_money+"";

		// 저장
		pNet.storeKind=KindNum;
		pNet.storeSub=buyKindSub;
		pNet.storeParam=subIndex;
		pNet.storeParam2=value_cnt;

		return true;
	}


	// 처리 
	public   boolean CashBuyApply(GameNet pNet)
	{
		return CashBuyApply(pNet,pNet.storeSub ,pNet.storeParam,pNet.storeParam2) ;
	}


	// after buy process...
	public   boolean CashBuyApply(GameNet pNet,int buyKindSub, int subIndex,int value_cnt )
	{
		// 인출작업 했냐 안했냐 체크
		if(pNet.payCount>0) return false;

		switch(buyKindSub)
		{
			case BUY_KIND_DIA :
				{
					if(subIndex<0 || subIndex>=SkillBox.CASH_DIA_MAXNUM) return false;

					CharacterManager.defaultHeroData.AddGoldCnt(SkillBox.CASH_DIA_CNT[subIndex]);
					Applet.SaveFile(3, 0,0);			// save
				}
				break;

			case BUY_KIND_CHIP  :
				// Chips are exchanged for gold: the price is subtracted and the chip count added,
				// for indices 0 to 4.
				if(subIndex<0 || subIndex>=5) return false;
				CharacterManager.defaultHeroData.AddGoldCnt(-SkillBox.CASH_CHIP_MONEY[subIndex]);
				CharacterManager.defaultHeroData.AddMoneyCnt(SkillBox.CASH_CHIP_CNT[subIndex]);
				Applet.SaveFile(3, 0,0);			// save
				break;

			case BUY_KIND_EVENT_GAME  :
				{
					CharacterManager.defaultHeroData.AddGoldCnt(-SkillBox.CASH_EVENT_GAME_MONEY);
					// Adds CASH_EVENT_GAME_CNT invite entries, then saves with kinds 3 and 11.
					for(int i=0;i<SkillBox.CASH_EVENT_GAME_CNT;i++)
						Applet.inviteData.AddCommerceInviteData();
					Applet.SaveFile(3, 0,0);			// save
					Applet.SaveFile(11, 0,0);			// save
				}
				break;

			case BUY_KIND_PLAY_CLR  :
				{
					CharacterManager.defaultHeroData.AddGoldCnt(-SkillBox.CASH_PLAY_CLR_MONEY[subIndex]);
					CharacterManager.defaultHeroData.AddPlayClrCnt(SkillBox.CASH_PLAY_CLR_CNT[subIndex]);
					Applet.SaveFile(3, 0,0);			// save
				}
				break;

			case BUY_KIND_HERO_OPEN  :
				{
					// hero open
					if( subIndex<1 || subIndex>=7 ) return false;
					
					CharacterManager.defaultHeroData.SetHeroOpenCheck(subIndex,(byte)1);
					CharacterManager.defaultHeroData.AddGoldCnt(-SkillBox.CASH_HERO_OPEN_MONEY[subIndex]);
					CharacterManager.defaultHeroData.AddMoneyCnt(SkillBox.skillBonusChip[subIndex]);

					if(GameMain.gameRill15!=null)
						GameMain.SetMoneyTargetHero(CharacterManager.defaultHeroData.GetMoneyCount());
					Applet.SaveFile(3, 0,0);			// save
				}
				break;
		}

		// ok~~
		GameMain.SetVoiceSound( CharacterManager.pChar_hero.m_style,8,0,0,0);

		// Marks the purchase as applied; a later call returns false until BuySet or
		// BuyApplyByProductid resets the count.
		pNet.payCount=pNet.payCount+1;

		return false;
	}

	// product id exec..
	public   boolean BuyApplyByProductid(String productId)
	{
		Applet.gameNet.payCount=0;

		for(int i=0;i<PAYMENT_ID_DIA.length;i++)
			if(productId.equals(PAYMENT_ID_DIA[i]))
			{
				// Stores kind 1, the diamond sub-kind and index i; for example product "003"
				// matches i=2 and credits SkillBox.CASH_DIA_CNT[2] gold.
				BuySet(Applet.gameNet,1,0,i,0);	
				CashBuyApply(Applet.gameNet);
				return true;
			}
		
		return false;
	}
	
	public float	CheckPurchaseMoney(int KindNum , int buyKindSub, int subIndex )
	{
		float opening_price=0;

		return opening_price;
	}

}; // end of class
