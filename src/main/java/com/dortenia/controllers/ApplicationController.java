/*
 * Application subclass holding process-wide state: a static handle to itself, one lazily built
 * Volley request queue, the signed-in user and the activity last registered as current. The user
 * object is created on first use. Reads fall back to the stored user whenever it is not
 * authorized. Setting or logging out writes storage first and then updates the in-memory user.
 * getInstance returns null until the platform has called onCreate.
 */
package com.dortenia.controllers;

import android.app.Activity;
import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dortenia.exceptions.UserAbsentException;
import com.dortenia.models.UserModel;
import com.dortenia.users.CurrentUser;
import com.dortenia.utils.UserStorageUtils;

public class ApplicationController extends Application {

	private static ApplicationController sInstance;

	private RequestQueue mRequestQueue;
	private CurrentUser mCurrentUser;
     /**
      * Holds whatever activity was last passed to setCurrentActivity, or null before any call.
      */
     Activity currentActivity;
	public static ApplicationController getInstance() {
		return sInstance;
	}

	private void initCurrentUser(){
		if(mCurrentUser == null){
			mCurrentUser = new CurrentUser();
		}
	}
	
	public void addToRequestQueue(Request req) {
		getRequestQueue().add(req);
	}

	public CurrentUser getCurrentUser() {
		initCurrentUser();
		// An unauthorized user is refreshed from storage on each call; if no user is stored,
		// UserAbsentException is swallowed and null is set instead.
		if(!mCurrentUser.isAuthorized()){
			 UserModel userModel = null;
			try {
				userModel = UserStorageUtils.readUser(this);
			} catch (UserAbsentException e) {
			}
			 mCurrentUser.setCurrentUser(userModel);
		}
		return mCurrentUser;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			// Built once, on first use, from the application context rather than from an activity.
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return mRequestQueue;
	}

	public void logoutCurrentUser() {
		initCurrentUser();
		// Storage is cleared as well as the in-memory user, since getCurrentUser can reload the
		// user from storage.
		UserStorageUtils.clearUser(this);
		mCurrentUser.setCurrentUser(null);
	}

	public void setCurrentUser(UserModel currentUser) {
		initCurrentUser();
		UserStorageUtils.saveUser(this, currentUser);
		mCurrentUser.setCurrentUser(currentUser);
	}
	
	public void setCurrentActivity(Activity activity){
		
		currentActivity =  activity;
	}
	public Activity getCurrentActivity(){
		
		return currentActivity;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Sets the static handle that getInstance returns.
		sInstance = this;

	}
}
