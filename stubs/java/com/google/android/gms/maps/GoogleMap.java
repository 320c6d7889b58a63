package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services maps, which cannot be had. A map renderer is not rebuilt: the
 * map keeps its markers, which getMarkers (stand-in only) reads back, and draws none.
 */
public final class GoogleMap {
	private final List<Marker> mMarkers = new ArrayList<Marker>();

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		mMarkers.add(marker);
		return marker;
	}

	public List<Marker> getMarkers() {
		return mMarkers;
	}
}
