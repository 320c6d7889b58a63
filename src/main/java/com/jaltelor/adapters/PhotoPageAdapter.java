/*
 * Feeds a ViewPager with photo pages; each page is a PhotoFragment built from one url.
 */
package com.jaltelor.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortenia.utils.ImageLoaderUtils;

import java.util.List;

/**
 * One page per photo url, each showing the photo full size.
 */
public class PhotoPageAdapter extends FragmentStatePagerAdapter {
	private List<String> mList;

	public PhotoPageAdapter(FragmentManager fm, List<String> list) {
		super(fm);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Fragment getItem(int position) {
		// The url goes into the arguments rather than a field, so the state pager can re-create a
		// destroyed page from saved state.
		PhotoFragment fragment = new PhotoFragment();
		Bundle args = new Bundle();
		args.putString("url", mList.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Public and static with an implicit no-argument constructor, so the framework can
	 * re-instantiate it.
	 */
	public static class PhotoFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			ImageView imageView = new ImageView(getActivity());
			// Loading is asynchronous: the view is returned at once and filled in when the image
			// arrives, using the cache settings from ImageLoaderUtils.
			ImageLoaderUtils.getInstance(getActivity()).displayImage(
					getArguments().getString("url"), imageView);
			return imageView;
		}
	}
}
