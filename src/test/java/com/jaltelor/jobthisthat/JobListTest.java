/*
 * Robolectric tests of the job list screen, run against the stub server that StubServerSupport
 * starts before each activity is built. setUp waits until the list holds the first ten jobs. Each
 * test then drives the screen through its views: the rows and the More button, the search box and
 * JobSearchActivity, the right-hand filter drawer, the profile controls, and re-creation. List
 * contents are never asserted straight away; they are checked through StubServerSupport.waitFor
 * with a condition on the adapter. PostJobTest reuses titles.
 */
package com.jaltelor.jobthisthat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltelor.R;
import com.jaltelor.StubServerSupport;
import com.jaltelor.activities.JobSearchActivity;
import com.jaltelor.activities.JobThisJobThatMainActivity;
import com.jaltelor.jobthisthat.profile.fargment.viewalljobs.Job;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobListTest {

	/**
	 * Kept so the re-creation test can recreate the activity and reach the new instance through
	 * get().
	 */
	private ActivityController<JobThisJobThatMainActivity> controller;
	private JobThisJobThatMainActivity activity;
	/**
	 * Found once in setUp on the first activity; after recreate the tests look the list up again
	 * on the new activity.
	 */
	private ListView list;

	/**
	 * The server has to be running before setup(), so the activity's first load reaches it.
	 * setup() runs create, start and resume. waitFor then blocks until ten titles are shown, which
	 * is JOBS_PER_PAGE in Jobs.
	 */
	@Before
	public void setUp() {
		StubServerSupport.start();
		controller = Robolectric.buildActivity(JobThisJobThatMainActivity.class);
		activity = controller.setup().get();
		list = (ListView) activity.findViewById(android.R.id.list);
		StubServerSupport.waitFor(() -> titles(list).size() == 10);
	}

	/**
	 * Reads job_title from each adapter item in order, casting every item to Job. A list with no
	 * adapter yet gives an empty list rather than an exception, so waitFor conditions can be
	 * polled before the first load.
	 */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			titles.add(((Job) adapter.getItem(i)).job_title);
		return titles;
	}

	/**
	 * Fails with a cast or null error if the id is missing under parent or is not a TextView.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Runs sixty 16 ms frames, about 960 ms. On each frame it calls computeScroll so the drawer's
	 * slide keeps moving as the looper clock advances. It then asserts whether the END drawer
	 * ended up open.
	 */
	private void settle(boolean open) {
		for (int i = 0; i < 60; i++) {
			activity.mDrawerLayout.computeScroll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		assertEquals(open, activity.mDrawerLayout.isDrawerOpen(GravityCompat.END));
	}

	@Test
	public void browseShowsNewestJobsWithPriceDateUserAndStarsFromTheRightAndMoreLoadsTheRest() {
		// Row 0 is the newest job. Its view is built straight from the adapter with no recycled
		// view, so its fields can be read without laying out the list.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("House cleaning", text(row, R.id.titel));
		assertEquals("Clean a two bedroom apartment, kitchen and bath.", text(row, R.id.desc));
		assertEquals("$20/hr", text(row, R.id.price));
		assertEquals("2014-05-02", text(row, R.id.date));
		assertEquals("Ann Lee", text(row, R.id.user_name));
		// Writes * for each star ImageView whose drawable came from R.drawable.star and -
		// otherwise. The expected -**** therefore means str1 is empty and str2 to str5 are filled.
		StringBuilder stars = new StringBuilder();
		for (int id : new int[] {R.id.str1, R.id.str2, R.id.str3, R.id.str4, R.id.str5}) {
			ImageView star = (ImageView) row.findViewById(id);
			stars.append(shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.star ? '*' : '-');
		}
		assertEquals("-****", stars.toString());

		// More is shown while the list holds ten. One click must grow the list to twelve, and once
		// all twelve are shown the button is expected to be gone.
		View more = activity.findViewById(R.id.button_more);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		StubServerSupport.waitFor(() -> titles(list).size() == 12);
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void searchActionListsOnlyMatchingJobsAndANoMatchLeavesWithTheMessage() {
		// A query of only spaces must not start any activity when the search action fires.
		activity.search.setText("   ");
		activity.search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Robolectric only records the started intent, so the test builds JobSearchActivity from
		// it and then waits for that activity's own list.
		activity.search.setText("tutoring");
		activity.search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		JobSearchActivity found = Robolectric.buildActivity(JobSearchActivity.class, intent).setup().get();
		ListView foundList = (ListView) found.findViewById(android.R.id.list);
		StubServerSupport.waitFor(() -> titles(foundList).size() > 0);
		assertEquals(Arrays.asList("Math tutoring", "Spanish tutoring"), titles(foundList));

		// The same intent is reused with its key overwritten. Jobs.list answers a search with no
		// match with the message No record found, which the activity must toast before finishing
		// itself.
		intent.putExtra("key", "zebra");
		JobSearchActivity none = Robolectric.buildActivity(JobSearchActivity.class, intent).setup().get();
		StubServerSupport.waitFor(() -> none.isFinishing());
		assertEquals("No record found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void filterDrawerSendsTheChosenFiltersAndRemoveFilterReloadsAll() {
		// Two clicks on filter must first open and then close the END drawer, with settle letting
		// each slide finish.
		View filter = activity.findViewById(R.id.filter);
		filter.performClick();
		settle(true);
		filter.performClick();
		settle(false);

		// The drawer's views stay reachable through mDrawerListRightView while it is closed.
		// spinner1 starts with the Job Category prompt, so position 2 is Moving.
		View drawer = activity.mDrawerListRightView;
		Spinner category = (Spinner) drawer.findViewById(R.id.spinner1);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < category.getCount(); i++)
			names.add((String) category.getItemAtPosition(i));
		assertEquals(Arrays.asList("Job Category", "Cleaning", "Moving", "Gardening", "Tutoring"), names);

		// The shadow LocationManager gets a last known GPS fix, so the filter has coordinates to
		// send with its distance.
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Location austin = new Location(LocationManager.GPS_PROVIDER);
		austin.setLatitude(30.2672);
		austin.setLongitude(-97.7431);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, austin);
		category.setSelection(2);
		drawer.findViewById(R.id.hourly).performClick();
		drawer.findViewById(R.id.premium_fixed_price).performClick();
		((SeekBar) drawer.findViewById(R.id.seek1)).setProgress(30);
		((SeekBar) drawer.findViewById(R.id.seek2)).setProgress(10);
		drawer.findViewById(R.id.done).performClick();
		// Moving, hourly, premium, at most $30/hr, within 10 miles of Austin.
		StubServerSupport.waitFor(() -> titles(list).size() == 1);
		assertEquals(Arrays.asList("Help moving furniture"), titles(list));

		// Location off: the settings alert shows; the list still reloads (premium "Not sure": all jobs).
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		// Both providers are now off and premium is switched; done must still reload the list even
		// though the settings alert is showing.
		drawer.findViewById(R.id.premium_not_sour).performClick();
		drawer.findViewById(R.id.done).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("GPS is not enabled. Do you want to go to settings menu?", shadowOf(alert).getMessage().toString());
		// The two jobs come in the newest-first order that Jobs.list sorts by.
		StubServerSupport.waitFor(() -> titles(list).size() == 2);
		assertEquals(Arrays.asList("Help moving furniture", "Pack boxes"), titles(list));
		((Spinner) drawer.findViewById(R.id.spinner2)).setSelection(4);
		// Only spinner2 changed before this click, so the earlier drawer settings are sent again
		// together with a minimum rating.
		drawer.findViewById(R.id.done).performClick();
		// 4 stars at least: Pack boxes has none.
		StubServerSupport.waitFor(() -> titles(list).size() == 1);
		assertEquals(Arrays.asList("Help moving furniture"), titles(list));

		// remove_filter must bring back the same unfiltered first page that setUp saw, with the
		// newest job first.
		drawer.findViewById(R.id.remove_filter).performClick();
		StubServerSupport.waitFor(() -> titles(list).size() == 10);
		assertEquals("House cleaning", titles(list).get(0));
	}

	@Test
	public void profileDrawerTogglesTheJobListAndSettingsLeavesTheJobSection() {
		// One click on jobthisthat hides job_contener, and a second click shows it again.
		View jobs = activity.findViewById(R.id.job_contener);
		activity.findViewById(R.id.jobthisthat).performClick();
		assertEquals(View.GONE, jobs.getVisibility());
		activity.findViewById(R.id.jobthisthat).performClick();
		assertEquals(View.VISIBLE, jobs.getVisibility());

		// left_icon only toasts In progress.
		activity.findViewById(R.id.left_icon).performClick();
		assertEquals("In progress", ShadowToast.getTextOfLatestToast());

		// The preference is set to true first, so the later false shows that profile_settings
		// cleared it. The started intent must point at the launch activity of com.jaltelor and
		// carry FLAG_ACTIVITY_CLEAR_TOP.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		prefs.edit().putBoolean("job_this_that", true).commit();
		activity.findViewById(R.id.profile_settings).performClick();
		assertFalse(prefs.getBoolean("job_this_that", true));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(activity.getPackageManager().getLaunchIntentForPackage("com.jaltelor").getComponent(),
				next.getComponent());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void reCreatedListsShowTheSameJobsAndTheFilterStillWorks() {
		// recreate makes a new activity. From here the list and drawer are reached through
		// controller.get(), while the activity field still refers to the old instance.
		ListView jobs = (ListView) controller.recreate().get().findViewById(android.R.id.list);
		StubServerSupport.waitFor(() -> titles(jobs).size() == 10);
		((Spinner) controller.get().mDrawerListRightView.findViewById(R.id.spinner1)).setSelection(2);
		controller.get().findViewById(R.id.done).performClick();
		// Category Moving alone matches three jobs, newest first.
		StubServerSupport.waitFor(() -> titles(jobs).size() == 3);
		assertEquals(Arrays.asList("Help moving furniture", "Moving truck driver", "Pack boxes"), titles(jobs));

		// The old activity only serves as the Context for this intent. The search activity is then
		// re-created too and must show the same two tutoring jobs.
		Intent intent = new Intent(activity, JobSearchActivity.class).putExtra("key", "tutoring");
		ActivityController<JobSearchActivity> search = Robolectric.buildActivity(JobSearchActivity.class, intent).setup();
		ListView found = (ListView) search.recreate().get().findViewById(android.R.id.list);
		StubServerSupport.waitFor(() -> titles(found).size() > 0);
		assertEquals(Arrays.asList("Math tutoring", "Spanish tutoring"), titles(found));
	}
}
