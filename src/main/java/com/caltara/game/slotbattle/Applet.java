/*
 * Runs the game's core as static state with no instances. init builds the shared views, loads each
 * save record (or creates and saves it), queues the first screen and then starts the frame thread.
 * Each Frame drains the touch, Back and cross-thread screen-change queues, lets the top canvas
 * take input and update, and advances the timers and the global layer of effects, notices and
 * lines. It then paints every stacked canvas from bottom to top under a lock on Graph.screen. A
 * posted screen change starts the top canvas's fade-out, and updateChangeScreen carries it out
 * when the canvas reports the fade has ended. Each save record goes through ClbRms into one file
 * per kind and index, and RecordData hands both directions to the record's owner.
 */
package com.caltara.game.slotbattle;

import android.content.Context;

import com.caltara.game.slotbattle.canvas.Canvas_Menu;
import com.caltara.game.slotbattle.canvas.Canvas_PlayGame;
import com.caltara.game.slotbattle.canvas.Canvas_Popup;
import com.caltara.game.slotbattle.canvas.data.View_BattleGame;
import com.caltara.game.slotbattle.canvas.data.View_CompensationBox;
import com.caltara.game.slotbattle.canvas.data.View_EnterBonus;
import com.caltara.game.slotbattle.canvas.data.View_EventGame;
import com.caltara.game.slotbattle.canvas.data.View_HeroPage;
import com.caltara.game.slotbattle.canvas.data.View_MessageBox;
import com.caltara.game.slotbattle.canvas.data.View_RewardBox;
import com.caltara.game.slotbattle.canvas.data.View_SoloGame;
import com.caltara.game.slotbattle.canvas.data.View_Works;
import com.caltara.game.slotbattle.cdata.GameNet;
import com.caltara.game.slotbattle.cdata.GameRank;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.data.InviteBox;
import com.caltara.game.slotbattle.data.M_Compensation;
import com.caltara.game.slotbattle.game.GameScript;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.game.NetManager;
import com.caltara.game.slotbattle.game.SkillBox;
import com.caltara.game.slotbattle.game.puzzle.GameMain;
import com.caltara.game.slotbattle.lib.AniContainer;
import com.caltara.game.slotbattle.lib.CanvasData;
import com.caltara.game.slotbattle.lib.ClbCanvas;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.ClbRms;
import com.caltara.game.slotbattle.lib.ClbSound;
import com.caltara.game.slotbattle.lib.ClbStack;
import com.caltara.game.slotbattle.lib.ClbTextData;
import com.caltara.game.slotbattle.lib.ClbThread;
import com.caltara.game.slotbattle.lib.ClbThreadSystem;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.PixelOp;
import com.caltara.game.slotbattle.lib.myImage;
import com.caltara.game.slotbattle.savegame.SavedGameData;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Static engine of the game (never instantiated): canvas stack, input queue, the frame thread,
 * shared objects, game data and save records. mainActivity calls init() from onCreate.
 */
public class Applet {

	//-------------------------------------------------------------------
	// shared objects
	//-------------------------------------------------------------------
	public static mainActivity mainApp;
	/**
	 * Set to the same object as mainApp by init; RecordFile takes the files directory from it, so
	 * no record can be read or written before init.
	 */
	public static Context context;

	public static View_Works works;
	public static View_SoloGame soloGame;
	public static View_EventGame eventGame;
	public static View_BattleGame prepareGame;
	public static View_HeroPage heroPage;
	public static View_CompensationBox compBox;
	public static View_RewardBox rewardBox;
	public static SkillBox skillBox;
	public static InviteBox inviteData;
	public static M_Compensation tempCompensation;
	public static SavedGameData savedGame;
	public static View_MessageBox messageBox;
	public static GameRank gameRank;
	public static GameNet gameNet;
	public static View_EnterBonus enterBonus;
	public static GameScript gameScript;
	public static NetManager netManager;			// created by mainActivity on the UI thread

	//-------------------------------------------------------------------
	// data
	//-------------------------------------------------------------------
	public static final int testValue = 0x5A3C71;	// cipher key of every packed value (saved packed)

	/**
	 * RecordData kind 1 reads and writes the whole array as one block. init replaces it with a
	 * fresh zeroed array before BootRecord(1), so bytes from an earlier launch in the same process
	 * never end up in a new record.
	 */
	public static byte[] gameData = new byte[50];	// plain bytes, file kind 1
	/**
	 * Read and written only through GetCDataIndex and SetCDataIndex. When the kind-2 record is
	 * missing, BootRecord fills every index with a packed 0 rather than a raw 0. Index 28 chooses
	 * the first screen in init.
	 */
	public static byte[] cData = new byte[50];		// packed bytes, file kind 2
	/**
	 * Ten plain slots reached only through GetChiper and SetChiper, with no packing; an index
	 * outside 0..9 throws.
	 */
	static int[] chiper = new int[10];

	/**
	 * Chosen in init from the device locale: "ko" gives 0, "ja" gives 2, and every other language,
	 * for example "fr", falls back to 1.
	 */
	public static int language;						// 0 ko, 1 en, 2 ja
	/**
	 * Restored from the kind-0 record when it exists, otherwise reset to 5 each. In both cases
	 * init passes them to ClbSound afterwards.
	 */
	public static int soundVolume = 5, bgmVolume = 5, voiceVolume = 5;	// 0..5
	public static int playMode;						// 0 battle, 1 event, 2 solo
	/**
	 * ChangeMoveTick stores a negative start, and Frame adds 1 each frame until it reaches 0.
	 * DrawImageScaleByMoveTick scales by 100 + 2 * move_tick percent, so -5 draws at 90% and grows
	 * 2% per frame back to 100.
	 */
	public static int move_tick, moveValue, moveParam;	// press animation, move_tick counts up to 0
	public static String infoString = "", tempString = "", largyString = "";
	public static boolean bPlaying;
	public static int bSpeechVsPrepare;
	/**
	 * Counts frames since init, one per Frame; it sets the free-refill cadence and the arrow bob.
	 */
	public static int tick;

	//-------------------------------------------------------------------
	// screen stack
	//-------------------------------------------------------------------
	public static ClbStack canvasStack;
	/**
	 * Written by ChangeScreen and RevealTop, so it always names the id of the entry that just
	 * became the top.
	 */
	public static int curScreenId;
	/**
	 * updateChangeScreen reads and clears it, and popCanvasStack clears it so that a change posted
	 * for a dropped popup does not fire later.
	 */
	public static int changeScreen_Id;				// posted change (-1 = back), 0 when none

	/**
	 * Only three canvas objects serve every id, so several stack entries can share one object.
	 * Each entry therefore keeps its own id in CanvasData, and RevealTop writes that id back into
	 * the shared canvas.
	 */
	static Canvas_Menu canvasMenu;
	static Canvas_Popup canvasPopup;
	static Canvas_PlayGame canvasPlay;

	/**
	 * Arguments of the pending posted change. updateChangeScreen reads them only when
	 * changeScreen_Id is above 0.
	 */
	static int nextPush, nextLoad, nextParam;

	/**
	 * A queued Back sets 17 and a pay button leaves MENU_PAY_KEY. Frame never clears it, so a key
	 * stays pending until KeyPressReset.
	 */
	public static int keyInput;

	// input and direct changes from other threads, applied at the next frame start
	static final ArrayList<int[]> inputQueue = new ArrayList<int[]>();
	/**
	 * Entries are {id, push, load, param}. inputQueue entries are {action, x, y}, with {-1, 0, 0}
	 * standing for Back; both queues are touched only under their own lock.
	 */
	static final ArrayList<int[]> directQueue = new ArrayList<int[]>();

	/**
	 * changeNextScreenDirect compares the current thread with this one to decide between acting at
	 * once and queuing.
	 */
	static GameThread gameThread;

