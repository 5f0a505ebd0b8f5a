/*
 * Plays game sounds on 18 numbered channels, each able to carry a SoundPool stream for a preloaded
 * clip or its own MediaPlayer that reads a file straight from the assets. A sound number selects
 * an asset path through ClbLoader.getFileLineString on a list file chosen by that number. play and
 * playDirect start a sound at once, while SetSound and SetSoundDirect only queue one request per
 * channel, which SoundControl later plays and clears. Channel 16 uses the music volume, channels
 * 10 to 15 the voice volume, and the rest the effect volume. init must run, after Applet.context
 * is set, before any other call.
 */
package com.caltara.game.slotbattle.lib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.caltara.game.slotbattle.Applet;

// 사운드 담당
public class ClbSound {

	/**
	 * Upper bound on the streams the SoundPool plays at the same time.
	 */
	private static final int SOUND_MAX_COUNT	= 36;
	/**
	 * Number of channels: every per-channel array and the MediaPlayer pool have this length, so
	 * channel indexes run from 0 to 17.
	 */
	private static final int SOUND_DIRECT_COUNT	= 18;

	private static SoundPool soundPlayer;
	private static AudioManager audioManager;
	private static int maxVolume;
	/**
	 * Zero turns vibration off in VibrationSet, and any other value turns it on.
	 */
	private static int vibration;
	private static Vibrator vib;

	private static boolean bMute;
	/**
	 * Counts play requests dropped in a row for lower priority; one counter is shared by all
	 * channels, see play.
	 */
	private static int skipSndCnt;

	/**
	 * volume at zero blocks requests on every channel but 16, and bgmVolume at zero blocks channel
	 * 16; voiceVolume only scales.
	 */
	private static float volume;
	private static float bgmVolume;
	private static float voiceVolume;

	private static int playState[] = new int[SOUND_DIRECT_COUNT];			// 0 : 정지 상태, 1 : 실제 실행중
	private static int soundPlayTime[] = new int[SOUND_DIRECT_COUNT];		//소리 재생 시간
	private static int soundOrder[] = new int[SOUND_DIRECT_COUNT];			//소리 우선순위(높을 수록 강하다.)
	private static int streamId[] = new int[SOUND_DIRECT_COUNT];			//스트림 아이디
	private static ClbSoundClip soundChannelClip[] = new ClbSoundClip[SOUND_DIRECT_COUNT];

	/**
	 * Pending requests queued by SetSound and SetSoundDirect; a non-null clip marks a channel as
	 * waiting for SoundControl.
	 */
	private static ClbSoundClip preserveChannelClip[] = new ClbSoundClip[SOUND_DIRECT_COUNT];
	private static int	preserveOrder[] = new int[SOUND_DIRECT_COUNT];
	private static boolean	preserveLoop[] =  new boolean[SOUND_DIRECT_COUNT];

	private static ClbSoundClip directLoadSoundClip[] = new ClbSoundClip[SOUND_DIRECT_COUNT];				// 직접 Load 시 필요한 Clip 공간 마련 ( SOUND_DIRECT_COUNT만큼)

	/**
	 * One reusable clip per channel for SetSoundDirect; its clip stays -1, so play routes it
	 * through playDirect.
	 */
	private static ClbSoundClip tempSoundClip[] = new ClbSoundClip[SOUND_DIRECT_COUNT];

	/**
	 * Last sound number requested per channel; unlike soundChannelClip, stop does not clear it.
	 */
	static int lastSoundIndex[] = new int[SOUND_DIRECT_COUNT];

	/**
	 * One player per channel for file-streamed sounds; stop resets it so it can take a new data
	 * source.
	 */
	private static MediaPlayer mediaPlayer[] = new MediaPlayer[SOUND_DIRECT_COUNT];
	/**
	 * Per-channel listener that calls stop for its own channel when a MediaPlayer sound ends.
	 */
	private static MediaPlayer.OnCompletionListener completionListeners[] = new MediaPlayer.OnCompletionListener[SOUND_DIRECT_COUNT];

