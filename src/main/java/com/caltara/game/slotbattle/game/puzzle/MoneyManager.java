/*
 * Tracks two coin pools, stack and exp. Each pool has one joined JoinMoney amount plus up to four
 * separately moving SingleMoney coins, kept in fixed arrays with packed counts. Add*MoveMoney puts
 * a coin in the next free slot. Each Update() call ages every moving coin, merges PUT coins into
 * the matching JoinMoney, drops OUT and DISAPPEAR coins, and closes gaps by shifting later slots
 * down. Update() then ages the stack JoinMoney, which pays the combined totals to the hero or the
 * enemy and clears both pools. The getters report totals with or without coins that are leaving.
 */
package com.caltara.game.slotbattle.game.puzzle;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.lib.ClbUtil;

public class MoneyManager
{
	/**
	 * The sum, count and state-change loops below clamp the moving count to MOVE_MONEY_ARR_CNT -
	 * 1, so with all four slots filled only slots 0 to 2 are seen there, while Update and the
	 * Add/Delete methods use the full count.
	 */
	public static final int MOVE_MONEY_ARR_CNT = 4;  //4번째 것은 특수용이다

	public int updateStackTick = 0;  //Update() 시에 stack 동전을 갱신해도 될때까지의 대기시간
	public int updateExpTick = 0;  //Update() 시에 exp 동전을 갱신해도 될때까지의 대기시간

	public JoinMoney stackMoney = new JoinMoney();
	public JoinMoney expMoney = new JoinMoney();

	public SingleMoney stackMoveMoney[] = new SingleMoney[MOVE_MONEY_ARR_CNT];
	public SingleMoney expMoveMoney[] = new SingleMoney[MOVE_MONEY_ARR_CNT];

	/**
	 * Held only in packed form through ClbUtil.PackValueCipher with Applet.testValue, so read and
	 * write it through the Get/Set/Add accessors and never through the raw field.
	 */
	private int stackMoveMoneyCnt;
	public void SetStackMoveMoneyCnt(int value)
	{
		stackMoveMoneyCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
	}

