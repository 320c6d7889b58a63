/*
 * Drives MainActivity against the server started by StubServerSupport. It opens a subcategory's
 * restaurant list, then follows paging, an empty subcategory, search, map directions, the details
 * screen and recreation. open builds the activity; waitForList polls until the fragment on top
 * shows a ListView with the expected count; top idles the main looper before looking up the
 * fragment in fragment_container, so pending transactions and posted results have been applied.
 * Static Utility state is reset before each test because it outlives every activity.
 */
package com.jaltelor.attractivemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortenia.utils.Utility;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.jaltelor.R;
import com.jaltelor.StubServerSupport;
import com.jaltelor.activities.MainActivity;
import com.jaltelor.attractivemenu.menu.BusinessDetails;
import com.actionbarsherlock.widget.searchview.SearchView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RestaurantListTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		StubServerSupport.start();
		// restaurantId and menuList are static, so values left by an earlier test could change
		// which screens open.
		Utility.restaurantId = "";
		Utility.menuList.clear();
	}

	/** Opens the subcategory and waits until the list shows count restaurants. */
	private ListView open(String subcategory, int count) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("id", "{\"$id\":\"" + subcategory + "\"}").putExtra("name", "Restaurants");
		// The controller is kept so the recreation test can rebuild this same activity.
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
		return waitForList(count);
	}

	private ListView waitForList(final int count) {
		// The ListView is looked up again on every poll because the top fragment can change, for
		// example when a search replaces the list.
		StubServerSupport.waitFor(() -> top().getView() != null && ((ListView) top().getView().findViewById(android.R.id.list)).getCount() == count);
		return (ListView) top().getView().findViewById(android.R.id.list);
	}

	private Fragment top() {
		// Idling first applies posted fragment transactions and loaded results before the lookup.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private String name(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.text_name)).getText().toString();
	}

	private List<Marker> markers() {
		return ((MapView) top().getView().findViewById(R.id.map)).getMap().getMarkers();
	}

	@Test
	public void browsesASubcategoryPageByPage() {
		// This subcategory first shows 3 of its 5 restaurants with a More button. One press loads
		// the remaining two and hides the button, since nothing is left to load.
		ListView list = open("", 3);
		View more = top().getView().findViewById(R.id.button_more);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		waitForList(5);
		assertEquals(View.GONE, more.getVisibility());
		assertEquals("Pizzeria Roma", name(list, 4));
	}

	@Test
	public void anEmptySubcategoryGoesBack() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("id", "{\"$id\":\"99\"}").putExtra("name", "None");
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Subcategory 99 has no restaurants, so the activity shows a toast and finishes.
		StubServerSupport.waitFor(() -> "No record found".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void searchListsOnlyMatchingRestaurants() {
		open("11", 3);
		SearchView search = (SearchView) top().getView().findViewById(R.id.restaurants_search);
		// An empty submitted query keeps the list on screen, while a non-empty one replaces it
		// with AttractiveSearch.
		search.setQuery("", true);
		assertTrue(top() instanceof AttractiveMenuList);
		search.setQuery("wok", true);
		assertTrue(top() instanceof AttractiveSearch);
		ListView found = waitForList(1);
		assertEquals("Golden Wok", name(found, 0));

		((SearchView) activity.findViewById(R.id.restaurants_search)).setQuery("nothing like this", true);
		// A search with no match only shows a toast: the earlier search stays on top and the back
		// stack still holds one entry, so searches do not stack.
		StubServerSupport.waitFor(() -> "No Search found".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(top() instanceof AttractiveSearch);
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void directionsOpenAMapWithTheRestaurantsMarkers() {
		ListView list = open("11", 3);
		// Directions on row 1 opens a map with a single marker carrying that restaurant's name and
		// address.
		row(list, 1).findViewById(R.id.button_directions).performClick();
		assertTrue(top() instanceof AttractiveMenuMap);
		assertEquals(1, markers().size());
		assertEquals("Casa Verde", markers().get(0).getTitle());
		assertEquals("1500 S 1st St, Austin, TX", markers().get(0).getSnippet());
		activity.onBackPressed();

		// nearme on the list puts a marker for each of the three listed restaurants.
		top().getView().findViewById(R.id.nearme).performClick();
		assertEquals(3, markers().size());

		// In subcategory 12, directions on row 0 leaves the list on screen, and nearme there shows
		// a single marker.
		list = open("12", 2);
		row(list, 0).findViewById(R.id.button_directions).performClick();
		assertTrue(top() instanceof AttractiveMenuList);
		top().getView().findViewById(R.id.nearme).performClick();
		assertEquals(1, markers().size());
	}

	@Test
	public void overviewOpensTheRestaurantsDetails() {
		ListView list = open("11", 3);
		// The logo and the Menu button both open BusinessDetails and store the row's restaurant id
		// in Utility.restaurantId: "3" for row 2, "1" for row 0.
		row(list, 2).findViewById(R.id.image_listing_logo).performClick();
		assertTrue(top() instanceof BusinessDetails);
		assertEquals("3", Utility.restaurantId);
		activity.onBackPressed();
		row(list, 0).findViewById(R.id.button_menu).performClick();
		assertTrue(top() instanceof BusinessDetails);
		assertEquals("1", Utility.restaurantId);
	}

	/** Rotated with a search open over the list: both come back with their own restaurants. */
	@Test
	public void listAndSearchComeBackAfterRecreation() {
		open("11", 3);
		((SearchView) top().getView().findViewById(R.id.restaurants_search)).setQuery("wok", true);
		waitForList(1);
		// recreate destroys and rebuilds the activity. The search on top and the list beneath must
		// both return with their own rows, and the list must keep its subcategory name.
		activity = controller.recreate().get();
		assertEquals("Golden Wok", name(waitForList(1), 0));
		assertTrue(top() instanceof AttractiveSearch);
		activity.onBackPressed();
		assertEquals("Casa Verde", name(waitForList(3), 1));
		assertEquals("Restaurants", ((TextView) top().getView().findViewById(R.id.text_name)).getText().toString());
	}
}
