/*
 * Keeps one static table of GameChar objects: opponents at indices 0 to 49, then the hero slot at
 * 50 and two further slots at 51 and 52. Character operations go through an index into that table.
 * init must run first; it builds the table and binds the hero, after which SetHero and SetEnemy
 * point the shared hero and enemy references at chosen slots. Per-stage money tables are indexed
 * by stage number. SetBattleStage, Prepare, UseFreeCharging and ClearStoryMode move money between
 * the hero's info and an opponent's info, then persist the result with Applet.SaveFile.
 */
package com.caltara.game.slotbattle.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.game.puzzle.GameMain;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.StandingChara;

public class CharacterManager {
	public static final  short	GAME_CHARACTER_KIND_HERO		= 0;
	public static final  short	GAME_CHARACTER_KIND_WOMAN		= 1;
	
	public static final  short	FACE_KIND_NORMAL	= 0;
	public static final  short	FACE_KIND_SMILE		= 1;
	public static final  short	FACE_KIND_CRY		= 2;
	public static final  short	FACE_KIND_ANGRY		= 2;
	public static final  short	FACE_KIND_SHAME		= 3;
	public static final  short	FACE_KIND_EXCITE	= 4;
	public static final  short	FACE_KIND_AROUSE	= 5;
	public static final  short	FACE_KIND_MAXNUM	= 6;

	public static final  short	FACE_H_KIND_NORMAL	= 0;
	public static final  short	FACE_H_KIND_SMILE	= 1;
	public static final  short	FACE_H_KIND_ANGRY	= 2;
	public static final  short	FACE_H_KIND_MAXNUM	= 3;
	
	public static final int CHAR_DRAW_SCREEN_SIDE_GAP	= 180;
	public static final int CHAR_SCREEN_SIZE_MOVE_GAP	= 80;
	public static final int CHAR_OUT_SCREEN_SIZE_GAP	= 300;

	public static final  short	SEX_WOMAN				= 0;
	public static final  short	SEX_MAN					= 1;

	public static final short  STORYBACK_KIND_MAXNUMBER      = 3;

	public static final short WOMAN_MAXNUM          = 50;
	/**
	 * GetHeroOpenCntAll checks hero numbers 1 up to one less than this value, so at most 6 heroes
	 * can be counted.
	 */
	public static final short HERO_MAXNUM          	= 7;
	public static final short HERO_INDEX            = 50;
	public static final short MATCH_CHAR_INDEX      = 51;
	public static final short CHALLENGE_INDEX       = 52;
	public static final int NOCHAR_KIND_MAXNUMBER    	= 3;
	/**
	 * Opponents fill indices 0 to WOMAN_MAXNUM-1 and the three special slots follow, so 50 + 3 =
	 * 53 covers every slot that init allocates.
	 */
	public static final short CHARACTER_KIND_MAXNUM   	=WOMAN_MAXNUM+NOCHAR_KIND_MAXNUMBER;
	public static final short COMP_KIND_BATTLE        	= 1;
	public static final short COMP_KIND_SOLO          	= 2;
	public static final short TICKET_BASE_MAXNUM		= 5;
	/**
	 * Typed views of the hero's and current enemy's charInfo, kept in step with pChar_hero and
	 * pChar_enemy by SetHero and SetEnemy; init calls only SetHero, so the enemy references stay
	 * null until SetEnemy runs.
	 */
	public static	GameCharInfo_Hero defaultHeroData;
	public static	GameCharInfo_Woman enemyData;

	public static	GameChar pChar_enemy;
	public static	GameChar pChar_hero;
	/**
	 * Filled by init with one GameChar per slot; most accessors below index it directly, so it
	 * must exist before they are called.
	 */
	public static GameChar[] character;

	public static String[] charSkillKindExplain;
	public static String[] charSkillKindName;
	public static String[] chara_job;
	public static String[] chara_name;

	/**
	 * SetHero sets defaultHeroIndex and matchHeroIndex to the same slot, but LoadHeroResource then
	 * overwrites matchHeroIndex with the hero's current style value.
	 */
	public static int defaultHeroIndex;
	public static int matchHeroIndex;
	public static int curEnemyIndex;
	public static	byte oppCharSkin;

	 /**
	  * GetAllinChargingMoney starts from this base and adds 1000 per unit of the progress value; a
	  * progress of 3 gives 5000 + 3000 = 8000.
	  */
	 public static final int HERO_FREE_CHARING_START	= 5000;
	 public static final int HERO_INFO_CHARING_MONEY	= 50000;

	public static final int HERO_SKILL_KIND_7			= 0;
	public static final int HERO_SKILL_KIND_CROWN		= 1;
	public static final int HERO_SKILL_KIND_MISSION		= 2;
	public static final int HERO_SKILL_KIND_MAXNUM		= 3;

