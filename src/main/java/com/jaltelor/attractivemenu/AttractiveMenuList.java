/*
 * Shows a paged list of listings for one subcategory, with a search box, a map of the loaded
 * entries and a load-more button. onCreateView sends the first request. Each reply reaches
 * onPostCompleted, which appends to mListings, advances pageCount and refreshes the single
 * AttractiveMenuAdapter. The more button repeats the request for the next page until totalCount
 * entries are held. Row taps open details or a map through MainActivity.pushFragment, and a
 * submitted query opens AttractiveSearch for the same subcategory.
 */
package com.jaltelor.attractivemenu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.widget.searchview.OnQueryTextListener;
import com.actionbarsherlock.widget.searchview.SearchView;
import com.jaltelor.R;
import com.jaltelor.activities.MainActivity;
import com.jaltelor.attractivemenu.menu.BusinessDetails;
import com.jaltelor.commonclass.ApiOnSuccess;
import com.jaltelor.commonclass.CommonAsyctask;
import com.dortenia.dialogs.RestaurantChangeDialogFragment;
import com.dortenia.utils.Utility;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttractiveMenuList  extends ListFragment implements ApiOnSuccess, OnQueryTextListener {

	private List<data> mListings;
	private View mView;
	private AttractiveMenuAdapter mAdapter;
	/**
	 * Next page to request. It rises only after a reply of the expected type, so a failed load is
	 * retried with the same page number.
	 */
	private int pageCount = 1;	
	/**
	 * Taken from the reply's total_records; a non-numeric value keeps the old count.
	 */
	private int totalCount = 0;
	private String mSubcategoryName = null;
	private String mSubcategoryId = null;
	private SearchView search;
	private ProgressBar  progressBar;

	public AttractiveMenuList() {
		mListings=new ArrayList<data>();
	}

	/**
	 * The values also go into the arguments Bundle, so onCreate can read them back when the system
	 * recreates the fragment through the empty constructor.
	 */
	public AttractiveMenuList(String id, String name) {
		this();
		this.mSubcategoryId=id;
		this.mSubcategoryName= name;
		Bundle bundle = new Bundle();
		bundle.putString("mSubcategoryId", id);
		bundle.putString("mSubcategoryName", name);
		setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is null unless arguments were set, as the two-argument constructor does, so
		// this line needs them.
		mSubcategoryId = getArguments().getString("mSubcategoryId");
		mSubcategoryName = getArguments().getString("mSubcategoryName");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) 
	{
		mView = inflater.inflate(R.layout.attractive_menu_list,null);
		progressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
		// A clickable root consumes touches, so they do not reach views beneath this fragment.
		mView.setClickable(true);

		((TextView) mView.findViewById(R.id.text_name)).setText(mSubcategoryName);
		search = (SearchView) mView.findViewById(R.id.restaurants_search);
		// The box is expanded and then cleared of focus, so it shows open without taking focus at
		// start. The listener below hides the keyboard whenever the box loses focus.
		search.setIconified(false);
		search.setOnQueryTextListener(this);
		search.clearFocus();
		search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus == false)
				hideKeyboard();
			}
		});
		initListeners();
		initCategories(true);
		return mView;
	}

	private void initAdapter() 
	{
		// Later pages go into the adapter already set, so the list keeps its place.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
			return;
		}
		mAdapter = new AttractiveMenuAdapter(getActivity(), mListings, new AttractiveMenuAdapter.ItemButtonsClickedListener() {
			
			@Override
			public void onOverviewClicked(data model) 
			{ 
				hideKeyboard();
				// Utility.restaurantId is shared app-wide, and empty means none is chosen.
				// Example: with chosen id "7", tapped id "9" and a non-empty Utility.menuList,
				// RestaurantChangeDialogFragment is pushed instead of the details. With an empty
				// menuList, the details open and "9" becomes the chosen id.
				if(!Utility.restaurantId.equalsIgnoreCase("") && !Utility.restaurantId.equalsIgnoreCase(model.id))
				{
					if(Utility.menuList.size()>0)
					{
						((MainActivity)getActivity()).pushFragment("home", new RestaurantChangeDialogFragment(model.id, model.name), true);
					}
					else
					{
						((MainActivity)getActivity()).pushFragment("home", new BusinessDetails(model.id, model.name), true);
						Utility.restaurantId=model.id;
					}
				}
				else
				{
					Utility.restaurantId=model.id;
					((MainActivity)getActivity()).pushFragment("home", new BusinessDetails(model.id, model.name), true);
				}
			}
			
			@Override
			public void onDirectionsClicked(data model)
			{
				// parseDouble throws on null or non-numeric coordinates; the catch logs the error
				// and no map opens.
				try
				{
					// open map and directions
					LatLng desLatLng= new LatLng(Double.parseDouble(model.latitude), Double.parseDouble(model.longitude));
					((MainActivity)getActivity()).pushFragment("home", new AttractiveMenuMap(desLatLng, model.name, model.address), true);
				}
				catch(Exception e)
				{
					Log.v("Calhoun", e.getMessage(),e);
				}
			}
		});

		setListAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		// onPostCompleted sets the more button again right after this call, and that later setting
		// is the one that stays.
		if(mListings.size() < totalCount)
		{
			mView.findViewById(R.id.button_more).setVisibility(View.GONE);
		}else
		{
			mView.findViewById(R.id.button_more).setVisibility(View.VISIBLE);
		}
	}

	private void initListeners() 
	{
		mView.findViewById(R.id.button_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends no request once all records are loaded, nor while totalCount is still 0.
				if(mListings.size() < totalCount)
				{
					initCategories(false);
				}
			}
		});

		mView.findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});	
		
		// Passes every entry loaded so far, across all fetched pages.
		mView.findViewById(R.id.nearme).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).pushFragment("home", new AttractiveMenuMap(mListings), true);
			}
		});	
	}

	private void initCategories(boolean firstTime) 
	{
		if (pageCount != 1) {
			progressBar.setVisibility(View.VISIBLE);
		}
		RestorentListRequest restorentListRequest= new RestorentListRequest();
    	restorentListRequest.app_name="Calhoun App";
    	String id="";
		try {
			// mSubcategoryId is expected to be JSON text with a "$id" key. If it does not parse,
			// category_id is sent as an empty string.
			id =  new JSONObject(mSubcategoryId).getString("$id");
		} catch (JSONException e) {	e.printStackTrace(); }
    	restorentListRequest.category_id=id;
    	restorentListRequest.page_no=""+pageCount;
		Gson gson= new Gson();
		String jsonRequest=gson.toJson(restorentListRequest);
		// The first load and later loads use different CommonAsyctask constructors; later loads
		// add a true flag, and the progress bar above covers only those later pages.
		if (firstTime) {
			new CommonAsyctask(getActivity(), this, jsonRequest,RestorentListResponce.class).execute(new String[]{"http://203.0.113.10:8170/restaurant/WebServices/restaurants"});
			
		}else{
			new CommonAsyctask(getActivity(), this, jsonRequest,RestorentListResponce.class,true).execute(new String[]{"http://203.0.113.10:8170/restaurant/WebServices/restaurants"});
		}
		
	}

	@Override
	public void onPostCompleted(Object obj) 
	{
		// An answer that comes after the user left the screen is dropped.
		if (getActivity() == null) {
			return;
		}
		if (pageCount != 1) {
			progressBar.setVisibility(View.GONE);
		}
		// A null or other-typed reply skips the append and leaves pageCount unchanged.
		if (obj != null && obj instanceof RestorentListResponce) {
			RestorentListResponce restorentListResponce = (RestorentListResponce) obj;
			// Example: total_records "25" with ten entries per page. After page 1 the list holds
			// 10, pageCount is 2 and the more button shows. After page 3 it holds 25 and the
			// button hides.
			pageCount++;
			if (restorentListResponce.data != null)
			mListings.addAll(restorentListResponce.data);
			if (restorentListResponce.total_records != null) {
				try {
					totalCount = Integer.parseInt(restorentListResponce.total_records);
				} catch (NumberFormatException e) {}
			}
			initAdapter();
			
			if(mListings.size() < totalCount)
			{
				mView.findViewById(R.id.button_more).setVisibility(View.VISIBLE);
			}else
			{
				mView.findViewById(R.id.button_more).setVisibility(View.GONE);
			}
		}
		// Runs for failed replies too. If nothing is loaded, the fragment is popped and a toast
		// tells the user.
		if(mListings.size() == 0){
			((MainActivity)getActivity()).onBackPressed();
			Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// An empty query is ignored but is still reported as handled by returning true.
		if (query.length() > 0) {
			search.clearFocus();
			hideKeyboard();
			((MainActivity)getActivity()).pushFragment("home", new AttractiveSearch(mSubcategoryId, mSubcategoryName, query), true);
		}
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) 
	{
		// Returning false leaves typing to the SearchView; nothing is filtered as the user types.
		return false;
	}
	
	private void hideKeyboard()
	{
		// Any failure, such as a null activity after detach, is swallowed, so any listener can
		// call this.
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
		} catch (Exception e) {}	
	}
}
