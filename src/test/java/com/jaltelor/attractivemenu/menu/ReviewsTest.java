/*
 * Covers the review screen, the add-review dialog with its sign-in step, and the serves-best-with
 * list, all reached from the breakfast menu through BusinessDetailsTest's fixture and the stub
 * server. Taps push screens onto MainActivity's fragment container and dialogs over it. Results
 * are read after waiting for asynchronous answers and running frames so that ListView children
 * exist. Posted reviews change server state, so tearDown stops the stub server before the shared
 * teardown. Two tests recreate the activity mid-flow, one holding background requests in a paused
 * executor so that their answers land after the old screens are gone.
 */
package com.jaltelor.attractivemenu.menu;

import static com.jaltelor.attractivemenu.menu.BusinessDetailsTest.frames;
import static com.jaltelor.attractivemenu.menu.BusinessDetailsTest.openBreakfast;
import static com.jaltelor.attractivemenu.menu.BusinessDetailsTest.row;
import static com.jaltelor.attractivemenu.menu.ItemMediaTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelor.R;
import com.jaltelor.StubServerSupport;
import com.jaltelor.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {

	@Before
	public void setUp() {
		new BusinessDetailsTest().setUp();
	}

	@After
	public void tearDown() {
		StubServer.stop(); // drops the posted review
		new BusinessDetailsTest().tearDown();
	}

	private static View item(MainActivity activity, int i) {
		return ((ViewGroup) row(activity, 0).findViewById(R.id.menuselection_linear)).getChildAt(i);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static boolean star(View root, int id) {
		// True only when the star image holds the drawable inflated from R.drawable.star; any
		// other drawable counts as false.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.star;
	}

	/**
	 * Depth-first search that returns the view itself if it matches, else the first match among
	 * its descendants in child order, or null; it finds the sign-in dialog's email field, which is
	 * reached without an id.
	 */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Waits for the review screen on top to show its item, then lays its list out. */
	private static ListView reviews(MainActivity activity, String name) {
		// The name check tells this item's review screen from an earlier screen still on top;
		// frames then lays the list out so getChildAt returns rows.
		StubServerSupport.waitFor(() -> top(activity).findViewById(R.id.text_review) != null
				&& name.equals(text(top(activity), R.id.text_name)));
		frames();
		return (ListView) top(activity).findViewById(android.R.id.list);
	}

	@Test
	public void showsAnItemsReviewsAndAddsOneAfterSignIn() {
		MainActivity activity = openBreakfast();
		item(activity, 0).findViewById(R.id.reviews).performClick();
		frames();
		ListView list = reviews(activity, "Buttermilk Pancakes");
		View screen = top(activity);
		assertEquals("Three pancakes with maple syrup and butter.", text(screen, R.id.text_description));
		assertEquals("Reviews", text(screen, R.id.text_review));
		assertTrue(star(screen, R.id.startimage5)); // 4.5 rounds to 5
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Raj", text(list.getChildAt(0), R.id.text_name));
		assertEquals("Good, a bit sweet.", text(list.getChildAt(0), R.id.text_description));

		// signed out: the sign-in dialog comes first, then the review dialog
		screen.findViewById(R.id.add_review).performClick();
		frames();
		EditText email = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
		assertEquals("Email", email.getHint().toString());
		email.setText("kim@example.com");
		((ViewGroup) email.getParent()).getChildAt(1).performClick();
		frames();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Add Review", text(dialog.getWindow().getDecorView(), R.id.text_title));
		// Adding without text is refused with a toast, and the dialog stays open.
		dialog.findViewById(R.id.button_add).performClick();
		assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
		// The fourth star gives a rating of 4; with the two earlier ratings summing to 9 (average
		// 4.5), the overall rating becomes 13 over three reviews on reopening.
		dialog.findViewById(R.id.startimage4).performClick();
		((EditText) dialog.findViewById(R.id.edit_text)).setText("Worth the wait.");
		dialog.findViewById(R.id.button_add).performClick();
		StubServerSupport.waitFor(() -> "Thank you, your review has been added".equals(ShadowToast.getTextOfLatestToast()));
		frames();
		// After a successful post the dialog is no longer showing.
		assertFalse(dialog.isShowing());

		// opened again: the review is listed under the signed-in user, and the overall rating follows
		screen.findViewById(R.id.close).performClick();
		frames();
		item(activity, 0).findViewById(R.id.reviews).performClick();
		frames();
		list = reviews(activity, "Buttermilk Pancakes");
		// The new review comes first, listed under the email used to sign in.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("kim@example.com", text(list.getChildAt(0), R.id.text_name));
		assertEquals("Worth the wait.", text(list.getChildAt(0), R.id.text_description));
		assertFalse(star(top(activity), R.id.startimage5)); // 13 / 3 rounds to 4
		// signed in: straight to the review dialog
		top(activity).findViewById(R.id.add_review).performClick();
		frames();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edit_text));
	}

	@Test
	public void servesBestWithListsTheLinkedItems() {
		MainActivity activity = openBreakfast();
		// An item with no linked items has its serves-best-with button hidden; the first item
		// lists two, in the order the server gives.
		assertEquals(View.GONE, item(activity, 1).findViewById(R.id.button_sbw).getVisibility());
		item(activity, 0).findViewById(R.id.button_sbw).performClick();
		frames();
		final ListView list = (ListView) top(activity).findViewById(android.R.id.list);
		StubServerSupport.waitFor(() -> list.getAdapter() != null);
		frames();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Harbor Omelette", text(list.getChildAt(0), R.id.text_name));
		assertEquals("Caesar Salad", text(list.getChildAt(1), R.id.text_name));
		// Tapping a linked item opens that item's review screen, which shows No Reviews for an
		// item without any.
		list.getChildAt(1).performClick();
		frames();
		reviews(activity, "Caesar Salad");
		assertEquals("No Reviews", text(top(activity), R.id.text_review));

		// an item with none goes back
		final Fragment beneath = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		activity.pushFragment("home", new ServesBestWith("1003", "Club Sandwich"), true);
		StubServerSupport.waitFor(() -> "No record found".equals(ShadowToast.getTextOfLatestToast()));
		frames();
		// Identity comparison: the very same fragment is back on top, so the empty screen was
		// popped rather than another one pushed.
		assertTrue(beneath == activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
	}

	/** Rotated with serves-best-with open, and over another item's before its answer comes. */
	@Test
	public void servesBestWithComesBackAfterRecreation() {
		// Every AsyncTask's background work waits in this executor until runAll, so both screens'
		// requests are still pending when the activity is recreated.
		PausedExecutorService requests = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(requests);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().pushFragment("home", new ServesBestWith("1001", "Buttermilk Pancakes"), true);
		controller.get().pushFragment("home", new ServesBestWith("1003", "Club Sandwich"), true);
		// Idling the main looper lets both pushed screens come up before recreation.
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity activity = controller.recreate().get();
		requests.runAll(); // the first activity's screens are gone when their answers come
		frames();
		// Once all answers have run, the item with no linked items has shown its toast and its
		// screen is gone, leaving the other item's list on top of the new activity.
		assertEquals("No record found", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) top(activity).findViewById(android.R.id.list);
		assertEquals("Harbor Omelette", text(list.getChildAt(0), R.id.text_name));
	}

	/** Rotated with the review dialog shown: it comes back and adds the review to its item. */
	@Test
	public void theReviewDialogComesBackAfterRecreation() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// getLatestDialog must already return a dialog here; waiting for it to close means the
		// review dialog shown next is the one found after recreation.
		StubServerSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		controller.get().showDialog(new AddReviewAlertDialog(controller.get(), "1002", "7"));
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog is shown only before recreation; the latest dialog afterwards must be the
		// rebuilt one, and posting from it succeeds.
		controller.recreate();
		frames();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.startimage4).performClick();
		((EditText) dialog.findViewById(R.id.edit_text)).setText("Worth the wait.");
		dialog.findViewById(R.id.button_add).performClick();
		StubServerSupport.waitFor(() -> "Thank you, your review has been added".equals(ShadowToast.getTextOfLatestToast()));
	}
}