	//-------------------------------------------------------------------
	// start-up (UI thread)
	//-------------------------------------------------------------------
	public static void init( mainActivity app ) {
		mainApp = app;
		context = app;

		// a relaunch in the same process starts over with a new thread
		ClbThreadSystem.stopAll();
		// The thread system is set up again after stopAll, so start(0, …) at the end of init
		// begins on a fresh system.
		ClbThreadSystem.init( 2 );
		Graph.init();
		ClbSound.init();
		// effect clips 0..47 are preloaded; 53/54 (BGM) stay direct
		Sound.init( 48 );

		String lang = Locale.getDefault().getLanguage();
		// Examples: "ko" gives 0, "ja" gives 2, "en" or "de" gives 1.
		language = lang.equals( "ko" ) ? 0 : ( lang.equals( "ja" ) ? 2 : 1 );
		LanguageGlobal.InitSetting();

		// LoadFile returns false when the kind-0 file does not exist or fails to read, and then
		// the defaults apply: volume 5 and vibration 1.
		if ( !LoadFile( 0, 0, 0 ) ) {
			soundVolume = bgmVolume = voiceVolume = 5;
			ClbSound.setVibration( 1 );
		}
		ClbSound.setVolume( soundVolume );
		ClbSound.setVolumeBgm( bgmVolume );
		ClbSound.setVolumeVoice( voiceVolume );

		// A new, empty stack on every init, so a relaunch does not keep the entries of a previous
		// run.
		canvasStack = new ClbStack( 10 );
		curScreenId = changeScreen_Id = 0;
		keyInput = tick = move_tick = moveValue = moveParam = 0;
		playMode = 0;
		bPlaying = false;
		// Only the counts are reset; the pooled objects in the layer arrays are kept and reused.
		effectCount = noticeCount = lineCount = 0;
		TouchScreen.initTouch();
		// Other threads may post at any time, so both queues are cleared under their locks.
		synchronized ( inputQueue ) { inputQueue.clear(); }
		synchronized ( directQueue ) { directQueue.clear(); }
		gameData = new byte[50];
		cData = new byte[50];

		canvasMenu = new Canvas_Menu();
		canvasPopup = new Canvas_Popup();
		canvasPlay = new Canvas_PlayGame();

		// works, invites, messages and tempCompensation first: the hero's data reaches them
		works = new View_Works();
		inviteData = new InviteBox();
		messageBox = new View_MessageBox();
		tempCompensation = new M_Compensation();
		soloGame = new View_SoloGame();
		eventGame = new View_EventGame();
		prepareGame = new View_BattleGame();
		heroPage = new View_HeroPage();
		compBox = new View_CompensationBox();
		rewardBox = new View_RewardBox();
		skillBox = new SkillBox();
		savedGame = new SavedGameData();
		gameRank = new GameRank();
		gameNet = new GameNet();
		enterBonus = new View_EnterBonus();
		gameScript = new GameScript();

		// The kind-4 records below load into CharacterManager's data, so it has to be set up
		// before LoadFile(3) and LoadFile(4, …).
		CharacterManager.init();

		// netManager must already exist when init runs, because kind 13 dereferences
		// netManager.adControl. The return of each BootRecord is not checked.
		BootRecord( 1 );
		BootRecord( 2 );
		BootRecord( 6 );
		BootRecord( 9 );
		BootRecord( 7 );
		BootRecord( 11 );
		BootRecord( 5 );
		BootRecord( 13 );
		BootRecord( 14 );
		// Kind 3 stands for the hero's kind-4 record. If it is missing, the hero is reset and
		// saved at once, and the solo game is reset to match.
		boolean bNewHero = !LoadFile( 3, 0, 0 );
		if ( bNewHero ) {
			CharacterManager.defaultHeroData.Initialize();
			SaveFile( 3, 0, 0 );
			soloGame.Initialize();
		}
		boolean bNewWoman = false;
		// Each woman record is checked by itself; only the missing ones are reset and saved.
		for ( int i = 0; i < CharacterManager.WOMAN_MAXNUM; i++ ) {
			if ( !LoadFile( 4, i, 0 ) ) {
				CharacterManager.character[i].charInfo.Initialize();
				SaveFile( 4, i, 0 );
				bNewWoman = true;
			}
		}
		// refills the opponents of a new record
		if ( bNewWoman )
			prepareGame.Initialize();

		// Loaded after language is known, because several image choices depend on it.
		LoadCommonImages();

		// init runs on the UI thread, not on gameThread, so this change goes into directQueue and
		// takes effect in the first Frame: screen 1 when cData index 28 holds 2, otherwise 25,
		// with no sound.
		changeNextScreenDirect( GetCDataIndex( 28 ) == 2 ? 1 : 25, 0, 1, 0, false );

		// Started last, so the first Frame finds every shared object, record and image in place.
		gameThread = new GameThread();
		ClbThreadSystem.start( 0, gameThread );
	}

	// loads a record, or runs its owner's initializer and saves it
	static void BootRecord( int kind ) {
		if ( LoadFile( kind, 0, 0 ) )
			return;
		switch ( kind ) {
		// Each index is written through SetCDataIndex, so the file holds packed zeros, not raw
		// zero bytes.
		case 2:		for ( int i = 0; i < cData.length; i++ )	SetCDataIndex( i, 0 );		break;
		case 5:		enterBonus.Initialize();				break;
		case 6:		works.Initialize();						break;
		case 7:		messageBox.friendGift.Initialize();		break;
		case 9:		messageBox.gift.Initialize();			break;
		case 11:	inviteData.ItemInitialize();			break;
		case 13:	netManager.adControl.Initialize();		break;
		case 14:	fbrconfig.InitializeGift();				break;
		}
		SaveFile( kind, 0, 0 );
	}

	//-------------------------------------------------------------------
	// the frame thread (channel 0)
	//-------------------------------------------------------------------
	static class GameThread extends ClbThread {
		GameThread() {
			super( null, 50, true );
		}

		@Override
		public void run() {
			// bExit, bPause and callTime come from ClbThread.
			while ( !bExit ) {
				long t = System.currentTimeMillis();
				// While paused, nothing is processed, but the loop keeps sleeping, and posts from
				// other threads pile up in the queues until the next unpaused Frame.
				if ( !bPause )
					Frame();
				// The frame time is subtracted from callTime. If callTime were 50, a 12 ms frame
				// would sleep 38 ms, and a 70 ms frame would give a negative wait and sleep 1 ms.
				long wait = callTime - ( System.currentTimeMillis() - t );
				try {
					Thread.sleep( wait > 0 ? wait : 1 );
				} catch ( InterruptedException e ) { }
			}
		}
	}

	static void Frame() {
		// queued touches and Back
		int[][] ev;
		// The queue is copied and cleared under the lock, and the copy is handled outside it.
		// Posting threads never wait on a frame's work, and anything posted during handling waits
		// for the next Frame.
		synchronized ( inputQueue ) {
			ev = inputQueue.toArray( new int[inputQueue.size()][] );
			inputQueue.clear();
		}
		for ( int[] e : ev ) {
			// A negative action marks Back. Each touch goes to whichever canvas is on top when
			// that event is handled.
			if ( e[0] < 0 )		keyInput = 17;
			else				TouchScreen.ProcessTouch( TopCanvas(), e[0], e[1], e[2] );
		}
		// queued direct changes
		synchronized ( directQueue ) {
			ev = directQueue.toArray( new int[directQueue.size()][] );
			directQueue.clear();
		}
		// Direct changes come after touches but before inputProcess and update, so a canvas that
		// becomes the top here runs both this frame.
		for ( int[] e : ev )
			ChangeScreen( e[0], e[1], e[2], e[3] );

		if ( TopCanvas() != null )		TopCanvas().inputProcess();
		// TopCanvas is read again because inputProcess may have changed the stack.
		if ( TopCanvas() != null )		TopCanvas().update();

		if ( move_tick < 0 )	move_tick++;
		tick++;
		UpdateGlobalLayer();
		Sound.SoundControl();
		CharacterManager.defaultHeroData.Update();
		// one free-refill ticket every FreeChargingTime frames (FreeChargingApply stops at 5)
		if ( tick % skillBox.FreeChargingTime() == 0 )	skillBox.FreeChargingApply();
		netManager.adControl.Update();

		// The whole frame is drawn under the Graph.screen lock, so any other code that takes the
		// same lock never sees it half drawn.
		synchronized ( Graph.screen ) {
			Graph.ResetClip();
			// Every entry is painted, covered ones included, from the bottom up, so popups end up
			// above the screens beneath them.
			for ( int i = 0; i <= canvasStack.topIndex; i++ ) {
				CanvasData d = (CanvasData)canvasStack.PeekIndex( i );
				d.canvas.paint( d );
			}
			PaintGlobalLayer();
		}
		// postInvalidate can be called from this non-UI thread; gameScreen is null until the view
		// exists.
		if ( mainActivity.gameScreen != null )
			mainActivity.gameScreen.postInvalidate();
	}

	//-------------------------------------------------------------------
	// screen stack
	//-------------------------------------------------------------------
	static ClbCanvas TopCanvas() {
		// Returns null when the stack is empty.
		CanvasData d = (CanvasData)canvasStack.Peek();
		return d == null ? null : d.canvas;
	}

	static ClbCanvas CanvasById( int id ) {
		// 40 and 41 go to the popup canvas and 50 to the play canvas; every other id, known or
		// not, goes to the menu canvas.
		if ( id == 40 || id == 41 )		return canvasPopup;
		if ( id == 50 )					return canvasPlay;
		return canvasMenu;
	}

	// push 1 stacks the new screen, 0 replaces the top (which gets screenChange(10000) first)
	static void ChangeScreen( int id, int push, int load, int param ) {
		// With push 0 and an empty stack, nothing is popped and the new entry is simply pushed.
		// Example: from [4, 40], ChangeScreen(50, 0, …) tells 40 to leave with 10000, pops it and
		// leaves [4, 50].
		if ( push == 0 && TopCanvas() != null ) {
			TopCanvas().screenChange( 10000, 0, 0 );
			canvasStack.Pop();
		}
		ClbCanvas c = CanvasById( id );
		canvasStack.Push( new CanvasData( id, c ) );
		// The tick is reset before screenChange, so the screen's setup sees 0. When the same
		// canvas object takes a new id, it receives screenChange(10000) and then screenChange(id).
		c.tick = 0;
		c.screenChange( id, load, param );
		curScreenId = id;
	}

