/*
 * Request body that AddReviewAlertDialog serializes with Gson; each field name becomes a JSON key.
 */
package com.jaltelor.attractivemenu.menu;

public class AddReviewRequest {
	public String user_id;
	public String rating;
	public String review;
	public String item_id;
	public String msg;
}
