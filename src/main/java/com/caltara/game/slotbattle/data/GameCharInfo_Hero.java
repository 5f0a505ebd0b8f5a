/*
 * Holds the hero player's saved state: currencies, settings, current hero, unlocked heroes,
 * per-stage solo money and all-in counts, stage markers, compensation and money records. Most of
 * it is kept packed and reached through getter and setter pairs that unpack and pack with
 * Applet.testValue. SaveData and LoadData stream the same fields in one fixed order, which is the
 * record format. The Add methods for gold, chips and tickets start change ticks that each Update
 * call counts down, raising resourceUpdate_tick when a gold or chip countdown ends. ApplyHeroSkill
 * rebuilds heroSkill from the current hero.
 */
package com.caltara.game.slotbattle.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.lib.ClbRms;
import com.caltara.game.slotbattle.lib.ClbUtil;

//캐릭터 정보
public class GameCharInfo_Hero extends GameCharInfo {
	/**
	 * These fields, and the arrays below, hold the packed form: other code must use the getters
	 * and setters, while SaveData, LoadData and copy move the packed form as is.
	 */
	private int goldCnt;
	private int ticketCnt;
	private int playClrCnt;
	private short adView;
	private byte msgRecieve;
	private byte pushRecieve;
	
	private long battleMoney;
	private byte curHero;
	/**
	 * One slot per hero, matching the HERO_MAXNUM bound in CountHeroOpenAll and ApplyHeroSkill.
	 */
	private byte heroOpenCheck[] = new byte[CharacterManager.HERO_MAXNUM];
	/**
	 * Fifty slots, indexed by the caller; AddSoloMoney caps each slot at 100000000.
	 */
	private long soloMoney[] = new long[50];
	private byte soloAllinCnt[] = new byte[50];
	
	private short challengeStageIndex;
	private short lastSoloStage;
	private short lastEventStage;
	private short compensationKind;
	private int compensationValue;
	private int compensationParam;
	private int curStageStory;
	
	private long big_today;		//오늘의 최고 기록(총금액)
	private long big_best;		//리더보드 최고기록(총금액)
	private long money_total;	//멤버쉽 점수 
	private int mission_total;	//슬롯횟수(배팅횟수)
	
	/**
	 * Derived only by ApplyHeroSkill, which clears all three slots first; SaveData, LoadData and
	 * copy leave it out.
	 */
	private  byte heroSkill[] = new byte[3];//0:cancel bet 1: cut 2: reroll
	//리소스 정보 변경 체크
	public int gold_change_tick;
	public int chip_change_tick;
	public int ticket_change_tick;
	public int resourceUpdate_tick;
	
	/**
	 * Sets new-player defaults, including 5 tickets, 3 play clears, ad view and both receive flags
	 * on, level 1, and all records zero.
	 */
	public void Initialize() {
		SetGoldCnt(0);
		SetTicketCnt(5);
		SetPlayClrCnt(3);
		SetAdView((short) 1);
		SetMoneyCount(0);
		SetRefillMoneyCount(0);
		SetAllinCnt((short) 0);
		
		SetMsgRecieve((byte) 1);
		SetPushRecieve((byte) 1);
		SetBattleMoney(0);
		
		SetCurHero((byte) 0);
		// The whole unlock array is cleared before hero 0 is marked open, so only hero 0 starts
		// unlocked; SetHeroOpenCheck also calls Applet.works.UpdateResult(3) here.
		ClbUtil.PackCipherArrayMemset(Applet.testValue, heroOpenCheck, 0,(byte) 0, heroOpenCheck.length);

		SetHeroOpenCheck(0, (byte) 1);
		ClbUtil.PackCipherLongArrayMemset(Applet.testValue, soloMoney, 0,0, soloMoney.length);
		ClbUtil.PackCipherArrayMemset(Applet.testValue, soloAllinCnt, 0,(byte) 0, soloAllinCnt.length);
		
		// Stage markers start at -1.
		SetChallengeStageindex((short) -1);
		SetLastSoloStage((short) -1);
		SetLastEventStage((short) -1);
		// Passing false clears compensation on CharacterManager.defaultHeroData without saving
		// during initialization.
		ResetCompensation(false);
	
		SetCurStageStory(0);
		
		m_win = 0;
		m_loss = 0;
		m_Level = 1;
		m_AddMoney = 0;
		SetBigToday(0);
		SetBigBest(0);
		SetMoneyTotal(0);
		SetMissionTotal(0);
	}
	
