/*
 * Shows a video screen: a ViewPager with one VideoFragment that cues every URL as a playlist, plus
 * up to four thumbnail slots. Both lists come from the arguments bundle, so a re-created instance
 * shows the same videos. Tapping a slot cues the shared VideoFragment.mPlayer at that index, sets
 * selectedPosition and calls selectedItem, which moves the highlighted border. VideoFragment's
 * playlist listener changes selectedPosition the same way on next and previous.
 */
package com.jaltelor.attractivemenu.menu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelor.R;
import com.dortenia.fragments.BaseFragment;
import com.dortenia.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Videos extends BaseFragment {
    /**
     * Rebuilt each time showVideos runs.
     */
    VideoAdapter videopageadapter;
    /**
     * Index of the highlighted thumbnail. Thumbnail taps and VideoFragment's playlist listener
     * write it, and it starts at 0.
     */
    public int selectedPosition;
    private View mView;
    private List<String> mURLList, mThumList;
    private ImageLoader mImageLoader;
    private ImageView imageView1, imageView2, imageView3, imageView4;

    public Videos() {
        mImageLoader = ImageLoaderUtils.getInstance(getActivity());
    }

    /**
     * Copies both lists into the arguments. Neither may be null, because the ArrayList copies
     * would throw.
     */
    public Videos(List<String> list, List<String> thumList) {
        this();
        mURLList = list;
        mThumList = thumList;
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("mURLList", new ArrayList<String>(list));
        bundle.putStringArrayList("mThumList", new ArrayList<String>(thumList));
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The lists are read from the arguments rather than the fields, so an instance re-created
        // through the empty constructor has them too.
        mURLList = getArguments().getStringArrayList("mURLList");
        mThumList = getArguments().getStringArrayList("mThumList");
        mView = inflater.inflate(R.layout.view_all, null);
        showVideos();
        // A clickable root consumes taps, so they do not reach views beneath this screen.
        mView.setClickable(true);
        return mView;
    }

    private void showVideos() {
        // The thumbnail views are kept in fields because selectedItem restyles them later, so
        // showVideos must run before selectedItem.
        imageView1 = (ImageView) mView.findViewById(R.id.image1);
        imageView2 = (ImageView) mView.findViewById(R.id.image2);
        imageView3 = (ImageView) mView.findViewById(R.id.image3);
        imageView4 = (ImageView) mView.findViewById(R.id.image4);
        //noinspection ConstantConditions
        ((TextView) mView.findViewById(R.id.text_name)).setText("Videos");
        //noinspection ConstantConditions
        ((ImageView) mView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing behaves like the back key.
                getActivity().onBackPressed();
            }
        });
        ViewPager viewPager = (ViewPager) mView.findViewById(R.id.viewpager_viewall);
        FragmentActivity fragmentactivity = getActivity();
        // The pager uses the activity's fragment manager. This screen is passed in so the player's
        // playlist listener can update selectedPosition and call selectedItem.
        videopageadapter = new VideoAdapter(fragmentactivity.getSupportFragmentManager(),
                fragmentactivity, mURLList, this);
        viewPager.setAdapter(videopageadapter);
        videopageadapter.notifyDataSetChanged();
        // Only indexes 0 to 3 have a thumbnail slot; further URLs get no slot but stay in the
        // player's playlist. Each filled slot needs a thumbnail at the same index in mThumList.
        for (int j = 0; j < mURLList.size(); j++) {
            switch (j) {
                case 0:
                    // Slot one starts highlighted to match the initial selectedPosition of 0; the
                    // isTablet flag picks the corner drawable.
                    if (getResources().getBoolean(R.bool.isTablet)) {
                        imageView1.setBackgroundResource(R.drawable.rounded_corner_tab);
                    } else {
                        imageView1.setBackgroundResource(R.drawable.rounded_corner);
                    }
                    mImageLoader.displayImage(mThumList.get(j), imageView1);
                    //noinspection ConstantConditions
                    ((ImageView) mView.findViewById(R.id.video1)).setVisibility(View.VISIBLE);
                    if (mURLList.size() > 0) {
                        imageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (VideoFragment.mPlayer != null) {
                                    // Cues the whole playlist from index 0 at time 0. With no live
                                    // player, only the highlight moves.
                                    VideoFragment.mPlayer.cueVideos(mURLList, 0, 0);
                                }
                                selectedPosition = 0;
                                selectedItem();
                            }
                        });
                    }
                    break;
                case 1:
                    mImageLoader.displayImage(mThumList.get(j), imageView2);
                    ((ImageView) mView.findViewById(R.id.video2)).setVisibility(View.VISIBLE);
                    if (mURLList.size() > 1) {
                        imageView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (VideoFragment.mPlayer != null) {
                                    // Same as slot one, starting at index 1.
                                    VideoFragment.mPlayer.cueVideos(mURLList, 1, 0);
                                }
                                selectedPosition = 1;
                                selectedItem();
                            }
                        });
                    }
                    break;
                case 2:
                    mImageLoader.displayImage(mThumList.get(j), imageView3);
                    //noinspection ConstantConditions
                    ((ImageView) mView.findViewById(R.id.video3)).setVisibility(View.VISIBLE);
                    if (mURLList.size() > 2) {
                        imageView3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (VideoFragment.mPlayer != null) {
                                    // Same as slot one, starting at index 2.
                                    VideoFragment.mPlayer.cueVideos(mURLList, 2, 0);
                                }
                                selectedPosition = 2;
                                selectedItem();
                            }
                        });
                    }
                    break;
                case 3:
                    mImageLoader.displayImage(mThumList.get(j), imageView4);
                    //noinspection ConstantConditions
                    ((ImageView) mView.findViewById(R.id.video4)).setVisibility(View.VISIBLE);
                    if (mURLList.size() > 3) {
                        imageView4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (VideoFragment.mPlayer != null) {
                                    // Same as slot one, starting at index 3.
                                    VideoFragment.mPlayer.cueVideos(mURLList, 3, 0);
                                }
                                selectedPosition = 3;
                                selectedItem();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Gives the thumbnail at selectedPosition the rounded-corner background, in its tablet or
     * phone variant, and makes the other three transparent. Example: selectedPosition 2 highlights
     * the third slot; values outside 0 to 3 change nothing.
     */
    void selectedItem() {
        switch (selectedPosition) {
            case 0:
                if (getResources().getBoolean(R.bool.isTablet)) {
                    imageView1.setBackgroundResource(R.drawable.rounded_corner_tab);
                } else {
                    imageView1.setBackgroundResource(R.drawable.rounded_corner);
                }
                imageView2.setBackgroundResource(android.R.color.transparent);
                imageView3.setBackgroundResource(android.R.color.transparent);
                imageView4.setBackgroundResource(android.R.color.transparent);
                break;
            case 1:
                imageView1.setBackgroundResource(android.R.color.transparent);
                if (getResources().getBoolean(R.bool.isTablet)) {
                    imageView2.setBackgroundResource(R.drawable.rounded_corner_tab);
                } else {
                    imageView2.setBackgroundResource(R.drawable.rounded_corner);
                }
                imageView3.setBackgroundResource(android.R.color.transparent);
                imageView4.setBackgroundResource(android.R.color.transparent);
                break;
            case 2:
                imageView1.setBackgroundResource(android.R.color.transparent);
                imageView2.setBackgroundResource(android.R.color.transparent);
                if (getResources().getBoolean(R.bool.isTablet)) {
                    imageView3.setBackgroundResource(R.drawable.rounded_corner_tab);
                } else {
                    imageView3.setBackgroundResource(R.drawable.rounded_corner);
                }
                imageView4.setBackgroundResource(android.R.color.transparent);
                break;
            case 3:
                imageView1.setBackgroundResource(android.R.color.transparent);
                imageView2.setBackgroundResource(android.R.color.transparent);
                imageView3.setBackgroundResource(android.R.color.transparent);
                if (getResources().getBoolean(R.bool.isTablet)) {
                    imageView4.setBackgroundResource(R.drawable.rounded_corner_tab);
                } else {
                    imageView4.setBackgroundResource(R.drawable.rounded_corner);
                }
                break;
            default:
                break;
        }
    }
}
