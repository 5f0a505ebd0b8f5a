/*
 * Routes the game's ad requests to the ad network objects held in ads, indexed by network id, and
 * hands reward bookkeeping to an AdGame instance. InitClass must run before init and the
 * lifecycle, banner, full-screen and reward calls, since they read ads without checking the array
 * for null; with bSkip set they return early instead. Full-screen, reward and coupon requests are
 * posted to adHandler and run later on the handler's looper thread, where the private underscore
 * methods do the work. After a reward video, ApplyRewardVideo asks AdGame for the compensation,
 * shows it, and sets the cooldowns that CheckShowRewardVideo reads.
 */
package com.caltara.game.slotbattle.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.R;
import com.caltara.game.slotbattle.fbrconfig;
import com.caltara.game.slotbattle.game.LanguageGlobal;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.PixelOp;
import com.caltara.game.slotbattle.mainActivity;

public class AdControl
{
	/// Control
	public static boolean bSkip;
	/**
	 * Five minutes in milliseconds: 1000*60*5 = 300,000.
	 */
	public final static  int RV_TIME_ANY=1000*60*5;
	public final static  int RV_TIME_SAME=1000*60*5;
	public final static int AD_ADMOB=0, AD_MAXNUM=1;
	public final static int RV_MAXNUM=1;
	public static int FULL_MAXNUM=1;
	public static int BANNER_MAXNUM=1;
	/**
	 * Indexed by network id, with AD_ADMOB as slot 0; InitClass fills only the Admob slot, so
	 * every loop skips null entries.
	 */
	public AdsInterface[] ads;
	public static boolean TAPJOY_DEBUGMODE=false;
	// Normal Ads
	public final static int FULL_ADS_TYPE_NORMAL=0;
	public final static int FULL_ADS_TYPE_NO_REWARD=1;
	public int fullAdsType=FULL_ADS_TYPE_NORMAL; 
	// Reward Ads
	public long videoRewardEnableTick;
	/**
	 * Per-network earliest time a reward video may show again, indexed by network id both where
	 * CheckChargingRewardVideo reads it and where ApplyRewardVideo writes it.
	 */
	public long[] videoRewardEnableTime=new long[RV_MAXNUM];
	public AdGame adGame=new AdGame();
	//Limitation
	public static final int COUPON_REWARD_LIMIT = 50_000;

	
	//Api-Control
	public int curIdx_banner=0;
	public int curIdx_full=0;
	public int curPlay_full;
	public int curIdx_rv=0;
	//다른네트워크 광고를 사용할수 있으면 여기에~~~
		public int[] use_banner={AD_ADMOB};
		/**
		 * Each use_ array maps a rotation slot to a network id in ads; the loops walk the first
		 * BANNER_MAXNUM, FULL_MAXNUM or RV_MAXNUM slots.
		 */
		public int[] use_full={AD_ADMOB};
		public int[] use_rv={AD_ADMOB};
	