	// the entry below becomes current again without screenChange
	static void RevealTop( boolean bTouch, boolean bRestoreDrag ) {
		CanvasData d = (CanvasData)canvasStack.Peek();
		if ( d == null )
			return;
		// The shared canvas may have been switched to another id by the entry that was above, so
		// its screenId is set back to this entry's id before it runs again.
		d.canvas.screenId = d.id;
		d.canvas.changeRunState( 0 );
		curScreenId = d.id;
		if ( !bTouch )
			return;
		TouchSetting( 0, 0 );
		// When asked, each touch area takes back the drag position it stored, both as current and
		// as moving position.
		if ( bRestoreDrag ) {
			for ( int i = 0; i < TouchScreen.touchArea_count; i++ ) {
				TouchScreen.mTouchArea[i].curDrag.copy( TouchScreen.mTouchArea[i].storeDragPos );
				TouchScreen.mTouchArea[i].touchDragMove.copy( TouchScreen.mTouchArea[i].storeDragPos );
			}
		}
	}

	static void ScreenBack() {
		// topIndex of 0 or below means at most one entry. The main menu (4) then replaces it, or
		// is pushed onto an empty stack, with load 1 and param 1.
		if ( canvasStack.topIndex <= 0 ) {
			// nothing below: the main menu
			ChangeScreen( 4, 0, 1, 1 );
			return;
		}
		// Only the leaving canvas gets screenChange(10000); the one revealed below is restored by
		// RevealTop without setup.
		TopCanvas().screenChange( 10000, 0, 0 );
		canvasStack.Pop();
		RevealTop( true, false );
	}

	// id -1 = back; a repeated post while the top already fades out to it keeps that fade going
	public static void postScreenChange( int id, int push, int load, int param ) {
		// Example: while the top fades out (runState 2) towards id 7, another post of 7 returns
		// here. A post of 9 replaces the target and starts the fade again.
		if ( TopCanvas() != null && TopCanvas().runState == 2 && changeScreen_Id == id )
			return;
		changeScreen_Id = id;
		nextPush = push;
		nextLoad = load;
		nextParam = param;
		// With no canvas on the stack, the target is only recorded.
		if ( TopCanvas() != null )
			TopCanvas().changeRunState( 2 );
	}

	public static void postScreenPush( int id, int push, int load, int param ) {
		// Same as postScreenChange; whether the new screen stacks depends only on push.
		postScreenChange( id, push, load, param );
	}

	public static void changeNextScreenPush( int id, int push, int load, int param ) {
		changeNextScreenPush( id, push, load, param, true );
	}

	public static void changeNextScreenPush( int id, int push, int load, int param, boolean bSound ) {
		if ( bSound )	Sound.SetEf( Rid.snd_btn_select, 0 );
		postScreenPush( id, push, load, param );
	}

	public static void changeNextScreenDirect( int id, int push, int load, int param ) {
		changeNextScreenDirect( id, push, load, param, true );
	}

	// at once on the game thread; from other threads at the next frame start
	public static void changeNextScreenDirect( int id, int push, int load, int param, boolean bSound ) {
		if ( bSound )	Sound.SetEf( Rid.snd_btn_select, 0 );
		// A call from a canvas during Frame acts at once; the UI thread, for example init, and
		// other threads go through directQueue.
		if ( Thread.currentThread() == gameThread ) {
			ChangeScreen( id, push, load, param );
			return;
		}
		synchronized ( directQueue ) {
			directQueue.add( new int[] { id, push, load, param } );
		}
	}

	public static void postScreenBack() {
		postScreenChange( -1, 0, 0, 0 );
	}

	public static void postScreenBackDirect() {
		// Runs ScreenBack at once on the calling thread, with no fade and no queue.
		ScreenBack();
	}

	// called by the canvas when its fade-out ends
	public static void updateChangeScreen() {
		int id = changeScreen_Id;
		// Cleared before acting, so a change posted from inside screenChange becomes the new
		// pending change instead of being wiped afterwards. An id of 0 means nothing is pending
		// and nothing happens.
		changeScreen_Id = 0;
		if ( id < 0 )
			ScreenBack();
		else if ( id > 0 )
			ChangeScreen( id, nextPush, nextLoad, nextParam );
	}

	// drops the top (a popup) and reveals the entry below
	public static void popCanvasStack( boolean restoreTouch ) {
		changeScreen_Id = 0;
		canvasStack.Pop();
		// restoreTouch controls both the touch reset and the return of stored drag positions on
		// the revealed canvas.
		RevealTop( restoreTouch, restoreTouch );
	}

	// drops every entry below the top
	public static void popCanvasStackAll() {
		// Only the top survives. Lower entries get freeResource with their own id unless they
		// share the top's canvas object, which still serves the top. Example: [menu 4, menu 9,
		// play 50] frees both menu entries; [menu 4, menu 9] frees nothing.
		CanvasData top = (CanvasData)canvasStack.Pop();
		while ( !canvasStack.Empty() ) {
			CanvasData d = (CanvasData)canvasStack.Pop();
			if ( top != null && d.canvas != top.canvas )
				d.canvas.freeResource( d.id, 0 );
		}
		if ( top != null )
			canvasStack.Push( top );
	}

	public static int getActiveCanvasId() {
		CanvasData d = (CanvasData)canvasStack.Peek();
		// -1 when the stack is empty.
		return d == null ? -1 : d.id;
	}

	public static void TouchSetting( int k, int v ) {
		if ( TopCanvas() != null )
			TopCanvas().TouchSetting( k, v );
	}

	//-------------------------------------------------------------------
	// input
	//-------------------------------------------------------------------
	// action 0 down, 1 move, 2 up, in design coordinates; any thread
	public static void postTouch( int action, int x, int y ) {
		synchronized ( inputQueue ) {
			// Handled only at the start of the next Frame, on the frame thread.
			inputQueue.add( new int[] { action, x, y } );
		}
	}

	// hardware Back: key 17 at the next frame
	public static void postBack() {
		synchronized ( inputQueue ) {
			inputQueue.add( new int[] { -1, 0, 0 } );
		}
	}

	/**
	 * Both checks compare the same single key value, which stays set until KeyPressReset.
	 */
	public static boolean KeyPressCheck( int key )			{ return keyInput == key; }
	public static boolean KeyPressCheck_Ctrl( int key )		{ return keyInput == key; }
	public static void KeyPressReset()						{ keyInput = 0; }

	//-------------------------------------------------------------------
	// press animation
	//-------------------------------------------------------------------
	public static void ChangeMoveTick( int t, int v )					{ ChangeMoveTick( t, v, 0, true ); }
	public static void ChangeMoveTick( int t, int v, int p )			{ ChangeMoveTick( t, v, p, true ); }
	public static void ChangeMoveTick( int t, int v, boolean bSound )	{ ChangeMoveTick( t, v, 0, bSound ); }

	/**
	 * t should be negative for the press effect, because Frame counts up only below 0. For
	 * example, ChangeMoveTick(-5, 3) shrinks buttons of group 3 to 90% and lets them grow back
	 * over five frames.
	 */
	public static void ChangeMoveTick( int t, int v, int p, boolean bSound ) {
		move_tick = t;
		moveValue = v;
		moveParam = p;
		if ( bSound )	Sound.SetEf( Rid.snd_btn_select, 0 );
	}

	//-------------------------------------------------------------------
	// data
	//-------------------------------------------------------------------
	public static byte GetCDataIndex( int i )				{ return ClbUtil.GetUnpackCipherByArrayIndex( testValue, cData, i ); }
	public static void SetCDataIndex( int i, int v )		{ ClbUtil.SetPackCipherByArrayIndex( testValue, cData, i, (byte)v ); }
	public static void AddCDataIndex( int i, int add )		{ SetCDataIndex( i, GetCDataIndex( i ) + add ); }

	public static int GetChiper( int i )					{ return chiper[i]; }
	public static void SetChiper( int i, int v )			{ chiper[i] = v; }

	/**
	 * kind is ignored; both overloads give the same grouped text.
	 */
	public static String ConvertMoneyString( long v )				{ return ConvertNumberDotString( v ); }
	public static String ConvertMoneyString( long v, int kind )	{ return ConvertNumberDotString( v ); }

	// 1234567 -> "1,234,567"
	public static String ConvertNumberDotString( long v ) {
		// Locale.US keeps the separator a comma whatever the device locale; -1234 gives "-1,234".
		return String.format( Locale.US, "%,d", v );
	}

	// x offset of a sliding popup: mode 1 opening (gap*maxTick -> 0), 2 closing (0 -> gap*maxTick)
	public static int PopupMoveTick( int gap, int maxTick, int t, int mode ) {
		// Example with gap 75 and maxTick 4: opening gives 300, 225, 150, 75 and 0 for t 0..4;
		// closing gives the reverse. t above 4 is held at 4, and any other mode gives 0.
		if ( t > maxTick )	t = maxTick;
		if ( mode == 1 )	return ( maxTick - t ) * gap;
		if ( mode == 2 )	return t * gap;
		return 0;
	}

