/*
 * Loads the game's localized text from a set of line files and hands the resulting string arrays
 * to the screens and managers that show them. InitSetting picks a base directory from
 * Applet.language and reads each file named by an fName_ field into its STR_SRC_ array. It passes
 * several of those arrays straight to other classes, then builds shop and skill labels by joining
 * item counts with words picked out through byte index fields such as STR_WORD_GOLD. Every
 * STR_SRC_ array starts null, so InitSetting must run before any of them, or anything derived from
 * them, is read.
 */
package com.caltara.game.slotbattle.game;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.canvas.data.View_MessageBox;
import com.caltara.game.slotbattle.canvas.data.View_Works;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.ClbUtil;

public class LanguageGlobal
{

	/**
	 * Paths relative to the language directory chosen in InitSetting. Every name except the
	 * network file carries a "src/" segment, so the network file's path differs from the rest by
	 * that segment.
	 */
	public static String fName_net 			= "file_game_network.txt";
	public static String fName_word 		= "src/file_src_word.txt";
	public static String fName_popup 		= "src/file_src_popup.txt";
	public static String fName_etc 			= "src/file_src_etc.txt";
	public static String fName_etc2 		= "src/file_src_etc2.txt";
	public static String fName_char 		= "src/file_src_character.txt";
	public static String fName_job 			= "src/file_src_slot.txt";
	public static String fName_giftFrom 	= "src/file_src_gift_from.txt";
	public static String fName_worksName 	= "src/file_src_works_name.txt";
	public static String fName_worksCnt 	= "src/file_src_works_cnt.txt";
	public static String fName_mainmenu 	= "src/file_src_mainmenu.txt";
	public static String fName_option 		= "src/file_src_option.txt";
	public static String fName_charSkill 	= "src/file_src_skill.txt";
	public static String fName_savegame 	= "src/file_src_savegame.txt";
	public static String fName_coupon 		= "src/file_src_coupon.txt";
	public static String fName_agree_manage = "src/file_src_agree_manage.txt";
	
	//-------------------------------------------------------------------------------------------------------------------------------------------------
	// Network
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String[] STR_SRC_NET 		= null;
	
	
	/**
	 * These are final, unlike most index groups here, so they are compile-time constants that can
	 * serve as switch labels. They give consecutive positions 0 through 7.
	 */
	public static final byte STR_SG_SAVE 					= 0;
	public static final byte STR_SG_GAME_SAVE 				= 1;
	public static final byte STR_SG_LOAD_CLOUD 				= 2;
	public static final byte STR_SG_LOAD_SHARED 			= 3;
	public static final byte STR_SG_GAME_SAVE_CONTENT 		= 4;
	public static final byte STR_SG_LOAD_FINISH 			= 5;
	public static final byte STR_SG_SAVE_FINISH_CLOUD 		= 6;
	public static final byte STR_SG_SAVE_FINISH_SHARED 		= 7;
	
	
	/**
	 * Not final, so any code can reassign these positions at run time. They run 0 through 12
	 * without gaps.
	 */
	public static byte STR_NET_NONE 				= 0;
	public static byte STR_NET_PURCHASE_ING 		= 1;
	public static byte STR_NET_PURCHASE_SUCCESS 	= 2;
	public static byte STR_NET_PURCHASE_FAIL 		= 3;
	public static byte STR_NET_PURCHASE_CANCEL 		= 4;
	public static byte STR_NET_BILLING_REQUEST_FAIL = 5;
	public static byte STR_NET_NO_LICENSE 			= 6;
	public static byte STR_NET_CONNECTING 			= 7;
	public static byte STR_NET_NOT_CONNECT 			= 8;
	public static byte STR_NET_CANCEL_CONNECT 		= 9;
	public static byte STR_NET_PROGRAM_EXIT 		= 10;
	public static byte STR_NET_WOULD_PROGRAM_EXIT 	= 11;
	public static byte STR_NET_CHEAT_DISCOVERY 		= 12;
	
	

	//-------------------------------------------------------------------------------------------------------------------------------------------------
	// Word
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String [] STR_SRC_WORD 	= null;
	
