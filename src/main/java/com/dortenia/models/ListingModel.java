/*
 * Immutable listing row: logo url, name, phone number and a numeric percentage.
 */
package com.dortenia.models;

public class ListingModel {

	private String logoUrl;
	private String name;
	private String phoneNumber;
	/**
	 * Held as a double, whereas FavoriteModel keeps its percentage as text and
	 * StringUtils.makePercents takes an int.
	 */
	private double percentage;

	public ListingModel(String logoUrl, String name, String phoneNumber, double percentage) {
		this.logoUrl = logoUrl;
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.percentage = percentage;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public double getPercentage() {
		return percentage;
	}
}
