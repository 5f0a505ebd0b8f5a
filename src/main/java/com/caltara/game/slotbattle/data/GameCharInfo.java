/*
 * Abstract base for a character's money, refill money and all-in count, each stored only in packed
 * form and passed through ClbUtil's pack and unpack calls with Applet.testValue on every get and
 * set. The win, loss, level and last-change fields are plain. Subclasses supply loading, saving,
 * reset and copying.
 */
package com.caltara.game.slotbattle.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.lib.ClbUtil;

public abstract class GameCharInfo
{	
	protected long m_money;
	protected long m_refillMoney;
	public int m_loss;
	public int m_win;
	public long m_AddMoney;
	public short m_Level;
	protected short m_AllInCnt;
	
	public abstract void Set(int updateKind,int value1,int value2, long value3);
	public abstract void Init(long t_start,boolean bResetWinLoss);

	public abstract int LoadData();
	public abstract int SaveData();
	public abstract void Initialize();
	public abstract void copy(GameCharInfo src);
	
	public boolean HasMoney()
	{
		return GetMoneyCount() > 0;
	}
	
	public long GetMoneyCount()
	{
		return (long)ClbUtil.GetUnpackValueCipher(Applet.testValue, m_money);
	}
	
	public void SetMoneyCount(long count)
	{
		m_money = ClbUtil.PackValueCipher(Applet.testValue, count);
	}
		
	/**
	 * Returns true unchanged when a non-negative add wraps past Long.MAX_VALUE; otherwise it
	 * clamps to 0..7999999999999999999 and reports whether money remains, e.g. 100 plus -150
	 * stores 0 and returns false.
	 */
	public boolean AddMoney(long moneyCount)
	{
		long check = GetMoneyCount()+moneyCount; 
		if(moneyCount>=0&&check<0)
			return true;
		if(check>7999999999999999999L)
			check =  7999999999999999999L;
		else if(check<=0)
			check = 0;

		SetMoneyCount(check);
		return (check>0);
	}

	public short GetAllinCnt()
	{
		return (short)ClbUtil.GetUnpackValueCipher(Applet.testValue, m_AllInCnt);
	}
	
	public void SetAllinCnt(short count)
	{
		m_AllInCnt = ClbUtil.PackValueCipher(Applet.testValue, count);
	}
		
	/**
	 * The sum is narrowed to short with no clamp, so 32767 plus 1 stores -32768.
	 */
	public void AddAllinCnt(int count)
	{
		SetAllinCnt((short) (GetAllinCnt() + count));
	}
	//리필금액을 얻는다.
	public long GetRefillMoneyCount()
	{	
		return (long)ClbUtil.GetUnpackValueCipher(Applet.testValue, m_refillMoney);
	}
	public void SetRefillMoneyCount(long count)
	{
		m_refillMoney = ClbUtil.PackValueCipher(Applet.testValue, count);

	}
	


}
