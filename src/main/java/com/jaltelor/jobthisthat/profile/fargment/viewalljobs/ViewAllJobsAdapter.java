/*
 * Binds each Job to a row layout: title, description, price as an hourly figure, date, user name,
 * a remote image and a five-star rating. Rows are recycled: a ViewHolder caching the child views
 * is stored as the row's tag when a row is first inflated and read back when the list passes that
 * row in again. Each text and the image are set on every call, so a recycled row shows the new
 * job's values; the stars are set only for ratings 0 to 5.
 */
package com.jaltelor.jobthisthat.profile.fargment.viewalljobs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelor.R;
import com.dortenia.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ViewAllJobsAdapter extends ArrayAdapter<Job> {

	/**
	 * Obtained from ImageLoaderUtils for the given context and used for each row's image.
	 */
	private ImageLoader mImageLoader;

	/**
	 * Caches a row's child views so findViewById runs only when that row is inflated.
	 */
	private static class ViewHolder {
		 ImageView ivIcon;

		 TextView tvTitle, tvDescription, tvPrice, tvDate, tvUserName;

		 ImageView ivStar1, ivStar2, ivStar3, ivStar4, ivStar5;
	}

	/**
	 * Default constructor
	 * 
	 * @param context
	 *            the activity context
	 * @param jobs
	 *            the jobs to list
	 */
	public ViewAllJobsAdapter(Context context, List<Job> jobs) {
		super(context, R.layout.view_all_job_row, jobs);
		mImageLoader = ImageLoaderUtils.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// check the existing view being reused
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.view_all_job_row, parent, false);

			holder = new ViewHolder();
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.img);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.titel);
			holder.tvDescription = (TextView) convertView.findViewById(R.id.desc);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.price);
			holder.tvDate = (TextView) convertView.findViewById(R.id.date);
			holder.tvUserName = (TextView) convertView.findViewById(R.id.user_name);

			holder.ivStar1 = (ImageView) convertView.findViewById(R.id.str1);
			holder.ivStar2 = (ImageView) convertView.findViewById(R.id.str2);
			holder.ivStar3 = (ImageView) convertView.findViewById(R.id.str3);
			holder.ivStar4 = (ImageView) convertView.findViewById(R.id.str4);
			holder.ivStar5 = (ImageView) convertView.findViewById(R.id.str5);

			convertView.setTag(holder);
			
		} else {
			// A recycled row already carries the holder set when it was inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		// Populate the data into the template view using the data object
		Job job = getItem(position);
		holder.tvTitle.setText(job.job_title);
		holder.tvDescription.setText(job.job_description);
		// Example: price "12" shows as "$12/hr".
		holder.tvPrice.setText("$"+job.price +"/hr");
		holder.tvDate.setText(job.created);
		holder.tvUserName.setText(job.user_name);
		
		// image_name is handed to the image loader as the image address, and the loader fills
		// ivIcon.
		mImageLoader.displayImage(job.image_name, holder.ivIcon);
		showStar(job.job_rating, holder.ivStar1, holder.ivStar2, holder.ivStar3, holder.ivStar4, holder.ivStar5);
		// return the completed view to render on screen
		return convertView;
	}
	
	/**
	 * Expects five views in left-to-right order and fills stars from the last view backward:
	 * rating 3 leaves views 0 and 1 empty and fills 2, 3 and 4. Any rating outside 0 to 5 leaves
	 * all five views as they were, so a recycled row keeps the stars of the job it showed before.
	 */
	private void showStar(int star, ImageView... imageView){
		switch (star) {
		case 0:
			imageView[0].setImageResource(R.drawable.starempty);
			imageView[1].setImageResource(R.drawable.starempty);
			imageView[2].setImageResource(R.drawable.starempty);
			imageView[3].setImageResource(R.drawable.starempty);
			imageView[4].setImageResource(R.drawable.starempty);
			break;
		case 1:
			imageView[0].setImageResource(R.drawable.starempty);
			imageView[1].setImageResource(R.drawable.starempty);
			imageView[2].setImageResource(R.drawable.starempty);
			imageView[3].setImageResource(R.drawable.starempty);
			imageView[4].setImageResource(R.drawable.star);
			break;
		case 2:
			imageView[0].setImageResource(R.drawable.starempty);
			imageView[1].setImageResource(R.drawable.starempty);
			imageView[2].setImageResource(R.drawable.starempty);
			imageView[3].setImageResource(R.drawable.star);
			imageView[4].setImageResource(R.drawable.star);
			break;
		case 3:
			imageView[0].setImageResource(R.drawable.starempty);
			imageView[1].setImageResource(R.drawable.starempty);
			imageView[2].setImageResource(R.drawable.star);
			imageView[3].setImageResource(R.drawable.star);
			imageView[4].setImageResource(R.drawable.star);
			break;
		case 4:
			imageView[0].setImageResource(R.drawable.starempty);
			imageView[1].setImageResource(R.drawable.star);
			imageView[2].setImageResource(R.drawable.star);
			imageView[3].setImageResource(R.drawable.star);
			imageView[4].setImageResource(R.drawable.star);
			break;
		case 5: 
			imageView[0].setImageResource(R.drawable.star);
			imageView[1].setImageResource(R.drawable.star);
			imageView[2].setImageResource(R.drawable.star);
			imageView[3].setImageResource(R.drawable.star);
			imageView[4].setImageResource(R.drawable.star);
			break;
		default:
			break;
		}
	}

}
