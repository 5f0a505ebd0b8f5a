package com.caltara.game.slotbattle.lib;

/** Draws AniContainer frames. */
public class KeyAniManager {
	/**
	 * One PixelOp shared with StandingChara and overwritten by every draw.
	 */
	static final PixelOp op = new PixelOp();

	/**
	 * Draws frame `tick` of a (past the end: the last frame; negative: nothing) at (x, y), scaled by
	 * sx/sy percent about (x, y), with the pixel operation kind/value/color (see PixelOp).
	 */
	public static void Paint_OP_Container_Ani(AniContainer a, int tick, int x, int y, int p5, int sx, int sy, int p8, int p9, int kind, int value, long color) {
		if (a == null || a.frames == null || a.frames.length == 0 || tick < 0) return;
		PixelOp.set(op, kind, value, color);
		int[] f = a.frames[tick < a.frames.length ? tick : a.frames.length - 1];
		// Each frame holds groups of four ints: image, frame, x offset, y offset. Offsets scale
		// with sx/sy, so the layout scales about (x, y). An incomplete last group is ignored.
		for (int i = 0; i + 3 < f.length; i += 4)
			Graph.DrawImageScale(a.image(f[i]), x + f[i + 2] * sx / 100, y + f[i + 3] * sy / 100, f[i + 1], 0, 0, sx, sy, 1, 1, 0, 0, op);
	}
}