	public static byte STR_WORD_GAME_MONEY_SIGN 	= 1;
	public static byte STR_WORD_CASH_MONEY_SIGN 	= 0;
	public static byte STR_WORD_GOLD 		= 2;
	public static byte STR_WORD_CHIP 		= 3;
	public static byte STR_WORD_RES_TICKET 	= 4;
	public static byte STR_WORD_BETTING 	= 5;
	public static byte STR_WORD_NOTING 		= 6;
	public static byte STR_WORD_GAIN 		= 7;
	public static byte STR_WORD_UNIT 		= 8;
	public static byte STR_WORD_GAIN_CHIP 	= 9;
	public static byte STR_WORD_TH 			= 10;
	public static byte STR_WORD_CHARGING 	= 11;
	public static byte STR_WORD_DISCOUNT 	= 12;
	public static byte STR_WORD_OPEN 		= 13;
	public static byte STR_WORD_TIME_YEAR 	= 14;
	public static byte STR_WORD_TIME_MONTH 	= 15;
	public static byte STR_WORD_TIME_DAY 	= 16;
	public static byte STR_WORD_TIME_HOUR 	= 17;
	public static byte STR_WORD_TIME_MINITE = 18;
	public static byte STR_WORD_TIME_SECOND = 19;
	public static byte STR_WORD_RESULT 		= 20;
	public static byte STR_WORD_OK 			= 26;
	public static byte STR_WORD_CANCEL 		= 27;
	public static byte STR_WORD_EXIT 		= 28;
	

	//-------------------------------------------------------------------------------------------------------------------------------------------------
	// Popup
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String [] STR_SRC_POPUP 			= null;

	/**
	 * Grouped under the popup array. Values repeat across these small groups (9 and 10 each appear
	 * twice), and equal values pick the same line, so editing one file line affects every name
	 * that shares its number.
	 */
	public static byte STR_FREE_CHARGE_FINISH 		= 11;
	
	public static byte STR_ETC_WORKS_CUR_STEP_SUCCESS 	= 10;
	public static byte STR_ETC_WORKS_STEP_SUCCESS 		= 9;

	public static byte STR_GIFT_THANKS_USE 			= 4;
	public static byte STR_GIFT_NOTHING 			= 5;
	public static byte STR_MESSAGE_NOTHING 			= 6;

	public static byte STR_BET_FAIL_CHALLENGE 		= 10;
	public static byte STR_BET_SUCCESS_ALL_CHALLENGE = 9;
	public static byte STR_BET_SUCCESS_HIGH_BET 	= 8;

	public static byte STR_ALLIN_AFTER_POPUP 		= 25;
	public static byte STR_ALLIN_BIKINI 			= 26;

	public static byte STR_SLOT_UPGRADE_EXPLAIN 	= 14;
	
	public static byte STR_CHALLENGE_DOUBLE_CLEAR 	= 15;
	public static byte STR_CHALLENGE_DOUBLE_BET 	= 12;
	public static byte STR_SELECT_CARD_DOUBLE_BET 	= 13;
	
	public static byte STR_DOUBLE_SUCCESS_RESULT 	= 22;

	//-------------------------------------------------------------------------------------------------------------------------------------------------
	// Agreement
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String[] STR_SRC_AGREE = null;

	/**
	 * Agreement positions 0 to 2 are declared after 3 to 6, so match file lines by the numbers,
	 * not by the order of declaration.
	 */
	public static byte STR_AGREE_AGREE_TERMS 		= 3;
	public static byte STR_AGREE_CONFIRMATION 		= 4;
	public static byte STR_AGREE_POLICY 			= 5;
	public static byte STR_AGREE_VIEW_WEBPAGE 		= 6;
	
	public static byte STR_AGREE_TERMS_SERVICE 		= 1;
	public static byte STR_AGREE_PRIVATE_POLICY 	= 2;
	public static byte STR_AGREE_POLICY_TERMS 		= 0;
	
	
	
	//-------------------------------------------------------------------------------------------------------------------------------------------------
	// ETC
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String [] STR_SRC_ETC 			= null;

	/**
	 * Positions grouped under STR_SRC_ETC. The title names take the consecutive block 21 to 25.
	 */
	public static byte STR_ETC_FRIEND_INVITE 		= 1;
	public static byte STR_ETC_PEOPLE_CNT 			= 2;
	public static byte STR_ETC_HERO 				= 3;
	public static byte STR_ETC_DO_GIFT 				= 4;

	public static byte STR_EXIT_REALY 				= 7;
	
