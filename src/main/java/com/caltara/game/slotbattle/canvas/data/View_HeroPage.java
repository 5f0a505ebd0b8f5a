/*
 * Shows a scrolling list of seven hero rows where the player can pick the active hero or unlock a
 * locked one. A small state machine drives the screen: entering START loads the images and lets
 * the panel slide in for 15 ticks, RUN waits for input, and entering END saves and reloads hero
 * resources, then Update frees the images and returns 1 after another 15 ticks. TouchSetting fixes
 * the row geometry and drag limits that TouchClick and Paint both use to map rows to screen
 * positions. The start y is 200 and the row pitch is 200. store_list_pos_y carries the scroll
 * offset across a trip to the store and back.
 */
package com.caltara.game.slotbattle.canvas.data;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.game.SkillBox;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.ClbTextData;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.PixelOp;
import com.caltara.game.slotbattle.lib.myImage;

public class View_HeroPage {
    public static final int STATE_START = 0;
    public static final int STATE_RUN = 1;
    public static final int STATE_END = 7;
    /**
     * Current screen state; InputKey acts on the close key only in STATE_RUN.
     */
    public int  state;
    public int  runState;
    /**
     * Frames since the last ChangeState; Update increments it, and the slide timers and the input
     * delay compare against it.
     */
    public int  tick;
    /**
     * Scroll offset saved when leaving for the store. A nonzero value means an offset is pending,
     * which TouchSetting restores and Paint uses meanwhile, so an offset of exactly 0 cannot be
     * told apart from none.
     */
    public int store_list_pos_y;
    public int list_start_y;
    public int list_contents_height;

    /**
     * One portrait per hero row, loaded from resource ids 2800 to 2806; Paint skips a row's
     * contents when its entry is null.
     */
    myImage[] imgChar;
    myImage  imgListBar;
    myImage  imgBtnBuy;
    myImage  imgBack;

    public void init() {
        ChangeState(STATE_START);
        store_list_pos_y = 0;
    }

    public void Load() {
        // The null check on imgListBar guards all four image fields, so a second Load does
        // nothing; Free must set imgListBar back to null for the next Load to reload.
        if (imgListBar == null) {
            imgListBar = ClbLoader.CreateImage(Rid.i_listbar_hero_select, 0, 0);
            imgBtnBuy = ClbLoader.CreateImage(Rid.i_btn_hero_select_buy, 15, 0);
            imgBack = ClbLoader.CreateImage(Rid.i_board_mainmenu, 0, 0);
            imgChar = new myImage[7];
            for (int i = 0; i < 7; i++)
                imgChar[i] = ClbLoader.CreateImage(2800 + i, 0, 0);
            ClbUtil.SystemGC();
        }
    }

    /**
     * Releases every image and nulls the fields; imgChar becomes null and Paint indexes it, so
     * Paint must not run again until Load has.
     */
    public void Free() {
        cons.SAFE_DELETE_IMAGE(imgListBar);
        imgListBar = null;
        cons.SAFE_DELETE_IMAGE(imgBtnBuy);
        imgBtnBuy = null;
        cons.SAFE_DELETE_IMAGE(imgBack);
        imgBack = null;
        for (int i = 0; i < 7; i++)
            cons.SAFE_DELETE_IMAGE(imgChar[i]);
        imgChar = null;
        ClbUtil.SystemGC();
    }

    public void TouchSetting(int x, int y) {
        TouchScreen.initTouch();
        // Places the clear button, which InputKey removes again with DeleteClrBtn when the screen
        // closes.
        TouchScreen.SetButton_Clr(Graph.lcd_cw + 310, 45);

        // Drag area 1 covers the list region from y 95 with height 1155, the same band Paint clips
        // to; TouchClick reacts only when this area is the touched one.
        TouchScreen.mTouchArea[1].SetTouchDragArea(1, Graph.lcd_cw, 95, Graph.lcd_w, 1155, 1, 0, 0, 0);
        TouchScreen.dragTime = 50;
        TouchScreen.touchArea_count = 2;
        // Seven rows of pitch 200 put the last row center at 1400, and the drag range of -400 to 0
        // lets it rise to 1000.
        list_contents_height = 200;
        list_start_y = 200;
        TouchScreen.mTouchArea[1].minmax_height.x = -400;
        TouchScreen.mTouchArea[1].minmax_height.y = 0;

        // restore the scroll position saved before leaving for the store
        if (store_list_pos_y != 0) {
            TouchScreen.mTouchArea[1].touchDragMove.y = TouchScreen.mTouchArea[1].curDrag.y = store_list_pos_y;
            store_list_pos_y = 0;
        }
    }

