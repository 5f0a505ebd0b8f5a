/*
 * Keeps up to 100 battle invites, each an InviteData holding kind, hero and enemy money with their
 * start amounts, bet count, result flag and character index, every numeric value stored packed
 * through ClbUtil.PackValueCipher with Applet.testValue. New invites are built from the
 * kind-indexed money and bet tables and appended, and deleting shifts later entries down by
 * copying. Start marks pending invites that have no hero money as failed. TouchSetting and
 * TouchClick drive a scrollable list where a second tap on a row sets curInviteData. SaveData
 * writes only pending invites, in the field order LoadData reads.
 */
package com.caltara.game.slotbattle.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.lib.ClbRms;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;

public class InviteBox
{
	
	/**
	 * One invite's state. Every field keeps its packed form, so read and write through the Get and
	 * Set methods; SaveData, LoadData and Copy are the exceptions and move the packed values as
	 * they are.
	 */
	public class InviteData
	{
		private byte kind;
		private int heroMoney;
		private int heroStartMoney;
		private int enemyMoney;
		private int enemyStartMoney;
		private short batCnt;
		private short success;				//0: pending, -1: failed
		private short charIndex;
		
		/**
		 * Resets to defaults: zero money, bet count 10, result pending and character index -1.
		 */
		public void init(){
			SetKind((byte)0);
			SetHeroMoney(0);
			SetHeroStartMoney(0);
			SetEnemyMoney(0);
			SetEnemyStartMoney(0);
			SetBatCnt((short)10);
			SetSuccss((short)0);
			SetCharIndex((short)-1);
		}
		
		/**
		 * Calls init first so the result flag returns to pending, then stores each money value as
		 * both the current and the start amount.
		 */
		public void Set(int kind,int heroMoney,int enemyMoney,int batCnt,int charIndex){
			init();
			SetKind((byte)kind);
			SetHeroMoney(heroMoney);
			SetHeroStartMoney(heroMoney);
			SetEnemyMoney(enemyMoney);
			SetEnemyStartMoney(enemyMoney);
			SetBatCnt((short)batCnt);
			SetCharIndex((short)charIndex);
		}
		
		/**
		 * Called from InviteBox.Start for each listed invite.
		 */
		public void Prepare(){
			if(GetSuccess() == 0){
				if(GetHeroMoney() <= 0) SetSuccss((short)-1);				//pending invite with no money left counts as failed
			}			
		}
		
		/**
		 * Writes the packed values as one byte, four ints and three shorts; LoadData must read
		 * them in exactly this order or every later field in the record shifts.
		 */
		public boolean SaveData(){
			ClbRms.writeByte(kind);
			ClbRms.writeInt(heroMoney);
			ClbRms.writeInt(heroStartMoney);
			ClbRms.writeInt(enemyMoney);
			ClbRms.writeInt(enemyStartMoney);
			ClbRms.writeShort(batCnt);
			ClbRms.writeShort(success);
			ClbRms.writeShort(charIndex);
			return true;
		}
		
		/**
		 * Assigns the fields directly rather than through the setters, so the packed values are
		 * restored as written and unpacked on each Get with the current Applet.testValue.
		 */
		public boolean LoadData(){
			kind = (byte)ClbRms.readByte();
			heroMoney = ClbRms.readInt();
			heroStartMoney = ClbRms.readInt();
			enemyMoney = ClbRms.readInt();
			enemyStartMoney = ClbRms.readInt();
			batCnt = (short)ClbRms.readShort();
			success = (short)ClbRms.readShort();
			charIndex = (short)ClbRms.readShort();
			return true;
		}
		
		/**
		 * Copies the packed fields value by value into this object, so the object keeps its
		 * identity while its contents change; DeleteInviteData shifts entries this way.
		 */
		public void Copy(InviteData s){
			kind = s.kind;
			heroMoney = s.heroMoney;
			heroStartMoney = s.heroStartMoney;
			enemyMoney = s.enemyMoney;
			enemyStartMoney = s.enemyStartMoney;
			batCnt = s.batCnt;
			success = s.success;
			charIndex = s.charIndex;
		}
		
		/**
		 * Returns -1 when the hero has no money, 1 when the enemy has none, and 0 otherwise. The
		 * hero is checked first, so when both are at zero the result is -1.
		 */
		public int CheckSuccess(){
			if(GetSuccess() != 0) return 0;						//result already decided
			if(GetHeroMoney() <= 0) return -1;
			if(GetEnemyMoney() <= 0) return 1;
			return 0;
		}
		
		//--------------------------------------------------------- get -----------------------------------------------------------------------------------
		
		public byte GetKind(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, kind);
		}
		
		public void SetKind(byte kind){
			this.kind = ClbUtil.PackValueCipher(Applet.testValue, kind);
		}
		