	// Title name
	public static byte STR_TITLE_NAME_NOTICE 		= 21;
	public static byte STR_TITLE_NAME_WARNING 		= 22;
	public static byte STR_TITLE_NAME_SLOT_TABLE 	= 23;
	public static byte STR_TITLE_NAME_RANK 			= 24;
	public static byte STR_TITLE_NAME_FINISH 		= 25;

	
	/**
	 * The constants below are grouped with this second etc array. InitSetting reads
	 * STR_ETC_PLAY_CLR (57) and STR_ETC_BONUS_BATTEL_SLOT (33) from it, so its file needs at least
	 * 58 lines.
	 */
	public static String [] STR_SRC_ETC_2 			= null;

	public static byte STR_ETC_NOT_ACQUIRE 			= 5;
	public static byte STR_ETC_SEND_BULLET 			= 7;
	public static byte STR_ETC_BY 					= 8;
	public static byte STR_ETC_FROM_PEOPLE 			= 6;
	public static byte STR_ETC_ENTER_GIFT 			= 0;
	public static byte STR_ETC_REWARD_GIFT_SEND 	= 11;
	public static byte STR_ETC_ENTER_BONUS 			= 12;
	public static byte STR_ETC_RECEIVE_ENTER_BONUS 	= 13;
	
	public static byte STR_ETC_CHALLENGE 			= 14;
	public static byte STR_ETC_SUCCESS 				= 15;
	public static byte STR_ETC_FAIL 				= 16;
	public static byte STR_ETC_SCORE 				= 17;
	public static byte STR_ETC_GAIN 				= 18;
	public static byte STR_ETC_MISSION_CHALLENGE_FAIL = 19;
	public static byte STR_ETC_MESSAGE 				= 20;
	public static byte STR_ETC_MESSAGE_BOX 			= 21;
	public static byte STR_ETC_GIFT 				= 22;
	public static byte STR_ETC_GIFT_BOX 			= 23;
	public static byte STR_ETC_ACHIEVEMENT 			= 24;
	public static byte STR_ETC_BAT_ENABLE 			= 25;
	public static byte STR_ETC_BAT_MAX 				= 26;
	public static byte STR_ETC_ALLIN_MENT 			= 27;
	
	/**
	 * 23 and 24 repeat STR_ETC_GIFT_BOX and STR_ETC_ACHIEVEMENT, so these names resolve to the
	 * same lines as those two in whichever array they index.
	 */
	public static byte STR_VIDEO_REWARD 			= 23;
	public static byte STR_VIDEO_AND_REWARD 		= 24;
	
	/**
	 * Declared out of numeric order: 39 precedes 40, and 41 precedes 42.
	 */
	public static byte STR_ETC_ALLIN_CNT 			= 40;
	public static byte STR_ETC_ALLIN 				= 39;
	public static byte STR_ETC_BATTLE_ING 			= 42;
	public static byte STR_ETC_BATTLE 				= 41;
	public static byte STR_ETC_ADD_EVRY_DAY 		= 43;
	
	public static byte STR_ETC_ACHIEVE_COMP 		= 44;
	public static byte STR_ETC_WIN_COMP 			= 45;
	public static byte STR_ETC_COMP_GAIN 			= 46;
	public static byte STR_ETC_GAIN_FAIL 			= 47;
	public static byte STR_ETC_TO_WAR 				= 48;
	public static byte STR_ETC_DO_CLEAR 			= 49;
	public static byte STR_ETC_HERO_SELECT 			= 50;
	public static byte STR_ETC_SKILL 				= 51;
	public static byte STR_ETC_USE_ING 				= 52;
	public static byte STR_ETC_SELECT 				= 53;
	public static byte STR_ETC_FREE 				= 54;
	public static byte STR_ETC_BATTLE_TO_SOLO 		= 55;
	public static byte STR_ETC_OPEN_NEXT_SLOT_ROOM 	= 56;
	public static byte STR_ETC_PLAY_CLR 			= 57;
	public static byte STR_ETC_PLAY_CLR_EXPLAIN 	= 58;
	public static byte STR_ETC_NOT_BATTLE_CLEAR 	= 59;
	public static byte STR_ETC_CUR_STAGE_BAT_MAX 	= 60;
	public static byte STR_ETC_MAX_BET 				= 61;
	public static byte STR_ETC_MODE_BATTLE 			= 62;
	public static byte STR_ETC_MODE_BONUS 			= 63;
	public static byte STR_ETC_MODE_SOLO 			= 64;
	public static byte STR_ETC_CHANGE 				= 65;
	public static byte STR_ETC_BONUS_SLOT 			= 66;

