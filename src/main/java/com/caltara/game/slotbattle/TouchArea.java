package com.caltara.game.slotbattle;

import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.stVector2;

/**
 * One drag area of TouchScreen.mTouchArea. While a touch that started inside it moves,
 * curDrag.y = (curDrag.y at touch down) + (y moved), clamped to [minmax_height.x, minmax_height.y];
 * curDragMove is the raw movement since touch down; touchDragMove is the offset used for drawing
 * (y = curDrag.y, x = curDragMove.x).
 */
public class TouchArea {
	public int id = -1;
	public int x, y, w, h;		// top-left corner and size
	public stVector2 curDrag = new stVector2();
	public stVector2 touchDragMove = new stVector2();
	public stVector2 curDragMove = new stVector2();
	public stVector2 storeDragPos = new stVector2();
	public stVector2 minmax_height = new stVector2();

	private int downX, downY, startY;

	// p8 and p9 are unused (always 0); the drag vectors and limits are reset
	public void SetTouchDragArea( int id, int x, int y, int w, int h, int ah, int av, int p8, int p9 ) {
		this.id = id;
		// Anchor: ah 0 keeps x, 1 subtracts w/2, 2 subtracts w; e.g. x=360, w=640, ah=1 gives left
		// edge 40.
		this.x = x - ( ( w * ah ) >> 1 );
		this.y = y - ( ( h * av ) >> 1 );
		this.w = w;
		this.h = h;
		curDrag.x = curDrag.y = 0;
		touchDragMove.x = touchDragMove.y = 0;
		curDragMove.x = curDragMove.y = 0;
		minmax_height.x = minmax_height.y = 0;
	}

	/**
	 * curDrag and touchDragMove.y are kept, so the scroll position survives.
	 */
	public void initVector() {
		curDragMove.x = curDragMove.y = 0;
		touchDragMove.x = 0;
	}

	public boolean hit( int px, int py ) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public void TouchDown( int px, int py ) {
		downX = px;
		downY = py;
		// Starting from the current curDrag.y lets a new drag continue the old scroll.
		startY = curDrag.y;
		curDragMove.x = curDragMove.y = 0;
	}

	public void TouchMove( int px, int py ) {
		curDragMove.x = px - downX;
		curDragMove.y = py - downY;
		int v = startY + curDragMove.y;
		// If minmax_height.x exceeds .y the upper test runs last and wins; both 0 pins the drag at
		// 0.
		if ( v < minmax_height.x )	v = minmax_height.x;
		if ( v > minmax_height.y )	v = minmax_height.y;
		curDrag.y = v;
		touchDragMove.y = v;
		touchDragMove.x = curDragMove.x;
	}

	// thin bar at the right edge of the area showing where curDrag.y lies in minmax_height
	// (every caller passes (0, 0, 1, true, true))
	public void DrawScrollBar( int dx, int dy, int kind, boolean bTrack, boolean bThumb ) {
		int range = minmax_height.y - minmax_height.x;
		if ( range <= 0 || h <= 0 )	return;
		int bx = x + w - 8 + dx, by = y + dy;
		if ( bTrack ) {
			Graph.SetColor( 0x40ffffff );
			Graph.FillRect( bx, by, 6, h, 0, 0 );
		}
		if ( bThumb ) {
			int th = h / 8 < 40 ? 40 : h / 8;
			// The long product cannot overflow; curDrag.y at the upper limit puts the thumb on
			// top. E.g. h=760, th=95, range=1500, curDrag.y=-750 gives pos 332.
			int pos = (int)( (long)( minmax_height.y - curDrag.y ) * ( h - th ) / range );
			if ( pos < 0 )	pos = 0;
			if ( pos > h - th )	pos = h - th;
			Graph.SetColor( 0xc0ffffff );
			Graph.FillRect( bx, by + pos, 6, th, 0, 0 );
		}
	}
}