	public void Initialize()
	{
		adGame.Initialize();
	}
	public void InitClass(Activity activity)
	{
		if(bSkip) return;
		// A new array is built on every call, so any networks from an earlier call are dropped
		// without OnDestroy.
		ads=new AdsInterface[AD_MAXNUM];
		if(AD_MAXNUM>AD_ADMOB) ads[AD_ADMOB]=new AdAdmob();
		for(int i=0;i<AD_MAXNUM;i++)
		{
			if(ads[i] != null){
				ads[i].Initialize(activity);
			}
		}
		// Rotation restarts at the first slot after the networks are rebuilt.
		curIdx_full=0;
		curIdx_banner=0;
		curIdx_rv=0;
	}
	public void init()
	{
		adGame.Init();
		if(bSkip) return;
		for(int i=0;i<AD_MAXNUM;i++)
		{
			if(ads[i] != null) ads[i].init();
		}
		// Both the global and the per-network cooldowns start at the current time, and since the
		// checks skip only when the stored time is later than now, a video can be offered at once.
		videoRewardEnableTick=ClbUtil.CurrentTimeMs();
		ClbUtil.memset(videoRewardEnableTime, videoRewardEnableTick, 0, AD_MAXNUM);
	}
	public void OnStart()
	{
		if(bSkip) return;
		for(int i=0;i<AD_MAXNUM;i++)
		{
			if(ads[i] != null) ads[i].OnStart();
		}
	}
	public void OnStop()
	{
		if(bSkip) return;
		for(int i=0;i<AD_MAXNUM;i++)
		{
			if(ads[i] != null) ads[i].OnStop();
		}
	}
	public void OnResume()
	{
		if(bSkip) return;
		for(int i=0;i<AD_MAXNUM;i++)
		{
			if(ads[i] != null) ads[i].OnResume();
		}
	}
	public void OnPause()
	{
		if(bSkip) return;
		for(int i=0;i<AD_MAXNUM;i++)
		{
			if(ads[i] != null) ads[i].OnPause();
		}
	}
	public void OnDestroy()
	{
		if(bSkip) return;
		for(int i=0;i<AD_MAXNUM;i++)
		{
			if(ads[i] != null) ads[i].OnDestroy();
		}
	}
	public boolean onBackPressed()
	{
		if(bSkip) return false;
		for(int i=0;i<AD_MAXNUM;i++)
		{
			// A visible full-screen ad makes this return true, so the back press counts as
			// handled.
			if(ads[i] != null && ads[i].CheckFullAdVisible()) return true;
		}
		return false;
	}
	//Banner
	public boolean CheckBannerVisible()
	{
		if(bSkip) return false;
		for(int i=0;i<BANNER_MAXNUM;i++)
		{
			if(ads[use_banner[i]] != null && ads[use_banner[i]].CheckBannerVisible()) return true;
		}	
		return false;
	}
	public static final int BANNER_HEIGHT=120;
	public static float BANNER_OFFSET_Y;
	public int GetHeightBannerAd()
	{
		if(bSkip) return 0;
		// Keeps the tallest height reported by the banner networks; it stays 0 if no banner
		// network exists.
		int h=0;
		for(int i=0;i<BANNER_MAXNUM;i++)
		{
			if(ads[use_banner[i]] != null){
				int bannerHeight=ads[use_banner[i]].GetHeightBannerAd();
				if(bannerHeight>h){
					h=bannerHeight;
				}
			}
		}
		return h;
	}
	public int SaveData()
	{
		adGame.SaveData();
		if(bSkip) return 0;
		return 1;
	}
	public int LoadData()
	{
		adGame.LoadData();
		if(bSkip) return 0;
		return 1;
	}
	public void ResetDay()
	{
		adGame.ResetDay();
	}
	public void StageStart()
	{
		adGame.StageStart();
	}
	public void StageClear()
	{
		adGame.StageClear();
	}
	public void Update()
	{
		adGame.Update();
		if(bSkip) return;
		for(int i=0;i<AD_MAXNUM;i++)
		{
			if(ads[i] != null) ads[i].Update();
		}
	}
	public void LoadBannerAd()
	{
		if(bSkip) return;
		for(int i=0;i<BANNER_MAXNUM;i++){
			// Starts from curIdx_banner to follow the same order as ShowBannerAd, but does not
			// advance it.
			int idx=(curIdx_banner+i)%BANNER_MAXNUM;
			if(ads[use_banner[idx]] != null) ads[use_banner[idx]].LoadBannerAd();
		}	
	}
	public void ShowBannerAll()
	{
		ShowBannerAd(BANNER_MAXNUM);
	}
	public void ShowBannerAd(int maxNumForShowing)
	{
		if(bSkip) return;
		if(maxNumForShowing>BANNER_MAXNUM) maxNumForShowing=BANNER_MAXNUM;
		int cnt=0;
		for(int i=0;i<BANNER_MAXNUM;i++){
			// The post-increment moves the starting network for the next call; with BANNER_MAXNUM
			// at 1 the index is always 0.
			int idx=(curIdx_banner++)%BANNER_MAXNUM;
			if(ads[use_banner[idx]] != null){
				cnt++;
				ads[use_banner[idx]].ShowBannerAd();
				if(cnt>=maxNumForShowing) break;
			}
		}	
	}
	public void HideBannerAd()
	{
		if(bSkip) return;
		for(int i=0;i<BANNER_MAXNUM;i++)
		{
			if(ads[use_banner[i]] != null) ads[use_banner[i]].HideBannerAd();
		}		
	}
	public void LoadFullAd(boolean LoadNow)
	{
		if(bSkip) return;
		for(int i=0;i<FULL_MAXNUM;i++)
		{
			if(ads[use_full[i]] != null) ads[use_full[i]].LoadFullAd(LoadNow);
		}	
	}
	public void ShowFullAd(int maxNumForShowing,int limit_stageNum, int fullAdsType) {
		this.fullAdsType=fullAdsType;
		// arg1 carries maxNumForShowing and arg2 limit_stageNum; the ad itself is shown in
		// ShowFullAd_ when adHandler receives the message.
		adHandler.obtainMessage(HAND_IDX_SHOW_INTERTITIAL,
				maxNumForShowing, limit_stageNum).sendToTarget();
	}
	public static final int ADS_HAND_INIT=1;
	public static final int ADS_HAND_BANNER_LOAD=100;
	public static final int ADS_HAND_BANNER_SHOW=101;
	public static final int ADS_HAND_BANNER_HIDE=102;
	public static final int ADS_HAND_BANNER_VISIBLE=2;
	public static final int ADS_HAND_INTERTITIAL_LOAD=200;
	public static final int ADS_HAND_INTERTITIAL_SHOW=201;
	public static final int ADS_HAND_INTERTITIAL_DELETE=202;
	public static final int ADS_HAND_REWARD_LOAD=300;
	public static final int ADS_HAND_REWARD_SHOW=301;
	public static final int ADS_HAND_REWARD_INTERTITIAL_LOAD=400;
	public static final int ADS_HAND_REWARD_INTERTITIAL_SHOW=401;

