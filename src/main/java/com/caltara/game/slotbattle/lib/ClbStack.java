/*
 * Fixed-size last-in-first-out store of objects; topIndex is the index of the top item, -1 when
 * empty.
 */
package com.caltara.game.slotbattle.lib;

public class ClbStack {
	public Object items[];
	public int itemMaxNum;
	public int topIndex;

	//  ...  생성자  ...

	public ClbStack( int max )									//max = 아이템개수
	{
		itemMaxNum = max;
		topIndex = -1;
		items = new Object[max];
	}

	//  ...  인터페이스  ...

	public void Push( Object src )
	{
		// Pushing onto a full stack is silently ignored.
		if( (topIndex + 1) == itemMaxNum )		return;
		items[++topIndex] = src;
	}

	public Object Pop()
	{
		// Returns null when empty, as Peek does.
		if( topIndex < 0 )		return null;
		return items[topIndex--];
	}

	// 최근 데이터 을 꺼내오기
	public Object Peek()
	{
		if( topIndex < 0 )		return null;
		return items[topIndex];
	}

	// 개별 데이타 꺼내기
	public Object PeekIndex( int index )
	{
		// Index 0 is the bottom item; only the upper bound is checked, so a negative index throws.
		if( index > topIndex )		return null;
		return items[index];
	}

	public int GetCount()					{  return topIndex + 1;  }

	public boolean Empty()									{  return topIndex < 0;  }

	public boolean Full()
	{
		if( (topIndex + 1) == itemMaxNum )		return true;
		else									return false;
	}
}
