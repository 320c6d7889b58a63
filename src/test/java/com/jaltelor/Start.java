package com.jaltelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelor.activities.JobThisJobThatMainActivity;
import com.jaltelor.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The start (not a test): runs a program under Robolectric against the stub server and prints the
 * texts its first screen shows. See README for the commands; -Dscreen=jobs picks the jobs board,
 * otherwise the restaurants of subcategory -Did (JSON "$id", as the app's launcher passes it) named
 * -Dname.
 */
public class Start {

	/**
	 * Starts the stub server, runs Screen through JUnit, prints each failure's trace, and exits
	 * with 0 on success or 1 on failure.
	 */
	public static void main(String[] args) {
		StubServer.start();
		Result result = JUnitCore.runClasses(Screen.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Screen {

		@Test
		public void show() throws InterruptedException {
			Activity activity;
			// Any other value of -Dscreen, or none at all, opens the restaurant listings.
			if ("jobs".equals(System.getProperty("screen"))) {
				activity = Robolectric.buildActivity(JobThisJobThatMainActivity.class).setup().get();
			} else {
				Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
				if (System.getProperty("id") != null)
					intent.putExtra("id", "{\"$id\":\"" + System.getProperty("id") + "\"}")
							.putExtra("name", System.getProperty("name", "Restaurants"));
				activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
			}
			// Gives the app's background requests about two seconds (100 × 20 ms), running queued
			// main-thread work after each pause, before the screen is printed.
			for (int i = 0; i < 100; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			print(activity.getWindow().getDecorView());
		}

		private void print(View view) {
			// Hidden views and their children are skipped, so only what is on screen is printed.
			if (!view.isShown())
				return;
			// The walk is depth-first, so texts print in view-tree order, and empty texts are left
			// out.
			if (view instanceof TextView && ((TextView) view).getText().length() > 0)
				System.out.println(((TextView) view).getText());
			if (view instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					print(((ViewGroup) view).getChildAt(i));
		}
	}
}
