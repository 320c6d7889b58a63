/*
 * Immutable favourite listing: id, logo url, name, address, phone number and a rating kept as
 * text.
 */
package com.dortenia.models;

public class FavoriteModel {

	private String listingId;
	private String logoUrl;
	private String name;
	private AddressModel addressModel;
	private String phoneNumber;
	/**
	 * Text as the server sends it, e.g. "72.5"; empty when unknown.
	 */
	private String percentage;

	/**
	 * Stores each reference as given, with no null check; the AddressModel passed in is shared,
	 * not copied.
	 */
	public FavoriteModel(String listingId, String logoUrl, String name, AddressModel addressModel,
			String phoneNumber, String percentage) {
		this.listingId = listingId;
		this.logoUrl = logoUrl;
		this.name = name;
		this.addressModel = addressModel;
		this.phoneNumber = phoneNumber;
		this.percentage = percentage;
	}

	public String getListingId() {
		return listingId;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getName() {
		return name;
	}

	public AddressModel getAddressModel() {
		return addressModel;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * Returns the raw text, unlike ListingModel's double; callers parse it themselves, e.g. "72.5"
	 * through Double.parseDouble gives 72.5.
	 */
	public String getPercentage() {
		return percentage;
	}
}
