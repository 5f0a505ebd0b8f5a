/*
 * Wraps ClbSound with preloaded clips, per-channel queues of pending clips and automatic choice of
 * channels. A clip id below preLoadMax plays through its preloaded ClbSoundClip, and any larger id
 * is passed by number to ClbSound's direct calls. Effects rotate over channels 0 to 9 and voices
 * over channels 10 to 15. SoundControl is meant to run once per tick: it advances ClbSound, starts
 * queued clips on idle channels and counts down the single delayed sound. init must run before any
 * play call, because sound_clip is created there.
 */
package com.caltara.game.slotbattle.cdata;

import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.lib.ClbSound;
import com.caltara.game.slotbattle.lib.ClbSoundClip;

public class Sound {
	/**
	 * Per-channel queue of clip ids waiting to play. init replaces each row with a 25-slot array.
	 */
	private static short [][]		bufferSndArr = new short [18][10];
	/**
	 * Number of queued ids per channel. play and any accepted SetSound reset it to zero, which
	 * drops that channel's queue.
	 */
	private static int []			bufferSndCnt = new int [18];
	/**
	 * Order value for each channel's queue. The SetBuf methods set it to 0, and SetSound compares
	 * new requests against it.
	 */
	private static int []			bufferSndOrder = new int [18];
	private static ClbSoundClip sound_clip[];

	static int			preLoadMax;
	/**
	 * With these defaults effects use channels 0 to 9 and voices use channels 10 to 15.
	 */
	static int			sndEffectMax = 10;
	static int			sndVoiceMax = 6;
	/**
	 * Each counter wraps at 10,000,000, and its LastIndex holds the channel worked out from the
	 * counter.
	 */
	static int			sndEffCnt;
	static int			sndEffLastIndex;
	static int			sndVocCnt;
	static int			sndVocLastIndex;

	/**
	 * Only one delayed sound is held; delaySnd_time counts SoundControl calls and 0 means none is
	 * pending.
	 */
	static int			delaySnd_kind;
	static int			delaySnd_order;
	static boolean		delaySnd_loop;
	static int			delaySnd_channel;
	static int			delaySnd_time = 0;
	
	public static void init(int maxCnt){
		preLoadMax = maxCnt;
		sound_clip = new ClbSoundClip[preLoadMax];
		
		for(int i=0; i< preLoadMax; i++){
			sound_clip[i] = new ClbSoundClip();
			sound_clip[i].index = (short)i;
			sound_clip[i].bLoad = 0;
			// Clip slot i is loaded from resource id i.
			loadSoundClip(i, i);
		}
		
		for(int i=0; i< 18; i++){
			bufferSndCnt[i] = 0;
			bufferSndOrder[i] = 0;
			// Replaces the initial 10-slot row, so queues hold up to 25 ids after init.
			bufferSndArr[i] = new short[25];
		}
		
		delaySnd_time = 0;
		sndEffCnt = sndEffLastIndex = 0;
		sndVocCnt = sndVocLastIndex = 0;
	}
	public static void delete(){
		releaseSoundClipAll();
		ClbSound.delete();
	}
	//
	//클립을 읽어 온다.
	//
	public static boolean loadSoundClip(int clip_id, int res_id){
		return ClbSound.loadSoundClip(sound_clip[clip_id], res_id);
	}
	public static void releaseSoundClip(int clip_id){
		// Out-of-range ids are ignored, which keeps the range and release-all loops within bounds.
		if( clip_id < 0 ) return;
		if( clip_id >= preLoadMax ) return;
		ClbSound.releaseSoundClip(sound_clip[clip_id]);
	}
	public static void releaseSoundClipRange(int from, int to){
		for(int i=from; i<=to; i++){
			releaseSoundClip(i);
		}
	}
	public static void releaseSoundClipAll(){
		for(int i=0; i<preLoadMax; i++){
			releaseSoundClip(i);
		}
	}
	public static void stop(int channel){
		ClbSound.stop(channel);
	}
	public static void stopAllChannel(){
		for(int channel=0; channel<18; channel++){
			ClbSound.stop(channel);
		}
	}
	public static void setMute(boolean bMute){
		ClbSound.setMute(bMute);
	}
	public static int getCurPlayingIndex(int channel){
		return ClbSound.getCurPlayingIndex(channel);
	}
	public static void setVolume(int vol){
		ClbSound.setVolume(vol);
	}

