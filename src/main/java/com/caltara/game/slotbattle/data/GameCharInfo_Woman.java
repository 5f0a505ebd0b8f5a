/*
 * Holds one opponent's persistent record: money, refill money, all-in count, wins and losses,
 * level, the last round's signed money change, an all-in date and a packed bikini step. Initialize
 * zeroes the record and sets the level to 1. Init gives a new starting stake, and Set records one
 * round's result. SaveData and LoadData stream the fields through ClbRms in one fixed order that
 * must match on both sides, and copy duplicates another opponent's record field by field.
 */
package com.caltara.game.slotbattle.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.lib.ClbRms;
import com.caltara.game.slotbattle.lib.ClbUtil;

//상대 캐릭터 정보 (opponent info, file kind 4 per character)
public class GameCharInfo_Woman extends GameCharInfo {
	public short allin_year;
	public byte allin_month;
	public byte allin_day;
	private byte bikiniStep;

	@Override
	public void Initialize() {
		SetMoneyCount(0);
		SetRefillMoneyCount(0);
		SetAllinCnt((short) 0);
		m_win = 0;
		m_loss = 0;
		m_Level = 1;
		m_AddMoney = 0;
		allin_year = 0;
		allin_month = 0;
		allin_day = 0;
		SetBikiniStep((byte) 0);
	}

	@Override
	public void Init(long t_start, boolean bResetWinLoss) {
		// Only the stake is always replaced, so a restarted stake can keep the running win/loss
		// score when bResetWinLoss is false.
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
		// Any updateKind other than 1 counts as a loss; m_AddMoney keeps the signed change, e.g.
		// value3 500 gives +500 on a win and -500 on a loss.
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

	// same order as SavedGameData's character list
	@Override
	public int SaveData() {
		ClbRms.writeLong(m_money);
		ClbRms.writeLong(m_refillMoney);
		ClbRms.writeShort(m_AllInCnt);
		ClbRms.writeInt(m_win);
		ClbRms.writeInt(m_loss);
		ClbRms.writeShort(m_Level);
		ClbRms.writeLong(m_AddMoney);
		ClbRms.writeShort(allin_year);
		ClbRms.writeByte(allin_month);
		ClbRms.writeByte(allin_day);
		// bikiniStep is written in its packed form and read back into the field as is, without
		// SetBikiniStep, so the packing survives a save and load unchanged.
		ClbRms.writeByte(bikiniStep);
		return 1;
	}

	@Override
	public int LoadData() {
		m_money = ClbRms.readLong();
		m_refillMoney = ClbRms.readLong();
		m_AllInCnt = (short) ClbRms.readShort();
		m_win = ClbRms.readInt();
		m_loss = ClbRms.readInt();
		m_Level = (short) ClbRms.readShort();
		m_AddMoney = ClbRms.readLong();
		allin_year = (short) ClbRms.readShort();
		allin_month = (byte) ClbRms.readByte();
		allin_day = (byte) ClbRms.readByte();
		bikiniStep = (byte) ClbRms.readByte();
		// The raw m_money field and the count read through GetMoneyCount are compared: when the
		// raw field is nonzero but the read count is negative, the count is set to 0.
		if(m_money != 0 && GetMoneyCount() < 0)
			SetMoneyCount(0);
		return 1;
	}

	@Override
	public void copy(GameCharInfo info) {
		// The cast requires info to be a GameCharInfo_Woman; any other GameCharInfo throws
		// ClassCastException.
		GameCharInfo_Woman self = (GameCharInfo_Woman) info;
		this.m_money = self.m_money;
		this.m_refillMoney = self.m_refillMoney;
		this.m_AllInCnt = self.m_AllInCnt;
		this.m_win = self.m_win;
		this.m_loss = self.m_loss;
		this.m_Level = self.m_Level;
		this.m_AddMoney = self.m_AddMoney;
		this.allin_year = self.allin_year;
		this.allin_month = self.allin_month;
		this.allin_day = self.allin_day;
		this.bikiniStep = self.bikiniStep;
	}

	public byte GetBikiniStep() {
		// The field holds the value packed with Applet.testValue, so reads and writes must go
		// through this pair of methods.
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, bikiniStep);
	}

	public void SetBikiniStep(byte step) {
		bikiniStep = ClbUtil.PackValueCipher(Applet.testValue, step);
	}
}
