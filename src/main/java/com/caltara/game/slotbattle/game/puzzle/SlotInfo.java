/*
 * Runs and draws a small info panel for the slot screen as a state machine. The panel state
 * chooses what is shown: one of three hero statistics, a pending score, a no-win or gain notice,
 * or a big or mega win banner. The run state marks the phase: 1 for slide-in, 2 for slide-out, 0
 * for steady. Callers request a change with PushState, which only starts the slide-out; Update
 * counts ticks, commits the change through ChangeState once the slide-out ends, and calls
 * NextState when a state's maxTick runs out. NextState and InputKey read the money manager's
 * stacked amount to decide whether a score must be shown before returning to the remembered normal
 * state. Paint reads the same counters each frame to place and tint the content in one of two
 * layouts, and DrawStackMoney renders an amount as chip stacks.
 */
package com.caltara.game.slotbattle.game.puzzle;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.KeyAniManager;
import com.caltara.game.slotbattle.lib.PixelOp;

public class SlotInfo {
    /**
     * The numeric order is relied on: 1 to 3 are the normal statistics that NextState cycles
     * through together with 0, 4 is the score, and every value above 4 is a notice that NextState
     * and InputKey leave towards the score or the remembered normal state.
     */
    public static final byte
            INFO_NOR_BEST_BIG       = 1,
            INFO_NOR_TODAY_BIG      = 2,
            INFO_NOR_TOTAL_MONEY    = 3,

    INFO_NONE               = 0,
            INFO_SCORE              = 4,
            INFO_SCORE_NONE      = 5,
            INFO_SCORE_GAIN         = 6,

    INFO_EVT_MEGA           = 7,
            INFO_EVT_BIG            = 8,
            INFO_MAXNUM             = 9;
    /**
     * Equals 4, the count of states 0 to 3 that NextState walks through modulo this value.
     */
    public static final byte INFO_NORMAL_MAXNUM = INFO_NOR_TOTAL_MONEY+1;

    public short cycle_count;
    /**
     * Extra value given with the last push; while it is zero, Update leaves a steady INFO_SCORE as
     * soon as the stacked amount is zero.
     */
    public int scoreParam;
    public int nextState;
    /**
     * Ticks a state may last before Update calls NextState; INFO_SCORE gets 10000000, so it is
     * left through the zero-amount check in Update, a push or input rather than by timing out.
     */
    public int maxTick;
    public long scoreStore;
    /**
     * Tick count after which InputKey lets a notice state be skipped.
     */
    public int skipOutTick;
    public int state;

    public void init() {
        ChangeState(INFO_NONE);
    }
    /**
     * 1 while sliding in, 2 while sliding out before switching to nextState, 0 while steady.
     */
    public int runState;
    /**
     * Reset by ChangeRunState but not when Update drops from 1 to 0, so in the steady phase it
     * keeps counting past 10; the banner animation in Paint relies on values of 11 and up.
     */
    public int runState_tick;

    public void ChangeRunState( int state ) {
        runState = state;
        runState_tick = 0;
    }

    /**
     * The state NextState left when it last moved to a normal statistic; notices and the score
     * return to it.
     */
    public int beforeNormalState;

    /**
     * Starts the slide-out towards nextState; the switch itself happens in Update after more than
     * 10 ticks. A score push with zero score and zero param is ignored, and only a score push
     * replaces scoreStore, so states such as INFO_SCORE_GAIN draw the amount stored by an earlier
     * score push.
     */
    public void PushState( int nextState, long score, int param ) {

        if( nextState == INFO_SCORE )
        {
            if( score == 0 && param == 0 )
                return;
            scoreStore = score;
        }
        scoreParam = param;
        this.nextState = nextState;
        ChangeRunState(2);
    }

