/*
 * A popup that shows one reward. ChangeState(STATE_POPUP) applies the stored compensation through
 * Applet.tempCompensation and wraps its text into text slot 2. Paint slides the box in or out and
 * draws the icon, text and a button, and Update returns 1 once the closing animation is done. The
 * reward must be set with SetComp before init, since init applies whatever compensation holds.
 * tick restarts on every runState change and drives the input delay, the sound cues and the slide
 * position.
 */
package com.caltara.game.slotbattle.canvas.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.data.M_Compensation;
import com.caltara.game.slotbattle.lib.ClbTextData;
import com.caltara.game.slotbattle.lib.Graph;

public class View_CompensationBox {
	
	public static final int KIND_GOLD = 0;
	public static final int KIND_PRE_ITEM = 1;
	public static final int KIND_PLAY_ITEM = 2;
	
	public static final int STATE_POPUP = 0;		//開く
	public static final int STATE_END = 1;			//閉じる
	
	public static final int BOX_TYPE_BOX = 0;
	public static final int BOX_TYPE_MAX = 1;
	
	/**
	 * The box's own reward; SetComp copies fields into it rather than keeping the caller's object.
	 */
	M_Compensation compensation = new M_Compensation();
	
	public String compString;

	public int pushState;
	public int runState;
	public int tick;
	public int state;
	
	public void SetComp( M_Compensation comp ){
		// A null reward leaves the previous values in place.
		if ( comp == null ) return;
		compensation.Set( comp.kind, comp.param, comp.value );
	}
	public void SetComp( int kind, int param, int value ){
		compensation.Set( kind, param, value );
	}
	
	public void init(){
		ChangeState( STATE_POPUP );
	}
	
	public void TouchSetting( int subId, int tuneId )
	{
		TouchScreen.initTouch();
		
		// One id 17 button, centred and as large as the screen, so a tap anywhere can produce the
		// id 17 that InputKey treats as a close.
		TouchScreen.mButton[TouchScreen.button_count++].SetButton( 17, Graph.lcd_cw, Graph.lcd_ch , Graph.lcd_w, Graph.lcd_h, 1, 1, 0, 0);
	}
	
	public void InputKey( int keyNo ){
		if ( keyNo == 0 ) return;
		
		// Keys in the first five frames after a state change are ignored but not cleared, because
		// this return skips the reset below.
		if ( tick < 5 ) return;
		
		if ( state == STATE_POPUP ){
			if ( Applet.KeyPressCheck( 17 ) || Applet.KeyPressCheck( 16 ) ){
				ChangeState(STATE_END);
				Sound.SetEf( Rid.snd_btn_move );
			}
		}
		
		
		Applet.KeyPressReset();
	}

	public int Update(){
		tick++;
		
		// PushState leads here: after more than five frames in runState 2 the pushed state is
		// entered and 0 is returned for that frame.
		if ( runState == 2 ){
			if ( tick > 5 ) {
				ChangeState( pushState );
				return 0;
			}
		}else if ( runState == 1 ){
			if ( tick > 5 ) {
				runState = 0;
			}
		}
		
		
		switch (state) {
		case STATE_POPUP:
			// In the popup state the sound cues fire on frames 3 and 10. In the end state, 1 is
			// returned after frame 15 to tell the caller the box is finished.
			if ( tick == 3 ){ Sound.SetEf( Rid.snd_btn_out, 0 ); }
			if ( tick == 10 ) { Sound.SetEf( Rid.snd_slot_good );}
			break;
		case STATE_END:
			if ( tick > 15 ) {
				Free();
				return 1;
			}
			break;
		}
		return 0;
	}

	
	public void ChangeState( int nextState ){
		this.state = nextState;
		changeRunState( 1 );
		if ( state == STATE_POPUP ){
			// Entering STATE_POPUP applies the reward at once, before anything is drawn, so each
			// init or ChangeState(STATE_POPUP) applies it again.
			Applet.tempCompensation.Set( compensation.kind, compensation.param, compensation.value );
			Applet.tempCompensation.Apply( false, true );

			compString = M_Compensation.ToString( compensation.kind, compensation.param, (int)compensation.value, 1 );
			
			ClbTextData.SetTextIndex( 2 );
			// Text is wrapped to 390 pixels in slot 2, the same slot Paint draws from, and slot 0
			// is selected again afterwards.
			ClbTextData.WordWrapingPage( compString, 390, 200
					, cons.TEXT_GAP_NORMAL, 2 );
			ClbTextData.SetTextIndex( 0 );
		}
	}
	
	public void PushState( int nextState ){
		pushState = nextState;
		changeRunState( 2 );
	}
	public void changeRunState( int nextState ){
		runState = nextState;
		tick = 0;
	}
	
	public void Paint(){
		int baseY = Graph.lcd_ch + 30;
		int baseX = Graph.lcd_cw;
		
		if ( state == STATE_POPUP ){
			// The x offset comes from PopupMoveTick over 15 frames, with mode 1 when opening and 2
			// when closing, so the box slides as tick advances.
			baseX += Applet.PopupMoveTick( Applet.POP_MOVE_GAP, 15, tick, 1 );
		}else if ( state == STATE_END ){
			baseX += Applet.PopupMoveTick( Applet.POP_MOVE_GAP, 15, tick, 2 );
		}
		
		
		Graph.DrawImage( Applet.imgStonePopup, baseX, baseY, 0, 0, 0, 1, 1, 0, null );

		Applet.DrawCompensationIcon( baseX - 160, baseY - 30, compensation.kind, compensation.param, (int)compensation.value );
		
		
		ClbTextData.SetTextIndex( 2 );
		Graph.SetColor( 0xffffffff );
		ClbTextData.DrawCurPageText( baseX + 40, baseY - 50, 1, 1, cons.TEXT_GAP_NORMAL, 0xffffffff );
		ClbTextData.SetTextIndex(0);
		
		Applet.DrawBtnCommString( baseX, baseY + 110, 3, 3
				, 17, 0, 0 );
	}

	
	public void Free(){
	}
	public void Load(){
	}
	
}
