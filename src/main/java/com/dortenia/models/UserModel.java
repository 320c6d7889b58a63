/*
 * The signed-in user's id and email; Gson writes and reads them under these field names, so
 * renaming a field breaks users already stored.
 */
package com.dortenia.models;

public class UserModel {

	private String id;
	private String email;

	public UserModel(String id, String email) {
		this.id = id;
		this.email = email;
	}

	public String getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}
}
