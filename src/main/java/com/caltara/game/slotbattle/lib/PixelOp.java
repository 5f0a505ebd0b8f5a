package com.caltara.game.slotbattle.lib;

/**
 * Pixel operation passed to the Graph draws. kind 0 none, 1 opacity = value, 4 tint toward color by
 * value (keeps the image alpha; a fill uses color at alpha value), 6 darkened disabled look, 7 red
 * (colour multiply) tint. value is 0..255.
 */
public class PixelOp {
	public int kind;
	public int value;
	public long color;

	public static void set(PixelOp op, int kind, int value, long color) {
		if (op == null) return;
		op.kind = kind;
		// value is shifted into the alpha byte and used as paint alpha, so it is clamped. 300
		// becomes 255.
		op.value = value < 0 ? 0 : (value > 255 ? 255 : value);
		op.color = color;
	}
}
