/*
 * Keeps ClbThread objects in numbered slots (0 main, 1 network) and forwards start, stop, pause,
 * resume and call-time changes to them. init must run first to size the slots. TICK_PER_SECOND is
 * one value shared by all slots, recomputed from whichever thread was last started, changed or
 * queried.
 */
package com.caltara.game.slotbattle.lib;

public class ClbThreadSystem {
	public static final int CLBTHREAD_MAIN = 0;
	public static final int CLBTHREAD_NETWORK = 1;

	public static final int CLBTHREAD_MAXNUM = 2;

    //  틱정보(callTime은 밀리세컨, 1000 = 1초)
    public static int TICK_PER_SECOND;

	/**
	 * Stays -1 until init, so before it the slot calls that check the channel return early.
	 */
	static int thread_maxNumber = -1;

	static ClbThread pClbThread[];

	public static void init(int array_threadNum) {

		pClbThread = new ClbThread[array_threadNum];
		thread_maxNumber = array_threadNum;
	}

	//  ...  start / stop  ...
	public static void start( int channel, ClbThread pT ) {
		// Only the upper bound is checked; a negative channel throws.
		if (channel >= thread_maxNumber)		return;
            
        // Ticks per second from the period in ms by integer division: 33 ms gives 30; a callTime
        // of 0 throws ArithmeticException.
        TICK_PER_SECOND = 1000 / pT.callTime;

		pClbThread[channel] = pT;
		pClbThread[channel].Play();
	}

	public static void stop(int channel) {
		if (channel >= thread_maxNumber)		return;
		if (pClbThread[channel] == null)		return;
		pClbThread[channel].Stop();
	}
	
	public static void stopAll() {

		for ( int i=0; i<thread_maxNumber; i++ )
			stop( i );
	}

	public static void pause(int channel) {
		if (channel >= thread_maxNumber)		return;
		if (pClbThread[channel] == null)		return;
		pClbThread[channel].Pause();
	}

	public static void resume(int channel) {
		if (channel >= thread_maxNumber)		return;
		if (pClbThread[channel] == null)		return;
		pClbThread[channel].Resume();
	}

	public static void changeCallTime(int channel, int callTime) {
		if (channel >= thread_maxNumber)		return;
		if (pClbThread[channel] == null)		return;
        
        TICK_PER_SECOND = 1000 / callTime;
		pClbThread[channel].ChangeCallTime( callTime );
	}

	//  초가 필요한 연산시 필요
	public static int GetTickBySecond( int channel, int second ) {

		if (channel >= thread_maxNumber)		return 1;

		TICK_PER_SECOND = 1000 / pClbThread[channel].callTime;
		// Seconds to ticks: 3 seconds at 50 ms per tick gives 60. An empty slot throws
		// NullPointerException.
		return ( second * 1000 ) / pClbThread[channel].callTime;
	}

	//  틱에 맞는 밀리세컨값 필요할때
	public static long GetMilliSeccondBytick( int channel ) {

		// No channel check is made here.
		return pClbThread[channel].callTime;
	}
}
