/*
 * Shows a 20-slot grid of daily video rewards, highlights the next slot to earn, and offers a
 * button that plays a reward video when one is available. init picks the reward table, and
 * entering START loads the board image, which slides in over 15 ticks. RUN takes the close key
 * (17) and the video key (10). END slides out over 15 ticks, and then Update frees the image and
 * returns 1. Paint reads the daily reward count every frame to decide which slots are marked as
 * earned and which one bobs.
 */
package com.caltara.game.slotbattle.canvas.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.data.M_Compensation;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.PixelOp;
import com.caltara.game.slotbattle.lib.myImage;

public class View_RewardBox {
    public static final int    STATE_START    = 0;
    public static final int    STATE_RUN      = 1;
    public static final int    STATE_END      = 2;
    /**
     * Reward table of 20 slots with three values each, which M_Compensation.ToString and
     * DrawCompensationIcon read together as one reward; slot n uses indexes n*3, n*3+1 and n*3+2.
     * The array is static, so init's overwrite persists for every later instance.
     */
    public static       int[]  compensation   = {
                                                 0, 0, 5, 0, 0,
                                                 5,
                                                 0, 0, 5, 0, 0,
                                                 5,
                                                 0, 0, 5, 0, 0,
                                                 6,
                                                 0, 0, 6, 0, 0,
                                                 6,
                                                 0, 0, 6, 0, 0,
                                                 6,
                                                 0, 0, 7, 0, 0,
                                                 7,
                                                 0, 0, 7, 0, 0,
                                                 7,
                                                 0, 0, 7, 0, 0,
                                                 8,
                                                 0, 0, 9, 0, 0,
                                                 10,
                                                 0, 0, 15, 0, 0,
                                                 20,
    };
    /**
     * Chip amounts for the 20 slots, used only when init rewrites the table for language 0.
     */
    public static       int[]  comp_chips     = {
                                                 10000, 10000, 10000, 10000, 10000,//5
                                                 15000, 15000, 15000, 15000, 15000,//5
                                                 20000, 20000, 20000, 20000, 20000,//5
                                                 30000,                            //1
                                                 35000,                            //1
                                                 40000,                            //1
                                                 45000,                            //1
                                                 50000,                            //1
    };
    public        int      runState;
    public        int      tick;
    public        int      step;
    public myImage imgBoard;

    public void init() {
        changeRunState(STATE_START);
        Sound.SetEf(Rid.snd_eff_bless_up);

        // For language 0, each slot's first value becomes 1 and its third becomes the matching
        // comp_chips entry, while the middle value is kept. Example: slot 16 gets 1 and 35000 in
        // its first and third places. Repeating this gives the same table.
        if(Applet.language == 0) {
            for(int ri=0; ri<20; ri++) {
                compensation[ri*3] = 1;
                compensation[ri*3+2] = comp_chips[ri];
            }
        }
    }

    public void Load() {
        if (imgBoard == null) {
            // Paint uses frame 0 of this image as the panel, frame 1 as the earned-slot overlay
            // and frame 2 as the next-slot marker.
            imgBoard = ClbLoader.CreateImage(0x191, 0, 0);
            ClbUtil.SystemGC();
        }
    }

    public void Free() {
        cons.SAFE_DELETE_IMAGE(imgBoard);
        imgBoard = null;
        ClbUtil.SystemGC();
    }

    public void TouchSetting(int x, int y) {
        TouchScreen.initTouch();
        // Button 17 on the left closes the window and button 10 on the right requests the video.
        // Their x offsets of -120 and +120 and their y of lcd_ch + 290 match where Paint draws the
        // two buttons, at (lcd_ch + 360) - 70.
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(17,
                Graph.lcd_cw - 120,
                Graph.lcd_ch + 290,
                180,
                80,
                1, 1, 0, 0);

        TouchScreen.mButton[TouchScreen.button_count++].SetButton(10,
                Graph.lcd_cw + 120,
                Graph.lcd_ch + 290,
                200,
                80,
                1, 1, 0, 0);
    }

    public void InputKey(int inputkey) {
        if (inputkey == 0)    //-- 키 눌린 것이 없으면
            return;
        // Keys are handled only in RUN and only when CheckTouchMenuPay returns false;
        // KeyPressReset still runs, dropping any other press.
        if (Applet.CheckTouchMenuPay() == false && runState == STATE_RUN) {
            if (Applet.KeyPressCheck(17)) {
                Sound.SetEf(Rid.snd_btn_out);
                changeRunState(STATE_END);
            }else if (Applet.KeyPressCheck(10)) {
                // The video is shown only when CheckAvailRvBtn agrees, the same check Paint uses
                // to decide whether to draw the button. ChangeMoveTick(-5, 10) starts the press
                // movement that Paint reads through moveValue 10.
                if(Applet.netManager.adControl.CheckAvailRvBtn(1,0,0)) {
                    Applet.ChangeMoveTick(-5,10);
                    Applet.netManager.adControl.ShowRewardVideo();
                }
            }
        }
        Applet.KeyPressReset();
    }

