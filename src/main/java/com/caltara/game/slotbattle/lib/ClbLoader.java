package com.caltara.game.slotbattle.lib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.caltara.game.slotbattle.Applet;

/**
 * Reads the assets: UTF-8 text with one entry per line; img/<id>.png
 * (variant 0), img/<id>_<v>.png (variant v), optional img/<id>.txt with one "x y w h" frame per line;
 * ani/<id>.txt animations. The creators return null when the asset is absent.
 */
public class ClbLoader {

	static byte[] read(String path) {
		try (InputStream in = Applet.context.getAssets().open(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	/** Whole text asset without BOM and '\r' and without the final line break; null when absent. */
	static String readText(String path) {
		byte[] b = read(path);
		if (b == null) return null;
		String s = new String(b, StandardCharsets.UTF_8).replace("\r", "");
		if (s.startsWith("\uFEFF")) s = s.substring(1);
		// Only one trailing line break is removed, so a file ending in a blank line keeps an empty
		// last line.
		return s.endsWith("\n") ? s.substring(0, s.length() - 1) : s;
	}

	/** All lines of a text asset; an empty array when it is absent. */
	public static String[] getFileStringsByLine(String path) {
		String s = readText(path);
		// A limit of -1 keeps trailing empty strings, so "a\n\nb" gives 3 lines. An empty file
		// gives none.
		return (s == null || s.isEmpty()) ? new String[0] : s.split("\n", -1);
	}

	/** Line `line` (0-based) of a text asset, or null. */
	public static String getFileLineString(String path, int line) {
		String[] l = getFileStringsByLine(path);
		return (line >= 0 && line < l.length) ? l[line] : null;
	}

	/** The terms text (the only id used is 411, src/file_src_agree.txt) with sep read as a line break. */
	public static String openStringFile(int id, int idx, int p3, char sep) {
		// Only languages 1 and 2 have their own folder; any other value reads the base speech
		// folder.
		String dir = (Applet.language > 0 && Applet.language < 3) ? "speech/" + Applet.language : "speech";
		String s = readText(dir + "/src/file_src_agree.txt");
		return s == null ? "" : s.replace(sep, '\n');
	}

	public static myImage CreateImage(int id) {
		return CreateImage(id, 0, 0);
	}

	/** Variant v (v > 0) is loaded when bit v of mask is set. */
	public static myImage CreateImage(int id, int mask, int p3) {
		Bitmap b = bitmap("img/" + id + ".png");
		if (b == null) return null;
		myImage img = new myImage();
		// The length is the highest set bit of mask plus one. mask 10 (binary 1010) gives 4 slots,
		// with variants 1 and 3 loaded and slot 2 left null.
		img.bmp = new Bitmap[32 - Integer.numberOfLeadingZeros(mask | 1)];
		img.bmp[0] = b;
		for (int v = 1; v < img.bmp.length; v++)
			if ((mask >> v & 1) != 0) img.bmp[v] = bitmap("img/" + id + "_" + v + ".png");
		String[] l = getFileStringsByLine("img/" + id + ".txt");
		img.frames = new Rect[l.length > 0 ? l.length : 1];
		// Frame 0 defaults to the whole bitmap and is replaced by the first txt line when there is
		// one.
		img.frames[0] = new Rect(0, 0, b.getWidth(), b.getHeight());
		for (int i = 0; i < l.length; i++) {
			int[] r = ints(l[i]);
			// Each line needs at least 4 numbers. "10 20 30 40" becomes Rect(10, 20, 40, 60).
			img.frames[i] = new Rect(r[0], r[1], r[0] + r[2], r[1] + r[3]);
		}
		return img;
	}

	static Bitmap bitmap(String path) {
		byte[] b = read(path);
		// decodeByteArray returns null for undecodable bytes, so a corrupt PNG also reads as
		// absent.
		return b == null ? null : BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	/** The space separated numbers of s. */
	static int[] ints(String s) {
		s = s.trim();
		if (s.isEmpty()) return new int[0];
		// Splitting the trimmed text on runs of whitespace yields no empty tokens. A non-number
		// throws NumberFormatException.
		String[] t = s.split("\\s+");
		int[] r = new int[t.length];
		for (int i = 0; i < t.length; i++) r[i] = Integer.parseInt(t[i]);
		return r;
	}

	/** ani/<id>.txt: line 1 the image ids; each next line a frame of parts "r f dx dy" separated by ';'. */
	public static AniContainer CreateAniContainer(int id) {
		String[] l = getFileStringsByLine("ani/" + id + ".txt");
		if (l.length == 0) return null;
		AniContainer a = new AniContainer();
		a.res_id_List = ints(l[0]);
		a.frames = new int[l.length - 1][];
		for (int i = 1; i < l.length; i++) {
			// A blank line is a frame with no parts. Each part must hold at least 4 numbers and
			// any extra numbers are ignored, so "0 1 5 -3;2 0 0 0" gives {0,1,5,-3,2,0,0,0}.
			String[] parts = l[i].trim().isEmpty() ? new String[0] : l[i].split(";");
			int[] f = new int[parts.length * 4];
			for (int j = 0; j < parts.length; j++) System.arraycopy(ints(parts[j]), 0, f, j * 4, 4);
			a.frames[i - 1] = f;
		}
		return a;
	}

	/** img/<id>.png (+ frames); drawn bottom-centre anchored, one frame every 4 ticks. */
	public static StandingChara CreateStandingCharacter(int id) {
		myImage img = CreateImage(id);
		if (img == null) return null;
		StandingChara sc = new StandingChara();
		sc.img = img;
		return sc;
	}
}