    public int tick;
    /**
     * Commits a state immediately, restarting both tick counters and the slide-in, and sets
     * per-state timing.
     */
    public void ChangeState( int state ) {
        tick = 0;
        this.state = state;
        ChangeRunState(1);
        switch( this.state ) {
            case INFO_SCORE:
                maxTick = 10000000;
                skipOutTick = 10000000;
                break;
            case INFO_EVT_MEGA:
            case INFO_EVT_BIG:
                maxTick = 80;
                skipOutTick = 20;
                // The sting plays once when an event banner is committed, not when it is pushed.
                Sound.SetEf( Rid.snd_big_sting );
                break;
            case INFO_NONE:
                maxTick = 30;
                skipOutTick = 30;
                break;
            case INFO_NOR_BEST_BIG:
            case INFO_NOR_TODAY_BIG:
            case INFO_NOR_TOTAL_MONEY:
                // The three statistics share one value for both limits, 120 plus ClbUtil.Rand(30),
                // so their display time varies between cycles.
                maxTick = skipOutTick = 120+ClbUtil.Rand(30);
                break;
            case INFO_SCORE_GAIN:
                skipOutTick = 20;
                maxTick = 20;
                break;
            case INFO_SCORE_NONE:
                maxTick = 40;
                skipOutTick = 40;
                break;
        }
    }


    /**
     * Chooses what follows the current state once its time runs out.
     */
    public void NextState() {
        // States 5 to 8 show the stacked amount as a score first if there is any; otherwise they
        // go back to the remembered statistic.
        if( state > INFO_SCORE ){
            if ( GameMain.gameRill15.moneyManager.GetAllStackExpMoney() > 0 ) {
                PushState( INFO_SCORE, GameMain.gameRill15.moneyManager.GetAllStackExpMoney(),0 );
            }  else
                PushState( beforeNormalState, 0, 0 );
            return;
        }
        // A finished score returns to the remembered statistic unless that was none or the score
        // itself, in which case the walk below picks one.
        if( state ==  INFO_SCORE && GameMain.gameRill15.moneyManager.GetAllStackExpMoney() == 0 ) {
            if( beforeNormalState == INFO_NONE || beforeNormalState ==  INFO_SCORE )
            {}
            else {
                PushState( beforeNormalState, 0, 0 );
                return;
            }
        }



        // cycle to the next normal info that has a value to show, or fall back to none
        int candidate = state;
        int moveCount = 0;
        // Walks 1, 2, 3, 0 from the current state and stops at the first statistic with a positive
        // value; 0 matches no case, so it never stops the walk. From state 1 with best big 0 and
        // today 5, the first step gives 2 and stops. From 0 with all three values zero, the steps
        // give 1, 2, 3, 0, and the fifth step passes the limit and yields INFO_NONE. From
        // INFO_SCORE (4), the first step wraps to 1.
        COND_CHECK : do{
            moveCount++;
            if( moveCount > INFO_NORMAL_MAXNUM ) {
                candidate = INFO_NONE;
                break COND_CHECK;
            }
            candidate = ( candidate+ 1 ) % INFO_NORMAL_MAXNUM;

            switch( candidate ) {
                case INFO_NOR_BEST_BIG:
                    if( CharacterManager.defaultHeroData.GetBigBest() > 0 )
                        break COND_CHECK;
                    break;
                case INFO_NOR_TODAY_BIG:
                    if( CharacterManager.defaultHeroData.GetBigToday() > 0 )
                        break COND_CHECK;
                    break;
                case INFO_NOR_TOTAL_MONEY:
                    if( CharacterManager.defaultHeroData.GetMoneyTotal() > 0 )
                        break COND_CHECK;
                    break;
            }
        }while( true );

        // When the candidate equals the current state nothing is pushed and tick stays past
        // maxTick, so Update calls NextState again on the next frame.
        if( state !=  candidate ) {
            // Remembered before the push so later notices can come back here; this may store
            // INFO_SCORE.
            beforeNormalState  = state;
            PushState( candidate, 0, 0 );
        }

    }

