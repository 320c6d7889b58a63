/*
 * Hosts the main job screen: a DrawerLayout with a profile panel on the left, a filter panel on
 * the right, and a content frame holding the ViewAllJobs list. The search box launches
 * JobSearchActivity with the typed term. The filter icon switches the drawers. While the right
 * drawer slides, the content frame, header bar and search box shift left with it, so the panel
 * pushes the screen over instead of covering it.
 */
package com.jaltelor.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelor.R;
import com.jaltelor.jobthisthat.profile.FilterJobs;
import com.jaltelor.jobthisthat.profile.ProfileView;
import com.jaltelor.jobthisthat.profile.fargment.viewalljobs.ViewAllJobs;

/**
 * JobThisJobThatMainActivity is the main job screen with a profile drawer on the left and a filter drawer on the right.
 */

public class JobThisJobThatMainActivity extends FragmentActivity implements DrawerLayout.DrawerListener
		 {

	public DrawerLayout mDrawerLayout;
	public LinearLayout mDrawerListRightView;
	private LinearLayout mDrawerLeftView;
	private ImageView leftIcon;
	private ImageView mFilter;
	public EditText search;
	/**
	 * Horizontal offset from the previous slide step; only the pre-Honeycomb animation path reads
	 * and writes it.
	 */
	private float lastTranslate = 0.0f;
	private FrameLayout frame;
	private RelativeLayout mActionbarViewRelativeLayout;
	/**
	 * Public so the filter panel built on the right drawer stays reachable after onCreate.
	 */
	public FilterJobs  mFilterJobs;
	/**
	 * Holds the fragment currently shown in content_frame; selectItem replaces it.
	 */
	public Fragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_this_that_mainactivity);
		mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		mDrawerLeftView = (LinearLayout)(findViewById(R.id.left_drawer));
		mDrawerListRightView = (LinearLayout)(findViewById(R.id.right_drawer));
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		leftIcon=(ImageView)findViewById(R.id.left_icon);
		mFilter=(ImageView)findViewById(R.id.filter);
		frame=(FrameLayout)findViewById(R.id.content_frame);
		mActionbarViewRelativeLayout=(RelativeLayout)findViewById(R.id.img);
		search=(EditText)findViewById(R.id.job_search);
		// Handles only the keyboard's search action. Other actions return false so the default
		// handling still runs.
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideKeyboard();
					// Blank or whitespace-only input closes the keyboard but starts no search. The
					// event is still reported as handled.
					if(search.getText().toString().trim().length()>0){
						Intent i=new Intent(JobThisJobThatMainActivity.this,JobSearchActivity.class);
						i.putExtra("key",search.getText().toString().trim());
						JobThisJobThatMainActivity.this.startActivity(i);
						// Passing zero for both animations makes the search screen appear without
						// a transition.
						overridePendingTransition(0, 0);
					}
					handled = true;
				}
				return handled;
			}
		});
		// ProfileView fills the left drawer. No reference to it is kept here.
		new ProfileView( this,mDrawerLeftView);
		mFilterJobs=new FilterJobs(this,mDrawerListRightView);
		leftIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			Toast.makeText(JobThisJobThatMainActivity.this, "In progress",Toast.LENGTH_SHORT).show();
			}
		});
		mFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// One tap closes whichever drawer is open, left drawer first. The right filter
				// drawer opens only when both drawers are closed.
				if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
					mDrawerLayout.closeDrawer(mDrawerLeftView);
				} else if(mDrawerLayout.isDrawerOpen(GravityCompat.END)){
					mDrawerLayout.closeDrawer(mDrawerListRightView);
				}
				else {
					mDrawerLayout.openDrawer(mDrawerListRightView);
				}
			}
		});
		mDrawerLayout.setDrawerListener(this);
		// The job list is added only on first creation. After a restore, the fragment the
		// FragmentManager brought back is kept instead of being replaced.
		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	/**
	 * Left empty, so setTitle calls do nothing on this screen.
	 */
	@Override
	public void setTitle(CharSequence title) {
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * position is not used; every call shows a new ViewAllJobs list and closes both drawers.
	 */
	private void selectItem(int position) {

		mFragment = new ViewAllJobs(this);
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.content_frame, mFragment).commit();
        mDrawerLayout.closeDrawer(mDrawerLeftView);
        mDrawerLayout.closeDrawer(mDrawerListRightView);

	}

	@Override
	public void onDrawerClosed(View drawerView) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerSlide(View view, float slideOffset) {
		// The offset equals the drawer width times slideOffset. For example, a 300 px drawer at
		// 0.5 moves the content by -150 px.
		if (mDrawerLayout.isDrawerVisible(Gravity.RIGHT)) {
			float moveFactor = (mDrawerListRightView.getWidth() * slideOffset);
			// setTranslationX exists from Honeycomb on. Older devices get a zero-length
			// TranslateAnimation with fillAfter, which holds the views at the new offset.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				frame.setTranslationX(-moveFactor);
				mActionbarViewRelativeLayout.setTranslationX(-moveFactor);
				search.setTranslationX(-moveFactor);
			} else {
				TranslateAnimation anim = new TranslateAnimation(lastTranslate, -moveFactor, 0.0f, 0.0f);
				anim.setDuration(0);
				anim.setFillAfter(true);
				frame.startAnimation(anim);
				mActionbarViewRelativeLayout.startAnimation(anim);
				search.startAnimation(anim);
				lastTranslate = moveFactor;
			}
		} else {
			// Any slide while the right drawer is not visible, such as the left drawer moving,
			// requests that the left drawer close.
			mDrawerLayout.closeDrawer(mDrawerLeftView);
		}

	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
	
	/**
	 * Any failure from the input service is swallowed, so hiding the keyboard never interrupts a
	 * search.
	 */
	private void hideKeyboard() {   
	    try {
	        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	        inputManager.hideSoftInputFromWindow(search.getWindowToken(), 0);
	    } catch (Exception e) {
	    }
	}


}
