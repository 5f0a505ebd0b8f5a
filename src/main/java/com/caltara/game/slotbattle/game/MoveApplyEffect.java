/*
 * Holds one effect's data: a kind and five short values stored in packed cipher form through
 * ClbUtil keyed by Applet.testValue, plus a progress state with its tick counter, two ints and
 * four vectors. Both packed fields are private, so callers reach them only through the Get, Set
 * and Add methods, which pack and unpack on each access.
 */
package com.caltara.game.slotbattle.game;

import com.caltara.game.slotbattle.Applet;
import com.caltara.game.slotbattle.lib.ClbUtil;
import com.caltara.game.slotbattle.lib.stVector2;

public class MoveApplyEffect 
{
	private byte kind;						// 영향을 받는 종류
	private short[] value = new short[5];	// 영향값
	
	public byte state;						// 진행상태
	public int state_tick;
	
	public int param;
	public int force;

	
	public stVector2 curvec = new stVector2();		// 현재 위치
	public stVector2 targetpos = new stVector2();	// 타겟 위치
	public stVector2 moveVec = new stVector2();	// 보정 벡터
	public stVector2 beforeVec = new stVector2();	// 이전 벡터
	
	public void init()
	{
		ClbUtil.PackCipherShortArrayMemset( Applet.testValue, value, 0, 0, value.length );
		ChangeState( 0 );
	}
	
	public void ChangeState( int newState )
	{
		state = (byte)newState;
		// Resetting the tick on every change makes state_tick count from the moment the state was
		// entered.
		state_tick = 0;
	}
	
	public void Copy( MoveApplyEffect val )
	{
		kind = val.kind;
		// Copies the stored packed form directly; no unpack or repack happens.
		System.arraycopy( val.value, 0, value, 0, value.length );
		state = val.state;
		state_tick = val.state_tick;
		
		param = val.param;
		force = val.force;
		
		curvec.copy( val.curvec );
		targetpos.copy( val.targetpos );
		moveVec.copy( val.moveVec );
		beforeVec.copy( val.beforeVec );
	}

	public byte GetKind() { return ClbUtil.GetUnpackValueCipher( Applet.testValue, kind ); }
	public void SetKind(byte kind)
	{
		this.kind = ClbUtil.PackValueCipher( Applet.testValue, kind );
	}

	public short GetValue( int flag )
	{
		return ClbUtil.GetUnpackCipherByShortArrayIndex( Applet.testValue, value, flag );
	}
	public void SetValue( int flag, short val )
	{
		ClbUtil.SetPackCipherByShortArrayIndex( Applet.testValue, value, flag, val );
	}
	public void AddValue( int flag, short val )
	{
		// Unpacks, adds, then repacks. The sum is cast to short, so 32767 + 1 wraps to -32768.
		SetValue( flag, (short)(GetValue( flag ) + val) );
	}
	
}
