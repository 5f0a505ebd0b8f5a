package com.caltara.game.slotbattle.lib;

public class ClbSoundClip
{
	/**
	 * Sound number in the sound list; index/200 picks the file and index%200 the line.
	 */
	public short index;		// 실제 사운드 리소스상 인덱스
	public short param;		// 실행도중 파라메터
	/**
	 * 1 when loaded by loadSoundClip, so stop() does not unload it.
	 */
	public short bLoad;
	public int clip;
}
