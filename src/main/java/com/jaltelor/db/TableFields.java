/*
 * Getter and setter bean for one stored row; both fields stay null until set.
 */
package com.jaltelor.db;

/**
 * One row of the save_json table: when it was saved and the JSON text.
 */
public class TableFields {
	private String dateTime;
	private String json;

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