	/**
	 * Combination codes; GetCharSkillString turns each one into the matching names from
	 * charSkillKindName, whose entries are indexed by the HERO_SKILL_KIND values above.
	 */
	public static final int HERO_SKILL_NONE				= 0;
	public static final int HERO_SKILL_7_CROWN			= 1;
	public static final int HERO_SKILL_7_MISSION		= 2;
	public static final int HERO_SKILL_CROWN_MISSION	= 3;
	public static final int HERO_SKILL_7				= 4;
	public static final int HERO_SKILL_CROWN			= 5;
	public static final int HERO_SKILL_MISSION			= 6;
	public static final int HERO_SKILL_MAXNUM			= 7;
	
	/**
	 * Opponents are paged in groups of five, and 10 pages of 5 cover all 50 opponent slots.
	 */
	public static final short PAGE_PER_CHAR	= 5;
	public static final short PAGE_MAXNUM	= 10;
//------------------------------------------------------------------------------
	public static long[] chargingMoney	= 
	{
		    10000L,   30000L,   50000L,   70000L,  100000L,
		   100000L,  140000L,  220000L,  340000L,  500000L,

		   500000L,  700000L, 1100000L, 1700000L, 2500000L,
		  2500000L, 3500000L, 5000000L, 7000000L,10000000L,

		15000000L,20000000L,27500000L,37500000L,50000000L,
		40000000L,50000000L,65000000L,85000000L,110000000L,

		100000000L,120000000L,160000000L,220000000L,300000000L,
		280000000L,340000000L,460000000L,640000000L,880000000L,

		 700000000L,800000000L,1000000000L,1300000000L,1700000000L,	
		1600000000L,1800000000L,2200000000L,2800000000L,3600000000L,

		3600000000L,
	};
	/**
	 * Like chargingMoney above, this table holds 51 entries laid out as ten rows of five plus one
	 * final entry, indexed by stage number.
	 */
	public static int[] battingMaxBattle	= 
	{
		5, 5, 5, 5, 10,
		10, 10, 10, 10, 10,

		10, 10,10, 10,100,
		100,100,100,100,100,

		100,100,100,1000,1000,
		1000,1000,1000,1000,1000,

		1000, 1000, 1000, 1000,1000,
		1000, 1000, 10000, 10000, 10000,

		10000, 10000, 10000, 10000, 10000,
		10000, 10000, 10000, 10000, 10000,

		10000,
	};
//------------------------------------------------------------------------------
	public static CharacterControl charControlEne	= new CharacterControl();
	/**
	 * ChangeCharFaceControl sends a face change to this controller only when its hero argument is
	 * 0, and to charControlEne otherwise.
	 */
	public static CharacterControl charControlHero	= new CharacterControl();

	/**
	 * Prepare caps file_level at this value minus one, keeping chargingMoney reads within the 50
	 * opponent stages.
	 */
	public static byte   modeEntryMaxnum					= WOMAN_MAXNUM;
	 /**
	  * SetEnemy passes this value to GetCharacterStyle, which does not use its second argument.
	  */
	 public static int matchCharacterIndex;
	/**
	 * GetChargingMoney reads this table when compoption is 2; it has the same 51-entry stage
	 * layout as chargingMoney.
	 */
	public static long[] chargingSoloMoney				= 
	{
		    10000L,   20000L,   30000L,   40000L,   50000L,
		   50000L,   70000L,  110000L,  170000L,  250000L,
		   			250000L, 350000L, 550000L, 850000L,1250000L,
		  			1250000L,1750000L, 2500000L,3500000L, 5000000L,

		 5000000L, 7000000L, 9000000L, 12000000L, 16000000L,
		10000000L,12500000L, 15000000L, 20000000L, 30000000L,

		20000000L, 24000000L, 32000000L,   44000000L, 60000000L,
		56000000L, 68000000L, 92000000L,  128000000L, 176000000L,

		140000000L,160000000L,200000000L,  260000000L, 340000000L,	
		320000000L,360000000L,440000000L,  560000000L, 720000000L,

		720000000L,
	};
	/**
	 * Same 51-entry stage layout as battingMaxBattle.
	 */
	public static	int[] battingMaxSolo						= 
	{
		5, 5, 5,	5, 5,
		5, 5, 10,	10, 10,

		10, 10,	 10, 10, 10,
		10, 10,  		100, 100, 100,

		100, 100,100,   100,100,
		100, 100,  100,   100,100,

		100, 100, 1000,    1000,1000,
		1000, 1000,   1000,    1000,1000,

		1000, 1000,  1000,   1000,1000,	
		1000,1000,   10000,  10000, 10000,

		10000,
		
	};
	/**
	 * Holds three entries, as many as NOCHAR_KIND_MAXNUMBER.
	 */
	public static final String[] chaName_noFace = { "", "", "" };
//--------------------------------------------------------------------------------------------------------
	public static final int VOICE_STYLE_CUTE	= 0;
	public static final int VOICE_STYLE_SEXY	= 1;
	public static final int VOICE_STYLE_CSMA	= 2;


