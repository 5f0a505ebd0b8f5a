/*
 * Abstract contract for one ad network as AdControl drives it: lifecycle hooks, banner and
 * full-screen ad control, and reward video checks. AdAdmob implements it as a no-op that reports
 * each reward video as watched.
 */
package com.caltara.game.slotbattle.ads;

import android.app.Activity;

/**
 * One ad network as AdControl drives it.
 */
public abstract class AdsInterface {
	public abstract void Initialize(Activity activity);
	public abstract void init();
	public abstract void OnStart();
	public abstract void OnStop();
	public abstract void OnResume();
	public abstract void OnPause();
	public abstract void OnDestroy();
	public abstract void Update();

	public abstract boolean CheckFullAdVisible();
	public abstract boolean CheckBannerVisible();
	public abstract int GetHeightBannerAd();
	public abstract void LoadBannerAd();
	public abstract void ShowBannerAd();
	public abstract void HideBannerAd();

	public abstract void LoadFullAd(boolean loadNow);
	public abstract boolean CheckShowFullAd();
	public abstract void ShowFullAd(int type);
	public abstract void DeleteFullAd();

	/**
	 * RV_CheckShow tells whether a reward video can be shown. AdAdmob returns true, and its
	 * RV_Show posts ApplyRewardVideo to the main looper.
	 */
	public abstract boolean RV_CheckShow();
	public abstract void RV_Show();
}
