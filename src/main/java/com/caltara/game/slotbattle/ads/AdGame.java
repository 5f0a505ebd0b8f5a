/*
 * Counts watched reward videos and turns the reward kind chosen for a screen into an
 * M_Compensation. CheckAvailRvBtn records the screen and kind, SetRvCompScreen copies them into
 * the apply fields when a video starts, SetCompData reads those fields to fill compensation, and
 * ResetRvCompScreen clears them. Both counters are kept packed through ClbUtil's cipher helpers
 * keyed by Applet.testValue, and SaveData and LoadData move the packed values in the same order.
 */
package com.caltara.game.slotbattle.ads;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.canvas.data.View_RewardBox;
import com.caltara.game.slotbattle.cons;
import com.caltara.game.slotbattle.data.M_Compensation;
import com.caltara.game.slotbattle.lib.ClbRms;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.PixelOp;

public class AdGame
{
	//Reward Data
	private int rewardTotalCnt, dayRewardCnt;
	
	/* Compensation */
	//Compensation Data
	public final static int 
		COMP_TYPE_REWARD_BOX=0,
		COMP_TYPE_GOLD=1,
		COMP_TYPE_INGAME=2,
		COMP_TYPE_CHIPS=3,
		COMP_TYPE_MAX=4;
		
	//Compensation Screen
	public final static int
		RV_SCREEN_NONE=0,
		RV_SCREEN_REWARD_BOX=1,
		RV_SCREEN_GOLD=2,
		RV_SCREEN_INGAME=3,
		RV_SCREEN_CHIPS=4,
		RV_SCREEN_MAX=5;
	

	
	public M_Compensation compensation=new M_Compensation();
	// Reward Table
	public final static int DAY_BONUS_CNT=20;
	
	/**
	 * Indexed by COMP_TYPE: gold gives 2 and chips 10,000, while the reward box and in-game kinds
	 * take their amounts from View_RewardBox instead.
	 */
	public final static short[] compCnt={1,2,1,10000};

	public int curScreen, curCompKind;
	public int applyScreen, applyCompKind;
	
	public void Initialize()
	{
		SetRewardTotalCnt(0);
		SetDayRewardCnt(0);
	}
	public void Init(){
		curScreen=-1;
		curCompKind=-1;
		limit_stagePlayCnt=0;
	}
	public int limit_stagePlayCnt;
	/*
	 * Counts a watched reward video and saves the counters
	 * */
	public void IncreaseRewardCnt(int count)
	{
		AddRewardTotalCnt(count);
		// The total counts every video, but the day counter advances only for the reward box and
		// in-game kinds that use the 20-day table.
		if(curCompKind==COMP_TYPE_REWARD_BOX || curCompKind==COMP_TYPE_INGAME){
			AddDayRewardCnt(count);
		}
		Applet.SaveFile(13 , 0 ,0);
	}
	public void SaveData()
	{
		// Writes the packed values; LoadData must read them back in the same order, total first.
		ClbRms.writeInt(rewardTotalCnt);
		ClbRms.writeInt(dayRewardCnt);
	}
	public void LoadData()
	{	
		rewardTotalCnt=ClbRms.readInt();
		dayRewardCnt=ClbRms.readInt();
	}
	/* Reward goal */
	public boolean SetCompData()
	{
		if(applyCompKind<COMP_TYPE_REWARD_BOX || applyCompKind>=COMP_TYPE_MAX) return false;
		if(applyScreen<RV_SCREEN_NONE || applyScreen>=RV_SCREEN_MAX) return false;
		return SetCompData(applyCompKind);
	}
	public boolean SetCompData(int compKind)
	{
		if(compKind<COMP_TYPE_REWARD_BOX || compKind>=COMP_TYPE_MAX) return false;
		int dayIdx;
		switch(compKind){			
		case COMP_TYPE_REWARD_BOX: 
		case COMP_TYPE_INGAME:
			// Picks a triple from View_RewardBox.compensation by day: count 1 gives index 0 and
			// entries 0 to 2, count 3 gives entries 6 to 8, and count 21 wraps back to index 0.
			dayIdx = (GetDayRewardCnt() - 1) % DAY_BONUS_CNT;
			compensation.Set(View_RewardBox.compensation[dayIdx*3], View_RewardBox.compensation[dayIdx*3+1], View_RewardBox.compensation[dayIdx*3+2]);
			break;
		case COMP_TYPE_GOLD:
			compensation.Set(0, 0, compCnt[compKind]);
			break;
		case COMP_TYPE_CHIPS:
			// The first argument separates the two: gold gives Set(0, 0, 2) and chips Set(1, 0,
			// 10000).
			compensation.Set(1, 0, compCnt[compKind]);
			break;
		}
		return true;
	}
	public void Update()
	{		
	}	
	public void SetRvCompScreen()
	{
		applyCompKind=curCompKind;
		applyScreen=curScreen;
	}
	public void ResetRvCompScreen()
	{
		// Once the day counter reaches 20 it restarts at 0, and the apply fields go to -1 so
		// SetCompData() returns false until the next video starts.
		if(GetDayRewardCnt() >= DAY_BONUS_CNT)//Resetdays
		{
			SetDayRewardCnt(0);
		}
		applyScreen=-1;
		applyCompKind=-1;
	}
	public void StageStart(){
	}
	