	public static byte STR_ETC_INQUIRY 				= 67;
	public static byte STR_ETC_NOTICE 				= 68;
	public static byte STR_ETC_CUR_STAGE_BAT_MIN 	= 69;
	public static byte STR_ETC_EVENT_GAME_EXPLAIN 	= 70;
	public static byte STR_ETC_COUPON 				= 71;
	public static byte STR_ETC_VERSION 				= 72;

	


	/**
	 * Fills the 28 to 38 gap left between 27 and 39 above, again declared out of order.
	 * STR_ETC_BONUS_BATTEL_SLOT (33) is one of the entries InitSetting reads.
	 */
	public static byte STR_ETC_EVENTGAME = 34;
	public static byte STR_ETC_AD_PRINT_GAME = 32;
	public static byte STR_ETC_AD_PRINT_FAIL = 31;
	public static byte STR_ETC_CONTINUE_HEART_BUY = 30;
	public static byte STR_ETC_FULL_CHARGING = 29;
	public static byte STR_ETC_FREE_CHARGING_FINISH = 28;
	public static byte STR_ETC_BONUS_BATTEL_SLOT = 33;
	public static byte STR_ETC_JOB = 36;
	public static byte STR_ETC_NAME = 35;
	public static byte STR_ETC_HAS = 37;
	public static byte STR_ETC_HAS_MONEY = 38;
	



	//-------------------------------------------------------------------------------------------------------------------------------------------------
	// Character
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String [] STR_SRC_CHAR = null;

	//-------------------------------------------------------------------------------------------------------------------------------------------------
	// Character Skill
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String[] STR_SRC_CHAR_SKILL = null;


	//-------------------------------------------------------------------------------------------------------------------------------------------------
	// Coupon
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String[] STR_SRC_COUPON = null;
	
	/**
	 * Coupon positions 0 to 13 are final like the save-game group. Those from 5 onward carry ERR
	 * in their names.
	 */
	public static final byte STR_COUPON_PROCESSING 					= 0;
	public static final byte STR_COUPON_ITEM_ISSUED 				= 1;
	public static final byte STR_COUPON_UNKNOWN 					= 2;
	public static final byte STR_COUPON_ERROR_CODE 					= 3;
	public static final byte STR_COUPON_ENTER 						= 4;
	
	public static final byte STR_COUPON_ERR_NOT_SEND_KEY 			= 5;
	public static final byte STR_COUPON_ERR_NOT_SEND_COUPON 		= 6;
	public static final byte STR_COUPON_ERR_NOT_SEND_ID	 			= 7;
	public static final byte STR_COUPON_ERR_ISNOT_APPKEY 			= 8;
	public static final byte STR_COUPON_ERR_ISNOT_COUPON 			= 9;
	public static final byte STR_COUPON_ERR_NOT_PERIOD 				= 10;
	public static final byte STR_COUPON_ERR_CANNOT_USE_COUPON 		= 11;
	public static final byte STR_COUPON_ERR_ALREADY_USE_COUPON 		= 12;
	public static final byte STR_COUPON_ERR_SAME_USE_COUPON 		= 13;
		

	//-------------------------------------------------------------------------------------------------------------------------------------------------
	// Save Game
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String[] STR_SRC_SAVE_GAME = null;
	
	

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// Job
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String [] STR_SRC_JOB = null;

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// Gift From
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String [] STR_SRC_GIFT_FROM = null;

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// Game Name
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static byte STR_GAME_NAME = 0;
	
	


	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// Quest
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String[] STR_SRC_WORKS_CNT = null;


	/**
	 * InitSetting loads the works names and counts into these arrays and shares both with
	 * View_Works.
	 */
	public static String[] STR_SRC_WORKS_NAME = null;
	
