package com.caltara.game.slotbattle.lib;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * An image made by ClbLoader.CreateImage: one bitmap per variant (all share the frame rects).
 * Frame and variant indices out of range fall back to the nearest frame and to variant 0.
 */
public class myImage {
	Bitmap[] bmp;
	Rect[] frames;

	Bitmap bitmap(int v) {
		if (bmp == null) return null;
		// Variant 0 is the fallback. If it is null too, draw() skips.
		return (v > 0 && v < bmp.length && bmp[v] != null) ? bmp[v] : bmp[0];
	}

	Rect frame(int f) {
		if (frames == null || frames.length == 0) return null;
		// Clamped: -3 picks frame 0, and an index past the end picks the last frame.
		return frames[f < 0 ? 0 : (f >= frames.length ? frames.length - 1 : f)];
	}

	public static int getWidth_Image(myImage img, int frame) {
		Rect r = img == null ? null : img.frame(frame);
		return r == null ? 0 : r.width();
	}

	public static int getHeight_Image(myImage img, int frame) {
		Rect r = img == null ? null : img.frame(frame);
		return r == null ? 0 : r.height();
	}

	public void free() {
		if (bmp == null) return;
		for (Bitmap b : bmp) if (b != null) b.recycle();
		// After free, bitmap() returns null, so draws of this image do nothing.
		bmp = null;
	}
}