	public int GetStackMoveMoneyCnt()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, stackMoveMoneyCnt);
	}

	public void AddStackMoveMoneyCnt(int value)
	{
		SetStackMoveMoneyCnt(GetStackMoveMoneyCnt() + value);
	}

	private int expMoveMoneyCnt;
	public void SetExpMoveMoneyCnt(int value)
	{
		expMoveMoneyCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
	}

	public int GetExpMoveMoneyCnt()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, expMoveMoneyCnt);
	}

	public void AddExpMoveMoneyCnt(int value)
	{
		SetExpMoveMoneyCnt(GetExpMoveMoneyCnt() + value);
	}

	/**
	 * Slots must exist before Init runs, because Init calls init() on every one of them.
	 */
	public MoneyManager()
	{
		for (int i = 0 ; i < MOVE_MONEY_ARR_CNT ; ++i)
			stackMoveMoney[i] = new SingleMoney();
		for (int i = 0 ; i < MOVE_MONEY_ARR_CNT ; ++i)
			expMoveMoney[i] = new SingleMoney();

		Init();
	}

	public void Init()
	{
		SetStackMoveMoneyCnt(0);
		SetExpMoveMoneyCnt(0);

		for (int i = 0 ; i < MOVE_MONEY_ARR_CNT ; ++i)
			stackMoveMoney[i].init();
		for (int i = 0 ; i < MOVE_MONEY_ARR_CNT ; ++i)
			expMoveMoney[i].init();
		stackMoney.init();
		expMoney.init();

		updateStackTick = 0;  //Update() 시에 stack 동전을 갱신해도 될때까지의 대기시간
		updateExpTick = 0;  //Update() 시에 exp 동전을 갱신해도 될때까지의 대기시간
	}

	public long GetAllStackExpMoney()
	{
		return GetAllStackMoney() + GetAllExpMoney();
	}

	/**
	 * "All" getters add the moving coins to the joined amount; the "Total" getters below return
	 * the joined amount alone.
	 */
	public long GetAllStackMoney()
	{
		return stackMoney.GetTotalMoney() + GetTotalStackMoveMoney();
	}

	public long GetTotalStackMoney()
	{
		return stackMoney.GetTotalMoney();
	}

	public long GetTotalStackMoveMoney()
	{
		int movingMoneyCnt = GetStackMoveMoneyCnt();
		// With a count of 4 the loop sums slots 0 to 2 only; with a count of 2 it sums slots 0 and
		// 1.
		if (movingMoneyCnt >= MOVE_MONEY_ARR_CNT)
			movingMoneyCnt = MOVE_MONEY_ARR_CNT - 1;
		long sum = 0;
		for (int i = 0 ; i < movingMoneyCnt ; ++i)
			sum += stackMoveMoney[i].GetMoney();
		return sum;
	}

	public long GetAllExpMoney()
	{
		return expMoney.GetTotalMoney() + GetTotalExpMoveMoney();
	}

	public long GetTotalExpMoney()
	{
		return expMoney.GetTotalMoney();
	}

	public long GetTotalExpMoveMoney()
	{
		int movingMoneyCnt = GetExpMoveMoneyCnt();
		if (movingMoneyCnt >= MOVE_MONEY_ARR_CNT)
			movingMoneyCnt = MOVE_MONEY_ARR_CNT - 1;
		long sum = 0;
		for (int i = 0 ; i < movingMoneyCnt ; ++i)
			sum += expMoveMoney[i].GetMoney();
		return sum;
	}

	public int GetAllMoveCnt()
	{
		return GetStackMoveMoneyCnt() + GetExpMoveMoneyCnt();
	}

	//Out이나 Disappear 상태의 동전은 빠져나가는 중이므로 합계에서 제외한다

	public long GetAllStackExpMoney_ExcludeOut()
	{
		return GetAllStackMoney_ExcludeOut() + GetAllExpMoney_ExcludeOut();
	}

	public long GetAllStackMoney_ExcludeOut()
	{
		return GetTotalStackMoney_ExcludeOut() + GetTotalStackMoveMoney_ExcludeOut();
	}

	/**
	 * Returns 0 for the whole joined stack while it is leaving, rather than a partial amount.
	 */
	public long GetTotalStackMoney_ExcludeOut()
	{
		//JoinMoney의 상태값 2, 3 (Out, Disappear)
		if ((stackMoney.state == JoinMoney.STATE_OUT) ||
			(stackMoney.state == JoinMoney.STATE_DISAPPEAR))
			return 0;
		return stackMoney.GetTotalMoney();
	}

	public long GetTotalStackMoveMoney_ExcludeOut()
	{
		int movingMoneyCnt = GetStackMoveMoneyCnt();
		if (movingMoneyCnt >= MOVE_MONEY_ARR_CNT)
			movingMoneyCnt = MOVE_MONEY_ARR_CNT - 1;
		long sum = 0;
		for (int i = 0 ; i < movingMoneyCnt ; ++i)
		{
			if ((stackMoveMoney[i].state == SingleMoney.STATE_OUT) ||
				(stackMoveMoney[i].state == SingleMoney.STATE_DISAPPEAR))
				continue;
			sum += stackMoveMoney[i].GetMoney();
		}
		return sum;
	}

	public long GetAllExpMoney_ExcludeOut()
	{
		return GetTotalExpMoney_ExcludeOut() + GetTotalExpMoveMoney_ExcludeOut();
	}

	public long GetTotalExpMoney_ExcludeOut()
	{
		//JoinMoney의 상태값 2, 3 (Out, Disappear)
		if ((stackMoney.state == JoinMoney.STATE_OUT) ||
			(stackMoney.state == JoinMoney.STATE_DISAPPEAR))
			return 0;
		return expMoney.GetTotalMoney();
	}

	public long GetTotalExpMoveMoney_ExcludeOut()
	{
		int movingMoneyCnt = GetExpMoveMoneyCnt();
		if (movingMoneyCnt >= MOVE_MONEY_ARR_CNT)
			movingMoneyCnt = MOVE_MONEY_ARR_CNT - 1;
		long sum = 0;
		for (int i = 0 ; i < movingMoneyCnt ; ++i)
		{
			if ((expMoveMoney[i].state == SingleMoney.STATE_OUT) ||
				(expMoveMoney[i].state == SingleMoney.STATE_DISAPPEAR))
				continue;
			sum += expMoveMoney[i].GetMoney();
		}
		return sum;
	}

	public int GetAllMoveCnt_ExcludeOut()
	{
		// Counts moving coins of both pools that are not OUT or DISAPPEAR, with the same
		// three-slot clamp per pool.
		int movingMoneyCnt = GetStackMoveMoneyCnt();
		if (movingMoneyCnt >= MOVE_MONEY_ARR_CNT)
			movingMoneyCnt = MOVE_MONEY_ARR_CNT - 1;
		int cnt = 0;
		for (int i = 0 ; i < movingMoneyCnt ; ++i)
		{
			if ((stackMoveMoney[i].state == SingleMoney.STATE_OUT) ||
				(stackMoveMoney[i].state == SingleMoney.STATE_DISAPPEAR))
				continue;
			++cnt;
		}

		movingMoneyCnt = GetExpMoveMoneyCnt();
		if (movingMoneyCnt >= MOVE_MONEY_ARR_CNT)
			movingMoneyCnt = MOVE_MONEY_ARR_CNT - 1;
		int cnt2 = 0;
		for (int i = 0 ; i < movingMoneyCnt ; ++i)
		{
			if ((expMoveMoney[i].state == SingleMoney.STATE_OUT) ||
				(expMoveMoney[i].state == SingleMoney.STATE_DISAPPEAR))
				continue;
			++cnt2;
		}
		return cnt + cnt2;
	}

	public void AddStackMoveMoney(long addMoney, int newState, int newStateParam)
	{
		// With all four slots taken the coin is dropped without notice, and its money never
		// reaches either total.
		if (GetStackMoveMoneyCnt() >= MOVE_MONEY_ARR_CNT)
			return;  //어디서 추가를 하든 함수가 호출되기전에 미리 충분히 체크한다. 이렇게 해야 함수안에서 어떤 동작을 하기전에도 안전

		stackMoveMoney[GetStackMoveMoneyCnt()].Set(addMoney, newState, newStateParam);
		AddStackMoveMoneyCnt(+1);
	}

	public void AddExpMoveMoney(long addMoney, int newState, int newStateParam)
	{
		if (GetExpMoveMoneyCnt() >= MOVE_MONEY_ARR_CNT)
			return;  //어디서 추가를 하든 함수가 호출되기전에 미리 충분히 체크한다. 이렇게 해야 함수안에서 어떤 동작을 하기전에도 안전

		expMoveMoney[GetExpMoveMoneyCnt()].Set(addMoney, newState, newStateParam);
		AddExpMoveMoneyCnt(+1);
	}

	public void AddStackMoney(long addMoney, int newStateParam)
	{
		stackMoney.Add(addMoney, newStateParam);
	}

	public void AddExpMoney(long addMoney, int newStateParam)
	{
		expMoney.Add(addMoney, newStateParam);
	}

	public void DeleteStackMoney(int deleteSlotNo)
	{
		stackMoney.Delete(deleteSlotNo);
	}

	public void DeleteStackMoneyTail()
	{
		stackMoney.DeleteTail();
	}

	public void DeleteStackMoneyAll()
	{
		stackMoney.DeleteAll();
	}

	public void DeleteExpMoney(int deleteSlotNo)
	{
		expMoney.Delete(deleteSlotNo);
	}

	public void DeleteExpMoneyTail()
	{
		expMoney.DeleteTail();
	}

	public void DeleteExpMoneyAll()
	{
		expMoney.DeleteAll();
	}

	public void DeleteStackMoveMoney(int deleteSlotNo)
	{
		// An index outside 0 to count-1 is ignored.
		if (!((deleteSlotNo >= 0) && (deleteSlotNo < GetStackMoveMoneyCnt())))
			return;

		AddStackMoveMoneyCnt(-1);
		// Shifts later coins down one slot; for example, with a count of 3 and slot 0 deleted, the
		// count becomes 2, slot 0 takes slot 1 and slot 1 takes slot 2, while slot 2 keeps its old
		// data outside the count.
		for (int i = deleteSlotNo, movingMoneyCnt = GetStackMoveMoneyCnt() ; i < movingMoneyCnt ; ++i)
			stackMoveMoney[i].copy(stackMoveMoney[i + 1]);
	}

	public void DeleteStackMoveMoneyTail()
	{
		if (GetStackMoveMoneyCnt() == 0)
			return;
		DeleteStackMoveMoney(GetStackMoveMoneyCnt() - 1);
	}

	public void DeleteStackMoveMoneyAll()
	{
		// Only the count is reset; slot contents stay until Set overwrites them.
		SetStackMoveMoneyCnt(0);
	}

	public void DeleteExpMoveMoney(int deleteSlotNo)
	{
		if (!((deleteSlotNo >= 0) && (deleteSlotNo < GetExpMoveMoneyCnt())))
			return;

		AddExpMoveMoneyCnt(-1);
		for (int i = deleteSlotNo, movingMoneyCnt = GetExpMoveMoneyCnt() ; i < movingMoneyCnt ; ++i)
			expMoveMoney[i].copy(expMoveMoney[i + 1]);
	}

	public void DeleteExpMoveMoneyTail()
	{
		if (GetExpMoveMoneyCnt() == 0)
			return;
		DeleteExpMoveMoney(GetExpMoveMoneyCnt() - 1);
	}

	public void DeleteExpMoveMoneyAll()
	{
		SetExpMoveMoneyCnt(0);
	}

	public void PopStackMoney(int newStateParam)
	{
		//Pop할수 있는데 동전이 없게 될수 있다. 이럴때 쓸수없는 Pop을 하는것은 의미가 없다
		if (stackMoney.GetTotalMoney() <= 0)
			return;
		stackMoney.PopAll(newStateParam);
	}

	public void PopExpMoney(int newStateParam)
	{
		//Pop할수 있는데 동전이 없게 될수 있다. 이럴때 쓸수없는 Pop을 하는것은 의미가 없다
		if (expMoney.GetTotalMoney() <= 0)
			return;
		expMoney.PopAll(newStateParam);
	}

	/**
	 * Update later removes the moving coins and both joined amounts once their DISAPPEAR tick
	 * passes 10.
	 */
	public void DisappearAll()
	{
		//JoinMoney의 상태값 3 (Disappear)
		stackMoney.ChangeState(JoinMoney.STATE_DISAPPEAR);
		expMoney.ChangeState(JoinMoney.STATE_DISAPPEAR);

		int movingMoneyCnt = GetStackMoveMoneyCnt();
		if (movingMoneyCnt >= MOVE_MONEY_ARR_CNT)
			movingMoneyCnt = MOVE_MONEY_ARR_CNT - 1;
		for (int i = 0 ; i < movingMoneyCnt ; ++i)
			stackMoveMoney[i].ChangeState(SingleMoney.STATE_DISAPPEAR);

		movingMoneyCnt = GetExpMoveMoneyCnt();
		if (movingMoneyCnt >= MOVE_MONEY_ARR_CNT)
			movingMoneyCnt = MOVE_MONEY_ARR_CNT - 1;
		for (int i = 0 ; i < movingMoneyCnt ; ++i)
			expMoveMoney[i].ChangeState(SingleMoney.STATE_DISAPPEAR);
	}

	/**
	 * Moves each moving coin that holds positive money into its joined pool with its stateParam
	 * and resets that slot to 0 money and STATE_NONE, but leaves the counts unchanged; for
	 * example, stack slots holding 50, 0 and 30 add 80 to stackMoney and count 2. Returns the
	 * number merged over both pools.
	 */
	public int IncludeStackMoveMoney()
	{
		int cnt = 0;

		if (GetTotalStackMoveMoney() > 0)
		{
			int movingMoneyCnt = GetStackMoveMoneyCnt();
			if (movingMoneyCnt >= MOVE_MONEY_ARR_CNT)
				movingMoneyCnt = MOVE_MONEY_ARR_CNT - 1;
			for (int i = 0 ; i < movingMoneyCnt ; ++i)
			{
				if (stackMoveMoney[i].GetMoney() > 0)
				{
					stackMoney.Add(stackMoveMoney[i].GetMoney(), stackMoveMoney[i].stateParam);
					stackMoveMoney[i].init();
					++cnt;
				}
			}
		}

		if (GetTotalExpMoveMoney() > 0)
		{
			int movingMoneyCnt = GetExpMoveMoneyCnt();
			if (movingMoneyCnt >= MOVE_MONEY_ARR_CNT)
				movingMoneyCnt = MOVE_MONEY_ARR_CNT - 1;
			for (int i = 0 ; i < movingMoneyCnt ; ++i)
			{
				if (expMoveMoney[i].GetMoney() > 0)
				{
					expMoney.Add(expMoveMoney[i].GetMoney(), expMoveMoney[i].stateParam);
					expMoveMoney[i].init();
					++cnt;
				}
			}
		}

		return cnt;
	}

	//res = 0 in progress
	public int Update()
	{
		int res = 0;

		// These only count down to 0 here; nothing in this class sets them above 0.
		if (updateStackTick > 0)
			--updateStackTick;
		if (updateExpTick > 0)
			--updateExpTick;

		//날아가고있는 Stack 동전들 처리. 목적지에 충분히 접근해 들어갔다면 Stack 동전으로 바꿔치면서 이들은 제거한다
		for (int i = 0 ; i < GetStackMoveMoneyCnt() ; ++i)
		{
			// The tick rises before the state check, so a PUT or OUT coin set just before the
			// first call leaves on the 21st call (tick 21 > 20), and a DISAPPEAR coin leaves on
			// the 11th.
			++stackMoveMoney[i].tick;
			switch (stackMoveMoney[i].state)
			{
				case SingleMoney.STATE_PUT:
					if (stackMoveMoney[i].tick <= 20)
						break;

					stackMoney.Add(stackMoveMoney[i].GetMoney(), stackMoveMoney[i].stateParam);
					DeleteStackMoveMoney(i);
					// The delete shifted the next coin into slot i, so stepping back lets it be
					// aged once this frame; the loop bound rereads the shrunken count each pass.
					--i;
					break;
				case SingleMoney.STATE_OUT:
					if (stackMoveMoney[i].tick <= 20)
						break;

					DeleteStackMoveMoney(i);
					--i;
					break;
				case SingleMoney.STATE_DISAPPEAR:
					if (stackMoveMoney[i].tick <= 10)
						break;

					DeleteStackMoveMoney(i);
					--i;
					break;
				case SingleMoney.STATE_NONE:
				case SingleMoney.STATE_NORMAL:
					break;
			}
		}

		//날아가고있는 Exp 동전들 처리. 목적지에 충분히 접근해 들어갔다면 Exp 동전으로 바꿔치면서 이들은 제거한다
		for (int i = 0 ; i < GetExpMoveMoneyCnt() ; ++i)
		{
			++expMoveMoney[i].tick;
			switch (expMoveMoney[i].state)
			{
				case SingleMoney.STATE_PUT:
					if (expMoveMoney[i].tick <= 20)
						break;
					// Same timing as the stack loop; the coin's stateParam is passed on to the
					// joined exp amount.
					expMoney.Add(expMoveMoney[i].GetMoney(), expMoveMoney[i].stateParam);
					DeleteExpMoveMoney(i);
					--i;
					break;
				case SingleMoney.STATE_OUT:
					if (expMoveMoney[i].tick <= 20)
						break;

					DeleteExpMoveMoney(i);
					--i;
					break;
				case SingleMoney.STATE_DISAPPEAR:
					if (expMoveMoney[i].tick <= 10)
						break;

					DeleteExpMoveMoney(i);
					--i;
					break;
				case SingleMoney.STATE_NONE:
				case SingleMoney.STATE_NORMAL:
					break;
			}
		}

		// Only the stack JoinMoney's tick and state are checked; they drive clearing of the exp
		// pool as well.
		++stackMoney.tick;

		//JoinMoney 상태값 2 (Out): 2 tick째에 stateParam에 따라 Hero 또는 Enemy에게 지급하고 30 tick 이후 제거한다
		//JoinMoney 상태값 3 (Disappear): 10 tick 이후 제거한다
		switch (stackMoney.state)
		{
			case JoinMoney.STATE_OUT:
				if (stackMoney.tick > 30)
				{
					DeleteStackMoneyAll();
					DeleteExpMoneyAll();
				}
				else if (stackMoney.tick == 2)
				{
					// Paid once, when the tick equals 2: stateParam 0 goes to the hero, any other
					// value to the enemy. The amount is both joined totals, so stack 120 plus exp
					// 30 pays 150, and both pools are cleared after tick 30.
					if (stackMoney.stateParam == 0)
						GameMain.AddCoinHero(stackMoney.GetTotalMoney() + expMoney.GetTotalMoney(), true, 0);
					else
						GameMain.AddCoinEnemy(stackMoney.GetTotalMoney() + expMoney.GetTotalMoney(), true);
				}
				break;
			case JoinMoney.STATE_DISAPPEAR:
				if (stackMoney.tick <= 10)
					break;

				DeleteStackMoneyAll();
				DeleteExpMoneyAll();
				break;
		}

		return res;
	}
}