    public boolean TouchClick(int x, int y) {
        if (TouchScreen.touchArea_value == 1) {
            // Converts touch y into a row index by treating each row's band as starting half a
            // pitch above its center. Example with no drag: y 350 gives -(200 - 100 + 0) + 350 =
            // 250, and 250 / 200 is row 1. Java division truncates toward zero, so a touch just
            // above row 0's band, such as y 50 giving -50, also yields 0; the center check below
            // rejects it.
            int selectIdx = -(list_start_y - (list_contents_height >> 1) + TouchScreen.mTouchArea[1].curDrag.y);
            selectIdx += y;
            selectIdx /= list_contents_height;
            if (selectIdx >= 0 && selectIdx < 7) {
                // Only the button column counts, 90 px either side of lcd_cw + 240, which is where
                // Paint draws imgBtnBuy.
                if (x > Graph.lcd_cw + 240 - 90 && x < Graph.lcd_cw + 240 + 90) {
                    // Makes y relative to the chosen row's center. For the example above, 350 - (1
                    // * 200 + 200 + 0) = -50 falls inside the ±60 band.
                    y -= selectIdx * list_contents_height + (list_start_y + TouchScreen.mTouchArea[1].curDrag.y);
                    if (y > -60 && y < 60) {
                        Applet.ChangeMoveTick(-5, 0x10, selectIdx, false);
                        // Three outcomes, in the same order Paint uses for the button. The current
                        // hero only plays a sound. A locked hero (open check 0) is bought with
                        // gold or sends the player to the store. An unlocked hero becomes the
                        // current one.
                        if (selectIdx == CharacterManager.defaultHeroData.GetCurHero()) {
                            Sound.SetEf(Rid.snd_btn_select);
                        } else if (CharacterManager.defaultHeroData.GetHeroOpenCheck(selectIdx) == 0) {
                            Sound.SetEf(Rid.snd_btn_select2);
                            // Enough gold starts a purchase request; otherwise the drag offset is
                            // saved so TouchSetting and Paint can put the list back where it was.
                            if (CharacterManager.defaultHeroData.GetGoldCnt() >= SkillBox.CASH_HERO_OPEN_MONEY[selectIdx]) {
                                Applet.gameNet.payCount = 0;
                                Applet.gameNet.CashBuyApply(4, selectIdx, 0);
                            } else {
                                store_list_pos_y = TouchScreen.mTouchArea[1].touchDragMove.y;
                                Applet.changeNextScreenDirect(6, 1, 0, 0);
                            }
                        } else {
                            // The new hero's skills apply at once; SaveFile is only called later,
                            // when the screen enters STATE_END.
                            CharacterManager.defaultHeroData.SetCurHero((byte) selectIdx);
                            CharacterManager.defaultHeroData.ApplyHeroSkill();
                            Sound.SetEf(Rid.snd_btn_select);
                        }
                        Applet.KeyPressReset();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void InputKey(int inputkey) {
        if (inputkey == 0)
            return;
        // Within the first 5 ticks of a state the method returns before KeyPressReset, so the
        // pending key stays set.
        if (tick < 5) return;
        if (state == STATE_RUN) {
            // Key 17 closes the screen; the clear button is removed before END starts its 15-tick
            // slide-out.
            if (Applet.KeyPressCheck(17)) {
                TouchScreen.DeleteClrBtn();
                ChangeState(STATE_END);
                Sound.SetEf(Rid.snd_btn_move, 0);
            }
        }
        Applet.KeyPressReset();
    }

    /**
     * Resets tick, so every state's 15-tick timer and the 5-tick input delay count from the
     * change. Entering END saves and reloads hero resources immediately, before the slide-out has
     * finished.
     */
    public void ChangeState(int subState) {
        state = subState;
        tick = 0;

        switch (state) {
            case STATE_START:
                Load();
                break;
            case STATE_RUN:
                Applet.TouchSetting(0, 0);
                break;
            case STATE_END:
                Applet.SaveFile(3, 0, 0);
                CharacterManager.LoadHeroResource();
                break;
        }
    }

    public int Update() {
        tick++;
        switch (state) {
            case STATE_START:
                // After 15 ticks of slide-in, entering RUN installs the touch layout through
                // Applet.TouchSetting.
                if (tick > 15) {
                    ChangeState(STATE_RUN);
                }
                break;
            case STATE_RUN:
                break;
            case STATE_END:
                // Only this branch returns 1, after the slide-out and after freeing the images,
                // which tells the caller the screen is finished.
                if (tick > 15) {
                    Free();
                    return 1;
                }
                break;
        }
        return 0;
    }

    public void Paint() {
        int xPos = Graph.lcd_cw;
        if (state == STATE_START) {
            // PopupMoveTick gives a horizontal offset over 15 ticks, mode 1 while sliding in and
            // mode 2 while sliding out; the background, the list and the clip all move by it.
            xPos += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, tick, 1);
        }
        else if (state == STATE_END) {
            xPos += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, 15, tick, 2);
        }

        Graph.DrawImage(imgBack, xPos, 0, 0, 0, 0, 1, 0, 0, null);
        Applet.DrawOutlineString(xPos + 50, 45, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_HERO_SELECT], 2, 5);

        // Shifts 230 left to draw the gold counter in the header, then restores xPos for the list.
        xPos -= 230;
        Graph.DrawImage(Applet.imgShopChipFrame, xPos, 45, 0, 0, 0, 1, 1, 0, null);
        Graph.DrawImage(Applet.imgIconShopSm, xPos - 60, 45, 0, 0, 0, 1, 1, 0, null);
        Graph.DrawImage(Applet.imgNumber_Aura, xPos - 22, 44, 10, 0, 0, 2, 1, 0, null);
        Applet.DrawNumberDotSplit(CharacterManager.defaultHeroData.GetGoldCnt(), xPos - 30, 44, 0, 1, 0xffffff, -3, Applet.imgNumber_Aura, 14);
        xPos += 230;

        int y = this.list_start_y + 0 + TouchScreen.mTouchArea[1].touchDragMove.y;
        // While a saved store offset is pending, the list is drawn at that offset instead of the
        // live drag value.
        if (store_list_pos_y != 0) {
            y = this.list_start_y + 0 + store_list_pos_y;
        }
        Graph.SetClip(xPos, 95, Graph.lcd_w - 36, 1155, 1, 0);
        // Rows 1 to 3 are drawn through this pixel op, set with color 0xff0000ff.
        PixelOp.set(Applet.gPixelOp_2, 4, 50, 0xff0000ff);
        for (int i = 0; i < 7; i++) {
            Graph.DrawImage(imgListBar, xPos, y, 0, 0, 0, 1, 1, 0, (i >0 && i <4)?Applet.gPixelOp_2:null);
            if (imgChar[i] != null) {
                int xOffPos = 0;
                if (i == 2) xOffPos = -30;
                Graph.DrawImage(imgChar[i], xPos - 230 + xOffPos, y + 90, 0, 0, 0, 1, 2, 0, null);
                if (i == 0) {
                    Applet.tempString = String.format("$g%s: $y", LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SKILL]) + CharacterManager.GetCharSkillString(i);
                    ClbTextData.SetFont(4);
                    ClbTextData.DrawString(Applet.tempString, xPos - 20, y, 1, 1,
                            0,
                            -1,
                            0);
                    ClbTextData.SetFont(3);
                } else if (i < 4) {
                    int skill_kind_array_index1 = 0;
                    int skill_kind_array_index2 = 0;
                    // Rows 1 to 3 each show two of the three skill kinds: row 1 shows kinds 0 and
                    // 1, row 2 shows 0 and 2, and row 3 shows 1 and 2.
                    switch (i) {
                        case 1:
                            skill_kind_array_index1 = 0;
                            skill_kind_array_index2 = 1;
                            break;
                        case 2:
                            skill_kind_array_index1 = 0;
                            skill_kind_array_index2 = 2;
                            break;
                        case 3:
                            skill_kind_array_index1 = 1;
                            skill_kind_array_index2 = 2;
                            break;
                    }

                    Graph.SetColor(0xffffff00);
                    ClbTextData.DrawString(CharacterManager.charSkillKindName[skill_kind_array_index1], xPos - 20 - 30, y - 40 - 10, 1, 1,
                            0,
                            -1,
                            0);
                    ClbTextData.DrawString(CharacterManager.charSkillKindName[skill_kind_array_index2], xPos - 20 - 30, y - 15 - 10, 1, 1,
                            0,
                            -1,
                            0);
                    Graph.SetColor(0xffffffff);
                    ClbTextData.SetFont(2);
                    ClbTextData.DrawString(CharacterManager.charSkillKindExplain[skill_kind_array_index1], xPos - 20 + 10, y + 25 - 25, 1, 1,
                            0,
                            -1,
                            0);
                    ClbTextData.DrawString(CharacterManager.charSkillKindExplain[skill_kind_array_index2], xPos - 20 + 10, y + 50 - 25, 1, 1,
                            0,
                            -1,
                            0);
                    ClbTextData.SetFont(3);

                    Graph.DrawImage(Applet.imgSkillIcon, xPos - 20 + 75, y - 32 - 10, 0, skill_kind_array_index1, 0, 1, 1, 0, null);
                    Graph.DrawImage(Applet.imgSkillIcon, xPos - 20 + 120, y - 32 - 10, 0, skill_kind_array_index2, 0, 1, 1, 0, null);

                    Applet.DrawMoneyAndUnit(SkillBox.skillBonusChip[i],
                            xPos - 20 + 20, y+ 52,
                            1, 1, 0xffff, -5, Applet.imgNumber_Aura,
                            14, 15, 100, 100, null, true);
                } else {
                    // Rows 4 to 6 show a single skill kind, index i - 4, so they use kinds 0, 1
                    // and 2 in turn.
                    Applet.tempString = String.format("$g%s: $y", LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SKILL]) + CharacterManager.GetCharSkillString(i);
                    ClbTextData.DrawString(Applet.tempString, xPos - 20 - 30, y - 30, 1, 1,
                            0,
                            -1,
                            0);
                    Applet.tempString = CharacterManager.charSkillKindExplain[i - 4];
                    Graph.SetColor(0xffffffff);
                    ClbTextData.SetFont(2);
                    ClbTextData.DrawString(Applet.tempString, xPos - 20 + 10, y + 35 - 30, 1, 1,
                            0,
                            -1,
                            0);
                    ClbTextData.SetFont(3);
                    Graph.DrawImage(Applet.imgSkillIcon, xPos - 20 + 120, y - 32, 0, i - 4, 0, 1, 1, 0, null);
                    Applet.DrawMoneyAndUnit(SkillBox.skillBonusChip[i],
                            xPos - 20 + 20, y+ 45,
                            1, 1, 0xffff, -5, Applet.imgNumber_Aura,
                            14, 15, 100, 100, null, true);
                }
                // The current hero gets a tinted button labelled as in use. A locked hero shows
                // its unlock price. Any other hero gets frame 1 of the button with the select
                // label.
                if (CharacterManager.defaultHeroData.GetCurHero() == i) {
                    PixelOp.set(Applet.gPixelOp, 6, Graph.ALPHA_MAX, 0xff000000);
                    Applet.DrawImageScaleByMoveTick(imgBtnBuy, xPos + 240, y, 0, 0, 0, 1, 1, 0, Applet.gPixelOp, 0x10, Applet.moveParam, i, 0);
                    Applet.DrawOutlineString(xPos + 240, y, 1, 1, 0xffeeeeee, 0xff000000, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_USE_ING], 2, 4);
                } else if (CharacterManager.defaultHeroData.GetHeroOpenCheck(i) == 0) {
                    Applet.DrawImageScaleByMoveTick(imgBtnBuy, xPos + 240, y, 0, 0, 0, 1, 1, 0, null, 0x10, Applet.moveParam, i, 0);
                    Graph.DrawImage(Applet.imgIconPlusShop, xPos + 240, y - 15, 0, 0, 0, 1, 1, 0, null);
                    Applet.DrawNumberDotSplit(SkillBox.CASH_HERO_OPEN_MONEY[i], xPos + 240, y + 25,
                            1, 1, 0xffff, -2,
                            Applet.imgNumber_Money_Mid, 13);
                } else {
                    Applet.DrawImageScaleByMoveTick(imgBtnBuy, xPos + 240, y, 0, 1, 0, 1, 1, 0, null, 0x10, Applet.moveParam, i, 0);
                    Applet.DrawOutlineString(xPos + 240, y, 1, 1, 0xffeeeeee, 0xff000000, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SELECT], 2, 4);
                }
            }
            // Moves one row down at the same pitch that TouchClick assumes when it maps
            // touches to rows, whether or not the row's portrait loaded.
            y += list_contents_height;
        }
        Graph.ResetClip();
    }
}