	@Override
	public void Init(long t_start, boolean bResetWinLoss) {
		if(bResetWinLoss)
		{
			m_win = 0;
			m_loss = 0;
		}			
		SetMoneyCount(t_start);
	}
	
	@Override
	public void Set(int updateKind,int value1,int value2, long value3)
	{
		if(updateKind == 1)
		{
			m_win++;
			m_AddMoney = value3;
		}
		else
		{
			m_loss++;
			m_AddMoney = -value3;
		}
	}


	@Override
	public int SaveData() {
		ClbRms.writeInt(goldCnt);
		ClbRms.writeInt(ticketCnt);
		ClbRms.writeInt(playClrCnt);
		ClbRms.writeShort(adView);
		
		ClbRms.writeLong(m_money);
		ClbRms.writeLong(m_refillMoney);
		ClbRms.writeShort(m_AllInCnt);
		
		ClbRms.writeByte(msgRecieve);
		ClbRms.writeByte(pushRecieve);
		ClbRms.writeLong(battleMoney);
		
		ClbRms.writeByte(curHero);
		ClbRms.writeByteArray(heroOpenCheck, 0, heroOpenCheck.length);
		ClbRms.writeLongArray(soloMoney, 0, soloMoney.length);
		ClbRms.writeByteArray(soloAllinCnt, 0, soloAllinCnt.length);
		ClbRms.writeShort(challengeStageIndex);
		ClbRms.writeShort(lastSoloStage);
		ClbRms.writeShort(lastEventStage);
		ClbRms.writeShort(compensationKind);
		ClbRms.writeInt(compensationValue);
		ClbRms.writeInt(compensationParam);
		
		ClbRms.writeInt(m_win);
		ClbRms.writeInt(m_loss);
		ClbRms.writeShort(m_Level);
		ClbRms.writeLong(m_AddMoney);
		ClbRms.writeLong(big_today);
		ClbRms.writeLong(big_best);
		ClbRms.writeLong(money_total);
		ClbRms.writeInt(mission_total);
		// written last, so a record saved without it still loads every field above
		ClbRms.writeInt(curStageStory);
		
		return 1;
	}

	@Override
	public int LoadData() {
		goldCnt = ClbRms.readInt();
		ticketCnt = ClbRms.readInt();
		playClrCnt = ClbRms.readInt();
		adView = (short) ClbRms.readShort();
			
		m_money = ClbRms.readLong();
		m_refillMoney= ClbRms.readLong();
		m_AllInCnt  = (short)ClbRms.readShort();

		msgRecieve = (byte) ClbRms.readByte();
		pushRecieve = (byte) ClbRms.readByte();
		battleMoney = ClbRms.readLong();
		curHero = (byte) ClbRms.readByte();
		ClbRms.readByteArray(heroOpenCheck, 0, heroOpenCheck.length);
		ClbRms.readLongArray(soloMoney, 0, soloMoney.length);
		ClbRms.readByteArray(soloAllinCnt, 0, soloAllinCnt.length);
		challengeStageIndex = (short) ClbRms.readShort();
		lastSoloStage = (short) ClbRms.readShort();
		lastEventStage = (short) ClbRms.readShort();
		compensationKind = (short) ClbRms.readShort();
		compensationValue = ClbRms.readInt();
		compensationParam = ClbRms.readInt();
		m_win = ClbRms.readInt();
		m_loss = ClbRms.readInt();
		m_Level = (short)ClbRms.readShort();

		m_AddMoney = ClbRms.readLong();
		big_today= ClbRms.readLong();
		big_best= ClbRms.readLong();
		money_total= ClbRms.readLong();
		mission_total= ClbRms.readInt();
		curStageStory= ClbRms.readInt();

		// A stored money value that unpacks as negative is reset to 0; a packed field equal to 0
		// is left as loaded.
		if(m_money != 0 && GetMoneyCount() < 0)
		{
			SetMoneyCount(0);
		}
		
		return 1;
	}

