/*
 * Formats a whole-number rating as text, e.g. 72 becomes "72%".
 */
package com.dortenia.utils;

public class StringUtils {

	public static String makePercents(int percentage) {
		return percentage + "%";
	}
}
