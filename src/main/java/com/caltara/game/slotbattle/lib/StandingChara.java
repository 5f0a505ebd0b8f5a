package com.caltara.game.slotbattle.lib;

/** A standing character: img/<id>.png frames, drawn bottom-centre anchored, one frame every 4 ticks. */
public class StandingChara {
	public int tick;
	myImage img;

	public void Paint_StandCharacter(int tick, int x, int y, int p4, int sx, int sy, int p7, int p8, int kind, int value, long color) {
		if (img == null) return;
		PixelOp.set(KeyAniManager.op, kind, value, color);
		// floorMod keeps the index non-negative for negative ticks. Tick 37 with 3 frames picks 9
		// mod 3 = 0. The image must have at least one frame.
		Graph.DrawImageScale(img, x, y, Math.floorMod(tick / 4, img.frames.length), 0, 0, sx, sy, 1, 2, 0, 0, KeyAniManager.op);
	}

	public void free() {
		if (img != null) img.free();
		img = null;
	}
}
