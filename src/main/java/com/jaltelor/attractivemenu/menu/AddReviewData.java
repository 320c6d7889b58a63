/*
 * One review entry as Gson reads it; the rating arrives as text.
 */
package com.jaltelor.attractivemenu.menu;

class AddReviewData {
	public String rating;
	public String username;
	public String id;
	public String review;
}
