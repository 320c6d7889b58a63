/*
 * Subcategory name with a notification flag; it is the only model here whose state can change
 * after construction.
 */
package com.dortenia.models;

public class SubCategoriesModel {

	private String name;
	private boolean isOnNotification;

	public SubCategoriesModel(String name, boolean isOnNotification) {
		this.name = name;
		this.isOnNotification = isOnNotification;
	}

	public String getName() {
		return name;
	}

	public boolean getIsOnNotification() {
		return isOnNotification;
	}

	/**
	 * Changes the flag in place, so every holder of this instance sees the new value.
	 */
	public void setIsOnNotification(boolean isOnNotification) {
		this.isOnNotification = isOnNotification;
	}
}
