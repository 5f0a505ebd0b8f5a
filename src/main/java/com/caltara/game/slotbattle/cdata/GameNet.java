package com.caltara.game.slotbattle.cdata;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.game.GameNetConnect;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.lib.Graph;

/**
 * Purchase state and the purchase message screen (80). GameNetConnect does the buying; SetMessage
 * opens screen 80 with a line of the network text, and the OK/Back key closes it. Screen 83 asks
 * the exit question of the main menu's Back.
 */
public class GameNet extends GameNetConnect {

	public int payCount;
	public int buyResult;
	public String payCodeId;
	public String bp_pay_id;
	public String bp_pay_name;
	public float pay_money;
	public String bp_pay_money;
	public int storeKind, storeSub, storeParam, storeParam2;
	public int cashBuyKind, cashBuyIndex;

	// Message kind 10 is "payment failed" (GameNetConnect.BuySet, the billing stand-in); other
	// kinds are STR_NET_* lines.
	public static final int MSG_PURCHASE_FAIL = 10;
	public int msgKind;

	public boolean Link(int kind, int sub, int index, int value) {
		return BuyLink(this, kind, sub, index, value);
	}

	public boolean CashBuyApply(int sub, int index, int value) {
		return CashBuyApply(this, sub, index, value);
	}

	/**
	 * param is not used; the text comes from msgKind alone.
	 */
	public void SetMessage(int msg, int param) {
		msgKind = msg;
		// Draw on screen 80 reads msgKind, so it has to be set before the screen opens.
		Applet.changeNextScreenDirect(80, 1, 0, 0);
	}

	// The message has nothing to animate; it waits for a key.
	public void Run() {
	}

	public void Draw() {
		// The exit question gets popup style 10 and every other message gets style 0.
		Applet.DrawPopupWarn(Graph.lcd_cw, Graph.lcd_ch, 600, 150, 1, 1, msgKind == LanguageGlobal.STR_NET_WOULD_PROGRAM_EXIT ? 10 : 0, 8, 220, null);
		// Kind 10 maps to STR_NET_PURCHASE_FAIL. Any other kind is used directly as an index into
		// STR_SRC_NET, so it has to be a valid STR_NET_* index.
		Applet.DrawOutlineString(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0xffffffff, 0xff000000, LanguageGlobal.STR_SRC_NET[msgKind == MSG_PURCHASE_FAIL ? LanguageGlobal.STR_NET_PURCHASE_FAIL : msgKind], 2, 4);
	}

	// Screen 80 has Canvas_Menu's full-screen button (key 16); it and Back (17) close the message.
	// On the exit question (83) OK (16) shows the ad's exit notice where there is one and ends the
	// activity; Cancel and Back (17) close it.
	public boolean InputProcess(int key) {
		if (msgKind == LanguageGlobal.STR_NET_WOULD_PROGRAM_EXIT && Applet.KeyPressCheck(16)) {
			if (Applet.netManager.adControl.CheckExitNoticePopup())
				Applet.netManager.adControl.ShowExitNoticePopup();
			Applet.mainApp.DrawToast(LanguageGlobal.STR_SRC_NET[LanguageGlobal.STR_NET_PROGRAM_EXIT]);
			// finish is posted through runOnUiThread, and the screen is not popped here.
			Applet.mainApp.runOnUiThread(Applet.mainApp::finish);
		}
		else if (Applet.KeyPressCheck(16) || Applet.KeyPressCheck(17)) {
			Sound.SetEf(Rid.snd_btn_move, 0);
			Applet.postScreenBack();
		}
		// Always true, because this screen takes every key.
		return true;
	}
}