	// Message ids handled by adHandler
	public static final int HAND_IDX_LOAD_INTERTITIAL=100;
	public static final int HAND_IDX_LOAD_REWARD=101;
	public static final int HAND_IDX_SHOW_INTERTITIAL=200;
	public static final int HAND_IDX_SHOW_REWARD=201;
	public static final int HAND_IDX_COUPON=400;
	
	/*******************Ad Hander Function*****************************/
	private Handler adHandler=new Handler()
	{	
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
			case HAND_IDX_SHOW_INTERTITIAL:
				ShowFullAd_(msg.arg1,msg.arg2);
				break;
			case HAND_IDX_SHOW_REWARD:
				ShowRewardVideo_();
				break;
			case HAND_IDX_COUPON:
				ShowCouponDialog_();
				break;
			}
		}	
	};
	
	/*******************Full Ad*****************************/	
	private void ShowFullAd_(int maxNumForShowing,int limit_stageNum)
	{
		if(bSkip) return;
		// Only for Admob	
		if(maxNumForShowing>FULL_MAXNUM) maxNumForShowing=FULL_MAXNUM;
		int cnt=0;
		// Resetting to 0 makes every call start at the first network rather than continuing the
		// rotation.
		curIdx_full=0;;
		for(int i=0;i<FULL_MAXNUM;i++){
			try{
				// A network counts only if it reports a ready ad; a declined check or an exception
				// both just advance the index, so one failing network does not stop the loop.
				if(ads[use_full[curIdx_full]] != null && ads[use_full[curIdx_full]].CheckShowFullAd()){
					curPlay_full=use_full[curIdx_full];
					ads[use_full[curIdx_full]].ShowFullAd(limit_stageNum);
					curIdx_full=(++curIdx_full)%FULL_MAXNUM;
					cnt++;
				}
				else{
					curIdx_full=(++curIdx_full)%FULL_MAXNUM;
				}
			}
			catch(Exception e){
				curIdx_full=(++curIdx_full)%FULL_MAXNUM;
			}
			if(cnt>=maxNumForShowing) break;
		}	
	}
	public void DeleteFullAd()
	{
		if(bSkip) return;
		for(int i=0;i<FULL_MAXNUM;i++)
		{
			if(ads[use_full[i]] != null) ads[use_full[i]].DeleteFullAd();
		}
	}
	public void ApplyFullAd()
	{
		if(bSkip) return;
		// Language 0 gets chips and any other language gold; the compensation AdGame builds is
		// handed to compBox before the screen changes.
		if(Applet.language==0){
			adGame.SetCompData(AdGame.COMP_TYPE_CHIPS);
		}
		else{
			adGame.SetCompData(AdGame.COMP_TYPE_GOLD);
		}
		Applet.compBox.SetComp(adGame.compensation);
		Applet.changeNextScreenDirect(17, 1, 0, 0);
	}
	/*******************Reward Video*****************************/
	public int GetRewardArrayOrderByNetwork(int ad_network)
	{
		for(int i=0;i<RV_MAXNUM;i++)
		{
			if(ad_network==use_rv[i]) return i;
		}
		return -1;
	}
	/**
	 * Returns the use_rv slot of a ready network, or -1 while skipped or while the global cooldown
	 * set by ApplyRewardVideo has not passed.
	 */
	public int CheckShowRewardVideo()
	{
		if(bSkip) return -1;
		if(videoRewardEnableTick>ClbUtil.CurrentTimeMs()) return -1;
		return CheckChargingRewardVideo();
	}	
	public int CheckChargingRewardVideo()
	{
		if(bSkip) return -1;
		long t=ClbUtil.CurrentTimeMs();
		for(int i=0;i<RV_MAXNUM;i++)
		{
			if(ads[use_rv[i]] != null)
			{			
				// Indexed by the network id use_rv[i] rather than the slot i; for the Admob slot
				// both are 0.
				if(videoRewardEnableTime[use_rv[i]]>t) continue;
				try
				{
					// Exceptions from a network are swallowed so the next network is tried.
					if(ads[use_rv[i]].RV_CheckShow()) return i;
				}catch(Exception e){}
			}
		}
		return -1;
	}
	public void ShowRewardVideo()
	{
		adHandler.obtainMessage(HAND_IDX_SHOW_REWARD).sendToTarget();
	}
	private void ShowRewardVideo_()
	{
		// Availability is checked again at handling time because cooldown or readiness may have
		// changed since the message was posted.
		int t=CheckShowRewardVideo();
		if(t<0) return;
		try{
			ads[use_rv[t]].RV_Show();
			// Stores the network id so ApplyRewardVideo can set that network's cooldown;
			// SetRvCompScreen then freezes the screen and reward kind chosen by the last
			// CheckAvailRvBtn.
			curIdx_rv=use_rv[t];
			adGame.SetRvCompScreen();
		}
		catch(Exception e)
		{
			e.toString();
		}
	}
	public void ApplyRewardVideo()
	{
		if(bSkip) return;
		// The count is raised before SetCompData so the day counter it reads already includes this
		// video.
		adGame.IncreaseRewardCnt(1);
		if(adGame.SetCompData()){
			adGame.ResetRvCompScreen();
			Applet.compBox.SetComp(adGame.compensation);
			Applet.changeNextScreenDirect(17, 1, 0, 0);
		}
		// The gap is taken as minutes: a value of 5 gives 5*60*1000 = 300,000 ms added to now for
		// both the global and the per-network cooldown.
		int limitH=fbrconfig.getREWARD_ADS_TIME_GAP();
		long curTick=ClbUtil.CurrentTimeMs();
		videoRewardEnableTick=curTick+(limitH*60*1000);
		if(curIdx_rv>=0 && curIdx_rv<AD_MAXNUM) videoRewardEnableTime[curIdx_rv]=ClbUtil.CurrentTimeMs()+(limitH*60*1000);
	}
	public boolean CheckAvailRvBtn(int scene,int x , int y)
	{
		// The button shows only when a video is ready; AdGame then decides from scene which reward
		// kind it offers.
		if(CheckShowRewardVideo()<0) return false;
		return adGame.CheckAvailRvBtn(scene, x, y);
	}
	public void DrawRvBtn(int x,int y,int onKey, int selDisp, int myIdx, PixelOp pixelOp)
	{
		adGame.DrawRvBtn(x, y, onKey, selDisp, myIdx, pixelOp);
	}
	public void DrawRvBtn(int x,int y,int onKey, int selDisp, int myIdx, int kind , PixelOp pixelOp)
	{
		adGame.DrawRvBtn(x, y, onKey, selDisp, myIdx, kind, pixelOp);
	}
	/*******************Coupon Dialog*****************************/
	public boolean CheckCouponDialog(){
		if(bSkip) return false;
		return true;
	}
	public void ShowCouponDialog(){
		adHandler.obtainMessage(HAND_IDX_COUPON).sendToTarget();
	}
	public void ShowCouponDialog_()
	{
		// Builds the coupon view and adds it on top of gameView; the button sends the trimmed code
		// and the game id to the coupon service, and the exit button removes the view.
		View couponView = LayoutInflater.from(Applet.mainApp).inflate(R.layout.coupon_layout, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		((TextView)couponView.findViewById(R.id.coupon_text)).setText(LanguageGlobal.STR_SRC_COUPON[4]);
		couponView.findViewById(R.id.coupon_button).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				String couponNum = ((EditText) couponView.findViewById(R.id.coupon_edit)).getText().toString().trim();	
				String gameId = Applet.mainApp.getString(R.string.hungryapp_coupon_gameid);
				Applet.netManager.coupon.useCoupon(couponNum, gameId, couponView);
			}
		});
		couponView.findViewById(R.id.coupon_exit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mainActivity.gameView.removeView(couponView);
			}
		});
		
		try{
			mainActivity.gameView.addView (couponView, params);
		}
		catch(Exception e){
			e.toString();
		}
	}
	public void ApplyCouponReward(int count)
	{
		// Any count from 1 to 50,000 grants the same fixed SetComp(0, 0, 4000); 0, a negative
		// count or 50,001 grants nothing.
		if(count>0 && count<=COUPON_REWARD_LIMIT){
			Applet.compBox.SetComp(0, 0, 4000);
			Applet.changeNextScreenDirect(17, 1, 0, 0);
		}
	}
	/*******************Local Notification*****************************/
	public void ApplyPushNotificationOnOff(boolean bEnable)
	{
	}
	public boolean CheckPushNotificationOnOff()
	{
		return false;
	}
	/*******************Notice Popup*****************************/
	public boolean CheckExitNoticePopup() {
		return false;
	}
	public void ShowExitNoticePopup() {
	}
	public boolean CheckNoticePopup() {
		return false;
	}
	public void ShowNoticePopup() {
	}
	/*******************Save Instance*****************************/
	public void OnRestoreInstanceState(Bundle savedInstanceState)
	{		
	}
	public void OnSaveInstanceState(Bundle outState)
	{	
	}	
}
