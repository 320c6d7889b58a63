/*
 * Shows a form for posting a job, checks its input and sends it to the server as JSON. Categories
 * come from the ViewAllJobs fragment's loaded response. The zip field triggers a look-up, and its
 * answer, kept in mZipResponce, fills city and state and supplies the request's location fields.
 * Pressing post asks for sign-in first when needed; validationCheck then builds a JobPostRequest,
 * serialises it with Gson and hands it to CommonAsyctask. Both network answers come back through
 * onPostCompleted and are told apart by their type.
 */
package com.jaltelor.jobthisthat.profile.fargment.postjob;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.TimePicker;

import com.jaltelor.R;
import com.jaltelor.commonclass.ApiOnSuccess;
import com.jaltelor.commonclass.CommonAsyctask;
import com.jaltelor.jobthisthat.profile.fargment.viewalljobs.ViewAllJobs;
import com.dortenia.controllers.ApplicationController;
import com.dortenia.dialogs.AuthChooserDialogFragment;
import com.dortenia.intarfaces.Actionable;
import com.dortenia.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PostJob extends Fragment implements OnClickListener, ApiOnSuccess,
		OnEditorActionListener {
	private EditText mCity;
	private CheckBox mFixedPrice;
	private CheckBox mHourly;
	private Spinner mJobCategorySpinner;
	/**
	 * Display names for the spinner, where position 0 is a placeholder, so spinner position p maps
	 * to mCategoryKeyList entry p-1.
	 */
	private List<String> mJobCategoryList;
	/**
	 * Category keys in the same keySet order as the names, so the two lists line up.
	 */
	private List<String> mCategoryKeyList;
	private EditText mDescription;
	private TextView mDate;
	private EditText mFromDate;
	private EditText mToDate;
	private CheckBox mNotsoure;
	private EditText mPriceType;
	private EditText mState;
	private EditText mTitel;
	private EditText mZip;
	private View mView;
	/**
	 * Date picked for the job; it starts as today, is shown as yyyy-MM-dd in mDate and seeds the
	 * next date dialog.
	 */
	private Calendar myCalendar = Calendar.getInstance();
	private ViewAllJobs mViewAllJobs;
	private TimePickerDialog mTimePicker;
	/**
	 * Hour (0 to 23) and minute of the from time, kept so the to time can be checked against it.
	 */
	private int fromHour;
	private int fromMnt;
	/**
	 * Latest zip look-up answer, null until one arrives; validation refuses the post unless its
	 * zip equals the zip field.
	 */
	private ZipResponce mZipResponce;
	/**
	 * Image paths sent as the request's images; a fresh empty list is made each time the view is
	 * built.
	 */
	public List<String> bitmapList;
	/**
	 * Keeps the list fragment whose loaded categories fill the spinner.
	 */
	public PostJob(ViewAllJobs mViewAllJobs) {
		this();
		this.mViewAllJobs = mViewAllJobs;
		// Kept by the fragment manager, so a re-created form finds its list again.
		setTargetFragment(mViewAllJobs, 0);
	}

	/**
	 * Used by the system to re-create the fragment; the list comes from getTargetFragment.
	 */
	public PostJob() {
		// Made here so that both constructors have the lists before onCreateView adds entries.
		mJobCategoryList = new ArrayList<String>();
		mCategoryKeyList = new ArrayList<String>();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read back from the target so that an instance made by the no-arg constructor also finds
		// the list fragment.
		mViewAllJobs = (ViewAllJobs) getTargetFragment();

		mView = inflater.inflate(R.layout.post_job, container, false);

		initialiseView();

		return mView;
	}

	private void initialiseView() {
		// Placeholder shown until addCategory replaces the list contents.
		mJobCategoryList.add("Select Category");
		bitmapList= new ArrayList<String>();
		mView.findViewById(R.id.post_job).setOnClickListener(this);
		mView.findViewById(R.id.post).setOnClickListener(this);

		mDate = (TextView) mView.findViewById(R.id.date);
		mFromDate = (EditText) mView.findViewById(R.id.from);
		mToDate = (EditText) mView.findViewById(R.id.to);
		mZip = (EditText) mView.findViewById(R.id.zip);
		mCity = (EditText) mView.findViewById(R.id.city);
		mState = (EditText) mView.findViewById(R.id.state);
		mPriceType = (EditText) mView.findViewById(R.id.price_type);
		mTitel = (EditText) mView.findViewById(R.id.titel);
		mDescription = (EditText) mView.findViewById(R.id.description);
		//for Image selection
		mView.findViewById(R.id.select_imagemages).setOnClickListener(this);

		mFixedPrice = (CheckBox) mView.findViewById(R.id.premium_fixed_price);
		mNotsoure = (CheckBox) mView.findViewById(R.id.premium_not_sour);
		mHourly = (CheckBox) mView.findViewById(R.id.hourly);

		mJobCategorySpinner = (Spinner) mView.findViewById(R.id.category);
		mJobCategorySpinner
				.setAdapter(setSpinnerAdapter(mJobCategoryList));

		mDate.setOnClickListener(this);

		// Only the from field is clickable at first; the to field gets its listener once a from
		// time has been set.
		mFromDate.setOnClickListener(this);

		mFixedPrice.setOnClickListener(this);

		mNotsoure.setOnClickListener(this);

		mHourly.setOnClickListener(this);

		// The zip look-up starts from the keyboard's enter or done action, not on each keystroke.
		mZip.setOnEditorActionListener(this);

		// Shows today's date before the user picks one.
		updateLabel();
		addCategory();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The three price boxes act as one choice: a tap checks the tapped box and clears the
		// other two. Fixed and hourly make the price field editable, while not-sure locks it, and
		// validation then no longer asks for a price.
		case R.id.hourly:
			mFixedPrice.setChecked(false);
			mNotsoure.setChecked(false);
			mHourly.setChecked(true);
			mPriceType.setFocusable(true);
			mPriceType.setFocusableInTouchMode(true);
			mPriceType.setClickable(true);
			break;

		case R.id.premium_fixed_price:
			mFixedPrice.setChecked(true);
			mNotsoure.setChecked(false);
			mHourly.setChecked(false);
			mPriceType.setFocusable(true);
			mPriceType.setFocusableInTouchMode(true);
			mPriceType.setClickable(true);
			break;
		case R.id.premium_not_sour:
			mFixedPrice.setChecked(false);
			mNotsoure.setChecked(true);
			mHourly.setChecked(false);
			mPriceType.setFocusable(false);
			mPriceType.setFocusableInTouchMode(false);
			mPriceType.setClickable(false);
			break;
		// Back button: returns to the previous fragment.
		case R.id.post_job:
			getFragmentManager().popBackStack();
			break;
		case R.id.date:
			// Opens on the last picked date. The lower bound is set after show and starts 5
			// seconds before now, so today stays selectable.
			DatePickerDialog dialog = new DatePickerDialog(getActivity(), date,
					myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH));
			dialog.show();
			// If setting the bound fails, the error is ignored and the picker has no minimum.
			try {
				dialog.getDatePicker().setMinDate(
						new Date().getTime() - 5000);
			} catch (Exception e) {
			}
			break;
		case R.id.from:
			showDate(mFromDate, true);
			break;
		case R.id.to:
			showDate(mToDate, false);
			break;
		case R.id.select_imagemages:
			// Stored statically before the picker activity starts, since the intent carries no
			// reference to this form.
			MultiPhotoSelectActivity.mPostJob =this;
			 Intent i = new Intent(getActivity(), MultiPhotoSelectActivity.class);
			    startActivity(i);
			    // Zero for both animations, so the picker opens without a transition.
			    getActivity().overridePendingTransition(0, 0);
			break;
		case R.id.post:
			// Jobs are posted under the signed-in user; others sign in first.
			if (ApplicationController.getInstance().getCurrentUser().isAuthorized()) {
				validationCheck();
			} else {
				AuthChooserDialogFragment fragment = new AuthChooserDialogFragment();
				fragment.setOnLoginCallback(new Actionable() {
					@Override
					public void perform(Object[] data) {
						validationCheck();
					}
				});
				// Once the dialog's login callback fires, validation runs as if post had been
				// tapped again.
				fragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), null);
			}
			break;
		}
	}

	/**
	 * Writes the picked day into myCalendar, which also seeds the next dialog, then refreshes the
	 * label.
	 */
	DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateLabel();
		}

	};

	private void updateLabel() {
		String myFormat = "yyyy-MM-dd";
		// Locale.US keeps the digits ASCII whatever the device language, since this text is sent
		// as job_date.
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		mDate.setText(sdf.format(myCalendar.getTime()));
	}

	/**
	 * Opens a 12-hour time picker preset to the current time and writes the choice into editText
	 * as hh:mm AM/PM. A from choice is always accepted; it is stored in fromHour and fromMnt,
	 * clears the to field and enables it. A to choice is accepted only if it is strictly later
	 * than the stored from time; otherwise a toast is shown and the field keeps its text.
	 */
	private void showDate(final EditText editText, final boolean isFrom) {
		Calendar mcurrentTime = Calendar.getInstance();
		int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
		int minute = mcurrentTime.get(Calendar.MINUTE);
		mTimePicker = new TimePickerDialog(getActivity(),
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker,
							int selectedHour, int selectedMinute) {

						mTimePicker.setTitle("Select Time");

						if (isFrom) {

							fromHour = selectedHour;
							fromMnt = selectedMinute;

							String am_pm = "";

							if (selectedHour < 12)
								am_pm = "AM";
							else
								am_pm = "PM";

							// Converts 24-hour to 12-hour time: 0 becomes 12 AM, 12 stays 12 PM
							// and 13 becomes 1 PM. For example 9:05 gives "09:05 AM" and 13:30
							// gives "01:30 PM".
							int hr = selectedHour == 0 ? 12 : selectedHour;
							if (selectedHour > 12) {
								hr = selectedHour % 12;
							}
							String hours = hr < 10 ? "0" + hr : hr
									+ "";
							String mnt = selectedMinute < 10 ? "0"
									+ selectedMinute : selectedMinute + "";

							editText.setText(hours + ":" + mnt + " " + am_pm);

							// A new from time clears any old to time, so the to time must be
							// picked again and checked against it.
							mToDate.setOnClickListener(PostJob.this);
							mToDate.setText("");

						} else {

							// Compared in 24-hour values: with from 09:30, a to of 10:00 passes on
							// the hour, 09:45 passes on the minute, and 09:30 or 08:59 is refused.
							if (fromHour < selectedHour) {
								String am_pm = "";

								if (selectedHour < 12)
									am_pm = "AM";
								else
									am_pm = "PM";

								int hr = selectedHour == 0 ? 12 : selectedHour;
								if (selectedHour > 12) {
									hr = selectedHour % 12;
								}

								String hours = hr < 10 ? "0" + hr : hr
										+ "";
								String mnt = selectedMinute < 10 ? "0"
										+ selectedMinute : selectedMinute + "";

								editText.setText(hours + ":" + mnt + " "
										+ am_pm);
							} else if (fromHour == selectedHour) {
								if (fromMnt < selectedMinute) {

									String am_pm = "";

									if (selectedHour < 12)
										am_pm = "AM";
									else
										am_pm = "PM";

									int hr = selectedHour == 0 ? 12 : selectedHour;
									if (selectedHour > 12) {
										hr = selectedHour % 12;
									}

									String hours = hr < 10 ? "0" + hr
											: hr + "";
									String mnt = selectedMinute < 10 ? "0"
											+ selectedMinute : selectedMinute
											+ "";

									editText.setText(hours + ":" + mnt + " "
											+ am_pm);
								} else {
									ToastUtils.show(getActivity(),
											"To time is not less than from time");
								}
							} else {
								ToastUtils.show(getActivity(),
										"To time is not less than from time");
							}

						}
					}
				}, hour, minute, false);

		mTimePicker.setTitle("Select Time");

		mTimePicker.show();
	}
	/* Updating image text */
