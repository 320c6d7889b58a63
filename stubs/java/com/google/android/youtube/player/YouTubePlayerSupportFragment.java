package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the YouTube Android Player API, which cannot be had. Its view is a blank view, and
 * initialize answers success with a fresh player once the fragment is created.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
	private YouTubePlayer.OnInitializedListener mListener;

	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		// developerKey is ignored, and a listener set after onCreate is never answered, unlike the
		// real fragment.
		mListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mListener != null)
			mListener.onInitializationSuccess(this, new YouTubePlayer(), false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(getActivity());
	}
}