	//초기화
	public static void init()
	{
		bMute = false;

		for( int i=0; i<SOUND_DIRECT_COUNT; i++ )
		{
			playState[i] = 0;
			soundPlayTime[i] = 0;
			soundOrder[i] = -1;
			streamId[i] = -1;

			soundChannelClip[i] = null;

			preserveChannelClip[i] = null;
			preserveOrder[i] = 0;
			preserveLoop[i] = false;

			// Clips start with clip -1, so releaseSoundClip skips them and play treats them as not
			// preloaded.
			directLoadSoundClip[i] = new ClbSoundClip();
			tempSoundClip[i] = new ClbSoundClip();

			directLoadSoundClip[i].clip		= -1;
			directLoadSoundClip[i].index	= -1;
			directLoadSoundClip[i].param	= 0;
			directLoadSoundClip[i].bLoad	= -1;

			tempSoundClip[i].clip		= -1;
			tempSoundClip[i].index	= -1;
			tempSoundClip[i].param	= 0;
			tempSoundClip[i].bLoad	= -1;

			lastSoundIndex[i] = -1;

			mediaPlayer[i] = new MediaPlayer();
		}

		// Each listener captures a fixed channel number, so the finished player's channel needs no
		// lookup.
		completionListeners[0] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(0);
			}
		};

		completionListeners[1] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(1);
			}
		};

		completionListeners[2] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(2);
			}
		};

		completionListeners[3] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(3);
			}
		};

		completionListeners[4] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(4);
			}
		};

		completionListeners[5] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(5);
			}
		};

		completionListeners[6] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(6);
			}
		};

		completionListeners[7] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(7);
			}
		};

		completionListeners[8] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(8);
			}
		};

		completionListeners[9] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(9);
			}
		};

		completionListeners[10] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(10);
			}
		};

		completionListeners[11] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(11);
			}
		};

		completionListeners[12] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(12);
			}
		};

		completionListeners[13] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(13);
			}
		};

		completionListeners[14] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(14);
			}
		};

		completionListeners[15] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(15);
			}
		};

		completionListeners[16] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(16);
			}
		};

		completionListeners[17] = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ClbSound.stop(17);
			}
		};

		audioManager = (AudioManager)Applet.context.getSystemService(Context.AUDIO_SERVICE);

		soundPlayer = new SoundPool( SOUND_MAX_COUNT, AudioManager.STREAM_MUSIC, 0 );
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		vib = (Vibrator)Applet.context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public static void delete()
	{
		releaseSoundPlayer();
	}

	//소리내는 객체 해제(main stop에서 호출하자.
	public static boolean releaseSoundPlayer()
	{
		// Each channel is stopped before its player is released; afterwards the players and the
		// pool are gone, so init must run again before any playback.
		for( int i=0; i<SOUND_DIRECT_COUNT; i++ )
		{
			stop(i);				//playState = 0으로
			mediaPlayer[i].release();
		}
		soundPlayer.release();
		return true;
	}

	public static boolean loadSoundClip( ClbSoundClip pClip, int index )
	{
		// Each list file holds 200 entries: sound 437 maps to entry 37 of data/f_soundlist_2.bin.
		int bigFileIndex = index/200;
		int smallFileIndex = index%200;

		String fileName = ClbLoader.getFileLineString("data/f_soundlist_"+bigFileIndex+".bin", smallFileIndex);	//소리파일 읽어오기.

		AssetFileDescriptor afd;
		try {
			afd = Applet.context.getAssets().openFd(fileName);
			// SoundPool.load returns a sample id at once and decodes in the background, so playing
			// right away may find it not ready; bLoad 1 keeps stop from unloading it.
			pClip.clip = soundPlayer.load(afd,1);
			pClip.bLoad = 1;
			afd.close();
		}
		catch (Exception  e) {
			return false;
		}

		return true;
	}

	public static void releaseSoundClip( ClbSoundClip pClip )
	{
		// Clips never loaded or already released hold -1 and are skipped, so a second call does
		// nothing.
		if( pClip.clip >= 0 )
		{
			soundPlayer.unload(pClip.clip);		//메모리 해제
			pClip.clip = -1;
			pClip.index = -1;
		}
	}

	public static void stop( int channelIndex )	//소리가 재생하고 있든 안하든 일단 실행시킴
	{
		try
		{
			// Any channel may hold a SoundPool stream (play) and a MediaPlayer (playDirect): both
			// stop, and the MediaPlayer is reset for its next setDataSource. It comes last, since
			// stop() throws on a player that is already idle.
			if( soundPlayer != null && streamId[channelIndex] >= 0 )
				soundPlayer.stop( streamId[channelIndex] );

			// Only clips whose bLoad is zero or below are unloaded here; clips from loadSoundClip
			// carry bLoad 1 and stay in the pool for replay.
			if( soundChannelClip[channelIndex] != null && soundChannelClip[channelIndex].bLoad <= 0 )
				releaseSoundClip( soundChannelClip[channelIndex] );

			if( mediaPlayer[channelIndex] != null )
			{
				mediaPlayer[channelIndex].stop();
				mediaPlayer[channelIndex].reset();
			}
		}
		catch (Exception e) {}

		// This state is cleared even when a call above threw, so the channel always reads as free
		// afterwards.
		playState[channelIndex] = 0;
		soundPlayTime[channelIndex] = 0;
		soundChannelClip[channelIndex] = null;
		soundOrder[channelIndex] = -1;
		streamId[channelIndex] = -1;
	}

	// 음소거
	public static void setMute( boolean mute )
	{
		// Muting stops every channel; unmuting restarts nothing, and sounds play again only on the
		// next request.
		bMute = mute;
		if( bMute )
		{
			for( int i=0; i<SOUND_DIRECT_COUNT; i++ )
				stop( i );
		}
	}
	// 음량 설정
	public static void setVolume( int nVolume )
	{
		// Level divided by 5, e.g. 3 gives 0.6. Only the MediaPlayers of effect channels 0 to 9
		// and 17 are updated, so running SoundPool streams keep their old volume.
		volume = (float)nVolume / 5.f;
		for( int i=0; i<10; i++ )
			mediaPlayer[i].setVolume( volume, volume );

		mediaPlayer[17].setVolume( volume, volume );
	}


	public static void setVolumeBgm( int nVolume )
	{
		// Music runs at 60 percent of the level scale: level 5 gives 0.6 and level 3 gives 0.36.
		bgmVolume = (float)( ( (float)nVolume / 5.f ) * 0.6 );
		mediaPlayer[16].setVolume( bgmVolume, bgmVolume );
	}

	public static void setVolumeVoice( int nVolume )
	{
		voiceVolume = (float)nVolume / 5.f;
		for( int i=10; i<16; i++ )
			mediaPlayer[i].setVolume( voiceVolume, voiceVolume );
	}

	// 플레이중인 소리 인덱스 얻기
	public static int getCurPlayingIndex( int channelIndex )
	{
		// Reports only MediaPlayer playback: a channel started through SoundPool returns -1
		// because its MediaPlayer is idle.
		if( playState[channelIndex] == 0 )
			return -1;

		if( soundChannelClip[channelIndex] == null )
			return -1;

		if( !mediaPlayer[channelIndex].isPlaying() )
			return -1;

		return soundChannelClip[channelIndex].index;
	}

	// 소리 즉시 재생
	public static void playDirect( int index, int order, boolean loop, int channelIndex )
	{
		// The channel is stopped and its player reset before the mute and volume checks, so a
		// blocked request still silences the channel.
		stop( channelIndex );
		if( bMute ) return;
		if( channelIndex != 16 )
		{
			if( volume == 0.f ) return;
		}
		else
		{
			if( bgmVolume == 0.f ) return;
		}

		// LoadClip needs the reset player that stop leaves; on failure the channel stays stopped.
		if(!LoadClip(index, channelIndex))
			return;

		mediaPlayer[channelIndex].setLooping(loop);
		// Volume follows the channel group: 16 music, 17 and 0 to 9 effects, 10 to 15 voice.
		if( channelIndex == 16 )
            mediaPlayer[channelIndex].setVolume( bgmVolume, bgmVolume );
		else if( channelIndex == 17 )
            mediaPlayer[channelIndex].setVolume( volume, volume );
		else if( channelIndex < 10 )
            mediaPlayer[channelIndex].setVolume( volume, volume );
		else
            mediaPlayer[channelIndex].setVolume( voiceVolume, voiceVolume );

		// When a sound that does not loop ends, the listener calls stop on this channel and frees
		// it for the next request.
		mediaPlayer[channelIndex].setOnCompletionListener(completionListeners[channelIndex]);
		mediaPlayer[channelIndex].start();

		playState[channelIndex] = 1;
		soundPlayTime[channelIndex] = 0;
		soundOrder[channelIndex] = order;
		// The channel's own directLoadSoundClip is reused for every direct sound, with only its
		// index changed.
		soundChannelClip[channelIndex] = directLoadSoundClip[channelIndex];
		soundChannelClip[channelIndex].index = (short)index;
		lastSoundIndex[channelIndex] = index;
	}

	//clip.index 사운드 번호 , order = 사운드 우선순위
	public static void play( ClbSoundClip clip, int order, boolean loop, int channelIndex )
	{
		if( bMute ) return;
		if( channelIndex != 16 )
		{
			if( volume == 0.f ) return;
		}
		else
		{
			if( bgmVolume == 0.f ) return;
		}
		// A busy channel with a higher order drops the request, but only three times in a row:
		// with order 5 playing, three order-2 requests are dropped and the fourth replaces it. An
		// equal or higher order always replaces.
		if( playState[channelIndex] != 0 && soundOrder[channelIndex] > order )
		{
			if( skipSndCnt < 3 )
			{
				skipSndCnt++;
				return;
			}
		}
		// Any request that gets through resets the shared drop counter.
		skipSndCnt = 0;

		// A clip preloaded into SoundPool (clip 0 or more) plays as a stream; otherwise its sound
		// number goes to playDirect and is read from the asset file now.
		if( clip.clip >= 0 )
		{
			int ret = 0;
			stop( channelIndex );	//채널에 이미 재생중이던 소리 정지

			// SoundPool arguments: priority 1, loop -1 repeats forever and 0 plays once, rate 1.0
			// is normal speed.
			if( channelIndex == 16 )
				ret = soundPlayer.play(clip.clip, bgmVolume, bgmVolume, 1, loop ? -1:0, 1.0f );
			else if( channelIndex == 17 )
				ret = soundPlayer.play(clip.clip, volume, volume, 1, loop ? -1:0, 1.0f );
			else if( channelIndex < 10 )
				ret = soundPlayer.play(clip.clip, volume, volume, 1, loop ? -1:0, 1.0f );
			else
				ret = soundPlayer.play(clip.clip, voiceVolume, voiceVolume, 1, loop ? -1:0, 1.0f );

			playState[channelIndex] = 1;
			soundPlayTime[channelIndex] = 0;
			soundOrder[channelIndex] = order;
			// The stream id lets stop halt this sound later.
			streamId[channelIndex] = ret;

			soundChannelClip[channelIndex] = clip;
		}
		else
			playDirect( clip.index, order, loop, channelIndex );	//clip.index = 오디오index. 오디오 index == 번호

		lastSoundIndex[channelIndex] = clip.index;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////

	public static void SetSound( ClbSoundClip clip, int order, boolean loop, int channelIndex )
	{
		if( bMute ) return;
		if( channelIndex != 16 )
		{
			if( volume == 0.f ) return;
		}
		else
		{
			if( bgmVolume == 0.f ) return;
		}

		// A queued request is replaced only by one of equal or higher order; unlike play, there is
		// no drop limit.
		if( preserveChannelClip[channelIndex] != null && preserveOrder[channelIndex] > order ) return;

		preserveChannelClip[channelIndex] = clip;
		preserveOrder[channelIndex] = order;
		preserveLoop[channelIndex] = loop;
	}

	public static void SetSoundDirect( int index, int order, boolean loop, int channelIndex )
	{
		if( bMute ) return;
		if( channelIndex != 16 )
		{
			if( volume == 0.f ) return;
		}
		else
		{
			if( bgmVolume == 0.f ) return;
		}

		if( preserveChannelClip[channelIndex] != null && preserveOrder[channelIndex] > order ) return;

		// Only the index changes, so a second SetSoundDirect on a channel before SoundControl
		// overwrites the first through the shared temp clip.
		tempSoundClip[channelIndex].index = (short)index;
		preserveChannelClip[channelIndex] = tempSoundClip[channelIndex];
		preserveOrder[channelIndex] = order;
		preserveLoop[channelIndex] = loop;
	}

	public static void SoundControl()
	{
		// While muted, queued requests stay queued and play once unmuted.
		if( bMute ) return;
		for( int i=0; i<SOUND_DIRECT_COUNT; i++ )
		{
			if( preserveChannelClip[i] != null )
			{
				// play applies its own priority and volume checks, so a queued request can still
				// be dropped; the slot is cleared either way.
				play( preserveChannelClip[i], preserveOrder[i], preserveLoop[i], i );
				preserveChannelClip[i] = null;
			}
		}
	}

	//  ...  진동  ...
	public static void setVibration( int v )
	{
		vibration = v;
	}
	public static void VibrationSet( int type, int timer )
	{
		// type is not used; timer is the vibration length in milliseconds.
		if( vibration == 0 ) return;
		vib.vibrate(timer);	//  타이머 듀레이션
	}
	// 진동 사용 여부
	public static int getVibration()		{  return vibration;  }

	//  ...  사운드 관련 설정 정보 얻어오는 함수들  ...

	// 음량
	public static float getVolume()			{  return volume;  }
	public static float getVolumeBgm()		{  return bgmVolume;  }
	public static float getVolumeVoice()		{  return voiceVolume;  }

	public static boolean getMute()			{  return bMute;  }
	public static int getPlayState( int n )		{  return playState[n];  }

	public static void setPlayState( int c, int n )
	{
		// Marking a channel idle also resets its order so the next play is not blocked; no sound
		// is actually stopped.
		if( n == 0 )
			soundOrder[c] = -1;
		playState[c] = n;
	}

	/**
	 * Compares against the channel MediaPlayers, so a player, such as one handed to a callback,
	 * maps to its channel; -1 when none match.
	 */
	public static int getChannelIndexByClip( Object object )
	{
		for( int i=0; i<SOUND_DIRECT_COUNT; i++ )
		{
			if( mediaPlayer[i] != null && mediaPlayer[i].equals( object ) )
				return i;
		}
		return -1;
	}

	public static int getLastSoundIndex( int n )
	{
		return lastSoundIndex[n];
	}

	/**
	 * The channel's player must be idle, as stop leaves it; setDataSource and a blocking prepare
	 * run here, and any exception returns false.
	 */
	static public boolean LoadClip( int index, int channelIndex )
	{
		int bigFileIndex = index/200;
		int smallFileIndex = index%200;

		String fileName = ClbLoader.getFileLineString("data/f_soundlist_"+bigFileIndex+".bin", smallFileIndex);	//소리파일 읽어오기.

		AssetFileDescriptor afd;
		try
		{
			afd = Applet.context.getAssets().openFd(fileName);
			mediaPlayer[channelIndex].setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mediaPlayer[channelIndex].prepare();
			afd.close();
		}
		catch (Exception  e)
		{
			return false;
		}
		return true;
	}

}