public void updateImageText()
{
	 // Sets the image field's text to the count, singular for one: 3 paths give "3 Images
	 // Selected". A null or empty list leaves the text as it was.
	 if (bitmapList != null && bitmapList.size() > 0) {

	        if (bitmapList.size()==1) {
				((EditText) mView.findViewById(R.id.select_imagemages))
						.setText(bitmapList.size() + " Image Selected");

			} else {
				((EditText) mView.findViewById(R.id.select_imagemages))
						.setText(bitmapList.size() + " Images Selected");
			}

	    }
}
	/**
	 * set spinner adapter
	 * 
	 * @return ArrayAdapter<String>
	 */
	private ArrayAdapter<String> setSpinnerAdapter(List<String> list) {

		// The selected item uses the app's spinner layout; the open list uses the platform's
		// one-line dropdown rows.
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.job_thisthat_spinner_text, list);

		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line); // The
																						// drop
																						// down
																						// view
		return spinnerArrayAdapter;
	}

	/**
	 * Add category
	 */
	public void addCategory() {
		try {
			// Rebuilds the names from the list fragment's category map and appends the keys in the
			// same keySet order, so key i matches name i+1. If any link in that chain is null, the
			// exception is swallowed and the spinner is not re-bound.
			mJobCategoryList.clear();
			mJobCategoryList.add("Job Category");
			mCategoryKeyList.addAll(mViewAllJobs.mViewAllJobResponce.viewAllResponceData.categories
					.keySet());
			for (String key : mViewAllJobs.mViewAllJobResponce.viewAllResponceData.categories
					.keySet()) {
				String cName = mViewAllJobs.mViewAllJobResponce.viewAllResponceData.categories
						.get(key);

				mJobCategoryList.add(cName);
			}
			mJobCategorySpinner
					.setAdapter(setSpinnerAdapter(mJobCategoryList));
		} catch (NullPointerException ex) {

		}

	}

	/**
	 * PostJob validation
	 */

	private void validationCheck() {
		// Checks the fields in a fixed order and stops at the first failure with a toast: title,
		// category, zip, zip matching the last look-up with a city, from time, to time, then price
		// and description. The price check applies only when fixed or hourly is checked. Both
		// success branches build the same request and differ only in whether a price was required.
		String titel = mTitel.getText().toString().trim();
		String zip = mZip.getText().toString().trim();
		String city = mCity.getText().toString().trim();
		String date = mDate.getText().toString().trim();
		String description = mDescription.getText().toString().trim();
		String from = mFromDate.getText().toString().trim();
		String to = mToDate.getText().toString().trim();
		String priceType = mPriceType.getText().toString().trim();
		boolean isProvide = ((CheckBox) mView.findViewById(R.id.providers_radio_button)).isChecked();
		boolean isPremium = ((CheckBox) mView.findViewById(R.id.premium_radio_button)).isChecked();
		boolean isFiced = ((CheckBox) mView.findViewById(R.id.premium_fixed_price)).isChecked();
		boolean isHourly = ((CheckBox) mView.findViewById(R.id.hourly)).isChecked();
		boolean isNotSour = ((CheckBox) mView.findViewById(R.id.premium_not_sour)).isChecked();
		if (titel.length() > 0)
			if (mJobCategorySpinner.getSelectedItemPosition() > 0)
				if (zip.length() > 0)
					if (city.length() > 0 && mZipResponce != null && zip.equals(mZipResponce.mCity.city_zip))

					if (from.length() > 0)
						if (to.length() > 0) {
							// With not-sure checked or no price box checked, control goes to the
							// outer else below, which posts without requiring a price.
							if ((isFiced || isHourly))
								if (priceType.length() > 0) {
									if (description.length() > 0) {
										// City, county, state and coordinates come from the
										// look-up answer, not from the editable city and state
										// fields.
										JobPostRequest request = new JobPostRequest();
										request.city= mZipResponce.mCity.city_name;
										request.city_county=mZipResponce.mCity.city_county;
									
										if(isProvide)	
											request.for_verified_providers="1";
										else
											request.for_verified_providers="0";
										
										// Minus one skips the placeholder at spinner position 0,
										// so position 2 picks the second key.
										request.job_category_id= mCategoryKeyList.get(mJobCategorySpinner.getSelectedItemPosition()-1);
										request.job_date =date;
										request.job_description=description;
										request.job_end_time=to;
										request.job_start_time=from;
										request.job_title=titel;
										request.latitude=mZipResponce.mCity.city_latitude;
										
										request.longitude=mZipResponce.mCity.city_longitude;
										if(isPremium)	
										request.premium_job="1";
										else
											request.premium_job="0";
										request.price=priceType;
										// Only codes 1 (fixed) or 2 (hourly) can be chosen here,
										// since this branch needs one of those boxes checked.
										if(isFiced)
											request.price_type="1";
										else if(isHourly)
											request.price_type="2";
										else 
											request.price_type="3";
										request.state=mZipResponce.mCity.city_state;
										request.user_id=ApplicationController.getInstance().getCurrentUser().getModel().getId();
										request.zipcode=zip;
										
										if(bitmapList!=null)
										{
											request.images=bitmapList;
										}
										
										// Gson uses the field names as JSON keys and by default
										// leaves out null fields, such as images when no list
										// exists.
										String json = new Gson().toJson(request);
									
										
										// Posts the JSON; the PostResponce answer comes back
										// through onPostCompleted.
										new CommonAsyctask(
												getActivity(),
												PostJob.this,
												json,
												PostResponce.class, true)
													.execute("http://203.0.113.10:8089/jobs/WebServices/add_job_app");
									}
									else
									{
										ToastUtils.show(getActivity(),
												"Enter description");
									}
								} else {
									ToastUtils.show(getActivity(),
											"Enter price");
								}
							else {
								if (description.length() > 0) {
									
									
									JobPostRequest request = new JobPostRequest();
									request.city= mZipResponce.mCity.city_name;
									request.city_county=mZipResponce.mCity.city_county;
								
									if(isProvide)	
										request.for_verified_providers="1";
									else
										request.for_verified_providers="0";
									
									request.job_category_id= mCategoryKeyList.get(mJobCategorySpinner.getSelectedItemPosition()-1);
									request.job_date =date;
									request.job_description=description;
									request.job_end_time=to;
									request.job_start_time=from;
									request.job_title=titel;
									request.latitude=mZipResponce.mCity.city_latitude;
									
									request.longitude=mZipResponce.mCity.city_longitude;
									if(isPremium)	
									request.premium_job="1";
									else
										request.premium_job="0";
									request.price=priceType;
									// Neither fixed nor hourly is checked in this branch, so
									// price_type ends as 3 and price may be empty.
									if(isFiced)
										request.price_type="1";
									else if(isHourly)
										request.price_type="2";
									else 
										request.price_type="3";
									request.state=mZipResponce.mCity.city_state;
									request.user_id=ApplicationController.getInstance().getCurrentUser().getModel().getId();
									request.zipcode=zip;
									if(bitmapList!=null)
									{
										request.images=bitmapList;
									}
									String json = new Gson().toJson(request);
									
									
									new CommonAsyctask(
											getActivity(),
											PostJob.this,
											json,
											PostResponce.class, true)
												.execute("http://203.0.113.10:8089/jobs/WebServices/add_job_app");
								} else {
									ToastUtils.show(getActivity(),
											"Enter description");
								}
							
							}

						} else

						{
							ToastUtils.show(getActivity(), "Select to time");
						}
					else

					{
						ToastUtils.show(getActivity(), "Select from time");
					}
				else {
					ToastUtils.show(getActivity(), "Incorrect zip code");
				}
			else {
				ToastUtils.show(getActivity(), "Enter zip code");
			}

		else

		{
			ToastUtils.show(getActivity(), "Select Job Category");
		}

		else {
			ToastUtils.show(getActivity(), "Enter Job Title");
		}

	}
	/**
	 * call api search
	 */
	private void callSearchApi(String key) {
		// Sends {"zipcode": key} to the look-up service; the answer is parsed into ZipResponce and
		// handled in onPostCompleted.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.accumulate("zipcode", key);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String json = jsonObject.toString();

		new CommonAsyctask(getActivity(), this, json, ZipResponce.class, true)
				.execute("http://203.0.113.10:8089/jobs/WebServices/GetStateCity");
	}

	@Override
	public void onPostCompleted(Object object) {
		// The form may have been left before the answer came in.
		if (object != null && getActivity() != null) {
			if (object instanceof ZipResponce) {
				// Replaces any earlier answer, so validation always compares against the latest
				// look-up.
				mZipResponce =(ZipResponce) object;
				// A failed look-up leaves city and state empty; a good one fills them below.
				mState.setText("");
				mCity.setText("");
				// City and state are filled only when status is success and is_valid equals 0; any
				// other answer shows the server's message instead.
				if(mZipResponce.status.equalsIgnoreCase("success"))
				{
					if(mZipResponce.is_valid==0)
					{
						
						mState.setText(mZipResponce.mCity.city_state);
						mCity.setText(mZipResponce.mCity.city_name);
						
					}
					else
					{
						ToastUtils.show(getActivity(), mZipResponce.message);
					}
				}
				else
				{
					ToastUtils.show(getActivity(), mZipResponce.message);
				}
			
			}
			else if (object instanceof PostResponce) {
				   PostResponce responce =(PostResponce) object;
					// Both outcomes show the server's message, and the form stays open either way.
					if(responce.status.equalsIgnoreCase("success"))
					{
						
						ToastUtils.show(getActivity(), responce.message);
					}
					else
					{
						ToastUtils.show(getActivity(), responce.message);
					}
				
				}
			
		}
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Fires on an enter key event or the IME done action; a zip of three or more characters
		// starts a look-up.
		if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				|| (actionId == EditorInfo.IME_ACTION_DONE)) {
			
			String zp = mZip.getText().toString().trim();
			if(zp.length() > 2){
				callSearchApi(zp);
			}
			
		}
		// Returning false lets the system still run its default action for the key or IME action.
		return false;
	}
	/**
	 * Writes fcontent to test.txt in a sampleuser folder on external storage, replacing earlier
	 * content, and returns true only if the write and close both succeed.
	 */
	public  boolean write(String fcontent){
	     boolean isSuccess = false;
		try {
			File rootFile = new File(Environment.getExternalStorageDirectory() + "/" + "sampleuser");
			 if (!rootFile.exists()) {
		         // mkdirs also creates missing parents. Its result is not checked, so a failure
		         // shows up as an IOException from FileWriter.
		         rootFile.mkdirs();
		     }
			File f = new File(rootFile, "test" + "." + "txt");
		    FileWriter fw = new FileWriter(f);
		    BufferedWriter bw = new BufferedWriter(fw);
		    try {
		        bw.write(fcontent);
		    } finally {
		        // Closing in finally releases the file even when the write throws; a failed close
		        // is caught below and makes the method return false.
		        bw.close();
		    }
		    Log.d("Suceess","Sucess");
		    isSuccess = true;

		} catch (IOException e) {
			e.printStackTrace();
			isSuccess = false;
		}

		return isSuccess;

	}
}
