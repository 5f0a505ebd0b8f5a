/*
 * Runs the game's menu-side screens, chosen by the integer screenId: a warning page, a logo, the
 * title, an agreement page, the main menu, an in-game pause menu, an option screen, and panel
 * screens whose work is handed to objects held on Applet. screenChange sets the id, starts a
 * fade-in and can load images. Each frame, update advances the timers, runs the active panel and
 * finishes any fade, and paint lays a backdrop, draws the screen and puts a fade overlay on top.
 * TouchSetting builds the touch buttons, and inputProcess acts on the pressed button's value and
 * on the param read back from TouchScreen.paramStore. Most shared state lives in Applet's static
 * fields: the imgTemp slots, the volumes, move_tick/moveValue/moveParam for press animations, and
 * the canvas stack. Touch and key handling are held off while runState is 1 or 2.
 */
package com.caltara.game.slotbattle.canvas;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.R;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.TouchScreen;
import com.caltara.game.slotbattle.ads.AdControl;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.data.CharacterManager;
import com.caltara.game.slotbattle.fbrconfig;
import com.caltara.game.slotbattle.game.GameNetConnect;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.game.puzzle.GameMain;
import com.caltara.game.slotbattle.lib.AniContainer;
import com.caltara.game.slotbattle.lib.CanvasData;
import com.caltara.game.slotbattle.lib.ClbCanvas;
import com.caltara.game.slotbattle.lib.ClbLoader;
import com.caltara.game.slotbattle.lib.ClbSound;
import com.caltara.game.slotbattle.lib.ClbTextData;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.KeyAniManager;
import com.caltara.game.slotbattle.lib.PixelOp;

/**
 * One canvas that changes its behaviour on each call according to the inherited screenId, using
 * the inherited tick, runState, runState_tick and pageFadeTick counters. The constant groups below
 * serve both as touch-button params and as menu indexes.
 */
public class Canvas_Menu extends ClbCanvas {
    /**
     * Items of the pause menu (screen 5). The pressed button's param becomes menuSelect through
     * changeMenuItem and picks the action in inputProcess. VOICE, SOUND and BGM each flip their
     * volume between 0 and 5.
     */
    public static final int ITEM_GAMEMENU_RESUME = 0;
    public static final int ITEM_GAMEMENU_EXIT = 1;
    public static final int ITEM_GAMEMENU_VOICE = 2;
    public static final int ITEM_GAMEMENU_SOUND = 3;
    public static final int ITEM_GAMEMENU_BGM = 4;
    public static final int ITEM_GAMEMENU_MAXNUM = 5;

    /**
     * Bottom-bar items of the main menu (screen 4). TouchSetting and drawCanvas_MainMenu both
     * place them 140 px apart starting at lcd_cw - 210. MESSAGE is the only one that carries the
     * gift-count badge.
     */
    public static final int ITEM_MAINBOTTOM_WORKS = 0;
    public static final int ITEM_MAINBOTTOM_FRIEND = 1;
    public static final int ITEM_MAINBOTTOM_MESSAGE = 2;
    public static final int ITEM_MAINBOTTOM_OPTION = 3;
    public static final int ITEM_MAINBOTTOM_MAXNUM = 4;

    /**
     * Rows of the option screen (screen 7). Row i uses touch value 5 + i, so SOUND_EFF is value 5
     * and VIB is value 8 in inputProcess. The same index picks the row's label and stored value in
     * drawCanvas_Option.
     */
    public static final int ITEM_OPTION_SOUND_EFF = 0;
    public static final int ITEM_OPTION_SOUND_BGM = 1;
    public static final int ITEM_OPTION_SOUND_VOICE = 2;
    public static final int ITEM_OPTION_VIB = 3;
    public static final int ITEM_OPTION_MAXNUM = 4;

    /**
     * Mode buttons on the right side of the main menu. The chosen index is stored in
     * Applet.playMode, and STORY, EVENT and SOLO push screens 13, 14 and 15 respectively.
     */
    public static final int ITEM_MAIN_STORY = 0;
    public static final int ITEM_MAIN_EVENT = 1;
    public static final int ITEM_MAIN_SOLO = 2;
    public static final int ITEM_MAIN_MAXNUM = 3;


    /**
     * The two agreement checkboxes of screen 25, terms of service and privacy policy, each 0 or 1,
     * shared by every instance.
     */
    static int agreeTerms = 0,agreePrivacy = 0;
    /**
     * screenChange resets menuSelect to -1. changeMenuItem sets it and keeps the old value in
     * menuSelect_before. itemChangeTime counts ticks since the last item change or screen entry.
     * menuTap is zeroed on entering screen 7 and set by changeMenuTap.
     */
    public int menuSelect, menuSelect_before, itemChangeTime, menuTap, menuSelect_sub;

    public Canvas_Menu() {
    }

