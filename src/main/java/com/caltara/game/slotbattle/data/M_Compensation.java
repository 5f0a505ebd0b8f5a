/*
 * Holds one reward of gold or chips and grants it to the default hero. Apply first checks kind and
 * amount with CheckAvailable, then adds gold to CharacterManager.defaultHeroData or chips to that
 * hero's charInfo. It can save file slot 4, then plays a sound and can post a notice. ToString and
 * Draw render the amount followed by the localized word for its kind.
 */
package com.caltara.game.slotbattle.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.lib.ClbTextData;
import com.caltara.game.slotbattle.lib.Graph;

public class M_Compensation
{		
	public static final byte COMPENSATION_GOLD = 0;
	public static final byte COMPENSATION_CHIP = 1;
	public static final byte COMPENSATION_MAXNUMBER = 2;

	/**
	 * COMPENSATION_GOLD or COMPENSATION_CHIP; any other value makes Apply do nothing and makes
	 * ToString show the STR_WORD_NOTING word.
	 */
	public byte kind;
	public int  param;
	public long value;
	
	
	public void Init(){
		kind = 0;
		param = 0;
		value = 0;
	}
	
	public void Set(int kind,int param,long value){
		this.kind = (byte)kind;
		this.param = param;
		this.value = value;
	}
	
	public void Copy(M_Compensation s){
		kind = s.kind;
		param = s.param;
		value = s.value;
	}
	/**
	 * Defaults to both posting a notice and saving.
	 */
	public void Apply(){
		Apply(true, true);
	}
	public void Apply(boolean bNotice){
		Apply(bNotice, true);		
	}
	
	public void Apply(boolean bNotice,boolean bSave){
		if(CheckAvailable(kind, param, value) == false) return;
		if(kind == COMPENSATION_GOLD){
			// The int cast cannot cut the amount, since CheckAvailable limits gold to 10000.
			CharacterManager.defaultHeroData.AddGoldCnt((int)value);
			if(bSave) Applet.SaveFile(4, CharacterManager.defaultHeroIndex, 0);
		}
		else if(kind == COMPENSATION_CHIP){
			CharacterManager.character[CharacterManager.defaultHeroIndex].charInfo.AddMoney(value);
			if(bSave) Applet.SaveFile(4, CharacterManager.defaultHeroIndex, 0);
		}
		// The sound plays for any accepted reward, even when bNotice and bSave are both false.
		Sound.SetEf(Rid.snd_eff_bless_up);
		if(bNotice)  Applet.AddNoticeString(ToString(1), 4);
	}
	
	/**
	 * When bGain is 1, appends a space and the gain word, so 500 gold reads as 500, the gold word
	 * and then the gain word.
	 */
	public String ToString(int bGain){
		String str = null;
		if(kind == COMPENSATION_GOLD){
			str = value  + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_GOLD];
		}
		else if(kind == COMPENSATION_CHIP){
			str = value  + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHIP];
		}
		else{
			str = LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_NOTING];
		}
		
		if(bGain == 1){
			return str + " " + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_GAIN];
		}
		
		return str;
	}
	
	
	/**
	 * Same text as the instance ToString, for the amount given.
	 */
	public static String ToString(int kind,int param,long value,int bGain){
		String str = null;
		if(kind == COMPENSATION_GOLD){
			str = value  + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_GOLD];
		}
		else if(kind == COMPENSATION_CHIP){
			str = value  + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHIP];
		}
		else{
			str = "" + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_NOTING];
		}
		
		if(bGain == 1){
			return str + " " + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_GAIN];
		}
		
		return str;
	}

	
	public void Draw(int x,int y,int width,int height, int color){	
		String str = ToString(0);
		Graph.SetColor(color);
		ClbTextData.DrawString_Simple(str, x, y, width, height);
	}
	
	//rejects unknown kinds and out-of-range amounts
	public static boolean CheckAvailable(int kind,int param,long value){
		if(kind == COMPENSATION_GOLD){
			if(value <= 0 || value > 10000L) return false;
		}
		else if(kind == COMPENSATION_CHIP){
			if(value <= 0 || value > 10000000000000L) return false;
		}
		else return false;
		
		return true;
	}
}
