/*
 * Runs the slot-machine bonus round: a three-reel machine slides in, the player pulls a lever to
 * spin, each spin's payout is recorded and totalled, and after the last spin the total is paid out
 * and the machine slides away. UpdateGame is called once per frame: it moves the lever, ticks each
 * reel's effect, then calls PlayControl, which advances step through READY, INPUT, RUN, RESULT and
 * OUT. PaintGame draws the current state. SetStepState is the only place step changes; it restarts
 * tick, does entry work when run_s is SLOT_MAC_STEP_INPUT and rebuilds touch areas. Init must run
 * before a round, and LoadResource before drawing.
 */
package com.caltara.game.slotbattle.game.puzzle;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.data.M_Compensation;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.PixelOp;
import com.caltara.game.slotbattle.lib.myImage;

public class BonusGame
{
public final static int SLOT_ICON_BOX= 0;
public final static int SLOT_ICON_GOLD= 1;
public final static int SLOT_ICON_MAXNUM= 2;

public myImage img_machine;
public myImage img_leber;
public myImage img_leberArrow;
public myImage img_icon;

/**
 * Screen offsets of the three reels as x,y pairs. Reel i uses entry 2i for x and 2i+1 for y; they
 * are added to board_x/board_y when drawing, and to lcd_cw/lcd_h in GetSlotPosX/Y.
 */
static final short slotDistOffset[] = { -205, 65,-30, 65,145, 65} ;
/**
 * Icon strip of each reel, one row per reel with SLOT_MACHINE_ARRAY_NUM icon ids. A reel stopped
 * at position p shows row[p]; while spinning, higher indices enter from the top as slotLength
 * grows.
 */
static byte slot_array_normal[][] = 
{
	{ 1,1,0,1,1,0,1,1,0,1,1,0,1,1,0,1,1,0,1,1},
	{ 1,1,0,1,1,0,1,1,1,1,1,0,1,1,0,1,1,0,1,1},
	{ 1,1,1,1,1,0,1,1,0,1,1,0,1,1,1,1,1,0,1,1},
};

/**
 * One reel: its scroll distance and spin timer, plus a short timed visual effect (state) that only
 * changes how its icon is drawn.
 */
public class Slots
{
	public byte slot;
	/**
	 * Distance scrolled, in units where one icon is SLOT_MACHINE_ONE_HEIGHT (220) and a full strip
	 * is 4400; the position is slotLength mod 4400 / 220.
	 */
	public long slotLength;
	/**
	 * Ticks of spinning left. Any value below -50 marks the reel as stopped (it is set to -100);
	 * ControlSlotMachineRun, DrawSlot and the spin-up in PlayControl all test this.
	 */
	public int slotRunTime;
	public int slotParam;
	/**
	 * Extra vertical draw offset: negative during the wind-back before a spin, 30 on stopping,
	 * then halved each frame to give a bounce.
	 */
	public int offset;

	public byte state;
	/**
	 * Frames left in the current effect; 0 means the effect never ends on its own.
	 */
	public int state_tick;

	public void Init()
	{
		ChangeState( BonusGame.SLOT_STATE_NORMAL );
		offset = 0;
	}

	/**
	 * Sets an effect with its default duration in frames; NORMAL and unknown states get 0, so they
	 * persist until changed.
	 */
	public void ChangeState( int s )
	{
		state = (byte)s;
		switch( state )
		{
			case BonusGame.SLOT_STATE_NORMAL:
				state_tick = 0;
				break;
			case BonusGame.SLOT_STATE_BOMB:
				state_tick = 20;
				break;
			case BonusGame.SLOT_STATE_EXPAND:
				state_tick = 10;
				break;
			case BonusGame.SLOT_STATE_ROTATE:
				state_tick = 30;
				break;
			case BonusGame.SLOT_STATE_SHINE:
				state_tick = 20;
				break;
			case BonusGame.SLOT_STATE_SHRINK:
				state_tick = 10;
				break;
			default:
				state_tick = 0;
				break;
		}
	}

	/**
	 * Sets an effect with a caller-chosen duration; a tick of 0 or less leaves the state in place,
	 * since Update only counts down positive values.
	 */
	public void ChangeState( int s, int tick )
	{
		state = (byte)s;
		state_tick = tick;
	}

	/**
	 * Called once per frame from UpdateGame; when a positive countdown reaches zero the reel
	 * returns to NORMAL.
	 */
	public void Update()
	{
		if( state_tick > 0 )
		{
			state_tick--;
			if( state_tick <= 0 )
			{
				ChangeState( BonusGame.SLOT_STATE_NORMAL );
			}
		}
	}