	public static void setVolumeBgm(int vol){
		ClbSound.setVolumeBgm(vol);
	}
	public static void playDirect(int index, int order, boolean bLoop, int channel){
		// Skipped silently when muted or when the effect volume is zero or below.
		if(ClbSound.getMute()) return;
		if(ClbSound.getVolume() <= 0) return;

		ClbSound.playDirect(index, order, bLoop, channel);
	}
	//
	//Clip을 재생한다.
	//
	public static void play(int clip_id, int order, boolean bLoop, int channel){
		// Playing straight away empties this channel's queue, so SoundControl will not follow this
		// sound with older queued clips.
		bufferSndCnt[channel] = 0;
		if(clip_id < preLoadMax){
			ClbSound.play(sound_clip[clip_id], order, bLoop, channel);
		}
		else{
			ClbSound.playDirect(clip_id, order, bLoop, channel);
		}
	}
	public static void SetSound(int clip_id, int order, boolean bLoop, int channel){
		// state 1: channel is currently playing
		if(ClbSound.getPlayState(channel)==1){
			if(bufferSndCnt[channel] > 0 && order < bufferSndOrder[channel])
				return;
		}
		bufferSndCnt[channel] = 0;
		if(clip_id < preLoadMax){
			ClbSound.SetSound(sound_clip[clip_id], order, bLoop, channel);
		}
		else{
			ClbSound.SetSoundDirect(clip_id, order, bLoop, channel);
		}
	}
	/**
	 * Calling again before the countdown ends replaces the pending sound.
	 */
	public static void SetSoundDelay(int kind, int order, boolean loop, int channel, int nTime){
		delaySnd_kind = kind;
		delaySnd_order = order;
		delaySnd_loop = loop;
		delaySnd_channel = channel;
		delaySnd_time = nTime;
	}
	public static void SetVoice(int clip_id){
		// Example: sndVocCnt 9 becomes 10, 10 % 6 = 4, plus 10 gives channel 14.
		sndVocLastIndex = sndVocCnt=(++sndVocCnt)%10000000;
		sndVocLastIndex = (sndVocLastIndex%sndVoiceMax)+sndEffectMax;
		SetSound(clip_id, 0, false, sndVocLastIndex);
	}

