/*
 * Modal popup canvas whose content comes from Game_Popup. screenChange resets the popup fields and
 * lets Game_Popup.screenChange fill them for the given page. It then wraps popupString to size the
 * box and places the buttons below its centre. runState 1 is the fade-in, 0 the open state and 2
 * the closing fade. When the closing fade passes pageFadeTick, update either pops this canvas
 * (after changeNextScreenBack) or applies the queued screen change. The public fields are the
 * state that Game_Popup receives along with this canvas.
 */
package com.caltara.game.slotbattle.canvas;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.game.Game_Popup;
import com.caltara.game.slotbattle.lib.CanvasData;
import com.caltara.game.slotbattle.lib.ClbCanvas;
import com.caltara.game.slotbattle.lib.ClbTextData;
import com.caltara.game.slotbattle.lib.Graph;

public class Canvas_Popup extends ClbCanvas {
	
	/**
	 * Popup width in pixels; text is wrapped to this width minus 60, i.e. 540.
	 */
	public static final int POPUP_WIDTH = 600;
	//-------------------------------------------------------------------
	// イベント発行
	//-------------------------------------------------------------------
	@Override
	public boolean handleEvent( int eventNum ){
		return true;
	}
	
	//-------------------------------------------------------------------
	// リソースの読み込み
	// loadPageNo: 読み込み予定のCanvasNo
	// nextPageNo: 次画面のCanvasNo
	//-------------------------------------------------------------------
	@Override
	public boolean loadResource( int loadPageNo, int nextPageNo ) {
		return true;
	}
	//-------------------------------------------------------------------
	// リソースの解放
	// loadPageNo: 解放予定のCanvasNo
	// nextPageNo: 現画面のCanvasNo
	//-------------------------------------------------------------------
	@Override
	public boolean freeResource( int loadPageNo, int nextPageNo ) {
		return true;
	}

	//-------------------------------------------------------------------
	// 表示状態切り替え
	//-------------------------------------------------------------------
	@Override
	public void changeRunState( int nextState ){
		// Only runState_tick restarts here; tick keeps counting across state changes.
		runState = nextState;
		runState_tick = 0;
	}
	/**
	 * Plays the select effect, keeps the current warnKind in warnKind_Before and hands the switch
	 * to Applet.postScreenPush without changing runState.
	 */
	public void changeNextScreenPush( int nextScreen , int pushScreen, int loadKind,int fadeTick){
		Sound.SetEf( Rid.snd_btn_select, 0 );
		warnKind_Before = warnKind;
		Applet.postScreenPush( nextScreen, pushScreen, loadKind, fadeTick );
	}
	public void changeNextScreenBack(){
		Sound.SetEf( Rid.snd_btn_select, 0 );
		// bScreenBack makes update pop the canvas stack, instead of applying a screen change, once
		// state 2 has run for more than pageFadeTick frames.
		bScreenBack = true;
		changeRunState( 2 );
	}
	//-------------------------------------------------------------------
	// 画面が開いた時の処理
	//-------------------------------------------------------------------
	@Override
	public boolean screenChange( int pageNo, int load, int warn_kind ) {
		// Page 10000 is refused with false before any field changes.
		if (pageNo == 10000)
			return false;
		
		screenId = pageNo;
		changeRunState( 1 );
		// The old warn kind is saved before the new one is stored, so both values are in place
		// when Game_Popup.screenChange runs.
		warnKind_Before = warnKind;
		warnKind = warn_kind;
		title_kind = 8;
		bScreenBack = false;
		menuSelect = 0;
		// popupString starts empty and Game_Popup.screenChange may replace it; the measuring below
		// uses whatever it holds afterwards.
		popupString = "";

		Game_Popup.screenChange( this, pageNo, warn_kind );

		
		// Each touch area's current drag position is copied into storeDragPos at the moment the
		// popup opens.
		if ( TouchScreen.touchArea_count > 0 )
		{
			for ( int i = 0; i < TouchScreen.touchArea_count; i++ )
				TouchScreen.mTouchArea[i].storeDragPos.copy( TouchScreen.mTouchArea[i].curDrag );
		}
		
		// Text slot 1 is used only to measure the popup text, and slot 0 is selected again
		// afterwards.
		ClbTextData.SetTextIndex( 1 );
		
		ClbTextData.WordWrapingPage( popupString, POPUP_WIDTH-60, 300
				, cons.TEXT_GAP_NORMAL, 1 );
		int str_line_cnt = ClbTextData.GetParsingTextTotalLine();
		// Box height is 160 plus one TEXT_GAP_NORMAL per wrapped line, and the button row sits at
		// lcd_ch plus half of that, rounded down. For example, three lines with a gap of g give a
		// box of 3g+160 and buttons at lcd_ch + (3g+160)/2.
		int pop_box_h = ( str_line_cnt * cons.TEXT_GAP_NORMAL + 160 );

		TouchSetting( Graph.lcd_ch + (pop_box_h >> 1), 0 );
		ClbTextData.SetTextIndex(0);
		Sound.SetEf( Rid.snd_game_popup, 0 );
		
		return true;
	}
	//-------------------------------------------------------------------
	// Touch
	//-------------------------------------------------------------------
	@Override
	public boolean TouchClick( int x, int y ) {
		return true;
	}
	@Override
	public boolean TouchDrag( int x, int y )
	{
		return true;
	}

