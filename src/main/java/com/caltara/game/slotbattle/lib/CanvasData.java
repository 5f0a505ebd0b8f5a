package com.caltara.game.slotbattle.lib;

/**
 * One entry of Applet's canvas stack: the screen id and the canvas that draws it.
 */
public class CanvasData {
	public int id;
	public ClbCanvas canvas;

	public CanvasData( int id, ClbCanvas canvas ) {
		this.id = id;
		this.canvas = canvas;
	}
}