	public static void SetBufVoice(int clip_id, int order, int channel){
	}
	public static void SetBufVoice_array(int [] clip_id, int cnt, int channel){
	}
	/**
	 * Preloaded ids go to the next effect channel, e.g. counter 12 becomes 13 and 13 % 10 gives
	 * channel 3; all other ids go to the next voice channel.
	 */
	public static void SetEf(int clip_id){
		if(clip_id < preLoadMax){
			sndEffLastIndex = sndEffCnt=(++sndEffCnt)%10000000;
			sndEffLastIndex = sndEffLastIndex%sndEffectMax;
			SetSound(clip_id, 0, false, sndEffLastIndex);
		}
		else{
			sndVocLastIndex = sndVocCnt=(++sndVocCnt)%10000000;
			sndVocLastIndex = (sndVocLastIndex%sndVoiceMax)+sndEffectMax;
			SetSound(clip_id, 0, false, sndVocLastIndex);
		}
	}
	/**
	 * The channel only picks the group, and the real channel comes from the rotation; a channel of
	 * 16 or more plays nothing.
	 */
	public static void SetEf(int clip_id, int channel){
		if(channel < sndEffectMax){
			sndEffLastIndex = sndEffCnt=(++sndEffCnt)%10000000;
			sndEffLastIndex = sndEffLastIndex%sndEffectMax;
			SetSound(clip_id, 0, false, sndEffLastIndex);
		}
		else if(channel < sndEffectMax+sndVoiceMax){
			sndVocLastIndex = sndVocCnt=(++sndVocCnt)%10000000;
			sndVocLastIndex = (sndVocLastIndex%sndVoiceMax)+sndEffectMax;
			SetSound(clip_id, 0, false, sndVocLastIndex);
		}
	}
	public static void SetBufEf(int clip_id, int channel){
		try{
			// Once more than 5 ids are queued, the count restarts at 0 and new ids overwrite the
			// queue from the front.
			if(bufferSndCnt[channel] > 5){
				bufferSndCnt[channel] = 0;
			}
			bufferSndArr[channel][bufferSndCnt[channel]] = (short)clip_id;
			bufferSndCnt[channel]++;
			bufferSndOrder[channel] = 0;
		}
		catch(Exception e){}
	}
	/**
	 * The count is reset only when it is above 5 before appending, so the row must have room for
	 * the count plus cnt.
	 */
	public static void SetBufEf_array(int [] clip_id, int cnt, int channel){
		try{
			if(bufferSndCnt[channel] > 5){
				bufferSndCnt[channel] = 0;
			}
			int i;
			for(i=0; i< cnt; i++){
				bufferSndArr[channel][bufferSndCnt[channel]+i] = (short)clip_id[i];
			}
			bufferSndCnt[channel] += cnt;
			bufferSndOrder[channel] = 0;
		}
		catch(Exception e){}
	}
	/**
	 * Plays the head of queue i on channel s_chn and shifts the rest forward, e.g. [7,3,9] with
	 * count 3 plays 7 and leaves [3,9] with count 2.
	 */
	public static void bufferSndplay(int i, int s_chn){
		if(bufferSndCnt[i] <= 0) return;
		if(bufferSndArr[i][0] < preLoadMax){
			ClbSound.play(sound_clip[bufferSndArr[i][0]], bufferSndOrder[i], false, s_chn);
		}
		else{
			ClbSound.playDirect(bufferSndArr[i][0], bufferSndOrder[i], false, s_chn);
		}
		bufferSndCnt[i]--;
		if(bufferSndCnt[i] > 0){
			System.arraycopy(bufferSndArr[i], 1, bufferSndArr[i], 0, bufferSndCnt[i]);
		}
	}
	public static void SoundControl(){
		ClbSound.SoundControl();
		for(int i=0; i< 18; i++){
			// state 0: channel is idle
			if(bufferSndCnt[i] > 0 && ClbSound.getPlayState(i) == 0){
				bufferSndplay(i, i);
			}
		}
		if(delaySnd_time > 0){
			delaySnd_time--;
			// Channels below 16 go through SetEf, which picks its own rotating channel and drops
			// the stored order and loop; other channels use SetSound with every stored value.
			if(delaySnd_time == 0){
				if(delaySnd_channel < sndEffectMax+sndVoiceMax)
					SetEf(delaySnd_kind, delaySnd_channel);
				else
					SetSound(delaySnd_kind, delaySnd_order, delaySnd_loop, delaySnd_channel);
			}
		}
	}
	public static int getBufferSndCount(int channel){
		return bufferSndCnt[channel];
	}
	public static void setVibration(int vib){
		ClbSound.setVibration(vib);
	}
	public static void VibrationSet(int vib, int tick){
		ClbSound.VibrationSet(vib, tick);
	}
	public static int getVibration(){
		return ClbSound.getVibration();
	}
	public static float getVolume(){
		return ClbSound.getVolume();
	}
	public static float getVolumeBgm(){
		return ClbSound.getVolumeBgm();
	}
	public static boolean checkEffectSnd(){
		if(ClbSound.getVolume() == 0) return false;
		return true;
	}
	public static boolean checkBgmSnd(){
		if(ClbSound.getVolumeBgm() == 0) return false;
		return true;
	}
	public static boolean checkVoiceSnd(){
		if(ClbSound.getVolumeVoice() == 0) return false;
		return true;
	}
	public static int getSndMaxCnt_Index(){return preLoadMax;}
	/**
	 * Comes from Rid and not from init, so it can differ from preLoadMax.
	 */
	public static int getSndMaxCnt_Clip(){return Rid.SND_MAXNUMBER;}

	public static int getLastSoundIndex(int channel){
		return ClbSound.getLastSoundIndex(channel);
	}
}
