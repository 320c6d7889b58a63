/*
 * Lists business listings with a logo, a name, overview, directions and call buttons, and a
 * percentage bar. Overview and directions taps, and taps on the logo, pass the row's ListingModel
 * to the ItemButtonsClickedListener from the constructor. The call button logs a Flurry event with
 * the business name and then dials the listing's number itself. Logos load through the shared
 * ImageLoader. Rows are reused through a ViewHolder, with listeners set again on each bind so they
 * refer to the current listing.
 */
package com.jaltelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltelor.R;
import com.dortenia.models.ListingModel;
import com.dortenia.utils.ImageLoaderUtils;
import com.dortenia.utils.IntentUtils;
import com.dortenia.utils.StringUtils;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class ListingsAdapter extends ListAdapter {
	private ImageLoader mImageLoader;
	/**
	 * The owner gets the full ListingModel for overview and directions. Calls are handled inside
	 * the adapter.
	 */
	public interface ItemButtonsClickedListener{
		
		public void onOverviewClicked(ListingModel model);
		
		public void onDirectionsClicked(ListingModel model);
	}

	private ItemButtonsClickedListener mButtonsClickedListener;

	/**
	 * The listener must be non-null, because the button clicks call it without a check.
	 */
	public ListingsAdapter(Context context, List<ListingModel> objects,	ItemButtonsClickedListener buttonsClickedListener) {
		super(context, objects);
		mButtonsClickedListener=buttonsClickedListener;	
		mImageLoader=ImageLoaderUtils.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final ListingModel model = (ListingModel) getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView =LayoutInflater.from(mContext).inflate(R.layout.item_listing, null);
			holder.logo = (ImageView) convertView.findViewById(R.id.image_listing_logo);
			holder.name = (TextView) convertView.findViewById(R.id.text_name);
			holder.overviewButton = (Button) convertView.findViewById(R.id.button_overview);
			holder.directionsButton = (Button) convertView.findViewById(R.id.button_directions);
			holder.callButton = (Button) convertView.findViewById(R.id.button_listing_call);
			holder.percentageProgressBar = (ProgressBar) convertView.findViewById(R.id.progress_percentage); 
			holder.percentageTextView = (TextView) convertView.findViewById(R.id.text_percentage); 
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mImageLoader.displayImage(model.getLogoUrl(), holder.logo);
		holder.name.setText(model.getName());

		//set button listeners
		
		holder.logo.setOnClickListener(new View.OnClickListener() {
			
			// A logo tap opens the overview, the same as the overview button.
			@Override
			public void onClick(View v) {
				mButtonsClickedListener.onOverviewClicked(model);

			}
		});
		
		holder.directionsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mButtonsClickedListener.onDirectionsClicked(model);
			}
		});
		holder.overviewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mButtonsClickedListener.onOverviewClicked(model);
			}
		});

		// The analytics event name differs from the one FavoritesAdapter logs, so calls from
		// favourites and calls from listings are counted apart.
		holder.callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> events = new HashMap<String, String>();
				events.put("Business Name", model.getName());
				FlurryAgent.logEvent("Business Call Button used", events);
				IntentUtils.dial(mContext, model.getPhoneNumber());				
			}
		});

		// The percentage is already numeric here. If it has a fraction, the cast drops it (72.9
		// becomes 72), whereas FavoritesAdapter rounds.
		int percentage = (int) model.getPercentage();
		holder.percentageProgressBar.setProgress(percentage);
		holder.percentageTextView.setText(StringUtils.makePercents(percentage));

		
		
		return convertView;
	}

	/**
	 * Caches the views of one listing row so a recycled row skips findViewById.
	 */
	private static class ViewHolder {
		Button overviewButton;
		Button directionsButton;
		
		Button callButton;
		
		ImageView logo;
		TextView name;
		
		ProgressBar percentageProgressBar;
		TextView percentageTextView;
	}
}
