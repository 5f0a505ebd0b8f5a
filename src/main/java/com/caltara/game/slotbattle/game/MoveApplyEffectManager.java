/*
 * Runs a fixed pool of up to 30 reward effects that each move on screen toward a target and then
 * apply their reward. AddMoveApplyEffect fills the next free slot in READY state.
 * UpdateMoveApplyEffect advances every live entry once per call: READY waits and launches, MOVE
 * steers toward targetpos, and APPLY plays a sound, grants a compensation item or jackpot coins,
 * and then removes the entry. DrawMoveApplyEffect renders each live entry by kind and state, using
 * the shared Applet.gPixelOp and gPixelOp_2 settings. The entries at indices 0 to listCnt-1 are
 * live.
 */
package com.caltara.game.slotbattle.game;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.game.puzzle.GameMain;
import com.caltara.game.slotbattle.lib.ClbMath;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.KeyAniManager;
import com.caltara.game.slotbattle.lib.PixelOp;
import com.caltara.game.slotbattle.lib.stVector2;

public class MoveApplyEffectManager {

    /**
     * Kinds 1 and 2 have their own branches in update and draw; any other kind falls to the
     * default branches.
     */
    public static final byte EFFECT_ADD_COMPENSATION = 1;
    public static final byte EFFECT_JACKPOT = 2;
    public static final byte EFFECT_MAXNUM = 3;

    public static final byte STATE_READY = 0;
    public static final byte STATE_MOVE = 1;
    public static final byte STATE_APPLY = 2;

    public static final byte EFFECT_LIST_MAX = 30;

    /**
     * All entries are allocated once and then reused, so adding an effect overwrites a slot rather
     * than allocating.
     */
    public MoveApplyEffect[] moveEffect = new MoveApplyEffect[EFFECT_LIST_MAX];

    public int listCnt;

    public MoveApplyEffectManager(){
        for (int i = 0; i < EFFECT_LIST_MAX; i++) {
            moveEffect[i] = new MoveApplyEffect();
        }
        init();
    }

    /**
     * Only the count is reset; the old entry objects stay and are overwritten by later adds.
     */
    public  void init(){
        listCnt = 0;
    }

    public void AddMoveApplyEffect(int x, int y, int targetX, int targetY, int kind, int p0, int p1, int p2, int p3, int p4) {

        // When the pool is full the request is dropped silently, so the reward it carries is never
        // applied.
        if(listCnt >= EFFECT_LIST_MAX) return;
        //ready
        MoveApplyEffect ef = moveEffect[listCnt];
        ef.SetKind((byte)kind);
        // Parameters are narrowed to short. Compensation reads value 0 as item type and value 1 as
        // item id; jackpot reads value 1 as the coin amount.
        ef.SetValue(0, (short) p0);
        ef.SetValue(1, (short) p1);
        ef.SetValue(2, (short) p2);
        ef.SetValue(3, (short) p3);
        ef.SetValue(4, (short) p4);

        // Screen coordinates are stored in fixed point and converted back with cons.UNFIX for
        // distance checks and drawing.
        ef.curvec.x = cons.FIX(x);
        ef.curvec.y = cons.FIX(y);
        ef.targetpos.x = cons.FIX(targetX);
        ef.targetpos.y = cons.FIX(targetY);

        ef.ChangeState(STATE_READY);

        // Non-jackpot kinds multiply this force directly by the normalized direction each tick.
        // Jackpot adds a large random amount in READY and applies it through cons.FIXMULT.
        if(kind == EFFECT_ADD_COMPENSATION)
            ef.force = 30;
        else
            ef.force = 40;

        listCnt++;
    }

