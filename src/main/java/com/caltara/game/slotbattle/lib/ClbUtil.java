package com.caltara.game.slotbattle.lib;

import java.util.Calendar;
import java.util.Random;

/**
 * Static helpers: value packing (a light obfuscation of values held in memory and saved raw),
 * array helpers, random numbers, time and paths.
 * Packing XORs every width with one small mask taken from the key and sign-extended, so the low
 * 16 bits of a packed int equal the packed short of the same value (InviteBox stores a packed int
 * with writeShort and unpacks it as a short).
 */
public class ClbUtil {

	private static final Random rand = new Random();

	// one byte from the key, sign-extended to every width
	private static int Mask( int key ) {
		// All four key bytes fold into one byte, and the (byte) cast sign-extends it. A mask of
		// 0x80 becomes 0xFFFFFF80, so the packed short 0xFF80 matches the low 16 bits of the
		// packed int.
		return (byte)( key ^ ( key >>> 8 ) ^ ( key >>> 16 ) ^ ( key >>> 24 ) );
	}

	public static byte PackValueCipher( int key, byte v )			{ return (byte)( v ^ Mask( key ) ); }
	public static short PackValueCipher( int key, short v )		{ return (short)( v ^ Mask( key ) ); }
	public static int PackValueCipher( int key, int v )			{ return v ^ Mask( key ); }
	/**
	 * The long mask is sign-extended too, so the low 32 bits of a packed long equal the packed
	 * int.
	 */
	public static long PackValueCipher( int key, long v )			{ return v ^ (long)Mask( key ); }
	public static byte GetUnpackValueCipher( int key, byte v )		{ return (byte)( v ^ Mask( key ) ); }
	public static short GetUnpackValueCipher( int key, short v )	{ return (short)( v ^ Mask( key ) ); }
	/**
	 * Packing and unpacking are the same XOR, so applying either one twice returns the value.
	 */
	public static int GetUnpackValueCipher( int key, int v )		{ return v ^ Mask( key ); }
	public static long GetUnpackValueCipher( int key, long v )		{ return v ^ (long)Mask( key ); }

	public static byte GetUnpackCipherByArrayIndex( int key, byte[] a, int i )			{ return GetUnpackValueCipher( key, a[i] ); }
	public static void SetPackCipherByArrayIndex( int key, byte[] a, int i, byte v )		{ a[i] = PackValueCipher( key, v ); }
	public static short GetUnpackCipherByShortArrayIndex( int key, short[] a, int i )		{ return GetUnpackValueCipher( key, a[i] ); }
	public static void SetPackCipherByShortArrayIndex( int key, short[] a, int i, short v )	{ a[i] = PackValueCipher( key, v ); }
	public static long GetUnpackCipherByLongArrayIndex( int key, long[] a, int i )		{ return GetUnpackValueCipher( key, a[i] ); }
	public static void SetPackCipherByLongArrayIndex( int key, long[] a, int i, long v )	{ a[i] = PackValueCipher( key, v ); }

	// (key, array, start, value, count): stores the packed value in count slots
	public static void PackCipherArrayMemset( int key, byte[] a, int start, int value, int count ) {
		// Only the low 8 bits of value are stored. The short version keeps 16.
		for ( int i = 0; i < count; i++ )	a[start + i] = PackValueCipher( key, (byte)value );
	}
	public static void PackCipherShortArrayMemset( int key, short[] a, int start, int value, int count ) {
		for ( int i = 0; i < count; i++ )	a[start + i] = PackValueCipher( key, (short)value );
	}
	public static void PackCipherLongArrayMemset( int key, long[] a, int start, long value, int count ) {
		for ( int i = 0; i < count; i++ )	a[start + i] = PackValueCipher( key, value );
	}

	// (array, value, start, count)
	public static void memset( int[] a, int v, int start, int n )		{ for ( int i = 0; i < n; i++ ) a[start + i] = v; }
	public static void memset( long[] a, long v, int start, int n )	{ for ( int i = 0; i < n; i++ ) a[start + i] = v; }

	// source first, like System.arraycopy
	public static void memcpy( byte[] src, int sOff, byte[] dst, int dOff, int n )	{ System.arraycopy( src, sOff, dst, dOff, n ); }
	public static void memcpy( int[] src, int sOff, int[] dst, int dOff, int n )		{ System.arraycopy( src, sOff, dst, dOff, n ); }
	public static void memcpy( long[] src, int sOff, long[] dst, int dOff, int n )	{ System.arraycopy( src, sOff, dst, dOff, n ); }

	// [0, n); 0 when n <= 0
	public static int Rand( int n ) {
		// Random.nextInt throws for n <= 0, hence the guard.
		return n <= 0 ? 0 : rand.nextInt( n );
	}

	// [min, max)
	public static int Rand_2( int min, int max ) {
		// When max <= min this returns min.
		return min + Rand( max - min );
	}

	// fills a[start+i] = i, then shuffles
	public static void MixArray_Byte( byte[] a, int start, int n ) {
		// Above 128 entries the indices wrap negative, since (byte)128 is -128.
		for ( int i = 0; i < n; i++ )	a[start + i] = (byte)i;
		MixArray_Byte_NoInit( a, start, n, 1 );
	}

	public static void MixArray_Byte_NoInit( byte[] a, int start, int n, int times ) {
		for ( int t = 0; t < times; t++ ) {
			// Fisher-Yates shuffle: each pass gives every order equal chance. n <= 1 or times 0
			// leaves the array unchanged.
			for ( int i = n - 1; i > 0; i-- ) {
				int j = Rand( i + 1 );
				byte b = a[start + i];
				a[start + i] = a[start + j];
				a[start + j] = b;
			}
		}
	}

	// 1 = month (1..12), 2 = day of month; together they name the day
	public static int GetCurrentDayTime( int kind ) {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1. Both values are in the default time zone.
		if ( kind == 1 )	return c.get( Calendar.MONTH ) + 1;
		if ( kind == 2 )	return c.get( Calendar.DAY_OF_MONTH );
		return 0;
	}

	public static long CurrentTimeMs() {
		return System.currentTimeMillis();
	}

	public static void SystemGC() {
		System.gc();
	}

	public static String DirectoryCombine( String dir, String name ) {
		return dir + "/" + name;
	}

	// asset paths are used as they are
	public static String DirectoryCombine_FullPath( String path ) {
		return path;
	}

	// clears the lowest digits, e.g. (22345, 0, 3) -> 22000
	public static long ZeroNumberFillTail( long v, int p2, int digits ) {
		long d = 1;
		for ( int i = 0; i < digits; i++ )	d *= 10;
		return v - v % d;
	}

	// rectangle placed by anchors (0 left/top, 1 centre, 2 right/bottom) like TouchScreen buttons
	public static boolean CollisionRectPoint( int rx, int ry, int w, int h, int px, int py, int ah, int av ) {
		rx -= ( w * ah ) >> 1;
		ry -= ( h * av ) >> 1;
		// Half-open test, so the right and bottom edges miss. (100,100,40,20) centred (ah 1, av 1)
		// covers x 80..119 and y 90..109.
		return px >= rx && px < rx + w && py >= ry && py < ry + h;
	}
}
