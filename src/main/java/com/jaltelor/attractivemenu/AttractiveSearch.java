/*
 * Shows paged results of a keyword search within one subcategory. It uses the same layout, adapter
 * and request as the subcategory list, with search_keyword set and the search box hidden.
 * searchCategories sends the request for pageCount, onPostCompleted appends the reply and advances
 * the page, and the more button asks for further pages until totalCount entries are loaded. Row
 * taps open details or a map through MainActivity.pushFragment.
 */
package com.jaltelor.attractivemenu;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.widget.searchview.SearchView;
import com.jaltelor.R;
import com.jaltelor.activities.MainActivity;
import com.jaltelor.attractivemenu.menu.BusinessDetails;
import com.jaltelor.commonclass.ApiOnSuccess;
import com.jaltelor.commonclass.CommonAsyctask;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttractiveSearch  extends ListFragment implements ApiOnSuccess
{

	private List<data> mListings;
	private View mView;
	private AttractiveMenuAdapter mAdapter;
	private int pageCount = 1;	
	private int totalCount = 0;
	private String mSubcategoryName = null;
	private String mSubcategoryId = null;
	/**
	 * Sent as search_keyword with every page request.
	 */
	private String keySearch;
	private SearchView search;
	private ProgressBar  progressBar;

	public AttractiveSearch() {
		mListings=new ArrayList<data>();
	}

	/**
	 * All three values are also stored in the arguments Bundle, which onCreate reads back.
	 * onCreate fails if the fragment was made without arguments.
	 */
	public AttractiveSearch(String id, String name, String search) {
		this();
		this.mSubcategoryId=id;
		this.mSubcategoryName= name;
		this.keySearch= search;
		Bundle bundle = new Bundle();
		bundle.putString("mSubcategoryId", id);
		bundle.putString("mSubcategoryName", name);
		bundle.putString("keySearch", search);
		setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSubcategoryId = getArguments().getString("mSubcategoryId");
		mSubcategoryName = getArguments().getString("mSubcategoryName");
		keySearch = getArguments().getString("keySearch");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) 
	{
		mView = inflater.inflate(R.layout.attractive_menu_list,null);
		progressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
		((TextView) mView.findViewById(R.id.text_name)).setText(mSubcategoryName);
		mView.setClickable(true);
		search = (SearchView) mView.findViewById(R.id.restaurants_search);
		// The search box in the shared layout is hidden; the keyword comes only from the
		// arguments.
		search.setVisibility(View.GONE);
		initListeners();
		searchCategories();
		// Set here rather than in initListeners; it passes the results loaded so far to the map.
		mView.findViewById(R.id.nearme).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).pushFragment("home", new AttractiveMenuMap(mListings), true);
			}
		});	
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
			// Passes mSubcategoryName as the second argument instead of the entry's name. Unlike
			// the subcategory list, it leaves Utility.restaurantId untouched.
			@Override
			public void onOverviewClicked(data model) 
			{
				((MainActivity)getActivity()).pushFragment("home", new BusinessDetails(model.id, mSubcategoryName), true);
			}
			
			@Override
			public void onDirectionsClicked(data model)
			{
				// parseDouble throws on missing or non-numeric coordinates; the error is logged
				// and no map opens.
				try
				{
					// open map and directions
					LatLng desLatLng= new LatLng(Double.parseDouble(model.latitude), Double.parseDouble(model.longitude));
					((MainActivity)getActivity()).pushFragment("home", new AttractiveMenuMap(desLatLng,model.name, model.address), true);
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
		// is what remains.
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
				// Sends no request once all records are loaded, nor before any total is known.
				if(mListings.size() < totalCount)
				{
					searchCategories();
				}
			}
		});

		mView.findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
				
			}
		});	
	}

	

	private void searchCategories() 
	{
		if (pageCount != 1) {
			progressBar.setVisibility(View.VISIBLE);
		}
		RestorentListRequest restorentListRequest= new RestorentListRequest();
    	restorentListRequest.app_name="Calhoun App";
    	String id="";
		try {
			// A mSubcategoryId that is not JSON with a "$id" key sends an empty category_id.
			id =  new JSONObject(mSubcategoryId).getString("$id");
		} catch (JSONException e) {	e.printStackTrace(); }
    	restorentListRequest.category_id=id;
    	restorentListRequest.page_no=""+pageCount;
    	restorentListRequest.search_keyword=keySearch;
		Gson gson= new Gson();
		String jsonRequest=gson.toJson(restorentListRequest);
		// The page number picks the CommonAsyctask constructor: page 1 uses the plain one, and
		// later pages add a true flag. The progress bar above likewise covers only later pages.
		if (pageCount == 1) 
			new CommonAsyctask(getActivity(), this, jsonRequest,RestorentListResponce.class).execute(new String[]{"http://203.0.113.10:8170/restaurant/WebServices/restaurants"});
		else new CommonAsyctask(getActivity(), this, jsonRequest,RestorentListResponce.class,true).execute(new String[]{"http://203.0.113.10:8170/restaurant/WebServices/restaurants"});
		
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
		if (obj != null && obj instanceof RestorentListResponce) {
			RestorentListResponce restorentListResponce = (RestorentListResponce) obj;
			// Only a reply of the expected type advances the page, so a failed load retries the
			// same page.
			pageCount++;
			if (restorentListResponce.data != null)
			mListings.addAll(restorentListResponce.data);
			if (restorentListResponce.total_records != null) {
				try {
					// A non-numeric total_records keeps the previous totalCount.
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
		// Checked after every reply, failed ones included. With nothing loaded, the fragment is
		// popped and a toast reports that no result was found.
		if(mListings.size() == 0){
			((MainActivity)getActivity()).onBackPressed();
			Toast.makeText(getActivity(), "No Search found", Toast.LENGTH_SHORT).show();
		}
		
	}
}
