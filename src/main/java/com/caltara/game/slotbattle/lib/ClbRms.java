package com.caltara.game.slotbattle.lib;

import java.io.ByteArrayOutputStream;

/**
 * Static stream over one save record. Applet opens it with beginWrite()/beginRead(data), the
 * owner's SaveData/LoadData writes or reads in order, and endWrite() returns the bytes.
 * Values are big-endian; a read past the end gives 0 so older or missing data does not throw.
 */
public class ClbRms {

	private static ByteArrayOutputStream out;
	private static byte[] in;
	private static int pos;

	public static void beginWrite() {
		out = new ByteArrayOutputStream();
	}

	public static byte[] endWrite() {
		// Without an open write this returns an empty array. out is cleared, so later writes are
		// dropped until the next beginWrite.
		byte[] b = ( out == null ) ? new byte[0] : out.toByteArray();
		out = null;
		return b;
	}

	public static void beginRead( byte[] data ) {
		in = data;
		pos = 0;
	}

	public static void endRead() {
		in = null;
		pos = 0;
	}

	private static void put( long v, int bytes ) {
		// A write outside a beginWrite/endWrite pair is ignored.
		if ( out == null )	return;
		// Highest byte first: writeShort(0x1234) writes 0x12 then 0x34, and writeShort(-1) writes
		// ff ff.
		for ( int i = bytes - 1; i >= 0; i-- )	out.write( (int)( v >> ( i * 8 ) ) & 0xff );
	}

	// big-endian value of the next bytes, zero-filled past the end
	private static long get( int bytes ) {
		long v = 0;
		for ( int i = 0; i < bytes; i++ ) {
			// pos advances even past the end, so every field after a short record reads as 0
			// instead of taking bytes from the wrong place.
			v = ( v << 8 ) | ( ( in != null && pos < in.length ) ? ( in[pos] & 0xff ) : 0 );
			pos++;
		}
		return v;
	}

	public static void writeByte( int v )		{ put( v, 1 ); }
	public static void writeShort( int v )		{ put( v, 2 ); }
	public static void writeInt( int v )		{ put( v, 4 ); }
	public static void writeLong( long v )		{ put( v, 8 ); }

	public static void writeByteArray( byte[] a, int off, int len ) {
		for ( int i = 0; i < len; i++ )	put( a[off + i], 1 );
	}

	public static void writeLongArray( long[] a, int off, int len ) {
		for ( int i = 0; i < len; i++ )	put( a[off + i], 8 );
	}

	// signed
	public static int readByte()		{ return (byte)get( 1 ); }
	/**
	 * The casts sign-extend, so ff ff reads back as -1, not 65535.
	 */
	public static int readShort()		{ return (short)get( 2 ); }
	public static int readInt()		{ return (int)get( 4 ); }
	/**
	 * No cast is needed here because eight bytes fill the long.
	 */
	public static long readLong()		{ return get( 8 ); }

	public static void readByteArray( byte[] a, int off, int len ) {
		for ( int i = 0; i < len; i++ )	a[off + i] = (byte)get( 1 );
	}

	public static void readLongArray( long[] a, int off, int len ) {
		for ( int i = 0; i < len; i++ )	a[off + i] = get( 8 );
	}
}
