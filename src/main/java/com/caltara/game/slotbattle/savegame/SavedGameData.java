/*
 * Holds one game save as a map from section names to lists of numbers, and moves it between the
 * running game's static state, a JSON string and Android SharedPreferences. SetSavedataByGamedata
 * reads fields from Applet, CharacterManager, GameMain and the ad controller into ordered lists,
 * and toString wraps that map, serialised by Jackson, in a JSON object with version, time and
 * description. loadFromJson reverses the wrapping, and ApplyGameBySavedata writes each list back
 * field by field, so the writer and reader must keep every section's values in exactly the same
 * sequence. SaveSavedGameAll and LoadSavedGameByPreference chain these steps under the fixed
 * preference file and key "SavedGame".
 */
package com.caltara.game.slotbattle.savegame;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.data.GameCharInfo_Woman;
import com.caltara.game.slotbattle.data.InviteBox;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.game.puzzle.GameMain;
import com.caltara.game.slotbattle.lib.ClbSound;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SavedGameData {

	/**
	 * Each SAVE_IDX constant is a position in SAVE_IDX_NAME, and the map key for a section is the
	 * name at that position; for example SAVE_IDX_ADS 9 selects "ads".
	 */
	public static final int SAVE_IDX_OPTION = 0;

	public static final int SAVE_IDX_GAMEDATA = 1;

	public static final int SAVE_IDX_CIPHER = 2;

	public static final int SAVE_IDX_HERO_INFO = 3;

	public static final int SAVE_IDX_CHAR = 4;

	public static final int SAVE_IDX_WORKS = 5;

	public static final int SAVE_IDX_ENTERBONUS = 6;

	public static final int SAVE_IDX_ADS = 9;

	/**
	 * Loop bound in ApplyGameBySavedata and equal to the length of SAVE_IDX_NAME, so adding a
	 * section means appending a name and raising this value together.
	 */
	public static final int SAVE_IDX_MAXNUM = 10;

	/**
	 * Entry i is the JSON key for index i, so reordering entries would make saved files load into
	 * the wrong sections.
	 */
	public static String [] SAVE_IDX_NAME = {
			"option",
			"gamedata",
			"cipher",
			"hero_info",
			"char",
			"works",
			"bonus",
			"invite",
			"play",
			"ads",
	};

	public static final int SAVE_IDX_INVITE = 7;

	public static final int SAVE_IDX_PLAY = 8;

	/**
	 * Written as "version" by toString; loadFromJson refuses any other value by throwing, so
	 * changing it makes every earlier save unloadable.
	 */
	private static final String SERIAL_VERSION = "1.0";

	private static final String TAG = "SavedGame";
	
	// Map of save names to save data.
	Map<String, Object> savedata = new HashMap<String, Object>();

	/**
	 * Starts with an empty map, so isZero is true until SetSavedataByGamedata or loadFromJson
	 * fills it.
	 */
	public SavedGameData() {
	}
	
	public SavedGameData(SharedPreferences prefs, String savegamedescription) {
		// A missing key yields "", which loadFromJson treats as an empty save; RuntimeExceptions
		// from a bad version or bad data still propagate to the caller.
		loadFromJson( prefs.getString(savegamedescription, "") );
	}

	/**
	 * Loads save data from a JSON string.
	 */
	public SavedGameData(String savedata) {
		if( savedata == null )
		{
			return;
		}
		loadFromJson(savedata);
	}

	public SavedGameData(byte [] savedata) {
		if( savedata == null )
		{
			return;
		}
		// Uses the platform default charset, matching toBytes, which also encodes with the
		// default.
		loadFromJson(new String(savedata));
	}

	@SuppressWarnings("unchecked")
	public void loadFromJson(String jsonstring) {
		// Start with a blank save game.
		zero();
		// Called after zero(), so an empty or blank string leaves an empty save rather than
		// keeping earlier sections.
		if( jsonstring == null || jsonstring.trim().equals("") )
		{
			return;
		}
		try {
			// The outer object is parsed by org.json, while its "data" value is itself a JSON
			// string that Jackson parses a second time below.
			JSONObject jssave = new JSONObject(jsonstring);

			// Check the version. We required this version string.
			String version = jssave.getString("version");
			// A missing "version" key throws JSONException and ends in the first catch; a wrong
			// value throws a RuntimeException that the second catch wraps and rethrows.
			if (!version.equals(SERIAL_VERSION)) {
				throw new RuntimeException("Unexpected loot format " + version);
			}

			ObjectMapper mapper = new ObjectMapper();

			TypeReference<Map<String, Object>> typeref = new TypeReference<Map<String, Object>>() {
			};
			// Jackson turns JSON arrays into Lists and whole numbers into Integer when they fit in
			// an int, else Long; this is why readers cast small fields to Integer but parse money
			// fields through toString.
			savedata = mapper.readValue(jssave.getString("data"), typeref);

		} catch (org.json.JSONException jsonex) {
			// Syntax errors are logged with the whole input and leave the save empty; the method
			// then returns normally instead of throwing.
			jsonex.printStackTrace();
			Log.e(TAG, "Save data has a syntax error: " + jsonstring, jsonex);
			savedata.clear();
		}
		catch (Exception ex) {
			// Version mismatches and Jackson parse errors leave here as a RuntimeException
			// carrying the input text; LoadSavedGameByPreference catches it and resets the map.
			ex.printStackTrace();
			throw new RuntimeException("Save data has an invalid number in it: "
					+ jsonstring, ex);
		} 
		
		return;
	}

	/**
	 * Formats the save game data as a JSON formatted string.
	 */
	@Override
	public String toString() {
		// Convert the save game data into JSON.
		JSONObject jsobj;
		try {
			jsobj = new JSONObject();
			ObjectMapper mapper = new ObjectMapper();

			jsobj.put("version", SERIAL_VERSION);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			// Local clock time, read back as plain text by GetSavedTimeByShared without being
			// parsed as a date.
			jsobj.put("time", sdf.format(new Date(System.currentTimeMillis())));
			// The key "scription" must match GetSavedScriptionByShared; the text is built from
			// Applet.savedGame, so it describes the current hero state, not necessarily this map.
			jsobj.put("scription", Applet.savedGame.CurSavedGameDescription() );
			
			// Collapse the map of save data into a JSON string.
			jsobj.put("data",
					mapper.writeValueAsString(savedata));

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("Error converting save data to JSON.", e);
		}
		return jsobj.toString();
	}

	public byte [] toBytes() {
		// Default charset, paired with the byte[] constructor.
		return toString().getBytes();
	}

	//存档数据应用到游戏数据中
	//return value boolean 如果成功，返回true，否则false（比如无数据）
	public boolean ApplyGameBySavedata()
	{
		// With an empty map nothing is applied, and no write-back or toast happens.
		if( isZero() )
			return false;
		// The loop index doubles as the position in SAVE_IDX_NAME, so the constants, including
		// SAVE_IDX_INVITE 7 and SAVE_IDX_PLAY 8, must stay aligned with that array's order.
		for( int i = 0; i < SAVE_IDX_MAXNUM; i ++ )
		{		
			// An absent section gives null and every case skips it, so a save without, for
			// example, "play" leaves that part of the game untouched.
			Object obj = savedata.get(SAVE_IDX_NAME[i]);

			switch( i )
			{
			case SAVE_IDX_ADS:
				if( obj == null )
				{
					break;
				}
				try {
					// In every case the try catches any cast, index or parse error, drops it, and
					// moves on to the next section; values set before the failure stay applied.
					List<Integer> listData = (List<Integer>)obj;

					int point;
					int j = 0;
					// Order is total reward count, then daily count, matching the writer near the
					// end of SetSavedataByGamedata.
					point = listData.get(j++);		Applet.netManager.adControl.adGame.SetRewardTotalCnt( point );
					point = listData.get(j++);		Applet.netManager.adControl.adGame.SetDayRewardCnt( point );
				} catch (Exception ex) {
					ex.toString();
				}
				break;

			case SAVE_IDX_OPTION:
				if( obj == null )
				{
					break;
				}
				try {
					List<Integer> listData = (List<Integer>)obj;
					// Four entries are expected; with only two, sound and bgm are set, get(2)
					// throws, and voice and vibration keep their current values.
					if( listData != null && listData.size() > 0 )
					{
						Applet.soundVolume = listData.get(0);
						Applet.bgmVolume = listData.get(1);
						Applet.voiceVolume = listData.get(2);
						ClbSound.setVibration(listData.get(3));
					}
				} catch (Exception ex )
				{
					ex.toString();
				}
				break;

			case SAVE_IDX_GAMEDATA:
				if( obj == null )
				{
					break;
				}
				try {
					List<Integer> listData = (List<Integer>)obj;
					for( int j = 0; j < listData.size(); j ++ )
					{
						// Adding 0 unboxes the Integer, and the byte cast keeps the low 8 bits, so
						// values written as bytes (-128 to 127) round-trip; a list longer than
						// gameData throws after the array is filled, and a shorter one leaves the
						// tail as it was.
						Applet.gameData[j] = (byte)(listData.get(j)+0);
					}
				} catch (Exception ex )
				{
					ex.toString();
				}
				break;

			case SAVE_IDX_CIPHER:
				if( obj == null )
				{
					break;
				}
				try {
					List<Integer> listData = (List<Integer>)obj;
					for( int j = 0; j < listData.size(); j ++ )
					{
						// Same byte round-trip as gameData; only the first listData.size() entries
						// of cData are overwritten.
						Applet.cData[j] = (byte)(listData.get(j)+0);
					}
				} catch (Exception ex )
				{
					ex.toString();
				}
				break;

			case SAVE_IDX_HERO_INFO:
				if( obj == null )
				{
					break;
				}
				try {
					// Fixed layout of 136 values: 15 scalars, 7 open flags, 50 solo money values,
					// 50 solo all-in counts, 7 stage and compensation values, 3 skills and 4
					// totals, in the writer's order.
					List<Object> listData = (List<Object>) obj;
					int point = 0;

					// Going through toString and parseLong accepts both shapes Jackson returns:
					// 5000 arrives as Integer and 3000000000 as Long, and both parse to a long.
					CharacterManager.defaultHeroData.SetMoneyCount((Long.parseLong(listData.get(point++).toString())));

					CharacterManager.defaultHeroData.SetRefillMoneyCount((Long.parseLong(listData.get(point++).toString())));

					// Direct Integer casts are used for values written as short, int or byte,
					// which always fit in an int and so come back as Integer.
					CharacterManager.defaultHeroData.SetAllinCnt((short)(int)(Integer)listData.get(point++));

					CharacterManager.defaultHeroData.m_win = (int)(Integer)listData.get(point++);

					CharacterManager.defaultHeroData.m_loss = (int)(Integer)listData.get(point++);

					CharacterManager.defaultHeroData.m_Level = (short)(int)(Integer)listData.get(point++);

					CharacterManager.defaultHeroData.m_AddMoney = (Long.parseLong(listData.get(point++).toString()));

					CharacterManager.defaultHeroData.SetGoldCnt((int)(Integer)listData.get(point++));

					CharacterManager.defaultHeroData.SetTicketCnt((int)(Integer)listData.get(point++));

					CharacterManager.defaultHeroData.SetPlayClrCnt((int)(Integer)listData.get(point++));

					CharacterManager.defaultHeroData.SetAdView((short)(int)(Integer)listData.get(point++));

					CharacterManager.defaultHeroData.SetMsgRecieve((byte)(int)(Integer)listData.get(point++));

					CharacterManager.defaultHeroData.SetPushRecieve((byte)(int)(Integer)listData.get(point++));

					CharacterManager.defaultHeroData.SetBattleMoney(Long.parseLong(listData.get(point++).toString()));

					CharacterManager.defaultHeroData.SetCurHero((byte)(int)(Integer)listData.get(point++));

					for( int k = 0; k < 7; k ++ )
					{
						CharacterManager.defaultHeroData.SetHeroOpenCheck(k, (byte)(int)(Integer)listData.get(point++));
					}
					for( int k = 0; k < 50; k ++ )
					{
						CharacterManager.defaultHeroData.SetSoloMoney(k, Long.parseLong(listData.get(point++).toString()));
					}
					for( int k = 0; k < 50; k ++ )
					{
						CharacterManager.defaultHeroData.SetSoloAllinCnt(k, (byte)(int)(Integer)listData.get(point++));
					}
					CharacterManager.defaultHeroData.SetChallengeStageindex((short)(int)(Integer)listData.get(point++));
					CharacterManager.defaultHeroData.SetLastSoloStage((short)(int)(Integer)listData.get(point++));
					CharacterManager.defaultHeroData.SetLastEventStage((short)(int)(Integer)listData.get(point++));
					CharacterManager.defaultHeroData.SetCompensationKind((short)(int)(Integer)listData.get(point++));
					CharacterManager.defaultHeroData.SetCompensationValue((int)(Integer)listData.get(point++));
					CharacterManager.defaultHeroData.SetCompensationParam((int)(Integer)listData.get(point++));
					CharacterManager.defaultHeroData.SetCurStageStory((int)(Integer)listData.get(point++));
					for( int k = 0; k < 3; k ++ )
					{
						CharacterManager.defaultHeroData.SetHeroSkill(k, (byte)(int)(Integer)listData.get(point++));
					}
					CharacterManager.defaultHeroData.SetBigToday(Long.parseLong(listData.get(point++).toString()));
					CharacterManager.defaultHeroData.SetBigBest(Long.parseLong(listData.get(point++).toString()));
					CharacterManager.defaultHeroData.SetMoneyTotal(Long.parseLong(listData.get(point++).toString()));
					CharacterManager.defaultHeroData.SetMissionTotal((int)(Integer)listData.get(point++));

				} catch (Exception ex )
				{
					ex.toString();
				}
				break;

			case SAVE_IDX_CHAR:
				if( obj == null )
				{
					break;
				}
				try {
					List<Object> listData = (List<Object>) obj;
					int point = 0;

					// Characters 1 to 49 only, 11 values each, so the list holds 49 × 11 = 539
					// entries; any exception stops the loop and leaves later characters unchanged.
					for( int j = 1; j < 50; j ++ )
					{
						GameCharInfo_Woman gameCharInfo_woman = (GameCharInfo_Woman) CharacterManager.character[j].charInfo;

						gameCharInfo_woman.SetMoneyCount((Long.parseLong(listData.get(point++).toString())));

						gameCharInfo_woman.SetRefillMoneyCount((Long.parseLong(listData.get(point++).toString())));

						gameCharInfo_woman.SetAllinCnt((short)(int)(Integer)listData.get(point++));

						gameCharInfo_woman.m_win = (int)(Integer)listData.get(point++);

						gameCharInfo_woman.m_loss = (int)(Integer)listData.get(point++);

						gameCharInfo_woman.m_Level = (short)(int)(Integer)listData.get(point++);

						gameCharInfo_woman.m_AddMoney = (Long.parseLong(listData.get(point++).toString()));

						gameCharInfo_woman.allin_year = (short)(int)(Integer)listData.get(point++);

						gameCharInfo_woman.allin_month = (byte)(int)(Integer)listData.get(point++);

						gameCharInfo_woman.allin_day = (byte)(int)(Integer)listData.get(point++);

						gameCharInfo_woman.SetBikiniStep((byte)(int)(Integer)listData.get(point++));
					}
				} catch (Exception ex )
				{
					ex.toString();
				}
				break;

			case SAVE_IDX_WORKS:
				if( obj == null )
				{
					break;
				}
				try {
					List<Integer> listData = (List<Integer>)obj;
					for( int j = 0; j < listData.size(); j ++ )
					{
						// Same byte pattern as gameData, filling worksStep from index 0.
						Applet.works.worksStep[j] = (byte)(listData.get(j)+0);
					}
				} catch (Exception ex )
				{
					ex.toString();
				}
				break;
			case SAVE_IDX_ENTERBONUS:
				if( obj == null )
				{
					break;
				}
				try {
					List<Integer> listData = (List<Integer>) obj;
					int point = 0;
					// Four values in writer order: last month, last day, days, total days, each
					// unboxed and narrowed to the setter's width.
					Applet.enterBonus.SetLastMonth((byte)(int)listData.get(point++));
					Applet.enterBonus.SetLastDay((byte)(int)listData.get(point++));
					Applet.enterBonus.SetDays((short)(int)listData.get(point++));
					Applet.enterBonus.SetTotalDays(listData.get(point++));
				} catch (Exception ex) {
					ex.toString();
				}
				break;

			case SAVE_IDX_INVITE:
				if( obj == null )
				{
					break;
				}
				try {
					List<Integer> listData = (List<Integer>) obj;
					int point = 0;

					// Layout is the list count, the clear total, then 8 values per invite; a count
					// of 2 means 2 + 2 × 8 = 18 entries.
					Applet.inviteData.SetInviteListCnt((short)(int)listData.get(point++));
					Applet.inviteData.SetClearTotalCnt(listData.get(point++));

					// The count is read back from inviteData after being set, so the loop runs
					// over whatever SetInviteListCnt stored.
					short listCnt = Applet.inviteData.GetInviteListCnt();
					for (int j = 0; j < listCnt; j++) {
						// InviteBox holds slots only up to the count it last had
						if (Applet.inviteData.inviteData[j] == null) Applet.inviteData.inviteData[j] = Applet.inviteData.new InviteData();
						InviteBox.InviteData inviteData = Applet.inviteData.inviteData[j];
						inviteData.SetKind((byte)(int)listData.get(point++));
						inviteData.SetHeroMoney(listData.get(point++));
						inviteData.SetHeroStartMoney(listData.get(point++));
						inviteData.SetEnemyMoney(listData.get(point++));
						inviteData.SetEnemyStartMoney(listData.get(point++));
						inviteData.SetBatCnt((short)(int)listData.get(point++));
						inviteData.SetSuccss((short)(int)listData.get(point++));
						inviteData.SetCharIndex((short)(int)listData.get(point++));
					}
				} catch (Exception ex) {
					ex.toString();
				}
				break;

			case SAVE_IDX_PLAY:
				if( obj == null )
				{
					break;
				}
				try {
					// Restored only when gameRill15 exists; otherwise the section is ignored, just
					// as the writer only writes it when gameRill15 is non-null.
					if( GameMain.gameRill15 != null ) {
						List<Integer> listData = (List<Integer>) obj;
						int point = 0;

						GameMain.gameRill15.SetLineCnt((byte)(int)listData.get(point++));
						GameMain.gameRill15.SetBatIndexBattle((byte)(int)listData.get(point++));
						GameMain.gameRill15.SetBatIndexSolo((byte)(int)listData.get(point++));
						// Jackpot goes through parseLong because it may arrive as Integer or Long.
						GameMain.gameRill15.SetJackpotCnt((Long.parseLong(listData.get(point++).toString())));
						GameMain.gameRill15.SetOperateSoloPoint(listData.get(point++));
						GameMain.gameRill15.SetOperateSoloRunCnt(listData.get(point++));
						GameMain.gameRill15.SetOperateSoloNext((byte)(int)listData.get(point++));
						GameMain.gameRill15.SetOperateBattlePoint(listData.get(point++));
						GameMain.gameRill15.SetOperateBattleRunCnt(listData.get(point++));
						GameMain.gameRill15.SetOperateBattleNext((byte)(int)listData.get(point++));
						GameMain.gameRill15.SetOperateBattleApplyCnt((byte)(int)listData.get(point++));
					}
				} catch (Exception ex) {
					ex.toString();
				}
				break;

			}
				
		}
		
		
		// Write the applied data back to the individual save files
		Applet.SaveFile(0, 0, 0);
		// Runs after every section has been applied, so each SaveFile call stores the restored
		// state.
		Applet.SaveFile(1, 0, 0);
		Applet.SaveFile(2, 0, 0);
		Applet.SaveFile(4, 0, 0);
		Applet.SaveFile(5, 0, 0);
		Applet.SaveFile(12, 0, 0);
		Applet.SaveFile(7, 0, 0);
		Applet.SaveFile(6, 0, 0);
		Applet.SaveFile(8, 0, 0);
		Applet.SaveFile(9, 0, 0);
		Applet.SaveFile(10, 0, 0);
		Applet.SaveFile(13, 0, 0);

		// Shown and true returned even when some sections failed and were skipped silently.
		Applet.mainApp.DrawToast( LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_LOAD_FINISH] );

		return true;
	}

	//存档数据作成根据游戏数据
	//return value : 总是true
	public boolean SetSavedataByGamedata()
	{
		// Clearing first means a section not rebuilt below, such as "play" when gameRill15 is
		// null, does not survive from an earlier save.
		zero();//数据清除
		// One list is reused for every section; each put stores clone(), a shallow copy, so the
		// following clear() does not empty the sections already stored.
		ArrayList<Object> list = new ArrayList<>();
		
		//option
		list.clear();
		// Order here defines get(0) to get(3) in the option case of ApplyGameBySavedata.
		list.add(Applet.soundVolume);
		list.add(Applet.bgmVolume);
		list.add(Applet.voiceVolume);
		list.add(ClbSound.getVibration());
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_OPTION], list.clone());
		
		//gameData
		list.clear();
		// Each byte is boxed as a Byte, which Jackson writes as a plain number; the reader narrows
		// it back to a byte.
		PutArrayInList( list, Applet.gameData );
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_GAMEDATA], list.clone());

		//cipher
		list.clear();
		PutArrayInList( list, Applet.cData );
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_CIPHER], list.clone());

		//hero_info
		list.clear();
		list.add(CharacterManager.defaultHeroData.GetMoneyCount());
		list.add(CharacterManager.defaultHeroData.GetRefillMoneyCount());
		// Boxed types differ (Short, Byte, Long, Integer), but JSON keeps only the numbers, so the
		// reader restores each width with its own cast.
		list.add(CharacterManager.defaultHeroData.GetAllinCnt());
		list.add(CharacterManager.defaultHeroData.m_win);
		list.add(CharacterManager.defaultHeroData.m_loss);
		list.add(CharacterManager.defaultHeroData.m_Level);
		list.add(CharacterManager.defaultHeroData.m_AddMoney);
		list.add(CharacterManager.defaultHeroData.GetGoldCnt());
		list.add(CharacterManager.defaultHeroData.GetTicketCnt());
		list.add(CharacterManager.defaultHeroData.GetPlayClrCnt());
		list.add(CharacterManager.defaultHeroData.GetAdView());
		list.add(CharacterManager.defaultHeroData.GetMsgRecieve());
		list.add(CharacterManager.defaultHeroData.GetPushRecieve());
		list.add(CharacterManager.defaultHeroData.GetBattleMoney());
		list.add(CharacterManager.defaultHeroData.GetCurHero());

		for( int k = 0; k < 7; k ++ )
		{
			list.add(CharacterManager.defaultHeroData.GetHeroOpenCheck(k));
		}
		for( int k = 0; k < 50; k ++ )
		{
			list.add( CharacterManager.defaultHeroData.GetSoloMoney(k));
		}
		for( int k = 0; k < 50; k ++ )
		{
			list.add(CharacterManager.defaultHeroData.GetSoloAllinCnt(k));
		}
		list.add(CharacterManager.defaultHeroData.GetChallengeStageindex());
		list.add(CharacterManager.defaultHeroData.GetLastSoloStage());
		list.add(CharacterManager.defaultHeroData.GetLastEventStage());
		list.add(CharacterManager.defaultHeroData.GetCompensationKind());
		list.add(CharacterManager.defaultHeroData.GetCompensationValue());
		list.add(CharacterManager.defaultHeroData.GetCompensationParam());
		list.add(CharacterManager.defaultHeroData.GetCurStageStory());
		for( int k = 0; k < 3; k ++ )
		{
			list.add(CharacterManager.defaultHeroData.GetHeroSkill(k));
		}
		list.add(CharacterManager.defaultHeroData.GetBigToday());
		list.add(CharacterManager.defaultHeroData.GetBigBest());
		list.add(CharacterManager.defaultHeroData.GetMoneyTotal());
		list.add(CharacterManager.defaultHeroData.GetMissionTotal());

		savedata.put(SAVE_IDX_NAME[SAVE_IDX_HERO_INFO], list.clone());

		//char
		list.clear();
		// Mirrors the reader loop: characters 1 to 49, same 11 fields in the same order.
		for( int j = 1; j < 50; j ++ )
		{
			GameCharInfo_Woman gameCharInfo_woman = (GameCharInfo_Woman) CharacterManager.character[j].charInfo;

			list.add(gameCharInfo_woman.GetMoneyCount());
			list.add(gameCharInfo_woman.GetRefillMoneyCount());
			list.add(gameCharInfo_woman.GetAllinCnt());
			list.add(gameCharInfo_woman.m_win);
			list.add(gameCharInfo_woman.m_loss);
			list.add(gameCharInfo_woman.m_Level);
			list.add(gameCharInfo_woman.m_AddMoney);
			list.add(gameCharInfo_woman.allin_year);
			list.add(gameCharInfo_woman.allin_month);
			list.add(gameCharInfo_woman.allin_day);
			list.add(gameCharInfo_woman.GetBikiniStep());
		}
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_CHAR], list.clone());

		//works
		list.clear();
		PutArrayInList( list, Applet.works.worksStep );
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_WORKS], list.clone());

		//bonus
		list.clear();
		list.add(Applet.enterBonus.GetLastMonth());
		list.add(Applet.enterBonus.GetLastDay());
		list.add(Applet.enterBonus.GetDays());
		list.add(Applet.enterBonus.GetTotalDays());
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_ENTERBONUS], list.clone());

		//invite
		list.clear();
		// The count goes first so the reader knows how many 8-value groups follow; entries at or
		// beyond the count are not written.
		list.add(Applet.inviteData.GetInviteListCnt());
		list.add(Applet.inviteData.GetClearTotalCnt());
		short listCnt = Applet.inviteData.GetInviteListCnt();
		for( int j = 0; j < listCnt; j ++ )
		{
			InviteBox.InviteData inviteData = Applet.inviteData.inviteData[j];
			list.add(inviteData.GetKind());
			list.add(inviteData.GetHeroMoney());
			list.add(inviteData.GetHeroStartMoney());
			list.add(inviteData.GetEnemyMoney());
			list.add(inviteData.GetEnemyStartMoney());
			list.add(inviteData.GetBatCnt());
			list.add(inviteData.GetSuccess());
			list.add(inviteData.GetCharIndex());
		}
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_INVITE], list.clone());

		//play
		if( GameMain.gameRill15 != null )
		{
			list.clear();
			list.add(GameMain.gameRill15.GetLineCnt());
			list.add(GameMain.gameRill15.GetBatIndexBattle());
			list.add(GameMain.gameRill15.GetBatIndexSolo());
			list.add(GameMain.gameRill15.GetJackpotCnt());
			list.add(GameMain.gameRill15.GetOperateSoloPoint());
			list.add(GameMain.gameRill15.GetOperateSoloRunCnt());
			list.add(GameMain.gameRill15.GetOperateSoloNext());
			list.add(GameMain.gameRill15.GetOperateBattlePoint());
			list.add(GameMain.gameRill15.GetOperateBattleRunCnt());
			list.add(GameMain.gameRill15.GetOperateBattleNext());
			list.add(GameMain.gameRill15.GetOperateBattleApplyCnt());
			savedata.put(SAVE_IDX_NAME[SAVE_IDX_PLAY], list.clone());
		}

		// The ads section is always written, regardless of gameRill15.
		list.clear();
		//ads
		list.add(Applet.netManager.adControl.adGame.GetRewardTotalCnt());
		list.add(Applet.netManager.adControl.adGame.GetDayRewardCnt());
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_ADS], list.clone());

		// Always true; SaveSharedPreference still checks the section count.
		return true;
	}
	
	/**
	 * Zeroes out the save data.
	 */
	public void zero() {
		// After this isZero returns true and ApplyGameBySavedata does nothing.
		savedata.clear();
	}

	/**
	 * @return true if the save data is completely empty.
	 */
	public boolean isZero() {
		return savedata.keySet().size() == 0;
	}
	
	/**
	 * Takes a raw List; a null or empty array adds nothing, which produces an empty section that
	 * the reader's size-bounded loop skips.
	 */
	public void PutArrayInList(List list, byte [] barray)
	{
		if( list == null || barray == null || barray.length == 0 )
		{
			return;
		}
		for( byte data : barray )
		{
			list.add(data);
		}
	}
	
	/**
	 * Boxes each value as a Short, with the same null and empty rules as the byte version.
	 */
	public void PutArrayInList(List list, short [] sarray)
	{
		if( list == null || sarray == null || sarray.length == 0 )
		{
			return;
		}
		for( short data : sarray )
		{
			list.add(data);
		}
	}
	
	/**
	 * Boxes each value as an Integer, with the same null and empty rules.
	 */
	public void PutArrayInList(List list, int [] iarray)
	{
		if( list == null || iarray == null || iarray.length == 0 )
		{
			return;
		}
		for( int data : iarray )
		{
			list.add(data);
		}
	}

	public boolean SaveSharedPreference()
	{
		// The preference file name and the key are both "SavedGame", and MODE_PRIVATE keeps the
		// file to this app.
		SharedPreferences prefs = Applet.mainApp.getSharedPreferences("SavedGame", Context.MODE_PRIVATE );
		return SaveSharedPreference(prefs, "SavedGame");
	}

	public boolean SaveSharedPreference(SharedPreferences prefs, String savegamedescription)
	{
		if( prefs == null )
			return false;
		// Saves with fewer than two sections are refused; SetSavedataByGamedata always produces at
		// least nine, with "play" optional.
		if( savedata == null || savedata.size() < 2 )
			return false;

		SharedPreferences.Editor ed = prefs.edit();
		ed.putString(savegamedescription, toString());
		// apply() writes to disk in the background, so the toast can appear before the file is
		// stored.
		ed.apply();

		Applet.mainApp.DrawToast( LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_SAVE_FINISH_SHARED] );

		return true;
	}

	public String LoadSharedPreference()
	{
		SharedPreferences prefs = Applet.mainApp.getSharedPreferences("SavedGame", Context.MODE_PRIVATE );
		return LoadSharedPreference(prefs, "SavedGame");
	}

	public String LoadSharedPreference(SharedPreferences prefs, String savegamedescription)
	{
		if( prefs == null )
			return "";
		// An absent key returns "", which loadFromJson treats as an empty save.
		return prefs.getString(savegamedescription, "");
	}

	public boolean DeleteSharedPreference()
	{
		SharedPreferences prefs = Applet.mainApp.getSharedPreferences("SavedGame", Context.MODE_PRIVATE );
		return DeleteSharedPreference(prefs, "SavedGame");
	}

	public boolean DeleteSharedPreference(SharedPreferences prefs, String savegamedescription)
	{
		if( prefs == null )
			return false;

		SharedPreferences.Editor ed = prefs.edit();
		ed.remove(savegamedescription);
		// commit() writes synchronously; its result is not checked, so the method returns true
		// whenever prefs is non-null.
		ed.commit();
		return true;
	}

	public boolean IsSharedPreference()
	{
		SharedPreferences prefs = Applet.mainApp.getSharedPreferences("SavedGame", Context.MODE_PRIVATE );
		return IsSharedPreference(prefs, "SavedGame");
	}

	public boolean IsSharedPreference(SharedPreferences prefs, String savegamedescription)
	{
		if( prefs == null )
			return false;

		String sSavedGameData = prefs.getString(savegamedescription, "");
		// Under two characters rules out "" and one-character values; this checks presence only,
		// not whether the JSON is valid.
		if( sSavedGameData == null || sSavedGameData.length() < 2 )
		{
			return false;
		}

		return true;
	}

	public String GetSavedTimeByShared()
	{
		String time_text = "";

		String sSavedGameData = LoadSharedPreference();
		if( sSavedGameData == null || sSavedGameData.length() < 2 )
		{
			return time_text;
		}

		try {

			JSONObject jssave = new JSONObject(sSavedGameData);

			// Appending to "" yields the stored time as is; a missing "time" key or malformed JSON
			// returns "".
			time_text += jssave.getString("time");

		} catch (JSONException | NumberFormatException e) {
			return "";
		}

		return time_text;
	}

	public String GetSavedScriptionByShared()
	{
		String description_text = "";

		String sSavedGameData = LoadSharedPreference();
		if( sSavedGameData == null || sSavedGameData.length() < 2 )
		{
			return description_text;
		}

		try{

			JSONObject jssave = new JSONObject(sSavedGameData);

			// A missing "scription" key or malformed JSON returns "" through the catch.
			description_text = ( jssave.getString("scription") );

		} catch (JSONException | NumberFormatException e) {
			return "";
		}

		return description_text;
	}

	/**
	 * Saves the game on the device (SharedPreferences "SavedGame"). The cloud copy needs a Play
	 * Games sign-in, which this build does not have, so only the device copy is written.
	 */
	public void SaveSavedGameAll()
	{
		// Collects current state before serialising; if the map has under two sections,
		// SaveSharedPreference stores nothing.
		SetSavedataByGamedata();
		SaveSharedPreference();
	}

	public void LoadSavedGameByPreference()
	{
		try {
			// loadFromJson throws for a wrong version or bad data; after the reset,
			// ApplyGameBySavedata sees an empty map and returns false, so nothing below runs.
			loadFromJson( LoadSharedPreference() );
		} catch (RuntimeException ex) {
			// a save of another version or a broken one loads nothing
			zero();
		}
		// The write-back list in ApplyGameBySavedata has no hero record (kind 3), saves opponent
		// records (4) only for index 0 and no invites (11); the loaded volumes reach ClbSound here.
		if( ApplyGameBySavedata() ) {
			Applet.SaveFile(3, 0, 0);
			for( int i = 1; i < CharacterManager.WOMAN_MAXNUM; i++ )
				Applet.SaveFile(4, i, 0);
			Applet.SaveFile(11, 0, 0);
			ClbSound.setVolume(Applet.soundVolume);
			ClbSound.setVolumeBgm(Applet.bgmVolume);
			ClbSound.setVolumeVoice(Applet.voiceVolume);
		}
	}

	// Sign-in stand-in: there is no cloud save to load, and the player is told so.
	public void LoadSavedGameByCloud()
	{
		// Only shows a not-connected toast; savedata and game state are left unchanged.
		Applet.mainApp.DrawToast( LanguageGlobal.STR_SRC_NET[LanguageGlobal.STR_NET_NOT_CONNECT] );
	}

	// Short progress text: hero chips and cleared story stages.
	public String CurSavedGameDescription()
	{
		// Built from the label, " : ", the hero's money formatted by ConvertNumberDotString, the
		// chip word, " / " and GetCDataIndex(0); toString stores this under "scription".
		return LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_GAME_SAVE_CONTENT] + " : "
				+ Applet.ConvertNumberDotString( CharacterManager.defaultHeroData.GetMoneyCount() ) + " " + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHIP]
				+ " / " + Applet.GetCDataIndex(0);
	}

}
