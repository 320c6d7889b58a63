/*
 * Shows a restaurant's menu items as a paged list that can be narrowed by sub menu. onCreateView
 * requests page 1 of the items and the list of menu types, and both replies arrive at
 * onPostCompleted, which tells them apart by type. A MenuListResponce appends its page, advances
 * pageCount, updates totalCount and shows or hides the "more" button. A MenuSpinnerResponce fills
 * the spinner. Tapping "more" asks for the next page while fewer items are loaded than the total,
 * and choosing a sub menu resets the page, the list and the adapter before fetching page 1 again
 * with that menu type.
 */
package com.jaltelor.attractivemenu.menu;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelor.R;
import com.jaltelor.commonclass.ApiOnSuccess;
import com.jaltelor.commonclass.CommonAsyctask;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayMenuItem extends ListFragment implements ApiOnSuccess {

	private View mView;
	private String restaurantId;
	private List<MenuList> mListings;
	private MenuListAdapter mAdapter;
	/**
	 * The next page to request; it starts at 1 and goes up by one on every item reply.
	 */
	private int pageCount = 1;
	/**
	 * Taken from total_records; it stays 0 until the first reply, so the "more" check fails until
	 * then.
	 */
	private int totalCount = 0;
	private Spinner menuSpinner;
	private ProgressBar progressBar;
	/**
	 * Stays empty until a sub menu is picked in the spinner.
	 */
	private String menuType="";
	private String mSubcategoryName;
	/**
	 * Spinner position p corresponds to mMenuTypes.get(p - 1), because position 0 is a
	 * placeholder.
	 */
	private List<data> mMenuTypes;


	public DisplayMenuItem() {
		super();
		// Made once per instance; pages are added to it and it is cleared only when a sub menu is
		// picked.
		mListings = new ArrayList<MenuList>();
	}

	/**
	 * The bundle carries both values to onCreate, which reads them back from the arguments.
	 */
	public DisplayMenuItem(String restaurantId, String subcategoryName) {
		this();
		this.restaurantId = restaurantId;
		this.mSubcategoryName = subcategoryName;
		Bundle bundle = new Bundle();
		bundle.putString("restaurantId", restaurantId);
		bundle.putString("mSubcategoryName", subcategoryName);
		setArguments(bundle);
	}

	private void initAdapter() {
		// Later pages go into the adapter already set, so the list keeps its place.
		if (mAdapter == null) {
			mAdapter = new MenuListAdapter(getActivity(), mListings);
			setListAdapter(mAdapter);
		}
		mAdapter.notifyDataSetChanged();
		if (mListings.size() < totalCount) {
			mView.findViewById(R.id.menu_more).setVisibility(View.GONE);
		} else {
			mView.findViewById(R.id.menu_more).setVisibility(View.VISIBLE);
		}
	}

	private void initListeners() {
		mView.findViewById(R.id.menu_more).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Guards against asking for a page beyond the total once everything is loaded.
				if (mListings.size() < totalCount) {
					initCategories(false);
				}
			}
		});
		mView.findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restaurantId = getArguments().getString("restaurantId");
		mSubcategoryName = getArguments().getString("mSubcategoryName");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.menu, null);
		progressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
		menuSpinner = (Spinner) mView.findViewById(R.id.menuspinner);
		mView.setClickable(true);
		mMenuTypes = new ArrayList<data>();
		
		((TextView) mView.findViewById(R.id.text_name)).setText(mSubcategoryName);
		initListeners();
		initCategories(true);
		callSpinnerApi();
		return mView;
	}

	private void initCategories(boolean withProgress) {
		// The fragment's own bar is shown only for pages after the first, and onPostCompleted
		// hides it under the same test.
		if (pageCount != 1) {
			progressBar.setVisibility(View.VISIBLE);

		}
		MenuListRequest request = new MenuListRequest();
		request.restaurant_id = restaurantId;
		request.menu_type =menuType;
		// Sent as text, for example "2" for the second page.
		request.page_number = "" + pageCount;
		String jsonObj = new Gson().toJson(request);

		if (withProgress) {
			new CommonAsyctask(getActivity(), this, jsonObj, MenuListResponce.class).execute(new String[] { "http://203.0.113.10:8170/restaurant/WebServices/restaurant_items" });
		} else {
			new CommonAsyctask(getActivity(), this, jsonObj, MenuListResponce.class, true).execute(new String[] { "http://203.0.113.10:8170/restaurant/WebServices/restaurant_items" });
		}
	}

	/**
	 * Shared callback for both the item request and the menu type request.
	 */
	@Override
	public void onPostCompleted(Object objet) {
		// An answer that comes after the user left the screen is dropped.
		if (getActivity() == null) {
			return;
		}
		
		if (pageCount != 1) {
			progressBar.setVisibility(View.GONE);
		}
		if (objet != null) {

			if (objet instanceof MenuListResponce) {
				MenuListResponce menuListResponce = (MenuListResponce) objet;
				// Goes up on every item reply, even when the page holds no items.
				pageCount++;
				if (menuListResponce.menuLists != null) {
					// For example, a page of 10 items after 20 already loaded makes 30.
					mListings.addAll(menuListResponce.menuLists);
				}
				if (menuListResponce.total_records != null) {
					try {
						// If total_records is not a number, the error is logged and totalCount
						// keeps its earlier value.
						totalCount = Integer.parseInt(menuListResponce.total_records);
					} catch (NumberFormatException e) {
						Log.v("Calhoun", e.getMessage(), e);
					}
				}
				initAdapter();
				// This runs after initAdapter, so it sets the button's final state: visible while
				// more remain, for example with 20 of 45 loaded.
				if (mListings.size() < totalCount) {
					mView.findViewById(R.id.menu_more).setVisibility(View.VISIBLE);
				} else {
					mView.findViewById(R.id.menu_more).setVisibility(View.GONE);
				}
				// Also fires after a sub-menu switch that returns nothing.
				if (mListings.size() == 0) {
					Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
				}
			} else if(objet instanceof MenuSpinnerResponce){
				MenuSpinnerResponce response = (MenuSpinnerResponce) objet;
				// Appends; mMenuTypes is recreated in onCreateView, so each view starts with an
				// empty list.
				mMenuTypes.addAll(response.data);
				setSpinner();
			}
		}
	}
	
	private void callSpinnerApi() {
		// The request body is a JSON object holding only restaurant_id.
		JSONObject object = new JSONObject();
		String jsonObj = "";
		try {
			object.accumulate("restaurant_id", restaurantId);
			jsonObj = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new CommonAsyctask(getActivity(), this, jsonObj, MenuSpinnerResponce.class).execute(new String[] { "http://203.0.113.10:8170/restaurant/WebServices/menu_types"});
	}
	
	private void setSpinner(){
		// The placeholder takes position 0, so menu type i appears at position i + 1.
		List<String> list = new ArrayList<String>();
		list.add("Select sub menu");
		for(int i = 0;i<mMenuTypes.size();i++){
			list.add(mMenuTypes.get(i).name);
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		menuSpinner.setAdapter(dataAdapter);
		menuSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Position 0 is the "Select sub menu" placeholder
				if(position>0){
					pageCount = 1;
					mListings.clear();
					// A new sub menu gets a new adapter, so its list starts at the top.
					mAdapter = null;
					// Example: position 2 uses the id of mMenuTypes entry 1, and the list reloads
					// from page 1 with that filter.
					menuType = mMenuTypes.get(position-1).id;
					initCategories(true);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
	}

	

}