	/**
	 * One voice style per opponent index 0 to 49, read only through GetCharacterStyle.
	 */
	public static byte[] voiceStyle_woman	= 
	{
		VOICE_STYLE_CUTE, VOICE_STYLE_CUTE, VOICE_STYLE_SEXY,  VOICE_STYLE_CUTE, VOICE_STYLE_SEXY,  
		VOICE_STYLE_CUTE, VOICE_STYLE_CSMA, VOICE_STYLE_CUTE,  VOICE_STYLE_SEXY, VOICE_STYLE_SEXY, 

		VOICE_STYLE_CUTE,VOICE_STYLE_SEXY,VOICE_STYLE_CUTE,VOICE_STYLE_CSMA,VOICE_STYLE_CUTE, 
		VOICE_STYLE_SEXY, VOICE_STYLE_CSMA, VOICE_STYLE_SEXY, VOICE_STYLE_CUTE, VOICE_STYLE_CUTE, 

		VOICE_STYLE_SEXY,VOICE_STYLE_CUTE, VOICE_STYLE_CSMA, VOICE_STYLE_SEXY, VOICE_STYLE_SEXY,
		VOICE_STYLE_CUTE, VOICE_STYLE_SEXY, VOICE_STYLE_CSMA, VOICE_STYLE_CUTE,VOICE_STYLE_SEXY,

		VOICE_STYLE_SEXY,VOICE_STYLE_CUTE, VOICE_STYLE_CSMA,VOICE_STYLE_SEXY,VOICE_STYLE_CUTE,
		VOICE_STYLE_CUTE,VOICE_STYLE_CSMA, VOICE_STYLE_SEXY, VOICE_STYLE_SEXY,VOICE_STYLE_SEXY,	// 40

		VOICE_STYLE_CUTE,VOICE_STYLE_SEXY, VOICE_STYLE_CSMA,VOICE_STYLE_CUTE, VOICE_STYLE_SEXY,
		VOICE_STYLE_SEXY, VOICE_STYLE_CUTE, VOICE_STYLE_SEXY, VOICE_STYLE_CUTE, VOICE_STYLE_SEXY,	// 50
	};
//--------------------------------------------------------------------------------------------------------
	public static short[] HERO_PICTURE_OFFSET	= 
	{
		-3, 0, -3, 10, -13, 18, 10, 5, 5, 10, 8, 12, 8, 12, 0, 0,
	};

	public static short[] ENEMY_PICTURE_OFFSET	= 
	{
		0, 0, 5, 10, 0, 5, 15, 0, 10, 0, 15, 0, -5, 5, -10, 10, -5, 5, 5, 0,
		10, 5, -15, 10, 0, 10, 0, 5, 10, 5, 5, 0, 0, 5, 5, 0, 10, 5, 5, 0,
		-5, 0, -15, 5, 5, 0, 0, 0, -5, 15, -15, 5, 5, 5, 0, 10, -10, 5, 5, 10,
		5, 0, 2, 15, 5, 25, -5, 10, 5, 3, -5, 5, -5, 0, -5, 0, -5, 5, 3, 10,
		-2, 5, 5, 0, 5, 5, -5, 0, -5, 12, -5, 8, 10, 3, 5, 0, -5, 0, 5, 0,
		0, 0,
	};
//--------------------------------------------------------------------------------------------------------
	public	static	String	GetCharSkillString	(int skill)
	{
		String res;

		// Codes 1 to 3 join two kind names with " + ", and codes 4 to 6 give a single name. For
		// example, HERO_SKILL_7_MISSION (2) gives name[0] + " + " + name[2]. HERO_SKILL_NONE and
		// any code outside 1 to 6 fall to the localized "nothing" word. charSkillKindName must be
		// filled before any of codes 1 to 6 is looked up.
		switch	( skill )
		{
		case HERO_SKILL_7_CROWN:
			res	= charSkillKindName[HERO_SKILL_KIND_7] + " + " + charSkillKindName[HERO_SKILL_KIND_CROWN];
			break;
		case HERO_SKILL_7_MISSION:
			res	= charSkillKindName[HERO_SKILL_KIND_7] + " + " + charSkillKindName[HERO_SKILL_KIND_MISSION];
			break;
		case HERO_SKILL_CROWN_MISSION:
			res	= charSkillKindName[HERO_SKILL_KIND_CROWN] + " + " + charSkillKindName[HERO_SKILL_KIND_MISSION];
			break;
		case HERO_SKILL_7:
			res	= charSkillKindName[HERO_SKILL_KIND_7];
			break;
		case HERO_SKILL_CROWN:
			res	= charSkillKindName[HERO_SKILL_KIND_CROWN];
			break;
		case HERO_SKILL_MISSION:
			res	= charSkillKindName[HERO_SKILL_KIND_MISSION];
			break;
		default:
			res	= LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_NOTING];
			break;
		}

