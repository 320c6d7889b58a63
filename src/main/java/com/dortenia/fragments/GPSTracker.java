/*
 * Takes a single location fix from the providers' cached data and never registers for updates. The
 * constructor does all the work, and the getters only return what it found, so a newer position
 * needs a new instance. canGetLocation only reports whether a provider is on, not whether a
 * position was found.
 */
package com.dortenia.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the last known location from the GPS provider, or else the network provider, when it is
 * created. Without a known location the coordinates stay 0.0.
 */
public class GPSTracker {

	private Context mContext;
	private boolean canGetLocation;
	private double latitude;
	private double longitude;

	public GPSTracker(Context context) {
		mContext = context;
		getLocation();
	}

	private void getLocation() {
		LocationManager locationManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkEnabled = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// True when either provider is on, even when neither has a cached fix; in that case the
		// coordinates stay 0.0.
		canGetLocation = isGPSEnabled || isNetworkEnabled;
		Location location = null;
		if (isGPSEnabled) {
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		// GPS wins when it has a fix; the network provider is asked only when GPS is off or has
		// nothing cached.
		if (location == null && isNetworkEnabled) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		// With no fix from either provider, latitude and longitude keep their default 0.0.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Offers to open the location settings when no provider is enabled.
	 */
	public void showSettingsAlert() {
		// mContext has to be able to show a window, such as an activity; the settings screen is
		// also started from it.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle("GPS settings");
		alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
}
