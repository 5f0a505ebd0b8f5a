/*
 * Robolectric tests that drive the main menu and its screens through StartGame's static helpers.
 * Each test taps at 720x1280 design coordinates, waits for a screen id that takes taps, and then
 * reads the game's static state. Writes to game state go through paused(), so the game thread is
 * stopped between frames while they run. Every test starts from toMenu, and tearDown destroys the
 * shared activity controller afterwards.
 */
package com.caltara.game.slotbattle;

import static com.caltara.game.slotbattle.StartGame.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.caltara.game.slotbattle.canvas.data.View_Works;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.data.GameCharInfo_Hero;
import com.caltara.game.slotbattle.game.SkillBox;
import com.caltara.game.slotbattle.lib.ClbSound;
import com.caltara.game.slotbattle.lib.ClbUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenusTest {
	/**
	 * The hero object is read again on each call instead of being kept in a field, so a test
	 * always sees the object the static field holds at that moment.
	 */
	static GameCharInfo_Hero hero() { return CharacterManager.defaultHeroData; }

	@After
	public void tearDown() {
		// The null check covers a test that failed before it launched. Clearing the field keeps a
		// later tearDown from destroying the same activity twice.
		if (controller != null) controller.pause().stop().destroy();
		controller = null;
	}

	// to the main menu; the first launch passes the terms and takes the free refill (5000 chips)
	static void toMenu(boolean first) {
		if (first) {
			launch();
			// Ticks both terms checkboxes and then confirms. With a box left unchecked, the
			// confirm would not leave screen 25.
			tap(68, 1182); tap(68, 1228); tap(525, 1205);
		} else {
			// The activity is destroyed and built again with its saved files kept, so settings and
			// saves carry over.
			restart();
			assertTrue(waitScreen(1, 5000));
			tap(360, 640);
		}
		assertTrue("at " + Applet.curScreenId, waitScreen(3, 15000));
		// The tap loop is capped at 30, so a title screen that never leaves fails at the assert
		// below instead of hanging the test.
		for (int i = 0; i < 30 && Applet.curScreenId == 3; i++) tap(360, 640);
		if (first) {
			// On a first launch the hero has no chips, so popup 40 opens over the menu. Its Cancel
			// button gives the free refill.
			assertTrue(waitScreen(40, 5000));
			tap(600, 750);
			assertEquals(5000, hero().GetMoneyCount());
		}
		assertTrue(waitScreen(4, 5000));
	}

	/**
	 * Fails the test when the screen has not appeared and taken taps within 3 s.
	 */
	static void open(int x, int y, int screen) { tap(x, y); assertTrue(waitScreen(screen, 3000)); }

	@Test
	public void shopGoldPackIsNotPaidAndRewardVideoPays() {
		toMenu(true);
		open(140, 45, 6);
		tap(540, 500);
		assertTrue(waitScreen(80, 2000));
		// The gold pack opens screen 80 but adds no gold.
		assertEquals(0, hero().GetGoldCnt());
		tap(360, 640); assertTrue(waitScreen(6, 2000));
		open(150, 380, 18);
		// Gold and chips are summed because the check only needs the total to grow, whichever of
		// the two the reward video adds to.
		long before = hero().GetGoldCnt() + hero().GetMoneyCount();
		tap(480, 930);
		assertTrue(waitScreen(17, 3000));
		assertTrue(waitFor(() -> hero().GetGoldCnt() + hero().GetMoneyCount() > before, 3000));
	}

	@Test
	public void chipsAreBoughtWithGoldOnlyWhenItCovers() {
		toMenu(true);
		open(500, 45, 6);
		tap(540, 500);					// not enough gold: the gold tab opens instead
		assertTrue(waitFor(() -> Applet.skillBox.clickedCashTab == SkillBox.CASH_TAP_ITEM_DIA && ready(), 3000));
		assertEquals(5000, hero().GetMoneyCount());
		assertEquals(0, hero().GetGoldCnt());
		paused(() -> hero().AddGoldCnt(100));
		back();
		assertTrue(waitFor(() -> Applet.skillBox.clickedCashTab == SkillBox.CASH_TAP_CHIP && ready(), 3000));
		tap(540, 500);
		// 100 gold buys the pack: the chips go from 5000 to 105000 and 40 gold is spent, leaving
		// 60.
		assertTrue(waitFor(() -> hero().GetMoneyCount() == 105000, 2000));
		assertEquals(60, hero().GetGoldCnt());
	}

	@Test
	public void achievementsOpenFromTheMenuAndTheirRewardIsPaidFromTheMessageBoxOnce() {
		toMenu(true);
		// a hero opens: the first step of that kind sends its reward to the message box, once
		paused(() -> { hero().SetHeroOpenCheck(1, (byte) 1); assertFalse(Applet.works.UpdateResult(3)); });
		assertEquals(1, Applet.messageBox.GetTotalCnt());
		open(150, 1210, 10);
		assertEquals(1, Applet.works.workCurCnt[View_Works.WORKS_KIND_CHAR_OPEN]);	// its progress: one hero opened
		tap(670, 110);					// its close button
		assertTrue(waitScreen(4, 3000));
		open(430, 1210, 12);
		// Collecting the single message empties the box and pays its 100 gold.
		tap(360, 1090);
		assertTrue(waitFor(() -> Applet.messageBox.GetTotalCnt() == 0, 2000));
		assertEquals(100, hero().GetGoldCnt());
	}

	@Test
	public void rankingShowsOwnScore() {
		toMenu(true);
		open(290, 1210, 9);
		// The own score is the hero's 5000 chips from the refill, shown as the only ranked entry.
		assertEquals(5000, Applet.gameRank.my_score[0]);
		paused(() -> assertEquals("1. (5000)", Applet.gameRank.GetUserRankString(Applet.gameRank)));
	}

	@Test
	public void optionsAreKeptAndTheGameSavesAndLoads() {
		toMenu(true);
		open(570, 1210, 7);
		// Turns off sound, music and vibration in that order; the three asserts after the restart
		// check each of them.
		tap(550, 280); tap(550, 380); tap(550, 580);
		tap(620, 1210); assertTrue(waitScreen(4, 3000));
		toMenu(false);
		assertEquals(0, Applet.soundVolume);
		assertEquals(0, Applet.bgmVolume);
		assertEquals(0, ClbSound.getVibration());
		open(570, 1210, 7);
		// Popup 40's OK saves the game. After the chips are set to 1, the load on the next line
		// must bring back the saved 5000.
		open(155, 850, 40); tap(210, 750); assertTrue(waitScreen(7, 2000));
		paused(() -> hero().SetMoneyCount(1));
		open(565, 850, 40); tap(210, 750); assertTrue(waitScreen(7, 2000));
		assertTrue(waitFor(() -> hero().GetMoneyCount() == 5000, 2000));
	}

	@Test
	public void aNewDayAddsTheFreeInviteAndResetsDailyData() {
		toMenu(true);
		int invites = Applet.inviteData.GetInviteListCnt(), days = Applet.enterBonus.GetTotalDays();
		// These are the current date parts, read before the last day is changed.
		int m = ClbUtil.GetCurrentDayTime(1), d = ClbUtil.GetCurrentDayTime(2);
		paused(() -> {
			// d % 28 + 1 never equals d: d = 5 gives 6, and d = 28 gives 1. The stored last day
			// therefore differs from today, and the restart finds a new day.
			Applet.enterBonus.SetLastDay((byte) (d % 28 + 1));
			// Each change is saved to its file so that the restart reads it back.
			Applet.SaveFile(5, 0, 0);
			fbrconfig.SetGiftData(0, (byte) 1);
			Applet.SaveFile(14, 0, 0);
			Applet.gameData[45] = 1;
			Applet.SaveFile(1, 0, 0);
		});
		toMenu(false);
		// read once the frame that found the new day has ended
		paused(() -> {
			assertEquals(invites + 1, Applet.inviteData.GetInviteListCnt());
			assertEquals(days + 1, Applet.enterBonus.GetTotalDays());
			assertEquals(0, fbrconfig.GetGiftData(0));
			assertEquals(0, Applet.gameData[45]);
			assertFalse(Applet.enterBonus.CheckLastDay(m, d));
		});
	}

	// a remote day-gift event: all day, every day
	static String event(int type, long value) {
		return "{\"start_hour\":0,\"end_hour\":2359,\"weekend\":254,\"gift_type\":" + type + ",\"gift_param\":0,\"gift_value\":" + value + "}";
	}

	@Test
	public void remoteConfigDayGiftReachesTheMessageBox() {
		fbrconfig.setGIFT_EVENT("no events today");	// not JSON: no gift, and the game goes on
		launch();
		// Waits past the 5 s day-gift check, so the malformed value has been read.
		pump(5500);
		assertEquals(0, Applet.messageBox.gift.GetListServerCnt());
		// The controller is not cleared here because toMenu(true) launches a new activity and
		// replaces it.
		controller.pause().stop().destroy();
		// the value the remote config would deliver for GIFT_EVENT: 77 gold, more chips than an int
		// holds, then events of no gift, past the 20 gift slots
		StringBuilder list = new StringBuilder("{\"event_array\":[" + event(0, 77) + "," + event(1, 5000000000L));
		// Indices 2 to 20 add 19 events of no gift, so the list holds 21 events in all.
		for (int i = 2; i < 21; i++) list.append(",").append(event(0, 0));
		fbrconfig.setGIFT_EVENT(list + "]}");
		toMenu(true);					// the day-gift check runs 5 s after launch
		// Only the two events with a gift value reach the box.
		assertTrue(waitFor(() -> Applet.messageBox.gift.GetListServerCnt() == 2, 5000));
		long chips = hero().GetMoneyCount();
		open(430, 1210, 12);
		// The first tap collects the 77 gold and the second collects the chips, so each payment is
		// checked apart from the other.
		tap(360, 1090);
		assertTrue(waitFor(() -> hero().GetGoldCnt() == 77, 2000));
		tap(360, 1090);
		assertTrue(waitFor(() -> hero().GetMoneyCount() == chips + 5000000000L, 2000));
		assertEquals(1, fbrconfig.GetGiftData(0));
	}

	@Test
	public void freeRefillTicketComesBackAfterItsTime() {
		toMenu(true);								// the first of five refills
		paused(() -> {
			// The launch already used one of five refills, so four more succeed and the fifth
			// fails.
			for (int i = 0; i < 4; i++) assertTrue(CharacterManager.UseFreeCharging(1));
			assertFalse(CharacterManager.UseFreeCharging(1));
			hero().SetMoneyCount(0);
			// Runs exactly as many frames as the refill wait so that the ticket comes back.
			for (int i = Applet.skillBox.FreeChargingTime(); i > 0; i--) Applet.Frame();	// the game's frames, run here
			Applet.changeNextScreenDirect(4, 0, 1, 0, false);	// no chips: popup 40/3
		});
		assertTrue(waitScreen(40, 3000));
		tap(600, 755);								// Cancel: the free refill
		assertTrue(waitScreen(4, 2000));
		assertEquals(5000, hero().GetMoneyCount());
		// The refill spends the ticket that came back.
		assertEquals(0, hero().GetTicketCnt());
	}

	@Test
	public void backOnTheMainMenuAsksAndOkEndsTheActivity() {
		toMenu(true);
		back();
		assertTrue(waitScreen(83, 2000));
		back();										// Back closes the question
		assertTrue(waitScreen(4, 2000));
		back();
		assertTrue(waitScreen(83, 2000));
		tap(510, 780);								// Cancel
		assertTrue(waitScreen(4, 2000));
		// Cancel closes the question without ending the activity.
		assertFalse(controller.get().isFinishing());
		back();
		assertTrue(waitScreen(83, 2000));
		tap(210, 780);								// OK
		assertTrue(waitFor(() -> controller.get().isFinishing(), 2000));
	}

	@Test
	public void aLoadedGameIsKeptAcrossRestart() {
		toMenu(true);
		paused(() -> {
			CharacterManager.character[3].charInfo.SetMoneyCount(12345);
			CharacterManager.character[3].charInfo.SetAllinCnt((short) 2);
			// Adds three invites with hero money 900, 901 and 902, so the last one has 902.
			for (int i = 0; i < 3; i++) Applet.inviteData.AddFreeInviteData(1, 900 + i, 1000, 5);
		});
		int invites = Applet.inviteData.GetInviteListCnt();
		open(570, 1210, 7);
		open(155, 850, 40); tap(210, 750); assertTrue(waitScreen(7, 2000));	// save
		// play: the stage, chips, the opponent and the invites change and are saved, the sound is turned off
		paused(() -> {
			hero().SetCurStageStory(4);
			// Each change is saved straight away, so the load below has to undo the saved files
			// and not just memory.
			hero().SetMoneyCount(1); Applet.SaveFile(3, 0, 0);
			CharacterManager.character[3].charInfo.SetMoneyCount(1); Applet.SaveFile(4, 3, 0);
			while (Applet.inviteData.GetInviteListCnt() > 0) Applet.inviteData.DeleteInviteData(0);
		});
		tap(550, 280);
		tap(620, 1210); assertTrue(waitScreen(4, 2000));
		toMenu(false);								// the invite list comes back empty
		// The stage set after the save survives the restart.
		assertEquals(4, hero().GetCurStageStory());
		open(570, 1210, 7);
		open(565, 850, 40); tap(210, 750); assertTrue(waitScreen(7, 2000));	// load
		// Loading brings the saved sound option back.
		assertTrue(ClbSound.getVolume() > 0);
		toMenu(false);
		assertEquals(5000, hero().GetMoneyCount());
		assertEquals(12345, CharacterManager.character[3].charInfo.GetMoneyCount());
		assertEquals(2, CharacterManager.character[3].charInfo.GetAllinCnt());
		assertEquals(invites, Applet.inviteData.GetInviteListCnt());
		// The last invite restored is the third one added, with 902 chips.
		assertEquals(902, Applet.inviteData.inviteData[invites - 1].GetHeroMoney());
	}

	@Test
	public void aDragOnTheBattleListScrollsAndATapChallenges() {
		toMenu(true);
		open(590, 460, 13);
		TouchArea a = TouchScreen.mTouchArea[1];
		// The tick is recorded so the wait can see two frames run after the touches are posted.
		int frame = Applet.tick;
		Applet.postTouch(0, 600, 400);				// on the first opponent's Challenge
		Applet.postTouch(1, 600, 250);
		Applet.postTouch(2, 600, 250);
		assertTrue(waitFor(() -> Applet.tick > frame + 2, 2000));
		// The drag from y 400 to 250 moves the list up by 150, and a drag does not count as a tap
		// on Challenge.
		assertEquals(-150, a.curDrag.y);
		assertEquals(13, Applet.curScreenId);
		tap(600, 460);								// the second opponent's Challenge, scrolled up
		assertTrue(waitScreen(40, 2000));
	}
}
