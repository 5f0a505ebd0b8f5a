// Plain stand-in for the Firebase service options: there is nothing to read.
package com.google.firebase;

import android.content.Context;

public class FirebaseOptions {

	public static FirebaseOptions fromResource(Context context) {
		// Never null here; Firebase gives null when no app ID is set.
		return new FirebaseOptions();
	}
}
