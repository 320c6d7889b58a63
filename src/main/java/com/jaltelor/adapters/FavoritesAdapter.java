/*
 * Lists favourite businesses with a logo, name, street, city, a call button and a percentage bar.
 * Row taps report the listing id through OnItemClickListener. The call button logs a Flurry event
 * and then dials the business. The percentage is stored on the model as a string and is rounded to
 * a whole number for the progress bar and label. Inflated rows are reused through a ViewHolder.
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
import com.dortenia.models.AddressModel;
import com.dortenia.models.FavoriteModel;
import com.dortenia.utils.ImageLoaderUtils;
import com.dortenia.utils.IntentUtils;
import com.dortenia.utils.StringUtils;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class FavoritesAdapter extends ListAdapter{
	private ImageLoader mImageLoader;
	private OnItemClickListener mItemClickListener;

	/**
	 * The listener receives only the listing id, not the whole FavoriteModel.
	 */
	public interface OnItemClickListener {
		public void onItemClick(String listingId);
	}	

	public FavoritesAdapter(Context context, List objects, OnItemClickListener itemClickListener) {
		super(context, objects);
		mItemClickListener=itemClickListener;
		mImageLoader=ImageLoaderUtils.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final FavoriteModel model = (FavoriteModel) getItem(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_favorite, null);
			holder.logo = (ImageView) convertView.findViewById(R.id.image_logo);
			holder.name = (TextView) convertView.findViewById(R.id.text_name);
			holder.street = (TextView) convertView.findViewById(R.id.text_street);
			holder.city = (TextView) convertView.findViewById(R.id.text_city);
			holder.callButton = (Button) convertView.findViewById(R.id.button_call);
			holder.progress_percentage = (ProgressBar) convertView.findViewById(R.id.progress_percentage); 
			holder.text_percentage = (TextView) convertView.findViewById(R.id.text_percentage); 

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mImageLoader.displayImage(model.getLogoUrl(), holder.logo);
		holder.name.setText(model.getName());

		// Each FavoriteModel must carry an address model, because its street and city are read
		// with no null check.
		AddressModel addressmodel = model.getAddressModel();
		holder.street.setText(addressmodel.getStreet());
		holder.city.setText(addressmodel.getCity());
		holder.callButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The analytics event is tagged with the business name under the key "Business
				// Name" before the dial intent starts.
				HashMap<String, String> events = new HashMap<String, String>();
				events.put("Business Name", model.getName());
				FlurryAgent.logEvent("Favorite Businesses Call Button used", events);			
				IntentUtils.dial(mContext, model.getPhoneNumber());
			}
		});
		
		// The click listener is on the whole row. The call button has its own listener, so a tap
		// on the button does not reach this one.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			       mItemClickListener.onItemClick(model.getListingId());
			}
		});
		
		// An empty string gives 0. Any other value is parsed as a double and rounded, so "72.6"
		// becomes 73. Text that is not a number makes parseDouble throw NumberFormatException.
		int percentage = 0;
		
		if(!model.getPercentage().equals(""))
		{
			percentage = (int) Math.round(Double.parseDouble(model.getPercentage()));
		} 		
		holder.progress_percentage.setProgress(percentage);
		holder.text_percentage.setText(StringUtils.makePercents(percentage));

		return convertView;
	}

	/**
	 * Caches the seven views of one favourite row.
	 */
	private static class ViewHolder{
		ImageView logo;
		TextView name;
		TextView street;
		TextView city;
		Button callButton;
		TextView text_percentage;
		ProgressBar progress_percentage;
	}
}
