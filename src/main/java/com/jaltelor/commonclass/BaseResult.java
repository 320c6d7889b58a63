/*
 * Gson model for a reply with status and msg string fields.
 */
package com.jaltelor.commonclass;

import com.google.gson.annotations.SerializedName;

public class BaseResult {
	@SerializedName("status")
	public String status;
	@SerializedName("msg")
	public String msg;
}