	// no server here: the screens open at once
	public static void RequestWorks()			{ changeNextScreenDirect( 10, 1, 0, 0, false ); }
	public static void RequestFriendRank()		{ changeNextScreenDirect( 9, 1, 0, 0, false ); }

	//-------------------------------------------------------------------
	// save records: file rms_<kind>_<i1>_<i2> in the files dir
	//-------------------------------------------------------------------
	static File RecordFile( int kind, int i1, int i2 ) {
		// For example, kind 4, index 2, index 0 is the file "rms_4_2_0".
		return new File( context.getFilesDir(), "rms_" + kind + "_" + i1 + "_" + i2 );
	}

	/**
	 * SaveFile and LoadFile are both synchronized on the class, so two threads never interleave
	 * the shared ClbRms begin/end buffers.
	 */
	public static synchronized boolean SaveFile( int kind, int i1, int i2 ) {
		// kind 3 is the hero's kind-4 record
		if ( kind == 3 ) { kind = 4; i1 = CharacterManager.HERO_INDEX; i2 = 0; }
		ClbRms.beginWrite();
		boolean ok = RecordData( kind, i1, true );
		// endWrite runs even when RecordData fails, so ClbRms leaves write mode. Kinds without an
		// owner, or kind 12 while gameRill15 is null, then return false and no file is written.
		byte[] b = ClbRms.endWrite();
		if ( !ok )
			return false;
		try {
			// The file is replaced as a whole by the new bytes.
			FileOutputStream out = new FileOutputStream( RecordFile( kind, i1, i2 ) );
			out.write( b );
			out.close();
		} catch ( Exception e ) {
			return false;
		}
		return true;
	}

	// false when the record does not exist
	public static synchronized boolean LoadFile( int kind, int i1, int i2 ) {
		if ( kind == 3 ) { kind = 4; i1 = CharacterManager.HERO_INDEX; i2 = 0; }
		File f = RecordFile( kind, i1, i2 );
		if ( !f.exists() )
			return false;
		// The whole file is read into one buffer sized from its length.
		byte[] b = new byte[(int)f.length()];
		try {
			DataInputStream in = new DataInputStream( new FileInputStream( f ) );
			in.readFully( b );
			in.close();
		} catch ( Exception e ) {
			return false;
		}
		ClbRms.beginRead( b );
		boolean ok = RecordData( kind, i1, false );
		// endRead runs whatever RecordData returned. An existing file of an unknown kind still
		// gives false, which BootRecord would treat as a missing record.
		ClbRms.endRead();
		return ok;
	}

	// the owner of each kind writes or reads its fields
	static boolean RecordData( int kind, int i1, boolean bSave ) {
		// The order of the fields in each case is the file format. Reads must mirror writes
		// exactly, and changing the order makes existing files load wrong values.
		switch ( kind ) {
		case 0:
			if ( bSave ) {
				ClbRms.writeByte( soundVolume );
				ClbRms.writeByte( bgmVolume );
				ClbRms.writeByte( voiceVolume );
				ClbRms.writeByte( ClbSound.getVibration() );
			} else {
				soundVolume = ClbRms.readByte();
				bgmVolume = ClbRms.readByte();
				voiceVolume = ClbRms.readByte();
				ClbSound.setVibration( ClbRms.readByte() );
			}
			break;
		case 1:
			if ( bSave )	ClbRms.writeByteArray( gameData, 0, gameData.length );
			else			ClbRms.readByteArray( gameData, 0, gameData.length );
			break;
		case 2:
			if ( bSave )	ClbRms.writeByteArray( cData, 0, cData.length );
			else			ClbRms.readByteArray( cData, 0, cData.length );
			break;
		case 4:
			if ( bSave )	CharacterManager.SaveData( i1 );
			else			CharacterManager.LoadData( i1 );
			break;
		case 5:
			if ( bSave )	enterBonus.SaveData();
			else			enterBonus.LoadData();
			break;
		case 6:
			if ( bSave )	works.SaveData();
			else			works.LoadData();
			break;
		case 7:
			if ( bSave )	messageBox.friendGift.SaveData();
			else			messageBox.friendGift.LoadData();
			break;
		case 9:
			if ( bSave )	messageBox.gift.SaveData();
			else			messageBox.gift.LoadData();
			break;
		case 11:
			if ( bSave )	inviteData.SaveData();
			else			inviteData.LoadData();
			break;
		case 12:
			// Fails in both directions while GameMain.gameRill15 is null; init never boots kind
			// 12.
			if ( GameMain.gameRill15 == null )
				return false;
			if ( bSave )	GameMain.gameRill15.SaveData();
			else			GameMain.gameRill15.LoadData();
			break;
		case 13:
			if ( bSave )	netManager.adControl.SaveData();
			else			netManager.adControl.LoadData();
			break;
		case 14:
			if ( bSave )	fbrconfig.SaveDataGift();
			else			fbrconfig.LoadDataGift();
			break;
		default:
			// kinds 8 and 10 have no owner
			return false;
		}
		return true;
	}

	//-------------------------------------------------------------------
	// global layer: effects, notices, floating lines
	//-------------------------------------------------------------------
	static final int EFFECT_MAX = 16, NOTICE_MAX = 4, LINE_MAX = 4;
	/**
	 * A full-screen fade lasts 15 frames, and a notice stays 60 frames.
	 */
	static final int EFFECT_FADE_TICK = 15, NOTICE_TICK = 60;

	static EffectList[] effectList = new EffectList[EFFECT_MAX];
	static int effectCount;
	static String[] noticeStr = new String[NOTICE_MAX];
	static int[] noticeTick = new int[NOTICE_MAX];
	static int noticeCount;
	static String[] lineStr = new String[LINE_MAX];
	static int[][] linePos = new int[LINE_MAX][3];	// x, y, ticks left
	static int lineCount;

	static {
		// The pool is filled once; entries are recycled and swapped around, never reallocated.
		for ( int i = 0; i < EFFECT_MAX; i++ )	effectList[i] = new EffectList();
	}

	// kind 0: full-screen colour (value, ARGB) fading out (param 1) or in; kind 10: tap spot at x,y
	// growing by spts per tick up to value
	public static void AddEffectList( int kind, int x, int y, int param, int value, int spts ) {
		if ( effectCount >= EFFECT_MAX )
			return;
		// Slots below effectCount are active and the rest are spare objects, so adding only
		// refills a spare.
		EffectList e = effectList[effectCount++];
		e.kind = (byte)kind;
		e.x = x;
		e.y = y;
		e.param = param;
		e.value = value;
		e.spts = spts;
		e.tick = 0;
	}

	public static void AddNoticeString( String s ) {
		AddNoticeString( s, 4 );
	}

	// the oldest notice gives way when the list is full
	public static void AddNoticeString( String s, int kind ) {
		// Example: with A, B, C, D shown, adding E leaves B, C, D, E, and each keeps its own
		// remaining ticks.
		if ( noticeCount >= NOTICE_MAX ) {
			System.arraycopy( noticeStr, 1, noticeStr, 0, NOTICE_MAX - 1 );
			System.arraycopy( noticeTick, 1, noticeTick, 0, NOTICE_MAX - 1 );
			noticeCount--;
		}
		noticeStr[noticeCount] = s;
		noticeTick[noticeCount++] = NOTICE_TICK;
	}

	public static void AddLineString( String s, int x, int y, int ticks ) {
		// Unlike notices, a new line is dropped when all four slots are in use.
		if ( lineCount >= LINE_MAX )
			return;
		lineStr[lineCount] = s;
		linePos[lineCount][0] = x;
		linePos[lineCount][1] = y;
		linePos[lineCount++][2] = ticks;
	}

	static void UpdateGlobalLayer() {
		// i does not advance on a removal, because the entry swapped into slot i is a later one
		// that has not been ticked yet in this pass. The order of effects is not kept.
		for ( int i = 0; i < effectCount; ) {
			EffectList e = effectList[i];
			e.tick++;
			// Example: a tap spot with value 100 and spts 8 lives 12 frames, and spts 0 counts as
			// 1. Every other kind lives EFFECT_FADE_TICK frames. The tick is raised before the
			// check, so an effect is painted for life frames.
			int life = ( e.kind == 10 ) ? e.value / ( e.spts > 0 ? e.spts : 1 ) : EFFECT_FADE_TICK;
			if ( e.tick > life ) {
				// The finished object moves to the freed tail slot, so the pool keeps all
				// EFFECT_MAX objects.
				effectList[i] = effectList[--effectCount];
				effectList[effectCount] = e;
			}
			else	i++;
		}
		for ( int i = 0; i < noticeCount; ) {
			// Notices are painted as rows, so removal shifts the later ones up and keeps their
			// order.
			if ( --noticeTick[i] <= 0 ) {
				System.arraycopy( noticeStr, i + 1, noticeStr, i, noticeCount - i - 1 );
				System.arraycopy( noticeTick, i + 1, noticeTick, i, noticeCount - i - 1 );
				noticeCount--;
			}
			else	i++;
		}
		for ( int i = 0; i < lineCount; ) {
			// Lines are swap-removed in any order. The int[3] arrays are swapped rather than
			// dropped, so each slot keeps an array to reuse.
			if ( --linePos[i][2] <= 0 ) {
				String s = lineStr[i];
				int[] p = linePos[i];
				lineStr[i] = lineStr[--lineCount];
				linePos[i] = linePos[lineCount];
				lineStr[lineCount] = s;
				linePos[lineCount] = p;
			}
			else	i++;
		}
	}

