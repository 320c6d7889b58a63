/*
 * Gives fragments a typed MainActivity reference, so they can push fragments and show dialogs
 * without casting.
 */
package com.dortenia.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.jaltelor.activities.MainActivity;

/**
 * Fragment shown inside MainActivity; mActivity is set once it is attached (null before).
 */
public class BaseFragment extends Fragment {

	protected MainActivity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Hosting this fragment in any other activity makes this cast throw ClassCastException.
		mActivity = (MainActivity) activity;
	}
}
