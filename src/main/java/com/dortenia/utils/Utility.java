/*
 * Process-wide cart state held in static fields, plus a connectivity check. The fields live as
 * long as the process, so the cart is lost when the app is killed.
 */
package com.dortenia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaltelor.attractivemenu.menu.MenuList;

import java.util.ArrayList;
import java.util.List;

public class Utility {

	/**
	 * Id of the restaurant the cart belongs to; "" while none was opened.
	 */
	public static String restaurantId = "";

	/**
	 * The cart: menu items with their chosen quantities, shared by every screen.
	 */
	public static List<MenuList> menuList = new ArrayList<MenuList>();

	/**
	 * Returns false both when there is no active network and when one exists but is not connected.
	 */
	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
