/*
 * Holds up to 200 invite entries in a fixed array, with the count packed by the same cipher
 * helpers, and lays out a draggable list whose cells mark an entry as invited when tapped.
 * SaveData writes the count and then each entry, and LoadData reads them back in that order.
 * LoadData needs the entries to already exist in data, since the constructor only allocates the
 * array. TouchSetting has to run before TouchClick, because clicks read list_start_y and touch
 * area 0's drag offset, which are set there.
 */
package com.caltara.game.slotbattle.canvas.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.lib.ClbRms;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.myImage;

public class Freind_Invite {

	public static final int LIST_MAXNUM = 200;
	
	private short	listCnt;
	public int curSelect;
	public FreindInviteData[]	data;
	public Freind_Invite(){
		data = new FreindInviteData[ LIST_MAXNUM ];
	}
	public short GetListCnt()			{ return ClbUtil.GetUnpackValueCipher( Applet.testValue, listCnt ); }
	public void SetListCnt( short cnt )			{ listCnt = ClbUtil.PackValueCipher( Applet.testValue, cnt ); }

	
	public void Initialize(){
		SetListCnt( (short)0 );
	}
	public void Init(){
		list_start_y		= 0;
		store_list_pos_y	= 0;
	}
	public int SaveData(){
		final short size = GetListCnt();
		
		// The packed listCnt is written raw while the unpacked size bounds the loop; LoadData
		// mirrors this by storing the read value raw and unpacking it for its loop.
		ClbRms.writeShort( listCnt );
		for( int i = 0; i < size; i++ )
			data[ i ].SaveData();
		
		return 1;
	}
	public int LoadData(){
		listCnt = (short)ClbRms.readShort();
		
		final short size = GetListCnt();
		for( int i = 0; i < size; i++ )
			data[ i ].LoadData();
		
		return 1;
	}
	
	public int CheckInviteFriend( int listIndex ){
	
		if ( listIndex < 0 )
			return 0;
		if ( listIndex >= this.GetListCnt() )
			return 0;
			
		// A valid index gets the current time in milliseconds stored in packed form and returns 1.
		data[ listIndex ].SetTime( ClbUtil.CurrentTimeMs() );
		
		return 1;
	}
	public boolean SetInvites( FreindInviteData[] invites ){
		if ( invites == null )
			return false;
		// Null slots are skipped, so entries are packed to the front and the count becomes the
		// number of non-null ones. For example, [a, null, b] gives data[0]=a, data[1]=b and a
		// count of 2.
		int index = 0;
		for ( int i = 0; i < invites.length; i++ ){
			if ( invites[i] == null )
				continue;
			
			this.data[index] = invites[i];
			index++;
		}
		this.SetListCnt( (short)index );
		return true;
	}
	public boolean AddInvite( FreindInviteData inviteData ){
		if ( inviteData == null ) return false;
		
		// Appends the object itself by reference at the current count.
		short index = this.GetListCnt();
		data[index] = inviteData;
		this.SetListCnt( (short)(index + 1) );
		return true;
	}
	public boolean AddInvite( String name, myImage friendIcon ){
		return this.AddInvite( name, ClbUtil.CurrentTimeMs(), friendIcon );
	}
	public boolean AddInvite( String name, long time, myImage friendIcon ){
		short index = this.GetListCnt();
		// Stops at 200 entries and reuses the existing object at data[index] through Set, so that
		// slot must already hold an entry.
		if ( index >= LIST_MAXNUM )
			return false;
		
		data[index].Set( name, time, friendIcon );
		this.SetListCnt( (short)(index + 1) );
		return true;
	}
	public boolean DeleteInvite( int listIndex ){
		short size = this.GetListCnt();
		if ( listIndex < 0 || listIndex >= size )
			return false;
		
		// Later entries are shifted down by copying their fields, not their references. For
		// example, deleting index 1 of 4 copies 2 into 1 and 3 into 2, then the count drops to 3,
		// leaving slot 3 equal to slot 2.
		for ( int i = listIndex; i < size - 1; i++ ){
			data[i].Copy(data[i+1]);
		}
		
		this.SetListCnt( (short)(size - 1) );
		return true;
	}
	
	//******************************************************************
	// 友達リスト Touch
	//******************************************************************
	public int list_contents_height;
	public int list_start_y;
	public int store_list_pos_y;
	
	public void TouchSetting(){
		// A single 656 by 583 drag area is registered at lcd_cw and lcd_ch minus 118, since
		// -(550-240)+192 is -118.
		TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(
				  0
				, Graph.lcd_cw
				, Graph.lcd_ch - (550 -240)+192
				, 656
				, 583
				, 1, 0,0,0);
		TouchScreen.dragTime = 50;
		
		list_contents_height = 220;			//リストデータ１つ分の表示範囲
		list_start_y = Graph.lcd_ch;
		
		//ロングリストのドラッグ範囲を設定
		TouchScreen.mTouchArea[0].minmax_height.x = -(list_contents_height * 1);
		TouchScreen.mTouchArea[0].minmax_height.y = 0;
		
		// A stored scroll position is restored once into both the move and current drag values,
		// then cleared to 0.
		if ( store_list_pos_y != 0 ){
			TouchScreen.mTouchArea[0].touchDragMove.y = TouchScreen.mTouchArea[0].curDrag.y = store_list_pos_y;
			store_list_pos_y = 0;
		}
	}
	
	public boolean TouchClick( int x, int y ) {
		// Clicks are ignored unless TouchScreen.touchArea_value is 0.
		if ( TouchScreen.touchArea_value != 0 )
			return false;

		int ret = -1;
		int line = 3;
		
		// Nine cells in a 3 by 3 grid are tested, and the first hit wins. Column i%3 sits at
		// lcd_cw-210 plus 210 per column. Row i/3 sits at list_start_y plus the drag offset plus
		// 220 per row plus 65. Each cell is 130 by 50, so i=4 is column 1, row 1, at lcd_cw and
		// list_start_y+drag+285.
		for ( int i = 0; i < line * 3; i++ ){
			if( !ClbUtil.CollisionRectPoint( (Graph.lcd_cw - 210) + (i%3) * 210
					, list_start_y + (TouchScreen.mTouchArea[0].curDrag.y) + (i/3) * list_contents_height+65
					, 130, 50, x, y, 1, 1 ) )
				continue;
			ret = i;
			break;
		}
		
		if ( ret >= 0 ) {
			// The hit cell index is used directly as the list index, so cell i marks entry i.
			Applet.ChangeMoveTick( -5, 2, ret );
			this.CheckInviteFriend( ret );
			Applet.KeyPressReset();
			return true;
		}
		else
			return false;
	}
	
}
