/*
 * Feeds a ViewPager exactly one page. The constructor builds a single VideoFragment that holds the
 * whole URL list and the owning Videos screen. getCount reports 1, and getItem hands back that
 * stored fragment.
 */
package com.jaltelor.attractivemenu.menu;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> childFragmentList;
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    private List<String> mURLList;

    public VideoAdapter(FragmentManager fm, Context context, List<String> list, Videos videos) {
        super(fm);
        mURLList = list;
        childFragmentList = new ArrayList<Fragment>();
        // The loop runs once, so all URLs play as one playlist in a single player.
        for (int i = 0; i < 1; i++) {
            VideoFragment playYouTubeVideoFragment = new VideoFragment(mURLList, videos);
            childFragmentList.add(playYouTubeVideoFragment);
        }
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 exists.
        return childFragmentList.get(position);
    }

}
