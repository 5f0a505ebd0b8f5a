// Plain stand-in for the Firebase service (no Firebase SDK in this build): it only remembers the
// Context given to initializeApp, for FirebaseRemoteConfig.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {

	private static final List<FirebaseApp> apps = new ArrayList<>();
	private final Context context;

	private FirebaseApp(Context context) {
		this.context = context;
	}

	public static List<FirebaseApp> getApps(Context context) {
		return new ArrayList<>(apps);
	}

	public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
		FirebaseApp app = new FirebaseApp(context);
		apps.add(app);
		return app;
	}

	public static FirebaseApp getInstance() {
		// Throws IndexOutOfBoundsException before initializeApp; Firebase throws
		// IllegalStateException.
		return apps.get(0);
	}

	public Context getApplicationContext() {
		return context;
	}
}