    /**
     * Per-frame step. It advances the three counters, lets an active script take the whole frame,
     * runs the current screen's own logic, then completes whichever fade is in progress.
     */
    @Override
    public void update() {
        tick++;
        runState_tick++;
        itemChangeTime++;
        // While a script runs, nothing else in update runs, fade completion included. A pending
        // screen change therefore waits until scriptMode drops back to 0.
        if (Applet.gameScript.scriptMode > 0) {
            Applet.gameScript.Run();
            return;
        }
        switch (screenId) {
            // The logo screen moves to the title (screen 3) by itself once tick passes 100. A key
            // press in inputProcess can skip part of this wait.
            case 2: {
                if (tick > 100)
                    Applet.postScreenChange(3, 0, 1, 0);
                break;
            }
            // The three GameNet message screens share one Run step.
            case 80:
            case 83:
            case 84: {
                Applet.gameNet.Run();
                break;
            }
            case 4: {

                break;
            }
            case 6: {
                if (Applet.skillBox.bFocus) {
                    if (Applet.skillBox.update())
                        Applet.postScreenBackDirect();
                }
                break;
            }

            // When the event panel's Update returns a positive value, the whole canvas stack is
            // cleared, screen 50 is requested and a black effect is queued. A negative value steps
            // back one canvas if any are stacked; otherwise it clears the stack and returns to
            // main menu 4. Update is skipped during fade-out (state 2), so a finished panel cannot
            // request a second change.
            case 14: {
                if (runState != 2) {
                    int gret = Applet.eventGame.Update();
                    if (gret > 0) {
                        Applet.popCanvasStackAll();
                        Applet.postScreenChange(50, 0, 1, 0);
                        Applet.AddEffectList(0, 0, 0, 1, 0xff000000, 0);
                        break;
                    } else if (gret < 0) {
                        if (Applet.canvasStack.topIndex > 0)
                            Applet.postScreenBackDirect();
                        else {
                            Applet.popCanvasStackAll();
                            Applet.postScreenChange(4, 0, 1, 1);
                        }
                    }
                }
                break;
            }
            // Same result handling as screen 14. The positive branch returns at once, so the fade
            // handling at the end of update is skipped for that frame.
            case 15: {
                if (runState != 2) {
                    int gret = Applet.soloGame.Update();
                    if (gret > 0) {
                        Applet.popCanvasStackAll();
                        Applet.postScreenChange(50, 0, 1, 0);
                        Applet.AddEffectList(0, 0, 0, 1, 0xff000000, 0);
                        return;
                    } else if (gret < 0) {
                        if (Applet.canvasStack.topIndex > 0)
                            Applet.postScreenBackDirect();
                        else {
                            Applet.popCanvasStackAll();
                            Applet.postScreenChange(4, 0, 1, 1);
                        }
                    }
                }
                break;
            }

            // Prepare panel, handled like screen 15: the positive branch also returns before the
            // fade handling.
            case 13: {
                if (runState != 2) {
                    int gret = Applet.prepareGame.Update();
                    if (gret > 0) {
                        Applet.popCanvasStackAll();
                        Applet.postScreenChange(50, 0, 1, 0);
                        Applet.AddEffectList(0, 0, 0, 1, 0xff000000, 0);
                        return;
                    } else if (gret < 0) {
                        if (Applet.canvasStack.topIndex > 0)
                            Applet.postScreenBackDirect();
                        else {
                            Applet.popCanvasStackAll();
                            Applet.postScreenChange(4, 0, 1, 1);
                        }
                    }
                }
                break;
            }
            // Screens 16, 9, 10, 11, 12, 17 and 18 go back one canvas when their Update returns a
            // positive value. For 9, 11 and 18, Update still runs during fade-out and only the
            // back step waits. For 16, 10, 12 and 17, Update itself is skipped in state 2.
            case 16: {
                if (runState != 2) {
                    if (Applet.heroPage.Update() > 0)
                        Applet.postScreenBackDirect();
                }
                break;
            }
            case 9: {
                if (Applet.gameRank.Update() > 0) {
                    if (runState != 2)
                        Applet.postScreenBackDirect();
                }
                break;
            }
            case 10: {
                if (runState != 2 && Applet.works.Update() > 0)
                    Applet.postScreenBackDirect();
                break;
            }
            case 11: {
                if (Applet.enterBonus.Update() > 0) {
                    if (runState != 2)
                        Applet.postScreenBackDirect();
                }
                break;
            }
            case 12: {
                if (runState != 2 && Applet.messageBox.Update() > 0)
                    Applet.postScreenBackDirect();
                break;
            }
            case 17: {
                if (runState != 2 && Applet.compBox.Update() > 0)
                    Applet.postScreenBackDirect();
                break;
            }
            case 18: {
                if (Applet.rewardBox.Update() > 0) {
                    if (runState != 2)
                        Applet.postScreenBackDirect();
                }
                break;
            }
        }

        // Fade-out (state 2) hands control to Applet.updateChangeScreen once it has lasted more
        // than pageFadeTick ticks.
        if (runState == 2) {
            if (runState_tick > pageFadeTick) {
                Applet.updateChangeScreen();
                return;
            }
        } else if (runState == 1) {
            if (runState_tick > pageFadeTick) {
                runState = 0;
                Applet.TouchSetting(0, 0);
                // On arrival at the main menu, the notice popup is shown if CheckNoticePopup asks
                // for it. When CheckLastDay accepts today's values, the day reset follows: a free
                // invite is added, file 11 is saved, gameData[45] is cleared, file 1 is saved and
                // fbrconfig.ResetDayGift runs.
                if (screenId == 4) {
                    if (Applet.netManager.adControl.CheckNoticePopup()) {
                        Applet.netManager.adControl.ShowNoticePopup();
                    }
                    int month = ClbUtil.GetCurrentDayTime(1),day = ClbUtil.GetCurrentDayTime(2);
                    if (Applet.enterBonus.CheckLastDay(month, day)) {
                        Applet.inviteData.AddFreeInviteData();
                        Applet.SaveFile(11, 0, 0);
                        Applet.gameData[45] = 0;
                        Applet.SaveFile(1, 0, 0);
                        fbrconfig.ResetDayGift();
                    }
                    // runState was set to 0 just above, so this first test always passes.
                    // runState_tick already exceeds pageFadeTick, so the money check only needs it
                    // to be above 6 as well. A money count of zero or less then changes directly
                    // to screen 40 with param 3.
                    if (runState == 0) {
                        if (runState_tick > 6) {
                            if (CharacterManager.defaultHeroData.GetMoneyCount() <= 0) {
                                Applet.changeNextScreenDirect(40, 1, 0, 3);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one frame in three passes: backdrop, screen content (with any script on top), then the
     * full-screen fade overlay.
     */
    @Override
    public void paint(CanvasData canvasData) {
        // The first group draws its own full background, so nothing is laid down. The second group
        // darkens what is already on the canvas with a black fill at alpha 0xa0, keeping it
        // visible behind a popup. Every other id starts from Graph.CopyImageFrameBuffer centred on
        // the screen.
        switch (canvasData.id) {
            case 25:
            case 10:
            case 12:
            case 16:
            case 17:
            case 18: {
                break;
            }
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 80:
            case 83:
            case 84:
            case 30: {
                PixelOp.set(Applet.gPixelOp, 1, 0xa0, 0xff000000);
                Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
                break;
            }
            default: {
                Graph.CopyImageFrameBuffer(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0);
                break;
            }
        }

        // Maps each screen id to its draw routine. Screens 80, 83 and 84 share gameNet.Draw, and
        // any id not listed draws no content.
        switch (canvasData.id) {
            case 1: {
                drawCanvas_19Over();
                break;
            }
            case 2: {
                drawCanvas_Company();
                break;
            }
            case 3: {
                drawCanvas_Title();
                break;
            }
            case 4: {
                drawCanvas_MainMenu();
                break;
            }
            case 5: {
                drawCanvas_GameMenu();
                break;
            }
            case 6: {
                drawCanvas_ItemShop();
                break;
            }
            case 7: {
                drawCanvas_Option();
                break;
            }
            case 8: {
                drawCanvas_Explain();
                break;
            }
            case 9: {
                drawCanvas_Rank();
                break;
            }
            case 10: {
                drawCanvas_Works();
                break;
            }
            case 11: {
                drawCanvas_EnterBonus();
                break;
            }
            case 12: {
                drawCanvas_MessageBox();
                break;
            }
            case 13: {
                drawCanvas_PrepareGame();
                break;
            }
            case 14: {
                drawCanvas_EventGame();
                break;
            }
            case 15: {
                drawCanvas_SoloGame();
                break;
            }
            case 16: {
                drawCanvas_HeroPage();
                break;
            }
            case 17: {
                drawCanvas_CompBox();
                break;
            }
            case 18: {
                drawCanvas_RewardBox();
                break;
            }
            case 80:
            case 83:
            case 84: {
                Applet.gameNet.Draw();
                break;
            }
            case 30: {
                drawCanvas_LanguageSel();
                break;
            }
            case 25: {
                drawCanvas_Agree();
                break;
            }
        }

        // The script overlay is drawn after the screen content so it stays on top.
        if (Applet.gameScript.scriptMode > 0) {
            Applet.gameScript.Draw();
        }

        // The overlay is drawn only while a fade is still running. A pageFadeTick of zero or less
        // also skips it, so the divisions below never run with a zero divisor.
        if (pageFadeTick <= 0 || runState_tick > pageFadeTick)
            return;

        // The listed popup and panel screens get no full-screen fade.
        switch (canvasData.id) {
            case 30:
            case 80:
            case 83:
            case 84:
            case 9:
            case 14:
            case 5:
            case 6:
            case 7:
            case 10:
            case 11:
            case 12:
            case 8:
            case 15:
            case 16:
            case 17:
            case 18:
            case 13: {
                // 안해요
                break;
            }
            default: {
                // Alpha moves in whole steps of ALPHA_MAX / pageFadeTick: it falls from ALPHA_MAX
                // while fading in and rises from 0 while fading out. With pageFadeTick 10 and
                // runState_tick 3, fade-in uses ALPHA_MAX - 3 * (ALPHA_MAX / 10) and fade-out uses
                // 3 * (ALPHA_MAX / 10).
                if (runState == 1) {
                    PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - (Graph.ALPHA_MAX / pageFadeTick) * runState_tick, 0xff000000);
                    Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
                } else if (runState == 2) {
                    PixelOp.set(Applet.gPixelOp, 1, (Graph.ALPHA_MAX / pageFadeTick) * runState_tick, 0xff000000);
                    Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
                }
                break;
            }
        }
    }

    /**
     * Switches this canvas to scrId. It returns false, changing nothing, only when both
     * Applet.curScreenId and this canvas already show scrId. Otherwise it returns true after the
     * per-screen setup.
     */
    @Override
    public boolean screenChange(int scrId, int load, int param) {
        if (Applet.curScreenId == scrId) {
            if (screenId == scrId) {
                return false;
            }
        }
        // Id 10000 releases the images of the screen being left. This must happen before screenId
        // is overwritten on the next line.
        if(scrId == 10000){
            freeResource(screenId,0);
        }
        screenId = scrId;
        // Every change starts a fade-in and sets menuSelect to -1, so no menu item counts as
        // chosen until changeMenuItem runs.
        changeRunState(1);
        itemChangeTime = 0;

        menuSelect = -1;
        switch (screenId) {
            // Entering the main menu marks play as stopped, checks the message request time and
            // hides the banner ad.
            case 4: {
                Applet.bPlaying = false;
                Applet.netManager.netData.CheckMsgRequestTime();
                Applet.netManager.adControl.HideBannerAd();
                break;
            }
            // The pause menu's two image sheets go into imgTemp 14 and 15, which
            // drawCanvas_GameMenu reads.
            case 5: {
                Applet.imgTemp[14] = ClbLoader.CreateImage(Rid.i_popup_gamemenu, 0, 0);
                Applet.imgTemp[15] = ClbLoader.CreateImage(Rid.i_popup_gamemenu_obj, 0, 0);
                break;
            }
            case 6: {
                Applet.skillBox.SetCanvas(param);
                break;
            }
            // Entering the option screen starts on tab 0 and reads the saved-game time into
            // Applet.infoString. Its length later decides whether the third save button is drawn
            // and accepted. The frame sheet is loaded into imgTemp[18].
            case 7: {
                menuTap = 0;
                Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
                Applet.imgTemp[18] = ClbLoader.CreateImage(Rid.i_ui_option_frame, 0, 0);
                break;
            }
            case 9: {
                Applet.gameRank.Start();
                break;
            }
            case 10: {
                Applet.works.init();
                break;
            }
            case 11: {
                Applet.enterBonus.init(param);
                break;
            }
            case 12: {
                Applet.messageBox.init(1);
                break;
            }
            case 13: {
                Applet.prepareGame.init();
                break;
            }
            case 14: {
                Applet.eventGame.init();
                break;
            }
            case 15: {
                Applet.soloGame.init();
                break;
            }
            case 16: {
                Applet.heroPage.init();
                break;
            }
            case 17: {
                Applet.compBox.init();
                break;
            }
            case 18: {
                Applet.rewardBox.init();
                break;
            }
            // The agreement page always opens with both boxes cleared, whatever was ticked before.
            case 25: {
                agreeTerms = agreePrivacy = 0;

                break;
            }
            // Screen 2 starts the sign-in call on mainApp.
            case 2: {
                Applet.mainApp.GoogleLogin();
                break;
            }
        }
        // Resources are loaded only when load > 0. Callers passing 0 rely on the images already
        // being present.
        if (load >0) {
            itemChangeTime = 0;
            loadResource(screenId, param);
        }
        return true;
    }

    /**
     * Setting a run state always restarts runState_tick, which every fade test and slide offset in
     * this class measures from.
     */
    @Override
    public void changeRunState(int state) {
        runState = state;
        runState_tick = 0;
    }

    /**
     * Always reports that this canvas may be deleted.
     */
    @Override
    public boolean delete_this() {
        return true;
    }

    /**
     * Releases the imgTemp slots owned by screen scrId, frees rank data for screen 9, then asks
     * for garbage collection. It always returns true.
     */
    @Override
    public boolean freeResource(int scrId, int param) {
        switch (scrId) {
            // The pause menu frees slots 13 to 15, which include the 14 and 15 filled in
            // screenChange.
            case 5: {
                Applet.TempImageFree(13);
                Applet.TempImageFree(14);
                Applet.TempImageFree(15);
                break;
            }
            // Panel and GameNet screens hold no imgTemp slots here, so nothing is freed. Screen 9
            // still releases its rank data after the switch.
            case 6:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 80:
            case 83:
            case 84:
                break;
            // Screens 7 and 8 free slots 17 to 19, which include imgTemp[18] loaded for the option
            // screen.
            case 7:
            case 8: {
                Applet.TempImageFree(17);
                Applet.TempImageFree(18);
                Applet.TempImageFree(19);
                break;
            }
            // Screen 30 frees the same three slots as 7 and 8.
            case 30: {
                Applet.TempImageFree(17);
                Applet.TempImageFree(18);
                Applet.TempImageFree(19);
                break;
            }
            // Any other id, such as 1 to 4 or 25, drops every temp image at once.
            default: {
                Applet.TempImageFreeAll();
                break;
            }
        }
        if (scrId==9) {
            Applet.gameRank.Free();
        }
        ClbUtil.SystemGC();
        return true;
    }

    /**
     * Loads the images and data for scrId into Applet's shared slots, then asks for garbage
     * collection. It always returns true.
     */
    @Override
    public boolean loadResource(int scrId, int param) {
        switch (scrId) {
            // Fills imgTemp[0], which drawCanvas_19Over places at the top-right corner.
            case 1: {
                Applet.imgTemp[0] = ClbLoader.CreateImage(Rid.i_adult_icon, 0, 0);
                break;
            }
            // The logo screen runs the first net init step and fills imgTemp[0], which
            // drawCanvas_Company centres.
            case 2: {
                Applet.netManager.InitStart();
                Applet.imgTemp[0] = ClbLoader.CreateImage(Rid.i_logo_company, 0, 0);
                break;
            }
            // The title runs the second net init step and picks the title animation: one for
            // language 0, one for language 2 and a shared one for any other value.
            case 3: {
                Applet.netManager.InitStart_2();
                // title animation per language
                if (Applet.language == 0)
                    Applet.aniObjTemp[0] = ClbLoader.CreateAniContainer(Rid.a_title_kor);
                else if (Applet.language == 2)
                    Applet.aniObjTemp[0] = ClbLoader.CreateAniContainer(Rid.a_title_jap);
                else
                    Applet.aniObjTemp[0] = ClbLoader.CreateAniContainer(Rid.a_title);
                // Channel 16 music is restarted only when the channel is idle or its current index
                // is not 54. Moving between the title and the main menu therefore leaves a running
                // track alone.
                if (ClbSound.getPlayState(16) == 0 || Sound.getCurPlayingIndex(16) != 54)
                    Sound.SetSound(Rid.bgm_game_2, 0, true, 16);
                break;
            }
            // Fills imgTemp 0, 1, 2, 4, 5 and 6, the same slots drawCanvas_MainMenu reads, then
            // loads hero resources and applies the same channel 16 music check as the title.
            case 4: {
                Applet.MakeBackImage(2, 0, 0);
                Applet.imgTemp[0] = ClbLoader.CreateImage(Rid.i_wood_bottom, 0, 0);
                Applet.imgTemp[1] = ClbLoader.CreateImage(Rid.i_icon_works, 255, 0);
                Applet.imgTemp[2] = ClbLoader.CreateImage(Rid.i_btn_mainmenu_bottom, 0, 0);
                Applet.imgTemp[4] = ClbLoader.CreateImage(Rid.i_btn_mainmenu, 15, 0);
                Applet.imgTemp[5] = ClbLoader.CreateImage(Rid.i_title_man, 0, 0);
                Applet.imgTemp[6] = ClbLoader.CreateImage(Rid.i_title_woman, 0, 0);
                CharacterManager.LoadHeroResource();
                if (ClbSound.getPlayState(16) == 0 || Sound.getCurPlayingIndex(16) != 54)
                    Sound.SetSound(Rid.bgm_game_2, 0, true, 16);
                break;
            }
            // Reads string file 411, split on '#', into Applet.largyString. drawCanvas_Agree
            // scrolls this text.
            case 25: {
                Applet.largyString = ClbLoader.openStringFile(411, -1, 0, '#');
                break;
            }
        }
        ClbUtil.SystemGC();
        return true;
    }

    /**
     * Drags are refused during either fade and otherwise accepted with no action here.
     */
    @Override
    public boolean TouchDrag(int x, int y) {
        if (runState == 2)
            return false;
        if (runState == 1)
            return false;

        return true;
    }

    /**
     * Taps are refused during fades. On panel screens 6 and 9 to 16 (11 excepted) they go straight
     * to the panel. The other screens act later in inputProcess.
     */
    @Override
    public boolean TouchClick(int x, int y) {
        if (runState == 2)
            return false;
        if (runState == 1)
            return false;

        switch (screenId) {
            case 6: {
                Applet.skillBox.TouchClick(x, y);
                break;
            }
            case 9: {
                Applet.gameRank.TouchClick(x, y);
                break;
            }
            case 10: {
                Applet.works.TouchClick(x, y);
                break;
            }
            case 12: {
                Applet.messageBox.TouchClick(x, y);
                break;
            }
            case 13: {
                Applet.prepareGame.TouchClick(x, y);
                break;
            }
            case 14: {
                Applet.eventGame.TouchClick(x, y);
                break;
            }
            case 15: {
                Applet.soloGame.TouchClick(x, y);
                break;
            }
            case 16: {
                Applet.heroPage.TouchClick(x, y);
                break;
            }
            default: {
                break;
            }
        }
        return true;
    }

    /**
     * Returns true while a fade runs or TouchScreen.bTouch is set, and false otherwise.
     */
    @Override
    public boolean TouchRelease(int x, int y) {
        if (runState == 2 || runState == 1 || TouchScreen.bTouch)
            return true;
        else
            return false;
    }

    /**
     * Only screen 6 replaces the check result. Every other screen passes checkState back
     * unchanged.
     */
    @Override
    public int CheckButton(int mIndex, int checkState) {
        int resBtn = checkState;

        switch (screenId) {
            case 6: {
                resBtn = Applet.skillBox.CheckButton(mIndex, checkState);
                break;
            }
            default: {
                break;
            }
        }
        return resBtn;
    }

    /**
     * Clears every touch button, then rebuilds them for the current screen. The value given to
     * each button is what KeyPressCheck tests, and the param of the pressed one is read from
     * TouchScreen.paramStore.
     */
    @Override
    public void TouchSetting(int k, int v) {
        TouchScreen.initTouch();
        switch (screenId) {
            case 4: {
                // Main menu: three mode buttons (value 16, params 0 to 2) stacked 120 px apart
                // from lcd_ch - 180, then four bottom buttons (value 13, params 0 to 3) 140 px
                // apart. For example, bottom param 3 sits at lcd_cw - 210 + 420 = lcd_cw + 210.
                Applet.SetTouchMenuPay(0);
                for (int i = 0; i < ITEM_MAIN_MAXNUM; ++i)
                    TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_w - 130, Graph.lcd_ch - 180 + i * 120,
                            230, 110, 1, 1, 0, i);
                int yPos = Graph.lcd_h - 70;
                for (int i = 0; i < ITEM_MAINBOTTOM_MAXNUM; ++i) {
                    TouchScreen.mButton[TouchScreen.button_count++].SetButton(13, Graph.lcd_cw - 210 + i * 140, yPos,
                            120, 120, 1, 1, 0, i);
                }
                break;
            }
            // Pause menu: param 1 sits at (210, lcd_h - 213) and params 2 to 4 sit in a row at x
            // 90, 210 and 330. A full-screen button carrying param 0, the RESUME index, is added
            // last.
            case 5: {
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 210, Graph.lcd_h + 0 - 120 - 93, 280, 80, 1, 1, 0, 1);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 90, Graph.lcd_h + 0 - 93, 110, 80, 1, 1, 0, 2);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 210, Graph.lcd_h + 0 - 93, 110, 80, 1, 1, 0, 3);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 330, Graph.lcd_h + 0 - 93, 110, 80, 1, 1, 0, 4);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
                break;
            }
            case 6: {
                Applet.skillBox.TouchSetting(k, v);
                break;
            }
            // Row i gets value 5 + i, with param 1 on the left cell (lcd_cw + 40) and param 0 on
            // the right cell (lcd_cw + 190). Rows sit at lcd_ch - 360 + i * 100, the same y
            // drawCanvas_Option gets from baseY - 300 + i * 100 with baseY = lcd_ch - 60.
            case 7: {
                int i = 0;
                for (i = 0; i < ITEM_OPTION_MAXNUM; ++i) {
                    TouchScreen.mButton[TouchScreen.button_count++].SetButton(5 + i, Graph.lcd_cw + 40, Graph.lcd_ch - 360 + i * 100, 150, 80, 1, 1, 0, 1);
                    TouchScreen.mButton[TouchScreen.button_count++].SetButton(5 + i, Graph.lcd_cw + 190, Graph.lcd_ch - 360 + i * 100, 150, 80, 1, 1, 0, 0);
                }

                // Inquiry (value 1) and policy (value 2) sit at lcd_ch + 330. Three save buttons
                // (value 4, params 0 to 2) sit at lcd_ch + 210, 205 px apart. These match baseY +
                // 390 and baseY + 270 in drawCanvas_Option. A clear button is set last.
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, Graph.lcd_cw - 140, Graph.lcd_ch + 330, 220, 90, 1, 1, 0, 0);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(2, Graph.lcd_cw + 140, Graph.lcd_ch + 330, 220, 90, 1, 1, 0, 0);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(4, Graph.lcd_cw - 205, Graph.lcd_ch + 210, 200, 80, 1, 1, 0, 0);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(4, Graph.lcd_cw, Graph.lcd_ch + 210, 200, 80, 1, 1, 0, 1);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(4, Graph.lcd_cw + 205, Graph.lcd_ch + 210, 200, 80, 1, 1, 0, 2);
                TouchScreen.SetButton_Clr(Graph.lcd_cw + 260, Graph.lcd_ch + 570);
                break;
            }
            // The two side buttons (values 14 and 15) exist only when GameNetConnect.bander_kind
            // is non-zero. The centre button (17) and the drag area are always set.
            case 8: {
                int yPos = Graph.lcd_ch + 595;
                boolean bCoop = GameNetConnect.bander_kind != 0;
                if (bCoop) {
                    TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, Graph.lcd_cw - 200, yPos, 80, 60, 1, 1, 0, 0);
                    TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_cw + 200, yPos, 80, 60, 1, 1, 0, 0);
                }
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, yPos, 200, 60, 1, 1, 0, 0);
                TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(0, Graph.lcd_cw, Graph.lcd_ch - 558, 680, 1125, 1, 0, 0, 0);
                TouchScreen.dragTime = 50;
                break;
            }


            case 9: {
                Applet.gameRank.TouchSetting();
                break;
            }
            case 11: {
                Applet.enterBonus.TouchSetting(k, v);
                break;
            }
            case 10: {
                Applet.works.TouchSetting(k, v);
                break;
            }
            case 12: {
                Applet.messageBox.TouchSetting(k, v);
                break;
            }
            case 13: {
                Applet.prepareGame.TouchSetting(k, v);
                break;
            }
            case 14: {
                Applet.eventGame.TouchSetting(k, v);
                break;
            }
            case 15: {
                Applet.soloGame.TouchSetting(k, v);
                break;
            }
            case 16: {
                Applet.heroPage.TouchSetting(k, v);
                break;
            }
            case 17: {
                Applet.compBox.TouchSetting(k, v);
                break;
            }
            case 18: {
                Applet.rewardBox.TouchSetting(k, v);
                break;
            }
            // Checkbox rows (value 10, params 0 and 1) sit at lcd_h - 95 and lcd_h - 50, confirm
            // (16) sits at lcd_h - 70, and the webpage link (13) sits at lcd_h - 180. Each matches
            // where drawCanvas_Agree draws that element.
            case 25: {
                int sY = 0;
                sY = Graph.lcd_h - 70;
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_cw - 310, sY - 25, 260, 40, 0, 1, 0, 0);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_cw - 310, sY + 20, 260, 40, 0, 1, 0, 1);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw + 170, sY, 280, 80, 1, 1, 0, 0);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(13, Graph.lcd_cw, sY - 110, 480, 60, 1, 1, 0, 0);
                // The scroll area is written straight into slot 1 and the count set to 2, so slot
                // 0 keeps whatever initTouch left in it. The height range is set to -32000..0, and
                // drawCanvas_Agree adds touchDragMove.y to the text's y.
                TouchScreen.mTouchArea[1].SetTouchDragArea(1, Graph.lcd_cw, Graph.lcd_h - 135, 630, 1026, 1, 2, 0, 0);
                TouchScreen.dragTime = 50;
                TouchScreen.touchArea_count = 2;
                TouchScreen.mTouchArea[1].minmax_height.x = -32000;
                TouchScreen.mTouchArea[1].minmax_height.y = 0;
                break;
            }
            // Screen 83 builds only these two buttons. Screens 80 and 84 fall to the default
            // below.
            case 83: {
                // the exit question: OK (16) and Cancel (17) where DrawPopupWarn draws them
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw - 150, Graph.lcd_ch + 140, 280, 120, 1, 1, 0, 0);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 150, Graph.lcd_ch + 140, 280, 120, 1, 1, 0, 0);
                break;
            }
            // Any other screen gets one full-screen button with value 16 and param 0. A tap
            // anywhere then produces input, which screens 1 to 3 accept whatever its value.
            default: {
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
                break;
            }
        }
    }

    /**
     * Ignores the event and reports it as handled.
     */
    @Override
    public boolean handleEvent(int e) {

        return true;
    }

    /**
     * Acts on the pending key for the current screen. It returns false only when no key is
     * pending; on every other path the key is consumed through KeyPressReset and true is returned.
     */
    @Override
    public boolean inputProcess() {
        if (Applet.keyInput == 0)
            return false;

        if (Applet.gameScript.scriptMode > 0) {
            Applet.gameScript.KeyProcess(Applet.keyInput);
            Applet.KeyPressReset();
            return true;
        }

        // During a fade the key is thrown away, so a press cannot start a second screen change.
        if (runState == 2 || runState == 1) {
            Applet.KeyPressReset();
            return true;
        }
        switch (screenId) {
            // Screen 1 moves to the logo on any input after its first tick.
            case 1: {
                if (tick > 1) {
                    Applet.postScreenChange(2, 0, 1, 0);
                }
                break;
            }

            // Input between ticks 40 and 80 jumps the logo timer to 80. The fade-out overlay that
            // starts after tick 80 then begins at once, and update leaves at tick 100.
            case 2: {
                if (tick > 40 && tick < 80) {
                    tick = 80;
                }
                break;
            }
            // The title accepts input after 30 ticks when AdControl.bSkip is set, and after 90
            // ticks otherwise.
            case 3: {
                if (AdControl.bSkip && tick > 30) {
                    Applet.postScreenChange(4, 0, 1, 0);
                }
                if (!AdControl.bSkip && tick > 90) {
                    Applet.postScreenChange(4, 0, 1, 0);
                }
                break;
            }
            case 4: {
                // When CheckTouchMenuPay returns true, the main menu does nothing more with this
                // key.
                if (Applet.CheckTouchMenuPay()) {
                }
                else {

                    if (Applet.KeyPressCheck(13)) {
                        switch (TouchScreen.paramStore) {
                            case ITEM_MAINBOTTOM_WORKS: {
                                // Each press starts a move tick of -5 tagged with the button value
                                // and param. The draw code reads these to animate the pressed
                                // button.
                                Applet.ChangeMoveTick(-5, 13, TouchScreen.paramStore);
                                Applet.RequestWorks();
                                break;
                            }
                            case ITEM_MAINBOTTOM_FRIEND: {
                                Applet.ChangeMoveTick(-5, 13, TouchScreen.paramStore);
                                Applet.RequestFriendRank();
                                break;
                            }
                            case ITEM_MAINBOTTOM_MESSAGE: {
                                Applet.ChangeMoveTick(-5, 13, TouchScreen.paramStore);
                                Applet.changeNextScreenDirect(12, 1, 0, 0, false);
                                break;
                            }
                            case ITEM_MAINBOTTOM_OPTION: {
                                Applet.ChangeMoveTick(-5, 13, TouchScreen.paramStore);
                                Applet.changeNextScreenDirect(7, 1, 0, 0, false);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                    else if (Applet.KeyPressCheck(16)) {
                        Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore);
                        switch (TouchScreen.paramStore) {
                            case ITEM_MAIN_STORY: {
                                Applet.playMode = ITEM_MAIN_STORY;
                                Applet.changeNextScreenPush(13, 0, 1, 0, false);
                                break;
                            }
                            case ITEM_MAIN_EVENT: {
                                Applet.playMode = ITEM_MAIN_EVENT;
                                Applet.changeNextScreenPush(14, 0, 1, 0, false);
                                break;
                            }
                            case ITEM_MAIN_SOLO: {
                                Applet.playMode = ITEM_MAIN_SOLO;
                                Applet.changeNextScreenPush(15, 0, 1, 0, false);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                    else if (Applet.KeyPressCheck(17)) {
                        // Back asks the exit question on GameNet's message screen 83
                        Applet.gameNet.msgKind = LanguageGlobal.STR_NET_WOULD_PROGRAM_EXIT;
                        Applet.changeNextScreenDirect(83, 1, 0, 0);
                    }
                }
                break;
            }
            case 9: {
                Applet.gameRank.InputProcess(Applet.keyInput);
                break;
            }
            // Pause menu: value 17 resumes the game timer and goes back without touching
            // menuSelect. Value 16 passes through changeMenuItem, so menuSelect holds the pressed
            // param.
            case 5: {
                if (Applet.KeyPressCheck(17)) {
                    TouchScreen.DeleteClrBtn();
                    GameMain.GameTimerResume();
                    Applet.postScreenBack();
                    Sound.SetEf(Rid.snd_btn_out, 0);
                }
                else if (Applet.KeyPressCheck_Ctrl(16)) {
                    Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, false);
                    changeMenuItem(TouchScreen.paramStore);
                    switch (menuSelect) {
                        case ITEM_GAMEMENU_RESUME: {
                            GameMain.GameTimerResume();
                            Applet.postScreenBack();
                            Sound.SetEf(Rid.snd_btn_move, 0);
                            break;
                        }
                        case ITEM_GAMEMENU_EXIT: {
                            // Exit puts GameMain in state 2 before going back.
                            GameMain.ChangeGameState(2);
                            Applet.postScreenBack();
                            Sound.SetEf(Rid.snd_btn_move, 0);
                            break;
                        }
                        case ITEM_GAMEMENU_VOICE: {
                            // Each toggle reads the live volume: a level above zero becomes 0, and
                            // zero becomes 5. The result is also stored in the matching Applet
                            // field.
                            Applet.voiceVolume = (ClbSound.getVolumeVoice() > 0.0f ? 0 : 5);
                            ClbSound.setVolumeVoice(Applet.voiceVolume);
                            Sound.SetEf(Rid.snd_btn_select, 10);
                            break;
                        }
                        case ITEM_GAMEMENU_SOUND: {
                            Applet.soundVolume = (ClbSound.getVolume() > 0.0f ? 0 : 5);
                            ClbSound.setVolume(Applet.soundVolume);
                            Sound.SetEf(Rid.snd_btn_select, 0);
                            break;
                        }
                        case ITEM_GAMEMENU_BGM: {
                            Applet.bgmVolume = ClbSound.getVolumeBgm() > 0.0f ? 0 : 5;
                            ClbSound.setVolumeBgm(Applet.bgmVolume);
                            // After a BGM change, the last track recorded on channel 16 is played
                            // again with looping on, if one is recorded.
                            if (ClbSound.getLastSoundIndex(16) >= 0)
                                Sound.play(ClbSound.getLastSoundIndex(16), 0, true, 16);
                            Sound.SetEf(Rid.snd_btn_select, 0);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                break;
            }
            case 14: {
                if (runState != 2) {
                    Applet.eventGame.InputKey(Applet.keyInput);
                }
                break;
            }
            case 15: {
                if (runState != 2) {
                    Applet.soloGame.InputKey(Applet.keyInput);
                }
                break;
            }
            case 16: {
                if (runState != 2) {
                    Applet.heroPage.InputKey(Applet.keyInput);
                }
                break;
            }
            case 13: {
                if (runState != 2) {
                    Applet.prepareGame.InputKey(Applet.keyInput);
                }
                break;
            }
            case 6: {
                Applet.skillBox.inputProcess(Applet.keyInput);
                break;
            }
            case 10: {
                Applet.works.InputKey(Applet.keyInput);
                break;
            }
            case 11: {
                Applet.enterBonus.InputKey(Applet.keyInput);
                break;
            }
            case 12: {
                Applet.messageBox.InputKey(Applet.keyInput);
                break;
            }
            case 17: {
                Applet.compBox.InputKey(Applet.keyInput);
                break;
            }
            case 18: {
                Applet.rewardBox.InputKey(Applet.keyInput);
                break;
            }
            case 80:
            case 83:
            case 84: {
                Applet.gameNet.InputProcess(Applet.keyInput);
                break;
            }
            // Value 17 saves file 0 and goes back. This test is not chained with else, so the
            // checks below still run in the same call.
            case 7: {
                if (Applet.KeyPressCheck(17)) {
                    Applet.ChangeMoveTick(-5, 17,false);
                    TouchScreen.DeleteClrBtn();
                    Applet.SaveFile(0, 0, 0);
                    Applet.postScreenBack();
                    Sound.SetEf(Rid.snd_btn_move);
                }
                if (Applet.KeyPressCheck(5)) {
                    // A row press sets the volume to paramStore * 4, so the left cell (param 1)
                    // gives 4 and the right cell (param 0) gives 0. drawCanvas_Option shows one
                    // frame pair for 0 and the other for any non-zero value.
                    if (Applet.soundVolume != TouchScreen.paramStore) {
                        Applet.soundVolume = TouchScreen.paramStore * 4;
                        ClbSound.setVolume(Applet.soundVolume);
                        Sound.SetEf(Rid.snd_btn_select);
                    }
                }
                else if (Applet.KeyPressCheck(6)) {
                    if (Applet.bgmVolume != TouchScreen.paramStore) {
                        Applet.bgmVolume = TouchScreen.paramStore * 4;
                        ClbSound.setVolumeBgm(Applet.bgmVolume);
                        if (ClbSound.getLastSoundIndex(16) >= 0)
                            Sound.play(ClbSound.getLastSoundIndex(16), 0, true, 16);
                    }
                }
                else if (Applet.KeyPressCheck(7)) {
                    if (Applet.voiceVolume != TouchScreen.paramStore) {
                        Applet.voiceVolume = TouchScreen.paramStore * 4;
                        ClbSound.setVolumeVoice(Applet.voiceVolume);
                        Sound.SetEf(Rid.snd_btn_select, 10);
                    }
                }
                else if (Applet.KeyPressCheck(8)) {
                    // Vibration is stored as 1 for the left cell and 0 for the right, followed by
                    // a VibrationSet call.
                    if (ClbSound.getVibration() != TouchScreen.paramStore) {
                        ClbSound.setVibration((TouchScreen.paramStore != 0 ? 1 : 0));
                        ClbSound.VibrationSet(40, 600);
                    }
                }
                else if (Applet.KeyPressCheck(1)) {
                    Applet.ChangeMoveTick(-5, 1);
                    Applet.mainApp.SendMail();
                }
                else if (Applet.KeyPressCheck(2)) {
                    Applet.ChangeMoveTick(-5, 2);
                    // Languages 0 and 2 each open their own policy string resource. Any other
                    // language opens the _en one.
                    if (Applet.language == 0)
                        Applet.mainApp.MoveUrlPage(Applet.mainApp.getString(R.string.privacy_policy_kr));
                    else if (Applet.language == 2)
                        Applet.mainApp.MoveUrlPage(Applet.mainApp.getString(R.string.privacy_policy_jp));
                    else
                        Applet.mainApp.MoveUrlPage(Applet.mainApp.getString(R.string.privacy_policy_en));
                }
                else if (Applet.KeyPressCheck(4)) {
                    // Save buttons change to screen 40 with param 21, 22 or 23. The third is
                    // honoured only when infoString has more than one character, the same test
                    // drawCanvas_Option uses to draw it.
                    if (TouchScreen.paramStore == 0) {
                        Applet.ChangeMoveTick(-5, 4,0);
                        Applet.changeNextScreenDirect(40, 1, 0, 21);
                    }
                    else if (TouchScreen.paramStore == 1) {
                        Applet.ChangeMoveTick(-5, 4,1);
                        Applet.changeNextScreenDirect(40, 1, 0, 22);
                    }
                    else if (TouchScreen.paramStore == 2) {
                        if (Applet.infoString != null && Applet.infoString.length() > 1) {
                            Applet.ChangeMoveTick(-5, 4,2);
                            Applet.changeNextScreenDirect(40, 1, 0, 23);
                        }
                    }

                }
                break;
            }
            case 25: {
                // A checkbox press flips the chosen box: (x + 1) % 2 turns 0 into 1 and 1 into 0.
                if (Applet.KeyPressCheck(10)) {

                    Applet.ChangeMoveTick(-5, 10, TouchScreen.paramStore);
                    if (TouchScreen.paramStore == 0)
                        agreeTerms = (agreeTerms + 1) % 2;
                    else
                        agreePrivacy = (agreePrivacy + 1) % 2;
                }
                else if (Applet.KeyPressCheck(16)) {
                    Applet.ChangeMoveTick(-5, 16,false);
                    // With both boxes ticked, confirm pushes the logo screen, stores 2 at cdata
                    // index 28 and saves file 2. Otherwise it ticks both boxes and plays a
                    // warning, so a second confirm then goes through.
                    if (agreeTerms > 0 && agreePrivacy > 0) {
                        Applet.changeNextScreenPush(2, 0, 1, 0);
                        Applet.SetCDataIndex(28, 2);
                        Applet.SaveFile(2, 0, 0);
                    }
                    else {
                        agreeTerms = 1;
                        agreePrivacy = 1;

                        Sound.SetEf(Rid.snd_warning);
                    }
                }
                else if (Applet.KeyPressCheck(13)) {
                    Applet.ChangeMoveTick(-5, 13);
                    // Same language choice of policy string as on the option screen.
                    if(Applet.language == 0)
                        Applet.mainApp.MoveUrlPage(Applet.mainApp.getString(R.string.privacy_policy_kr));
                    else if(Applet.language == 2)
                        Applet.mainApp.MoveUrlPage(Applet.mainApp.getString(R.string.privacy_policy_jp));
                    else
                        Applet.mainApp.MoveUrlPage(Applet.mainApp.getString(R.string.privacy_policy_en));
                }
                break;
            }
        }

        // This reset runs for every screen, including panels that only received the raw key.
        Applet.KeyPressReset();
        return true;
    }

    /**
     * Keeps the old selection before replacing it and restarts itemChangeTime from 0.
     */
    public void changeMenuItem(int index) {
        menuSelect_before = menuSelect;
        menuSelect = index;
        itemChangeTime = 0;
    }

    /**
     * Plays the move sound before switching the tab index.
     */
    public void changeMenuTap(int index) {

        Sound.SetEf(Rid.snd_btn_move, 0);
        menuTap = index;
    }

    /**
     * Every piece is offset by loopValue, which falls from pageFadeTick to 0 while fading in and
     * rises again while fading out. With pageFadeTick 10 and runState_tick 4 in state 1, loopValue
     * is 6, so the left figure sits at lcd_h - 200 + 120.
     */
    void drawCanvas_MainMenu() {
        int loopValue = runState == 2 ? (runState_tick > pageFadeTick ? pageFadeTick : runState_tick)
                : pageFadeTick - (runState_tick > pageFadeTick ? pageFadeTick : runState_tick);

        Graph.DrawImage(Applet.imgTemp[5], 0, Graph.lcd_h - 200 + loopValue * 20, 0, 0, 0, 0, 2, 0, null);
        Graph.DrawImage(Applet.imgTemp[6], Graph.lcd_cw, Graph.lcd_h + loopValue * 30, 0, 0, 0, 1, 2, 0, null);

        int giftCount = 0;
        int i = 0;
        Applet.DrawButtonPlus(0, 0);

        int y = Graph.lcd_h - 70;
        Graph.DrawImage(Applet.imgTemp[0], Graph.lcd_cw, y + 170 + loopValue * 15, 0, 0, 0, 1, 2, 0, null);

        int nPos1 = Graph.lcd_cw - 210;
        int addHeight = 0;
        for (i = 0; i < ITEM_MAINBOTTOM_MAXNUM; ++i) {
            y = Graph.lcd_h - 70;
            nPos1 = Graph.lcd_cw - 210 + i * 140;
            addHeight = 0;
            // A bottom button rises while its press animation runs: move_tick -5 gives addHeight
            // -10.
            if ((Applet.move_tick < 0) && (Applet.moveValue == 13) && (Applet.moveParam == i))
                addHeight = Applet.move_tick * 2;

            Graph.DrawImage(Applet.imgTemp[2], nPos1, y + addHeight + loopValue * 15, 0, 0, 0, 1, 1, 0, null);
            Graph.DrawImage(Applet.imgTemp[1], nPos1, y + addHeight - 8 + loopValue * 15, 0, i, 0, 1, 1, 0, null);
            Applet.DrawOutlineString(nPos1, y + addHeight + loopValue * 15 + 38 + loopValue * 15, 1, 1, 0xffffffff, 0xff000000, LanguageGlobal.STR_SRC_MAINMENU[i], 2, 3);

            // unread gift count badge on the message button
            giftCount = 0;
            // Only the message button (index 2) shows a badge. Its number is the sum of the gift
            // list, server gift list and friend gift counts, drawn only when above zero.
            if (i == 2) {
                giftCount = Applet.messageBox.gift.GetListCnt() + Applet.messageBox.gift.GetListServerCnt() + Applet.messageBox.friendGift.GetListCnt();
            }

            if (giftCount > 0) {
                Graph.DrawImage(Applet.imgIconRedBall, nPos1 + 38, y + addHeight - 50 + loopValue * 15, 0, 0, 0, 1, 1, 0, null);
                Graph.DrawNum(Applet.imgNumber_Micro, nPos1 + 38, y + addHeight - 54 + loopValue * 15, 0, giftCount, 1, 1, -1, false);
            }
        }

        addHeight = 0;
        // Mode buttons sit 120 px apart from lcd_ch - 180 and slide in from the right by 30 px per
        // loopValue step. The first two use frame 1 and the third uses frame 0, and labels are
        // taken from STR_ETC_MODE_BATTLE + i.
        for (i = 0; i < ITEM_MAIN_MAXNUM; ++i) {
            addHeight = 120 * i;
            nPos1 = Graph.lcd_w - 130 + loopValue * 30;
            Applet.DrawImageScaleByMoveTick(Applet.imgTemp[4], nPos1, Graph.lcd_ch - 180 + addHeight, 0, i < 2 ? 1 : 0, 0, 1, 1, 0,
                    null, 16, TouchScreen.paramStore, i, 4, 0);
            Applet.DrawOutlineString(Graph.lcd_w - 130 + loopValue * 30, Graph.lcd_ch - 185 + addHeight, 1, 1, 0xffffffff, 0xff000000,
                    LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_MODE_BATTLE + i],
                    2, 5);
        }
    }

    void drawCanvas_Title() {
        // Nothing is drawn until the title animation is loaded. After that, each frame updates it
        // and paints it at the screen centre.
        if (Applet.aniObjTemp[0] != null) {
            AniContainer.Update(Applet.aniObjTemp[0]);
            KeyAniManager.Paint_OP_Container_Ani(Applet.aniObjTemp[0], Applet.aniObjTemp[0].tick, Graph.lcd_cw, Graph.lcd_ch, 0, 100, 100, 0, 0, 0, 0, 0xff000000);
        }
    }

    /**
     * The pause panel slides in from the left by 100 px per loopValue step. Each sound button
     * draws its icon, plus frame 2 on top when its live volume is exactly 0.0.
     */
    void drawCanvas_GameMenu() {
        int height = Graph.lcd_h;
        int loopValue = runState == 2 ? (runState_tick > pageFadeTick ? pageFadeTick : runState_tick)
                : pageFadeTick - (runState_tick > pageFadeTick ? pageFadeTick : runState_tick);
        int nPos = 0 - loopValue * 100;
        Graph.DrawImage(Applet.imgTemp[14], nPos, height, 0, 0, 0, 0, 2, 0, null);
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, nPos + 210, height - 240 - 93, 0, 0, 0, 1, 1, 0, null,
                16, 0, Applet.moveParam, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, nPos + 210, height - 240 - 93, 5, 0, 0, 1, 1, 0, null, 16,
                0, Applet.moveParam, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, nPos + 210, height - 120 - 93, 0, 0, 0, 1, 1, 0, null, 16,
                1, Applet.moveParam, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, nPos + 210, height - 120 - 93, 6, 0, 0, 1, 1, 0, null, 16,
                1, Applet.moveParam, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, nPos + 90, height - 93, 0, 2, 0, 1, 1, 0, null, 16,
                2, Applet.moveParam, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgTemp[15], nPos + 90, height - 93, 3, 0, 0, 1, 1, 0, null, 16,
                2, Applet.moveParam, 0);
        if (ClbSound.getVolumeVoice() == 0.0f)
            Applet.DrawImageScaleByMoveTick(Applet.imgTemp[15], nPos + 90, height - 93, 2, 0, 0, 1, 1, 0, null, 16,
                    2, Applet.moveParam, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, nPos + 210, height - 93, 0, 2, 0, 1, 1, 0, null, 16,
                3, Applet.moveParam, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgTemp[15], nPos + 210, height - 93, 0, 0, 0, 1, 1, 0, null, 16,
                3, Applet.moveParam, 0);
        if (ClbSound.getVolume() == 0.0f)
            Applet.DrawImageScaleByMoveTick(Applet.imgTemp[15], nPos + 210, height - 93, 2, 0, 0, 1, 1, 0, null, 16,
                    3, Applet.moveParam, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, nPos + 330, height - 93, 0, 2, 0, 1, 1, 0, null, 16,
                4, Applet.moveParam, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgTemp[15], nPos + 330, height - 93, 1, 0, 0, 1, 1, 0, null, 16,
                4, Applet.moveParam, 0);
        if (ClbSound.getVolumeBgm() == 0.0f) {
            Applet.DrawImageScaleByMoveTick(Applet.imgTemp[15], nPos + 330, height - 93, 2, 0, 0, 1, 1, 0, null, 16,
                    4, Applet.moveParam, 0);
        }
    }

    void drawCanvas_Option() {
        int i = 0;
        int nPos = 0, nPos1 = 0;
        int baseY = Graph.lcd_ch - 60;
        int value = 0;
        int sizeX = 0;

        nPos = Graph.lcd_cw;
        // The popup's x is shifted by PopupMoveTick, fed with pageFadeTick, runState_tick and
        // runState, so it slides during both fades.
        nPos += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, pageFadeTick, runState_tick, runState);
        Applet.DrawWoodCommonPopup(nPos, baseY + 100, 1180, 1, 1, 1);
        Applet.DrawTitleBandString(nPos, baseY - 435, 0,
                LanguageGlobal.STR_SRC_MAINMENU[3]);

        // Row i shows the stored value for its index. Any non-zero value selects the second frame
        // pair, which matches the 0 or 4 that inputProcess stores.
        for (i = 0; i < ITEM_OPTION_MAXNUM; ++i) {
            value = 0;
            if (i == ITEM_OPTION_SOUND_EFF)
                value = Applet.soundVolume;
            else if (i == ITEM_OPTION_SOUND_BGM)
                value = Applet.bgmVolume;
            else if (i == ITEM_OPTION_SOUND_VOICE)
                value = Applet.voiceVolume;
            else if (i == ITEM_OPTION_VIB)
                value = Sound.getVibration();
            else
                value = 0;

            Applet.DrawOutlineString(nPos - 170, baseY - 300 + i * 100 + 5, 1, 1, 0xff87d6ff, 0xff004d81, LanguageGlobal.STR_SRC_OPTION[i], 5, 6);

            nPos1 = nPos + 40;
            Graph.DrawImage(Applet.imgTemp[18], nPos1, baseY - 300 + i * 100, 5, 0, 0, 1, 1, 0, null);
            nPos1 = nPos + 190;
            Graph.DrawImage(Applet.imgTemp[18], nPos1, baseY - 300 + i * 100, 5, 0, 0, 1, 1, 0, null);

            if (value == 0) {
                nPos1 = nPos + 40;
                Graph.DrawImage(Applet.imgTemp[18], nPos1, baseY - 300 + i * 100, 2, 0, 0, 1, 1, 0, null);
                nPos1 = nPos + 190;
                Graph.DrawImage(Applet.imgTemp[18], nPos1, baseY - 300 + i * 100, 1, 0, 0, 1, 1, 0, null);
            }
            else {
                nPos1 = nPos + 40;
                Graph.DrawImage(Applet.imgTemp[18], nPos1, baseY - 300 + i * 100, 0, 0, 0, 1, 1, 0, null);
                nPos1 = nPos + 190;
                Graph.DrawImage(Applet.imgTemp[18], nPos1, baseY - 300 + i * 100, 3, 0, 0, 1, 1, 0, null);
            }
        }


        // A save button grows while pressed: sizeX is 90 plus twice -move_tick, so move_tick -5
        // draws it at 100.
        sizeX = 90;
        nPos1 = nPos - 205;
        if (Applet.move_tick < 0 && Applet.moveValue == 4 && Applet.moveParam == 0)
            sizeX += (-Applet.move_tick) << 1;
        Graph.DrawImageScale(Applet.imgTemp[18], nPos1, baseY + 270,
                4, 0, 0, sizeX, sizeX,
                1, 1, 0, 0, null);
        Applet.DrawOutlineString(nPos - 200, baseY + 265, 1, 1, 0xff092964, 0xff9adcff, LanguageGlobal.STR_SRC_SAVE_GAME[1], 0, 3);
        sizeX = 90;
        nPos1 = nPos;
        if (Applet.move_tick < 0 && Applet.moveValue == 4 && Applet.moveParam == 1)
            sizeX += (-Applet.move_tick) << 1;

        Graph.DrawImageScale(Applet.imgTemp[18], nPos1, baseY + 270,
                4, 0, 0, sizeX, sizeX,
                1, 1, 0, 0, null);
        Applet.DrawOutlineString(nPos, baseY + 265, 1, 1, 0xff092964, 0xff9adcff, LanguageGlobal.STR_SRC_SAVE_GAME[2], 0, 3);

        // The saved-time text and the third save button appear only when infoString has more than
        // one character.
        if (Applet.infoString != null && Applet.infoString.length() > 1) {
            Applet.DrawOutlineString(nPos + 290, baseY + 324, 2, 1, 0xff346a9a, 0x00000000, Applet.infoString + " " + LanguageGlobal.STR_SRC_SAVE_GAME[0], 0, 2);
            sizeX = 90;
            nPos1 = nPos + 205;
            if (Applet.move_tick < 0 && Applet.moveValue == 4 && Applet.moveParam == 2)
                sizeX += (-Applet.move_tick) << 1;

            Graph.DrawImageScale(Applet.imgTemp[18], nPos1, baseY + 270,
                    4, 0, 0, sizeX, sizeX,
                    1, 1, 0, 0, null);
            Applet.DrawOutlineString(nPos + 204, baseY + 265, 1, 1, 0xff092964, 0xff9adcff, LanguageGlobal.STR_SRC_SAVE_GAME[3], 0, 3);
        }
        // The inquiry label uses text size 3 for language 1 and 4 otherwise. The policy label
        // always uses 4.
        sizeX = (Applet.language == 1 ? 3 : 4);
        Applet.DrawBtnString(nPos - 140, baseY + 390, Applet.imgTemp[18], null,
                0, 4, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_INQUIRY], 1,
                0, 0, 0, 0xff092964, 0xff9adcff, sizeX, 2);

        Applet.DrawBtnString(nPos + 140, baseY + 390, Applet.imgTemp[18], null,
                0, 4, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_POLICY], 2,
                0, 0, 0, 0xff092964, 0xff9adcff, 4, 2);


        // The bottom line shows the version label followed by mainApp.verName.
        Applet.DrawOutlineString(nPos - 270, baseY + 530, 0, 1, 0xff346a9a, 0x00000000, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_VERSION] + ":" + Applet.mainApp.verName, 0, 3);
    }

    void drawCanvas_Rank() {
        Applet.gameRank.Paint();
    }

    void drawCanvas_ItemShop() {
        Applet.skillBox.paint(this.runState_tick, this.runState);
    }

    void drawCanvas_Explain() {
    }

    /**
     * Draws a white screen with imgTemp[0] at the top-right, then the first net string wrapped in
     * a 500 px band around the centre in font 4. Font 3 is restored afterwards for later draws.
     */
    void drawCanvas_19Over() {
        Graph.SetColor(0xffffffff);
        Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);
        Graph.DrawImage(Applet.imgTemp[0], Graph.lcd_w - 5, 5, 0, 0, 0, 2, 0, 0, null);
        Graph.SetColor(0xFF000000);
        ClbTextData.SetFont(4);
        ClbTextData.DrawMultiLineString(LanguageGlobal.STR_SRC_NET[0],
                Graph.lcd_cw - 250, Graph.lcd_ch, Graph.lcd_cw + 250, 10, 0, -1, 40, 0);
        ClbTextData.SetFont(3);
    }

    /**
     * Draws a white screen with imgTemp[0] centred and imgTemp[1] at the top-right. A white
     * overlay covers it with value (20 - tick) * 15 for the first 20 ticks and (tick - 80) * 15
     * after tick 80. For example, tick 10 and tick 90 both give 150.
     */
    void drawCanvas_Company() {
        Graph.SetColor(0xffffffff);
        Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);
        Graph.DrawImage(Applet.imgTemp[0], Graph.lcd_cw, Graph.lcd_ch, 0, 0, 0, 1, 1, 0, null);
        Graph.DrawImage(Applet.imgTemp[1], Graph.lcd_w, 0, 0, 0, 0, 2, 0, 0, null);

        if (tick < 20) {
            PixelOp.set(Applet.gPixelOp, 0x04, (20 - tick) * 15, 0xffffffff);
            Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
        }
        else if (tick > 80) {
            PixelOp.set(Applet.gPixelOp, 0x04, (tick - 80) * 15, 0xffffffff);
            Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
        }
    }

    void drawCanvas_LanguageSel() {
    }

    void drawCanvas_Works() {
        Applet.works.Paint();
    }

    void drawCanvas_MessageBox() {
        Applet.messageBox.Paint();
    }

    void drawCanvas_EnterBonus() {
        Applet.enterBonus.Paint();
    }

    void drawCanvas_PrepareGame() {
        Applet.prepareGame.Paint();
    }

    void drawCanvas_EventGame() {
        Applet.eventGame.Paint();
    }

    void drawCanvas_SoloGame() {
        Applet.soloGame.Paint();
    }

    void drawCanvas_HeroPage() {
        Applet.heroPage.Paint();
    }

    void drawCanvas_CompBox() {
        Applet.compBox.Paint();
    }

    void drawCanvas_RewardBox() {
        Applet.rewardBox.Paint();
    }

    /**
     * Draws the agreement page: a sliding popup with scrolled, clipped terms text, a webpage link,
     * two checkboxes and a button whose label depends on both boxes.
     */
    void drawCanvas_Agree() {
        int baseX = 0, nPos1 = Applet.PopupMoveTick(Applet.POP_MOVE_GAP, pageFadeTick, runState_tick, runState);
        int baseY = 0;
        int offsetY = 0;
        baseX = Graph.lcd_cw + nPos1;
        baseY = Graph.lcd_h - 10;
        // The text starts at lcd_h - 1050 and moves with the drag offset of touch area 1.
        offsetY = Graph.lcd_h - 1050 + TouchScreen.mTouchArea[1].touchDragMove.y;
        Graph.SetColor(0xffffffff);
        Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);

        int viewWebTitleSize = 5;
        if(Applet.language == 1) {
           viewWebTitleSize = 4;
        }

        Applet.DrawWoodCommonPopup(baseX, baseY, 1260, 1, 2, 2);
        Applet.DrawOutlineString(baseX, baseY - 1200, 1, 1, 0xffffffff, 0xff000000, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_POLICY_TERMS], 2, viewWebTitleSize);
        // The clip matches touch area 1: 630 by 1026 anchored at lcd_h - 135, so the text only
        // shows inside the scrollable region.
        Graph.SetClip(baseX, baseY - 125, 630, 1026, 1, 2);
        Graph.SetColor(0xffffffff);
        ClbTextData.DrawMultiLineString(Applet.largyString, baseX - 300, offsetY, baseX + 260, 1200, 0, -1, 0, 0);
        Graph.ResetClip();
        TouchScreen.mTouchArea[1].DrawScrollBar(0, 0, 1, true, true);
        baseY = Graph.lcd_h - 10;
        baseY = baseY - 180 + 10;
        nPos1 = 0;
        // While the link is pressed, its text and the left end of its underline shift by move_tick
        // * 2, for example -10 at move_tick -5.
        if (Applet.move_tick < 0 && Applet.moveValue == 13)
            nPos1 = Applet.move_tick << 1;
        Applet.DrawWoodCommonListBar(baseX - 1, baseY, 80, 1, 1, 1, Applet.imgWoodCommonListBar, null);
        Applet.DrawOutlineString(baseX + nPos1, baseY, 1, 1, 0xff97d9ff, 0x00000000, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_VIEW_WEBPAGE], 2, 3);
        Graph.SetColor(0xff6bc9ff);
        Graph.DrawLine(baseX - 220 + nPos1, baseY + 32, baseX + 220, baseY + 32);
        baseY = Graph.lcd_h - 10;

        int titleTextSize = (Applet.language == 1 ? 2 : 3);

        Graph.SetColor(0xff6296ba);
        // Each checkbox is a 38 px square with a 28 px inner square, at lcd_h - 95 and lcd_h - 50.
        Graph.FillRect(baseX - 290, baseY - 85, 38, 38, 1, 1);
        Graph.SetColor(0xff0f192c);
        Graph.FillRect(baseX - 290, baseY - 85, 28, 28, 1, 1);
        Applet.DrawOutlineString(baseX - 250, baseY - 85, 0, 1, 0xff000000, 0xffffffff, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_TERMS_SERVICE], 2, titleTextSize);
        Graph.SetColor(0xff6296ba);
        Graph.FillRect(baseX - 290, baseY - 40, 38, 38, 1, 1);
        Graph.SetColor(0xff0f192c);
        Graph.FillRect(baseX - 290, baseY - 40, 28, 28, 1, 1);

        Applet.DrawOutlineString(baseX - 250, baseY - 40, 0, 1, 0xff000000, 0xffffffff, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_PRIVATE_POLICY], 2, titleTextSize);

        if (agreeTerms > 0) {
            int nScale = 150;
            // A tick mark grows while its own box or the confirm button is pressed: 150 - 4 *
            // move_tick, so move_tick -5 gives 170.
            if (Applet.move_tick < 0 && ((Applet.moveValue == 10 && Applet.moveParam == 0) || Applet.moveValue == 16))
                nScale = 150 - (Applet.move_tick << 2);

            Graph.DrawImageScale(Applet.imgNumber_itemCheck, baseX - 290, baseY - 70,
                    11, 0, 0, nScale, nScale,
                    1, 2, 0, 0, null);
        }
        if (agreePrivacy > 0) {
            int nScale = 150;
            if (Applet.move_tick < 0 && ((Applet.moveValue == 10 && Applet.moveParam == 1) || Applet.moveValue == 16))
                nScale = 150 - (Applet.move_tick << 2);

            Graph.DrawImageScale(Applet.imgNumber_itemCheck, baseX - 290, baseY - 25,
                    11, 0, 0, nScale, nScale,
                    1, 2, 0, 0, null);
        }
        int normalButtonTextSize = 5;
        if(Applet.language == 1) {
            normalButtonTextSize = 4;
        }

        // Until both boxes are set, the button shows the agree label on frame 3. Once both are
        // set, it shows the confirmation label on frame 0. Its position stays lcd_cw + 170, lcd_h
        // - 70.
        if (agreeTerms == 0 || agreePrivacy == 0)
        {
            baseX = baseX + 170;
            baseY = baseY - 60;
            Applet.DrawBtnString(baseX, baseY, Applet.imgBtnComm, null, 3, 0,
                    LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_AGREE_TERMS],
                    16, 0, 0, 0, 0xffffffff, 0xff000000, normalButtonTextSize, 2);
        }
        else
        {
            baseX = baseX + 170;
            baseY = baseY - 60;
            Applet.DrawBtnString(baseX, baseY, Applet.imgBtnComm, null, 0, 0,
                    LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_CONFIRMATION],
                    16, 0, 0, 0, 0xffffffff, 0xff000000, normalButtonTextSize, 2);
        }
    }

}