	/**
	 * Draws icon frame s at (x,y) with the current effect, each effect driven by state_tick as it
	 * counts down.
	 */
	public void Draw( int s, int x, int y, myImage img )
	{
		switch( state )
		{
			case BonusGame.SLOT_STATE_NORMAL:
				Graph.DrawImage( img, x, y, 0, s, 0,1,1,0, null );
				break;
			case BonusGame.SLOT_STATE_BOMB:
				Graph.DrawImage( img, x, y, 0, s, 0,1,1,0, null );
				if( state_tick < 20 )
				{
					// The overlaid copy grows as the countdown runs: at state_tick 10 the scale is
					// 100+10*4 = 140.
					int scale = 100 + ( 20-state_tick)*4;
					PixelOp.set( Applet.gPixelOp, 1, state_tick*(0xff/16), 0xFF000000 );
					Graph.DrawImageScale( img, x, y, 0, s, 0, scale,scale,1,1,0, 0, Applet.gPixelOp );
				}
				break;
			case BonusGame.SLOT_STATE_EXPAND:
				{
					// Scale peaks midway. Counting down from 10, ticks 9..5 give 104..120 and
					// ticks 4..1 give 116..104; ticks of 10 or more draw at 100.
					int scale = 100 + state_tick*4;
					if( state_tick < 5 ) { }
					else if( state_tick < 10 ) { scale = 100 + (10-state_tick)*4; }
					else { scale = 100; }
					Graph.DrawImageScale( img, x, y, 0, s, 0, scale,scale,1,1,0, 0, null );
				}
				break;
			case BonusGame.SLOT_STATE_ROTATE:
				// swings back and forth between -18 and +18 degrees
				Graph.DrawImageRotate( img, x, y, 0, s, 0,1,1, (cons.ABS(6-(state_tick%12))-3)*6%360, 0, 0, null);
				break;
			case BonusGame.SLOT_STATE_SHINE:
				// Value rises from 0 at tick 20 to 250 at tick 10, then falls by 25 per frame down
				// to 25 at tick 1.
				if( state_tick < 10 ) { PixelOp.set( Applet.gPixelOp, 4, state_tick*25, 0xFFFFFFFF ); }
				else { PixelOp.set( Applet.gPixelOp, 4, (20-state_tick)*25, 0xFFFFFFFF ); }
				Graph.DrawImage( img, x, y, 0, s, 0, 1,1,0, Applet.gPixelOp );
				break;
			case BonusGame.SLOT_STATE_SHRINK:
				{
					// Mirror of EXPAND: the scale dips to 80 at state_tick 5 and is back near 100
					// at either end.
					int scale = 100 - state_tick*4;
					if( state_tick < 5 ) { scale = 100 - state_tick*4; }
					else if( state_tick < 10 ) { scale = 100 - (10-state_tick)*4; }
					else { scale = 100; }
					Graph.DrawImageScale( img, x, y, 0, s, 0, scale,scale,1,1,0, 0, null );
				}
				break;
		}
	}
};



/**
 * The three reels, created in the constructor so they exist before Init.
 */
public Slots slots[] = new Slots[SLOT_MACHINE_HOLL_MAX];

public static final int SLOT_STATE_NORMAL= 0;
public static final int SLOT_STATE_SHINE= 1;
public static final int SLOT_STATE_EXPAND= 2;
public static final int SLOT_STATE_SHRINK= 3;
public static final int SLOT_STATE_BOMB= 4;
public static final int SLOT_STATE_ROTATE= 5;

/**
 * These values are used both for step, the round phase, and runState, its sub-phase; runState
 * INPUT marks a just-entered step and RUN a step that is closing.
 */
public static final int SLOT_MAC_STEP_READY= 0;
public static final int SLOT_MAC_STEP_INPUT= 1;
public static final int SLOT_MAC_STEP_RUN= 2;
public static final int SLOT_MAC_STEP_RESULT= 3;
public static final int SLOT_MAC_STEP_OUT= 4;


public static final int SLOT_MACHINE_ONE_WIDTH= 175;
public static final int SLOT_MACHINE_ONE_HEIGHT= 220;

public static final int SLOT_MACHINE_LINE_MAX= 1;
public static final int SLOT_MACHINE_HOLL_MAX= 3;

public final static int SLOT_MACHINE_ARRAY_NUM = 20;

// stored obfuscated with Applet.testValue; use the getters and setters
private byte bonusCnt;
private long bonusMoney;
private int bonusMulty;

public byte step;
public byte stepStore;
/**
 * In RESULT, 0 while the result shows for its first 10 ticks, then 1 once input may continue.
 */
public int stepLevel;
public byte runState;
/**
 * Spin-up counter: 1 when a spin starts, incremented each frame through the wind-back, then -1
 * once past 21, after which reel offsets are halved.
 */
public int runStartTick;
public int runCount;
/**
 * Frames since the last SetStepState; also reset when RESULT moves to stepLevel 1.
 */
public int tick;

/**
 * Lever pull, from 0 at rest to LEBER_MOVE_LENGTH when fully pulled; DrawBoardBottom moves the
 * lever image down by this amount.
 */
public int leberMove;
/**
 * 0 while the lever follows the drag or eases back; any other value while it drops to the end by
 * itself.
 */
public int leberState;
/**
 * True from a lever key press until the drag ends or passes halfway.
 */
public boolean leberClick;

public int chipAniCnt;

/**
 * Board centre x; moved in by 80 per frame during READY and out during OUT.
 */
public int board_x;

public final static int GAIN_ARRAY_MAXNUM = 20;
/**
 * Payout of each spin in order; bonus money is always recomputed as their sum.
 */
public int[] gains = new int[GAIN_ARRAY_MAXNUM];
public int gainCount;

public static final int SLOT_RESULT_NONE = 0;
public static final int SLOT_RESULT_GOLD_1 = 1;
public static final int SLOT_RESULT_GOLD_2 = 2;
public static final int SLOT_RESULT_GOLD_3 = 3;
public static final int SLOT_RESULT_BOX_3 = 4;
public static final int SLOT_RESULT_MAXNUM = 5;

/**
 * Base payout for each SLOT_RESULT_* index, multiplied by the bonus multiplier; e.g. GOLD_2 with
 * multiplier 3 pays 40*3 = 120.
 */
public static int[] compensation = { 10, 20, 40, 100, 500 };
/**
 * Last spin's SLOT_RESULT_*, used to pick the highlighted pay-table entry and the length of the
 * light trail.
 */
public int gameResult;

public static final int LEBER_MOVE_LENGTH= 230;
public static final int GAME_EFF_LUCK_SUCCESS = 1;

public BonusGame()
{
	for( int i=0;i<SLOT_MACHINE_HOLL_MAX;i++ )
	{
		slots[i] = new Slots();
	}
}

public void SetBonusCnt( byte c )
{
	bonusCnt = ClbUtil.PackValueCipher( Applet.testValue, c );
}

public int GetBonusCnt()
{
	return ClbUtil.GetUnpackValueCipher( Applet.testValue, bonusCnt );
}

/**
 * Unpacks, adds and repacks; the sum is cut to a byte, and Init keeps the count within 2..20.
 */
public void AddBonusCnt(int a)
{
	byte c = (byte)this.GetBonusCnt();
	c += (byte)a;
	this.SetBonusCnt(c);
}

public void SetBonusMoney( long c )
{
	bonusMoney = ClbUtil.PackValueCipher( Applet.testValue, (long)c );
}

public long GetBonusMoney()
{
	return ClbUtil.GetUnpackValueCipher( Applet.testValue, bonusMoney );
}

public void AddBonusMoney(long a)
{
	long c = this.GetBonusMoney();
	c += a;
	this.SetBonusMoney(c);
}

public void SetBonusMulty( int c )
{
	bonusMulty = ClbUtil.PackValueCipher( Applet.testValue, c );
}

public int GetBonusMulty()
{
	return ClbUtil.GetUnpackValueCipher( Applet.testValue, bonusMulty );
}

public void AddBonusMulty(int a)
{
	int c = this.GetBonusMulty();
	c += a;
	this.SetBonusMulty(c);
}

/**
 * 0 pays the total to the local chip count on exit; any other value pays it to the opponent's
 * coins.
 */
private byte player;
public void SetPlayer( byte c )
{
	player = ClbUtil.PackValueCipher( Applet.testValue, c );
}

public int GetPlayer()
{
	return ClbUtil.GetUnpackValueCipher( Applet.testValue, player );
}

/**
 * m is clamped to 1..1000000, c (spins) to 2..20, and player to 0 or 1. The 20 limit on spins also
 * bounds gains.
 */
public boolean Init( int m, int c, int player )
{
	if( m < 1 ) m = 1;
	else if( m > 1000000 ) m = 1000000;

	if( c < 2 ) c = 2;
	else if( c > 20 ) c = 20;

	this.SetBonusMulty( m );
	this.SetBonusCnt( (byte)c );
	this.SetBonusMoney( 0 );
	this.SetPlayer( (byte)( player == 0 ? 0 : 1 ) );

	tick = 0;
	runCount = 0;
	chipAniCnt = 0;
	gainCount = 0;
	// Gains from a previous round are cleared so the sum in SetStepState starts from zero.
	ClbUtil.memset( gains, 0, 0, GAIN_ARRAY_MAXNUM );

	leberClick = false;
	leberMove = 0;
	leberState = 0;

	// READY with run_s INPUT places the board one screen width right of centre, so PlayControl can
	// slide it in.
	this.SetStepState( SLOT_MAC_STEP_READY, 1, 0 );
	// Each reel starts stopped at a random icon position.
	this.SlotInitNormal();

	return true;
}
								
/**
 * Loads the four images; the img_machine check skips reloading while they are still held.
 */
public boolean LoadResource( int mode )
{
	if( img_machine == null )
	{
		img_machine = ClbLoader.CreateImage(Rid.i_slot_body,0,0);
		img_leber = ClbLoader.CreateImage(Rid.i_slot_leber,0,0);
		img_leberArrow = ClbLoader.CreateImage(Rid.i_slot_leber_arrow,0,0);
		img_icon = ClbLoader.CreateImage(Rid.i_slot_icon_box,0xFF,0);
	}
	return true;
}

/**
 * Releases the images and nulls them, so a later LoadResource loads them again.
 */
public boolean FreeResource( int mode )
{
	cons.SAFE_DELETE_IMAGE(img_machine);
	img_machine = null;
	cons.SAFE_DELETE_IMAGE(img_leber);
	img_leber = null;
	cons.SAFE_DELETE_IMAGE(img_leberArrow);
	img_leberArrow = null;
	cons.SAFE_DELETE_IMAGE(img_icon);
	img_icon = null;


	return true;
}

/**
 * Clears touch input and rebuilds it for the current step; every position is raised by the banner
 * ad height.
 */
public void TouchSetting( int x, int y )
{
	TouchScreen.initTouch();
	
	int height = Applet.netManager.adControl.GetHeightBannerAd();
	

	switch( this.step )
	{
	case SLOT_MAC_STEP_INPUT:
		// lever drag area
		TouchScreen.mTouchArea[1].SetTouchDragArea( 1, Graph.lcd_cw + 275, Graph.lcd_ch + 190 - height, 100, 280, 1, 0, 0, 0 );
		// Drag range on y is 0..LEBER_MOVE_LENGTH, the same range as leberMove, which UpdateGame
		// copies from curDrag.y.
		TouchScreen.mTouchArea[1].minmax_height.x = 0;
		TouchScreen.mTouchArea[1].minmax_height.y = LEBER_MOVE_LENGTH;
		// Area index 1 is used, so the count is 2.
		TouchScreen.touchArea_count = 2;


		// Button 16 is the key InputKey checks to start a lever drag.
		TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, Graph.lcd_cw + 280,Graph.lcd_ch + 240 - height, 120, 120, 1,1,0,0 );

		break;
	// No touch input while the reels spin.
	case SLOT_MAC_STEP_RUN:
		break;
	case SLOT_MAC_STEP_RESULT:
		// whole screen continues
		TouchScreen.mButton[TouchScreen.button_count++].SetButton( 17, 0, 0, Graph.lcd_w,Graph.lcd_h-height, 0,0,0,0 );
		break;
	}

