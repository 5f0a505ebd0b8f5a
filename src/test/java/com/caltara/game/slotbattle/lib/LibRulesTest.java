package com.caltara.game.slotbattle.lib;

import static org.junit.Assert.*;

import org.junit.Test;

public class LibRulesTest {

	@Test
	public void stackDropsPushWhenFullAndPopsNullWhenEmpty() {
		ClbStack s = new ClbStack(2);
		assertNull(s.Pop());
		s.Push("a");
		s.Push("b");
		s.Push("c");
		assertTrue(s.Full());
		assertEquals("b", s.Pop());
		assertEquals("a", s.Peek());
		assertEquals(1, s.GetCount());
	}

	@Test
	public void userEventQueueHoldsTenAndDeleteShiftsDown() {
		ClbUserEventSystem.init();
		for (int i = 0; i < 12; i++)
			ClbUserEventSystem.sendUserEvent(i, 0, 0, 0, 0, 0, null);
		assertEquals(9, ClbUserEventSystem.getUserEventCount());
		ClbUserEventSystem.deleteUserEvent(0);
		assertEquals(8, ClbUserEventSystem.getUserEventCount());
		assertEquals(1, ClbUserEventSystem.getUserEvent(0).eventId);
		assertNull(ClbUserEventSystem.getUserEvent(9));
	}

	@Test
	public void threadSystemTicksFollowCallTime() throws Exception {
		ClbThreadSystem.init(2);
		ClbThread t = new ClbThread(null, 30, false) { @Override public void run() {} };
		ClbThreadSystem.start(0, t);
		t.join();
		assertEquals(33, ClbThreadSystem.TICK_PER_SECOND);
		assertEquals(100, ClbThreadSystem.GetTickBySecond(0, 3));
		assertEquals(1, ClbThreadSystem.GetTickBySecond(5, 3));
		assertEquals(30, ClbThreadSystem.GetMilliSeccondBytick(0));
	}
}