		return res;
	}
//--------------------------------------------------------------------------------------------------------
	public static int GetGameCharacterStyle	(int char_index)
	{
		// Returns 0 only for the hero slot; every other value, including indices outside the
		// table, gives 1.
		int res	= 1;
		
		if	( char_index == HERO_INDEX	)
			res	= 0;				

		return res;
	}
//--------------------------------------------------------------------------------------------------------
	public	static	int GetCharacterStyle	(int char_index, int op_index)
	{
		// op_index does not affect the result.
		int res	= 0;
		
		// Only opponent slots read the voice table; the hero, the special slots and any negative
		// index get 0, so the hero call in LoadHeroResource always yields 0.
		if	( 
			( char_index >= 0 )
			&&
			( char_index < HERO_INDEX	)
			)
			res	= voiceStyle_woman[char_index];

		return res;
	}
//--------------------------------------------------------------------------------------------------------
	public	CharacterManager	()
	{
		// Creating an instance reruns the static init, which replaces every GameChar in the shared
		// table and rebinds the hero.
		init();
	}
//--------------------------------------------------------------------------------------------------------
	public	static	void	init	()
	{
		// Allocates all 53 slots, so GetGameCharByIndex never returns null for an index that
		// passes its range check.
		character				= new GameChar[CHARACTER_KIND_MAXNUM];

		for	( int i = 0 ; i < CHARACTER_KIND_MAXNUM ; i++ )
		{
			character[i]		= new GameChar(i);
		}

		// The hero slot's charInfo must be a GameCharInfo_Hero, or the cast in SetHero throws
		// ClassCastException.
		CharacterManager.SetHero(HERO_INDEX);
	}
//--------------------------------------------------------------------------------------------------------
	public	static	void	Initialize	(int charIndex)
	{
		// Does the same as InitData; neither checks the index, so a value outside 0 to 52 throws
		// ArrayIndexOutOfBoundsException.
		character[charIndex].init();
	}
//--------------------------------------------------------------------------------------------------------
	public	static	int		SaveData	(int charIndex)
	{
		// Both return whatever the slot's charInfo reports, with no range check on charIndex.
		return character[charIndex].charInfo.SaveData();
	}
	public	static	int		LoadData	(int charIndex)
	{
		return character[charIndex].charInfo.LoadData();
	}
	public static	void	InitData	(int charIndex)
	{
		character[charIndex].init();
	}
	public static	void	FreeData	(int charIndex)
	{
		character[charIndex].Free();
	}
	public static	void	FreeDataAllCharacter	()
	{
		// Frees each GameChar but keeps the table and its objects in place, so later calls still
		// find non-null slots.
		for	( int i =  0 ; i < CharacterManager.CHARACTER_KIND_MAXNUM ; i++	)
		{
			character[i].Free();
		}
	}
//--------------------------------------------------------------------------------------------------------
	public static	void	SetHero	(int charIndex)
	{
		// An out-of-range index is ignored silently, which leaves the previous hero bound.
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return;

		defaultHeroIndex	= charIndex;
		matchHeroIndex		= charIndex;
		defaultHeroData		= (GameCharInfo_Hero)character[defaultHeroIndex].charInfo;
		pChar_hero = character[defaultHeroIndex];
	}

	public	static	void	LoadHeroResource	()
	{
		// Uses the hero's current hero value as the motion to load.
		LoadHeroResource(defaultHeroData.GetCurHero());
	}

	public	static 	void	LoadHeroResource	(int i_hero_style)
	{
		ChangeMotion	(
			defaultHeroIndex, 
			0, 
			i_hero_style
			);
        
		// Resets the draw state so the newly loaded motion starts from state 0.
		GetGameCharByIndex(defaultHeroIndex).draw_state = 0;
		// matchHeroIndex now holds the hero's current style value rather than the slot index that
		// SetHero gave it.
		matchHeroIndex		= defaultHeroData.GetCurHero();
		character[defaultHeroIndex].m_style	= (byte)GetCharacterStyle(HERO_INDEX, i_hero_style);
	}

	public static	void	SetEnemy	(int charIndex)
	{
		// Any slot from 0 to 52 passes this check, but that slot's charInfo must be a
		// GameCharInfo_Woman or the cast below throws ClassCastException.
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return;

		curEnemyIndex	= charIndex;
		enemyData		= (GameCharInfo_Woman)character[curEnemyIndex].charInfo;
		pChar_enemy		= character[curEnemyIndex];
		// Opponent slots take their voice style from voiceStyle_woman; the special slots get 0.
		character[curEnemyIndex].m_style	= (byte)GetCharacterStyle(curEnemyIndex, matchCharacterIndex);
	}

	public	static	void	LoadEnemyResourceByCurStage	()
	{
		int	stageIndex		= defaultHeroData.GetCurStageStory();
		
		// Clamps the stage to 0 to 49; for example, -2 becomes 0 and 57 becomes 49.
		if	( stageIndex < 0 )	stageIndex	= 0;
		else
		if	( stageIndex >= WOMAN_MAXNUM - 1 )	stageIndex	= WOMAN_MAXNUM - 1;

		// The clamped stage is passed on, but LoadEnemyResource loads whichever slot SetEnemy last
		// chose.
		LoadEnemyResource(stageIndex);
	}
	
	public	static 	void	LoadEnemyResource	(int stageIndex)
	{
		ChangeMotion(curEnemyIndex, 0, 	0);
		GetGameCharByIndex(curEnemyIndex).draw_state = 0;
	}