	return;
}

public boolean TouchClick( int x, int y )
{
	return false;
}

/**
 * Handles key input per step. It returns true only when a lever drag starts, leaving that key
 * press in place; otherwise it clears the key press.
 */
public boolean InputKey( int value )
{
	if( Applet.keyInput == 0 )
	{
		return false;
	}


if(this.step == SLOT_MAC_STEP_INPUT){
		// Ignored while the lever is still out, so a new pull starts only from rest.
		if( Applet.KeyPressCheck( 16 ) 
			&& this.leberMove <= 0 )
		{
			Sound.SetEf( Rid.snd_btn_move,3 );
			this.leberClick = true;
			return true;
		}
	}
	else if( this.step == SLOT_MAC_STEP_RESULT && stepLevel > 0 && runState != SLOT_MAC_STEP_RUN )
	{
		
		// After the result has shown for 10 ticks (stepLevel 1), any key moves RESULT to its
		// closing phase; the runState RUN check stops repeats.
		this.SetStepState( SLOT_MAC_STEP_RESULT, SLOT_MAC_STEP_RUN, 0 );
		 Sound.SetEf( Rid.snd_btn_move,3 );
	}
	
	Applet.KeyPressReset();
	return false;
}

/**
 * Per-frame update; returns PlayControl's value, which is 1 only once the board has left the
 * screen after the round.
 */
