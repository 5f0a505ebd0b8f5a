/*
 * Applies one entry from a gift box to the hero. ApplyGift checks the index and the limits through
 * CheckValidGift, then for chips CashItemApply adds money and saves, and the result message is
 * left in Applet.infoString and Applet.largyString for display. Only the chip kind passes
 * validation, so any other kind fails.
 */
package com.caltara.game.slotbattle.game;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.data.GiftBox;

public class GameGiftBox 
{
	static final	public	int   GIFT_CAT_KIND_CHIP		=0;
	static final	public	int   GIFT_CAT_KIND_MAXNUM		=1;

	/**
	 * Upper bound for a single chip gift; CheckValidGift accepts counts from 0 up to this value
	 * inclusive.
	 */
	static final   public	int		GIFT_SEND_MAXNUM	= 10000;

	static	public String[] GIFT_CAT_KIND_STR;

	public	String GetGiftKindName(int kind)
	{
		// With GIFT_CAT_KIND_MAXNUM at 1, only kind 0 returns a name.
		if(kind<0||kind>=GIFT_CAT_KIND_MAXNUM)  return "";

		return GIFT_CAT_KIND_STR[kind];
	}

	//==============================================
	//===== function area
	//===============================================
	// gift box 의 선물을 적용시킨다. 
	// 
	public   boolean 		ApplyGift(GiftBox giftBox, int index)
	{
		if( index<0 || index>=giftBox.giftListCnt) return false;

		Applet.tempString="";
		// gift box 에 있는 data..
		byte kind=giftBox.giftData[index].kind;
		byte itemIndex=giftBox.giftData[index].index;
		int	cnt=(int)giftBox.giftData[index].cnt;	// local gifts are ints (GiftBox.AddGift)

		// limit data 확인
		if( CheckValidGift(kind,itemIndex,cnt) ==false ) return false;

		if( kind==GIFT_CAT_KIND_CHIP )
		{
			CashItemApply(kind,itemIndex,cnt);
			// For cnt 500 this builds "500 " followed by the kind name, a space, the charging word
			// and a line break.
			Applet.infoString=String.format("%s %s \n",cnt,(GIFT_CAT_KIND_STR[kind]+" "+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHARGING]));
		}

		// Appends the thanks text between the $y and $w markers to the message set above.
		Applet.largyString=Applet.infoString+"$y"+LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_GIFT_THANKS_USE]+"$w";

		return true;
	}

	// 
	public   boolean  CashItemApply(int kind,int utem_index, int value_cnt)
	{
		boolean bSave=false;
		if(kind==GIFT_CAT_KIND_CHIP )
		{
			// chip add
			CharacterManager.defaultHeroData.AddMoney(value_cnt);
			bSave=true;
		}

		// Saves only when something was credited, passing save kind 4 and the current hero index.
		if(bSave)	
			Applet.SaveFile(4,CharacterManager.defaultHeroIndex,0);

		return true;
	}


	// gift 명 만들어 준다...
	public   String GiftString(int kind,int utem_index, int value_cnt)
	{

		String tp ="";
		if(kind==GIFT_CAT_KIND_CHIP)
			tp = String.format("%d %s \n",value_cnt,LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHIP]);

		return tp;
	}

	public   boolean  CheckValidGift(int kind,int utem_index, int value_cnt)
	{
		boolean breturn = false;

		if(kind==GIFT_CAT_KIND_CHIP )
		{
			// chip add
			if( value_cnt<0||value_cnt>GIFT_SEND_MAXNUM ) return false;

			breturn = true;	
		}


		return breturn;
	}

}; // end of class
