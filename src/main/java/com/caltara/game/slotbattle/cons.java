/*
 * Shared constants and small helpers: null-tolerant release of images, animation containers and
 * standing characters, 14-bit fixed-point conversion and multiplication, absolute values, and
 * debug logging under the "slotbattle" tag.
 */
package com.caltara.game.slotbattle;

import android.util.Log;

import com.caltara.game.slotbattle.lib.AniContainer;
import com.caltara.game.slotbattle.lib.StandingChara;
import com.caltara.game.slotbattle.lib.myImage;

/**
 * Shared constants and small helpers. Fixed point uses a shift of 14.
 */
public class cons {

	public static final int TEXT_GAP_NORMAL = 30;	// line height

	private static final int FIX_SHIFT = 14;

	// callers set their field to null themselves
	public static void SAFE_DELETE_IMAGE( myImage img ) {
		if ( img != null )	img.free();
	}

	public static void SAFE_DELETE_ANICONTAINER( AniContainer ani ) {
		if ( ani != null )	ani.free();
	}

	public static void SAFE_DELETE_STANDINGCHARA( StandingChara sc ) {
		if ( sc != null )	sc.free();
	}

	public static int FIX( int v )				{ return v << FIX_SHIFT; }
	/**
	 * The arithmetic shift rounds toward negative infinity, so UNFIX(-1) is -1, not 0.
	 */
	public static int UNFIX( int v )			{ return v >> FIX_SHIFT; }
	/**
	 * The product is formed in long before shifting back, e.g. FIX(3) times FIX(2) is 49152 *
	 * 32768, shifted right by 14 to 98304, which is FIX(6).
	 */
	public static int FIXMULT( int a, int b )	{ return (int)( ( (long)a * b ) >> FIX_SHIFT ); }

	public static int ABS( int v )		{ return v < 0 ? -v : v; }
	public static long ABS( long v )	{ return v < 0 ? -v : v; }

	public static void DebugLog( String s ) {
		Log.d( "slotbattle", s );
	}
}