    /**
     * Returns true when a key press ended a notice state (above INFO_SCORE) after skipOutTick
     * ticks, and false otherwise.
     */
    public boolean InputKey( int keyState ) {
        // Without braces this test guards the inner if and everything under it.
        if( state != INFO_NOR_TODAY_BIG && state != INFO_NOR_TOTAL_MONEY )
        if( state > INFO_SCORE && tick > skipOutTick ){
            if ( GameMain.gameRill15.moneyManager.GetAllStackExpMoney() > 0 ) {
                PushState( INFO_SCORE, GameMain.gameRill15.moneyManager.GetAllStackExpMoney(),0 );
            }
            else
            if( beforeNormalState == INFO_SCORE )
                PushState( beforeNormalState, scoreStore,0 );
            else
                PushState( beforeNormalState, 0, 0 );
            return true;
        }
        return false;
    }

    /**
     * Called once per frame; tick counts time in the current state including its slide-in, while
     * runState_tick drives the slide phases.
     */
    public void Update() {
        tick ++;

        runState_tick ++;
        if( runState == 1 )
        {
            // The slide-in lasts 11 frames before the steady phase begins.
            if( runState_tick > 10 )
                runState = 0;
        }
        else if( runState == 2 )
        {
            // After 11 frames of slide-out the pushed state is committed, which restarts the
            // slide-in.
            if( runState_tick > 10 )
                ChangeState(nextState);
        }
        else {
            if( tick > maxTick  )
                NextState();
        }

        // A steady score with no extra param and nothing stacked ends at once instead of waiting
        // for its very large maxTick.
        if( state == INFO_SCORE && runState ==0 && scoreParam ==0 && GameMain.gameRill15.moneyManager.GetAllStackExpMoney() ==0 )
            NextState();

    }

