package com.caltara.game.slotbattle;

import com.caltara.game.slotbattle.lib.ClbCanvas;
import com.caltara.game.slotbattle.lib.Graph;

/**
 * Touch buttons and drag areas of the current screen. Canvases register them in TouchSetting;
 * Applet feeds each queued touch to ProcessTouch on the game thread.
 */
public class TouchScreen {

	public static final int BUTTON_MAX = 40;
	public static final int TOUCHAREA_MAX = 4;
	// the close button of SetButton_Clr lives in the last slot, so CheckButton gets a valid index
	private static final int CLR_INDEX = BUTTON_MAX - 1;

	public static TouchButton[] mButton = new TouchButton[BUTTON_MAX];
	public static TouchArea[] mTouchArea = new TouchArea[TOUCHAREA_MAX];
	public static int button_count;
	public static int touchArea_count;
	public static int touchArea_value = -1;	// id of the area the touch started in, else -1
	public static int dragTime;				// frames a press in a drag area may last and stay a tap; 0 off
	public static int paramStore;				// param_2 of the last pressed button
	public static boolean bTouch;				// finger is down; cleared by a screen to end a swipe

	private static boolean bClrBtn;
	private static int activeArea = -1;		// index of the area being dragged
	// a press in a drag area held back until the release shows it was no drag (heldIdx -2: none)
	private static final int DRAG_SLOP = 16;
	private static int heldIdx = -2, heldX, heldY, heldTick;

	static {
		for ( int i = 0; i < BUTTON_MAX; i++ )		mButton[i] = new TouchButton();
		for ( int i = 0; i < TOUCHAREA_MAX; i++ )	mTouchArea[i] = new TouchArea();
	}

	// drops every button and area (their drag vectors are kept) and the close button
	public static void initTouch() {
		button_count = 0;
		touchArea_count = 0;
		touchArea_value = -1;
		activeArea = -1;
		heldIdx = -2;
		dragTime = 0;
		bClrBtn = false;
		for ( int i = 0; i < TOUCHAREA_MAX; i++ ) {
			mTouchArea[i].id = -1;
			mTouchArea[i].w = mTouchArea[i].h = 0;
		}
	}

	// close button (group 17, 80x80 centred at x,y), drawn by PaintClrBtn on the global layer
	public static void SetButton_Clr( int x, int y ) {
		mButton[CLR_INDEX].SetButton( 17, x, y, 80, 80, 1, 1, 0, 0 );
		bClrBtn = true;
	}

	public static void DeleteClrBtn() {
		bClrBtn = false;
	}

	// the press of button idx (-1: none) and the screen's TouchClick
	static void Press( ClbCanvas top, int idx, int x, int y ) {
		if ( idx >= 0 ) {
			paramStore = mButton[idx].param_2;
			Applet.keyInput = top.CheckButton( idx, mButton[idx].id );
		}
		top.TouchClick( x, y );
	}

	// action 0 down, 1 move, 2 up; x, y in design coordinates
	public static void ProcessTouch( ClbCanvas top, int action, int x, int y ) {
		if ( action == 0 ) {
			bTouch = true;
			touchArea_value = -1;
			activeArea = -1;
			// The first area hit wins; the TOUCHAREA_MAX bound keeps an oversized count inside the
			// array.
			for ( int i = 0; i < touchArea_count && i < TOUCHAREA_MAX; i++ ) {
				if ( mTouchArea[i].hit( x, y ) ) {
					touchArea_value = mTouchArea[i].id;
					activeArea = i;
					mTouchArea[i].TouchDown( x, y );
					break;
				}
			}
			// The close button is tested first and takes precedence; ordinary buttons use only
			// slots below CLR_INDEX.
			int idx = -1;
			if ( bClrBtn && mButton[CLR_INDEX].hit( x, y ) )
				idx = CLR_INDEX;
			for ( int i = 0; idx < 0 && i < button_count && i < CLR_INDEX; i++ ) {
				if ( mButton[i].hit( x, y ) )
					idx = i;
			}
			if ( top == null )
				return;
			// With dragTime on, a press inside a drag area waits for the release, so scrolling
			// does not press a button.
			if ( dragTime > 0 && activeArea >= 0 ) {
				heldIdx = idx;	heldX = x;	heldY = y;	heldTick = Applet.tick;
				return;
			}
			Press( top, idx, x, y );
		}
		else if ( action == 1 ) {
			// Runs before the bTouch test: moving more than DRAG_SLOP from the down point drops a
			// held press.
			if ( Math.abs( x - heldX ) > DRAG_SLOP || Math.abs( y - heldY ) > DRAG_SLOP )
				heldIdx = -2;
			if ( !bTouch )
				return;
			if ( activeArea >= 0 )
				mTouchArea[activeArea].TouchMove( x, y );
			if ( top != null )
				top.TouchDrag( x, y );
		}
		else {
			// The held press fires only for a release within dragTime ticks and DRAG_SLOP. It
			// replays at the down point, and heldIdx -1 still reaches TouchClick.
			if ( heldIdx > -2 && top != null && Applet.tick - heldTick <= dragTime
					&& Math.abs( x - heldX ) <= DRAG_SLOP && Math.abs( y - heldY ) <= DRAG_SLOP )
				Press( top, heldIdx, heldX, heldY );
			heldIdx = -2;
			// A last move at the release point leaves curDrag matching it when TouchRelease runs.
			if ( bTouch && activeArea >= 0 )
				mTouchArea[activeArea].TouchMove( x, y );
			if ( top != null )
				top.TouchRelease( x, y );
			bTouch = false;
			activeArea = -1;
		}
	}

	// draws the close button of SetButton_Clr (global layer)
	public static void PaintClrBtn() {
		if ( !bClrBtn )
			return;
		TouchButton b = mButton[CLR_INDEX];
		int cx = b.x + ( b.w >> 1 ), cy = b.y + ( b.h >> 1 );
		Graph.DrawImage( Applet.imgBtnLightX, cx, cy, 0, 0, 0, 1, 1, 0, null );
	}
}
