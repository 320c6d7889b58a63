/*
 * Immutable holder of a category's display name.
 */
package com.dortenia.models;

public class CategoriesModel {

	private String name;

	public CategoriesModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
