// Plain stand-in for the Google Play services check: the services always count as available, so
// no error dialog or notification is ever needed.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

	private static final GoogleApiAvailability instance = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return instance;
	}

	public int isGooglePlayServicesAvailable(Context context) {
		// Always SUCCESS here; Play services checks the device.
		return ConnectionResult.SUCCESS;
	}

	// not reached: the check above always reports SUCCESS
	public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
		return null;
	}

	public void showErrorNotification(Context context, int errorCode) {
	}
}
