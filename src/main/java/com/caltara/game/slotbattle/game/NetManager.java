// Net manager: owns the ad control and the game-server hooks. The game server (message poll,
// login, coupons) is not part of this build; netData and coupon are plain stand-ins for it.
// Must be created on the UI thread (AdControl makes a Handler there).
package com.caltara.game.slotbattle.game;

import android.view.View;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.ads.AdControl;

public class NetManager {

	public AdControl adControl;
	public NetData netData = new NetData();
	public Coupon coupon = new Coupon();

	public NetManager() {
		// InitClass receives Applet.mainApp before init runs.
		adControl = new AdControl();
		adControl.InitClass(Applet.mainApp);
		adControl.init();
	}

	// Game-server login at the company screen (2) and title (3): stand-in, nothing to connect.
	public void InitStart() {
	}

	public void InitStart_2() {
	}

	/** Plain stand-in for the server message poll: there is no message server. */
	public static class NetData {
		public void CheckMsgRequestTime() {
		}
	}

	/** Plain stand-in for the coupon server: no coupon can be checked, and the player is told so. */
	public static class Coupon {
		public void useCoupon(String code, String gameId, View view) {
			// Every call ends in the not-connected toast. code, gameId and view are not used.
			Applet.mainApp.DrawToast(LanguageGlobal.STR_SRC_NET[LanguageGlobal.STR_NET_NOT_CONNECT]);
		}
	}
}
