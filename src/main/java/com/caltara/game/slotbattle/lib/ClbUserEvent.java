package com.caltara.game.slotbattle.lib;

public class ClbUserEvent {
	public int eventId;

	public int param1;
	public int param2;
	public int param3;
	public int param4;

	//  호출하고 돌아오기전 타이머 설정
	public int delayTime;

	//  void* pData 호출시 컨트롤 대상의 reference 주소,
	//  또는 설정값의 pointer 이런 용도로 사용
	public Object pData;

	//  ...  이벤트 설정  ...
	public void SetEvent( int id, int p1, int p2, int p3, int p4, int delay, Object p ) {
		eventId = id;
		param1 = p1;
		param2 = p2;
		param3 = p3;
		param4 = p4;
		delayTime = delay;
		pData = p;
	}

	//  ...  데이터 Copy  ...
	public void Copy( ClbUserEvent pS ) {
		eventId = pS.eventId;
		param1 = pS.param1;
		param2 = pS.param2;
		param3 = pS.param3;
		param4 = pS.param4;
		delayTime = pS.delayTime;
		pData = pS.pData;
	}
}
