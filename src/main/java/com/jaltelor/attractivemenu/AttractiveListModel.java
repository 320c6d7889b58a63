/*
 * Parses a listing reply into AttractiveListModel entries that carry the logo, name, id and
 * coordinates as strings. It also records the reply's total count in a static field shared by all
 * instances.
 */
package com.jaltelor.attractivemenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttractiveListModel implements Serializable {
	
	private String bus_name, bus_logo,id, latitude, longitude;
	/**
	 * Static, so each parse overwrites it for every caller. It keeps its previous value when a
	 * reply lacks "total_records".
	 */
	public static String totalCount;
	public String getBus_name() {
		return bus_name;
	}


	public void setBus_name(String bus_name) {
		this.bus_name = bus_name;
	}


	public String getLatitude() {
		return latitude;
	}


	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}


	public String getLongitude() {
		return longitude;
	}


	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}


	public String getBus_logo() {
		return bus_logo;
	}


	public void setBus_logo(String bus_logo) {
		this.bus_logo = bus_logo;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}



	public static List<AttractiveListModel > parseListingModels(JSONObject result) {

		List<AttractiveListModel >  listings = new ArrayList<AttractiveListModel> ();
		// The if guards the whole try, so a null result returns an empty list. A missing
		// "total_records" throws before the loop and also gives an empty list. A missing key in
		// one element stops the loop, and entries parsed before it are kept.
		if(result != null)
		try {

			JSONArray jo_arr = result.optJSONArray("data");
			totalCount = result.getString("total_records");

			if(jo_arr != null) {
				for(int i = 0; i<jo_arr.length(); i++ )
				{
					JSONObject jsonObj = jo_arr.getJSONObject(i);
					AttractiveListModel model = new AttractiveListModel();
					
					model.bus_logo = jsonObj.getString("logo");
					model.bus_name = jsonObj.getString("name");
					model.id = jsonObj.getString("id");
					model.latitude = jsonObj.getString("latitude");
					model.longitude = jsonObj.getString("longitude");
					listings.add(model);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listings;
	}

}
