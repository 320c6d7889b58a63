/*
 * Static readers over org.json objects.
 */
package com.dortenia.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Readers that answer null instead of throwing when a value is missing.
 */
public class JsonUtils {

	public static String getString(JSONObject jsonObject, String key) {
		// isNull is true both for a missing key and for an explicit JSON null, so both give null
		// instead of a string.
		return jsonObject.isNull(key) ? null : jsonObject.optString(key);
	}

	public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
		// optJSONArray gives null when the key is missing or when the value is not an array.
		return jsonObject.optJSONArray(key);
	}

	public static JSONObject getJsonObject(JSONArray jsonArray, int index) {
		return jsonArray.optJSONObject(index);
	}
}