//--------------------------------------------------------------------------------------------------------
	public static	void	SetSC	(int charIndex, StandingChara sc)
	{
		// A null StandingChara or an out-of-range index leaves the slot unchanged.
		if	( sc == null	)	return;
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
		{
			return;
		}

		character[charIndex].charData = sc;
	}

	public static	int		SetResourceId	(int charIndex, int res_id)
	{
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
		{
			return -1;
		}

		// The id is narrowed to a short and that narrowed value is returned; for example, 70000 is
		// stored and returned as 4464.
		return character[charIndex].char_res_id = (short)res_id;
	}
//--------------------------------------------------------------------------------------------------------
	public static	int		ChangeMotion				(int charIndex, int type, int motion)
	{
		// Out-of-range indices give -1. The slot index is passed to GameChar as its middle
		// argument, between type and motion.
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return -1;

		return character[charIndex].ChangeMotion(type, charIndex, motion);
	}

	/**
	 * This wrapper and the others below it follow one rule: they return -1 for an index outside 0
	 * to 52, and otherwise return GameChar's own result.
	 */
	public static	int		ChangeFace					(int charIndex, int faceIndex)
	{
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return -1;

		return character[charIndex].ChangeFace(faceIndex);
	}

	public static	int		ChangeCloth					(int charIndex, int clothIndex)
	{
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return -1;

		return character[charIndex].ChangeCloth(clothIndex);
	}

	public static	int		ChangeAccesory				(int charIndex, int accesoryIndex)
	{
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return -1;

		return character[charIndex].ChangeAccesory(accesoryIndex);
	}

	public static	int		ChangeEffect				(int charIndex, int effectIndex)
	{
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return -1;

		return character[charIndex].ChangeEffect(effectIndex);
	}

	public static	int		ChangeLayerBase				(int charIndex, int layer)
	{
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return -1;

		return character[charIndex].ChangeLayerBase(layer);
	}

	public static	int		ChangeLayerBetween			(int charIndex, int layer)
	{
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return -1;

		return character[charIndex].ChangeLayerBetween(layer);
	}

	public static	int		ChangeLayerAfterFace		(int charIndex, int layer)
	{
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return -1;

		return character[charIndex].ChangeLayerAfterFace(layer);
	}

	public static	int		ChangeFlip					(int charIndex, int flip)
	{
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return -1;

		return character[charIndex].ChangeFlip(flip);
	}
//------------------------------------------------------------------------------
	public static	int		GetCurMotion	(int charIndex)
	{
		// The GetCur wrappers return 0 for a bad index, which looks the same as a real value of 0.
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return 0;

		return character[charIndex].GetCurMotion();
	}

	public static	int		GetCurFace		(int charIndex)
	{
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return 0;

		return character[charIndex].GetCurFace();
	}

	public static	int		GetCurCloth		(int charIndex)
	{
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return 0;

		return character[charIndex].GetCurCloth();
	}

	public static	int		GetCurAccesory	(int charIndex)
	{
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return 0;

		return character[charIndex].GetCurAccesory();
	}

	public static	int		GetCurEffect	(int charIndex)
	{
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return 0;

		return character[charIndex].GetCurEffect();
	}

	public static	int		GetCurFlip		(int charIndex)
	{
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
			return 0;

		return character[charIndex].GetCurFlip();
	}
	
	public static	GameChar	GetGameCharByIndex(int charIndex)
	{
		// This is the only draw-side accessor with a range check; the Draw wrappers below index
		// the table directly and throw on a bad index.
		if ((charIndex < 0) || (charIndex >= CHARACTER_KIND_MAXNUM))
		{
			return null;
		}

		return character[charIndex];
	}

	public static	void	Draw					(int charIndex)
	{
		character[charIndex].Draw();
	}

	public static	void	Draw_xy					(int charIndex, int x, int y)
	{
		character[charIndex].Draw_xy(x, y);
	}
	
	public static	void	Draw_xy					(int charIndex, int x, int y, int region_x, int region_y, long region_w_h)
	{
		character[charIndex].Draw_xy(x, y, region_x, region_y, region_w_h);
	}

	public static	void	DrawFace_xy				(int charIndex, int x, int y)
	{
	}

	public static	void	DrawFace_xy_pixel		(int charIndex, int x, int y, int region_x, int region_y, long region_w_h)
	{
	}

	public static	void	Draw_direct				(int charIndex, int x, int y)
		 {
		character[charIndex].Draw_direct(x, y);
	}

	public static	void	Draw_direct				(int charIndex, int x, int y, int region_x, int region_y, long region_w_h)
	{
		character[charIndex].Draw_direct(x, y, region_x, region_y, region_w_h);
	}

	public static	void	Draw_direct_scale		(int charIndex, int x, int y, int increase_x, int increase_y)
	{
		character[charIndex].Draw_direct_scale(x, y, increase_x, increase_y);
	}
	
	public static	void	Draw_direct_scale		(int charIndex, int x, int y, int increase_x, int increase_y, 
		int region_x, int region_y, long region_w_h)
	{
		character[charIndex].Draw_direct_scale(x, y, increase_x, increase_y, region_x, region_y, region_w_h);
	}