    /**
     * Draws the panel at x, y inside a clip set at the start of each branch; both layouts follow
     * the same plan with different offsets and scales.
     */
    public void
            Paint( int x, int y ) {
        if( Applet.playMode == 2 )
        {
            Graph.SetClip( 44, y, Graph.lcd_w - 90, 198, 0,1 );
            if( GameMain.gameRill15.step >= Game_Rill15.STEP_FREE && GameMain.gameRill15.step <= 17  ) {
                // The banner offset grows with countBoardY capped at 10, or with its magnitude
                // when negative: 14 gives 200 and -3 gives 60.
                int around = ( GameMain.countBoardY > 0 ? ( GameMain.countBoardY > 10 ? 10 : GameMain.countBoardY ) : -GameMain.countBoardY ) * 20;
                Graph.DrawImage( GameMain.gameRill15.img_txtEff_free, x+450-around, y-80,0,0,0,1,1,0,null);
                Graph.DrawNum( GameMain.gameRill15.img_numberBigLight, x+455-around, y-30, 0, GameMain.gameRill15.GetFreeSlotCnt_Game(),1,1,-10,false);
            }

            Applet.gPixelOp.kind=0;
            int ytemp = 0;

            if( runState == 1 ) {
                if( state != INFO_SCORE_GAIN ) {
                    // The slide-in offset rises from -100 at tick 0 to 0 at tick 10, while the
                    // pixel op value climbs from 60 to 260; INFO_SCORE_GAIN appears in place
                    // without this.
                    ytemp = -((10 - runState_tick ) * 10);
                    PixelOp.set( Applet.gPixelOp, 1, 60+runState_tick * 20, 0xFF000000 );
                }
            }
            else if( runState == 2 )
            {
                // The slide-out moves down 10 per tick, reaching 100 at tick 10, while the value
                // falls back from 260 to 60.
                ytemp = runState_tick * 10;
                PixelOp.set( Applet.gPixelOp, 1, 60+(10-runState_tick )*20, 0xFF000000 );
            }

            switch( state ) {
                case INFO_NOR_BEST_BIG:
                case INFO_NOR_TODAY_BIG:
                case INFO_NOR_TOTAL_MONEY:
                    // Frame index state - INFO_NOR_BEST_BIG picks frame 0, 1 or 2 of the caption
                    // image for the three statistics.
                    Graph.DrawImage(
                            GameMain.gameRill15.img_txtEff,
                            x, ( y + ( -25 + ytemp ) ), 0, state - INFO_NOR_BEST_BIG, 0, 1, 1, 0, Applet.gPixelOp );
                    switch( state ) {
                        case INFO_NOR_BEST_BIG:
                            Applet.DrawNumberSplitUnit( x, y +25+ytemp, CharacterManager.defaultHeroData.GetBigBest(), 1,1, -5, GameMain.gameRill15.img_numberMiddleLight,13,15, Applet.gPixelOp );
                            break;
                        case INFO_NOR_TODAY_BIG:
                            Applet.DrawNumberSplitUnit( x, y + 25+ytemp, CharacterManager.defaultHeroData.GetBigToday(), 1,1, -5, GameMain.gameRill15.img_numberMiddleLight,13,15, Applet.gPixelOp );
                            break;
                        case INFO_NOR_TOTAL_MONEY:
                            Applet.DrawNumberSplitUnit( x, y+25+ytemp, CharacterManager.defaultHeroData.GetMoneyTotal(), 1,1, -5, GameMain.gameRill15.img_numberMiddleLight,13,15, Applet.gPixelOp );
                            break;
                    }
                    break;
                case INFO_SCORE:

                    if( GameMain.gameRill15.resultBoard_tick != 0 ) {
                        Applet.DrawNumberSplitUnit( x, y+ytemp, scoreStore, 1,1, -8, GameMain.gameRill15.img_numberBigLight,13,15, Applet.gPixelOp );
                    }
                    else
                        Applet.DrawNumberSplitUnit( x, y+ytemp, scoreStore, 1,1, -8, GameMain.gameRill15.img_numberBigLight,13,15, Applet.gPixelOp );
                    break;
                case INFO_SCORE_NONE:
                    if( runState != 2 )  {
                        if( tick < 20 ) {
                            Applet.gPixelOp_2.kind=0;
                            if( tick > 10 )
                                PixelOp.set( Applet.gPixelOp_2, 1,(20-tick)*30, 0xFF000000 );
                        }
                    }

                    Graph.DrawImage( GameMain.gameRill15.img_txtEff_none, x, y+ytemp, 0,0,0,1,1,0,Applet.gPixelOp );

                    break;
                case INFO_SCORE_GAIN:
                    if( runState != 2 )  {
                        Applet.gPixelOp_2.kind=0;
                        PixelOp.set( Applet.gPixelOp_2, 1, (20-tick)*30, 0xFF000000 );
                    }

                    Applet.DrawNumberSplitUnit( x, y+ytemp, scoreStore, 1,1, -8, GameMain.gameRill15.img_numberBigLight,13,15, Applet.gPixelOp );

                    break;
                case INFO_EVT_MEGA:
                case INFO_EVT_BIG:

                    // Event banners reset the shared op and use their own fade: kind 1 falling
                    // from 200 during the slide-out, or kind 4 in white falling from 200 to 20
                    // over the first ten ticks.
                    Applet.gPixelOp.kind=0;
                    if( runState == 2 )
                        PixelOp.set( Applet.gPixelOp, 1, (10-runState_tick)*20, 0xFF000000 );
                    else {
                        if( runState_tick < 10 ) {
                            PixelOp.set( Applet.gPixelOp, 4, (10-runState_tick)*20, 0xFFFFFFFF );
                        }
                    }

                    int realTick = 0;

                    // During the slide-out the light beam plays backwards as runState_tick rises,
                    // so tick 3 gives frame 8; otherwise the frame follows runState_tick.
                    realTick = runState == 2? 11-runState_tick:runState_tick;
                    KeyAniManager.Paint_OP_Container_Ani( GameMain.aniLightBeam, realTick,
                            x, y, 0,100, 100, 0,0,
                            Applet.gPixelOp.kind, Applet.gPixelOp.value, Applet.gPixelOp.color );

                    // In this layout the title appears from tick 6.
                    if( runState_tick  > 5 || runState == 2 ) {
                        Applet.gPixelOp.kind=0;
                        int scale_x =  100, scale_y = 100;
                        if( runState == 2 ) {
                            int ftick = runState_tick;
                            PixelOp.set( Applet.gPixelOp, 1, (10-runState_tick)*25, 0xFF000000 );
                            // While leaving, the title flattens and widens: at tick 5, scale_y is
                            // 60 and scale_x is 160.
                            scale_y = 100-ftick*8;
                            scale_x = 100+ftick*12;
                        } else {
                            int ftick = runState_tick;
                            // Ticks 11 to 14 of the steady phase give a pop-in: tick 11 yields
                            // scale_y 40 and scale_x 180, and both return to 100 at tick 15.
                            if( runState_tick > 10 && runState_tick < 15 ) {
                                PixelOp.set( Applet.gPixelOp,4,(15-runState_tick)*40, 0xFFFFFFFF  );
                                scale_y = 100-(15-ftick) * 15;
                                scale_x = 100+(15-ftick) * 20;
                            }
                        }

                        if(runState_tick > 10 || runState == 2 ) {
                            // The win light starts at frame 1 on tick 11; while leaving, its frame
                            // continues from 10 plus the slide-out tick.
                            KeyAniManager.Paint_OP_Container_Ani( Applet.aniWinLight, runState == 2 ? runState_tick+10: runState_tick-10,
                                    x, y, 0, 100, 100,
                                    0, 0, Applet.gPixelOp.kind, Applet.gPixelOp.value, Applet.gPixelOp.color);
                        }
                        switch( state ) {
                            case INFO_EVT_BIG:
                                Graph.DrawImageScale( GameMain.gameRill15.img_txtEff_BigWin, x, y+4, 0,0,0, scale_x, scale_y, 1,1, 0, 0, Applet.gPixelOp);
                                break;
                            case INFO_EVT_MEGA:
                                Graph.DrawImageScale( GameMain.gameRill15.img_txtEff_MegaWin, x, y+4, 0,0,0, scale_x, scale_y, 1,1, 0, 0, Applet.gPixelOp);
                                break;
                        }
                    }
                    break;
            }

        }
        else {
            // The second layout uses a fixed 362 by 112 clip and 80 percent scales for event
            // banners.
            Graph.SetClip( x,y-1, 362, 112, 1,1 );

            if( GameMain.gameRill15.step >= Game_Rill15.STEP_FREE && GameMain.gameRill15.step <= 17  ) {
                int around = ( GameMain.countBoardY > 0 ? ( GameMain.countBoardY > 10 ? 10 : GameMain.countBoardY ) : -GameMain.countBoardY ) * 20;
                Graph.DrawImage( GameMain.gameRill15.img_txtEff_free, x+450-105-around, y-30,0,0,0,1,1,0,null);
                Graph.DrawNum( GameMain.gameRill15.img_numberBigLight, x+455-105-around, y+20, 0, GameMain.gameRill15.GetFreeSlotCnt_Game(),1,1,-10,false);
                // Shifts the rest of the panel 50 pixels left while the free banner is shown.
                x -= 50;
            }


            Applet.gPixelOp.kind=0;
            int ytemp = 0;

            if( runState == 1 ) {
                if( state != INFO_SCORE_GAIN ) {
                    ytemp = -((10 - runState_tick ) * 10);
                    PixelOp.set( Applet.gPixelOp, 1, 60+runState_tick * 20, 0xFF000000 );
                }
            }
            else if( runState == 2 )
            {
                ytemp = runState_tick * 10;
                // The slide-out value here starts at 160 and drops 20 per tick, reaching 60 at
                // tick 5.
                PixelOp.set( Applet.gPixelOp, 1, 60+(5-runState_tick )*20, 0xFF000000 );
            }

            switch( state ) {
                case INFO_NOR_BEST_BIG:
                case INFO_NOR_TODAY_BIG:
                case INFO_NOR_TOTAL_MONEY:
                    Graph.DrawImage(
                            GameMain.gameRill15.img_txtEff,
                            x, ( y + ( -25 + ytemp ) ), 0, state - INFO_NOR_BEST_BIG, 0, 1, 1, 0, Applet.gPixelOp );
                    switch( state ) {
                        case INFO_NOR_BEST_BIG:
                            Applet.DrawNumberSplitUnit( x, y +25+ytemp, CharacterManager.defaultHeroData.GetBigBest(), 1,1, -5, GameMain.gameRill15.img_numberMiddleLight,13,15, Applet.gPixelOp );
                            break;
                        case INFO_NOR_TODAY_BIG:
                            Applet.DrawNumberSplitUnit( x, y + 25+ytemp, CharacterManager.defaultHeroData.GetBigToday(), 1,1, -5, GameMain.gameRill15.img_numberMiddleLight,13,15, Applet.gPixelOp );
                            break;
                        case INFO_NOR_TOTAL_MONEY:
                            Applet.DrawNumberSplitUnit( x, y+25+ytemp, CharacterManager.defaultHeroData.GetMoneyTotal(), 1,1, -5, GameMain.gameRill15.img_numberMiddleLight,13,15, Applet.gPixelOp );
                            break;
                    }
                    break;
                case INFO_SCORE:

                    // Amounts of 100000 or more switch to the middle digit image with a tighter -4
                    // spacing; INFO_SCORE_GAIN below uses the same rule.
                    if( scoreStore < 100000 )
                        Applet.DrawNumberSplitUnit( x-20, y+4+ytemp, scoreStore, 1,1, -8, GameMain.gameRill15.img_numberBigLight,13,15, Applet.gPixelOp );
                    else
                        Applet.DrawNumberSplitUnit( x-20, y+4+ytemp, scoreStore, 1,1, -4, GameMain.gameRill15.img_numberMiddleLight,13,15, Applet.gPixelOp );
                    break;
                case INFO_SCORE_NONE:
                    if( runState != 2 )  {
                        if( tick < 20 ) {
                            Applet.gPixelOp_2.kind=0;
                            if( tick > 10 )
                                PixelOp.set( Applet.gPixelOp_2, 1, (20-tick)*30, 0xFF000000 );
                        }
                    }

                    Graph.DrawImage( GameMain.gameRill15.img_txtEff_none, x, y+4+ytemp, 0,0,0,1,1,0,Applet.gPixelOp );

                    break;
                case INFO_SCORE_GAIN:
                    if( runState != 2 )  {
                            Applet.gPixelOp_2.kind=0;
                                PixelOp.set( Applet.gPixelOp_2, 1, (20-tick)*30, 0xFF000000 );
                    }

                    if( scoreStore < 100000 )
                        Applet.DrawNumberSplitUnit( x-20, y+4+ytemp, scoreStore, 1,1, -8, GameMain.gameRill15.img_numberBigLight,13,15, Applet.gPixelOp );
                    else
                        Applet.DrawNumberSplitUnit( x-20, y+4+ytemp, scoreStore, 1,1, -4, GameMain.gameRill15.img_numberMiddleLight,13,15, Applet.gPixelOp );

                    break;
                case INFO_EVT_MEGA:
                case INFO_EVT_BIG:

                    Applet.gPixelOp.kind=0;
                    if( runState == 2 )
                        PixelOp.set( Applet.gPixelOp, 1, (10-runState_tick)*20, 0xFF000000 );
                    else {
                        if( runState_tick < 10 ) {
                            PixelOp.set( Applet.gPixelOp, 4, (10-runState_tick)*20, 0xFFFFFFFF );
                        }
                    }

                    int realTick = 0;

                    realTick = runState == 2? 11-runState_tick:runState_tick;
                    KeyAniManager.Paint_OP_Container_Ani( GameMain.aniLightBeam, realTick,
                            x, y, 0,80, 80, 0,0,
                            Applet.gPixelOp.kind, Applet.gPixelOp.value, Applet.gPixelOp.color );
                    // Here the title appears from tick 11 and the win light from tick 21, with its
                    // frame starting at 11.
                    if( runState_tick  > 10|| runState == 2 ) {
                        Applet.gPixelOp.kind=0;
                        int scale_x =  80, scale_y = 80;
                        if( runState == 2 ) {
                            int ftick = runState_tick;
                            PixelOp.set( Applet.gPixelOp, 1, (10-runState_tick)*25, 0xFF000000 );
                            // While leaving, tick 5 gives scale_x 110 and scale_y 60.
                            scale_x = 80+ftick*6;
                            scale_y = 80-ftick*4;
                        } else {
                            int ftick = runState_tick;
                            if( runState_tick > 10 && runState_tick < 15 ) {
                                PixelOp.set( Applet.gPixelOp,4,(15-runState_tick)*40, 0xFFFFFFFF  );
                                // The pop-in at tick 11 gives scale_y 20 and scale_x 160, settling
                                // at 80 by tick 15.
                                scale_y = 80-(15-ftick) * 15;
                                scale_x = 80+(15-ftick) * 20;
                            }
                        }
                        if(runState_tick > 20 || runState == 2 ) {
                            KeyAniManager.Paint_OP_Container_Ani( Applet.aniWinLight, runState == 2 ? runState_tick+5: runState_tick-10,
                                    x, y, 0, 80, 80,
                                    0, 0, Applet.gPixelOp.kind, Applet.gPixelOp.value, Applet.gPixelOp.color);
                        }
                        switch( state ) {
                            case INFO_EVT_BIG:
                                Graph.DrawImageScale( GameMain.gameRill15.img_txtEff_BigWin, x, y+4, 0,0,0, scale_x, scale_y, 1,1, 0, 0, Applet.gPixelOp);
                                break;
                            case INFO_EVT_MEGA:
                                Graph.DrawImageScale( GameMain.gameRill15.img_txtEff_MegaWin, x, y+4, 0,0,0, scale_x, scale_y, 1,1, 0, 0, Applet.gPixelOp);
                                break;
                        }
                    }
                    break;
            }


        }

        // Ends the clip set at the start of either branch.
        Graph.ResetClip();

    }

