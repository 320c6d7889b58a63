/*
 * Converts between density-independent pixels and physical pixels for the current display.
 */
package com.dortenia.utils;

import android.content.Context;
import android.util.TypedValue;

public class MetricUtils {

	public static float calculatePx(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public static float calculateDp(Context context, int px) {
		// Inverse of calculatePx, using the same density; e.g. 48 px at density 2.0 gives 24 dp.
		return px / context.getResources().getDisplayMetrics().density;
	}
}
