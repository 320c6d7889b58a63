/*
 * Gson target for the review reply: msg is checked for "success", message is toasted, and reviews
 * maps into dataList.
 */
package com.jaltelor.attractivemenu.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddReviewResponce {
	public String msg;
	public String total_records;
	public String message;
	@SerializedName("reviews")
	public List<AddReviewData> dataList;
	@SerializedName("itemDetail")
	public ItemDetail itemDetail;

}
