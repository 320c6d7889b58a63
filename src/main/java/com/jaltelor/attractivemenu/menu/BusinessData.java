/*
 * One business entry read by Gson, with its video link, reviews and image list mapped from the
 * named JSON keys.
 */
package com.jaltelor.attractivemenu.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class BusinessData {

	public String name;
	@SerializedName("video_url")
	public VideoUrl videoUrl;
	@SerializedName("reviews")
	public List<Review> reviews;
	@SerializedName("images")
	public List<String> images;
	public String id;
}
