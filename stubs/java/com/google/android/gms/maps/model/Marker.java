package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services maps, which cannot be had: a marker the map keeps and never
 * draws.
 */
public final class Marker {
	private final MarkerOptions mOptions;

	public Marker(MarkerOptions options) {
		mOptions = options;
	}

	public LatLng getPosition() {
		return mOptions.getPosition();
	}

	public String getTitle() {
		return mOptions.getTitle();
	}

	public String getSnippet() {
		return mOptions.getSnippet();
	}
}
