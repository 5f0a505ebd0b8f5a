// Plain stand-in for the Firebase Remote Config settings: the fetch interval is kept and unused.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

	public final long minimumFetchIntervalInSeconds;

	FirebaseRemoteConfigSettings(long interval) {
		minimumFetchIntervalInSeconds = interval;
	}

	public static class Builder {
		/**
		 * 0 unless set here; Firebase defaults to 12 hours.
		 */
		private long interval;

		public Builder setMinimumFetchIntervalInSeconds(long seconds) {
			interval = seconds;
			return this;
		}

		public FirebaseRemoteConfigSettings build() {
			return new FirebaseRemoteConfigSettings(interval);
		}
	}
}