	@Override
	public void copy(GameCharInfo info) {
		
		GameCharInfo_Hero self = (GameCharInfo_Hero) info;
		this.m_money= self.m_money;
		this.m_refillMoney= self.m_refillMoney;
		this.m_AllInCnt= self.m_AllInCnt;

		this.goldCnt = self.goldCnt;
		this.ticketCnt = self.ticketCnt;
		this.playClrCnt = self.playClrCnt;
		this.adView = self.adView;
		
		this.msgRecieve = self.msgRecieve;
		this.pushRecieve = self.pushRecieve;
		this.battleMoney = self.battleMoney;
		this.curHero = self.curHero;
		ClbUtil.memcpy(self.heroOpenCheck, 0, this.heroOpenCheck, 0, this.heroOpenCheck.length);
		ClbUtil.memcpy(self.soloMoney, 0, this.soloMoney, 0, this.soloMoney.length);
		ClbUtil.memcpy(self.soloAllinCnt, 0, this.soloAllinCnt, 0, this.soloAllinCnt.length);
		this.challengeStageIndex = self.challengeStageIndex;
		this.lastSoloStage = self.lastSoloStage;
		this.lastEventStage = self.lastEventStage;
		this.compensationKind= self.compensationKind;
		this.compensationValue= self.compensationValue;
		this.compensationParam= self.compensationParam;
		this.curStageStory= self.curStageStory;
		
		this.m_win = self.m_win;
		this.m_loss = self.m_loss;
		this.m_Level = self.m_Level;
		this.m_AddMoney = self.m_AddMoney;
		
		this.big_today = self.big_today;
		this.big_best = self.big_best;
		this.money_total = self.money_total;
		this.mission_total = self.mission_total;
	}
	public void InitToday() {
		SetBigToday(0);
	}
	/**
	 * Raises today's and the best record when beaten and always adds to the total, e.g. today 300,
	 * best 800, money 500 gives today 500, best 800 and a total 500 higher.
	 */
	public void CheckSlotBestMoney(long money) {
		if (money > GetBigToday()) {
			SetBigToday(money);
		}
		if (money > GetBigBest())
			SetBigBest(money);
		AddMoneyTotal(money);
	}
	
	public void AddSlotMission(int count) {
		AddMissionTotal(count);
	}

	/**
	 * Counts only entries equal to 1.
	 */
	public int CountHeroOpenAll() {
		int cnt = 0;
		for(int i = 0; i < CharacterManager.HERO_MAXNUM; i++)
		{
			if(GetHeroOpenCheck(i) == 1)
				cnt++;
		}
		return cnt;
	}
	   