//------------------------------------------------------------------------------
	public static	void	Prepare	(int char_index, int file_index, int file_level, int cash)
	{
		// Skips the hero slot and any index of 53 or more; a negative index still reaches the
		// array and throws.
		if	( 
			( char_index != defaultHeroIndex		)
			&&
			( char_index < CHARACTER_KIND_MAXNUM )
			)
		{
			GameCharInfo char_info		= character[char_index].charInfo;
			// Stays 0, so nothing is written, unless file_index is below 1 and the reloaded
			// opponent has no money left.
			long refillMoney	= 0;

			if	( file_index < 1	)
			{
				// Reloads the opponent from storage before her balance is checked, so the check
				// sees the saved value.
				Applet.LoadFile(4, char_index, file_index);
	
				// refill an opponent who ran out of money, scaled by how often she was cleared
				if	( char_info.GetMoneyCount() <= 0 )
				{
					if ( file_level > modeEntryMaxnum - 1 )
					{
						file_level	= modeEntryMaxnum - 1;
					}

					short    all_in				= char_info.GetAllinCnt();

					if ( all_in < 0 )
					{
						all_in	= 0;
					}
					else
					if ( all_in > 5 )
					{
						all_in	= 5;
					}

					// The refill is the base stage amount times (1 + all_in), capped at 6 times
					// the base; for example, level 2 with an all-in count of 3 gives 50000 + 50000
					// × 3 = 200000.
					refillMoney= chargingMoney[file_level] + chargingMoney[file_level] * all_in;
				}
			}

			if	( refillMoney > 0	)
			{
				// The refilled balance is also recorded as the refill amount, then saved to the
				// same file slot that was read.
				char_info.Init(refillMoney,true);

				char_info.SetRefillMoneyCount(refillMoney);

				Applet.SaveFile(4, char_index, file_index);
			}
		}
	}

	public static	int	GetEnemyAllinCntAll	()
	{
		int count = 0;
		int index = 0;
		while (index < WOMAN_MAXNUM)
		{
			// Sums the raw counts of all 50 opponent slots.
			count += character[index].charInfo.GetAllinCnt();
			index++;
		}
		return count;
	}

	public static	int	GetHeroOpenCntAll	()
	{
		int count = 0;

		// Starts at 1, so hero 0 is never counted; only heroes whose open check is positive add to
		// the total.
		for	( int i = 1 ; i < HERO_MAXNUM ; i++ )
			if ( defaultHeroData.GetHeroOpenCheck(i)> 0 ) count++;
		return count;
	}

