// Plain stand-in for the ad network: it shows no banner and no full-screen ad, and a reward video
// is reported as watched at once. The report is posted, so it arrives after AdControl has noted
// which reward button started the video (SetRvCompScreen).
package com.caltara.game.slotbattle.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.caltara.game.slotbattle.Applet;

public class AdAdmob extends AdsInterface {

	Handler uiHandler = new Handler(Looper.getMainLooper());

	public void Initialize(Activity activity) {}
	public void init() {}
	public void OnStart() {}
	public void OnStop() {}
	public void OnResume() {}
	public void OnPause() {}
	public void OnDestroy() {}
	public void Update() {}

	public boolean CheckFullAdVisible()	{ return false; }
	public boolean CheckBannerVisible()	{ return false; }
	public int GetHeightBannerAd()		{ return 0; }
	public void LoadBannerAd() {}
	public void ShowBannerAd() {}
	public void HideBannerAd() {}

	public void LoadFullAd(boolean loadNow) {}
	public boolean CheckShowFullAd()	{ return false; }
	public void ShowFullAd(int type) {}
	public void DeleteFullAd() {}

	/**
	 * Always true, so reward buttons are never held back waiting for a video.
	 */
	public boolean RV_CheckShow()		{ return true; }
	public void RV_Show() {
		// ApplyRewardVideo runs on the main thread, never inside RV_Show itself, whatever thread
		// called it.
		uiHandler.post(() -> Applet.netManager.adControl.ApplyRewardVideo());
	}
}
