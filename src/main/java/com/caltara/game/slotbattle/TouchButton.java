package com.caltara.game.slotbattle;

/**
 * One touch button of TouchScreen.mButton: a rectangle placed by anchors (0 left/top,
 * 1 centre, 2 right/bottom), a key group id and two parameters (param_2 goes to paramStore).
 */
public class TouchButton {
	public int id;
	public int x, y, w, h;		// top-left corner and size
	public int param_1, param_2;

	public void SetButton( int id, int x, int y, int w, int h, int ah, int av, int param_1, int param_2 ) {
		this.id = id;
		// Anchors: ah 1 subtracts w/2, 2 subtracts w; e.g. x=360, w=220, ah=1 gives left edge 250.
		this.x = x - ( ( w * ah ) >> 1 );
		this.y = y - ( ( h * av ) >> 1 );
		this.w = w;
		this.h = h;
		this.param_1 = param_1;
		this.param_2 = param_2;
	}

	public boolean hit( int px, int py ) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}
}
