/*
 * Binds listing entries to rows of attractive_menu_row, showing the logo, name and address, and
 * forwards taps to an ItemButtonsClickedListener. Tapping the logo or the menu button reports
 * onOverviewClicked, and the directions button reports onDirectionsClicked, each with that row's
 * own entry.
 */
package com.jaltelor.attractivemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelor.R;
import com.jaltelor.adapters.ListAdapter;
import com.dortenia.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AttractiveMenuAdapter extends ListAdapter {

	/**
	 * Receives every tap; the adapter itself takes no action on a tap.
	 */
	private ItemButtonsClickedListener mButtonsClickedListener;
	private ImageLoader mImageLoader;

	public AttractiveMenuAdapter(Context c, List<data> objects, ItemButtonsClickedListener listener) {
		super(c, objects);
		this.mButtonsClickedListener = listener;
		mImageLoader = ImageLoaderUtils.getInstance(c);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final data model = (data) getItem(position);
		// Rows are recycled. A new row is inflated and its views are cached in a ViewHolder tag
		// only when convertView is null; otherwise the cached holder is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.attractive_menu_row, null);
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.image_listing_logo);
			viewHolder.name = (TextView) convertView.findViewById(R.id.text_name);
			viewHolder.address = (TextView) convertView.findViewById(R.id.text_address);
			viewHolder.menuButton = (Button) convertView.findViewById(R.id.button_menu);
			viewHolder.directionsButton = (Button) convertView.findViewById(R.id.button_directions);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		mImageLoader.displayImage(model.logo, viewHolder.logo);
		viewHolder.name.setText(model.name);
		viewHolder.address.setText(model.address);
		
		// Listeners are set again on every bind; otherwise a recycled row would still report the
		// entry it showed before.
		viewHolder.logo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mButtonsClickedListener.onOverviewClicked(model);
			}
		});
		viewHolder.directionsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mButtonsClickedListener.onDirectionsClicked(model);
			}
		});
		viewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mButtonsClickedListener.onOverviewClicked(model);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches a row's child views so findViewById runs once per inflated row, not once per bind.
	 */
	private static class ViewHolder {

		ImageView logo;
		TextView name;
		TextView address;
		Button menuButton, directionsButton;
	}

	public interface ItemButtonsClickedListener {
		void onOverviewClicked(data model);
		void onDirectionsClicked(data model);
	}
}