public int UpdateGame()
{
	this.tick++;

	if( chipAniCnt > 0 ) chipAniCnt--;
	// Ends the just-entered marker after 5 frames; DrawBoardBottom slides the result label in only
	// while runState is INPUT.
	if( runState == SLOT_MAC_STEP_INPUT && this.tick > 5 )
	{
		this.runState = SLOT_MAC_STEP_READY;
	}

	switch( leberState )
	{
	case 0:
		if( leberClick )
		{
				if( TouchScreen.bTouch==false )
				{
					// Released before halfway: from the next frame the lever eases back.
					leberClick = false;
					leberState = 0;
				}
				else
				{
					leberMove = TouchScreen.mTouchArea[1].curDrag.y;
					// pulled past half way: the lever drops by itself
					if( leberMove > 115 )
					{
						leberState = 1;
						leberClick = false;
					}
				}
		}
		else if( leberMove != 0 )
		{
			// Eases back by a third each frame (e.g. 90, 60, 40, 26, 17, 11, 7, 4, 2, 1, 0) and
			// keeps the drag area's values equal to leberMove.
			leberMove = leberMove*2/3;
			TouchScreen.mTouchArea[1].touchDragMove.y = TouchScreen.mTouchArea[1].curDrag.y = leberMove;
		}
		break;
	default:
		if( leberMove <= LEBER_MOVE_LENGTH )
		{
			// Drops 50 per frame, e.g. 120, 170, 220, then 270 clamped to 230.
			leberMove += 50;
			if( leberMove >= LEBER_MOVE_LENGTH )
			{
				leberMove = LEBER_MOVE_LENGTH;
				leberClick = false;
				leberState = 0;
				
				Sound.SetEf( Rid.snd_slot_slow );
				// Reaching the end uses one spin and starts RUN with its spin-up.
				this.AddBonusCnt(-1);
				this.runCount ++;
				SetStepState( SLOT_MAC_STEP_RUN, SLOT_MAC_STEP_INPUT, 0 );
			}
		}
		break;
	}

	for( int i=0;i<SLOT_MACHINE_HOLL_MAX;i++ )
	{
		slots[i].Update();
	}

	return PlayControl();
}

