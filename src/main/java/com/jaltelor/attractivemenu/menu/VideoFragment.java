/*
 * A YouTube player page that cues the given video ids as one playlist. It stores the player in the
 * static mPlayer, which Videos uses to jump to a tapped thumbnail. The list is also kept in the
 * arguments so a re-created instance can cue it again. Playlist next and previous move the
 * selectedPosition of Videos and refresh its highlight. onPause pauses the player and clears
 * mPlayer.
 */
package com.jaltelor.attractivemenu.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.jaltelor.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends YouTubePlayerSupportFragment {
    /**
     * Shared by all instances. It is null until a player initializes and again after onPause, and
     * Videos checks it for null before cueing.
     */
    public static YouTubePlayer mPlayer;
    private Videos mVideos;
    private MyPlaylistEventListener playlistEventListener = new MyPlaylistEventListener();

    public VideoFragment(List<String> mList, Videos videos) {
        // Cleared so that the player initialized for this instance is the one stored.
        mPlayer = null;
        mVideos = videos;
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", new ArrayList<String>(mList));
        setArguments(bundle);
        init(mList);

    }

    /**
     * Used by the system to re-create the fragment. It lives in the activity's fragment manager
     * and stays there after its Videos is closed, so it initializes the player only while a
     * Videos is on top of the container.
     */
    public VideoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Fragment top = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mVideos == null && top instanceof Videos) {
            mVideos = (Videos) top;
            init(getArguments().getStringArrayList("list"));
        }
        super.onCreate(savedInstanceState);
    }

    private void init(final List<String> list) {
        // The API key is read through mVideos' resources, so mVideos must be set before init runs.
        initialize(mVideos.getString(R.string.google_key), new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
            }

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // A restored player keeps its own state, so nothing is cued again.
                if (!wasRestored) {
                    if (mPlayer == null) {
                        mPlayer = player;
                    }
                    mPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                    // Cueing loads the list without starting playback.
                    mPlayer.cueVideos(list);
                    player.setPlaylistEventListener(playlistEventListener);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the field stops the thumbnail taps in Videos from cueing a paused player until
        // a new one initializes.
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayer = null;
        }
    }

    private final class MyPlaylistEventListener implements YouTubePlayer.PlaylistEventListener {

        @Override
        public void onNext() {
            // Each playlist step moves the highlight by one slot. Stepping past index 3 or below 0
            // leaves the old highlight, because selectedItem ignores those values.
            mVideos.selectedPosition++;
            mVideos.selectedItem();
        }

        @Override
        public void onPrevious() {
            mVideos.selectedPosition--;
            mVideos.selectedItem();
        }

        @Override
        public void onPlaylistEnded() {
            Log.v("Tester", "onPlaylistEnded");
        }
    }
}