	static void PaintGlobalLayer() {
		// The clear button goes first, under the effects, lines and notices.
		TouchScreen.PaintClrBtn();
		for ( int i = 0; i < effectCount; i++ ) {
			EffectList e = effectList[i];
			if ( e.kind == 0 ) {
				// The alpha grows in proportion to the tick, reaching ALPHA_MAX at tick 15; at
				// tick 5 it is a third of ALPHA_MAX. param 1 inverts it, so the colour fades out
				// instead of in.
				int a = Graph.ALPHA_MAX * e.tick / EFFECT_FADE_TICK;
				PixelOp.set( gPixelOp, 1, e.param == 1 ? Graph.ALPHA_MAX - a : a, e.value );
				Graph.FillRect_Ex( 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, gPixelOp );
			} else if ( e.kind == 10 ) {
				// Example with spts 8 and value 100: at tick 5 the radius is 40, the spot is drawn
				// at 130% scale, and the alpha is 60% of ALPHA_MAX, reaching 0 as the radius
				// reaches value.
				int r = e.tick * e.spts;
				PixelOp.set( gPixelOp, 1, Graph.ALPHA_MAX - Graph.ALPHA_MAX * r / ( e.value > 0 ? e.value : 1 ), 0 );
				Graph.DrawImageScale( imgEffSpot, e.x, e.y, 0, 0, 0, 50 + r * 2, 50 + r * 2, 1, 1, 0, 0, gPixelOp );
			}
		}
		for ( int i = 0; i < lineCount; i++ )
			DrawOutlineString( linePos[i][0], linePos[i][1], 1, 1, 0xffffffffL, 0xff000000L, lineStr[i], 2 );
		for ( int i = 0; i < noticeCount; i++ ) {
			// Notices stack downwards from the screen centre line, 70 px apart, each on a
			// translucent black bar 60 px high.
			int y = Graph.lcd_ch + i * 70;
			PixelOp.set( gPixelOp, 1, 0xa0, 0xff000000L );
			Graph.FillRect_Ex( Graph.lcd_cw, y, Graph.lcd_w - 40, 60, 1, 1, 0, gPixelOp );
			DrawOutlineString( Graph.lcd_cw, y, 1, 1, 0xffffffffL, 0xff000000L, noticeStr[i], 2 );
		}
	}

	//-----------------------------------------------------------------------------------------
	// Draw helpers and common images. Anchors ax, ay: 0 left/top, 1 centre,
	// 2 right/bottom. Every helper still draws a plain box and its text when its image is absent.
	//-----------------------------------------------------------------------------------------

	// common images, loaded once by LoadCommonImages
	public static myImage imgArrowHorz;
	public static myImage imgBtnComm;
	public static myImage imgBtnLightX;
	public static myImage imgBtnReward;
	public static myImage imgDrop;
	public static myImage imgEffSpot;
	public static myImage imgFingerIcon;
	public static myImage imgFinishIcon;
	public static myImage imgIconPlusShop;
	public static myImage imgIconRedBall;
	public static myImage imgIconShopMiddle;
	public static myImage imgIconShopSm;
	public static myImage imgItemEventGame;
	public static myImage imgItemPlayClr;
	public static myImage imgKeyLockIcon;
	public static myImage imgNumber_Aura;
	public static myImage imgNumber_Micro;
	public static myImage imgNumber_Money;
	public static myImage imgNumber_Money_Mid;
	public static myImage imgNumber_chip_middle;
	public static myImage imgNumber_chip_small;
	public static myImage imgNumber_itemCheck;
	public static myImage imgRibborn;
	public static myImage imgShopChipFrame;
	public static myImage imgSkillIcon;
	public static myImage imgStarIcon;
	public static myImage imgStonePopup;
	public static myImage imgTitleBand;
	public static myImage imgTxtBtnComm;
	public static myImage imgWoodCommonListBar;
	public static myImage img_display_line;

	// per-screen images and animations; the screens load and free them
	public static myImage[] imgTemp = new myImage[20];
	public static AniContainer[] aniObjTemp = new AniContainer[4];
	public static AniContainer aniWinLight;

	// shared scratch pixel operations (callers set them before each draw)
	public static PixelOp gPixelOp = new PixelOp();
	public static PixelOp gPixelOp_2 = new PixelOp();

	public static final int color_titleBand_txt = 0xFFFFF479;
	public static final int color_titleBand_outline = 0xFF6B3A10;
	public static final int POP_MOVE_GAP = 75;

	// Key group of the two pay buttons of the top bar; no screen registers a button with it.
	public static final int MENU_PAY_KEY = 20;

	public static void LoadCommonImages() {
		imgBtnComm = ClbLoader.CreateImage(Rid.i_btn_comm, 31, 0);			// variants 0..4
		imgTxtBtnComm = ClbLoader.CreateImage(language == 0 ? Rid.i_txt_btn_comm : (language == 2 ? Rid.i_txt_btn_comm_ja : Rid.i_txt_btn_comm_en), 0, 0);
		imgBtnLightX = ClbLoader.CreateImage(Rid.i_btn_light_x, 0, 0);
		imgBtnReward = ClbLoader.CreateImage(Rid.i_btn_reward, 7, 0);			// variants 0..2
		imgDrop = ClbLoader.CreateImage(Rid.i_drop_blue, 0, 0);
		imgEffSpot = ClbLoader.CreateImage(Rid.i_eff_spot_light_red, 0, 0);
		imgFingerIcon = ClbLoader.CreateImage(Rid.i_finger_icon, 0, 0);
		imgFinishIcon = ClbLoader.CreateImage(Rid.i_icon_complete, 0, 0);
		imgIconPlusShop = ClbLoader.CreateImage(Rid.i_btn_shop_plus, 3, 0);
		imgIconRedBall = ClbLoader.CreateImage(4467, 3, 0);		// no Rid name: free id in the 44xx block
		imgIconShopMiddle = ClbLoader.CreateImage(Rid.i_icon_dia_mid, 3, 0);	// 0 gold 1 chip
		imgIconShopSm = ClbLoader.CreateImage(Rid.i_icon_dia_sm, 3, 0);		// 0 gold 1 chip
		imgItemEventGame = ClbLoader.CreateImage(Rid.i_btn_eventgame, 0, 0);
		imgItemPlayClr = ClbLoader.CreateImage(Rid.i_item_play_clr, 0, 0);
		imgKeyLockIcon = ClbLoader.CreateImage(Rid.i_key_rock, 0, 0);
		imgNumber_Aura = ClbLoader.CreateImage(language == 0 ? Rid.i_number_yellow_aura_ko : Rid.i_number_yellow_aura, 0, 0);
		imgNumber_Micro = ClbLoader.CreateImage(Rid.i_number_chip_micro, 0, 0);
		imgNumber_Money = ClbLoader.CreateImage(language == 2 ? Rid.i_number_money_ja : Rid.i_number_money, 0, 0);
		imgNumber_Money_Mid = ClbLoader.CreateImage(Rid.i_number_money_mid, 0, 0);
		imgNumber_chip_middle = ClbLoader.CreateImage(language == 0 ? Rid.i_number_chip_middle_ko : Rid.i_number_chip_middle, 0, 0);
		imgNumber_chip_small = ClbLoader.CreateImage(language == 0 ? Rid.i_number_chip_small_ko : Rid.i_number_chip_small, 0, 0);
		imgNumber_itemCheck = ClbLoader.CreateImage(Rid.i_item_check_num, 0, 0);
		imgRibborn = ClbLoader.CreateImage(Rid.i_ribbon_event_comp, 3, 0);
		imgShopChipFrame = ClbLoader.CreateImage(Rid.i_ui_chip_frame_menu, 0, 0);
		imgSkillIcon = ClbLoader.CreateImage(Rid.i_skill_icon_1, 7, 0);			// variants 0..2
		imgStarIcon = ClbLoader.CreateImage(Rid.i_star_icon_yellow, 0, 0);
		imgStonePopup = ClbLoader.CreateImage(Rid.i_stone_popup_back, 0, 0);
		imgTitleBand = ClbLoader.CreateImage(Rid.i_title_bandbar, 0, 0);
		imgWoodCommonListBar = ClbLoader.CreateImage(Rid.i_wood_common_listbar, 0, 0);
		img_display_line = ClbLoader.CreateImage(Rid.i_display_line_notice, 0, 0);
		imgArrowHorz = ClbLoader.CreateImage(Rid.i_arrow_horz_yellow, 0, 0);
		aniWinLight = ClbLoader.CreateAniContainer(Rid.a_rotate_light);
	}

