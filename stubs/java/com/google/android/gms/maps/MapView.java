package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Play services maps, which cannot be had: an empty view holding one map.
 */
public class MapView extends FrameLayout {
	private final GoogleMap mMap = new GoogleMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Never null, unlike Play services' getMap.
	 */
	public final GoogleMap getMap() {
		return mMap;
	}
}