	public void StageClear(){
	}
	
	public boolean CheckPlay_StagePlay(){
		// Returns true once the counter reaches 5 and resets it, so each true answer needs five
		// more counts.
		if(limit_stagePlayCnt>=5){
			limit_stagePlayCnt=0;
			return true;
		}
		return false;
	}
	
	public boolean CheckAvailRvBtn(int scene,int x,int y)
	{
		curCompKind=-1;
		curScreen=scene;
		switch(scene){		
		case RV_SCREEN_REWARD_BOX:
			curCompKind=COMP_TYPE_REWARD_BOX;
			return true;
			
		case RV_SCREEN_GOLD:
			curCompKind=COMP_TYPE_GOLD;
			return true;
			
		case RV_SCREEN_INGAME:
			curCompKind=COMP_TYPE_INGAME;
			return true;

		case RV_SCREEN_CHIPS:
			curCompKind=COMP_TYPE_CHIPS;
			return true;			
		}
		return false;
	}
	public void DrawRvBtn(int x,int y,int onKey, int selDisp, int myIdx, PixelOp pixelOp)
	{
		DrawRvBtn(x, y, onKey, selDisp, myIdx, curCompKind, pixelOp);
	}
	public void DrawRvBtn(int x,int y,int onKey, int selDisp, int myIdx, int kind , PixelOp pixelOp)
	{
		int dy=0;
		// While the pressed key matches this button and move_tick is negative, the button shifts
		// by twice move_tick: -3 gives dy -6.
		if(Applet.move_tick<0 && Applet.moveValue==onKey && selDisp==myIdx){
			dy=Applet.move_tick<<1;
		}
		switch(kind){	
		case COMP_TYPE_REWARD_BOX:
		case COMP_TYPE_INGAME:
			if(kind==COMP_TYPE_INGAME){
				// The in-game button's x jitters by cons.ABS(5 - tick % 10) as tick % 10 cycles
				// from 0 to 9.
				Graph.DrawImage(Applet.imgBtnReward,  x + cons.ABS(5 - (Applet.tick % 10)), y + dy,  0, 2, 0, 1, 1, 0, pixelOp);
			}
			else{
				Graph.DrawImage(Applet.imgBtnReward, x, y+ dy, 0, 1,0,1,1,0,pixelOp);	
			}
			break;
		case COMP_TYPE_GOLD:
		case COMP_TYPE_CHIPS:
			Graph.DrawImage(Applet.imgBtnReward, x, y+dy, 0, 0, 0, 1, 1, 0, pixelOp);
			Applet.DrawCompensationIcon(x+30, y+dy, (kind==COMP_TYPE_GOLD?0:1),0,compCnt[kind]);
			break;
		
		}
		
		
	}
	
	public int GetRewardTotalCnt()
	{
		// The stored value is packed, so every read and write goes through these helpers and Add
		// works on the plain number.
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, rewardTotalCnt);
	}
	public void SetRewardTotalCnt(int value)
	{
		rewardTotalCnt=ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	public void AddRewardTotalCnt(int value)
	{
		SetRewardTotalCnt(GetRewardTotalCnt()+value);
	}
	public int GetDayRewardCnt()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, dayRewardCnt);
	}
	public void SetDayRewardCnt(int value)
	{
		dayRewardCnt=ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	public void AddDayRewardCnt(int value)
	{
		SetDayRewardCnt(GetDayRewardCnt()+value);
	}
	public void ResetDay() {
		
	}
}
