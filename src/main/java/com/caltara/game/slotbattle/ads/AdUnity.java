/*
 * Connects the game's AdsInterface to Unity Ads through three placements named by string
 * resources: a banner, a picture ad and a reward video. init posts a message so that init_
 * registers UnityBannerListener and initializes UnityAds with this object as its listener. Later
 * calls likewise post numbered messages to mUiHandler, which runs the matching underscore method.
 * When the banner placement turns ready, onUnityAdsReady loads it; the listener then puts the
 * delivered view in mainActivity.gameView and keeps it in bannerView for show and hide to toggle.
 * onUnityAdsFinish turns finished plays into rewards through adControl and resets the shared
 * flags.
 */
package com.caltara.game.slotbattle.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.R;
import com.caltara.game.slotbattle.mainActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

public class AdUnity  extends AdsInterface implements IUnityAdsListener
{
    private static final String TAG = "AdUnityListener";
    /**
     * Null before the first banner load and again after onUnityBannerUnloaded. The show, hide and
     * visibility checks all test for null first.
     */
    private View bannerView = null;

    @Override
    public void init()
    {
        mUiHandler.obtainMessage(1, "").sendToTarget();
    }

    private void init_()
    {
        UnityBanners.setBannerListener(new UnityBannerListener());

        // The final false is the test-mode flag. Passing this routes ready, start, finish and
        // error events to the IUnityAdsListener methods below.
        UnityAds.initialize(Applet.mainApp, Applet.mainApp.getString(R.string.unity_appid), this, false);
    }


    @Override
    public void OnStart()
    {

    }

    @Override
    public void Update()
    {

    }

    @Override
    public void OnStop()
    {

    }

    @Override
    public void OnPause()
    {

    }

    @Override
    public void OnResume()
    {

    }

    @Override
    public void OnDestroy()
    {

    }

    @Override
    public void OnRestoreInstanceState(Bundle savedInstanceState)
    {

    }

    @Override
    public void OnSaveInstanceState(Bundle outState)
    {

    }

    @Override
    public void Initialize(Activity p_activity)
    {

    }

    @Override
    public boolean CheckBannerVisible()
    {
        // A banner that exists but is GONE counts as not visible.
        return (bannerView != null && bannerView.getVisibility() == View.VISIBLE);
    }

    @Override
    public boolean CheckFullAdVisible()
    {
        return bShowFullAd;
    }

    @Override
    public int GetHeightBannerAd()
    {
        return 0;
    }

    @Override
    public void LoadBannerAd()
    {
        mUiHandler.obtainMessage(100, "").sendToTarget();
    }

    @Override
    public void ShowBannerAd()
    {
        mUiHandler.obtainMessage(101, "").sendToTarget();
    }

    @Override
    public void HideBannerAd()
    {
        mUiHandler.obtainMessage(102, "").sendToTarget();
    }

    @Override
    public boolean CheckShowFullAd()
    {
        // Asks Unity Ads directly whether the picture placement is ready, and unlike the Tapjoy
        // version it starts no load.
        if(UnityAds.isReady(Applet.mainApp.getString(R.string.unity_zone_picture)))
            return true;
        return false;
    }

    @Override
    public void LoadFullAd(boolean p_show)
    {
        mUiHandler.obtainMessage(200, "").sendToTarget();
        showLoad_full = p_show;
    }

    @Override
    public void ShowFullAd(int p_type)
    {
        // Stored so onUnityAdsFinish can apply the picture reward only when p_type is 1.
        bRewardFullAd = p_type;
        mUiHandler.obtainMessage(201, "").sendToTarget();
    }

    @Override
    public void DeleteFullAd()
    {
    }

    @Override
    public void RV_Load()
    {
        mUiHandler.obtainMessage(300, "").sendToTarget();
    }

    @Override
    public void RV_Show()
    {
        mUiHandler.obtainMessage(301, "").sendToTarget();
    }

    @Override
    public boolean RV_CheckShow()
    {
        if(UnityAds.isReady(Applet.mainApp.getString(R.string.unity_zone_reward)))
            return true;
        return false;
    }

    private void LoadBannerAd_()
    {
        UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
        UnityBanners.loadBanner(Applet.mainApp, Applet.mainApp.getString(R.string.unity_zone_banner));
    }

    /**
     * With no view yet it only posts a load request. The first loaded view is added hidden, so a
     * later ShowBannerAd call is needed to reveal it.
     */
    private void ShowBannerAd_()
    {
        if (bannerView != null)
        {
            bannerView.setVisibility(View.VISIBLE);
        }
        else
        {
            LoadBannerAd();
        }
    }

    private void HideBannerAd_()
    {
        if (bannerView != null)
        {
            bannerView.setVisibility(View.GONE);
        }
    }

    private void LoadFullAd_()
    {

    }

    /**
     * Readiness is checked again here because it may have changed since the message was posted. If
     * the ad is not ready, nothing shows and bShowFullAd keeps its value.
     */
    private void ShowFullAd_()
    {
        if(CheckShowFullAd())
        {
            UnityAds.show(Applet.mainApp, Applet.mainApp.getString(R.string.unity_zone_picture));
            bShowFullAd = true;
        }
    }