public void PaintGame()
{
	int height = Applet.netManager.adControl.GetHeightBannerAd();
	// The board's y sits above the banner ad.
	DrawSlotBoard(board_x, Graph.lcd_ch + 300 -height);
}

/**
 * Changes phase: s becomes step, run_s becomes runState and tick restarts. The per-phase work runs
 * only when run_s is SLOT_MAC_STEP_INPUT.
 */
public void SetStepState(int s, int run_s, int result)
{
	step = (byte)s;
	runState = (byte)run_s;
	tick = 0;

	switch(s)
	{
	case SLOT_MAC_STEP_READY:
		if( run_s == SLOT_MAC_STEP_INPUT )
		{
			board_x = Graph.lcd_w + Graph.lcd_cw;
		}
		break;
	case SLOT_MAC_STEP_INPUT:
		if( run_s == SLOT_MAC_STEP_INPUT )
		{
			runStartTick = 0;
		}

		break;
	case SLOT_MAC_STEP_RUN:
		if( run_s == SLOT_MAC_STEP_INPUT )
		{
			runStartTick = 1;
		}

		break;
	case SLOT_MAC_STEP_RESULT:
		if( run_s == SLOT_MAC_STEP_INPUT )
		{
			stepLevel = 0;
			runStartTick = 1;
			
			// Clamps result to a valid compensation index.
			if( result < SLOT_RESULT_NONE ) result = SLOT_RESULT_NONE;
			else if( result >= SLOT_RESULT_MAXNUM ) result = SLOT_RESULT_MAXNUM-1;
			gameResult = result;
			
			gains[gainCount++] = compensation[result]*this.GetBonusMulty();
			// The total is rebuilt from all gains rather than added to.
			long sum = 0;
			for( int i=0;i<gainCount;i++ )
			{
				sum+=gains[i];
			}
			this.SetBonusMoney(sum);
			
			
			if( result ==SLOT_RESULT_NONE )
			{
				Sound.SetEf( Rid.snd_slot_good);
			}
			else if( result >= SLOT_RESULT_GOLD_3 )
			{
				Sound.SetEf( Rid.snd_congratutation);
			}
			else
			{
				Sound.SetEf( Rid.snd_mission_start);
			}
		}
		break;
	case  SLOT_MAC_STEP_OUT:
		if( run_s == SLOT_MAC_STEP_INPUT )
		{
			// Pays the round's total once, on entering OUT.
			long money = this.GetBonusMoney();
			if( this.GetPlayer()==0)
			{
				
				GameMain.ApplyAddChipCountDirect( money, money);			
			}
			else
			{
				GameMain.AddCoinEnemy(money, true, 0);
			}
		}
		break;
	}

	// Keeps the touch areas matched to the new step.
	this.TouchSetting(0,0);
}

/**
 * Places every reel stopped (slotRunTime -100) at a random strip index, with slotLength on that
 * icon's boundary.
 */
public void SlotInitNormal()
{
	for( int i=0;i<SLOT_MACHINE_HOLL_MAX;i++ )
	{
		slots[i].Init();
		slots[i].slotRunTime = -100;

		int index = ClbUtil.Rand( BonusGame.SLOT_MACHINE_ARRAY_NUM );
		slots[i].slotLength = index*BonusGame.SLOT_MACHINE_ONE_HEIGHT;
		slots[i].slot = BonusGame.slot_array_normal[i][index];
	}
}

/**
 * Advances the current step once per frame; returns 1 only from OUT, after the board has slid off.
 */