		public int GetHeroMoney(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, heroMoney);
		}
		
		public void SetHeroMoney(int heroMoney){
			this.heroMoney = ClbUtil.PackValueCipher(Applet.testValue, heroMoney);
		}
		
		/**
		 * Adds to the hero's money, clamps at zero and returns whether money remains; for example
		 * 500 with add -800 gives -300, stored as 0, returning false. If a non-negative add wraps
		 * past Integer.MAX_VALUE, the stored amount is left unchanged and true is returned.
		 */
		public boolean AddHeroMoney(int add){
			final int min = 0;
			int money = GetHeroMoney();
			money = money + add;
			if(add >= 0 && money < 0) return true;
			if(money <= min) money = min;
			SetHeroMoney(money);
			return (money > min);
		}
		
		public int GetEnemyMoney(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, enemyMoney);
		}
		
		public void SetEnemyMoney(int enemyMoney){
			this.enemyMoney = ClbUtil.PackValueCipher(Applet.testValue, enemyMoney);
		}
		
		/**
		 * Same clamping and return rule as AddHeroMoney, applied to the enemy's money.
		 */
		public boolean AddEnemyMoney(int add){
			final int min = 0;
			int money = GetEnemyMoney();
			money = money + add;
			if(add >= 0 && money < 0) return true;
			if(money <= min) money = min;
			SetEnemyMoney(money);
			return (money > min);
		}
		
		
		public int GetHeroStartMoney(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, heroStartMoney);		
		}
		
		public void SetHeroStartMoney(int heroStartMoney){
			this.heroStartMoney = ClbUtil.PackValueCipher(Applet.testValue, heroStartMoney);
		}
		
		
		
		public int GetEnemyStartMoney(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, enemyStartMoney);		
		}
		
		public void SetEnemyStartMoney(int enemyStartMoney){
			this.enemyStartMoney = ClbUtil.PackValueCipher(Applet.testValue, enemyStartMoney);
		}
		
		
		public short GetBatCnt(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, batCnt);
		}
		
		public void SetBatCnt(short batCnt){
			this.batCnt = ClbUtil.PackValueCipher(Applet.testValue, batCnt);
		}
		
		public short GetSuccess(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, success);
		}
		
		public void SetSuccss(short success){
			this.success = ClbUtil.PackValueCipher(Applet.testValue, success);
		}
		
		public short GetCharIndex(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, charIndex);
		}
		
		public void SetCharIndex(short charIndex){
			this.charIndex = ClbUtil.PackValueCipher(Applet.testValue, charIndex);
		}
	}
	
	/**
	 * Upper bound passed to ClbUtil.Rand for free invites and lower bound passed to ClbUtil.Rand_2
	 * for commerce invites; INVITE_KIND_MAXNUM is the upper bound there and matches the length of
	 * the kind tables.
	 */
	public static final byte INVITE_KIND_FREE_MAX = 5;
	public static final byte INVITE_KIND_MAXNUM = 10;
	/**
	 * Number of entries in use at the front of inviteData, stored packed. Every index below it
	 * must hold a non-null entry, because Start, SaveData and CheckValidListCnt dereference them.
	 */
	private short inviteListCnt;
	
	private int clearTotalCnt;
	
	public short GetInviteListCnt(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, inviteListCnt);		
	}
	
	public void SetInviteListCnt(short inviteListCnt){
		this.inviteListCnt = ClbUtil.PackValueCipher(Applet.testValue, inviteListCnt);
	}
	
	/**
	 * Unpacks, adds and repacks; the sum is narrowed to short.
	 */
	public void AddInviteListCnt(short addVal){
		int value = GetInviteListCnt();
		value += addVal;
		SetInviteListCnt((short)value);
	}
	
	public int GetClearTotalCnt(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, clearTotalCnt);
	}
	
	public void SetClearTotalCnt(int clearTotalCnt){
		this.clearTotalCnt = ClbUtil.PackValueCipher(Applet.testValue, clearTotalCnt);		
	}

	/**
	 * Calls Applet.works.UpdateResult(1) on every call, including when addVal is zero or negative.
	 */
	public void AddClearTotalCnt(int addVal){
		int value = GetClearTotalCnt();
		value += addVal;
		SetClearTotalCnt(value);
		Applet.works.UpdateResult(1);
	}
	
	
	
	public static final byte INVITE_LIST_MAXNUM = 100;
	public static int[] INVITE_COMPENSATEION = 					{0,2,0,2,0,2,0,3,0,3,0,5,0,5,0,7,0,8,0,10};
	/**
	 * Enemy money, hero money and bet count for each invite kind; both Add paths read all three
	 * tables at the same kind index.
	 */
	public static int[] INVITE_ENEMY_MONEY = 					{10000,10000,15000,15000,20000,20000,30000,40000,50000,60000};
	public static int[] INVITE_HERO_MONEY = 					{9000,8000,12000,10000,15000,15000,20000,30000,40000,50000};
	public static int[] INVITE_BAT = 							{5,5,5,5,5,5,5,5,5,5};
	/**
	 * Fixed array of INVITE_LIST_MAXNUM slots. Slots past the count may still hold objects left
	 * over from earlier deletions or loads.
	 */
	public InviteData[] inviteData = new InviteData[INVITE_LIST_MAXNUM];
	
	/**
	 * TouchClick sets this to the list entry itself, not a copy, so changes made through it change
	 * that entry.
	 */
	public InviteData curInviteData = new InviteData();
	
	
	
	
	
	/**
	 * Clears the count and the total. The slots are nulled, so LoadData later allocates fresh
	 * InviteData objects.
	 */
	public void ItemInitialize(){
		SetInviteListCnt((short)0);
		SetClearTotalCnt(0);
		for(int i = 0; i < INVITE_LIST_MAXNUM; i++){
			inviteData[i] = null;
		}
	}
	public void init(){
		bGameOk = 0;
		
		curSelect = -1;
		store_list_pos_y = 0;
	}
	
	/**
	 * Allocates one row of inviteStr for each listed invite, leaving every row null. Then every
	 * listed invite marks itself failed if it is pending with no hero money.
	 */
	public void Start(){
		init();

		int listCnt = GetInviteListCnt();
		inviteStr = new String[listCnt][];
		for(int i = 0; i < listCnt; i++){
			inviteData[i].Prepare();			
		}
	}
	
	public String[][] inviteStr; 	
	public void Free(){
		inviteStr = null;
	}
	
	public int bGameOk;
	
	//only pending invites (success == 0) are written
	public boolean SaveData(){		
		// The header count is the number of pending invites, matching exactly the records the loop
		// below writes. LoadData reads it back as inviteListCnt, so invites with a nonzero result
		// drop out of the list on the next load; clearTotalCnt is written in its packed form.
		int packedValidCnt = ClbUtil.PackValueCipher(Applet.testValue, CheckValidListCnt());
		
		int listCnt = GetInviteListCnt();
		ClbRms.writeShort(packedValidCnt);
		ClbRms.writeInt(clearTotalCnt);
		
		for(int i = 0; i < listCnt; i++){
			if(inviteData[i].GetSuccess() == 0)		inviteData[i].SaveData();
		}	
		return true;
	}
	public boolean LoadData(){
		
		// Both values are read in packed form straight into the fields; the count is unpacked
		// before it is used as the loop bound.
		inviteListCnt = (short)ClbRms.readShort();
		clearTotalCnt = ClbRms.readInt();
		
		short listCnt = GetInviteListCnt();
		for(int i = 0; i < listCnt; i++){
			// Reuses existing slot objects and allocates only the null slots.
			if(inviteData[i] == null) inviteData[i] = new InviteData();
			inviteData[i].LoadData();
		}
		return true;
	}
	
	/**
	 * Counts the listed invites whose result is still pending (0).
	 */
	public int CheckValidListCnt(){
		int cnt = 0;
		int listCnt = GetInviteListCnt();
		for(int i = 0; i < listCnt; i++){
			if(inviteData[i].GetSuccess() == 0) cnt++;
		}
		return cnt;   
	}
	
	
	public int curSelect;
	public int store_list_pos_y;
	
	public int list_contents_height;
	public int list_start_y;
	/**
	 * Registers one drag area and sets its vertical scroll limits: the list can scroll up by one
	 * row height (142) for each invite beyond five. With 8 invites the minimum offset is -(142*3)
	 * = -426; with five or fewer it is 0.
	 */
	public void TouchSetting(int x, int y){
		TouchScreen.mTouchArea[(TouchScreen.touchArea_count++)].SetTouchDragArea(
				0							
			,	(Graph.lcd_cw - 335) 					//dx
			,	(Graph.lcd_ch - 392)				//dy
			,	670
			,	828	
			,	0		///list_height
			,	0 	///dragX
			,	0 																												//curY
			,	0
			);
		
		TouchScreen.dragTime = 50;
		int listCnt = GetInviteListCnt() - 5;
		if(listCnt < 0) listCnt = 0;

		list_contents_height = 142;
		list_start_y = Graph.lcd_ch - 320;
		TouchScreen.mTouchArea[0].minmax_height.x = -(list_contents_height*listCnt);
		TouchScreen.mTouchArea[0].minmax_height.y = 0;
		
		// Restores a stored scroll offset and then clears it, so the restore happens only once.
		if(store_list_pos_y != 0){
			TouchScreen.mTouchArea[0].touchDragMove.y = TouchScreen.mTouchArea[0].curDrag.y = store_list_pos_y;
			store_list_pos_y = 0;
		}
	}
	
	
	//first tap selects a row, a second tap on the same row opens it
	public boolean TouchClick(int x, int y){
		if(TouchScreen.touchArea_value != 0) return false;
		
		// Rows are list_contents_height apart, with row 0 centred on list_start_y plus the drag
		// offset. With no drag, y = list_start_y + 100 gives (100 + 71) / 142 = 1.
		int touchId = (y - ( list_start_y - (list_contents_height >> 1) + TouchScreen.mTouchArea[0].curDrag.y) ) / list_contents_height;
		
		// A tap outside the listed rows is ignored and keeps the current selection.
		if(touchId >= 0 && touchId < GetInviteListCnt())
		{				
			if(curSelect == touchId){				
				// Returns true only on this second tap, after resetting key state.
				curInviteData = inviteData[curSelect];				
				Applet.KeyPressReset();
				return true;
			}
			else{
				curSelect = touchId;
				Sound.SetEf(Rid.snd_btn_select, 0);
			}
		}
		return false;
	}
	
	/**
	 * Any nonzero key resets key state; key code 17 also plays the out sound.
	 */
	public void InputKey(int key){
		if(key != 0){
			if(Applet.KeyPressCheck(17)){
				Sound.SetEf(Rid.snd_btn_out, 0);
			}
			Applet.KeyPressReset();
		}
	}
	
	/**
	 * Shifts later entries down by copying contents, not references; with three invites and index
	 * 0, the count drops to 2 and entries 1 and 2 are copied into slots 0 and 1, while slot 2
	 * keeps its object with the old contents. A held reference such as curInviteData then shows
	 * the next entry's data. Saves with Applet.SaveFile(11, 0, 0).
	 */
	public boolean DeleteInviteData(int index){
		if(index < 0 || index >= GetInviteListCnt()) return false;
		
		AddInviteListCnt((short)(-1));
		int listCnt = GetInviteListCnt();
		while(index < listCnt){
			inviteData[index].Copy(inviteData[index + 1]);
			index++;
		}
		Applet.SaveFile(11, 0, 0);	
		
		return true;
	}
	
	public boolean AddFreeInviteData(){
		// Picks a kind with ClbUtil.Rand(INVITE_KIND_FREE_MAX) and takes its enemy money, hero
		// money and bet count from the kind tables.
		int kind = ClbUtil.Rand(INVITE_KIND_FREE_MAX);
		int eMoney = INVITE_ENEMY_MONEY[kind];
		int hMoney = INVITE_HERO_MONEY[kind];
		int bat = INVITE_BAT[kind];				
		return AddFreeInviteData(kind, hMoney, eMoney, bat);
	}
	
	public boolean AddFreeInviteData(int kind ,int hMoney,int eMoney,int bat){
		InviteData invite = new InviteData();

		//character range grows in steps of 5, capped at 50
		int charIndex = Applet.GetCDataIndex(0);
		// Takes the value from Applet.GetCDataIndex(0) up to the next multiple of 5 above it: 7
		// gives 10, 10 gives 15 and 0 gives 5. The result is the bound for ClbUtil.Rand below.
		charIndex = (charIndex / 5 + 1) * 5;
		if(charIndex >= CharacterManager.WOMAN_MAXNUM) charIndex = CharacterManager.WOMAN_MAXNUM;
		
		invite.Set(kind,hMoney,eMoney,bat,ClbUtil.Rand(charIndex));
		return AddInviteData(invite);
	}
	
	
	public boolean AddCommerceInviteData(){
		// Draws a kind with ClbUtil.Rand_2 between the free and full kind bounds, then builds the
		// invite the same way as the free path.
		int kind = ClbUtil.Rand_2(INVITE_KIND_FREE_MAX, INVITE_KIND_MAXNUM);
		int eMoney = INVITE_ENEMY_MONEY[kind];
		int hMoney = INVITE_HERO_MONEY[kind];
		int bat = INVITE_BAT[kind];				 
		
		int charIndex = Applet.GetCDataIndex(0);
		charIndex = (charIndex / 5 + 1) * 5;
		if(charIndex >= CharacterManager.WOMAN_MAXNUM) charIndex = CharacterManager.WOMAN_MAXNUM;
		InviteData invite = new InviteData();
		invite.Set(kind,hMoney,eMoney,bat,ClbUtil.Rand(charIndex));		
		return AddInviteData(invite);
	}
	
	/**
	 * Appends the given object itself at the end of the list and does not save. Returns false,
	 * changing nothing, when all INVITE_LIST_MAXNUM slots are in use.
	 */
	public boolean AddInviteData(InviteData data){
		if(GetInviteListCnt() >= INVITE_LIST_MAXNUM) return false;
		short addIndex = GetInviteListCnt();
		inviteData[addIndex] = data;
		AddInviteListCnt((short)1);
				
		return true;
	}
	
	public int Update(){

		return 0;

	}

}
