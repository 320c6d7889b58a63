package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services maps, which cannot be had: a plain coordinate pair.
 */
public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		// Stored as given; Play services clamps.
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
