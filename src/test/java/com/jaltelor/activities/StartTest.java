/*
 * Builds each launcher activity under Robolectric and checks the first screen it shows.
 * MainActivity, given a subcategory id and a display name, must host AttractiveMenuList and show
 * that name. JobThisJobThatMainActivity, given no extras, must host ViewAllJobs with its job
 * filter and search view in place.
 */
package com.jaltelor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jaltelor.R;
import com.jaltelor.attractivemenu.AttractiveMenuList;
import com.jaltelor.jobthisthat.profile.fargment.viewalljobs.ViewAllJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void bothActivitiesBuildTheirFirstScreen() {
		// The id extra is a JSON object whose "$id" key carries the subcategory, and the name
		// extra must come back in text_name.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("id", "{\"$id\":\"11\"}").putExtra("name", "Pizza");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AttractiveMenuList);
		assertEquals("Pizza", ((TextView) main.findViewById(R.id.text_name)).getText().toString());

		// setup() runs the activity through create, start and resume, so its first fragment is
		// attached before the lookup below.
		JobThisJobThatMainActivity jobs = Robolectric.buildActivity(JobThisJobThatMainActivity.class).setup().get();
		assertTrue(jobs.getFragmentManager().findFragmentById(R.id.content_frame) instanceof ViewAllJobs);
		assertNotNull(jobs.mFilterJobs);
		assertNotNull(jobs.findViewById(R.id.job_search));
	}
}
