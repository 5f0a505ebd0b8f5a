package com.caltara.game.slotbattle.cdata;

import com.caltara.game.slotbattle.lib.myImage;

/**
 * One event slot of GameEvtAction. runState: 0 run, 1 start, 2 exit, 3 forced exit.
 */
public class EvtActionPart {
	public int runState;
	public int mEventKind;
	public int mEventUser;
	public int mEventParam;
	public int mEventParam_2;
	public int mEventParam_3;
	public int mEventParam_4;
	public int mEventParam_5;
	public int mEventParam_6;
	public int mEventParam_7;
	/**
	 * Set back to 0 by GameEvtAction.ChangeRunState on every run-state change, so each state
	 * counts its ticks from 0.
	 */
	public int mTick;
	public int mStackTick;
	public int skipOutTick;
	public int maxTick;
	public boolean bGamePause;
	// shared game images only; they are never freed here
	public myImage[] ppImg = new myImage[1];
}
