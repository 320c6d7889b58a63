/*
 * Drives DisplayMenuItem through MainActivity against the stub server. A screen for one restaurant
 * is pushed, then its list, paging button and sub-menu spinner are read back once their
 * asynchronous loads finish. The first test walks paging, row recycling and sub-menu filtering.
 * The second checks that recreating the activity rebuilds the same screen. Every view is looked up
 * again from the fragment container, because pushing and recreation replace the fragment and its
 * views.
 */
package com.jaltelor.attractivemenu.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltelor.R;
import com.jaltelor.StubServerSupport;
import com.jaltelor.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** DisplayMenuItem, which nothing in the app opens, pushed onto MainActivity as a screen. */
@RunWith(RobolectricTestRunner.class)
public class DisplayMenuItemTest {

	/**
	 * Joins every adapter item's name with a trailing semicolon, so two items give "A;B;" and an
	 * empty adapter gives an empty string; each item must be a MenuList or the cast fails.
	 */
	private static String names(ListAdapter adapter) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++)
			b.append(((MenuList) adapter.getItem(i)).name).append(';');
		return b.toString();
	}

	@Test
	public void listsItemsPageByPageAndBySubMenu() {
		StubServerSupport.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.pushFragment("home", new DisplayMenuItem("1", "Blue Harbor Grill"), true);
		// The next line needs the pushed fragment attached with a view; this waitFor call, whose
		// condition holds at once, comes before that lookup.
		StubServerSupport.waitFor(() -> true);
		View root = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
		final ListView list = (ListView) root.findViewById(android.R.id.list);
		final Spinner spinner = (Spinner) root.findViewById(R.id.menuspinner);
		View more = root.findViewById(R.id.menu_more);
		// Both adapters are set only after the stub server answers, so every later read waits on
		// them first.
		StubServerSupport.waitFor(() -> list.getAdapter() != null && spinner.getAdapter() != null);
		assertEquals("Blue Harbor Grill", ((TextView) root.findViewById(R.id.text_name)).getText().toString());
		assertEquals("Buttermilk Pancakes;Harbor Omelette;Club Sandwich;", names(list.getAdapter()));
		// Three items on the first page with the more button visible means further pages remain;
		// after the click below it turns GONE once all five items are loaded.
		assertEquals(View.VISIBLE, more.getVisibility());
		// Club Sandwich, with no photos and no reviews, in a recycled row of Buttermilk Pancakes
		View row = list.getAdapter().getView(0, null, list);
		final ImageView photo = (ImageView) row.findViewById(R.id.image_listing_logo2);
		// Waiting for the first row's photo makes the null check after recycling meaningful: the
		// row did hold a drawable, so binding an item without photos must have cleared it.
		StubServerSupport.waitFor(() -> photo.getDrawable() != null);
		list.getAdapter().getView(2, row, list);
		assertEquals("No Reviews", ((TextView) row.findViewById(R.id.reviews)).getText().toString());
		assertNull(photo.getDrawable());
		more.performClick();
		StubServerSupport.waitFor(() -> list.getAdapter().getCount() == 5);
		assertEquals(View.GONE, more.getVisibility());
		assertEquals(4, spinner.getAdapter().getCount());

		// Animation is off; the list reloads for sub-menu 2 and is waited on by its new count of
		// two, after which the first laid-out row's price is read.
		spinner.setSelection(2, false);
		StubServerSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("Club Sandwich;Grilled Chicken Sandwich;", names(list.getAdapter()));
		assertEquals("$12", ((TextView) list.getChildAt(0).findViewById(R.id.text_price)).getText().toString());
		// the shared row's Add to cart button is hidden: this list offers no cart
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.addtocard).getVisibility());
	}

	/** Rotated with the menu open: it comes back with the restaurant's name and items. */
	@Test
	public void comesBackAfterRecreation() {
		StubServerSupport.start();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().pushFragment("home", new DisplayMenuItem("1", "Blue Harbor Grill"), true);
		// The first pass checks the freshly pushed screen; the second recreates the activity first
		// and expects identical content, reading everything through controller.get() because
		// recreation gives a new activity.
		for (int i = 0; i < 2; i++) {
			if (i > 0)
				controller.recreate();
			StubServerSupport.waitFor(() -> true);
			View root = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
			final ListView list = (ListView) root.findViewById(android.R.id.list);
			final Spinner spinner = (Spinner) root.findViewById(R.id.menuspinner);
			StubServerSupport.waitFor(() -> list.getAdapter() != null && spinner.getAdapter() != null);
			assertEquals("Blue Harbor Grill", ((TextView) root.findViewById(R.id.text_name)).getText().toString());
			assertEquals("Buttermilk Pancakes;Harbor Omelette;Club Sandwich;", names(list.getAdapter()));
		}
	}
}
