/*
 * Connects the game's shared AdsInterface to the Tapjoy SDK, covering one full-screen placement
 * plus a notice popup and an exit-notice popup. Initialize starts the Tapjoy connect, and the
 * placements only come into being in onConnectSuccess, which also requests their first content.
 * Public calls such as LoadFullAd and ShowFullAd post numbered messages to mUiHandler, whose
 * handleMessage runs the matching underscore method later on the handler's thread. The inherited
 * flags showLoad_full, bShowFullAd and bRewardFullAd carry a show request through to the full-ad
 * placement's listener, which shows the ad on load and applies the reward on dismiss.
 */
package com.caltara.game.slotbattle.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.R;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.game.GameNetConnect;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

public class AdTapjoy extends AdsInterface implements TJGetCurrencyBalanceListener, TJPlacementListener, TJPlacementVideoListener
{
    private static final String TAG = "AdTapjoyListener";

    public int ow_point = 0;
    public int ow_show = 0;
    public boolean ow_showLoad = false;

    public boolean showLoad_rv = false;

    /**
     * Full-screen placement "FullAd". It is null until onConnectSuccess builds it, and every
     * full-ad path reads it.
     */
    private TJPlacement directPlayPlacement;
    /**
     * Notice and exit-notice placements. Their Tapjoy names depend on GameNetConnect.bander_kind,
     * and both stay null until the connect succeeds.
     */
    private TJPlacement noticePlacement;
    private TJPlacement exitPlacement;

    public void OfferwallInit()
    {
    }

    public void QueryPoint()
    {
    }

    public void callShowOffers()
    {
    }

    private void init_()
    {
    }

    private void LoadBannerAd_()
    {
    }

    private void ShowBannerAd_()
    {
    }

    private void HideBannerAd_()
    {
    }

    /**
     * Reached only through message 200 from LoadFullAd. It asks Tapjoy for fresh content, whose
     * arrival is reported to the placement's onContentReady.
     */
    private void LoadFullAd_()
    {
        directPlayPlacement.requestContent();
    }

    /**
     * Reached through message 201 and handles three cases. If content is available and ready, it
     * shows it at once and marks the ad visible. If content is available but not ready, it only
     * logs. If there is no content, it calls LoadFullAd(true), so the onContentReady callback
     * shows the ad once it loads.
     */
    private void ShowFullAd_()
    {
        if(directPlayPlacement.isContentAvailable())
        {
            if (directPlayPlacement.isContentReady())
            {
                directPlayPlacement.showContent();
                bShowFullAd = true;
            }
            else
                cons.DebugLog("Direct play video not ready to show");
        }
        else
        {
            cons.DebugLog("No direct play video to show");
            LoadFullAd(true);
        }
    }

    private void DeleteFullAd_()
    {
    }

    private void RV_Load_()
    {

    }

    private void RV_Show_()
    {

    }

