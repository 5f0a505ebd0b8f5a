/*
 * Queue of up to 10 user events held in reusable ClbUserEvent objects. eventCount is the index of
 * the last event, -1 when empty, so getUserEventCount returns one less than the number queued.
 */
package com.caltara.game.slotbattle.lib;

public class ClbUserEventSystem {
    
	static ClbUserEvent userEvent[];
	static int eventCount;

	public static void init() {

		eventCount = -1;
		userEvent = new ClbUserEvent[10];

		for ( int i=0; i<10; i++ )
			userEvent[i] = new ClbUserEvent();
	}

	//  ...  system i/f  ...
	public static void sendUserEvent( int id, int p1, int p2, int p3, int p4, int delay, Object pData ) {
            
		// A full queue drops the new event.
		if (( eventCount + 1 ) == 10 )		return;
		eventCount += 1;
		userEvent[eventCount].SetEvent( id, p1, p2, p3, p4, delay, pData );
	}

	//  ...  외부용 인터페이스  ...
	public static int getUserEventCount() {  return eventCount;  }

	public static ClbUserEvent getUserEvent( int index ) {

		if ( index > eventCount )		return null;
		return userEvent[index];
	}

	/**
	 * Removing a middle entry copies each later event down one slot, keeping the order; an index
	 * past the end is ignored.
	 */
	public static void deleteUserEvent( int index ) {

		if ( index == eventCount ) {
			eventCount--;
		}
		else if ( index < eventCount ) {

			for ( int i=index; i<eventCount; i++ ) {
				userEvent[i].Copy( userEvent[i+1] );
			}

			eventCount--;
		}
	}
        
}
