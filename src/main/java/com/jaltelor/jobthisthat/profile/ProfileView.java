/*
 * Adds a profile section to the given layout and handles its two taps. The settings tap stores
 * false under the "job_this_that" preference and restarts the app's own launch activity. The job
 * this that tap shows or hides the job container.
 */
package com.jaltelor.jobthisthat.profile;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelor.R;
import com.jaltelor.activities.JobThisJobThatMainActivity;
import com.dortenia.utils.PreferenceConnector;

public class ProfileView implements View.OnClickListener {
	private JobThisJobThatMainActivity mJobThatMainActivity;
	private LinearLayout mLinearLayout;
	private View mView;
	private LinearLayout mHidShowLinearLayout;
	
	public ProfileView(JobThisJobThatMainActivity jobThatMainActivity,
			LinearLayout linearLayout) {
		mLinearLayout = linearLayout;
		this.mJobThatMainActivity = jobThatMainActivity;
		initializeView();
	}

	private void initializeView() {
		
		mView = mJobThatMainActivity.getLayoutInflater().inflate(R.layout.job_thisthat_profile,
				mLinearLayout, false);
		mLinearLayout.addView(mView);
		
		((TextView) mView.findViewById(R.id.profile_settings)).setOnClickListener(this);
		((TextView) mView.findViewById(R.id.jobthisthat)).setOnClickListener(this);
		
		mHidShowLinearLayout = (LinearLayout) mView.findViewById(R.id.job_contener);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profile_settings:
			PreferenceConnector.writeBoolean(mJobThatMainActivity,
	 				"job_this_that", false);
	 		// Uses the package's own launch intent; FLAG_ACTIVITY_CLEAR_TOP finishes the
	 		// activities above it when it is already in the task.
	 		Intent launchIntent = mJobThatMainActivity.getBaseContext()
	 				.getPackageManager()
	 				.getLaunchIntentForPackage(mJobThatMainActivity.getBaseContext().getPackageName());
	 		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 		mJobThatMainActivity.startActivity(launchIntent);			
			break;
		case R.id.jobthisthat:
			// Switches between VISIBLE and GONE; an INVISIBLE container becomes VISIBLE.
			if(mHidShowLinearLayout.getVisibility()==View.VISIBLE){
				mHidShowLinearLayout.setVisibility(View.GONE);
			}else{
				mHidShowLinearLayout.setVisibility(View.VISIBLE);
			}

			break;

		default:
			break;
		}
		
	}
}
