/*
 * Shows a list of image URLs in a swipeable ViewPager backed by PhotoPageAdapter, with up to four
 * thumbnail ImageViews filled through the Universal Image Loader. The list reaches onCreateView
 * through the fragment arguments under the key "mList". Tapping a thumbnail moves the pager to
 * that index, and each page change comes back through onPageSelected to selectedItem, which moves
 * the rounded highlight to the matching thumbnail. The close icon hands control to the activity's
 * back handling.
 */
package com.jaltelor.attractivemenu.menu;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltelor.R;
import com.jaltelor.adapters.PhotoPageAdapter;
import com.dortenia.fragments.BaseFragment;
import com.dortenia.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ViewAll extends BaseFragment implements ViewPager.OnPageChangeListener {
	private View mView;
	private List<String> mList;
	private ImageView imageView1, imageView2, imageView3, imageView4;
	private ImageLoader mImageLoader;

	public ViewAll() {
		mImageLoader = ImageLoaderUtils.getInstance(getActivity());
	}

	/**
	 * Stores a copy of the list as an ArrayList in the arguments Bundle; onCreateView reads it
	 * back from there and overwrites the direct field assignment.
	 */
	public ViewAll(List<String> list) {
		this();
		this.mList = list;
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("mList", new ArrayList<String>(list));
		setArguments(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requires arguments set by the list constructor, because getArguments() returns null for
		// a fragment given none.
		mList = getArguments().getStringArrayList("mList");
		mView = inflater.inflate(R.layout.view_all, null);
		showPhotos();
		// A clickable root consumes touch events, so taps on its empty areas do not fall through
		// to views behind this fragment.
		mView.setClickable(true);
		return mView;
	}

	private void showPhotos() {
		final PhotoPageAdapter photoPageAdapter = new PhotoPageAdapter(
				getActivity().getSupportFragmentManager(), mList);
		imageView1 = (ImageView) mView.findViewById(R.id.image1);
		imageView2 = (ImageView) mView.findViewById(R.id.image2);
		imageView3 = (ImageView) mView.findViewById(R.id.image3);
		imageView4 = (ImageView) mView.findViewById(R.id.image4);

		ImageView close = (ImageView) mView.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		final ViewPager viewPager = (ViewPager) mView.findViewById(R.id.viewpager_viewall);
		viewPager.setAdapter(photoPageAdapter);
		// Registering this fragment sends swipes to onPageSelected, which keeps the thumbnail
		// highlight in step with the pager.
		viewPager.setOnPageChangeListener(this);
		photoPageAdapter.notifyDataSetChanged();
		// Each list index fills the thumbnail slot with the same number. Indexes from 4 upward hit
		// the default case and get no thumbnail, and with fewer than four URLs the remaining slots
		// stay empty and get no click listener; for example, three URLs fill only imageView1 to
		// imageView3.
		for (int i = 0; i < mList.size(); i++) {
			switch (i) {
			case 0:
				// Only the first thumbnail is highlighted here, matching the pager's starting page
				// 0; tablets use rounded_corner_tab instead of rounded_corner.
				if (getResources().getBoolean(R.bool.isTablet))
					imageView1.setBackgroundResource(R.drawable.rounded_corner_tab);
				else
					imageView1.setBackgroundResource(R.drawable.rounded_corner);
				mImageLoader.displayImage(mList.get(i), imageView1);
				if (mList.size() > 0)
					imageView1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// selectedItem is also called directly, so the highlight updates even
							// when the pager is already on this page and reports no change.
							viewPager.setCurrentItem(0);
							photoPageAdapter.notifyDataSetChanged();
							selectedItem(0);

						}
					});
				break;
			case 1:
				mImageLoader.displayImage(mList.get(i), imageView2);
				if (mList.size() > 1)
					imageView2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							viewPager.setCurrentItem(1);
							photoPageAdapter.notifyDataSetChanged();
							selectedItem(1);

						}
					});
				break;
			case 2:
				mImageLoader.displayImage(mList.get(i), imageView3);
				if (mList.size() > 2)
					imageView3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							viewPager.setCurrentItem(2);
							photoPageAdapter.notifyDataSetChanged();
							selectedItem(2);

						}
					});
				break;
			case 3:
				mImageLoader.displayImage(mList.get(i), imageView4);
				if (mList.size() > 3)
					imageView4.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							viewPager.setCurrentItem(3);
							photoPageAdapter.notifyDataSetChanged();
							selectedItem(3);

						}
					});
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Highlights one of the four thumbnails with the tablet or phone drawable and makes the other
	 * three transparent. Values outside 0 to 3 change nothing; for example, selecting page 5
	 * leaves the previous highlight in place.
	 */
	private void selectedItem(int item) {
		switch (item) {
		case 0:
			if (getResources().getBoolean(R.bool.isTablet))
				imageView1.setBackgroundResource(R.drawable.rounded_corner_tab);
			else
				imageView1.setBackgroundResource(R.drawable.rounded_corner);
			imageView2.setBackgroundResource(android.R.color.transparent);
			imageView3.setBackgroundResource(android.R.color.transparent);
			imageView4.setBackgroundResource(android.R.color.transparent);
			break;
		case 1:
			imageView1.setBackgroundResource(android.R.color.transparent);
			if (getResources().getBoolean(R.bool.isTablet))
				imageView2.setBackgroundResource(R.drawable.rounded_corner_tab);
			else
				imageView2.setBackgroundResource(R.drawable.rounded_corner);
			imageView3.setBackgroundResource(android.R.color.transparent);
			imageView4.setBackgroundResource(android.R.color.transparent);
			break;
		case 2:
			imageView1.setBackgroundResource(android.R.color.transparent);
			imageView2.setBackgroundResource(android.R.color.transparent);
			if (getResources().getBoolean(R.bool.isTablet))
				imageView3.setBackgroundResource(R.drawable.rounded_corner_tab);
			else
				imageView3.setBackgroundResource(R.drawable.rounded_corner);
			imageView4.setBackgroundResource(android.R.color.transparent);
			break;
		case 3:
			imageView1.setBackgroundResource(android.R.color.transparent);
			imageView2.setBackgroundResource(android.R.color.transparent);
			imageView3.setBackgroundResource(android.R.color.transparent);
			if (getResources().getBoolean(R.bool.isTablet))
				imageView4.setBackgroundResource(R.drawable.rounded_corner_tab);
			else
				imageView4.setBackgroundResource(R.drawable.rounded_corner);

			break;

		default:
			break;
		}

	}

	/**
	 * The listener interface requires the scroll callbacks, but only page selection is used here.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		selectedItem(position);
		
	}
}
