/*
 * Shows the job results for one search term: it reads the term from the launching Intent's "key"
 * extra and puts a ViewAllJobs fragment built with that term into the search_frame container.
 */
package com.jaltelor.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jaltelor.R;
import com.jaltelor.jobthisthat.profile.fargment.viewalljobs.ViewAllJobs;

/**
 * JobSearchActivity is used for displaying list of jobs matching a search query.
 */

    public class JobSearchActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_search);
		// The Intent must carry extras with a "key" entry; the main activity's search box supplies
		// the trimmed, non-empty term.
		String key=getIntent().getExtras().getString("key");
	
		Fragment f=new ViewAllJobs(JobSearchActivity.this,key);
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.search_frame, f).commit();
	}
	
	/**
	 * Closing the activity returns to the screen that launched the search.
	 */
	public void goToBack(){
		finish();
	}
}
