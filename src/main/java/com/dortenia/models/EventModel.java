/*
 * Immutable event entry holding a title and the url of its logo image.
 */
package com.dortenia.models;

public class EventModel {

	private String logoUrl;
	private String title;

	public EventModel(String logoUrl, String title) {
		this.logoUrl = logoUrl;
		this.title = title;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getTitle() {
		return title;
	}
}