//------------------------------------------------------------------------------
	public	static	void ChangeCharFaceControl	(int char_index, int motion,int freq,boolean repeat_type)
	{
		ChangeCharFaceControl	( char_index, motion, freq,repeat_type, 1);
	}

	public	static	void ChangeCharFaceControl	(int char_index, int motion,int freq,boolean repeat_type, int hero)
	{
		// The four-argument overload passes 1 here, so its changes always go to the enemy
		// controller.
		if	( hero == 0	)
		{
			charControlHero.ChangeCharFace	(char_index, motion, freq,repeat_type);
		}
		else
		{
			charControlEne.ChangeCharFace	(char_index, motion, freq,repeat_type);
		}
	}

	public static	boolean CheckClearEnemyBattle	(int enemy_index)	
	{
		// Any nonzero count, negative included, counts as cleared here, while
		// CheckClearEnemyBattlePage counts only positive ones.
		return 
		( 
		( enemy_index >= 0 )
		&&
			( enemy_index < WOMAN_MAXNUM )
		&&
			( character[enemy_index].charInfo.GetAllinCnt() != 0 )
		);
	}

	public	static	int		CheckClearEnemyBattlePage(int page_index)
	{
		int allin_cnt	= 0;

		// Page 3, for example, covers slots 15 to 19; a page outside 0 to 9 returns 0.
		if	( ( page_index >= 0 ) && ( page_index < PAGE_MAXNUM ) )
		{
			int index_start	= page_index * PAGE_PER_CHAR;
			int index_end	= index_start + PAGE_PER_CHAR;

			for	( int i = index_start ; i < index_end ; i++ )
			{
				if ( character[i].charInfo.GetAllinCnt() > 0 )
				{
					allin_cnt++;
				}
			}
		}
		
		return allin_cnt;
	}

	public	static	int		CharacterIndexByResourceId(int res_id)
	{
		// The 20000 offset is removed once, so 20203 becomes 203, which maps to HERO_INDEX, while
		// 20007 returns 7; negative ids come back unchanged.
		if	( res_id >= 20000 )
			res_id	-= 20000;

		// ids from 200 upward are hero resources
		if	( res_id >= 200 )
			return	HERO_INDEX;

		return	res_id;
	}

	public	static	int		GetBaseCharIndex	(int char_index)
	{
		// Returns the index unchanged when it is a valid slot, and -1 otherwise.
		if	( ( char_index >= 0 ) && ( char_index < CHARACTER_KIND_MAXNUM ) )
		{
			return	char_index;
		}

		return -1;
	}

	public	static	int		CheckMotionChangeResource	(int char_index, int kind, int motion_index)
	{
		// The hero and match kinds map a motion to 200 + motion, which CharacterIndexByResourceId
		// maps back to HERO_INDEX; for example, kind 51 with motion 4 gives 204. Every other kind
		// is returned as given, and char_index is not used.
		if	( 
			( kind == HERO_INDEX		)
			||
			( kind == MATCH_CHAR_INDEX	)
			)
			return	motion_index + 200;

		return kind;
	}
	
	public	static	int		Motion_WorldToLocal	(int char_index, int kind)
	{
		return	kind;
	}
	
	public	static	int		GetMaxBattleStage	()
	{
		// Rounds the progress value up to the next multiple of five above it, capped at 50; a
		// progress of 7 gives (1 + 1) × 5 = 10, and a progress of 10 gives 15.
		int	battle_count = (Applet.GetCDataIndex(0) / PAGE_PER_CHAR + 1)	* PAGE_PER_CHAR;

		if	( battle_count >= WOMAN_MAXNUM )	battle_count = WOMAN_MAXNUM;

		return	battle_count;
	}

	public	static	int		GetMaxBattlePage	()
	{
		// A progress of 7 gives page 1; the result is capped at PAGE_MAXNUM.
		int	battle_count = Applet.GetCDataIndex(0) / PAGE_PER_CHAR;

		if	( battle_count >= PAGE_MAXNUM )	battle_count = PAGE_MAXNUM;

		return	battle_count;
	}
	
	public	static	long	GetChargingMoney	(int compoption,int file_level)
	{
		// compoption 0 reads chargingMoney, 2 reads chargingSoloMoney, and any other value returns
		// this 10000 default. The level is clamped to 0 to 49, so -3 reads entry 0 (10000) and 60
		// reads entry 49 (3600000000 in the battle table).
		long refillMoney	= 10000;

		if	( compoption == 0	)
		{
			if (				( file_level < 0 ) )					{					file_level	= 0;				}
			else if	( file_level >= WOMAN_MAXNUM	)				{					file_level	= WOMAN_MAXNUM - 1;	}
			refillMoney= chargingMoney[file_level];
		}
		else
			if	( compoption == 2	)
			{
				if (				( file_level < 0 ) )					{					file_level	= 0;				}
				else if	( file_level >= WOMAN_MAXNUM	)				{					file_level	= WOMAN_MAXNUM -1;	}
				refillMoney= chargingSoloMoney[file_level];
			}

		return	refillMoney;
	}

	public	static	boolean	SetBattleStage	(int stage_index)
	{
		if	(
			(stage_index >= 0)
			&&
			(stage_index < WOMAN_MAXNUM	)
			)
		{
			// The stake is the stage's battle charge; for example, stage 4 costs 100000.
			long money	= GetChargingMoney(0,stage_index);
			
			// A hero who cannot afford the stake gets false, and nothing changes or is saved.
			if	( defaultHeroData.GetMoneyCount() < money )
				return	false;

			defaultHeroData.AddMoney	(-money);
			defaultHeroData.SetBattleMoney	(money);
			// The opponent's balance is set to the hero's stake, so the two start the battle with
			// equal money.
			character[stage_index].charInfo.SetMoneyCount(money);
			
			defaultHeroData.SetChallengeStageindex((short)stage_index);

			// Both the hero's file and the opponent's file are written, so the money moved between
			// them is persisted together.
			Applet.SaveFile(3, 0,0);
			Applet.SaveFile(4,stage_index, 0);
	
			return true;
		}

		return false;
	}

