/*
 * Screen canvas that hands the game itself to GameMain. screenChange initializes it and optionally
 * loads resources, and update advances it and routes to another screen based on its result. Touch,
 * key, paint and button checks are forwarded to it. runState follows a small cycle: 1 while fading
 * in after screenChange, 0 while playing and 2 while leaving, and clicks and keys are ignored in
 * states 1 and 2. changeRunState resets tick only; runState_tick is not touched there.
 */
package com.caltara.game.slotbattle.canvas;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.game.puzzle.GameMain;
import com.caltara.game.slotbattle.lib.CanvasData;
import com.caltara.game.slotbattle.lib.ClbCanvas;

public class Canvas_PlayGame extends ClbCanvas{
	
	@Override
	public void changeRunState( int state ){
		runState = state;
		tick = 0;
	}
	@Override
	public boolean delete_this()
	{
		return true;
	}
	
	@Override
	public boolean freeResource( int loadPageNo, int nextPageNo )
	{
		return GameMain.FreeResource( nextPageNo );
	}
	@Override
	public boolean handleEvent( int eventNum )
	{
		return true;
	}
	@Override
	public boolean loadResource( int loadPageNo , int nextPageNo )
	{
		return GameMain.LoadResource( nextPageNo );
	}
	@Override
	public boolean TouchClick( int x, int y )
	{
		// Clicks during fade-in (1) or leaving (2) are swallowed by returning true without
		// reaching GameMain, while drag and release below are forwarded in every state.
		if ( runState == 2 || runState == 1 )
			return true;
		
		return GameMain.TouchClick( x, y );
	}
	@Override
	public boolean TouchDrag( int x, int y )
	{
		return GameMain.TouchDrag( x, y );
	}
	@Override
	public boolean TouchRelease( int x, int y )
	{
		return GameMain.TouchRelease( x, y );
	}
	@Override
	public int CheckButton( int mIndex, int state )
	{
		return GameMain.CheckButton( mIndex, state );
	}
	@Override
	public boolean inputProcess(){
		
		// Returning false here skips KeyPressReset, so keys pressed during a transition stay in
		// Applet.keyInput.
		if ( runState == 2 || runState == 1 )
			return false;
		
		GameMain.InputKey( Applet.keyInput );
		
		Applet.KeyPressReset();
		return true;
	}
	@Override
	public void update(){
		
		tick++;
		runState_tick++;
		
		// While leaving, a pending change to screen 5 sets runState to 0 and applies the change at
		// once. changeRunState(0) also zeroes tick, so the tick > 3 check cannot fire a second
		// time in that frame. Otherwise the change is applied on the fourth update after
		// changeRunState(2), when tick goes 1, 2, 3, 4.
		if ( runState == 2 )
			{
			if ( Applet.changeScreen_Id == 5 ){
				changeRunState( 0 );
				Applet.updateChangeScreen();
			}
			if ( tick > 3 )
				Applet.updateChangeScreen();
			return;
		}
		
		if ( runState == 1 ){
			// Fade-in ends once runState_tick passes pageFadeTick; touch areas are rebuilt at that
			// point through Applet.TouchSetting(0, 0).
			if ( runState_tick > pageFadeTick ){
				runState = 0;
				Applet.TouchSetting( 0, 0 );
			}
		}
		
		// A result of 1 clears the canvas stack and goes to screen 4. A result of 2 clears it and
		// picks screen 14, 15 or 13 by playMode when the hero has money, and screen 4 when it has
		// none. Any other value stays on this screen.
		int ret = GameMain.Update();
		if ( ret == 1 ){
			Applet.popCanvasStackAll();
			Applet.changeNextScreenPush( 4, 0, 1, 0, false );
		}
		else if ( ret == 2 ){
			Applet.popCanvasStackAll();
			if ( CharacterManager.defaultHeroData.GetMoneyCount() > 0 ){
				if ( Applet.playMode == 1 )
					Applet.changeNextScreenPush( 14, 0, 1, 0, false );
				else if ( Applet.playMode == 2 )
					Applet.changeNextScreenPush( 15, 0, 1, 0, false );
				else
					Applet.changeNextScreenPush( 13, 0, 1, 0, false );
			}else{
				Applet.changeNextScreenPush( 4, 0, 1, 0, false );
			}
		}
	}

	@Override
	public boolean screenChange(int pageNo, int load, int params_2) {

		// Page 10000 first frees the current page's resources, using screenId before it is
		// overwritten, and is then stored as screenId like any other page.
		if ( pageNo == 10000 )
			freeResource( screenId, 0 );
		
		screenId = pageNo;

		// Entering state 1 zeroes tick before GameMain is initialized with params_2, and the same
		// value is passed on to TouchSetting as subId.
		changeRunState( 1 );

		GameMain.initialize( params_2 );
		
		// Resources are loaded and sound 1 stopped only when load is positive.
		if ( load > 0 ){
			loadResource( pageNo, 0);
			Sound.stop( 1 );
		}

		Applet.TouchSetting( params_2, 0 );

		return true;
	}
	@Override
	public void paint( CanvasData cData ){
		GameMain.Paint();
	}
	
	@Override
	public void TouchSetting( int subId, int tuneId )
	{
		GameMain.SetTouch( subId, tuneId );
	}
}
