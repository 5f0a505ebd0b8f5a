/*
 * One moving coin: a packed money amount, a state with its tick counter and parameter, and two
 * positions. Set fills it and plays a sound picked by state. ChangeState restarts the tick that
 * MoneyManager.Update times against. copy lets the manager shift coins between array slots.
 */
package com.caltara.game.slotbattle.game.puzzle;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.stVector2;

public class SingleMoney
{
	static public final int STATE_NONE			= 0;
	static public final int STATE_NORMAL		= 1;
	static public final int STATE_PUT		= 2;
	static public final int STATE_OUT		= 3;
	static public final int STATE_DISAPPEAR		= 4;

	/**
	 * Stored packed with Applet.testValue; use SetMoney/GetMoney, not the field.
	 */
	private long money;
	public void SetMoney(long value)
	{
		money = ClbUtil.PackValueCipher(Applet.testValue, value);
	}

	public long GetMoney()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, money);
	}

	public void AddMoney(long value)
	{
		SetMoney(GetMoney() + value);
	}

	public int state;
	public int tick;
	//Behavior 류 변수
	public int stateParam;

	public stVector2 pos = new stVector2();
	public stVector2 targetPos = new stVector2();

	public void init()
	{
		SetMoney(0);
		ChangeState(STATE_NONE);
	}

	public void Set(long setMoney, int newState, int newStateParam)
	{
		SetMoney(setMoney);
		ChangeState(newState, newStateParam);

		if (newState == SingleMoney.STATE_PUT)
			Sound.SetEf(Rid.snd_card_take, 0);
		else if (newState == SingleMoney.STATE_OUT)
		{
			//Self가 먹은 경우와 Other가 먹은 경우를 구분해야 한다. out 상태일 경우 stateParam=0일때 self가 갖는다
			if (newStateParam == 0)
				Sound.SetEf(Rid.snd_btn_out, 0);
			else
				Sound.SetEf(Rid.snd_card_up, 0);
		}
	}

	/**
	 * This overload also clears stateParam to 0.
	 */
	public void ChangeState(int newState)
	{
		state = newState;
		tick = 0;

		stateParam = 0;
	}

	public void ChangeState(int newState, int newStateParam)
	{
		state = newState;
		tick = 0;

		stateParam = newStateParam;
	}

	public void copy(SingleMoney s)
	{
		// Copies the packed value directly rather than through GetMoney/SetMoney.
		money = s.money;

		state = s.state;
		tick = s.tick;

		stateParam = s.stateParam;

		pos.copy(s.pos);
		targetPos.copy(s.targetPos);
	}
}
