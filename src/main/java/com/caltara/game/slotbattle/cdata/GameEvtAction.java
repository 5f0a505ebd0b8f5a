package com.caltara.game.slotbattle.cdata;

import com.caltara.game.slotbattle.game.EvtAction;

/**
 * Holds the live event parts and hands the work to game.EvtAction.
 */
public class GameEvtAction {
	public int eventCnt;
	public boolean bAction;
	/**
	 * The constructor fills every slot. Free only moves parts between slots, so no slot is ever
	 * null.
	 */
	public EvtActionPart[] eventPart = new EvtActionPart[EvtAction.GAME_EVENT_MAXNUM];

	private EvtAction evt = new EvtAction();

	public GameEvtAction() {
		for (int i = 0; i < EvtAction.GAME_EVENT_MAXNUM; i++)
			eventPart[i] = new EvtActionPart();
		init();
	}

	public void init() {
		eventCnt = 0;
		bAction = false;
	}

	public void Set(int user, int kind, int p, int p2, int p3, int p4, int p5, int p6, int p7) {
		evt.Set(this, user, kind, p, p2, p3, p4, p5, p6, p7);
	}

	public boolean Run() {
		return evt.Run(this);
	}

	public void Draw() {
		evt.Draw(this);
	}

	public void ForceExit() {
		evt._ForceExit(this);
	}

	// the exit draw counts on mTick starting from 0
	public void ChangeRunState(int i, int runState) {
		eventPart[i].runState = runState;
		eventPart[i].mTick = 0;
		evt._ChangeRunState(this, i, runState);
	}

	public void ImgRelease(int i) {
		evt._ImgRelease(eventPart[i]);
		eventPart[i].ppImg[0] = null;
	}

	// removes part i and keeps the live parts packed at the front
	public void Free(int i) {
		// An index outside the live parts does nothing, and with no live parts every index is
		// outside.
		if (i < 0 || i >= eventCnt)
			return;
		EvtActionPart p = eventPart[i];
		for (int k = i; k < eventCnt - 1; k++)
			eventPart[k] = eventPart[k + 1];
		// The removed part goes to the first slot past the live ones, so its object is reused by a
		// later event.
		eventPart[eventCnt - 1] = p;
		p.ppImg[0] = null;
		eventCnt--;
		if (eventCnt == 0)
			bAction = false;
	}

	public boolean InputKey(int key) {
		return evt.InputKey(this, key);
	}

	public boolean CheckAutoProcess() {
		return evt.CheckAutoProcess(this);
	}
}