	public static void TempImageFree(int i) {
		// The slot is nulled after freeing, so later code sees the image as absent.
		cons.SAFE_DELETE_IMAGE(imgTemp[i]);
		imgTemp[i] = null;
	}

	// also frees the temporary animations (the title animation is kept in aniObjTemp[0])
	public static void TempImageFreeAll() {
		// Every slot of both arrays is freed and nulled.
		for (int i = 0; i < imgTemp.length; i++)
			TempImageFree(i);
		for (int i = 0; i < aniObjTemp.length; i++) {
			cons.SAFE_DELETE_ANICONTAINER(aniObjTemp[i]);
			aniObjTemp[i] = null;
		}
	}

	//-----------------------------------------------------------------------------------------
	// plain shapes used when an image is absent
	//-----------------------------------------------------------------------------------------
	// a box with cut corners: edge colour, then the fill 3 px inside
	static void DrawPlainBox(int x, int y, int w, int h, int ax, int ay, int fill, int edge) {
		// (w * ax) >> 1 moves the box by 0, w/2 or w for anchors 0, 1 and 2; a 240-wide box with
		// ax 1 starts 120 px left of x.
		x -= (w * ax) >> 1;
		y -= (h * ay) >> 1;
		Graph.SetColor(edge);
		// Two overlapping edge rectangles leave each 3x3 corner empty, which gives the cut
		// corners.
		Graph.FillRect(x + 3, y, w - 6, h, 0, 0);
		Graph.FillRect(x, y + 3, w, h - 6, 0, 0);
		Graph.SetColor(fill);
		Graph.FillRect(x + 3, y + 3, w - 6, h - 6, 0, 0);
	}

	// the edge only, so what lies under it stays visible
	static void DrawPlainFrame(int x, int y, int w, int h, int ax, int ay, int edge) {
		x -= (w * ax) >> 1;
		y -= (h * ay) >> 1;
		Graph.SetColor(edge);
		// Four 3-px strips: top, bottom, left and right.
		Graph.FillRect(x, y, w, 3, 0, 0);
		Graph.FillRect(x, y + h - 3, w, 3, 0, 0);
		Graph.FillRect(x, y, 3, h, 0, 0);
		Graph.FillRect(x + w - 3, y, 3, h, 0, 0);
	}

	//-----------------------------------------------------------------------------------------
	// text
	//-----------------------------------------------------------------------------------------
	public static void DrawOutlineString(int x, int y, int ax, int ay, long color, long outline, String s, int outlineKind) {
		DrawOutlineString(x, y, ax, ay, color, outline, s, outlineKind, -1);
	}

	// The outline colour is drawn 1 px (outlineKind 2 and up: 2 px) off in four directions, then
	// the text. An outline with alpha 0 is skipped. font < 0 keeps the current font.
	public static void DrawOutlineString(int x, int y, int ax, int ay, long color, long outline, String s, int outlineKind, int font) {
		if (s == null) return;
		if (font >= 0) ClbTextData.SetFont(font);
		// Only the alpha byte of the low 32 bits is tested: 0xff000000L draws an outline,
		// 0x00ffffffL skips it.
		if (((int) outline >>> 24) != 0) {
			int d = outlineKind >= 2 ? 2 : 1;
			// The four outline copies drop every '$' followed by a lowercase letter, so "a$rb"
			// gives "ab", while the text on top keeps those pairs for ClbTextData.
			String o = s.indexOf('$') < 0 ? s : s.replaceAll("\\$[a-z]", "");
			Graph.SetColor((int) outline);
			ClbTextData.DrawString(o, x - d, y, ax, ay, 0, -1, 0);
			ClbTextData.DrawString(o, x + d, y, ax, ay, 0, -1, 0);
			ClbTextData.DrawString(o, x, y - d, ax, ay, 0, -1, 0);
			ClbTextData.DrawString(o, x, y + d, ax, ay, 0, -1, 0);
		}
		Graph.SetColor((int) color);
		ClbTextData.DrawString(s, x, y, ax, ay, 0, -1, 0);
		// Font 3 is set afterwards, not the font that was active before; a caller that needs
		// another font must set it again.
		if (font >= 0) ClbTextData.SetFont(3);
	}

	public static void DrawShadowString(int x, int y, int ax, int ay, long color, long shadow, String s) {
		DrawShadowString(x, y, ax, ay, color, shadow, s, -1);
	}

	public static void DrawShadowString(int x, int y, int ax, int ay, long color, long shadow, String s, int font) {
		if (s == null) return;
		if (font >= 0) ClbTextData.SetFont(font);
		if (((int) shadow >>> 24) != 0) {
			Graph.SetColor((int) shadow);
			// A single copy 2 px right and 2 px down, with the same '$' pairs removed as in the
			// outline.
			ClbTextData.DrawString(s.indexOf('$') < 0 ? s : s.replaceAll("\\$[a-z]", ""), x + 2, y + 2, ax, ay, 0, -1, 0);
		}
		Graph.SetColor((int) color);
		ClbTextData.DrawString(s, x, y, ax, ay, 0, -1, 0);
		if (font >= 0) ClbTextData.SetFont(3);
	}

	public static void DrawStampString(int x, int y, String s) {
		// A 180x64 red frame centred on x, y, with red text outlined in white in font 4.
		DrawPlainFrame(x, y, 180, 64, 1, 1, 0xffd02020);
		DrawOutlineString(x, y, 1, 1, 0xffff3030, 0xffffffff, s, 1, 4);
	}

	//-----------------------------------------------------------------------------------------
	// buttons
	//-----------------------------------------------------------------------------------------
	// Draws the image shrunk by the press animation while move_tick < 0, moveValue == group and
	// a == b (a and b are the pressed index and this button's index, in either order).
	public static void DrawImageScaleByMoveTick(myImage img, int x, int y, int frame, int pal, int f3, int ax, int ay, int trans, PixelOp op, int group, int a, int b, int extra) {
		// a == b selects the pressed button within the group, so only that one shrinks while the
		// others stay at 100%.
		int sc = (move_tick < 0 && moveValue == group && a == b) ? 100 + move_tick * 2 : 100;
		if (sc == 100)
			Graph.DrawImage(img, x, y, frame, pal, f3, ax, ay, trans, op);
		else
			Graph.DrawImageScale(img, x, y, frame, pal, f3, sc, sc, ax, ay, trans, 0, op);
	}

	public static void DrawImageScaleByMoveTick(myImage img, int x, int y, int frame, int pal, int f3, int ax, int ay, int trans, PixelOp op, int group, int a, int b, int extra, int extra2) {
		// extra2 is ignored.
		DrawImageScaleByMoveTick(img, x, y, frame, pal, f3, ax, ay, trans, op, group, a, b, extra);
	}

	// button image (variant pal, frame) and a label on it
	public static void DrawBtnString(int x, int y, myImage img, PixelOp op, int pal, int frame, String s, int group, int a, int b, int extra, long color, long outline, int font, int outlineKind) {
		if (img == null)
			DrawPlainBox(x, y, 240, 80, 1, 1, 0xff2a5a9a, 0xffe0e0e0);
		DrawImageScaleByMoveTick(img, x, y, frame, pal, 0, 1, 1, 0, op, group, a, b, extra);
		DrawOutlineString(x, y, 1, 1, color, outline, s, outlineKind, font);
	}

	// imgBtnComm variant btnFrame with the imgTxtBtnComm label txtFrame
	public static void DrawBtnCommString(int x, int y, int btnFrame, int txtFrame, int group, int a, int b) {
		if (imgBtnComm == null)
			DrawPlainBox(x, y, 240, 80, 1, 1, btnFrame == 3 ? 0xff9a2a2a : 0xff2a5a9a, 0xffe0e0e0);
		DrawImageScaleByMoveTick(imgBtnComm, x, y, 0, btnFrame, 0, 1, 1, 0, null, group, a, b, 0);
		DrawImageScaleByMoveTick(imgTxtBtnComm, x, y, txtFrame, 0, 0, 1, 1, 0, null, group, a, b, 0);
	}

	// dir 3 right, 4 left; kind 2 is the small one. It bobs outwards.
	public static void DrawMoveArrow(int dir, int x, int y, int kind) {
		int sc = kind == 2 ? 70 : 100;
		// d steps 0..4, changing every 2 frames: ticks 0-1 give 0, 8-9 give 4, and 10 starts over.
		// Left arrows use frame 1 and the negative offset, so both bob away from the centre.
		int d = (tick >> 1) % 5;
		if (dir == 4) d = -d;
		Graph.DrawImageScale(imgArrowHorz, x + d, y, dir == 4 ? 1 : 0, 0, 0, sc, sc, 1, 1, 0, 0, null);
	}