public int PlayControl()
{
	switch( step )
	{
	case SLOT_MAC_STEP_READY:
		// Slides the board in by 80 per frame; with lcd_w 720 it covers 720 in 9 frames, and the
		// next frame enters INPUT.
		if( board_x > Graph.lcd_cw )
		{
			board_x -= 80;
			if( board_x <= Graph.lcd_cw )
			{
				board_x = Graph.lcd_cw;
			}
		}
		else
		{
			this.SetStepState( SLOT_MAC_STEP_INPUT, SLOT_MAC_STEP_INPUT, 0 );
		}
		break;
	case SLOT_MAC_STEP_INPUT:
		break;
	case SLOT_MAC_STEP_RUN:
		// After spin-up, halves each reel's offset every frame, so a stop's 30 becomes 15, 7, 3,
		// 1, 0.
		if( this.runStartTick < 0 )
		{
			for( int i=0;i<SLOT_MACHINE_HOLL_MAX;i++ )
			{
				if( this.slots[i].offset != 0 )
				{
					this.slots[i].offset /= 2;
				}
			}
		}

		// Once all reels have stopped, the result is scored 5 frames later, letting the bounce
		// settle.
		if( runState == SLOT_MAC_STEP_RUN )
		{
			if( this.tick > 5 )
			{

				CheckSlotMachineScore();
			}
		}
		else if( this.runStartTick > 0 )
		{
			// each reel winds back a little, staggered by 3 ticks, then starts spinning
			this.runStartTick++;
			for( int i=0;i<SLOT_MACHINE_HOLL_MAX;i++ )
			{
				if( slots[i].slotRunTime < -50 )
				{
					if( this.runStartTick > (i*3)  )
					{
						if( this.runStartTick > (i*3) && this.runStartTick < (i*3+12) )
						{
							if( this.runStartTick < i*3+4 )
							{
								// Reel i's wind-back moves it up 8 units a frame for 3 frames,
								// then 4 for 4 frames, then 1 for 4 frames; each reel reaches -24,
								// -44 and -51 at those steps.
								this.slots[i].offset = -(this.runStartTick-i*3)*8;
							}
							else if( this.runStartTick < i*3+8 )
							{
								this.slots[i].offset = -32-(this.runStartTick-(i*3+4))*4;
							}
							else
							{
								this.slots[i].offset = -48-(this.runStartTick-(i*3+8))*1;
							}
						}
						else if( this.runStartTick >= (i*3+12) )
						{
							// Reel 0 gets a run time from Rand_2(20,25) and starts the spin sound;
							// each later reel adds Rand_2(5,20) to the run time the previous reel
							// has left.
							if( i==0 )
							{
								this.slots[i].offset = 0;
								this.slots[i].slotRunTime = ClbUtil.Rand_2(20,25);
								Sound.SetEf( Rid.snd_slot_rotate,1 );
							}
							else
							{
								this.slots[i].offset = 0;
								this.slots[i].slotRunTime =this.slots[i-1].slotRunTime+ (short)ClbUtil.Rand_2(5,20);
							}
						}
					}
				}
			}
			// Reel 2 starts at tick 18; once the counter passes 21, spin-up ends.
			if( this.runStartTick > 21 )
			{
				this.runStartTick = -1;
			}
			ControlSlotMachineRun();
		}
		else
		{
			// Waits until all three reels report stopped.
			if( ControlSlotMachineRun() >= 3 )
			{
				this.SetStepState( step, SLOT_MAC_STEP_RUN, 0 );
			}
		}
		break;
	case  SLOT_MAC_STEP_RESULT:
		// The result shows for 10 ticks before input is taken.
		if( stepLevel == 0 )
		{
			if( this.tick > 10 )
			{
				stepLevel = 1;
				this.tick = 0;
			}
		}
		else
		{
			if( runState == SLOT_MAC_STEP_RUN )
			{
				if( this.tick > 5 )
				{
					// With no spins left the round pays out and leaves; otherwise it returns to
					// lever input for the next pull.
					if( this.GetBonusCnt() <= 0 )
					{
						this.SetStepState( SLOT_MAC_STEP_OUT, SLOT_MAC_STEP_INPUT, 0 );
						return 0;
					}
					else
					{
						this.SetStepState( SLOT_MAC_STEP_INPUT, SLOT_MAC_STEP_READY, 0 );
					}
				}
			}
		}
		break;
	case  SLOT_MAC_STEP_OUT:
		// Slides out by 80 per frame until the board is a screen width past centre.
		if( board_x < Graph.lcd_cw + Graph.lcd_w )
		{
			board_x += 80;
		}
		else
		{
			return 1;
		}
		break;
	}


	return 0;
}

/**
 * Advances each spinning reel by one frame and returns how many were already stopped when called,
 * so a reel that stops now is counted from the next call.
 */
private int ControlSlotMachineRun()
{
	int endCount = 0;
	for( int i=0;i<SLOT_MACHINE_HOLL_MAX;i++)
	{
		Slots ds = slots[i];
		if( ds.slotRunTime < -50 )
		{
			endCount++;
			continue;
		}
		ds.slotRunTime--;

		// Speed falls as the run time drops: 160 per frame, then 80, 60 and finally 20.
		if( ds.slotRunTime > 20 )
		{
			ds.slotLength += 160;
		}
		else if( ds.slotRunTime > 10 )
		{
			ds.slotLength += 80;
		}
		else if( ds.slotRunTime > 4 )
		{
			ds.slotLength += 60;
		}
		else
		{
			ds.slotLength += 20;
		}

		// round up to a multiple of 10
		if( ds.slotLength%10 != 0 )
		{
			ds.slotLength -= ds.slotLength%10;
			ds.slotLength += 10;
		}

		// stop once the reel is close to an icon boundary
		if( ds.slotRunTime <= 4 )
		{
			// Stops within 20 of an icon boundary. Lengths are multiples of 10 moving 20 a frame,
			// so the remainder mod 220 reaches 0 or 10 within 11 frames.
			if( ds.slotLength%SLOT_MACHINE_ONE_HEIGHT < 20 )
			{
				ds.slotRunTime = -100;
				// Start of the bounce, which PlayControl halves away.
				ds.offset = 30;

				// Strip index of the stopped icon, e.g. slotLength 4410: 4410 % 4400 = 10, and 10
				// / 220 = 0.
				int idx = (int)ds.slotLength%(SLOT_MACHINE_ARRAY_NUM*SLOT_MACHINE_ONE_HEIGHT)/SLOT_MACHINE_ONE_HEIGHT;
				ds.slot = BonusGame.slot_array_normal[i][idx];

				Sound.SetEf( Rid.snd_water_drip );
			}
		}
	}

	return endCount;

}

/**
 * Screen x of reel idx, relative to the display centre.
 */
public int GetSlotPosX(int idx)
{
	return Graph.lcd_cw+slotDistOffset[idx<<1];
}

