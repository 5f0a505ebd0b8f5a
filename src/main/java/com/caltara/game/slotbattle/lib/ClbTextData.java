package com.caltara.game.slotbattle.lib;

import java.util.ArrayList;

import android.graphics.Paint;

import com.caltara.game.slotbattle.cons;

/**
 * Text drawing in the Graph colour (SetColor). Fonts 0..6 are sizes (3 is the default). Inside a
 * string "$y", "$w" and "$g" switch to yellow, white and green; they take no width and carry over to
 * wrapped lines. '\n' breaks a line; CJK text wraps at any character. Wrapped text is kept in slots
 * (SetTextIndex) so a popup can wrap once and draw every frame. The -1 argument of the draw calls
 * means "the current colour".
 */
public class ClbTextData {
	/**
	 * Indexed by font, which SetFont keeps in 0..6.
	 */
	static final int[] FONT_SIZE = { 18, 20, 24, 28, 32, 38, 44 };
	static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	static final Paint.FontMetrics fm = new Paint.FontMetrics();
	/**
	 * SetTextIndex does not check its argument, so it must stay in 0..3 or slot access throws.
	 */
	static final String[][] slots = new String[4][];
	static int slot;
	static int font = 3;
	// last wrap, reused while the same text is drawn every frame
	static String cacheStr;
	static int cacheW, cacheFont;
	static String[] cacheLines;

	public static void SetTextIndex(int s) {
		slot = s;
	}

	public static void SetFont(int f) {
		font = f < 0 ? 0 : (f > 6 ? 6 : f);
	}

	/** Wraps s to width into the current slot (one page; pageH, gap and textIndex are not needed). */
	public static void WordWrapingPage(String s, int width, int pageH, int gap, int textIndex) {
		// The slot may hold the same array as the wrap cache. Neither array is changed after it is
		// built.
		slots[slot] = wrap(s, width);
	}

	public static int GetParsingTextTotalLine() {
		return slots[slot] == null ? 0 : slots[slot].length;
	}

	/** Draws the lines of the current slot from y, one every gap, each anchored by (ah, av). */
	public static void DrawCurPageText(int x, int y, int ah, int av, int gap, int color) {
		String[] l = slots[slot];
		if (l == null) return;
		// The color argument is not used. -1 keeps the colour that setup() takes from Graph.
		for (int i = 0; i < l.length; i++) DrawString(l[i], x, y + i * gap, ah, av, 0, -1, 0);
	}

	/** One line with colour codes, anchored by (ah, av). */
	public static void DrawString(String s, int x, int y, int ah, int av, int p5, int color, int p7) {
		if (s == null || Graph.canvas == null) return;
		setup();
		// setup() has already set the font size, so width() measures in this font. ah 0, 1 and 2
		// shift by none, half or all of the width.
		float fx = x - width(s) * ah / 2;
		paint.getFontMetrics(fm);
		// Paint's ascent is negative. av 0 puts the glyph tops at y, 1 centres ascent to descent
		// on y, 2 puts the descent at y.
		float base = av == 0 ? y - fm.ascent : (av == 1 ? y - (fm.ascent + fm.descent) / 2 : y - fm.descent);
		int start = 0;
		// The loop runs to s.length() inclusive so the last run is flushed there: c is 0, but the
		// continue is skipped.
		for (int i = 0; i <= s.length(); i++) {
			// A '$' that is last, or is followed by anything other than y, w or g, is drawn as
			// text.
			int c = i < s.length() - 1 && s.charAt(i) == '$' ? code(s.charAt(i + 1)) : 0;
			if (c == 0 && i < s.length()) continue;
			if (i > start) {
				// Tabs are drawn as four spaces, the same width that width() and wrap() count.
				String part = s.substring(start, i).replace("\t", "    ");
				Graph.canvas.drawText(part, fx, base, paint);
				fx += paint.measureText(part);
			}
			if (c != 0) paint.setColor(c);
			// Skips the two-character code. At the end of the string this only ends the loop.
			start = i + 2;
			i++;
		}
	}

	/** Wraps s between left and right and draws it from top, one line every gap (0: TEXT_GAP_NORMAL). */
	public static void DrawMultiLineString(String s, int left, int top, int right, int p5, int p6, int color, int gap, int p9) {
		String[] l = wrap(s, right - left);
		if (gap <= 0) gap = cons.TEXT_GAP_NORMAL;
		for (int i = 0; i < l.length; i++) {
			int y = top + i * gap;
			// Lines wholly above or below the frame are not drawn.
			if (y > Graph.lcd_h || y + gap < 0) continue;
			DrawString(l[i], left, y, 0, 0, 0, -1, 0);
		}
	}

