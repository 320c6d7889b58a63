/*
 * Binds each review to a recycled row that shows the reviewer's name, the review text and five
 * star images. getView reuses the ViewHolder kept in the row's tag, makes all five stars visible
 * again, then parses the rating string and passes the number to showStar. showStar fills that many
 * stars counting back from the fifth image. A missing or non-numeric rating shows five empty
 * stars; a number outside 0 to 5 leaves the images as the recycled row last had them.
 */
package com.jaltelor.attractivemenu.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelor.R;
import com.jaltelor.adapters.ListAdapter;

import java.util.List;

/**
 * getView casts every item to AddReviewData, so the list given to the constructor must hold only
 * that type.
 */
public class AddReviewAdapter extends ListAdapter {
	/**
	 * Kept so getView can inflate rows with this context.
	 */
	private Context mContext;

	public AddReviewAdapter(Context context, List<AddReviewData> listnigs) {
		super(context, listnigs);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AddReviewData model = (AddReviewData) getItem(position);
		ViewHolder holder = null;
		// A row is inflated and its views looked up only once; the holder saved in the tag lets
		// later binds of a recycled row skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.servesbestwith, null);
			holder.name = (TextView) convertView.findViewById(R.id.text_name);
			holder.des = (TextView) convertView.findViewById(R.id.text_description);
			holder.image1 = (ImageView) convertView.findViewById(R.id.startimage1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.startimage2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.startimage3);
			holder.image4 = (ImageView) convertView.findViewById(R.id.startimage4);
			holder.image5 = (ImageView) convertView.findViewById(R.id.startimage5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Visibility is reset on every bind because a recycled row may come from any earlier
		// position.
		holder.image1.setVisibility(View.VISIBLE);
		holder.image2.setVisibility(View.VISIBLE);
		holder.image3.setVisibility(View.VISIBLE);
		holder.image4.setVisibility(View.VISIBLE);
		holder.image5.setVisibility(View.VISIBLE);
		
		
		
		
		holder.name.setText(model.username);
		holder.des.setText(model.review);
		// A review with no rating is drawn with all stars empty.
		if (model.rating == null) {
			showStar(0,holder.image1,holder.image2,holder.image3,holder.image4,holder.image5);
		} else {
			try {
				// For example, "3" gives 3, which fills the last three images and leaves the first
				// two empty.
				int star = Integer.parseInt(model.rating);
				showStar(star,holder.image1,holder.image2,holder.image3,holder.image4,holder.image5);
			} catch (NumberFormatException e) {
				showStar(0,holder.image1,holder.image2,holder.image3,holder.image4,holder.image5);
			}
		}
		
		


		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		ImageView image1, image2, image3, image4, image5;
		Button sbw;
		TextView des;

	}

	// Stars are filled from the last image backwards
	private void showStar(int star,ImageView...images) {
		// Example: star 2 sets images[3] and images[4] to the full star and images[0] to images[2]
		// to the empty one; exactly five images are expected.
		switch (star) {
		case 0:
			images[0].setImageResource(R.drawable.starempty);
			images[1].setImageResource(R.drawable.starempty);
			images[2].setImageResource(R.drawable.starempty);
			images[3].setImageResource(R.drawable.starempty);
			images[4].setImageResource(R.drawable.starempty);
			break;
		case 1:
			images[0].setImageResource(R.drawable.starempty);
			images[1].setImageResource(R.drawable.starempty);
			images[2].setImageResource(R.drawable.starempty);
			images[3].setImageResource(R.drawable.starempty);
			images[4].setImageResource(R.drawable.star);
			break;
		case 2:
			images[0].setImageResource(R.drawable.starempty);
			images[1].setImageResource(R.drawable.starempty);
			images[2].setImageResource(R.drawable.starempty);
			images[3].setImageResource(R.drawable.star);
			images[4].setImageResource(R.drawable.star);
			break;
		case 3:
			images[0].setImageResource(R.drawable.starempty);
			images[1].setImageResource(R.drawable.starempty);
			images[2].setImageResource(R.drawable.star);
			images[3].setImageResource(R.drawable.star);
			images[4].setImageResource(R.drawable.star);
			break;
		case 4:
			images[0].setImageResource(R.drawable.starempty);
			images[1].setImageResource(R.drawable.star);
			images[2].setImageResource(R.drawable.star);
			images[3].setImageResource(R.drawable.star);
			images[4].setImageResource(R.drawable.star);
			break;
		case 5:
			images[0].setImageResource(R.drawable.star);
			images[1].setImageResource(R.drawable.star);
			images[2].setImageResource(R.drawable.star);
			images[3].setImageResource(R.drawable.star);
			images[4].setImageResource(R.drawable.star);
			break;
		// Values below 0 or above 5 change no image.
		default:
			break;
		}
	}
}