/**
 * Screen y of reel idx, relative to the bottom of the screen.
 */
public int GetSlotPosY(int idx)
{
	return Graph.lcd_h+slotDistOffset[(idx<<1)+1];
}

/**
 * Scores the reels: three boxes, three golds, gold on reels 0 and 1, or gold on reel 0 alone; any
 * other combination is SLOT_RESULT_NONE, which still records compensation[0].
 */
private void CheckSlotMachineScore()
{
	int result = SLOT_RESULT_NONE;
	if( this.slots[0].slot == SLOT_ICON_BOX && this.slots[1].slot == SLOT_ICON_BOX && this.slots[2].slot == SLOT_ICON_BOX )
	{
		result = SLOT_RESULT_BOX_3;
	}
	else if( this.slots[0].slot == SLOT_ICON_GOLD && this.slots[1].slot == SLOT_ICON_GOLD && this.slots[2].slot == SLOT_ICON_GOLD )
	{
		result = SLOT_RESULT_GOLD_3;
	}
	else if( this.slots[0].slot == SLOT_ICON_GOLD && this.slots[1].slot == SLOT_ICON_GOLD )
	{
		result = SLOT_RESULT_GOLD_2;
	}
	else if( this.slots[0].slot == SLOT_ICON_GOLD )
	{
		result = SLOT_RESULT_GOLD_1;
	}

	SetStepState( SLOT_MAC_STEP_RESULT, SLOT_MAC_STEP_INPUT, result );
}

/**
 * Draws the whole machine at the board centre: body, pay table, reels, lever and lights, then the
 * money and spins-left boards.
 */
public void DrawSlotBoard(int board_x, int board_y)
{
	Graph.DrawImage( this.img_machine, board_x, board_y , 0, 0, 0, 1, 1, 0, null );

	for( int i=0;i<SLOT_RESULT_MAXNUM;i++ )
	{
		// Pay-table entries run right to left, 115 apart, starting with compensation[0] at +225.
		Applet.DrawCompensationMiddleIcon( board_x + 225 -115*i, board_y -140, 1, 0, BonusGame.compensation[i], 30, 5, 1, 1, -4, Applet.imgNumber_chip_middle );
	}

	DrawSlot(board_x, board_y);
	DrawBoardBottom(board_x, board_y);

	int barY = board_y + 290;
	GameMain.DrawScoreBoard(board_x - 160, barY, this.GetBonusMoney());
	GameMain.DrawCountBoard(board_x + 120, barY, this.GetBonusCnt());

}

