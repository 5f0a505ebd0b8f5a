/*
 * Holds a user record. The device type, version, registration, login and logout times and unique
 * number are kept packed through ClbUtil.PackValueCipher with Applet.testValue. It also holds id,
 * nickname, push id and language strings. SaveData and LoadData move the packed numbers unchanged
 * and the strings with length prefixes, in one fixed order that both methods must keep in step.
 */
package com.caltara.game.slotbattle.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.lib.ClbRms;
import com.caltara.game.slotbattle.lib.ClbUtil;

public class UserData
{
	private byte deviceType; 
	private short version;
	private long regInitDate;
	private long loginLast;
	private long logoutLast;
	private long uniqueNum;
	
	public String id;
	public String nickName;
	public String pushId;
	public String lang;
	
	/**
	 * The strings are set to empty, not null, because SaveData calls getBytes on each of them.
	 */
	public void initialize(){
		SetDeviceType((byte)0);
		SetVersion((short)0);
		SetRegInitDate(0);
		SetLoginLast(0);
		SetLogoutLast(0);
		SetUniqueNum(0);
		id = "";
		nickName = "";
		pushId = "";
		lang = "";
	}
	
	//strings are stored as a short length followed by the raw bytes
	public int SaveData(){
		ClbRms.writeByte(deviceType);
		ClbRms.writeShort(version);
		ClbRms.writeLong(regInitDate);
		ClbRms.writeLong(loginLast);
		ClbRms.writeLong(logoutLast);
		ClbRms.writeLong(uniqueNum);

		int len = 0;

		// getBytes encodes with the platform default charset and LoadData decodes with the default
		// too, so text reads back the same only where both defaults match. Each encoded length
		// must fit in a short.
		byte []data = id.getBytes();
		len = data.length;
		ClbRms.writeShort((short)len);
		ClbRms.writeByteArray(data, 0, len);
		
		data = nickName.getBytes();
		len = data.length;
		ClbRms.writeShort((short)len);
		ClbRms.writeByteArray(data, 0, len);
		
		data = pushId.getBytes();
		len = data.length;
		ClbRms.writeShort((short)len);
		ClbRms.writeByteArray(data, 0, len);
		
		data = lang.getBytes();
		len = data.length;
		ClbRms.writeShort((short)len);
		ClbRms.writeByteArray(data, 0, len);
		
		return 1;
	}
	
	/**
	 * Reads in exactly the order SaveData writes. Each string's short length prefix sizes its
	 * buffer, and a zero length yields an empty string.
	 */
	public int LoadData(){
		deviceType = (byte)ClbRms.readByte();
		version = (short)ClbRms.readShort();
		regInitDate = ClbRms.readLong();
		loginLast = ClbRms.readLong();
		logoutLast = ClbRms.readLong();
		uniqueNum = ClbRms.readLong();
		
		int len;

		len = ClbRms.readShort();
		byte []data = new byte[len];
		ClbRms.readByteArray(data, 0, len);
		id = new String(data);
				
		len = ClbRms.readShort();
		data = new byte[len];
		ClbRms.readByteArray(data, 0, len);
		nickName = new String(data);

		len = ClbRms.readShort();
		data = new byte[len];
		ClbRms.readByteArray(data, 0, len);
		pushId = new String(data);
		
		len = ClbRms.readShort();
		data = new byte[len];
		ClbRms.readByteArray(data, 0, len);
		lang = new String(data);

		return 1;
	}
	
	
	//----------------------------------------------------------------------------------------------------
	
	public byte GetDeviceType(){
		// Each getter unpacks and each setter packs with the current Applet.testValue, so values
		// restored by LoadData are decoded with whatever key is set when they are read.
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, deviceType);
	}
	
	public void SetDeviceType(byte deviceType){
		this.deviceType = ClbUtil.PackValueCipher(Applet.testValue, deviceType);
	}
	
	public short GetVersion(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, version);
	}
	
	public void SetVersion(short version){
		this.version = ClbUtil.PackValueCipher(Applet.testValue, version);
	}
	
	public long GetRegInitDate(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, regInitDate);
	}
	
	public void SetRegInitDate(long regInitDate){
		this.regInitDate = ClbUtil.PackValueCipher(Applet.testValue, regInitDate);
	}
	
	public long GetLoginLast(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, loginLast);
	}
	
	public void SetLoginLast(long loginLast){
		this.loginLast = ClbUtil.PackValueCipher(Applet.testValue, loginLast);
	}
	
	public long GetLogoutLast(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, logoutLast);
	}
	
	public void SetLogoutLast(long logoutLast){
		this.logoutLast = ClbUtil.PackValueCipher(Applet.testValue, logoutLast);
	}
	
	public long GetUniqueNum(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, uniqueNum);
	}
	
	public void SetUniqueNum(long uniqueNum){
		this.uniqueNum = ClbUtil.PackValueCipher(Applet.testValue, uniqueNum);
	}
	
}