    // draws the amount as stacks of chips, largest denomination first
    public void DrawStackMoney( long money, int x, int y, PixelOp pixel ) {
        // A zero amount draws nothing; negative amounts are drawn by their magnitude.
        if( money == 0 )
            return;

        if( money < 0 )
            money = -money;

        // Walks moneyBetSplit from its last entry down, relying on entry 0 being the smallest
        // positive denomination: once split_idx reaches 0, the inner loop takes money below
        // moneyBetSplit[0], which ends the outer loop.
        int split_idx = GameMain.moneyBetSplit.length-1;
        int yStart = 0;
        int xStart = 0;

        // With denominations 10, 100 and 1000 and money 2355: two 1000 chips stack upward at
        // xStart 0, three 100 chips stack at 47, and five 10 chips stack at 94, rising to yStart
        // 25. The leftover 5 is then drawn as one smallest chip on top of that last stack.
        while( money >= GameMain.moneyBetSplit[0] ) {
            if( money >= GameMain.moneyBetSplit[split_idx] ) {
                yStart = 0;
                while( money >= GameMain.moneyBetSplit[split_idx] ) {
                    // Frame split_idx of the chip image matches the denomination, and each chip
                    // sits 5 pixels above the one before.
                    Graph.DrawImage( GameMain.gameRill15.img_chipSmall, x+xStart, y-yStart,
                            0, split_idx,0,1,1,0,pixel);
                    yStart += 5;
                    money -= GameMain.moneyBetSplit[split_idx];
                }
                // A new column starts only while some denomination is still left to draw, so no
                // empty gap follows the last stack.
                if( money >= GameMain.moneyBetSplit[0] )
                    xStart += 47;
            }
            split_idx--;
        }
        // Any remainder below the smallest denomination still gets one chip of frame 0.
        if( money > 0 ) {
            Graph.DrawImage( GameMain.gameRill15.img_chipSmall, x+xStart, y-yStart,
                    0, 0,0,1,1,0,pixel);

        }
    }

}
