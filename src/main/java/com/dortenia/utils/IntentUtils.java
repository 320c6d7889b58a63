/*
 * Hands a phone number to the system dialer.
 */
package com.dortenia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

	/**
	 * Opens the dialer with the number filled in; the user still presses call.
	 */
	public static void dial(Context context, String phoneNumber) {
		// ACTION_DIAL needs no call permission; the number goes into the uri as given, so spaces
		// or symbols reach the dialer unchanged.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		context.startActivity(intent);
	}
}