    /**
     * Builds the three placements, each with its own anonymous listener, and requests content for
     * every one straight away so they are preloaded before the game asks. It then registers an
     * earned-currency listener.
     */
    public void onConnectSuccess()
    {
        cons.DebugLog("Tapjoy SDK connected");

        // directPlayPlacement stays null until connect succeeds. CheckShowFullAd answers false
        // until then, so LoadFullAd_ and ShowFullAd_, which dereference it, run only after this point.
        directPlayPlacement = new TJPlacement(Applet.mainApp, "FullAd", new TJPlacementListener()
        {
            @Override
            public void onRequestSuccess(TJPlacement t) { cons.DebugLog("onRequestSuccess"); }
            @Override
            public void onRequestFailure(TJPlacement t, TJError error) { cons.DebugLog("onRequestFailure: " + error.message); }
            @Override
            public void onContentReady(TJPlacement t) { if(showLoad_full) { directPlayPlacement.showContent(); bShowFullAd = true; } }
            @Override
            public void onContentDismiss(TJPlacement t) { bShowFullAd = false; LoadFullAd(false); if(bRewardFullAd> 0) { bRewardFullAd= 0; Applet.netManager.adControl.ApplyFullAd(); } }

            @Override
            public void onContentShow(TJPlacement t) {}
            @Override
            public void onPurchaseRequest(TJPlacement t, TJActionRequest r, String s) {}
            @Override
            public void onRewardRequest(TJPlacement t, TJActionRequest r, String s, int i) {}
            @Override
            public void onClick(TJPlacement t) {}
        });
        directPlayPlacement.requestContent();

        // bander_kind 0 selects "NoticeOne" and any other value selects "NoticeGoo". This listener
        // only logs request results.
        noticePlacement = new TJPlacement(Applet.mainApp, (GameNetConnect.bander_kind == 0) ? "NoticeOne" : "NoticeGoo", new TJPlacementListener()
        {
            @Override
            public void onRequestSuccess(TJPlacement t) { cons.DebugLog("onRequestSuccess"); }
            @Override
            public void onRequestFailure(TJPlacement t, TJError error) { cons.DebugLog("onRequestFailure: " + error.message); }
            @Override
            public void onContentReady(TJPlacement t) {  }
            @Override
            public void onContentDismiss(TJPlacement t) { }
            @Override
            public void onContentShow(TJPlacement t) {}
            @Override
            public void onClick(TJPlacement t) {}
            @Override
            public void onPurchaseRequest(TJPlacement t, TJActionRequest r, String s) {}
            @Override
            public void onRewardRequest(TJPlacement t, TJActionRequest r, String s, int i) {}
        });
        noticePlacement.requestContent();

        // Same selection rule as the notice placement: 0 gives "ExitNoticeOne" and anything else
        // gives "ExitNoticeGoo".
        exitPlacement = new TJPlacement(Applet.mainApp, (GameNetConnect.bander_kind == 0) ? "ExitNoticeOne" : "ExitNoticeGoo", new TJPlacementListener()
        {
            @Override
            public void onRequestSuccess(TJPlacement t) { cons.DebugLog("onRequestSuccess"); }
            @Override
            public void onRequestFailure(TJPlacement t, TJError error) { cons.DebugLog("onRequestFailure: " + error.message); }
            @Override
            public void onContentReady(TJPlacement t) {  }
            @Override
            public void onContentDismiss(TJPlacement t) { }
            @Override
            public void onContentShow(TJPlacement t) {}
            @Override
            public void onClick(TJPlacement t) {}
            @Override
            public void onPurchaseRequest(TJPlacement t, TJActionRequest r, String s) {}
            @Override
            public void onRewardRequest(TJPlacement t, TJActionRequest r, String s, int i) {}
        });
        exitPlacement.requestContent();

        // When a user earns virtual currency, TJEarnedCurrencyListener receives a callback.
        // The name and amount of the virtual currency is obtained by the "currency" and "amount" params, respectively.
        Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
            @Override
            public void onEarnedCurrency(String currency, int amount) {
            }
        });

    }

    public void onConnectFail()
    {
        cons.DebugLog("Tapjoy connect call failed");
    }

    // Notice.
    public void callShowNoticePopup()
    {
        if(noticePlacement == null) return;

        if(noticePlacement.isContentAvailable())
        {
            if(noticePlacement.isContentReady())
                noticePlacement.showContent();
            else
                cons.DebugLog("Notice Popup not ready to show");
        }
        else
        {
            cons.DebugLog("Notice Popup to show");
            noticePlacement.requestContent();
        }
    }

    /**
     * Pure query with no side effects. It is true only when the placement exists and its content
     * is both available and ready.
     */
    public boolean CheckShowNoticePopup()
    {
        if(noticePlacement == null) return false;

        if(noticePlacement.isContentAvailable() == false) return false;
        if(noticePlacement.isContentReady() == false) return false;
        return true;
    }

    /**
     * Same three-way handling as callShowNoticePopup, applied to the exit placement.
     */
    public void callShowExitNoticePopup()
    {
        if(exitPlacement == null) return;

        if(exitPlacement.isContentAvailable())
        {
            if(exitPlacement.isContentReady())
                exitPlacement.showContent();
            else
                cons.DebugLog("Exit Notice Popup not ready to show");
        }
        else
        {
            exitPlacement.requestContent();
            cons.DebugLog("Eixt Notice Popup to show");
        }
    }

    public boolean CheckShowExitNoticePopup()
    {
        if(exitPlacement == null) return false;

        if(exitPlacement.isContentAvailable() == false) return false;
        if(exitPlacement.isContentReady() == false) return false;

        return true;
    }

    /**
     * Inverts Tapjoy's disabled flag, so true means notifications are on.
     */
    public boolean CheckPushNotificationOnOff()
    {
        return !Tapjoy.isPushNotificationDisabled();
    }

    /**
     * Writes to Tapjoy only when the requested state differs. Example: notifications on and
     * bChange false leads to setPushNotificationDisabled(true).
     */
    public void ApplyPushNotificationOnOff(boolean bChange)
    {
        if(CheckPushNotificationOnOff() != bChange)
        {
            Tapjoy.setPushNotificationDisabled(!bChange);
        }
    }

    //----------------------------------------------------------------------------------------------------

    private void callAwardCurrency(int amount)
    {
    }

    private void callSpendCurrency(int amount)
    {
    }

    /**
     * Answers the getCurrencyBalance request made in onVideoComplete. Only a balance from 1 to
     * 9999 is passed on to callSpendCurrency; 0, negatives and 10000 or more are only logged.
     */
    public void onGetCurrencyBalanceResponse(String currencyName, int balance)
    {
        cons.DebugLog("currencyName: " + currencyName);
        cons.DebugLog("balance: " + balance);

        if(balance >0 && balance<10000)
            callSpendCurrency(balance);
    }

    public void onGetCurrencyBalanceResponseFailure(String error)
    {
        cons.DebugLog("getCurrencyBalance error: " + error);
    }

    /**
     * These class-level placement callbacks only log, while the placements built in
     * onConnectSuccess report to their own anonymous listeners.
     */
    @Override
    public void onRequestFailure(TJPlacement t, TJError error)
    {
        cons.DebugLog("onRequestFailure: " + error.message);
    }

    @Override
    public void onRequestSuccess(TJPlacement t)
    {
        cons.DebugLog("onRequestSuccess");
    }

    @Override
    public void onContentReady(TJPlacement t)
    {
        cons.DebugLog("onContentReady");
    }

    @Override
    public void onVideoStart(TJPlacement t)
    {
    }

    @Override
    public void onVideoError(TJPlacement t, String error)
    {
    }

    /**
     * Passing this object as the listener routes the reply to onGetCurrencyBalanceResponse or
     * onGetCurrencyBalanceResponseFailure.
     */
    @Override
    public void onVideoComplete(TJPlacement t)
    {
        // Check the user's currency balance after the ad video has been watched.
        Tapjoy.getCurrencyBalance(AdTapjoy.this);
    }

    @Override
    public void onContentShow(TJPlacement t)
    {
    }

    @Override
    public void onContentDismiss(TJPlacement t)
    { }

    @Override
    public void onClick(TJPlacement t)
    {
    }

    @Override
    public void onPurchaseRequest(final TJPlacement t,final TJActionRequest r,final String s)
    {
    }
    @Override
    public void onRewardRequest(TJPlacement t,TJActionRequest r, String s, int i)
    {
    }

    // -----------------------------------------------------------------------------------------------------------

    @Override
    public void Initialize(Activity p_activity)
    {
        // Sets the GCM sender from the app_id resource, then connects with the separate
        // tapjoy_appid resource.
        Tapjoy.setGcmSender(Applet.mainApp.getString(R.string.app_id));

        Tapjoy.connect(p_activity, Applet.mainApp.getString(R.string.tapjoy_appid), null, new TJConnectListener()
        {
            @Override
            public void onConnectSuccess()
            {
                // The qualifier is required: an unqualified call here would resolve to the
                // anonymous listener's own onConnectSuccess and call itself.
                AdTapjoy.this.onConnectSuccess();
            }
            @Override
            public void onConnectFailure()
            {
                onConnectFail();
            }
        });
        Tapjoy.setDebugEnabled(AdControl.TAPJOY_DEBUGMODE);
    }

    @Override
    public void OnStart()
    {
        // Forwards the activity lifecycle to Tapjoy, using Applet.mainApp rather than a passed
        // activity. OnStop does the matching stop.
        Tapjoy.onActivityStart(Applet.mainApp);
    }

    @Override
    public void OnRestoreInstanceState(Bundle savedInstanceState)
    {}

    @Override
    public void Update()
    { }

    @Override
    public void OnPause()
    {}

    @Override
    public void OnResume()
    {}

    @Override
    public void OnStop()
    {
        Tapjoy.onActivityStop(Applet.mainApp);
    }

    @Override
    public void OnDestroy()
    {
    }

    @Override
    public void OnSaveInstanceState(Bundle outState)
    {}

    /**
     * Created with no Looper argument, the Handler binds to the thread that constructs this
     * object. Each public call therefore runs its work there, later and in posting order. Codes: 1
     * is init, 100 to 102 are banner, 200 to 202 are full ad, and 300 and 301 are rewarded video;
     * 2 and unknown codes do nothing.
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

    @Override
    public void init()
    {
        mUiHandler.obtainMessage(1, "").sendToTarget();
    }

    @Override
    public boolean CheckBannerVisible()
    {
        return false;
    }

    @Override
    public boolean CheckFullAdVisible()
    {
        // True from showContent until the full-ad placement's onContentDismiss.
        return (bShowFullAd);
    }

    @Override
    public int GetHeightBannerAd()
    {
        return 0;
    }

    @Override
    public void LoadBannerAd()
    {
    }

    @Override
    public void ShowBannerAd()
    {
    }

    @Override
    public void HideBannerAd()
    {
    }

    /**
     * Polling this also drives loading. Any not-ready answer after connect starts a silent preload
     * with show false. Before connect it returns false without loading.
     */
    @Override
    public boolean CheckShowFullAd()
    {
        if(directPlayPlacement == null) return false;

        if(directPlayPlacement.isContentAvailable())
        {
            if (directPlayPlacement.isContentReady())
                return true;
        }
        LoadFullAd(false);
        return false;
    }

    /**
     * The message only triggers requestContent. showLoad_full is read later by the placement's
     * onContentReady, which decides whether the loaded ad appears.
     */
    @Override
    public void LoadFullAd(boolean p_show)
    {
        mUiHandler.obtainMessage(200, "").sendToTarget();
        showLoad_full = p_show;
    }

    /**
     * p_type is stored before posting so that onContentDismiss can see whether this show earns a
     * reward.
     */
    @Override
    public void ShowFullAd(int p_type)
    {
        bRewardFullAd = p_type;
        mUiHandler.obtainMessage(201, "").sendToTarget();
    }

    @Override
    public void DeleteFullAd()
    {
    }

    @Override
    public void RV_Load()
    { mUiHandler.obtainMessage(300, "").sendToTarget(); }

    @Override
    public void RV_Show()
    { mUiHandler.obtainMessage(301, "").sendToTarget(); }

    @Override
    public boolean RV_CheckShow()
    {
        return false;
    }
}
