/*
 * Abstract base for a worker thread whose subclass supplies run; bPause and bExit are volatile, so
 * changes made from another thread become visible to it.
 */
package com.caltara.game.slotbattle.lib;

//  ...  thread i/f class  ...

public abstract class ClbThread extends Thread {
	public Object pUserData;
	public volatile boolean bPause;
	public volatile boolean bExit;

	public boolean bLoop;

	public int callTime;

	//  ...  생성자  ...
	public ClbThread(Object pData, int repeat, boolean bloop) {
		pUserData = pData;
		callTime = repeat;
		bLoop = bloop;
	}

	//  ...  상태 컨트롤  ...
	public void Pause()									{  bPause = true;  }
	public void Resume()								{  bPause = false;  }

	public void ChangeCallTime(int ms)					{  callTime = ms;  }

	public void Stop() {

		// Sets the exit flag and waits for the thread to end, retrying the join if interrupted;
		// calling this from the thread itself waits forever.
		bExit = true;
		while (true) {
			try {
				join();
				break;
			}
			catch (Exception  e) {  }
		}
	}
	
	public void Play() {

		bPause = false;
		bExit = false;
		// Thread.start throws on a second call, so a stopped object cannot be played again.
		this.start();
	}
}
