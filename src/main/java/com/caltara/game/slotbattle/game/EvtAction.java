package com.caltara.game.slotbattle.game;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.Rid;
import com.caltara.game.slotbattle.cdata.EvtActionPart;
import com.caltara.game.slotbattle.cdata.GameEvtAction;
import com.caltara.game.slotbattle.cdata.Sound;
import com.caltara.game.slotbattle.game.puzzle.GameMain;
import com.caltara.game.slotbattle.lib.Graph;
import com.caltara.game.slotbattle.lib.KeyAniManager;
import com.caltara.game.slotbattle.lib.PixelOp;

/**
 * Per-frame logic for win, jackpot and slot-mission overlays kept in a GameEvtAction. Run states
 * used here: 1 start effect, 0 running, 2 normal exit, 3 forced exit.
 */
public   class  EvtAction
{
	//==============================================================
	// CONST
	//
	public static final int GAME_EVENT_MAXNUM			=10; // 한번에 최대 표시되는 이벤트 갯수 
	public static final int EVEACT_NONE				=0; // 아무 이벤트 없다.
	public static final int EVEACT_BIG_WIN				=1; // 빅윈
	public static final int EVEACT_MEGA_WIN			=2; // 메가윈
	public static final int EVEACT_SLOT_MISSION		=3; // 슬롯 미션 클리어
	public static final int EVEACT_JACKPOT_WON			=4; // 잭팟

//##=============================================================
	// 부가 연출 처리 부분
	// 이번 게임중에 발생된 부가적인 연출 처리 하는 부분이다.
	// Look Key Event 처리 
	// return false = nouse key  , return true : use key
	public   boolean  InputKey( GameEvtAction p ,int keyinput)
	{
		// Zero means no key; false tells the caller the key was not used.
		if(keyinput==0)	return false;

		// 빅윈, 메가윈 , 잭팟, 슬랏미션
		for(int i=0;i<p.eventCnt;i++)
		{
			// 시작 중이거나 이미 종료된 것은 처리 할게 없다. 
			if( p.eventPart[i].runState ==2 ) continue;
			if( p.eventPart[i].runState ==3 ) continue;
			// Only a running event (state 0) can take the key, and the first one found takes it.
			if( p.eventPart[i].runState ==1 ) continue;

			switch( p.eventPart[i].mEventKind )
			{
			case EVEACT_BIG_WIN:
			case EVEACT_MEGA_WIN:
			case EVEACT_SLOT_MISSION:
			case EVEACT_JACKPOT_WON:
				// 즉시 종료
				if( p.eventPart[i].mTick   > p.eventPart[i].skipOutTick   ) 
				{
					// 처리됬음을 알린다. 
					p.eventPart[i].mEventParam_7 = p.eventPart[i].mTick;
					// mEventParam_7 keeps the tick at which the event ended, the same as a normal
					// end in Run.
					p.ChangeRunState(i, 2);
				}

				// The key counts as used even before skipOutTick, so an early press is taken
				// without skipping.
				return true;
			}

			// 나머지는 바로 종료
			if( p.eventPart[i].mTick > p.eventPart[i].skipOutTick ) 
				p.ChangeRunState(i, 2);

			return true;
		}

		return false;
	}

	//==================================================================
	// 게임중 처리 되는 것이냐?
	// 빅윈, 메가윈, 슬롯미션, 잭팟 연출이 있으면 false 를 돌려준다.
	//
	public   boolean  CheckAutoProcess( GameEvtAction p)
	{
		// False if any slot holds one of the four overlay kinds, whatever its run state.
		boolean bAutoReturn = true;
		for(int i=0;i<p.eventCnt;i++)
		{
			{
				switch( p.eventPart[i].mEventKind )
				{
				case EVEACT_BIG_WIN:
				case EVEACT_MEGA_WIN:
				case EVEACT_SLOT_MISSION:
				case EVEACT_JACKPOT_WON:
					bAutoReturn = false;
					// not return....
				}
			}
		}

		return bAutoReturn;
	}


