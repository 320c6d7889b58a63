/*
 * Static wrapper, so callers pass only a context and a key to reach the default SharedPreferences
 * file.
 */
package com.dortenia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences.
 */
public class PreferenceConnector {

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String readString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	/**
	 * A null value removes the key.
	 */
	public static void writeString(Context context, String key, String value) {
		// commit writes to disk before it returns, so a value read right afterwards, even through
		// a new context or object, is already there; on the main thread this blocks briefly.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void writeBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}
}
