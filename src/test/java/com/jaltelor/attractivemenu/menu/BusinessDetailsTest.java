/*
 * Drives a restaurant's BusinessDetails screen through MainActivity and the server started by
 * StubServerSupport. It covers the title, the image and video gallery with its pager, the reviews,
 * the menu rows with their timing and type spinners, and restoration after recreation. The static
 * helpers are shared with CartTest and ItemMediaTest, and the controller of the last opened screen
 * is kept in a static field for the recreation tests. Spinners here report selections only at
 * layout, so every step lets the main looper run frames before checking.
 */
package com.jaltelor.attractivemenu.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortenia.utils.Utility;
import com.jaltelor.R;
import com.jaltelor.StubServerSupport;
import com.jaltelor.activities.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessDetailsTest {

	/** The last screen opened by openRestaurant, for restore cases. */
	static ActivityController<MainActivity> controller;

	@Before
	public void setUp() {
		StubServerSupport.start();
		// spinners report a selection once, at layout, as on a device
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		Utility.restaurantId = "";
		Utility.menuList.clear();
		// These static player references would otherwise still point at the previous test's
		// players.
		BusinessDetails.mYouTubePlayer = null;
		VideoFragment.mPlayer = null;
	}

	@After
	public void tearDown() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Lets the main looper run a few frames, so views are laid out and spinners report selections. */
	static void frames() {
		// idleFor also advances the looper clock, so messages posted with delays of up to 80 ms
		// run, which idle() alone would not.
		for (int i = 0; i < 5; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	/** Opens the subcategory's list and taps the Menu button of one row, as a user does. */
	static MainActivity openRestaurant(String subcategory, int row) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("id", "{\"$id\":\"" + subcategory + "\"}").putExtra("name", "Restaurants");
		controller = Robolectric.buildActivity(MainActivity.class, intent);
		MainActivity activity = controller.setup().get();
		final ListView list = (ListView) activity.findViewById(android.R.id.list);
		// Waits until the adapter holds the wanted row; frames then lays the list out, since
		// getChildAt returns only laid-out children.
		StubServerSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
		frames();
		list.getChildAt(row).findViewById(R.id.button_menu).performClick();
		frames();
		return activity;
	}

	public static View row(MainActivity activity, int i) {
		// Menu rows are children of spinner_view in order, and an index past the last row gives
		// null.
		return ((ViewGroup) activity.findViewById(R.id.spinner_view)).getChildAt(i);
	}

	public static void select(View row, int spinnerId, int position) {
		((Spinner) row.findViewById(spinnerId)).setSelection(position);
		// The selection is reported only after layout, so frames runs before returning.
		frames();
	}

	/** The names of the menu items loaded under a row. */
	public static List<String> items(View row) {
		ViewGroup items = (ViewGroup) row.findViewById(R.id.menuselection_linear);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < items.getChildCount(); i++)
			names.add(((TextView) items.getChildAt(i).findViewById(R.id.text_name)).getText().toString());
		return names;
	}

	/** Opens restaurant 1 and chooses Breakfast in the first row, whose one type loads at once. */
	public static MainActivity openBreakfast() {
		final MainActivity activity = openRestaurant("11", 0);
		StubServerSupport.waitFor(() -> row(activity, 0) != null);
		frames();
		// Position 0 of the timing spinner is the prompt and position 1 is Breakfast.
		select(row(activity, 0), R.id.menu_time_spinner, 1);
		StubServerSupport.waitFor(() -> items(row(activity, 0)).size() > 0);
		frames();
		return activity;
	}

	private static List<String> entries(View row, int spinnerId) {
		Adapter adapter = ((Spinner) row.findViewById(spinnerId)).getAdapter();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			list.add(adapter.getItem(i).toString());
		return list;
	}

	private static boolean highlighted(View thumb) {
		// A thumb counts as highlighted when its background was created from rounded_corner.
		return thumb.getBackground() != null
				&& shadowOf(thumb.getBackground()).getCreatedFromResId() == R.drawable.rounded_corner;
	}

	@Test
	public void showsTitleGalleryAndReviews() {
		final MainActivity activity = openRestaurant("11", 0);
		final ViewGroup thumbs = (ViewGroup) activity.findViewById(R.id.addthoumb);
		StubServerSupport.waitFor(() -> thumbs.getChildCount() > 0);
		frames();
		assertEquals("Blue Harbor Grill", ((TextView) activity.findViewById(R.id.titel)).getText().toString());
		// three images, then two videos, as pages and as thumbs
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(5, thumbs.getChildCount());
		// The first three thumbs are images, and only the last two show the video overlay.
		for (int i = 0; i < 5; i++)
			assertEquals(i >= 3 ? View.VISIBLE : View.GONE, thumbs.getChildAt(i).findViewById(R.id.video_image).getVisibility());
		assertTrue(highlighted(thumbs.getChildAt(0).findViewById(R.id.thumbimage)));

		// Clicking thumb 3 moves the pager to page 3 and moves the highlight to that thumb alone.
		thumbs.getChildAt(3).performClick();
		frames();
		assertEquals(3, pager.getCurrentItem());
		for (int i = 0; i < 5; i++)
			assertEquals(i == 3, highlighted(thumbs.getChildAt(i).findViewById(R.id.thumbimage)));

		// page 3 is the first video: its play icon cues it in the video pager
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == 3 * pager.getWidth())
				pager.getChildAt(i).findViewById(R.id.image_video_icon).performClick();
		frames();
		// The play icon on page 3 cues that video's id in the static mYouTubePlayer and shows the
		// video pager.
		assertEquals(List.of("BHGrillTour"), BusinessDetails.mYouTubePlayer.getCuedVideos());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.viewpager2).getVisibility());

		// reviews of the restaurant's items, newest first
		assertEquals("Reviews", ((TextView) activity.findViewById(R.id.no_reviews_text)).getText().toString());
		ViewGroup reviews = (ViewGroup) activity.findViewById(R.id.review_linear);
		// Four reviews are shown newest first, so Tom's comes first and Lena's is the last row.
		assertEquals(4, reviews.getChildCount());
		assertEquals("Tom", ((TextView) reviews.getChildAt(0).findViewById(R.id.text_user_name)).getText().toString());
		View oldest = reviews.getChildAt(3);
		assertEquals("Lena", ((TextView) oldest.findViewById(R.id.text_user_name)).getText().toString());
		assertEquals("Fine, nothing special.", ((TextView) oldest.findViewById(R.id.text_text)).getText().toString());

		// Golden Wok's items have no reviews
		final MainActivity other = openRestaurant("11", 2);
		// Reviews load asynchronously, so the test waits for the header text. A restaurant whose
		// items have none shows "No Reviews" and no rows.
		StubServerSupport.waitFor(() -> ((TextView) other.findViewById(R.id.no_reviews_text)).getText().length() > 0);
		assertEquals("No Reviews", ((TextView) other.findViewById(R.id.no_reviews_text)).getText().toString());
		assertEquals(0, ((ViewGroup) other.findViewById(R.id.review_linear)).getChildCount());
	}

	@Test
	public void menuRowsLoadTheChosenTimingsAndTypesItems() {
		final MainActivity activity = openBreakfast();
		View first = row(activity, 0);
		assertEquals(List.of("Select Menu Timing", "Breakfast", "Lunch", "Dinner"), entries(first, R.id.menu_time_spinner));
		// Breakfast's one type was chosen at once and its items loaded under the row
		assertEquals("Breakfast Plates", ((Spinner) first.findViewById(R.id.menuselection_spinner)).getSelectedItem());
		assertEquals(List.of("Buttermilk Pancakes", "Harbor Omelette"), items(first));

		final View second = row(activity, 1);
		// Choosing a timing in the first row added a second row, which starts at its own prompt.
		assertEquals("Select Additional Menu Timing", ((Spinner) second.findViewById(R.id.menu_time_spinner)).getSelectedItem());
		// A timing already chosen in another row is refused with a toast, and the spinner goes
		// back to its prompt.
		select(second, R.id.menu_time_spinner, 1);
		assertEquals("This menu Timing has already been selected", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((Spinner) second.findViewById(R.id.menu_time_spinner)).getSelectedItemPosition());
		// Dinner has no record for this restaurant, so the second row's timing is also reset to
		// the prompt.
		select(second, R.id.menu_time_spinner, 3);
		StubServerSupport.waitFor(() -> "No record found".equals(ShadowToast.getTextOfLatestToast()));
		frames();
		assertEquals(0, ((Spinner) second.findViewById(R.id.menu_time_spinner)).getSelectedItemPosition());

		// Lunch has two types: the row lists them and loads the one chosen, for Lunch
		select(second, R.id.menu_time_spinner, 2);
		// Lunch's type spinner holds the prompt plus Sandwiches and Salads. Choosing a type loads
		// its items into this row only, and a third row is then offered.
		StubServerSupport.waitFor(() -> entries(second, R.id.menuselection_spinner).size() == 3);
		frames();
		assertEquals(List.of("Select Additional Menu Items", "Sandwiches", "Salads"), entries(second, R.id.menuselection_spinner));
		select(second, R.id.menuselection_spinner, 1);
		StubServerSupport.waitFor(() -> items(second).size() > 0);
		frames();
		assertEquals(List.of("Club Sandwich", "Grilled Chicken Sandwich"), items(second));
		assertEquals(List.of("Buttermilk Pancakes", "Harbor Omelette"), items(first));
		assertEquals("Select Additional Menu Timing", ((Spinner) row(activity, 2).findViewById(R.id.menu_time_spinner)).getSelectedItem());
	}

	@Test
	public void aTypeWithNoItemsStillLetsTheNextRowAddARow() {
		// In the second restaurant the first timing has two types. Picking type 1 adds a second
		// row; switching to type 2, which has no items, only shows a toast and leaves the second
		// row usable.
		final MainActivity activity = openRestaurant("11", 1);
		StubServerSupport.waitFor(() -> row(activity, 0) != null);
		frames();
		final View first = row(activity, 0);
		select(first, R.id.menu_time_spinner, 1);
		StubServerSupport.waitFor(() -> entries(first, R.id.menuselection_spinner).size() == 3);
		frames();
		select(first, R.id.menuselection_spinner, 1);
		StubServerSupport.waitFor(() -> row(activity, 1) != null);
		frames();
		select(first, R.id.menuselection_spinner, 2);
		StubServerSupport.waitFor(() -> "No record found".equals(ShadowToast.getTextOfLatestToast()));
		frames();
		// Dinner's one type loads at once, and a further row is offered after it
		final View second = row(activity, 1);
		select(second, R.id.menu_time_spinner, 2);
		StubServerSupport.waitFor(() -> items(second).size() > 0);
		frames();
		assertEquals(List.of("Enchilada Platter"), items(second));
		assertTrue(row(activity, 2) != null);
	}

	@Test
	public void aReCreatedScreenShowsTheSameGalleryAndVideo() {
		// Thumb 4 is the second video.
		ViewGroup thumbs = (ViewGroup) openRestaurant("11", 0).findViewById(R.id.addthoumb);
		StubServerSupport.waitFor(() -> thumbs.getChildCount() > 0);
		frames();
		thumbs.getChildAt(4).performClick();
		frames();
		// only the video pages answer their play icon
		ViewGroup pager = (ViewGroup) controller.get().findViewById(R.id.viewpager);
		// Every page's play icon is pressed, but only the video pages react, and that is enough to
		// show the video pager.
		for (int i = 0; i < pager.getChildCount(); i++)
			pager.getChildAt(i).findViewById(R.id.image_video_icon).performClick();
		frames();
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.viewpager2).getVisibility());
		// After recreation the title and all five gallery pages must come back.
		controller.recreate();
		frames();
		final MainActivity restored = controller.get();
		StubServerSupport.waitFor(() -> ((ViewGroup) restored.findViewById(R.id.addthoumb)).getChildCount() > 0);
		assertEquals("Blue Harbor Grill", ((TextView) restored.findViewById(R.id.titel)).getText().toString());
		assertEquals(5, ((ViewPager) restored.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	/** Rotated with an item's add-to-cart over the details: both come back, and the item goes to the cart. */
	@Test
	public void detailsAndAddToCartComeBackAfterRecreation() {
		((ViewGroup) row(openBreakfast(), 0).findViewById(R.id.menuselection_linear)).getChildAt(1).findViewById(R.id.addtocard).performClick();
		frames();
		// The activity is recreated while the add dialog for Harbor Omelette is on top. The dialog
		// returns over the details screen, and confirming it adds one unit, so the badge reads " 1
		// ".
		final MainActivity activity = controller.recreate().get();
		StubServerSupport.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.addthoumb)).getChildCount() == 5);
		assertEquals("Harbor Omelette", ((TextView) ItemMediaTest.top(activity).findViewById(R.id.item_name)).getText().toString());
		ItemMediaTest.top(activity).findViewById(R.id.add_to_cart).performClick();
		frames();
		assertEquals("Blue Harbor Grill", ((TextView) ItemMediaTest.top(activity).findViewById(R.id.titel)).getText().toString());
		assertEquals(" 1 ", ((TextView) activity.findViewById(R.id.cart_total_item)).getText().toString());
	}

	/** Rotated while the list and details load: the gone screens' answers are dropped, the new ones show theirs. */
	@Test
	public void detailsRotatedWhileLoadingComeBack() {
		// PausedExecutorService holds every AsyncTask's background work until runAll, so requests
		// started by the first activity are still pending when it is recreated. After runAll, the
		// new screen must show 5 thumbs and 4 reviews exactly, with no doubled rows from the first
		// screen's answers.
		PausedExecutorService requests = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(requests);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// BusinessDetails is pushed directly with restaurant id "1", without going through the
		// list.
		controller.get().pushFragment("home", new BusinessDetails("1", "Blue Harbor Grill"), true);
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity activity = controller.recreate().get();
		requests.runAll();
		frames();
		assertEquals(5, ((ViewGroup) activity.findViewById(R.id.addthoumb)).getChildCount());
		assertEquals(4, ((ViewGroup) activity.findViewById(R.id.review_linear)).getChildCount());
		// The first menu row must come back at its timing prompt.
		assertEquals("Select Menu Timing", ((Spinner) row(activity, 0).findViewById(R.id.menu_time_spinner)).getSelectedItem());
	}
}
