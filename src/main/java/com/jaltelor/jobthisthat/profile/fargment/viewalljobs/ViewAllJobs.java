/*
 * Lists jobs in pages from a web service, hosted either by a search activity or by the main
 * activity. Each view creation resets to page 1 and calls callAPI, which posts the page number,
 * search text and filter fields as JSON. onPostCompleted appends rows, stores the total and
 * advances pageCount while rows remain, and the more button asks for the next page. The list,
 * total and page number are shared by these methods, and on each successful answer the main
 * activity's filter is handed this fragment.
 */
package com.jaltelor.jobthisthat.profile.fargment.viewalljobs;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.jaltelor.R;
import com.jaltelor.activities.JobSearchActivity;
import com.jaltelor.activities.JobThisJobThatMainActivity;
import com.jaltelor.commonclass.ApiOnSuccess;
import com.jaltelor.commonclass.CommonAsyctask;
import com.jaltelor.jobthisthat.profile.fargment.postjob.PostJob;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewAllJobs extends ListFragment implements View.OnClickListener,
		ApiOnSuccess {

	/**
	 * Backs every adapter built here; cleared on a page-1 answer and appended to on later pages.
	 */
	private List<Job> mJobsList;
	/**
	 * Page to request next; starts at 1 and is advanced by onPostCompleted only while the list
	 * holds fewer rows than totalCount.
	 */
	public int pageCount = 1;
	private View mView;
	public ViewAllJobResponce mViewAllJobResponce;
	private JobThisJobThatMainActivity mJobThatMainActivity;
	private JobSearchActivity mJobSearchActivity;

	/**
	 * Filter values sent with every request under matching keys, such as job_type for jobType and
	 * category_id for categoryId.
	 */
	public String jobType;
	public String premium; 
	public String price;
	
	public String categoryId;
	public String latitude;
	public String longitude;
	public String distance;
	public String rating;

	/**
	 * Total rows the server reports; compared with the list size to decide paging and the more
	 * button.
	 */
	private int totalCount = 0;

	/**
	 * Empty unless the search constructor or the saved arguments supply text; a non-empty value
	 * hides the post-job image.
	 */
	private String mSearchText = "";

	/**
	 * Stores the text in the arguments too, so a re-created fragment gets it back in onCreate.
	 */
	public ViewAllJobs(JobSearchActivity activity, String searchText) {
		this();
		mSearchText = searchText;
		mJobSearchActivity = activity;
		Bundle bundle = new Bundle();
		bundle.putString("searchText", searchText);
		setArguments(bundle);
	}

	public ViewAllJobs(JobThisJobThatMainActivity activity) {
		this();
		mJobThatMainActivity = activity;
	}

	/**
	 * Used by the system to re-create the fragment, which then finds its host in onCreate.
	 */
	public ViewAllJobs() {
		mJobsList = new ArrayList<Job>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The search activity gave a search text; the main activity's filter works on this list.
		if (getActivity() instanceof JobSearchActivity) {
			mJobSearchActivity = (JobSearchActivity) getActivity();
			mSearchText = getArguments().getString("searchText");
		} else {
			mJobThatMainActivity = (JobThisJobThatMainActivity) getActivity();
			mJobThatMainActivity.mFragment = this;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.view_all_jobs, container, false);
		initialiseView(mView);
		return mView;
	}

	private void initialiseView(View view) {

		ImageView imageSearch = (ImageView) view
				.findViewById(R.id.search_image);
		imageSearch.setOnClickListener(this);
		view.findViewById(R.id.button_more).setOnClickListener(this);
		// The adapter wraps the shared list, so rows added later show once listAdapter sets a new
		// adapter.
		setListAdapter(new ViewAllJobsAdapter(getActivity(), mJobsList));

		if (mSearchText.length() > 0) {
			((ImageView) view.findViewById(R.id.search_image))
					.setVisibility(View.GONE);
		}
		// A new view (first open, or back from the post form) reloads from page 1.
		pageCount = 1;
		callAPI();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		Job job = mJobsList.get(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_image:

			// The image opens the post-job form in the content frame; the back stack entry lets
			// Back return here, where a new view reloads page 1.
			Fragment newFragment = new PostJob(this);
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			transaction.replace(R.id.content_frame, newFragment);
			transaction.addToBackStack(null);

			transaction.commit();
			break;
		case R.id.button_more:
			// Asks for pageCount, which onPostCompleted has already moved past the last page
			// loaded.
			callAPI();
			break;
		default:
			break;
		}

	}

	@Override
	public void onPostCompleted(Object input) {
		// An answer that comes after the screen was closed or re-created is dropped.
		if (input != null && input instanceof ViewAllJobResponce && getActivity() != null) {
			mViewAllJobResponce = (ViewAllJobResponce) input;
			if (mViewAllJobResponce.status == 1) {
				if(mJobThatMainActivity != null){
					// Every successful answer hands this fragment to the main activity's filter,
					// whatever rows came back.
					mJobThatMainActivity.mFilterJobs.addCategory(this);
				}
				if (mViewAllJobResponce.viewAllResponceData.Job != null) {

					// Example: total_records 25 and pages of 10 rows; after page 1 the list has 10
					// < 25 so pageCount becomes 2, and after page 3 it has 25, so pageCount stays
					// 3 and listAdapter hides the more button.
					if (pageCount == 1) {
						mJobsList.clear();
					}
					mJobsList.addAll(mViewAllJobResponce.viewAllResponceData.Job);
					totalCount = mViewAllJobResponce.total_records;
					listAdapter();
					// The next page is asked for only while rows are left to load.
					if (mJobsList.size() < totalCount) {
						pageCount++;
					}
				} else {
					// No rows: a first page empties the list, the server message is shown and,
					// under search, the search activity is sent back.
					if (pageCount == 1) {
						mJobsList.clear();
					}
					totalCount = mViewAllJobResponce.total_records;
					listAdapter();
					Toast.makeText(getActivity(), mViewAllJobResponce.message,
							Toast.LENGTH_SHORT).show();
					if (mJobSearchActivity != null) {
						mJobSearchActivity.goToBack();

					}
				}

			} else {

				// Any status other than 1 leaves the list and page as they were and only shows the
				// message.
				Toast.makeText(getActivity(), mViewAllJobResponce.message,
						Toast.LENGTH_SHORT).show();

			}
		}
	}

	public void callAPI() {
		String json = "";
		JSONObject jsonObject = new JSONObject();
		try {
			// page_no goes as a number; the search text is the main activity's search field,
			// trimmed, or otherwise mSearchText.
			jsonObject.accumulate("page_no", pageCount);
			if (mJobThatMainActivity != null) {
				jsonObject.accumulate("search", mJobThatMainActivity.search
						.getText().toString().trim());
			} else {
				jsonObject.accumulate("search", mSearchText);
			}
			
			jsonObject.accumulate("category_id", categoryId);
			jsonObject.accumulate("job_type", jobType);
			jsonObject.accumulate("premium", premium);
			jsonObject.accumulate("price", price);
			jsonObject.accumulate("latitude", latitude);
			jsonObject.accumulate("longitude", longitude);
			jsonObject.accumulate("distance", distance);
			jsonObject.accumulate("rating", rating);
			
			json = jsonObject.toString();
		} catch (JSONException e) {
			// On a JSONException json stays empty and that empty body is still sent.
			e.printStackTrace();
		}
		// Runs the request, passing this fragment as the callback and ViewAllJobResponce as the
		// type to parse the answer into.
		new CommonAsyctask(getActivity(), this, json,
				ViewAllJobResponce.class).execute(new String[]{
				"http://203.0.113.10:8170/jobs/webServices/list_jobs"});
	}

	private void listAdapter() {

		// A new adapter over the same list is set each time rather than refreshing the existing
		// one.
		ViewAllJobsAdapter adapter = new ViewAllJobsAdapter(getActivity(),
				mJobsList);
		setListAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Hides the more button once the list holds totalCount rows or more, which includes an
		// empty list with a zero total.
		if (mJobsList.size() >= totalCount) {
			mView.findViewById(R.id.button_more).setVisibility(View.GONE);
		} else {
			mView.findViewById(R.id.button_more).setVisibility(View.VISIBLE);
		}
	}
}
