package com.caltara.game.slotbattle.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

/**
 * Drawing on the 720x1280 offscreen frame. Anchors (ah, av): 0 left/top, 1 centre, 2 right/bottom.
 * Scale is in percent about the anchor (0 or less draws nothing), angles in degrees. A null image
 * draws nothing and a null PixelOp draws plainly.
 */
public class Graph {
	/**
	 * Design size. mainActivity scales this frame to the view.
	 */
	public static final int lcd_w = 720, lcd_h = 1280, lcd_cw = 360, lcd_ch = 640;
	public static final int ALPHA_MAX = 255;

	public static Bitmap screen;		// the frame
	public static Bitmap backBuffer;	// backdrop filled by Applet.MakeBackImage, drawn by CopyImageFrameBuffer

	static Canvas canvas;
	static Bitmap target;
	static int color = 0xff000000;		// also the text colour
	static final Paint fill = new Paint();
	static final Paint bmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	static final Rect src = new Rect(), dst = new Rect();
	static int fKind, fValue;
	static long fColor;
	static ColorFilter filter;

	public static void init() {
		// A second call keeps the existing bitmaps and the current target.
		if (screen != null) return;
		screen = Bitmap.createBitmap(lcd_w, lcd_h, Bitmap.Config.ARGB_8888);
		backBuffer = Bitmap.createBitmap(lcd_w, lcd_h, Bitmap.Config.ARGB_8888);
		backBuffer.eraseColor(0xff000000);
		RestoreTarget();
	}

	/** Later draws go to b, with the clip reset. */
	public static void SetTarget(Bitmap b) {
		target = b;
		// A fresh Canvas starts with save count 1 and no clip. SetClip and ResetClip rely on that
		// count.
		canvas = new Canvas(b);
	}

	public static void RestoreTarget() {
		SetTarget(screen);
	}

	public static void SetColor(int argb) {
		color = argb;
	}

	/** Replaces the clip (Android's clipRect intersects, so the previous clip is restored first). */
	public static void SetClip(int x, int y, int w, int h, int ah, int av) {
		if (canvas == null) return;
		// Integer halving: a width of 101 centred moves 50 to the left.
		x -= w * ah / 2;
		y -= h * av / 2;
		// draw() balances its own save and restore, so count 1 holds only the base state between
		// calls.
		canvas.restoreToCount(1);
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public static void SetClip(int x, int y, int w, int h) {
		SetClip(x, y, w, h, 0, 0);
	}

	public static void ResetClip() {
		if (canvas != null) canvas.restoreToCount(1);
	}

	public static void FillRect(int x, int y, int w, int h, int ah, int av) {
		fillArgb(x, y, w, h, ah, av, color);
	}

	/** Fills op.color at alpha op.value (kind 0: opaque); a null op fills the current colour. */
	public static void FillRect_Ex(int x, int y, int w, int h, int ah, int av, int trans, PixelOp op) {
		// Uses the low 24 bits of op.color. Any kind other than 0 uses value as alpha, so kind 4
		// with value 128 fills 0x80rrggbb.
		if (op == null) FillRect(x, y, w, h, ah, av);
		else fillArgb(x, y, w, h, ah, av, ((int) op.color & 0xffffff) | ((op.kind == 0 ? ALPHA_MAX : op.value) << 24));
	}

	static void fillArgb(int x, int y, int w, int h, int ah, int av, int argb) {
		if (canvas == null) return;
		x -= w * ah / 2;
		y -= h * av / 2;
		fill.setColor(argb);
		canvas.drawRect(x, y, x + w, y + h, fill);
	}

	public static void DrawLine(int x1, int y1, int x2, int y2) {
		if (canvas == null) return;
		fill.setColor(color);
		fill.setStrokeWidth(1);
		// The half-pixel offset centres a 1-pixel stroke on pixel centres so it does not blend
		// over two rows.
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, fill);
	}

	public static void DrawImage(myImage img, int x, int y, int frame, int pal, int f3, int ah, int av, int trans, PixelOp op) {
		draw(img, x, y, -1, 0, 0, 0, frame, pal, 100, 100, ah, av, 0, trans, op);
	}

	public static void DrawImageScale(myImage img, int x, int y, int frame, int pal, int f3, int sx, int sy, int ah, int av, int trans, int p11, PixelOp op) {
		draw(img, x, y, -1, 0, 0, 0, frame, pal, sx, sy, ah, av, 0, trans, op);
	}

	/** Draws the sub-rect (srcX, srcY, w, h) of the frame. */
	public static void DrawImagePart(myImage img, int x, int y, int w, int h, int srcX, int srcY, int frame, int pal, int f3, int ah, int av, int trans, PixelOp op) {
		draw(img, x, y, w, h, srcX, srcY, frame, pal, 100, 100, ah, av, 0, trans, op);
	}

	public static void DrawImageScalePart(myImage img, int x, int y, int w, int h, int srcX, int srcY, int frame, int pal, int f3, int sx, int sy, int ah, int av, int trans, int p15, PixelOp op) {
		draw(img, x, y, w, h, srcX, srcY, frame, pal, sx, sy, ah, av, 0, trans, op);
	}

	public static void DrawImageRotate(myImage img, int x, int y, int frame, int pal, int f3, int ah, int av, int deg, int p9, int p10, PixelOp op) {
		draw(img, x, y, -1, 0, 0, 0, frame, pal, 100, 100, ah, av, deg, 0, op);
	}

	public static void DrawImageRotateZoom(myImage img, int x, int y, int frame, int pal, int f3, int zx, int zy, int ah, int av, int deg, int p11, int p12, PixelOp op) {
		draw(img, x, y, -1, 0, 0, 0, frame, pal, zx, zy, ah, av, deg, 0, op);
	}