	//-----------------------------------------------------------------------------------------
	// panels
	//-----------------------------------------------------------------------------------------
	// Warning box. h is the text height; the box adds room for a title and the buttons, which sit
	// where Canvas_Popup and GameMain register them. btnKind 10: OK (16) and Cancel (17), else one
	// OK (17).
	public static void DrawPopupWarn(int x, int y, int w, int h, int ax, int ay, int btnKind, int titleKind, int unused, String title) {
		// Example with w 600, h 200 and both anchors 1 at (540, 960): the box is 440 high and
		// centred at (540, 960), its title sits 45 px below its top, and the buttons sit at y
		// 1125. With ax 0, the centre moves 300 px to the right of x.
		int bh = h + 240;
		int cx = x + w / 2 - ((w * ax) >> 1);
		int cy = y + bh / 2 - ((bh * ay) >> 1);
		DrawPlainBox(cx, cy, w, bh, 1, 1, 0xfff4e6c8, 0xff6b3a10);
		if (title != null && title.length() > 0)
			DrawOutlineString(cx, cy - bh / 2 + 45, 1, 1, color_titleBand_txt, color_titleBand_outline, title, 2, 4);
		int by = cy + h / 2 + 65;
		if (btnKind == 10) {
			DrawBtnCommString(cx - 150, by, 0, 0, 16, 0, 0);
			// Cancel uses variant 3 and label 1; both buttons pass 0 for a and b, so each shrinks
			// whenever its group is the pressed one.
			DrawBtnCommString(cx + 150, by, 3, 1, 17, 0, 0);
		} else
			DrawBtnCommString(cx, by, 0, 0, 17, 0, 0);
	}

	public static void DrawWoodCommonPopup(int x, int y, int h, int ax, int ay) {
		DrawWoodCommonPopup(x, y, h, ax, ay, 0);
	}

	public static void DrawWoodCommonPopup(int x, int y, int h, int ax, int ay, int kind) {
		// kind is ignored; the width is always 680.
		DrawPlainBox(x, y, 680, h, ax, ay, 0xff5a3a1e, 0xff2a1808);
	}

	public static void DrawWoodCommonListBar(int x, int y, int h, int ax, int ay) {
		DrawWoodCommonListBar(x, y, h, ax, ay, 0, imgWoodCommonListBar, null);
	}

	// the bar image stretched to height h
	public static void DrawWoodCommonListBar(int x, int y, int h, int ax, int ay, int kind, myImage img, PixelOp op) {
		// The height is stretched to h: an image 100 high drawn with h 250 is scaled to 250%
		// vertically and kept at 100% horizontally.
		int ih = myImage.getHeight_Image(img, 0);
		if (img != null && ih > 0)
			Graph.DrawImageScale(img, x, y, 0, 0, 0, 100, h * 100 / ih, ax, ay, 0, 0, op);
		else
			DrawPlainBox(x, y, 640, h, ax, ay, 0xff7a5030, 0xff3a2010);
	}

	public static void DrawTitleBandString(int x, int y, int kind, String s) {
		Graph.DrawImage(imgTitleBand, x, y, 0, 0, 0, 1, 1, 0, null);
		// The band is drawn centred, and the text 7 px above its centre in font 5.
		DrawOutlineString(x, y - 7, 1, 1, color_titleBand_txt, color_titleBand_outline, s, 2, 5);
	}

	// Window titled by img or by the string. kind < 0 draws the frame only (GameMain fills the
	// payout table under it first).
	public static void DrawTitleWindow(int x, int y, int w, int h, int ax, int ay, int p7, int p8, int kind, myImage img, String title) {
		// cx is always the horizontal centre, while top is the top edge: with ax 0 and ay 0, cx is
		// x + w/2 and top is y; with both anchors 1, cx is x and top is y - h/2.
		int cx = x + w / 2 - ((w * ax) >> 1);
		int top = y - ((h * ay) >> 1);
		if (kind < 0)
			DrawPlainFrame(cx, top, w, h, 1, 0, 0xffc89a3c);
		else
			DrawPlainBox(cx, top, w, h, 1, 0, 0xff1c2a44, 0xffc89a3c);
		if (img != null)
			Graph.DrawImage(img, cx, top + 10, 0, 0, 0, 1, 0, 0, null);
		else if (title != null)
			DrawTitleBandString(cx, top + 45, 0, title);
	}

	public static void DrawBluePopupVirt(int x, int y, int h, int ax, int ay) {
		DrawPlainBox(x, y, 620, h, ax, ay, 0xff1d3f73, 0xff4f86c6);
	}

	public static void DrawRoundTextRectHorz(int x, int y, int w, int ax, int ay) {
		DrawPlainBox(x, y, w, 56, ax, ay, 0xff101820, 0xff3a5068);
	}

	public static void DrawRoundTextRectMIddleHorz(int x, int y, int w, int ax, int ay) {
		DrawPlainBox(x, y, w, 90, ax, ay, 0xff101820, 0xff3a5068);
	}

	public static void DrawMoneyRectHorz(int x, int y, int w, int ax, int ay) {
		DrawPlainBox(x, y, w, 60, ax, ay, 0xff202020, 0xffd8a830);
	}

	public static void DrawShellRect(int x, int y, int w, int h, int ax, int ay) {
		DrawPlainFrame(x, y, w, h, ax, ay, 0xffffe040);
	}

	//-----------------------------------------------------------------------------------------
	// top bar: gold and chips of the hero, each with a "+" that opens the shop
	//-----------------------------------------------------------------------------------------
	public static void DrawButtonPlus(int x, int y) {
		if (CharacterManager.defaultHeroData == null) return;
		// Gold is centred at x+140 and 260 wide, chips at x+500 and 420 wide. SetTouchMenuPay uses
		// 140 and 500 as absolute positions, so the buttons line up only when x is 0.
		DrawPayBox(x + 140, y + 45, 260, 0, CharacterManager.defaultHeroData.GetGoldCnt());
		DrawPayBox(x + 500, y + 45, 420, 1, CharacterManager.defaultHeroData.GetMoneyCount());
	}

	// one counter of the bar, w wide: frame, icon (kind 0 gold, 1 chips), amount, "+"
	static void DrawPayBox(int x, int y, int w, int kind, long value) {
		int fw = myImage.getWidth_Image(imgShopChipFrame, 0);
		// The frame is stretched horizontally to w by a w*100/fw percent scale and kept at 100%
		// vertically.
		Graph.DrawImageScale(imgShopChipFrame, x, y, 0, 0, 0, w * 100 / fw, 100, 1, 1, 0, 0, null);
		// l is the left edge of the counter: the icon sits 30 px in, the amount starts
		// left-anchored at 58, and the "+" sits 28 px before the right edge.
		int l = x - w / 2;
		Graph.DrawImage(imgIconShopSm, l + 30, y, 0, kind, 0, 1, 1, 0, null);
		// Gold uses the aura digits and chips the middle chip digits, both with frame 14 as the
		// separator.
		DrawNumberDotSplit(value, l + 58, y, 0, 1, 0xffffff, -3, kind == 0 ? imgNumber_Aura : imgNumber_chip_middle, 14, 80, 80, null);
		Graph.DrawImage(imgIconPlusShop, l + w - 28, y, 0, 0, 0, 1, 1, 0, null);
	}

	// pay buttons over the two counters of DrawButtonPlus; param_2 is the shop tab
	public static void SetTouchMenuPay(int y) {
		// Appends two buttons after the ones already registered, matching the counters of
		// DrawButtonPlus at x 0; the last argument is 0 for the gold tab and 1 for the chips tab.
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(MENU_PAY_KEY, 140, y + 45, 260, 80, 1, 1, 0, 0);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(MENU_PAY_KEY, 500, y + 45, 420, 80, 1, 1, 0, 1);
	}

	// a pending pay key opens the shop on its tab (0 gold, 1 chips) and claims the input
	public static boolean CheckTouchMenuPay() {
		if (keyInput != MENU_PAY_KEY) return false;
		// The tab is read from paramStore before the key is reset.
		int tab = TouchScreen.paramStore;
		KeyPressReset();
		// Screen 6 is pushed with the tab as its param.
		changeNextScreenDirect(6, 1, 0, tab);
		return true;
	}

	//-----------------------------------------------------------------------------------------
	// rewards
	//-----------------------------------------------------------------------------------------
	public static void DrawCompensationIcon(int x, int y, int kind, int param, long value) {
		// param is ignored; the amount is centred 40 px below the icon with a gap of -2.
		DrawCompIcon(x, y, kind, value, 0, 40, 1, 1, -2, imgNumber_chip_middle, null, 100);
	}

	public static void DrawCompensationIcon(int x, int y, int kind, int param, int value, int ndx, int ndy, int nax, int nay, int gap, myImage numImg) {
		DrawCompIcon(x, y, kind, value, ndx, ndy, nax, nay, gap, numImg, null, 100);
	}

	public static void DrawCompensationIcon(int x, int y, int kind, int param, int value, int ndx, int ndy, int nax, int nay, int gap, myImage numImg, PixelOp op) {
		DrawCompIcon(x, y, kind, value, ndx, ndy, nax, nay, gap, numImg, op, 100);
	}