    public int Update() {
        tick += 1;
        switch (runState) {
            case STATE_START:
                // Both slide phases play the sound on their first tick, because changeRunState
                // resets tick to 0 and Update increments it before this check.
                if(tick==1) {
                    Sound.SetEf(Rid.snd_btn_out, 0);
                }
                else if (tick > 15) {
                    changeRunState(STATE_RUN);
                }
                break;
            case STATE_RUN:
                break;
            case STATE_END:
                if(tick==1) {
                    Sound.SetEf(Rid.snd_btn_out, 0);
                }
                else if (tick > 15) {
                    Free();
                    return 1;
                }
                break;
        }
        return 0;
    }

    /**
     * changeRunState calls this to zero tick on every state change; step itself is only set here.
     */
    public void ChangeStep(int a_Step) {
        step = a_Step;
        tick = 0;
    }

    public void changeRunState(int a_State) {
        runState = a_State;
        ChangeStep(0);
        switch (runState) {
            case STATE_START:
                Load();
                break;
            case STATE_RUN:
                Applet.TouchSetting(0, 0);
                break;
        }
    }

    public void Paint() {
        int xPos = Graph.lcd_cw, yPos = Graph.lcd_ch + 360;

        int nextSlot = Applet.netManager.adControl.adGame.GetDayRewardCnt();
        // The daily reward count wraps every 20, so nextSlot always points into the 20-slot grid.
        // Example: a count of 23 shows slot 3 as next.
        nextSlot %= 20;
        Applet.getActiveCanvasId();

        if (runState == STATE_START) {
            xPos += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, tick, 1);
        }
        else if (runState == STATE_END) {
            xPos += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, tick, 2);
        }
        PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000);
        Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);

        Graph.DrawImage(imgBoard, xPos, yPos, 0, 0, 0, 1, 2, 0, null);

        Graph.DrawImage(Applet.imgTitleBand, xPos, yPos - 800, 0, 0, 0, 1, 1, 0, null);
        Applet.DrawOutlineString(xPos, yPos - 802, 1, 1, 0xFFFFF479, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_VIDEO_REWARD], 3, 5);

        Applet.DrawOutlineString(xPos, yPos - 700, 1, 1, 0xFFCAF6FF, 0xFF0A385B, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_VIDEO_AND_REWARD], 2, 3);
        // The reward text and the reward-button icon both describe slot nextSlot, the next reward to
        // be earned.
        Applet.tempString = M_Compensation.ToString(compensation[nextSlot * 3], compensation[nextSlot * 3 + 1], compensation[nextSlot * 3 + 2], 0);
        Applet.DrawOutlineString(xPos, yPos - 650, 1, 1, 0xFF3DFDFF, 0xFF000000, Applet.tempString, 1, 3);

        for (int i = 0; i < 20; i++) {
            // Five columns 120 apart and four rows 110 apart; slot 7 lands at column 2, row 1.
            int x = xPos - 238 + (i % 5) * 120;
            int y = yPos - 562 + (i / 5) * 110;
            // Slots before nextSlot are drawn with the frame 1 overlay of the board image, to mark
            // them as already earned.
            if(i < nextSlot)
                Graph.DrawImage(imgBoard, x, y, 1, 0, 0, 1, 1, 0, null);

            int bobY = 0;
            if(i == nextSlot) {
                Graph.DrawImage(imgBoard, x - 59, y - 54, 2, 0, 0, 0, 0, 0, null);
                // The bob offset cycles every 30 ticks between 8 (when tick%30 is 0) and -7 (when
                // tick%30 is 15).
                bobY = cons.ABS(15 - (tick%30)) - 7;
            }

            Applet.DrawCompensationIcon(x, y + bobY, compensation[i * 3], compensation[i * 3 + 1], compensation[i * 3 + 2], 0, 30, 1, 1, -2, Applet.imgNumber_chip_middle);
        }

        yPos -= 70;
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, xPos - 120, yPos, 0, 1, 0, 1, 1, 0, null, 16, 0, 0, 18, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, xPos - 120, yPos, 6, 0, 0, 1, 1, 0, null, 16, 0, 0, 18, 0);

        if (Applet.netManager.adControl.CheckAvailRvBtn(1,0,0)) {
            // While the video button's press movement runs (moveValue 10 with a negative
            // move_tick), the button shifts by twice move_tick; a move_tick of -3 moves it 6 px
            // up.
            int disMoveY = Applet.move_tick < 0 && Applet.moveValue==10?Applet.move_tick<<1:0;
            yPos += disMoveY;

            int dx = xPos + 120;
            Graph.DrawImage(Applet.imgBtnReward, dx, yPos, 0, 0, 0, 1, 1, 0, null);
            // The icon sits 30 px right of the button center and shows the same nextSlot reward as
            // the text above the grid.
            dx += 30;
            Applet.DrawCompensationIcon(dx, yPos, compensation[nextSlot * 3], compensation[nextSlot * 3 + 1], compensation[nextSlot * 3 + 2]);
        }
    }

}