	/** w < 0 draws the whole frame. trans 5 turns the image 90 degrees (the only transform used). */
	static void draw(myImage img, int x, int y, int w, int h, int srcX, int srcY, int frame, int pal, int zx, int zy, int ah, int av, int deg, int trans, PixelOp op) {
		if (img == null || canvas == null || zx <= 0 || zy <= 0) return;
		Bitmap b = img.bitmap(pal);
		Rect f = img.frame(frame);
		if (b == null || f == null) return;
		if (w < 0) src.set(f);
		else {
			src.set(f.left + srcX, f.top + srcY, f.left + srcX + w, f.top + srcY + h);
			// Clips the request to the frame so it cannot read a neighbouring frame. If there is
			// no overlap, nothing is drawn.
			if (!src.intersect(f)) return;
		}
		int dw = src.width(), dh = src.height();
		// The anchor offset is in source pixels, so scale and rotation both act about the point
		// (x, y).
		int ox = dw * ah / 2, oy = dh * av / 2;
		dst.set(-ox, -oy, dw - ox, dh - oy);
		canvas.save();
		// Canvas applies these in reverse to the image: scale first, then rotate, then move to (x,
		// y).
		canvas.translate(x, y);
		if (deg != 0) canvas.rotate(deg);
		// Adds 90 degrees clockwise (y down) on top of deg.
		if (trans == 5) canvas.rotate(90);
		if (zx != 100 || zy != 100) canvas.scale(zx / 100f, zy / 100f);
		canvas.drawBitmap(b, src, dst, paintFor(op));
		canvas.restore();
	}

	static Paint paintFor(PixelOp op) {
		// The paint is shared, so alpha and filter are reset on every call to keep a previous op
		// from carrying over.
		bmpPaint.setAlpha(ALPHA_MAX);
		bmpPaint.setColorFilter(null);
		if (op == null) return bmpPaint;
		if (op.kind == 1) bmpPaint.setAlpha(op.value);
		else if (op.kind == 4 || op.kind == 6 || op.kind == 7) bmpPaint.setColorFilter(filterFor(op.kind, op.value, op.color));
		return bmpPaint;
	}

	static ColorFilter filterFor(int kind, int v, long c) {
		// A one-entry cache keyed on kind, value and colour, so a tint held across frames does not
		// build a new filter each draw.
		if (filter != null && kind == fKind && v == fValue && c == fColor) return filter;
		fKind = kind;
		fValue = v;
		fColor = c;
		// SRC_ATOP lays the colour at alpha value over the image's own pixels only. Value 255
		// gives a flat silhouette of the colour.
		if (kind == 4) return filter = new PorterDuffColorFilter(((int) c & 0xffffff) | (v << 24), PorterDuff.Mode.SRC_ATOP);
		ColorMatrix m = new ColorMatrix();
		if (kind == 6) {
			// grey, then darker as value rises
			float k = 1 - v * 0.6f / 255;
			ColorMatrix s = new ColorMatrix();
			s.setScale(k, k, k, 1);
			m.setSaturation(0);
			m.postConcat(s);
		} else {
			// kind 7: multiply each channel toward the colour's channel by value
			float a = v / 255f;
			// Each channel is scaled by 1 - a + a*ch/255. Value 255 with 0xff0000 gives (1, 0, 0),
			// and value 0 leaves the image unchanged.
			m.setScale(1 - a + a * ((c >> 16) & 255) / 255f, 1 - a + a * ((c >> 8) & 255) / 255f, 1 - a + a * (c & 255) / 255f, 1);
		}
		return filter = new ColorMatrixColorFilter(m);
	}

	/** Draws the digits of value (frames frameBase+0..9), spaced by frame width + gap, anchored as a block. */
	public static void DrawNum(myImage img, int x, int y, int frameBase, long value, int ah, int av, int gap, boolean b) {
		DrawNum_Ex(img, x, y, frameBase, value, ah, av, 100, 100, gap, b, 0, null);
	}

	public static void DrawNum_Ex(myImage img, int x, int y, int frameBase, long value, int ah, int av, int sx, int sy, int gap, boolean b, int trans, PixelOp op) {
		if (img == null || sx <= 0 || sy <= 0) return;
		// The sign is dropped, so a negative value draws as its magnitude.
		String s = Long.toString(value < 0 ? -value : value);
		// Starts at -gap so n digits have n-1 gaps: three 20-pixel digits with gap 2 measure 64.
		int w = -gap;
		for (int i = 0; i < s.length(); i++) w += myImage.getWidth_Image(img, frameBase + s.charAt(i) - '0') + gap;
		// ah moves the whole scaled block, and each digit is then drawn left-anchored.
		x -= w * sx / 100 * ah / 2;
		for (int i = 0; i < s.length(); i++) {
			int f = frameBase + s.charAt(i) - '0';
			DrawImageScale(img, x, y, f, 0, 0, sx, sy, 0, av, trans, 0, op);
			// The step is scaled per digit with integer division, so a long number can drift a
			// pixel or two from the measured width.
			x += (myImage.getWidth_Image(img, f) + gap) * sx / 100;
		}
	}

	/** Draws the backdrop bitmap (opaque black until Applet.MakeBackImage fills it). */
	public static void CopyImageFrameBuffer(int x, int y, int ah, int av, int trans) {
		// Skips the draw when the backdrop is itself the target.
		if (canvas == null || backBuffer == null || target == backBuffer) return;
		canvas.drawBitmap(backBuffer, x - lcd_w * ah / 2, y - lcd_h * av / 2, null);
	}
}
