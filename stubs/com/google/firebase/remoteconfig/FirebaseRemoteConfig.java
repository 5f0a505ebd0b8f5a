// Plain stand-in for the Firebase Remote Config service: there is no server, so the values are
// the in-app defaults. setDefaultsAsync reads the defaults XML (entry/key/value), fetch completes
// successfully at once, and activate makes the defaults the active values.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

	private static FirebaseRemoteConfig instance;
	private final Map<String, String> defaults = new HashMap<>();
	private final Map<String, String> active = new HashMap<>();

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null) instance = new FirebaseRemoteConfig();
		return instance;
	}

	/**
	 * Ignores the settings, whereas the real service applies them to its fetches.
	 */
	public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
	}

	public void setDefaultsAsync(int xmlResId) {
		try {
			XmlResourceParser p = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(xmlResId);
			String key = null, value = null;
			for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
				if (ev == XmlPullParser.START_TAG && "key".equals(p.getName())) key = p.nextText();
				else if (ev == XmlPullParser.START_TAG && "value".equals(p.getName())) value = p.nextText();
				else if (ev == XmlPullParser.END_TAG && "entry".equals(p.getName())) {
					if (key != null) defaults.put(key, value == null ? "" : value);
					key = value = null;
				}
			}
			p.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Succeeds at once without asking any server, unlike the real call, which fetches values
	 * remotely.
	 */
	public Task<Void> fetch() {
		return new Task<>(true);
	}

	public void activate() {
		active.putAll(defaults);
	}

	public String getString(String key) {
		String v = active.get(key);
		return v == null ? "" : v;
	}

	public long getLong(String key) {
		try {
			return Long.parseLong(getString(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean getBoolean(String key) {
		String v = getString(key).trim();
		return v.equalsIgnoreCase("true") || v.equals("1");
	}
}
