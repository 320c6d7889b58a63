/*
 * Immutable holder of an event category's name.
 */
package com.dortenia.models;

public class EventCategoryModel {

	private String name;

	public EventCategoryModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
