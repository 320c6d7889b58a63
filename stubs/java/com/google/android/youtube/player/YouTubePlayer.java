package com.google.android.youtube.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the YouTube Android Player API, which cannot be had. No video is rendered: the
 * player only keeps what it was cued and whether it plays.
 */
public class YouTubePlayer {

	public enum PlayerStyle { DEFAULT, MINIMAL }

	public interface Provider {
	}

	public interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	public interface PlaylistEventListener {
		void onPrevious();

		void onNext();

		void onPlaylistEnded();
	}

	private List<String> mCued = new ArrayList<String>();
	private int mCuedIndex;
	private boolean mPlaying;
	private PlayerStyle mStyle = PlayerStyle.DEFAULT;
	private PlaylistEventListener mPlaylistEventListener;

	public void cueVideo(String videoId) {
		List<String> list = new ArrayList<String>();
		list.add(videoId);
		cueVideos(list, 0, 0);
	}

	public void cueVideos(List<String> videoIds) {
		cueVideos(videoIds, 0, 0);
	}

	/** Cueing loads without playing. */
	public void cueVideos(List<String> videoIds, int startIndex, int timeMillis) {
		// timeMillis is ignored, unlike the real player.
		mCued = new ArrayList<String>(videoIds);
		mCuedIndex = startIndex;
		mPlaying = false;
	}

	public List<String> getCuedVideos() {
		return mCued;
	}

	public int getCuedIndex() {
		return mCuedIndex;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void pause() {
		mPlaying = false;
	}

	public void setPlayerStyle(PlayerStyle style) {
		mStyle = style;
	}

	public void setPlaylistEventListener(PlaylistEventListener listener) {
		// The listener is kept but never called, so no playlist events arrive, unlike the real
		// player.
		mPlaylistEventListener = listener;
	}
}
