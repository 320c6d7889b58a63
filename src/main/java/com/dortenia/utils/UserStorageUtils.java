/*
 * Saves, loads and clears one UserModel under the "user" preference key, through
 * PreferenceConnector.
 */
package com.dortenia.utils;

import android.content.Context;

import com.dortenia.exceptions.UserAbsentException;
import com.dortenia.models.UserModel;
import com.google.gson.Gson;

/**
 * Keeps the signed-in user in the preferences as Gson JSON.
 */
public class UserStorageUtils {

	private static final String USER = "user";

	/**
	 * A missing key becomes UserAbsentException, so callers handle the signed-out case explicitly
	 * instead of getting null.
	 */
	public static UserModel readUser(Context context) throws UserAbsentException {
		String json = PreferenceConnector.readString(context, USER, null);
		if (json == null) {
			throw new UserAbsentException();
		}
		return new Gson().fromJson(json, UserModel.class);
	}

	public static void saveUser(Context context, UserModel user) {
		PreferenceConnector.writeString(context, USER, new Gson().toJson(user));
	}

	public static void clearUser(Context context) {
		// Writing null removes the key (see PreferenceConnector), so the next readUser throws.
		PreferenceConnector.writeString(context, USER, null);
	}
}