	@Override
	public boolean TouchRelease( int x, int y )
	{
		return true;
	}
	
	@Override
	public void TouchSetting( int subId, int tuneId ) {
		// subId is the y coordinate of the button row. Page 40 gets two 280 by 120 buttons, id 16
		// at 150 pixels left of centre and id 17 at 150 right. Page 41 gets one id 17 button at
		// the centre, and other pages get no buttons.
		TouchScreen.initTouch();
		int base_y = subId;
		
		switch ( screenId ){
		case 40:
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16
					, Graph.lcd_cw - ( 150 )
					, base_y, 280, 120, 1, 1, 0, 0 );
			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 17
					, Graph.lcd_cw + ( 150 )
					, base_y, 280, 120, 1, 1, 0, 0 );
			break;
		case 41:
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 17
					, Graph.lcd_cw
					, base_y, 280, 120, 1, 1, 0, 0 );
			break;
		}
		
	}
	@Override
	public int CheckButton( int mIndex, int checkState ){
		// On page 40 a hit on an id 16 button copies that button's param_2 into menuSelect; the
		// state itself is returned unchanged in every case.
		if ( screenId == 40 && checkState == 16 ){
			menuSelect = TouchScreen.mButton[mIndex].param_2;
		}
		return checkState;
	}
	//-------------------------------------------------------------------
	// 入力受付処理
	//-------------------------------------------------------------------
	@Override
	public boolean inputProcess(){
		if ( Applet.keyInput == 0 )
			return false;
		
		// Any key during the closing state pops the canvas stack at once without waiting for the
		// fade; in other states input goes to Game_Popup.
		if ( runState == 2 ){
			Applet.popCanvasStack( true );
			Applet.KeyPressReset();
			return true;
		}
		
		return Game_Popup.inputProcess( this );
	}
	//-------------------------------------------------------------------
	// 更新処理
	//-------------------------------------------------------------------
	public boolean bScreenBack = false;
	@Override
	public void update(){
		tick++;
		runState_tick++;
		
		if ( runState == 2 ){
			// bScreenBack is cleared after either branch, so a later closing fade takes the
			// screen-change path unless changeNextScreenBack sets it again.
			if ( runState_tick > pageFadeTick ){
				if ( bScreenBack )
					Applet.popCanvasStack( true );
				else
					Applet.updateChangeScreen();
				bScreenBack = false; 
				return;
			}
		}else if ( runState == 1 ){
			if ( runState_tick > pageFadeTick ){
				runState = 0;
			}
		}
	}

	//-------------------------------------------------------------------
	// 描画
	//-------------------------------------------------------------------
	@Override
	public void paint( CanvasData cData ){
		Game_Popup.paint( this );
	}
	
	/**
	 * menuSelect is reset to 0 on each screenChange and afterwards only changes through
	 * CheckButton or Game_Popup.
	 */
	public int menuSelect;
	public String popupString;
	public int title_kind;
	public int warnKind;
	public int warnKind_Before;
	public int storeVal;
	
}