	/** Wraps s to w and draws the lines one every gap, the block anchored at (x, y) by (ah, av). */
	public static void DrawDirectWraping(String s, int x, int y, int w, int h, int gap, int ah, int av, int color, int p10, int p11) {
		String[] l = wrap(s, w);
		// Moves the block so that av anchors all of it. For example, 3 lines with gap 30 move up
		// 30 for av 1 and up 60 for av 2, so with av 2 the last line sits at the given y.
		y -= (l.length - 1) * gap * av / 2;
		for (int i = 0; i < l.length; i++) DrawString(l[i], x, y + i * gap, ah, av, 0, -1, 0);
	}

	public static void DrawString_Simple(String s, int x, int y, int w, int h) {
		DrawMultiLineString(s, x, y, x + w, h, 0, -1, 0, 0);
	}

	static void setup() {
		paint.setTextSize(FONT_SIZE[font]);
		paint.setColor(Graph.color);
	}

	static int code(char c) {
		return c == 'y' ? 0xffffff00 : (c == 'w' ? 0xffffffff : (c == 'g' ? 0xff00ff00 : 0));
	}

	/** Width of s without its colour codes. */
	static float width(String s) {
		float w = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '$' && i < s.length() - 1 && code(s.charAt(i + 1)) != 0) i++;
			else w += paint.measureText(c == '\t' ? "    " : String.valueOf(c));
		}
		return w;
	}

	/** Splits s into lines no wider than maxW (a word wider than maxW is cut). */
	static String[] wrap(String s, int maxW) {
		if (s == null) return new String[0];
		// The cache key is the text, width and font only. Colour codes are inside the text, so
		// they are covered too.
		if (s.equals(cacheStr) && maxW == cacheW && font == cacheFont) return cacheLines;
		setup();
		ArrayList<String> out = new ArrayList<String>();
		StringBuilder line = new StringBuilder();
		// code is the colour in effect, lineCode is put in front of each output line so colour
		// carries over a wrap, and brkCode is the colour at the last break point.
		String code = "", lineCode = "", brkCode = "";
		float w = 0, brkW = 0;
		int brk = -1;
		boolean soft = false;	// the line began at a wrap, so its leading spaces are dropped
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '$' && i < s.length() - 1 && code(s.charAt(i + 1)) != 0) {
				code = s.substring(i, i + 2);
				line.append(code);
				i++;
				continue;
			}
			// CR is dropped, so CRLF breaks a line once.
			if (c == '\r') continue;
			if (c == '\n') {
				out.add(trim(lineCode + line));
				line.setLength(0);
				lineCode = code;
				w = 0;
				brk = -1;
				soft = false;
				continue;
			}
			float cw = paint.measureText(c == '\t' ? "    " : String.valueOf(c));
			// A space never forces a wrap. It may run past maxW, and trim() removes it from the
			// line end.
			if (w + cw > maxW && line.length() > 0 && c != ' ') {
				// The line is cut where it stands when c is CJK, when no break point is recorded,
				// or when the break point is the end of the line.
				if (c >= 0x2E80 || brk <= 0 || brk == line.length()) {
					out.add(trim(lineCode + line));
					line.setLength(0);
					lineCode = code;
					w = 0;
				} else {
					// Text after the last space moves to the next line. Its width is w - brkW and
					// it keeps the colour from the break. For example, "ab cd" with the break
					// after "ab " emits "ab" and keeps "cd".
					out.add(trim(lineCode + line.substring(0, brk)));
					line.delete(0, brk);
					lineCode = brkCode;
					w -= brkW;
				}
				brk = -1;
				soft = true;
			}
			// Leading spaces are dropped only after a wrap. After '\n' they are kept.
			if (c == ' ' && soft && line.length() == 0) continue;
			soft = false;
			line.append(c);
			w += cw;
			if (c == ' ' || c >= 0x2E80) {
				brk = line.length();
				brkW = w;
				brkCode = code;
			}
		}
		// An empty string gives no lines, but "\n" gives one empty line.
		if (line.length() > 0) out.add(trim(lineCode + line));
		cacheStr = s;
		cacheW = maxW;
		cacheFont = font;
		// The returned array is the cache itself, shared by every caller with the same key.
		return cacheLines = out.toArray(new String[out.size()]);
	}

	/**
	 * Only trailing spaces are removed. Leading ones stay.
	 */
	static String trim(String s) {
		int n = s.length();
		while (n > 0 && s.charAt(n - 1) == ' ') n--;
		return s.substring(0, n);
	}
}
