package com.caltara.game.slotbattle;

// Written by hand: no Android Gradle plugin generates it in this Maven build.
public final class BuildConfig {
	public static final String BUILD_TYPE = "release";
}
