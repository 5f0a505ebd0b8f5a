/*
 * One friend invite entry: a name, an icon and a time kept in packed form through ClbUtil's cipher
 * helpers keyed by Applet.testValue. SaveData and LoadData write and read the time, then the name
 * length and bytes, through ClbRms in the same order. The icon is not stored.
 */
package com.caltara.game.slotbattle.canvas.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.lib.ClbRms;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.myImage;

public class FreindInviteData {
	
	private long	time;
	
	public long GetTime()		{ return ClbUtil.GetUnpackValueCipher( Applet.testValue, time ); }
	public void SetTime( long t )		{ time = ClbUtil.PackValueCipher( Applet.testValue, t ); }
	
	public String name;
	public myImage icon;	//プロフィールアイコン
	
	public void Set( String name, long time, myImage icon ){
		this.SetTime( 0 );
		this.name = name;
		this.icon = icon;
	}
	
	public void SaveData(){
		// The packed value is written as it is, so LoadData restores it into time directly without
		// unpacking.
		ClbRms.writeLong( time );
		
		byte[] nameArray = name.getBytes();
		// Length is written as a short, as UserData does, so a name must stay under 32768 bytes.
		ClbRms.writeShort( (short)nameArray.length );
		ClbRms.writeByteArray( nameArray, 0, nameArray.length );
	}
	public void LoadData(){
		time = ClbRms.readLong();
		
		int nameLength = ClbRms.readShort();
		byte[] nameBuff = new byte[ nameLength ];
		ClbRms.readByteArray( nameBuff, 0, nameBuff.length );
		name = new String( nameBuff );
	}
	public void Copy( FreindInviteData data ){
		time = data.time;
		// The raw packed time is copied, while name and icon end up as shared references.
		name = data.name;
		icon = data.icon;
	}

}