    private void DeleteFullAd_()
    {

    }

    private void RV_Load_()
    {

    }

    /**
     * Sets bShowFullAd for the reward video too, so CheckFullAdVisible covers both placements.
     */
    private void RV_Show_()
    {
        if(RV_CheckShow()) { UnityAds.show(Applet.mainApp, Applet.mainApp.getString(R.string.unity_zone_reward));
            bShowFullAd = true;
        }
    }

    /**
     * Uses the same message codes as the Tapjoy handler. It is bound to the constructing thread's
     * Looper, and code 2 or any unknown code is ignored.
     */
    private Handler mUiHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                init_();
            }
            else if (msg.what == 2)
            {
            }
            else if (msg.what == 100)
            {
                LoadBannerAd_();
            }
            else if (msg.what == 101)
            {
                ShowBannerAd_();
            }
            else if (msg.what == 102)
            {
                HideBannerAd_();
            }
            else if (msg.what == 200)
            {
                LoadFullAd_();
            }
            else if (msg.what == 201)
            {
                ShowFullAd_();
            }
            else if (msg.what == 202)
            {
                DeleteFullAd_();
            }
            else if (msg.what == 300)
            {
                RV_Load_();
            }
            else if (msg.what == 301)
            {
                RV_Show_();
            }
        }
    };

    /**
     * Only readiness of the banner placement triggers anything. It queues message 100 and then
     * 102, so the load call is issued and a hide follows, keeping the banner off screen until
     * ShowBannerAd.
     */
    @Override
    public void onUnityAdsReady(String placementId)
    {
        Log.d(TAG, "onUnityAdsReady placementId: " + placementId);
        if (placementId.equals(Applet.mainApp.getString(R.string.unity_zone_banner)))
        {
            LoadBannerAd();
            HideBannerAd();
        }
    }

    // Implement IUnityAdsListener interface methods:
    @Override
    public void onUnityAdsStart(String placementId)
    {
    }

    /**
     * Picture placement: COMPLETED or SKIPPED both give ApplyFullAd when bRewardFullAd is 1.
     * Reward placement: only COMPLETED gives ApplyRewardVideo. ERROR gives nothing. Example:
     * ShowFullAd(1) followed by a skipped picture still applies the full-ad reward.
     */
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result)
    {
        // Implement conditional logic for each ad completion status:
        if (result == UnityAds.FinishState.COMPLETED)
        {
            // 비디오 Reward
            if(placementId.equals(Applet.mainApp.getString(R.string.unity_zone_reward)))
            {
                Applet.netManager.adControl.ApplyRewardVideo();
            }
            // 사진
            else if(placementId.equals(Applet.mainApp.getString(R.string.unity_zone_picture)))
            {
                if(bRewardFullAd == 1) Applet.netManager.adControl.ApplyFullAd();
            }
        }
        else if (result == UnityAds.FinishState.SKIPPED)
        {
            // A skipped reward video gives no reward.
            // 사진
            if(placementId.equals(Applet.mainApp.getString(R.string.unity_zone_picture)))
            {
                if(bRewardFullAd == 1) Applet.netManager.adControl.ApplyFullAd();
            }
        }
        else if (result == UnityAds.FinishState.ERROR)
        {
        }

        // Reset after every finish, whatever the result, so the next play earns only if ShowFullAd
        // sets bRewardFullAd again.
        bShowFullAd = false;
        bRewardFullAd = 0;
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
    {
        // Clears only visibility. bRewardFullAd keeps its value until the next finish or
        // ShowFullAd.
        bShowFullAd = false;
    }


    /**
     * An inner class, so its callbacks read and replace the outer bannerView directly.
     */
    private class UnityBannerListener implements IUnityBannerListener
    {
        @Override
        public void onUnityBannerLoaded(String placementId, View view)
        {
            if (view != null)
            {
                // The first loaded view is added to gameView, starting hidden. A later load puts
                // its view in the old one's place, with the old one's visibility.
                if (bannerView == null)
                {
                    bannerView = view;
                    mainActivity.gameView.addView(bannerView);
                    bannerView.setVisibility(View.GONE);
                }
                else
                {
                    try
                    {
                        int visibility = bannerView.getVisibility();
                        mainActivity.gameView.removeView(bannerView);
                        bannerView = view;
                        mainActivity.gameView.addView(bannerView);
                        bannerView.setVisibility(visibility);
                    }
                    catch (Exception e)
                    {

                    }
                }
            }
        }

        @Override
        public void onUnityBannerUnloaded(String placementId)
        {
            // Dropping the reference sends the next onUnityBannerLoaded down the first-load path,
            // which adds its view hidden.
            bannerView = null;
        }

        @Override
        public void onUnityBannerShow(String placementId)
        {
            Log.d("onUnityBannerShow", placementId + " show");
        }

        @Override
        public void onUnityBannerClick(String placementId)
        {
            Log.d("onUnityBannerShow", placementId + " click");
        }

        @Override
        public void onUnityBannerHide(String placementId)
        {
            Log.d("onUnityBannerHide", placementId + " hide");
        }

        @Override
        public void onUnityBannerError(String message)
        {
            Log.d("onUnityBannerError", "Banner error: " + message);
        }
    }


}
