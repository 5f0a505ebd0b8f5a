/*
 * Payment record that writes its order, code, kindName, count, money and date to ClbRms in that
 * fixed order and returns 1.
 */
package com.caltara.game.slotbattle.data;

import com.caltara.game.slotbattle.lib.ClbRms;

public class PayChargingData
{
	private int order;
	private byte code;
	private byte kindName;
	private int cnt;
	private int money;
	private long date;    
	
	
	public int SaveData(){
		ClbRms.writeInt(order);
		ClbRms.writeByte(code);
		ClbRms.writeByte(kindName);
		ClbRms.writeInt(cnt);
		ClbRms.writeInt(money);		
		ClbRms.writeLong(date);
		return 1;
	}
}
