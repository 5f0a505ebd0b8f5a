package com.caltara.game.slotbattle.lib;

/**
 * Base of the screen canvases (menu, popup, play, mode). runState: 0 idle, 1 fading in,
 * 2 fading out, timed by runState_tick against pageFadeTick.
 */
public abstract class ClbCanvas {
	public int screenId;
	public int runState, runState_tick;
	public int tick;
	/**
	 * Default fade length of 8 ticks. It is public, so each screen can set its own.
	 */
	public int pageFadeTick = 8;

	public ClbCanvas() {
	}

	public abstract void changeRunState( int state );
	public abstract boolean screenChange( int pageNo, int load, int params_2 );
	public abstract boolean freeResource( int loadPageNo, int nextPageNo );
	public abstract boolean loadResource( int loadPageNo, int nextPageNo );
	public abstract boolean handleEvent( int eventNum );
	public abstract boolean TouchClick( int x, int y );
	public abstract boolean TouchDrag( int x, int y );
	public abstract boolean TouchRelease( int x, int y );
	// (button index in TouchScreen.mButton, button group id) -> key
	public abstract int CheckButton( int mIndex, int checkState );
	public abstract boolean inputProcess();
	public abstract void update();
	public abstract void TouchSetting( int param_1, int param_2 );
	public abstract void paint( CanvasData cData );

	public boolean delete_this() {
		return true;
	}
}
