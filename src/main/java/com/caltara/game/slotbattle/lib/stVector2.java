package com.caltara.game.slotbattle.lib;

/**
 * Integer 2D vector (pixels or FIX values).
 */
public class stVector2 {
	public int x, y;

	/**
	 * Copies the two values. Later changes to src do not show here.
	 */
	public void copy( stVector2 src ) {
		x = src.x;
		y = src.y;
	}
}