    public void UpdateMoveApplyEffect() {

        for (int i = 0; i < listCnt; i++) {

            // Set to 1 when an APPLY entry has finished, which triggers its removal at the end of
            // the branch.
            int del = 0;

            MoveApplyEffect ef = moveEffect[i];

            ef.state_tick ++;

            //move
            if(ef.state == STATE_MOVE){


                if (ef.GetKind() == EFFECT_JACKPOT) {

                    // A jackpot coin keeps moving while it is at least 30 pixels from the target
                    // and no more than 100 ticks have passed, so it applies even if it never
                    // arrives.
                    if (ClbMath.Distance2D(cons.UNFIX(ef.curvec.x), cons.UNFIX(ef.curvec.y), cons.UNFIX(ef.targetpos.x), cons.UNFIX(ef.targetpos.y)) >= 30
                            && ef.state_tick <= 100
                            ) {

                        // Force grows by 1/20 per tick, capped at cons.FIX(20); for example,
                        // 300000 becomes 315000.
                        ef.force = ef.force + (ef.force / 20);
                        if(ef.force > cons.FIX(20)) ef.force = cons.FIX(20);

                        // For the first 30 ticks the coin keeps the launch direction chosen in
                        // READY; after that it re-aims at the target every tick.
                        if(ef.state_tick >= 30) {

                            calcVec.x = ef.targetpos.x - ef.curvec.x;
                            calcVec.y = ef.targetpos.y - ef.curvec.y;
                            ClbMath.NormalVector2D_fast(calcVec);
                            // Adding 30000 to y and normalizing again bends the heading toward +y
                            // instead of aiming straight at the target.
                            calcVec.y += 30000;
                            ClbMath.NormalVector2D_fast(calcVec);
                            ef.moveVec.copy(calcVec);

                            // param is the heading turned by 180 degrees and wrapped to 0..359;
                            // the draw uses it as the coin's rotation.
                            ef.param =  (ClbMath.VectorToDegree(ef.moveVec) + 180) % 360;


                        }

                        // The position before the step is kept so the draw can show an afterimage
                        // there.
                        ef.beforeVec.copy(ef.curvec);
                        ef.curvec.x += cons.FIXMULT(ef.moveVec.x, ef.force);
                        ef.curvec.y += cons.FIXMULT(ef.moveVec.y, ef.force);
                    } else {
                        ef.ChangeState(this.STATE_APPLY);
                    }

                } else {

                    // Within 30 pixels the effect snaps onto the target. On the next tick the
                    // exact match switches it to APPLY, so arrival costs one extra tick.
                    if (ClbMath.Distance2D(cons.UNFIX(ef.curvec.x), cons.UNFIX(ef.curvec.y), cons.UNFIX(ef.targetpos.x), cons.UNFIX(ef.targetpos.y)) < 30) {
                        if (ef.curvec.x == ef.targetpos.x&&ef.curvec.y == ef.targetpos.y) {
                            ef.curvec.copy(ef.targetpos);
                            ef.ChangeState(this.STATE_APPLY);
                        } else {
                            ef.curvec.x = ef.targetpos.x;
                            ef.curvec.y = ef.targetpos.y;
                        }
                    } else {
                        calcVec.x = ef.targetpos.x - ef.curvec.x;
                        calcVec.y = ef.targetpos.y - ef.curvec.y;
                        ClbMath.NormalVector2D_fast(calcVec);
                        // These are plain multiplications, not FIXMULT, so force here acts as
                        // pixels per tick on the fixed-point unit vector.
                        ef.curvec.x += calcVec.x * (ef.force);
                        ef.curvec.y += calcVec.y * (ef.force);
                    }
                }
            //applied
            } else if (ef.state == STATE_APPLY) {

                int eff_kind = ef.GetKind();

                switch (eff_kind) {
                    case EFFECT_ADD_COMPENSATION:
                        // Compensation plays its sound on tick 1, applies the item on tick 2 and
                        // is removed from tick 3.
                        if (ef.state_tick == 1) {
                            Sound.SetEf(Rid.snd_water_drip);
                        } else if (ef.state_tick == 2) {
                            short itemtype = ef.GetValue(0);
                            short itemid = ef.GetValue(1);

                            //compensation info
                            Applet.tempCompensation.Set(itemtype , 0, itemid);
                            Applet.tempCompensation.Apply();

                        } else if (ef.state_tick > 2) {
                            del = 1;
                        }
                        break;
                    case EFFECT_JACKPOT:
                        // Jackpot plays its sound on tick 1, adds coins on tick 2 and stays
                        // visible until tick 6 for the shrinking animation.
                        if (ef.state_tick == 1) {
                            Sound.SetEf(Rid.snd_eff_coin_drop);
                        } else if (ef.state_tick == 2) {
                            GameMain.AddCoinHero(ef.GetValue(1), true, 0);
                        } else if (ef.state_tick > 5) {
                            del = 1;
                        }
                        break;
                    default:
                        del = 1;
                        break;
                }


                //delete list: move the last entry into this slot and process it again
                if(del == 1) {
                    // The last live entry is copied into this slot and i steps back, so that entry
                    // is still processed this frame. Entry order is not kept. When the removed
                    // entry is the last one, it copies onto itself and the loop ends.
                    listCnt --;
                    moveEffect[i].Copy(moveEffect[listCnt]);
                    i--;
                }


            //ready
            } else if (ef.state == STATE_READY) {

                int eff_kind = ef.GetKind();

                switch (eff_kind) {
                    case EFFECT_ADD_COMPENSATION:
                        // Compensation plays a sound on tick 2 and waits until tick 41 before it
                        // moves.
                        if (ef.state_tick == 2) {
                            Sound.SetEf(Rid.snd_weap_phaser);
                        } else if (ef.state_tick > 40) {
                            ef.ChangeState(this.STATE_MOVE);
                        }
                        break;
                    case EFFECT_JACKPOT:
                        if (ef.state_tick > 10) {
                            // The launch angle is 270 offset by ClbUtil.Rand_2(-10, 15). The
                            // result indexes the per-degree Cos and Sin tables, and y is negated.
                            int angle = ClbUtil.Rand_2(-10, 15) + 270; //角度ランダム
                            ef.moveVec.x = ClbMath.Cos[angle];
                            ef.moveVec.y = -ClbMath.Sin[angle];
                            ef.force += ClbUtil.Rand_2(200000, 400000);
                            ef.ChangeState(this.STATE_MOVE);
                            // The launch speed is stored in force and param takes the initial
                            // heading for the draw rotation.
                            ef.param = ClbMath.VectorToDegree(ef.moveVec) % 360;

                        }
                        break;
                    default:
                        // Other kinds wait 3 ticks, then move.
                        if (ef.state_tick > 3) {
                        ef.ChangeState(this.STATE_MOVE);
                    }
                }
            }


            }

    }