	// 처리 이벤트 설정한다.
	public  void  Set(  GameEvtAction p, int mEventUser,int mEventKind,int mEventParam,int mEventParam_2,int mEventParam_3,int mEventParam_4,int mEventParam_5,int mEventParam_6,int mEventParam_7)
	{
		// 여기 들어온다는 것은 비어있는 slot 있어야 된다.
		if( p.eventCnt >= GAME_EVENT_MAXNUM ) return;

		// 이전 연출 이미지 해제한다. 
		p.ImgRelease(p.eventCnt);


		// Slot eventCnt is reused; when 10 slots are already in use the call returns above and the
		// event is dropped.
		EvtActionPart pEvent = p.eventPart[p.eventCnt]; 
		pEvent.mEventKind = mEventKind;
		pEvent.mEventUser = mEventUser;
		pEvent.mEventParam = mEventParam;
		pEvent.mEventParam_2 = mEventParam_2;
		pEvent.mEventParam_3 = mEventParam_3;
		pEvent.mEventParam_4 = mEventParam_4;
		pEvent.mEventParam_5 = mEventParam_5;
		pEvent.mEventParam_6 = mEventParam_6;
		pEvent.mEventParam_7 = mEventParam_7;
		// Ticks start at 0 because the slot may hold values from its last use.
		pEvent.mTick = 0;
		pEvent.mStackTick  =0;


		// 시작 effect 
		p.ChangeRunState(p.eventCnt, 1);
		p.bAction = true;
		pEvent.bGamePause = false;

		// 한번에 처리되 끝나는 것 
		pEvent.maxTick = 90;
		// Other kinds keep maxTick 90, but Run frees them after 3 frames anyway.
		switch( mEventKind )
		{
		case EVEACT_JACKPOT_WON:
			{
				pEvent.skipOutTick = 30;		// 일정 시점 이상에서 누르면 넘어갈수 있다.
				pEvent.maxTick = 60;
				// 잭팟 설정..
				Sound.SetEf(Rid.snd_big_sting);
			}
			break;
		case EVEACT_BIG_WIN:
			{
				pEvent.skipOutTick = 30;		// 일정 시점 이상에서 누르면 넘어갈수 있다.
				pEvent.maxTick = 69;
				// 빅윈 설정..
				Sound.SetEf(Rid.snd_big_sting);
			}
			break;
		case EVEACT_MEGA_WIN:
			{
				pEvent.skipOutTick = 30;		// 일정 시점 이상에서 누르면 넘어갈수 있다.
				pEvent.maxTick = 69;
				// 메가윈 설정..
				Sound.SetEf(Rid.snd_big_sting);	
			}
			break;
		case EVEACT_SLOT_MISSION:
			{
				pEvent.skipOutTick = 30;		// 일정 시점 이상에서 누르면 넘어갈수 있다.
				pEvent.maxTick = 50;
				// 슬롯 미션 설정..
				Sound.SetEf(Rid.snd_big_sting);
			}
			break;
		}

		// The count grows only after the slot is fully set.
		p.eventCnt++;
	}


	// 수동으로   state 설정
	public   void  _ChangeRunState(GameEvtAction p, int index, int stateNum)
	{
		// exit 일경우 
		if( stateNum == 2 || stateNum == 3  )
		{
			// Only slot mission and jackpot play a sound on exit; big and mega win exit without
			// one.
			switch( p.eventPart[index].mEventKind )
			{
			case EVEACT_SLOT_MISSION:
				{
					Sound.SetEf(Rid.snd_btn_out,0);	
				}
				break;
			case EVEACT_JACKPOT_WON:
				{
					Sound.SetEf(Rid.snd_btn_out,0);	
				}
				break;
			}
		}
	}


	// 강제 종료 처리  --- 다른 이벤트 발생 
	// 다른 불필요한것들 끈다. 
	public  void _ForceExit(GameEvtAction p)
	{
		// Every event not already in state 2, including ones still starting, goes to state 3; Run
		// frees it on the next frame.
		for(int i=0;i<p.eventCnt;i++)
		{
			if( p.eventPart[i].runState ==2 ) continue;
			switch( p.eventPart[i].mEventKind )
			{
			case EVEACT_BIG_WIN:
			case EVEACT_MEGA_WIN:
			case EVEACT_SLOT_MISSION:
			case EVEACT_JACKPOT_WON:
				// 종료
				p.ChangeRunState(i, 3);
				break;
			default:
				// 즉시 종료
				p.ChangeRunState(i, 3);
				break;
			}
		}

	}

	// 실행 처리 부분
	//==============================================================
	public   boolean  Run(GameEvtAction p)
	{
		boolean bExistRun = false;

		for(int i=0;i<p.eventCnt;i++)
		{
			EvtActionPart pEvent = p.eventPart[i]; 
			pEvent.mTick++;
			pEvent.mStackTick++;

			switch( pEvent.mEventKind )
			{
			case EVEACT_BIG_WIN:
			case EVEACT_MEGA_WIN:
			case EVEACT_SLOT_MISSION:
			case EVEACT_JACKPOT_WON:
				// The four overlay kinds end on their own once mTick passes maxTick, e.g. jackpot
				// at tick 61 and big win at tick 70.
				if( pEvent.mTick   > pEvent.maxTick   ) 
				{
					// 처리됬음을 알린다.
					pEvent.mEventParam_7 = pEvent.mTick;
					p.ChangeRunState(i, 2);
				}
				break;
			default:
				// Other kinds are freed after 3 frames whatever their state.
				if( pEvent.mTick > 3 )
				{
					// 즉시 종료
					p.Free(i);
					bExistRun = true;
				}
			}

			// 종료 처리 
			if( pEvent.runState ==3 )
			{
				p.Free(i);
				bExistRun = true;
				continue;
			}
			// State 2 is kept for a few ticks so Draw can show the exit fade.
			if( pEvent.runState == 2 )
			{
				// 정상 종료 처리.. 
				if( pEvent.mTick > 3 ) 
				{
					p.Free(i);
					bExistRun = true;
				}
				continue;
			}
			else
			{
				if( pEvent.runState ==1)
				{
					// Start effect........
					if(pEvent.mTick >3)
					{
						// After the start effect the event runs in state 0, the only state
						// InputKey acts on.
						pEvent.runState = 0;
					}
					continue;
				}
			}
// 진행
		}
		// True when any slot was freed this frame.
		return bExistRun;
	}





