package com.caltara.game.slotbattle.lib;

import com.caltara.game.slotbattle.cons;

/**
 * Fixed-point trigonometry: Sin/Cos indexed by degree (0..359), scaled by cons.FIX(1). Sin is the
 * negated sine, so (Cos[r], -Sin[r]) turns clockwise on the screen (y down): 90 down, 270 up, as the
 * jackpot coin launch (MoveApplyEffectManager) expects.
 */
public class ClbMath {

	public static final int[] Sin = new int[360];
	public static final int[] Cos = new int[360];

	static {
		for ( int i = 0; i < 360; i++ ) {
			// Sin is stored negated, so the screen direction of angle r is (Cos[r], -Sin[r]): at
			// 90 that gives (0, FIX(1)), which points down with y down.
			Sin[i] = (int)Math.round( -Math.sin( Math.toRadians( i ) ) * cons.FIX( 1 ) );
			Cos[i] = (int)Math.round( Math.cos( Math.toRadians( i ) ) * cons.FIX( 1 ) );
		}
	}

	// normalises v in place to a FIX unit vector; (0,0) stays (0,0)
	public static void NormalVector2D_fast( stVector2 v ) {
		long x = v.x, y = v.y;
		// Squares are taken in long because an int square overflows once a coordinate passes
		// 46340. The root is truncated, not rounded.
		long len = (long)Math.sqrt( x * x + y * y );
		if ( len == 0 )	return;
		v.x = (int)( ( x * cons.FIX( 1 ) ) / len );
		v.y = (int)( ( y * cons.FIX( 1 ) ) / len );
	}

	public static int Distance2D( int x1, int y1, int x2, int y2 ) {
		long dx = x2 - x1, dy = y2 - y1;
		return (int)Math.sqrt( dx * dx + dy * dy );
	}

	// 0..359, the inverse of (Cos[r], -Sin[r])
	public static int VectorToDegree( stVector2 v ) {
		int d = (int)Math.round( Math.toDegrees( Math.atan2( v.y, v.x ) ) );
		// atan2 gives -180..180 and Java's % keeps the sign of the dividend, so the double modulo
		// maps -90 (up) to 270.
		return ( ( d % 360 ) + 360 ) % 360;
	}
}
