/*
 * Checks engine helpers under Robolectric, each test on its own: value packing, the record writer
 * and reader, FAQ save and load, sound channels and their queue, word wrapping, random ranges and
 * anchored image drawing. The record tests share one pattern: beginWrite, the writes, beginRead on
 * endWrite's result, the reads, then endRead. Tests that touch assets or sound set Applet.context
 * first.
 */
package com.caltara.game.slotbattle.lib;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.robolectric.shadows.ShadowMediaPlayer;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.data.FaqData;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	/**
	 * The same key goes to both PackValueCipher and GetUnpackValueCipher, so each round trip packs
	 * and unpacks with one value.
	 */
	static final int K = Applet.testValue;

	@Test
	public void packingRoundTripsInEveryWidthAndIntPackedReadsBackAsShort() {
		// Each value is narrowed before packing, so each overload is checked on its truncated
		// form: 300 becomes byte 44, and -1 and the long extremes cover all-ones and sign-bit
		// patterns.
		for (long v : new long[] { 0, 7, -1, 300, Long.MIN_VALUE, Long.MAX_VALUE }) {
			assertEquals((byte) v, ClbUtil.GetUnpackValueCipher(K, ClbUtil.PackValueCipher(K, (byte) v)));
			assertEquals((short) v, ClbUtil.GetUnpackValueCipher(K, ClbUtil.PackValueCipher(K, (short) v)));
			assertEquals((int) v, ClbUtil.GetUnpackValueCipher(K, ClbUtil.PackValueCipher(K, (int) v)));
			assertEquals(v, ClbUtil.GetUnpackValueCipher(K, ClbUtil.PackValueCipher(K, v)));
		}
		// InviteBox.SaveData/LoadData: int packed, writeShort, short field unpacked as short
		for (int n : new int[] { 0, 3, 20, 1000 }) {
			// The int overload's result is cut to a short by writeShort and unpacked through the
			// short overload. The assert requires this path to give back each count up to 1000.
			ClbRms.beginWrite();
			ClbRms.writeShort(ClbUtil.PackValueCipher(K, n));
			ClbRms.beginRead(ClbRms.endWrite());
			short f = (short) ClbRms.readShort();
			ClbRms.endRead();
			assertEquals(n, ClbUtil.GetUnpackValueCipher(K, f));
		}
	}

	@Test
	public void rmsRecordReadsBackInOrderSignedAndZeroPastEnd() {
		ClbRms.beginWrite();
		// 200 does not fit a signed byte, so it reads back as 200 - 256 = -56.
		ClbRms.writeByte(200);
		ClbRms.writeShort(-2);
		ClbRms.writeInt(123456789);
		ClbRms.writeLong(-5000000000L);
		// Offset 1 and length 3 write only 1, 2, -3; the leading 9 is skipped.
		ClbRms.writeByteArray(new byte[] { 9, 1, 2, -3 }, 1, 3);
		ClbRms.writeLongArray(new long[] { 4, Long.MIN_VALUE }, 0, 2);
		ClbRms.beginRead(ClbRms.endWrite());
		assertEquals(-56, ClbRms.readByte());
		assertEquals(-2, ClbRms.readShort());
		assertEquals(123456789, ClbRms.readInt());
		assertEquals(-5000000000L, ClbRms.readLong());
		byte[] b = new byte[4];
		// Fills b[1..3] only, so b[0] keeps its 0.
		ClbRms.readByteArray(b, 1, 3);
		assertArrayEquals(new byte[] { 0, 1, 2, -3 }, b);
		long[] l = new long[2];
		ClbRms.readLongArray(l, 0, 2);
		assertArrayEquals(new long[] { 4, Long.MIN_VALUE }, l);
		// Reads past the end of the record give 0 instead of throwing, at every width.
		assertEquals(0, ClbRms.readInt());
		assertEquals(0, ClbRms.readByte());
		assertEquals(0L, ClbRms.readLong());
		ClbRms.endRead();
	}

	// a question and an answer longer than a byte counts read back whole, and so does what follows
	@Test
	public void faqTextsOver127BytesReadBack() {
		FaqData f = new FaqData();
		f.question = "Q".repeat(200);
		f.answer = "A".repeat(300);
		ClbRms.beginWrite();
		f.SaveData();
		// Written after the FAQ texts to show that the reader ends exactly where the texts end.
		ClbRms.writeInt(42);
		ClbRms.beginRead(ClbRms.endWrite());
		FaqData g = new FaqData();
		g.LoadData();
		assertEquals(f.question, g.question);
		assertEquals(f.answer, g.answer);
		assertEquals(42, ClbRms.readInt());
		ClbRms.endRead();
	}

	// a second direct sound on an effect channel plays (the first one's player is reset), and a
	// queued effect plays on its own channel when that is free, one a tick
	@Test
	public void directSoundsFollowOnAnEffectChannelAndQueuedEffectsPlayOnTheirs() {
		Applet.context = RuntimeEnvironment.getApplication();
		// Each media source gets a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		String wrongState = "robolectric.shadowMediaPlayer.invalidStateBehavior";
		System.setProperty(wrongState, "EMULATE");		// as on a device, a call in the wrong state fails
		// The property is cleared in finally, so the emulated state errors reach no later test.
		try { ClbSound.init(); } finally { System.clearProperty(wrongState); }
		ClbSound.setVolume(5);
		Sound.init(48);
		Sound.play(50, 0, false, 2);		// past the preloaded clips: played directly
		Sound.play(51, 0, false, 2);
		// The second direct sound must become channel 2's last sound, so the first player must
		// have been reset without a state error.
		assertEquals(51, ClbSound.getLastSoundIndex(2));
		Sound.SetBufEf(5, 3);
		Sound.SetBufEf(6, 3);
		// One tick plays only the first queued effect (5) and leaves 6 in channel 3's queue.
		Sound.SoundControl();
		assertEquals(5, ClbSound.getLastSoundIndex(3));
		assertEquals(1, Sound.getBufferSndCount(3));
	}

	@Test
	public void wrapCountsLinesIgnoringColourCodesAndBreakingAtNewline() {
		ClbTextData.SetTextIndex(1);
		ClbTextData.SetFont(3);
		String w = "WWWWWWW";	// one fits in 250, two do not
		// Three words where only one fits per line give 3 lines.
		ClbTextData.WordWrapingPage(w + " " + w + " " + w, 250, 300, 30, 1);
		assertEquals(3, ClbTextData.GetParsingTextTotalLine());
		// ten codes after a word take no width; "\n\n" leaves an empty line
		ClbTextData.WordWrapingPage("$y" + w + "$g$w$y$g$w$y$g$w$y$g\n\n$w" + w, 250, 300, 30, 1);
		assertEquals(3, ClbTextData.GetParsingTextTotalLine());
		// "ab cd" fits on one line and the newline starts a second.
		ClbTextData.WordWrapingPage("$yab $gcd\nef", 250, 300, 30, 1);
		assertEquals(2, ClbTextData.GetParsingTextTotalLine());
		// Restores text index 0 for later tests.
		ClbTextData.SetTextIndex(0);
	}

	@Test
	public void rand2StaysInHalfOpenRange() {
		boolean lo = false, hi = false;
		// Checks both bounds and that both ends, 4 and 8, occur within 2000 draws.
		for (int i = 0; i < 2000; i++) {
			int r = ClbUtil.Rand_2(4, 9);	// HighLowBatting's rank for an open card
			assertTrue(r >= 4 && r < 9);
			lo |= r == 4;
			hi |= r == 8;
		}
		assertTrue(lo && hi);
	}

	@Test
	public void frameDrawnAtRightBottomAnchorWithOpacity() throws Exception {
		Applet.context = RuntimeEnvironment.getApplication();
		myImage star = ClbLoader.CreateImage(1203, 0, 0);	// imgStarIcon: 2 frames 30x30 in a row
		Bitmap png = BitmapFactory.decodeStream(Applet.context.getAssets().open("img/1203.png"));
		Graph.init();
		Graph.RestoreTarget();
		Graph.screen.eraseColor(0);
		PixelOp op = new PixelOp();
		PixelOp.set(op, 1, 128, 0);
		// Anchor 2, 2 makes (400, 500) the bottom-right corner. Frame 1 starts at source x 30,
		// hence the +30 below.
		Graph.DrawImage(star, 400, 500, 1, 0, 0, 2, 2, 0, op);	// frame 1 covers 370..399 x 470..499
		int seen = 0;
		// The scan reaches 3 pixels past each edge, where alpha must stay 0.
		for (int y = 467; y < 503; y++)
			for (int x = 367; x < 403; x++) {
				boolean in = x >= 370 && x < 400 && y >= 470 && y < 500;
				int s = in ? png.getPixel(x - 370 + 30, y - 470) : 0, g = Graph.screen.getPixel(x, y);
				// Opacity 128 scales the source alpha, for example 255 * 128 / 255 = 128.
				int a = Color.alpha(s) * 128 / 255;
				assertEquals(x + "," + y, a, Color.alpha(g), 2);
				// Colours are compared only where alpha is near the full 128.
				if (a < 120) continue;
				seen++;
				assertEquals(Color.red(s), Color.red(g), 3);
				assertEquals(Color.green(s), Color.green(g), 3);
				assertEquals(Color.blue(s), Color.blue(g), 3);
			}
		// Ensures that enough opaque pixels were checked.
		assertTrue(seen > 50);
	}
}