	public   void  Draw(GameEvtAction p)
	{
		int cx,cy;
		cx = Graph.lcd_cw;
		// Anchor is the screen center, 100 px up; in play mode 2 it moves to lcd_h-1070.
		cy = Graph.lcd_ch-100;

		for(int i=0;i<p.eventCnt;i++)
		{
			EvtActionPart pEvent = p.eventPart[i]; 
			switch( pEvent.mEventKind )
			{
			case EVEACT_BIG_WIN:
			case EVEACT_MEGA_WIN:
			case EVEACT_SLOT_MISSION:
			case EVEACT_JACKPOT_WON:
				PixelOp gPixelOpY = Applet.gPixelOp;
				gPixelOpY.kind = 0;
				if( pEvent.runState == 1  )
				{
					// 라이트 effect..................
					PixelOp.set(gPixelOpY,4,(5-pEvent.mTick)*40,0xffffffff);
				}
				else if( pEvent.runState == 2  )
				{
					// Exit fades to black: tick 2 gives (5-2)*40 = 120.
					PixelOp.set(gPixelOpY,1,(5-pEvent.mTick)*40,0xff000000);
				}

				if(Applet.playMode==2)		// game mode 
					cy = Graph.lcd_h-1070;

				// 1차 long
				KeyAniManager.Paint_OP_Container_Ani(GameMain.aniLightBeam,
						(pEvent.runState==2 ? (6-pEvent.mTick): pEvent.mTick),
						cx,cy, 0,100, 100, 0, 0,gPixelOpY.kind  ,gPixelOpY.value ,gPixelOpY.color );


				// index 2say light
				if( pEvent.runState != 2 )
					KeyAniManager.Paint_OP_Container_Ani(Applet.aniWinLight,
							(pEvent.runState==2 ? pEvent.mTick+10: pEvent.mTick-10),
							cx, cy, 0,100, 100, 0, 0,gPixelOpY.kind  ,gPixelOpY.value ,gPixelOpY.color);

				// Text shows from tick 6 on, or at once during exit.
				if(pEvent.mTick>5||pEvent.runState==2)
				{
					gPixelOpY.kind = 0;
					int kScaleX=100;
					int kScaleY=100;
					if( pEvent.runState==2 )
					{
						// Exit stretches wide and flat: tick 3 gives 136 x 76.
						kScaleX=100+(pEvent.mTick*12);
						kScaleY=100-(pEvent.mTick*8);
						// 검은색 effect..................
						PixelOp.set(gPixelOpY,1,(5-pEvent.mTick)*50,0xff000000);
					}
					else if(pEvent.mTick>5&&pEvent.mTick<10)
					{
						// Entry shrinks back to normal: tick 6 gives 180 x 40 and tick 9 gives 120
						// x 85; from tick 10 the scale stays 100 x 100.
						kScaleX=100+((10-pEvent.mTick)*20);
						kScaleY=100-((10-pEvent.mTick)*15);
						// 라이트 effect..................
						PixelOp.set(gPixelOpY,4,(10-pEvent.mTick)*40,0xffffffff);
					}

					if(pEvent.mEventKind==EVEACT_SLOT_MISSION)
					{
						Graph.DrawImageScale(GameMain.gameRill15.img_txtEff_MIssion,cx,cy,0,0,0, kScaleX,kScaleY  ,1,1,0,0,gPixelOpY);
					}
					else if(pEvent.mEventKind==EVEACT_JACKPOT_WON)
					{
						// The jackpot amount comes from mEventParam_2 and is drawn 40 px below the
						// center.
						Graph.DrawImageScale(GameMain.gameRill15.img_txtEff_jackpotWon,cx,cy-20,0,0,0, kScaleX,kScaleY  ,1,1,0,0,gPixelOpY);
						// 잭팟 포인트 보여주는 효과 
						Applet.DrawMoneyAndUnit(pEvent.mEventParam_2,cx,cy+40,1,1,0x00ffffff,0,GameMain.gameRill15.img_numJocbo,11, 10,   kScaleX,kScaleY,gPixelOpY);

					}
					else	// all...
					{
						// Big and mega win draw the slot's own image ppImg[0].
						Graph.DrawImageScale(pEvent.ppImg[0],cx,cy-20,0,0,0, kScaleX,kScaleY  ,1,1,0,0,gPixelOpY);
					}
				}
				break;
			}
		}
	}  // end of fnc


	public   void  _ImgRelease(EvtActionPart p)
	{
	}

};