    /**
     * Scratch vector reused by both steering branches to avoid allocating every tick.
     */
    stVector2 calcVec = new stVector2();

    public void DrawMoveApplyEffect() {

        for (int i = 0; i < listCnt; i++) {

            MoveApplyEffect ef = moveEffect[i];


            switch (ef.GetKind()) {
                case EFFECT_ADD_COMPENSATION:

                    Applet.gPixelOp.kind = 0;
                    Applet.gPixelOp_2.kind = 0;

                    if (ef.state == STATE_READY) {


                        if (ef.state_tick < 10) {
                            // During the first 10 READY ticks the first value falls from 200 at
                            // tick 0 to 20 at tick 9. The second rises by 25 per tick.
                            PixelOp.set(Applet.gPixelOp, 4, (10 - ef.state_tick) * 20, -0x00000001);
                            PixelOp.set(Applet.gPixelOp_2, 1, ef.state_tick * 25, -0x1000000);
                        }

                    } else if (ef.state == STATE_APPLY) {

                        PixelOp.set(Applet.gPixelOp, 1, (2 - ef.state_tick) * 100, -0x1000000);
                        PixelOp.set(Applet.gPixelOp_2, 1, (2 - ef.state_tick) * 100, -0x1000000);

                    }


                    if (ef.state == STATE_READY) {

                        int sel = 0;
                        int sizeAdd = 0;
                        if (ef.state_tick < 10) {
                            // The pop-in scale starts at 200% on tick 0, shrinks by 10 per tick
                            // and holds at 100% from tick 10.
                            sizeAdd = (10 - ef.state_tick) * 10;
                        }
                        Graph.DrawImageScale(Applet.imgDrop, cons.UNFIX(ef.curvec.x), cons.UNFIX(ef.curvec.y), 0, 0, 0, 100 + sizeAdd, 100 + sizeAdd, 1, 1, 0, 0, Applet.gPixelOp_2);
                        KeyAniManager.Paint_OP_Container_Ani(Applet.aniWinLight, ef.state_tick, cons.UNFIX(ef.curvec.x), cons.UNFIX(ef.curvec.y), 0, 70, 70, 0, 0, 0, 0, 0);

                        // sel becomes 1 instead of 0 when the item type in value 0 is non-zero.
                        if (ef.GetValue(0) != 0) sel = 1;
                        Graph.DrawImageScale(Applet.imgIconShopMiddle, cons.UNFIX(ef.curvec.x) -3, cons.UNFIX(ef.curvec.y) - 2, 0, sel, 0, 100 + sizeAdd, 100 + sizeAdd, 1, 1, 0, 0, Applet.gPixelOp);


                    } else {

                        Graph.DrawImage(Applet.imgDrop, cons.UNFIX(ef.curvec.x), cons.UNFIX(ef.curvec.y), 0, 0, 0, 1, 1, 0, Applet.gPixelOp_2);

                        Applet.DrawCompensationMiddleIcon(cons.UNFIX(ef.curvec.x) - 3, cons.UNFIX(ef.curvec.y) - 2, ef.GetValue(0), 0, ef.GetValue(1), 10, 5, 1, 1, -3, Applet.imgNumber_chip_middle, Applet.gPixelOp);

                    }
                    break;

                case EFFECT_JACKPOT:

                    Applet.gPixelOp.kind = 0;

                    int gc_index;
                    int zoomX = 100;
                    int zoomY = 100;

                    if (ef.state == STATE_READY) {

                        gc_index = 7;
                        // At READY tick 0 the coin is drawn at 900% width and 10% height, and it
                        // eases to 100/100 by tick 10.
                        zoomX = (10 - ef.state_tick) * 80 + 100;
                        zoomY = 100 - (10 - ef.state_tick) * 9;

                        PixelOp.set(Applet.gPixelOp, 4, (10 - ef.state_tick) * 20, -0x00000001); //白↑

                    } else {

                        // The sprite index cycles 0 to 7 with the tick; tick 1 gives 0 and tick 8
                        // gives 7.
                        gc_index = (ef.state_tick + 1 + 6) % 8;

                        if (ef.state == STATE_APPLY) {
                            // In APPLY the coin shrinks by 15% per tick, so tick 5 draws at 25%.
                            zoomX = 100 - (ef.state_tick * 15);
                            zoomY = 100 - (ef.state_tick * 15);
                            PixelOp.set(Applet.gPixelOp, 1, (5 - ef.state_tick) * 50, -0x1000000);
                        }

                    }

                    //afterimage at the previous position
                    if (ef.state == STATE_MOVE) {

                        // The afterimage at beforeVec uses gPixelOp_2 with a fixed value of 120,
                        // kept apart from the main coin's gPixelOp.
                        PixelOp.set(Applet.gPixelOp_2, 1, 120, -0x1000000);
                        Graph.DrawImage(GameMain.img_goldCoinRot, cons.UNFIX(ef.beforeVec.x), cons.UNFIX(ef.beforeVec.y), gc_index, 0, 0, 1, 1, 0, Applet.gPixelOp_2);

                    }


                    Graph.DrawImageRotateZoom(GameMain.img_goldCoinRot, cons.UNFIX(ef.curvec.x), cons.UNFIX(ef.curvec.y), gc_index, 0, 0,
                            zoomX, zoomY, 1, 1, ef.param, 0, 0, Applet.gPixelOp);

                    break;
                default:

                    Applet.gPixelOp.kind = 0;
                    // Unknown kinds draw a spot that spins 5 degrees per tick and grows by 10% per
                    // tick in APPLY.
                    int scale = 100;
                    if (ef.state == STATE_READY) {
                        PixelOp.set(Applet.gPixelOp, 1, ef.state_tick * 70, -0x1000000);
                    } else if (ef.state == STATE_APPLY) {
                        PixelOp.set(Applet.gPixelOp, 1, (6 - ef.state_tick) * 40, -0x1000000);
                        scale = 100 + ef.state_tick * 10;
                    }

                    Graph.DrawImageRotateZoom(Applet.imgEffSpot, cons.UNFIX(ef.curvec.x), cons.UNFIX(ef.curvec.y), 0, 0, 0, scale, scale, 1, 1, ef.state_tick * 5, 0, 0, Applet.gPixelOp);
                    break;

            }

        }


    }

}
