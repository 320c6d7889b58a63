/*
 * Checks CommonAsyctask against the stub server: a reply that does not fit the requested class
 * still reaches the ApiOnSuccess listener as a BaseResult, and with no active network the task
 * shows a toast and never calls the listener.
 */
package com.jaltelor.commonclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.jaltelor.StubServerSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonAsyctaskTest {

	private static final String RESTAURANTS = "http://203.0.113.10:8170/restaurant/WebServices/restaurants";

	/** A reply shape the restaurant list does not fit: its "msg" is text, not a list. */
	static class OtherShape {
		List<String> msg;
	}

	@Test
	public void offlineMakesNoRequestAndAMismatchedReplyComesAsBaseResult() {
		StubServerSupport.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Object> replies = new ArrayList<Object>();
		ApiOnSuccess listener = new ApiOnSuccess() {
			public void onPostCompleted(Object object) {
				replies.add(object);
			}
		};

		// The reply's text msg cannot fill OtherShape's list field, so the listener receives a
		// BaseResult carrying the reply's message instead.
		new CommonAsyctask(activity, listener, "{\"category_id\":\"11\"}", OtherShape.class).execute(RESTAURANTS);
		StubServerSupport.waitFor(() -> replies.size() == 1);
		assertTrue(replies.get(0) instanceof BaseResult);
		assertEquals("Success", ((BaseResult) replies.get(0)).msg);

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the task report that the network is unreachable; the reply
		// count staying at one shows that no answer was delivered.
		shadowOf(cm).setActiveNetworkInfo(null);
		new CommonAsyctask(activity, listener, "{}", BaseResult.class, true).execute(RESTAURANTS);
		StubServerSupport.waitFor(() -> "Network is not reachable".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, replies.size());
	}
}
