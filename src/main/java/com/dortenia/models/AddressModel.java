/*
 * Immutable pair of street and city, used as the address of a FavoriteModel.
 */
package com.dortenia.models;

public class AddressModel {

	private String street;
	private String city;

	public AddressModel(String street, String city) {
		this.street = street;
		this.city = city;
	}

	public String getStreet() {
		return street;
	}

	public String getCity() {
		return city;
	}
}