//---------------------------------------------------------------------------------
	public	static	long	GetAllinChargingMoney	(int file_level)
	{
		// file_level does not change the amount; a progress of 12 gives 5000 + 12 × 1000 = 17000.
		return	HERO_FREE_CHARING_START + (Applet.GetCDataIndex(0) * 1000);
	}
	
	public	static	boolean	UseFreeCharging	(int file_level)
	{
		// Needs at least one ticket; each successful call adds the refill and uses up exactly one
		// ticket.
		if	( defaultHeroData.GetTicketCnt() < 1 ) return	false;

		if 	( defaultHeroData.GetTicketCnt() < 1 )
			return	false;

		long refill	= GetAllinChargingMoney(file_level);
		defaultHeroData.AddMoney(refill);
		defaultHeroData.AddTicketCnt( -1);

		// The on-screen money target is updated only while GameMain.gameRill15 exists; the balance
		// itself is changed regardless.
		if (GameMain.gameRill15 != null)
		{
			GameMain.SetMoneyTargetHero(defaultHeroData.GetMoneyCount());
		}

		Applet.tempString		= LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_FREE_CHARGING_FINISH];
		// The refill is a long, so the localized message must format it with an integer conversion
		// such as %d, or String.format throws.
		Applet.tempString		= String.format(Applet.tempString, refill);
		GameMain.SetErrorLineString(Applet.tempString);
		
		Applet.SaveFile(3, 0,0);

		return	true;
	}

	public	static long	GetHeroCashCharingMoneyByMulty	(int stage_index, int multy)
	{
		// Out-of-range stages give 0 before any table read.
		if	(	( stage_index < 0 ) || ( stage_index >= WOMAN_MAXNUM )	)
			return	0;

		long rv	= chargingMoney[stage_index];
		rv			*= multy;
		// Adds 10% using integer division; for example, stage 1 with multy 2 gives 30000 × 2 =
		// 60000, then 66000, before the final ClbUtil call.
		rv			= rv + rv / 10;

		return	ClbUtil.ZeroNumberFillTail(rv, 0,3);
	}
//---------------------------------------------------------------------------------
	public	static	boolean	StartGamePlay()
	{
		Applet.bSpeechVsPrepare		= 0;
		// Reads the per-mode counter at data slot playMode + 10, which is slot 10 in story mode,
		// and writes it back one higher before saving.
		byte value	= Applet.GetCDataIndex(Applet.playMode + 10);
		
		Applet.SetCDataIndex			(Applet.playMode + 10, value + 1);
		Applet.SaveFile(2, 0,0);
			
			Applet.changeNextScreenDirect(50, 0, 1,GameMain.gameKind);
			Applet.AddEffectList(0,	0,0,1,0xFF000000, 0x00);
	
		return	true;
	}
	
	public	static	boolean EndSceneGamePlay	()
	{
		// playMode 0 runs the story clear, and playMode 1 runs ClearEventMode, which only returns
		// true; any other mode does nothing.
		if	( Applet.playMode == 0 )
			ClearStoryMode();
		else
		if	( Applet.playMode == 1 )
			ClearEventMode();

		return true;
	}

	public	static	boolean	ClearStoryMode	()
	{
		// The stage index is not clamped, so a current stage outside 0 to 52 throws when the table
		// is read.
		int stageIndex				= defaultHeroData.GetCurStageStory();
		byte StageClearIndex	= Applet.GetCDataIndex(0);
		
		// The clear happens only when the opponent's balance is at or below 0; otherwise nothing
		// changes or is saved.
		if	( character[stageIndex].charInfo.GetMoneyCount() <= 0 )
		{
			character[stageIndex].charInfo.AddAllinCnt(1);

			Applet.works.UpdateResult(0);

      // Progress advances only when the cleared stage equals the current progress value. For
      // example, clearing stage 4 at progress 4 gives 5, and GetMaxBattleStage then returns (5 / 5
      // + 1) × 5 = 10; replaying an earlier stage leaves progress unchanged.
      if (stageIndex == StageClearIndex)
      {
        Applet.AddCDataIndex(0, 1);
      }

			Applet.SetCDataIndex(5, 0);
			// Slot 10 is the counter StartGamePlay increments in story mode, so a clear resets
			// that play count.
			Applet.SetCDataIndex(10,    0);
			defaultHeroData.m_Level++;

			Applet.SaveFile	(2, 0,0);
			Applet.SaveFile	(4, stageIndex,0);
			Applet.SaveFile	(3, 0,0);
		}

		return	true;
	}

	public	static	boolean	ClearEventMode	()
	{
		return	true;
	}

	public static	void	Copy(GameChar dest, GameChar src)
	{
	}
}