	public static byte STR_DRAW_CHIP 					= 21;
	public static byte STR_ENEMY_WIN_CHIP 				= 20;
	public static byte STR_ENEMY_ALLIN 					= 19;
	public static byte STR_PRESS_DEAL_NEW_HAND 			= 16;
	public static byte STR_SELECT_CARD_HOLD_TAP_DEAL 	= 17;
	public static byte STR_PRESS_SPIN_NEW_HAND 			= 18;
	/**
	 * InitSetting reads this as a position in STR_SRC_ETC for the purchase text, although it sits
	 * under the quest heading.
	 */
	public static byte STR_CASH_MONEY 					= 1;
	
	
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// Main Menu
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String[] STR_SRC_MAINMENU = null;


	
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// Option
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String[] STR_SRC_OPTION = null;



	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// Functions
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static boolean InitSetting()
	{
		String dirstr = "speech";
		
		// Only language values 1 and 2 get a subdirectory. Language 0, negatives and values from 3
		// up keep the plain "speech" base. For language 2 the base becomes
		// DirectoryCombine("speech", "2"), and every file below is then read from there.
		if ( Applet.language > 0 && Applet.language < 3)
			dirstr = ClbUtil.DirectoryCombine( dirstr, Applet.language+"" );

		// Each load joins the base with one file name, expands that to a full path and stores the
		// returned array. All loads must finish before the label building below, which indexes
		// several of these arrays.
		STR_SRC_NET = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_net ) ) );
		STR_SRC_WORD = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_word ) ) );
		// The chained assignment gives Game_Popup.warnString the same array object as
		// STR_SRC_POPUP, so element changes made through either name show up in both.
		Game_Popup.warnString = STR_SRC_POPUP = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_popup ) ) );
		STR_SRC_ETC = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_etc ) ) );
		STR_SRC_ETC_2 = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_etc2 ) ) );
		// Same sharing pattern in these five assignments: CharacterManager, View_MessageBox and
		// View_Works receive the loaded arrays themselves. Each of these arrays is then reachable
		// under two names.
		CharacterManager.chara_name = STR_SRC_CHAR = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_char ) ) );
		CharacterManager.chara_job = STR_SRC_JOB = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_job ) ) );
		View_MessageBox.giftFromString = STR_SRC_GIFT_FROM = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_giftFrom ) ) );
		View_Works.worksQuestName = STR_SRC_WORKS_NAME = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_worksName ) ) );
		View_Works.worksQuestNumberName = STR_SRC_WORKS_CNT = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_worksCnt ) ) );
		STR_SRC_MAINMENU = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_mainmenu ) ) );
		STR_SRC_OPTION = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_option ) ) );
		STR_SRC_CHAR_SKILL = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_charSkill ) ) );
		STR_SRC_SAVE_GAME = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_savegame ) ) );
		STR_SRC_COUPON = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_coupon ) ) );
		STR_SRC_AGREE = ClbLoader.getFileStringsByLine( ClbUtil.DirectoryCombine_FullPath( ClbUtil.DirectoryCombine( dirstr, fName_agree_manage ) ) );
		
		
		// String Convert
		SkillBox.SKILL_ERROR_STR = new String[SkillBox.ERROR_MAXNUM];
		for ( int I = 0; I < SkillBox.ERROR_MAXNUM; I++ )
			SkillBox.SKILL_ERROR_STR[I] = STR_SRC_POPUP[STR_SRC_POPUP.length-1+I];

		// Gold items get two texts from one formatted count. The name puts a space between count
		// and gold word. The explanation has no space there but adds the charging word after a
		// space. With formatted count N, gold word G and charging word C, the results are "N G"
		// and "NG C".
		SkillBox.CASH_DIA_NAME = new String[SkillBox.CASH_DIA_MAXNUM];
		SkillBox.CASH_DIA_EXPLAIN = new String[SkillBox.CASH_DIA_MAXNUM];
		for ( int I = 0; I < SkillBox.CASH_DIA_MAXNUM; I++ )
		{
			SkillBox.CASH_DIA_NAME[I] = Applet.ConvertNumberDotString( SkillBox.CASH_DIA_CNT[I] )+" "+STR_SRC_WORD[STR_WORD_GOLD];
			SkillBox.CASH_DIA_EXPLAIN[I] = Applet.ConvertNumberDotString( SkillBox.CASH_DIA_CNT[I] )+STR_SRC_WORD[STR_WORD_GOLD]+" "+STR_SRC_WORD[STR_WORD_CHARGING];
		}
		SkillBox.CASH_CHIP_NAME = new String[SkillBox.CASH_CHIP_MAXNUM];
		SkillBox.CASH_CHIP_EXPLAIN = new String[SkillBox.CASH_CHIP_MAXNUM];
		// SkillBox.CASH_CHIP_CNT must hold at least CASH_CHIP_MAXNUM values.
		for ( int I = 0; I < SkillBox.CASH_CHIP_MAXNUM; I++ )
		{
			// Same two formats as the gold loop, using the chip word.
			SkillBox.CASH_CHIP_NAME[I] = Applet.ConvertNumberDotString( SkillBox.CASH_CHIP_CNT[I] )+" "+STR_SRC_WORD[STR_WORD_CHIP];
			SkillBox.CASH_CHIP_EXPLAIN[I] = Applet.ConvertNumberDotString( SkillBox.CASH_CHIP_CNT[I] )+STR_SRC_WORD[STR_WORD_CHIP]+" "+STR_SRC_WORD[STR_WORD_CHARGING];
		}
		SkillBox.CASH_PLAY_CLR_NAME = new String[SkillBox.CASH_PLAY_CLR_MAXNUM];
		SkillBox.CASH_PLAY_CLR_EXPLAIN = new String[SkillBox.CASH_PLAY_CLR_MAXNUM];
		for ( int I = 0; I < SkillBox.CASH_PLAY_CLR_MAXNUM; I++ )
		{
			// The play count is concatenated raw, without ConvertNumberDotString, so no number
			// formatting is applied. A count of 3 with word P and charging word C gives "3 P" and
			// "3P C".
			SkillBox.CASH_PLAY_CLR_NAME[I] = SkillBox.CASH_PLAY_CLR_CNT[I]+" "+STR_SRC_ETC_2[STR_ETC_PLAY_CLR];
			SkillBox.CASH_PLAY_CLR_EXPLAIN[I] = SkillBox.CASH_PLAY_CLR_CNT[I]+STR_SRC_ETC_2[STR_ETC_PLAY_CLR]+" "+STR_SRC_WORD[STR_WORD_CHARGING];
		}
		

		CharacterManager.charSkillKindName = new String[CharacterManager.HERO_SKILL_KIND_MAXNUM];
		CharacterManager.charSkillKindExplain = new String[CharacterManager.HERO_SKILL_KIND_MAXNUM];
		for ( int I = 0; I < CharacterManager.HERO_SKILL_KIND_MAXNUM ; I++ )
		{
			CharacterManager.charSkillKindName[I] = STR_SRC_CHAR_SKILL[0+I];
			CharacterManager.charSkillKindExplain[I] = STR_SRC_CHAR_SKILL[3+I];
		}

		// These are single strings rather than arrays. The free-recharge count goes in
		// unformatted, with a space only in the name, so a count of 5 gives "5 T" and "5T C" for
		// ticket word T.
		SkillBox.CASH_CHARGY_NAME 			= SkillBox.CASH_FREE_CHARGY_CNT + " "+STR_SRC_WORD[STR_WORD_RES_TICKET];
		SkillBox.CASH_CHARGY_EXPLAIN 		= SkillBox.CASH_FREE_CHARGY_CNT + STR_SRC_WORD[STR_WORD_RES_TICKET]+" "+STR_SRC_WORD[STR_WORD_CHARGING];
		// Unlike the other explanation strings, the event explanation keeps a space between count
		// and word, giving "E B" and "E B C" for count E and bonus-slot word B.
		SkillBox.CASH_EVENT_NAME 			= SkillBox.CASH_EVENT_GAME_CNT + " "+STR_SRC_ETC_2[STR_ETC_BONUS_BATTEL_SLOT];
		SkillBox.CASH_EVENT_EXPLAIN 		= SkillBox.CASH_EVENT_GAME_CNT + " "+STR_SRC_ETC_2[STR_ETC_BONUS_BATTEL_SLOT] + " "+STR_SRC_WORD[STR_WORD_CHARGING];
		// Sized to GIFT_CAT_KIND_MAXNUM, but only slot 0 is set here, to the cash-money sign word.
		// Any other slot holds Java's default null when this method returns.
		GameGiftBox.GIFT_CAT_KIND_STR 	= new String[GameGiftBox.GIFT_CAT_KIND_MAXNUM];
		
		GameGiftBox.GIFT_CAT_KIND_STR[0] 	= STR_SRC_WORD[STR_WORD_CASH_MONEY_SIGN];
		//-------------------------------------------------------------------------------------------------------------------------------------------------
		// 현금 결재 문자열
		// /////////////////////////////////////////////////////////////////////////////////////////////////////
		// Purchase Speech
		GameNetConnect.ACTUAL_BUY_MENT = STR_SRC_ETC[STR_CASH_MONEY];
		
		// No path here returns false. If a load yields null or fewer lines than an index needs,
		// the array accesses above throw instead.
		return true;
	}
	
	
}
