/*
 * Wraps an optional UserModel, so callers test isAuthorized instead of checking for null.
 */
package com.dortenia.users;

import com.dortenia.models.UserModel;

/**
 * Holds the signed-in user; a null model means nobody is signed in.
 */
public class CurrentUser {

	private UserModel mModel;

	public boolean isAuthorized() {
		return mModel != null;
	}

	/**
	 * Passing null signs the user out.
	 */
	public void setCurrentUser(UserModel model) {
		mModel = model;
	}

	public UserModel getModel() {
		return mModel;
	}
}
