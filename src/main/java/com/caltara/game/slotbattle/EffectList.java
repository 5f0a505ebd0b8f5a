package com.caltara.game.slotbattle;

/**
 * One entry of an effect queue (GameMain's list and Applet's global list).
 * value is a colour or duration and spts a step, as the adding call gives them.
 */
public class EffectList {
	public int x, y;
	public byte kind;
	public int depth;
	public int param;
	public int tick;
	public int value;
	public int spts;

	/**
	 * Copies all eight fields; a field added to the class has to be added here as well.
	 */
	public void Copy( EffectList e ) {
		x = e.x;
		y = e.y;
		kind = e.kind;
		depth = e.depth;
		param = e.param;
		tick = e.tick;
		value = e.value;
		spts = e.spts;
	}
}