	public static void DrawCompensationMiddleIcon(int x, int y, int kind, int param, int value, int ndx, int ndy, int nax, int nay, int gap, myImage numImg) {
		DrawCompIcon(x, y, kind, value, ndx, ndy, nax, nay, gap, numImg, null, 80);
	}

	public static void DrawCompensationMiddleIcon(int x, int y, int kind, int param, int value, int ndx, int ndy, int nax, int nay, int gap, myImage numImg, PixelOp op) {
		DrawCompIcon(x, y, kind, value, ndx, ndy, nax, nay, gap, numImg, op, 80);
	}

	// icon of kind (0 gold, 1 chips) at sc percent, its amount at (x+ndx, y+ndy)
	static void DrawCompIcon(int x, int y, int kind, long value, int ndx, int ndy, int nax, int nay, int gap, myImage numImg, PixelOp op, int sc) {
		// Only kind 1 shows chips; any other kind shows the gold frame.
		Graph.DrawImageScale(imgIconShopMiddle, x, y, 0, kind == 1 ? 1 : 0, 0, sc, sc, 1, 1, 0, 0, op);
		// Amounts are drawn without separators, so no ',' frame is needed, and a negative amount
		// takes frame 12 for its '-'.
		DrawGlyphString(numImg, NumText(value, false), -1, -1, -1, x + ndx, y + ndy, nax, nay, gap, 100, 100, op);
	}

	// framed reward with a caption above the icon
	public static void DrawCompensationRect(int x, int y, int kind, int param, int value, boolean b, String caption) {
		DrawPlainBox(x, y, 190, 170, 1, 1, 0xff102030, 0xffc89a3c);
		// The caption is centred 58 px above the box centre in font 3.
		DrawOutlineString(x, y - 58, 1, 1, color_titleBand_txt, 0xff000000, caption, 1, 3);
		DrawCompIcon(x, y, kind, value, 0, 50, 1, 1, -2, imgNumber_chip_middle, null, 100);
	}

	public static void DrawItemCheckNum(int x, int y, int count) {
		DrawPlainBox(x, y, 44, 44, 1, 1, 0xffd02020, 0xffffffff);
		DrawGlyphString(imgNumber_itemCheck, NumText(count, false), -1, -1, -1, x, y, 1, 1, -2, 100, 100, null);
	}

	// row of total stars, the first filled ones with frame 0, the rest with frame 1
	public static void DrawIconStars2(int x, int y, int ax, int ay, int scale, int p6, int total, int filled, int p9, int p10, myImage img) {
		// Stars are spaced by the scaled width plus 4 px. Example: 3 stars spaced 50 px with ax 1
		// move x back by 50, so the middle star lands on the given x.
		int w = myImage.getWidth_Image(img, 0) * scale / 100 + 4;
		x += w / 2 - ((w * total * ax) >> 1);
		for (int i = 0; i < total; i++)
			Graph.DrawImageScale(img, x + i * w, y, i < filled ? 0 : 1, 0, 0, scale, scale, 1, ay, 0, 0, null);
	}

	//-----------------------------------------------------------------------------------------
	// numbers: frames 0-9 digits; separator, dot and unit frames are given by the caller
	//-----------------------------------------------------------------------------------------
	public static void DrawNumberDotSplit(long v, int x, int y, int ax, int ay, int unused, int gap, myImage img, int dotFrame) {
		DrawNumberDotSplit(v, x, y, ax, ay, unused, gap, img, dotFrame, 100, 100, null);
	}

	// "1,234,567" with frame dotFrame as the separator
	public static void DrawNumberDotSplit(long v, int x, int y, int ax, int ay, int unused, int gap, myImage img, int dotFrame, int sx, int sy, PixelOp op) {
		DrawGlyphString(img, NumText(v, true), dotFrame, -1, -1, x, y, ax, ay, gap, sx, sy, op);
	}

	// "1,234,567" with separator frame sepFrame, followed by the unit frame
	public static void DrawNumberSplitUnit(int x, int y, long v, int ax, int ay, int gap, myImage img, int sepFrame, int unitFrame, PixelOp op) {
		// The appended '#' is drawn with unitFrame right after the digits.
		DrawGlyphString(img, NumText(v, true) + "#", sepFrame, -1, unitFrame, x, y, ax, ay, gap, 100, 100, op);
	}

	public static void DrawMoneyAndUnit(long v, int x, int y, int ax, int ay, int unused, int gap, myImage img, int sepFrame, int unitFrame, int sx, int sy, PixelOp op) {
		DrawGlyphString(img, NumText(v, true) + "#", sepFrame, -1, unitFrame, x, y, ax, ay, gap, sx, sy, op);
	}

	public static void DrawMoneyAndUnit(long v, int x, int y, int ax, int ay, int unused, int gap, myImage img, int sepFrame, int unitFrame, int sx, int sy, PixelOp op, boolean b) {
		DrawMoneyAndUnit(v, x, y, ax, ay, unused, gap, img, sepFrame, unitFrame, sx, sy, op);
	}

	// price with two decimals ("4.99"), dotFrame is the decimal point
	public static void DrawCashMoney(float price, int x, int y, int ax, int ay, int gap, int unused, int dotFrame, myImage img) {
		// Rounded to cents: 4.99 gives 499 and "4.99", 5.05 gives "5.05", and 3 gives 300, whose
		// cents 0 are printed as "3.00".
		long c = Math.round(price * 100.0);
		DrawGlyphString(img, (c / 100) + (c % 100 < 10 ? ".0" : ".") + (c % 100), -1, dotFrame, -1, x, y, ax, ay, gap, 100, 100, null);
	}

	// digits of v, with ',' every three digits when bSep
	static String NumText(long v, boolean bSep) {
		// Digits are grouped from the absolute value, so the sign never counts as a digit.
		String s = Long.toString(v < 0 ? -v : v);
		if (bSep) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < s.length(); i++) {
				// A comma goes before each digit whose count of remaining digits is a multiple of
				// 3: "1234567" gets commas before the 2 and the 5, giving "1,234,567".
				if (i > 0 && (s.length() - i) % 3 == 0) sb.append(',');
				sb.append(s.charAt(i));
			}
			s = sb.toString();
		}
		// The sign is put back after grouping, so -1234 gives "-1,234".
		return v < 0 ? "-" + s : s;
	}

	// Draws s with the frames of img as one block anchored by (ax, ay): digits 0-9, ',' sepF,
	// '.' dotF, '#' unitF, '-' frame 12.
	static void DrawGlyphString(myImage img, String s, int sepF, int dotF, int unitF, int x, int y, int ax, int ay, int gap, int sx, int sy, PixelOp op) {
		// The width starts at -gap, so n glyphs add only n-1 gaps: two glyphs 20 wide with gap -2
		// make 38.
		int w = -gap;
		for (int i = 0; i < s.length(); i++)
			w += myImage.getWidth_Image(img, GlyphFrame(s.charAt(i), sepF, dotF, unitF)) * sx / 100 + gap;
		// The anchor is applied to the whole block once, and each glyph is then drawn
		// left-anchored while the vertical anchor ay is kept.
		x -= (w * ax) >> 1;
		for (int i = 0; i < s.length(); i++) {
			int f = GlyphFrame(s.charAt(i), sepF, dotF, unitF);
			Graph.DrawImageScale(img, x, y, f, 0, 0, sx, sy, 0, ay, 0, 0, op);
			x += myImage.getWidth_Image(img, f) * sx / 100 + gap;
		}
	}

	static int GlyphFrame(char c, int sepF, int dotF, int unitF) {
		if (c >= '0' && c <= '9') return c - '0';
		if (c == ',') return sepF;
		if (c == '.') return dotF;
		if (c == '#') return unitF;
		// Any other character, including '-', uses frame 12.
		return 12;
	}

	//-----------------------------------------------------------------------------------------
	// backdrop: kind 1 game (param = enemy), 2 main menu, 3 prepare/event/solo screens
	//-----------------------------------------------------------------------------------------
	public static void MakeBackImage(int kind, int param, int unused) {
		// Nothing is drawn while there is no back buffer.
		if (Graph.backBuffer == null) return;
		// SetTarget and RestoreTarget must stay paired, so that later drawing goes back to the
		// screen and not into the back buffer.
		Graph.SetTarget(Graph.backBuffer);
		Graph.SetColor(kind == 1 ? 0xff0b2a1c : (kind == 2 ? 0xff1a1030 : 0xff102038));
		Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);
		// a lighter lower third as a floor
		Graph.SetColor(kind == 1 ? 0xff14402a : (kind == 2 ? 0xff2a1a48 : 0xff1a3050));
		// A lighter band fills the lower third, starting at two thirds of the screen height.
		Graph.FillRect(0, Graph.lcd_h * 2 / 3, Graph.lcd_w, Graph.lcd_h / 3, 0, 0);
		Graph.RestoreTarget();
	}
}