public void DrawBoardBottom(int board_x, int board_y)
{
	int value = 0;
	int posY = 0;
	Graph.DrawImage( this.img_leber, board_x + 280,board_y -50 + this.leberMove, 0, 0, 0, 1, 1, 0, null );
	if( step ==  SLOT_MAC_STEP_RESULT )
	{
		int alpha = 0xff;
		Applet.gPixelOp.kind = 0;
		if( this.runState == SLOT_MAC_STEP_INPUT )
		{
			// The label slides in: over ticks 0..5 it moves from -50 to 0 while the overlay value
			// falls from 250 to 0.
			alpha = 5 - this.tick;
			posY = alpha*-10;
			PixelOp.set( Applet.gPixelOp, 4, alpha*50, 0xFFFFFFFF );
		}
		else if( this.runState == SLOT_MAC_STEP_RUN )
		{
			// Closing: the label rises 10 per frame over the 5 frames before PlayControl leaves
			// RESULT.
			posY = -tick*10;
			PixelOp.set( Applet.gPixelOp, 1, (5-this.tick)*50, 0xFF000000 );
		}

		// Highlights the pay-table entry for gameResult; the box for NONE is shifted 20 further
		// left.
		if( this.gameResult == SLOT_RESULT_NONE )
		{
			Applet.DrawShellRect( board_x+255-this.gameResult*120-20, board_y-168, 120, 120, 1, 1);
		}
		else
		{
			Applet.DrawShellRect( board_x+255-this.gameResult*120, board_y-168, 120, 120, 1, 1);
		}
		// Clips to a 50-pixel band above the reels, so the sliding label is cut off at the band's
		// edges.
		Graph.SetClip( 0, board_y+BonusGame.slotDistOffset[1]-128, Graph.lcd_w, 50, 0, 0 );
		Graph.DrawImageScale( Applet.img_display_line, board_x - 35, board_y+ BonusGame.slotDistOffset[1]-128 +posY, 0, 0,0, 76,100,1,0,0,0, null);
		// gainCount is at least 1 here, since RESULT is only entered after a gain is recorded.
		Applet.tempString = M_Compensation.ToString( 1, 0, gains[gainCount-1], 1 );
		Applet.DrawShadowString( board_x - 35, board_y+ BonusGame.slotDistOffset[1]-128 +posY +25, 1, 1, Applet.color_titleBand_txt, 0, Applet.tempString );
		Graph.ResetClip();

	}

	if( step == SLOT_MAC_STEP_RESULT )
	{
			int curSPosX;
		// The trail head advances one light per frame over 20 positions 32 pixels apart; better
		// results give a longer trail (8 + 2*gameResult).
		int ssCount = ( Applet.tick )%20;

		int md = 8 + 2*this.gameResult;
		for( int i = 0; i < md ; i++ )
		{
			curSPosX = (ssCount - i+20)%20;

			if( i < 5 )
			{
				PixelOp.set( Applet.gPixelOp, 4, 100-i*20, 0xFFFFFFFF );
			}
			else
			{
				// md is at least 8, so md-5 is never zero; the tail fades in equal steps, e.g.
				// result 0 gives three steps of ALPHA_MAX/3.
				PixelOp.set( Applet.gPixelOp, 1, Graph.ALPHA_MAX - (i-5)*(Graph.ALPHA_MAX/(md-5)), 0xFF000000 );
			}
			Graph.DrawImage( GameMain.img_lightSpot, board_x -306 + curSPosX*32, board_y-295, 0, 0, 0, 1, 1, 0, Applet.gPixelOp );
		}
		
	}
	else if( step == SLOT_MAC_STEP_RUN )
	{
		int curSPosX;
		// While the reels spin, the head moves every second frame with a 5-light trail.
		int ssCount = ( Applet.tick%40 )/2;

		for( int i = 0; i < 5 ; i++ )
		{
			curSPosX = (ssCount - i+20)%20;

			PixelOp.set( Applet.gPixelOp, 1, Graph.ALPHA_MAX - i*50, 0xFF000000 );

			Graph.DrawImage( GameMain.img_lightSpot, board_x -306 + curSPosX*32, board_y-295, 0, 0, 0, 1, 1, 0, Applet.gPixelOp );
		}
		
	}
	else
	{
		// Otherwise the head moves every 5 frames with a 3-light trail, and an extra draw on the
		// head flickers 4 frames in 5.
		int curSPosX = (Applet.tick%100/5);

		for( int i = 0; i < 3; i++ )
		{
			PixelOp.set( Applet.gPixelOp, 1, Graph.ALPHA_MAX - i*120, 0xFF000000 );
			Graph.DrawImage( GameMain.img_lightSpot, board_x -306 + ((curSPosX-i+20)%20)*32, board_y-295, 0, 0, 0, 1, 1, 0, Applet.gPixelOp );
		}

		if( (value = Applet.tick%5) < 4 )
		{
			PixelOp.set( Applet.gPixelOp,1, 80- value*20, 0xFF000000 );
			Graph.DrawImage( GameMain.img_lightSpot, board_x -306 + curSPosX*32, board_y-295, 0, 1, 0, 1, 1, 0, Applet.gPixelOp );
		}
	}

	// pull hint arrow while the lever is at rest
	if( this.step == SLOT_MAC_STEP_INPUT && this.leberMove == 0 )
	{
		// The arrow moves down 4 pixels and fades each frame over a 30-frame cycle.
		value = Applet.tick%30;
		if( value < 30 )
		{

			PixelOp.set( Applet.gPixelOp, 1, 220- value*8, 0xFF000000 );
			Graph.DrawImage( img_leberArrow, board_x + 279, board_y+40 + (value<<2), 0, 0, 0, 1, 1, 0, Applet.gPixelOp );
		}
	}
}

/**
 * Draws each reel clipped to its window; a stopped reel shows its icon with its effect and offset.
 */
public void DrawSlot(int board_x, int board_y)
{

	for( int i=0;i<SLOT_MACHINE_HOLL_MAX;i++ )
	{
		Graph.SetClip( 0, board_y+slotDistOffset[(i<<1)+1]-125, Graph.lcd_w, 290 );
		if( slots[i].slotRunTime < -50 )
		{
			byte idx = slots[i].slot;
			int x = board_x+ slotDistOffset[(i<<1)];
			int y = board_y+ slotDistOffset[(i<<1)+1]+ slots[i].offset;

			slots[i].Draw( idx, x, y, this.img_icon );

		}
		else
		{
			// spinning: draw the current icon and the one above it
			int idx1 = (int)(slots[i].slotLength+SLOT_MACHINE_ONE_HEIGHT)%(SLOT_MACHINE_ARRAY_NUM*SLOT_MACHINE_ONE_HEIGHT)/SLOT_MACHINE_ONE_HEIGHT;
			int scroll = (int)(slots[i].slotLength+SLOT_MACHINE_ONE_HEIGHT)%SLOT_MACHINE_ONE_HEIGHT;
			// idx1 is the upper icon, and scroll is how far the pair has moved down. E.g. at
			// slotLength 440, icon 3 is drawn at -220 and icon 2 at 0, matching the icon that a
			// stop at 440 reports.
			for( int j=0;j<2;j++ )
			{
				byte idx = slot_array_normal[i][(idx1-j+BonusGame.SLOT_MACHINE_ARRAY_NUM)%SLOT_MACHINE_ARRAY_NUM];
				int x = board_x+ slotDistOffset[(i<<1)];
				int off = j*SLOT_MACHINE_ONE_HEIGHT + scroll-SLOT_MACHINE_ONE_HEIGHT;
				int y = board_y+ slotDistOffset[(i<<1)+1] + off + slots[i].offset;
				
				slots[i].Draw( idx, x, y, this.img_icon );
			}
		}
		Graph.ResetClip();
	}
}
}
