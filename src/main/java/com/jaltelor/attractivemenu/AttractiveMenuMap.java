/*
 * Shows a Google map in one of two modes, chosen by the constructor: a single marker for a
 * destination with its name and address, or one marker for each listing. Both constructors copy
 * their input into the arguments bundle, and onCreateView rebuilds every field from there. The
 * fragment therefore behaves the same after re-creation through the empty constructor. Whether
 * "mListings" is present in the arguments selects the mode.
 */
package com.jaltelor.attractivemenu;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortenia.fragments.BaseFragment;
import com.jaltelor.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Map with a marker for one destination, or one for each listing whose coordinates parse.
 */
public class AttractiveMenuMap extends BaseFragment {
	private LatLng mDestination;
	private String mName;
	private String mAddress;
	private List<data> mListings;

	public AttractiveMenuMap() {
	}

	public AttractiveMenuMap(LatLng destination, String name, String address) {
		mDestination = destination;
		mName = name;
		mAddress = address;
		Bundle bundle = new Bundle();
		bundle.putDouble("latitude", destination.latitude);
		bundle.putDouble("longitude", destination.longitude);
		bundle.putString("mName", name);
		bundle.putString("mAddress", address);
		setArguments(bundle);
	}

	public AttractiveMenuMap(List<data> listings) {
		mListings = listings;
		Bundle bundle = new Bundle();
		// Copied into an ArrayList because the Bundle needs a Serializable, which also requires
		// data to be serializable.
		bundle.putSerializable("mListings", new ArrayList<data>(listings));
		setArguments(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mListings = (List<data>) getArguments().getSerializable("mListings");
		// Listing mode leaves mDestination null; destination mode reads the coordinates, which
		// default to 0.0 when absent.
		if (mListings == null)
			mDestination = new LatLng(getArguments().getDouble("latitude"), getArguments().getDouble("longitude"));
		mName = getArguments().getString("mName");
		mAddress = getArguments().getString("mAddress");
		// The map is the clickable root, so touches do not reach the fragment beneath.
		MapView mapView = (MapView) inflater.inflate(R.layout.attractive_menu_map, null);
		GoogleMap map = mapView.getMap();
		if (mListings == null) {
			map.addMarker(new MarkerOptions().position(mDestination).title(mName).snippet(mAddress));
		} else {
			// Markers are added in list order; a listing without a position is skipped and the
			// loop continues.
			for (data model : mListings) {
				// Coordinates arrive as strings; a listing whose position does not parse gets no
				// marker.
				try {
					// E.g. "45.1" and "-73.6" give a marker, while a null coordinate throws
					// NullPointerException and "abc" throws NumberFormatException, and both are
					// caught below.
					LatLng latLng = new LatLng(Double.parseDouble(model.latitude),
							Double.parseDouble(model.longitude));
					map.addMarker(new MarkerOptions().position(latLng).title(model.name)
							.snippet(model.address));
				} catch (Exception e) {
					Log.v("Calhoun", "No position for " + model.name);
				}
			}
		}
		return mapView;
	}
}
