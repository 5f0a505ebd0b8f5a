/*
 * Placeholder screen canvas with almost no behaviour of its own. Resource loading and freeing only
 * request a garbage collection, and event, touch and button handlers accept everything unchanged.
 * Key input is consumed without effect, and TouchSetting installs a single button that covers the
 * whole display.
 */
package com.caltara.game.slotbattle.canvas;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.lib.CanvasData;
import com.caltara.game.slotbattle.lib.ClbCanvas;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;

public class Canvas_Mode  extends ClbCanvas
{
	@Override
	public void changeRunState( int state )
	{
	}
	@Override
	public boolean delete_this()
	{
		return true;
	}
	@Override
	public boolean screenChange( int pageNo, int load, int params_2 )
	{
		return true;
	}
	@Override
	public boolean freeResource( int loadPageNo, int nextPageNo )
	{
		// Loading and freeing do the same thing: they ask ClbUtil for a collection and always
		// report success.
		ClbUtil.SystemGC();
		return true;
	}
	@Override
	public boolean handleEvent( int eventNum )
	{
		return true;
	}
	@Override
	public boolean loadResource( int loadPageNo, int nextPageNo )
	{
		ClbUtil.SystemGC();
		return true;
	}
	@Override
	public boolean TouchClick( int x, int y )
	{
		if ( runState != 2 )
		{
		}
		return true;
	}
	@Override
	public boolean TouchDrag( int x, int y )
	{
		if ( runState != 2 )
		{
		}
		return true;
	}
	@Override
	public boolean TouchRelease( int x, int y )
	{
		if ( runState != 2 )
		{
		}
		return true;
	}
	@Override
	public int CheckButton( int mIndex, int checkState )
	{
		return checkState;
	}
	@Override
	public boolean inputProcess()
	{
		// With no key pending it returns false so the caller knows nothing was consumed; otherwise
		// the pending key is discarded and true reports it handled.
		if ( Applet.keyInput == 0 )
			return false;
		
		Applet.KeyPressReset();
		return true;
	}
	@Override
	public void update()
	{
	}
	@Override
	public void TouchSetting( int param_1, int param_2 )
	{
		TouchScreen.initTouch();
		int bId = 16;
		switch ( screenId )
		{
		}
		
		// The switch has no cases, so every screenId ends up with button id 16 covering the full
		// lcd_w by lcd_h area from origin 0,0.
		TouchScreen.mButton[TouchScreen.button_count++].SetButton( bId, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0 );
	}
	@Override
	public void paint( CanvasData cData )
	{
	}
}