	public int GetGoldCnt()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, goldCnt);
	}
	public void SetGoldCnt(int cnt)
	{
		 goldCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt);
	}
	/**
	 * Clamps at 0 with no upper limit, e.g. 10 plus -25 stores 0.
	 */
	public void AddGoldCnt(int cnt)
	{
		int dat = GetGoldCnt() + cnt; 
		if(dat<0)
			dat = 0;
		SetGoldCnt(dat);
		// The tick starts a 15-frame countdown in Update; Sound.SetEf(Rid.snd_eff_coin_crash) plays on every call,
		// even when cnt is 0.
		gold_change_tick = 15;
		Sound.SetEf(Rid.snd_eff_coin_crash);
	}
	public int GetTicketCnt()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, ticketCnt);
	}
	public void SetTicketCnt(int cnt)
	{
		ticketCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt);
	}
	/**
	 * Clamps at 0 like AddGoldCnt but plays no sound.
	 */
	public void AddTicketCnt(int cnt)
	{
		int dat = GetTicketCnt() + cnt; 
		if(dat<0)
			dat = 0;
		SetTicketCnt(dat);
		// A drop sets +15 and a gain or zero change sets -15; Update moves either toward 0, so for
		// 15 calls the sign shows the direction of the last change.
		ticket_change_tick = cnt < 0 ? 15: -15;
	}
	public int GetPlayClrCnt()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, playClrCnt);
	}
	public void SetPlayClrCnt(int cnt)
	{
		playClrCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt);
	}
	public void AddPlayClrCnt(int cnt)
	{
		int dat = GetPlayClrCnt() + cnt; 
		if(dat<0)
			dat = 0;
		SetPlayClrCnt(dat);
	}
	public short GetAdView()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, adView);
	}
	public void SetAdView(short adv)
	{
		adView = ClbUtil.PackValueCipher(Applet.testValue, adv);
	}
	/**
	 * AddMoney's result is ignored, so the chip tick starts even when the add overflowed and money
	 * was left unchanged.
	 */
	public void AddMoneyCnt(long cnt)
	{
		AddMoney( cnt);
		chip_change_tick = 15;
	}
	
	public byte GetMsgRecieve()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, msgRecieve);
	}
	public void SetMsgRecieve(byte dat)
	{
		msgRecieve = ClbUtil.PackValueCipher(Applet.testValue, dat);
	}	
	public byte GetPushRecieve()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, pushRecieve);
	}
	public void SetPushRecieve(byte dat)
	{
		pushRecieve = ClbUtil.PackValueCipher(Applet.testValue, dat);
	}
	public long GetBattleMoney()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, battleMoney);
	}
	public void SetBattleMoney(long money)
	{
		battleMoney = ClbUtil.PackValueCipher(Applet.testValue, money);
	}
	/**
	 * Clamps at 0 with no upper cap, unlike AddMoney.
	 */
	public void AddBattleMoney(long money)
	{
		long dat = GetBattleMoney()+money; 
		if(dat<0)
			dat= 0;
		SetBattleMoney(dat);
	}
	
	public byte GetHeroOpenCheck(int id)
	{
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, heroOpenCheck, id);
	}	
	/**
	 * UpdateResult(3) runs on every call, whatever the value set.
	 */
	public void SetHeroOpenCheck(int id,byte isOpen)
	{
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, heroOpenCheck, id, isOpen);
		Applet.works.UpdateResult(3);
	}


	public byte GetCurHero()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curHero);
	}
	public void SetCurHero(byte dat)
	{
		curHero = ClbUtil.PackValueCipher(Applet.testValue, dat);
	}
	
	public short GetChallengeStageindex()
	{
		
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, challengeStageIndex);
	}
	public void SetChallengeStageindex(short dat)
	{
		challengeStageIndex = ClbUtil.PackValueCipher(Applet.testValue, dat);
	}
	public short GetLastSoloStage()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, lastSoloStage);
	}
	public void SetLastSoloStage(short dat)
	{
		lastSoloStage = ClbUtil.PackValueCipher(Applet.testValue, dat);
	}

	public short GetLastEventStage()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, lastEventStage);
	}
	public void SetLastEventStage(short dat)
	{
		lastEventStage = ClbUtil.PackValueCipher(Applet.testValue, dat);
	}
	public int GetCurStageStory()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curStageStory);
	}
	public void SetCurStageStory(int dat)
	{
		curStageStory = ClbUtil.PackValueCipher(Applet.testValue, dat);
	}
	
	public short GetCompensationKind()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, compensationKind);
	}
	public void SetCompensationKind(short kind)
	{
		compensationKind=ClbUtil.PackValueCipher(Applet.testValue, kind);
	}
	public int GetCompensationValue()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, compensationValue);
	}
	public void SetCompensationValue(int value)
	{
		compensationValue=ClbUtil.PackValueCipher(Applet.testValue, value);
	}	
	public int GetCompensationParam()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, compensationParam);
	}
	public void SetCompensationParam(int value)
	{
		compensationParam = ClbUtil.PackValueCipher(Applet.testValue, value);
	}	
	public long GetBigToday() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, big_today);
	}

	public void SetBigToday(long cnt) {
		big_today = ClbUtil.PackValueCipher(Applet.testValue, cnt);
	}

	public void AddBigToday(long cnt) {
		long dat = GetBigToday() + cnt;
		if (dat < 0)
			dat = 0;
		SetBigToday(dat);
	}

	public long GetBigBest() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, big_best);
	}

	public void SetBigBest(long cnt) {
		big_best = ClbUtil.PackValueCipher(Applet.testValue, cnt);
	}

	public void AddBigBest(long cnt) {
		long dat = GetBigBest() + cnt;
		if (dat < 0)
			dat = 0;
		SetBigBest(dat);
	}
	public long GetMoneyTotal() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, money_total);
	}
	public void SetMoneyTotal(long cnt) {
		money_total = ClbUtil.PackValueCipher(Applet.testValue, cnt);
	}
	public void AddMoneyTotal(long cnt) {
		long dat = GetMoneyTotal() + cnt;
		if (dat < 0)
			dat = 0;
		SetMoneyTotal(dat);
	}
	
	public int GetMissionTotal() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, mission_total);
	}

	public void SetMissionTotal(int cnt) {
		mission_total = ClbUtil.PackValueCipher(Applet.testValue, cnt);
	}
	public void AddMissionTotal(int cnt) {
		int dat = GetMissionTotal() + cnt;
		if (dat < 0)
			dat = 0;
		SetMissionTotal(dat);
	}

	public byte GetSoloAllinCnt(int index)
	{
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, soloAllinCnt,index);
	}	
	public void SetSoloAllinCnt(int index,byte count)
	{
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, soloAllinCnt,index, count);
	}
	/**
	 * The sum is narrowed to byte with no clamp, so 127 plus 1 stores -128.
	 */
	public void AddSoloAllinCnt(int index,byte add)
	{	
		SetSoloAllinCnt(index,(byte) (GetSoloAllinCnt(index)+add));
	}

	public long GetSoloMoney(int index)
	{
		return ClbUtil.GetUnpackCipherByLongArrayIndex(Applet.testValue, soloMoney, index);
	}
	public void SetSoloMoney(int index,long dat)
	{
		ClbUtil.SetPackCipherByLongArrayIndex(Applet.testValue, soloMoney, index, dat);
	}
	/**
	 * Same rules as AddMoney with a cap of 100000000, e.g. 99999000 plus 5000 stores 100000000 and
	 * returns true, 300 plus -500 stores 0 and returns false.
	 */
	public boolean AddSoloMoney(int index,long money)
	{
		long check = GetSoloMoney(index)+money; 
		if(money>=0&&check<0)
			return true;
		if(check>100000000)
			check = 100000000;
		else if(check<=0)
			check = 0;
		SetSoloMoney(index,check);
		return (check>0);
	}
	
	public byte GetHeroSkill(int id)
	{
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, heroSkill, id);
	}	
	public void SetHeroSkill(int id,byte isOpen)
	{
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, heroSkill, id, isOpen);
	}
	/**
	 * Sets kind, value and parameter to -1 on CharacterManager.defaultHeroData, then saves through
	 * Applet.SaveFile(3,0,0) only when bSave is true.
	 */
	public void ResetCompensation(boolean bSave)
	{
		CharacterManager.defaultHeroData.SetCompensationKind((short)-1);
		CharacterManager.defaultHeroData.SetCompensationValue(-1);
		CharacterManager.defaultHeroData.SetCompensationParam(-1);
		if(bSave)
			Applet.SaveFile(3,0,0);
	}
	/**
	 * Expected once per frame: gold and chip ticks count down, and the call that reaches 0 sets
	 * resourceUpdate_tick to 5, which this class never lowers.
	 */
	public void Update()
	{
		if(gold_change_tick > 0)
		{
			gold_change_tick--;
			if(gold_change_tick == 0)
				resourceUpdate_tick =5;
		}
		
		if(chip_change_tick > 0)
		{
			chip_change_tick--;
			if(chip_change_tick == 0)
				resourceUpdate_tick =5;
		}
		// Ticket ticks move toward zero from either sign and never trigger resourceUpdate_tick.
		if(ticket_change_tick != 0)
		{
			if(ticket_change_tick > 0)
				ticket_change_tick--;
			else
				ticket_change_tick++;
		}
	}

	/**
	 * Uses the unpacked current hero id.
	 */
	public boolean ApplyHeroSkill()
	{
		int curHeroId = GetCurHero(); 
		return ApplyHeroSkill(curHeroId);
	}
	
	/**
	 * Clears every skill slot first, so a failed call still leaves no skills; slots use the order
	 * cancel bet, cut, reroll.
	 */
	public boolean ApplyHeroSkill(int curHeroId)
	{
		ClbUtil.PackCipherArrayMemset(Applet.testValue, heroSkill, 0, (byte)0,heroSkill.length);
		// Hero 0 and ids at or above HERO_MAXNUM return false with no skills.
		if(curHeroId <1 || curHeroId >= CharacterManager.HERO_MAXNUM)
			return false;

       // Heroes 1 to 3 get two skills each, 4 to 6 one each; any other id in range returns true
       // with all slots clear.
       switch (curHeroId) {
		   case 1:
			   SetHeroSkill(0, (byte) 1);
			   SetHeroSkill(1, (byte) 1);
			   break;
		   case 2:
			   SetHeroSkill(0, (byte) 1);
			   SetHeroSkill(2, (byte) 1);
			   break;
		   case 3:
			   SetHeroSkill(1, (byte) 1);
			   SetHeroSkill(2, (byte) 1);
			   break;
		   case 4:
			   SetHeroSkill(0, (byte) 1);
			   break;
		   case 5:
			   SetHeroSkill(1, (byte) 1);
			   break;
		   case 6:
			   SetHeroSkill(2, (byte) 1);
			   break;
	   }

		return true;
	}
}
