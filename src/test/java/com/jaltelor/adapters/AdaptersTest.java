/*
 * Tests the list adapters directly by calling getView on rows built from plain models, with one
 * Activity as context and a FrameLayout as parent. Each listener appends a tagged string to the
 * shared calls list, so a test can assert which model each click reported and in what order. Call
 * buttons are checked through two side effects: the FlurryAgent entry captured by ShadowLog and
 * the dial intent recorded by the activity's shadow.
 */
package com.jaltelor.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dortenia.models.AddressModel;
import com.dortenia.models.CategoriesModel;
import com.dortenia.models.EventCategoryModel;
import com.dortenia.models.EventModel;
import com.dortenia.models.FavoriteModel;
import com.dortenia.models.ListingModel;
import com.dortenia.models.SubCategoriesModel;
import com.jaltelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	/**
	 * JUnit creates a new test instance for each test method, so every test gets its own activity
	 * and an empty calls list.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final FrameLayout parent = new FrameLayout(activity);
	private final List<Object> calls = new ArrayList<Object>();

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void categoryAdaptersShowNames() {
		CategoriesListAdapter categories = new CategoriesListAdapter(activity,
				Arrays.asList(new CategoriesModel("Food"), new CategoriesModel("Bars")));
		// The row built for position 0 is passed back as convertView for position 1, so the same
		// view must be rebound to "Bars".
		View row = categories.getView(0, null, parent);
		assertEquals("Bars", text(categories.getView(1, row, parent), R.id.text_category_name));
		EventCategoriesAdapter events = new EventCategoriesAdapter(activity,
				Arrays.asList(new EventCategoryModel("Concerts")));
		assertEquals("Concerts", text(events.getView(0, null, parent), R.id.text_category_name));
	}

	@Test
	public void subCategoryToggleSetsFlagAndRecycledRowShowsItsOwnState() {
		SubCategoriesModel on = new SubCategoriesModel("Pizza", true);
		SubCategoriesModel off = new SubCategoriesModel("Sushi", false);
		CategoriesSubListAdapter adapter = new CategoriesSubListAdapter(activity, Arrays.asList(on, off));
		View row = adapter.getView(0, null, parent);
		ToggleButton toggle = (ToggleButton) row.findViewById(R.id.togglebutton);
		assertTrue(toggle.isChecked());
		// getView must hand back the recycled row and set the toggle from Sushi's false flag, not
		// keep the checked state left by Pizza.
		assertSame(row, adapter.getView(1, row, parent));
		assertFalse(toggle.isChecked());
		// The toggle is now bound to Sushi, so clicking it sets only off's flag and leaves on's
		// flag as it was, and a second click clears it again.
		toggle.performClick();
		assertTrue(off.getIsOnNotification());
		assertTrue(on.getIsOnNotification());
		toggle.performClick();
		assertFalse(off.getIsOnNotification());
	}

	@Test
	public void eventButtonsReportTheirRowsEvent() {
		EventModel first = new EventModel(null, "Jazz");
		EventModel second = new EventModel(null, "Rock");
		EventsAdapter adapter = new EventsAdapter(activity, Arrays.asList(first, second),
				new EventsAdapter.ItemButtonsClickedListener() {
					public void onShareClicked(EventModel model) { calls.add("share " + model.getTitle()); }
					public void onOverviewClicked(EventModel model) { calls.add("overview " + model.getTitle()); }
					public void onDirectionsClicked(EventModel model) { calls.add("directions " + model.getTitle()); }
				});
		// The row built for Jazz is reused for Rock, so every button below must report Rock, the
		// model bound last.
		View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
		assertEquals("Rock", text(row, R.id.text_name));
		row.findViewById(R.id.button_share).performClick();
		row.findViewById(R.id.button_overview).performClick();
		row.findViewById(R.id.button_directions).performClick();
		// The logo also reports an overview, which is why "overview Rock" appears twice in the
		// expected list.
		row.findViewById(R.id.image_event_logo).performClick();
		assertEquals(Arrays.asList("share Rock", "overview Rock", "directions Rock", "overview Rock"), calls);
	}

	@Test
	public void favoriteRowShowsAddressRoundsPercentCallsAndReportsId() {
		// The percentage arrives as a string: "72.5" is expected as 73, and the empty string on
		// the second favorite as 0%.
		FavoritesAdapter adapter = new FavoritesAdapter(activity, Arrays.asList(
				new FavoriteModel("17", null, "Luigi's", new AddressModel("1 Main St", "Springfield"), "5551234", "72.5"),
				new FavoriteModel("18", null, "Kebab", new AddressModel("2 High St", "Shelby"), "5550000", "")),
				new FavoritesAdapter.OnItemClickListener() {
					public void onItemClick(String listingId) { calls.add(listingId); }
				});
		View row = adapter.getView(0, null, parent);
		assertEquals("1 Main St", text(row, R.id.text_street));
		assertEquals("Springfield", text(row, R.id.text_city));
		// 72.5 rounds up to 73, and the label and the progress bar must agree on that value.
		assertEquals("73%", text(row, R.id.text_percentage));
		assertEquals(73, ((ProgressBar) row.findViewById(R.id.progress_percentage)).getProgress());

		// ShadowLog is cleared so that get(0) is the entry logged by this click.
		ShadowLog.clear();
		row.findViewById(R.id.button_call).performClick();
		assertEquals("Favorite Businesses Call Button used {Business Name=Luigi's}",
				ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5551234", dial.getDataString());
		// The call button must not also fire the row's item listener.
		assertTrue(calls.isEmpty());

		// A click on the whole row reports the favorite's listing id, "17".
		row.performClick();
		assertEquals(Arrays.asList("17"), calls);
		// An empty percentage string must show 0% rather than fail when the row is built.
		assertEquals("0%", text(adapter.getView(1, null, parent), R.id.text_percentage));
	}

	@Test
	public void listingRowTruncatesPercentAndRoutesButtons() {
		ListingsAdapter adapter = new ListingsAdapter(activity,
				Arrays.asList(new ListingModel(null, "Taco Bar", "5559876", 72.9)),
				new ListingsAdapter.ItemButtonsClickedListener() {
					public void onOverviewClicked(ListingModel model) { calls.add("overview " + model.getName()); }
					public void onDirectionsClicked(ListingModel model) { calls.add("directions " + model.getName()); }
				});
		View row = adapter.getView(0, null, parent);
		// This adapter drops the fraction, so 72.9 shows as 72%, while FavoritesAdapter rounds.
		assertEquals("72%", text(row, R.id.text_percentage));
		row.findViewById(R.id.button_overview).performClick();
		row.findViewById(R.id.image_listing_logo).performClick();
		row.findViewById(R.id.button_directions).performClick();
		assertEquals(Arrays.asList("overview Taco Bar", "overview Taco Bar", "directions Taco Bar"), calls);

		ShadowLog.clear();
		// This call button logs a different FlurryAgent message from the favorites one, and its
		// dial intent carries tel: followed by the listing's phone.
		row.findViewById(R.id.button_listing_call).performClick();
		assertEquals("Business Call Button used {Business Name=Taco Bar}",
				ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);
		assertEquals("tel:5559876", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
