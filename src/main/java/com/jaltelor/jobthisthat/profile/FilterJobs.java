/*
 * Builds a job filter panel inside a drawer and turns its selections into query fields on the
 * ViewAllJobs fragment. The constructor inflates the layout, seeds the category and rating
 * spinners with placeholders, and wires the check boxes and two seek bars running 0 to 50.
 * addCategory later fills the categories from the fragment's last response. Done copies the
 * choices onto the fragment, restarts it at page 1, calls callAPI and closes the drawer; remove
 * filter resets the controls, nulls those fields and reloads. A zero bar value or a placeholder
 * spinner position means no filter and is sent as null.
 */
package com.jaltelor.jobthisthat.profile;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltelor.R;
import com.jaltelor.activities.JobThisJobThatMainActivity;
import com.jaltelor.jobthisthat.profile.fargment.viewalljobs.ViewAllJobs;
import com.dortenia.fragments.GPSTracker;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class FilterJobs implements View.OnClickListener {
	private JobThisJobThatMainActivity mJobThatMainActivity;
	private LinearLayout mLinearLayout;
	private View mView;
	/**
	 * Index 0 is the "Job Category" placeholder, so the name at position i pairs with the key at
	 * index i-1 in mCategoryKeyList.
	 */
	private List<String> mJobCategoryList;
	private Spinner mJobCategorySpinner,mRatingSpinner;
	private CheckBox mFixedPrice, mNotsoure, mHourly,mPremiumFixedPrice, mPremiunNotSour;
	private TextView mTxvSeekBarValue1, mTxvSeekBarValue2;
	private SeekBar seekBar1, seekBar2;
	private ViewAllJobs mViewAllJobs;
	/**
	 * Spinner position applied at the last Done, restored whenever addCategory rebuilds the
	 * spinner.
	 */
	private int selectedCategoryIndex = 0;
	private List<String> mReatingList,mCategoryKeyList;

	public FilterJobs(JobThisJobThatMainActivity jobThatMainActivity,
			LinearLayout linearLayout) {
		mLinearLayout = linearLayout;
		this.mJobThatMainActivity = jobThatMainActivity;
		mJobCategoryList = new ArrayList<String>();
		mCategoryKeyList = new ArrayList<String>();
		mReatingList = new ArrayList<String>();
		initializeView();
	}

	private void initializeView() {
		mJobCategoryList.add("Job Category");
		mReatingList.add("Select Rating");
		mReatingList.add("1 star");
		mReatingList.add("2 star");
		mReatingList.add("3 star");
		mReatingList.add("4 star");
		mReatingList.add("5 star");
		// Held from construction until addCategory replaces it.
		mViewAllJobs = (ViewAllJobs) mJobThatMainActivity.mFragment;
		mView = mJobThatMainActivity.getLayoutInflater().inflate(
				R.layout.filter_jobs, mLinearLayout, false);
		mJobCategorySpinner = (Spinner) mView.findViewById(R.id.spinner1);
		mJobCategorySpinner
				.setAdapter(setSpinnerAdapter(mJobCategoryList));
		mView.findViewById(R.id.done).setOnClickListener(this);
		mView.findViewById(R.id.remove_filter).setOnClickListener(this);
		mRatingSpinner = (Spinner) mView.findViewById(R.id.spinner2);
		mRatingSpinner.setAdapter(setSpinnerAdapter(mReatingList));

		mFixedPrice = (CheckBox) mView.findViewById(R.id.fixed_price);
		mNotsoure = (CheckBox) mView.findViewById(R.id.not_sour);
		mHourly = (CheckBox) mView.findViewById(R.id.hourly);
		mPremiumFixedPrice = (CheckBox) mView.findViewById(R.id.premium_fixed_price);
		mPremiunNotSour = (CheckBox) mView.findViewById(R.id.premium_not_sour);

		mFixedPrice.setOnClickListener(this);
		mNotsoure.setOnClickListener(this);
		mHourly.setOnClickListener(this);
		
		mPremiumFixedPrice.setOnClickListener(this);
		mPremiunNotSour.setOnClickListener(this);

		mTxvSeekBarValue1 = (TextView) mView.findViewById(R.id.txvSeekBarValue);
		mTxvSeekBarValue2 = (TextView) mView
				.findViewById(R.id.txvSeekBarValue2);

		seekBar1 = (SeekBar) mView.findViewById(R.id.seek1);
		seekBar2 = (SeekBar) mView.findViewById(R.id.seek2);

		// Both bars run 0 to 50; bar 1 is labelled as dollars per hour and bar 2 as miles.
		seekBar1.setMax(50);
		seekBar2.setMax(50);

		mLinearLayout.addView(mView);

		// Stops the parent from taking the drag between down and up, moves the value label with
		// the finger, and returns false so the SeekBar still handles the touch.
		seekBar1.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					view.getParent().requestDisallowInterceptTouchEvent(true);

				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					ShowSeekValue((int) event.getX(),
							mTxvSeekBarValue1.getTop(), seekBar1,
							mTxvSeekBarValue1);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ShowSeekValue((int) event.getX(),
							mTxvSeekBarValue1.getTop(), seekBar1,
							mTxvSeekBarValue1);
					view.getParent().requestDisallowInterceptTouchEvent(false);

				}
				return false;
			}
		});
		// The label reads "$" + progress + "/hr", so progress 12 shows "$12/hr"; the stop handler
		// writes the same text again.
		seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress = 0;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mTxvSeekBarValue1.setText("$"+progress + "/hr");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progresValue,
					boolean fromUser) {
				progress = progresValue;
				mTxvSeekBarValue1.setText("$"+progress + "/hr");
			}
		});
		// Same handling as the first bar, applied to the distance bar and its label.
		seekBar2.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					view.getParent().requestDisallowInterceptTouchEvent(true);

				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					ShowSeekValue((int) event.getX(),
							mTxvSeekBarValue2.getTop(), seekBar2,
							mTxvSeekBarValue2);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ShowSeekValue((int) event.getX(),
							mTxvSeekBarValue2.getTop(), seekBar2,
							mTxvSeekBarValue2);
					view.getParent().requestDisallowInterceptTouchEvent(false);

				}
				return false;
			}
		});
		// Progress 12 shows "12 miles".
		seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress = 0;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mTxvSeekBarValue2.setText(progress + " miles");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progresValue,
					boolean fromUser) {
				progress = progresValue;
				mTxvSeekBarValue2.setText(progress + " miles");
			}
		});

	}

	/**
	 * The three job-type boxes act as one radio group, and the two premium boxes as another. A
	 * click checks the tapped box and unchecks its siblings, so clicking a checked box leaves it
	 * checked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fixed_price:
			mFixedPrice.setChecked(true);
			mNotsoure.setChecked(false);
			mHourly.setChecked(false);
			break;
		case R.id.not_sour:
			mFixedPrice.setChecked(false);
			mNotsoure.setChecked(true);
			mHourly.setChecked(false);
			break;
		case R.id.hourly:
			mFixedPrice.setChecked(false);
			mNotsoure.setChecked(false);
			mHourly.setChecked(true);
			break;
		case R.id.premium_fixed_price:
			mPremiumFixedPrice.setChecked(true);
			mPremiunNotSour.setChecked(false);
			break;
		case R.id.premium_not_sour:
			mPremiumFixedPrice.setChecked(false);
			mPremiunNotSour.setChecked(true);
			break;

		case R.id.done:
			doneButtonCall();
			break;
		case R.id.remove_filter:
			clearFilterData();
			break;

		default:
			break;
		}
	}

	/**
	 * Does nothing unless the activity's current fragment is a ViewAllJobs; in that case the
	 * drawer also stays open.
	 */
	private void doneButtonCall() {

		if (mJobThatMainActivity.mFragment instanceof ViewAllJobs) {
			selectedCategoryIndex = mJobCategorySpinner
					.getSelectedItemPosition();
			if (mViewAllJobs != null) {
				// Position 0 leaves categoryId as it was; position 3, for example, picks the key
				// at index 2.
				if (mJobCategorySpinner.getSelectedItemPosition() > 0) {
					mViewAllJobs.categoryId = mCategoryKeyList
							.get(mJobCategorySpinner.getSelectedItemPosition() - 1);
				}

				// Fixed price sends "1", hourly "2" and not sure "3"; with none checked, jobType
				// keeps its previous value.
				if (mFixedPrice.isChecked()) {
					mViewAllJobs.jobType = "1";
				} else if (mNotsoure.isChecked()) {
					mViewAllJobs.jobType = "3";
				} else if (mHourly.isChecked()) {
					mViewAllJobs.jobType = "2";
				}
				// Sent as "1" only when the premium fixed price box is checked, otherwise "0".
				if (mPremiumFixedPrice.isChecked()) {
					mViewAllJobs.premium ="1"; 
				}else{
					mViewAllJobs.premium ="0";
				}
				// Rating position 0 is the placeholder and sent as null; "3 star" is sent as "3".
				if (mRatingSpinner.getSelectedItemPosition() == 0) {
					mViewAllJobs.rating = null;
				} else {
					mViewAllJobs.rating = mRatingSpinner.getSelectedItemPosition() + "";
				}
				// A zero bar value clears the filter, while 25 on the price bar is sent as "25".
				if (seekBar1.getProgress() == 0) {
					mViewAllJobs.price = null;
				} else {
					mViewAllJobs.price = seekBar1.getProgress() + "";
				}
				if (seekBar2.getProgress() == 0) {
					mViewAllJobs.distance = null;
				} else {
					mViewAllJobs.distance = seekBar2.getProgress() + "";
				}
				// Location is read only for a distance filter. If it cannot be read, a settings
				// alert is shown and latitude and longitude keep their previous values.
				if (seekBar2.getProgress() > 0) {

					GPSTracker gpsTracker = new GPSTracker(mJobThatMainActivity);
					if (!gpsTracker.canGetLocation()) {
						gpsTracker.showSettingsAlert();
					} else {
						LatLng myLocation = new LatLng(gpsTracker.getLatitude(),
								gpsTracker.getLongitude());
						// A coordinate of exactly 0.0 is treated as unknown and sent as null.
						if (myLocation.latitude == 0.0) {
							mViewAllJobs.latitude = null;
						} else {
							mViewAllJobs.latitude = myLocation.latitude + "";
						}
						if (myLocation.longitude == 0.0) {
							mViewAllJobs.longitude = null;
						} else {
							mViewAllJobs.longitude = myLocation.longitude + "";
						}
					}
				}
				// New filters restart paging at the first page before the reload.
				mViewAllJobs.pageCount = 1;
				mViewAllJobs.callAPI();
				mJobThatMainActivity.mDrawerLayout.closeDrawer(mJobThatMainActivity.mDrawerListRightView);
			} else {
				mJobThatMainActivity.mDrawerLayout.closeDrawer(mJobThatMainActivity.mDrawerListRightView);
			}
		}
	}

	/**
	 * Places the label with AbsoluteLayout parameters at x pixels along the bar. Touches at or
	 * beyond either end are ignored. Callers pass the label's current top as y, so only its
	 * horizontal position changes.
	 */
	private void ShowSeekValue(int x, int y, SeekBar seekbar, TextView textView) {
		if (x > 0 && x < seekbar.getWidth()) {
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					AbsoluteLayout.LayoutParams.WRAP_CONTENT,
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, x, y);
			textView.setLayoutParams(lp);
		}
	}

	/**
	 * Items use job_thisthat_spinner_text, and the drop-down uses the platform single-line item
	 * layout.
	 */
	private ArrayAdapter<String> setSpinnerAdapter(List<String> list) {

		final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				mJobThatMainActivity, R.layout.job_thisthat_spinner_text, list);
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		return spinnerArrayAdapter;
	}

	/**
	 * Stores the fragment, then rebuilds both category lists from its response map. Keys and names
	 * come from two passes over the same keySet, so the name at position i+1 pairs with the key at
	 * index i. A null anywhere in the response chain leaves the spinner holding only the
	 * placeholder.
	 */
	public void addCategory(ViewAllJobs mViewAllJobs) {
		this.mViewAllJobs = mViewAllJobs;
		try {
			mCategoryKeyList.clear();
			mJobCategoryList.clear();
			mJobCategoryList.add("Job Category");
			mCategoryKeyList.addAll(mViewAllJobs.mViewAllJobResponce.viewAllResponceData.categories
					.keySet());
			for (String categoryId : mViewAllJobs.mViewAllJobResponce.viewAllResponceData.categories
					.keySet()) {
				String cName = mViewAllJobs.mViewAllJobResponce.viewAllResponceData.categories
						.get(categoryId);
				mJobCategoryList.add(cName);
			}
			mJobCategorySpinner
					.setAdapter(setSpinnerAdapter(mJobCategoryList));
			// Restores the category applied at the last Done so a refresh keeps the shown choice.
			mJobCategorySpinner.setSelection(selectedCategoryIndex);
		} catch (NullPointerException e) {
			mJobCategorySpinner.setAdapter(setSpinnerAdapter(mJobCategoryList));
		}
	}

	/**
	 * Resets the controls to their defaults: fixed price and premium fixed price checked, zero
	 * bars, placeholder spinners. It then nulls every filter field on the fragment and reloads
	 * page 1. Those checked defaults are not sent: jobType and premium stay null until Done is
	 * pressed.
	 */
	private void clearFilterData() {
		selectedCategoryIndex = 0;
		mJobCategorySpinner.setSelection(0);
		seekBar1.setProgress(0);
		seekBar2.setProgress(0);
		mFixedPrice.setChecked(true);
		mHourly.setChecked(false);
		mNotsoure.setChecked(false);

		
		mPremiumFixedPrice.setChecked(true);
		mPremiunNotSour.setChecked(false);
		
		mRatingSpinner.setSelection(0);
		
		// Moves both value labels back to x = 0, keeping their current top.
		mJobThatMainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
						AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0,
						mTxvSeekBarValue1.getTop());
				mTxvSeekBarValue1.setLayoutParams(lp);
				AbsoluteLayout.LayoutParams lp2 = new AbsoluteLayout.LayoutParams(
						AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0,
						mTxvSeekBarValue2.getTop());
				mTxvSeekBarValue2.setLayoutParams(lp2);
			}
		});

		if (mViewAllJobs != null) {
			mViewAllJobs.categoryId = null;
			mViewAllJobs.jobType = null;
			mViewAllJobs.premium = null;
			mViewAllJobs.price = null;
			mViewAllJobs.distance = null;
			mViewAllJobs.rating = null;
			mViewAllJobs.latitude = null;
			mViewAllJobs.longitude = null;
			mViewAllJobs.pageCount = 1;
			mViewAllJobs.callAPI();
			mJobThatMainActivity.mDrawerLayout
					.closeDrawer(mJobThatMainActivity.mDrawerListRightView);
		} else {
			mJobThatMainActivity.mDrawerLayout
					.closeDrawer(mJobThatMainActivity.mDrawerListRightView);
		}
	}
}
