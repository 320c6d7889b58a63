/*
 * Exercises the photo and video screens opened from a menu item in BusinessDetails, reusing
 * BusinessDetailsTest's fixture and helpers to reach the breakfast menu's loaded item rows.
 * Tapping an item's view-all or videos control pushes a new screen on the fragment container. Its
 * pager or cued player is checked to stay in step with a row of four thumbnails, and closing pops
 * back. Items without media only show a toast. The shared controller is read statically from
 * BusinessDetailsTest, so each test relies on setUp having rebuilt it.
 */
package com.jaltelor.attractivemenu.menu;

import static com.jaltelor.attractivemenu.menu.BusinessDetailsTest.frames;
import static com.jaltelor.attractivemenu.menu.BusinessDetailsTest.items;
import static com.jaltelor.attractivemenu.menu.BusinessDetailsTest.openBreakfast;
import static com.jaltelor.attractivemenu.menu.BusinessDetailsTest.row;
import static com.jaltelor.attractivemenu.menu.BusinessDetailsTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltelor.R;
import com.jaltelor.StubServerSupport;
import com.jaltelor.activities.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemMediaTest {

	/**
	 * Thumbnail ids in display order; index i stands for page or video i, as the taps below show
	 * (image3 selects page 2).
	 */
	private static final int[] THUMBS = { R.id.image1, R.id.image2, R.id.image3, R.id.image4 };

	@Before
	public void setUp() {
		// The other class's fixture runs on a throwaway instance, so anything it prepares that
		// these tests use, like its controller, has to live in static state.
		new BusinessDetailsTest().setUp();
	}

	@After
	public void tearDown() {
		new BusinessDetailsTest().tearDown();
	}

	/** The menu item row loaded under the first menu row. */
	private static View item(MainActivity activity, int i) {
		return ((ViewGroup) row(activity, 0).findViewById(R.id.menuselection_linear)).getChildAt(i);
	}

	/** The view of the screen on top. */
	static View top(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
	}

	/** Which of the four thumbs carries the highlight, -1 for none. */
	private static int highlightedThumb(MainActivity activity) {
		int found = -1;
		for (int i = 0; i < 4; i++) {
			View thumb = top(activity).findViewById(THUMBS[i]);
			// A thumb counts as highlighted when its background was inflated from rounded_corner;
			// the assertion inside fails as soon as a second thumb matches, so the result is the
			// single highlighted index or -1.
			if (thumb.getBackground() != null
					&& shadowOf(thumb.getBackground()).getCreatedFromResId() == R.drawable.rounded_corner) {
				assertEquals(-1, found);
				found = i;
			}
		}
		return found;
	}

	@Test
	public void photosPageWithTheirThumbs() {
		MainActivity activity = openBreakfast();
		item(activity, 0).findViewById(R.id.viewall).performClick();
		frames();
		ViewPager pager = (ViewPager) top(activity).findViewById(R.id.viewpager_viewall);
		// Three photos for the first item, with the first thumb highlighted at the start; tapping
		// a thumb moves the pager, and moving the pager directly moves the highlight to match.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(0, highlightedThumb(activity));
		top(activity).findViewById(R.id.image3).performClick();
		frames();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, highlightedThumb(activity));
		pager.setCurrentItem(1);
		frames();
		assertEquals(1, highlightedThumb(activity));
		top(activity).findViewById(R.id.close).performClick();
		frames();
		// Close pops the photo screen, leaving BusinessDetails on top again.
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BusinessDetails);

		// the Club Sandwich has no photos
		final View second = row(activity, 1);
		// Choosing menu time 2 reloads the second row's sub-menu spinner; its three entries are
		// waited for before entry 1 is selected, whose items also load asynchronously.
		select(second, R.id.menu_time_spinner, 2);
		StubServerSupport.waitFor(() -> ((Spinner) second.findViewById(R.id.menuselection_spinner)).getCount() == 3);
		frames();
		select(second, R.id.menuselection_spinner, 1);
		StubServerSupport.waitFor(() -> items(second).size() > 0);
		assertEquals("Club Sandwich", items(second).get(0));
		((ViewGroup) second.findViewById(R.id.menuselection_linear)).getChildAt(0).findViewById(R.id.image_listing_logo).performClick();
		assertEquals("No photo for viewid", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void videosAreCuedFromTheTappedThumb() {
		MainActivity activity = openBreakfast();
		// the Harbor Omelette has no videos
		item(activity, 1).findViewById(R.id.videos).performClick();
		assertEquals("No video for viewid", ShadowToast.getTextOfLatestToast());

		item(activity, 0).findViewById(R.id.videos).performClick();
		frames();
		assertEquals("Videos", ((TextView) top(activity).findViewById(R.id.text_name)).getText().toString());
		// The player receives both video ids at once, and only thumbs with a video are visible:
		// the second is shown, the third is gone.
		assertEquals(List.of("PancakeFlip", "SyrupPour01"), VideoFragment.mPlayer.getCuedVideos());
		assertEquals(View.VISIBLE, top(activity).findViewById(R.id.video2).getVisibility());
		assertEquals(View.GONE, top(activity).findViewById(R.id.video3).getVisibility());
		assertEquals(0, highlightedThumb(activity));
		// Tapping the second thumb cues index 1 of the same list, and the highlight follows.
		top(activity).findViewById(R.id.image2).performClick();
		assertEquals(1, VideoFragment.mPlayer.getCuedIndex());
		assertEquals(1, highlightedThumb(activity));
	}

	@Test
	public void aReCreatedVideosScreenShowsTheSameThumbs() {
		item(openBreakfast(), 0).findViewById(R.id.videos).performClick();
		frames();
		// Recreation replaces the activity, so the restored screen is read through
		// controller.get() rather than from the activity that opened it.
		BusinessDetailsTest.controller.recreate();
		frames();
		MainActivity restored = BusinessDetailsTest.controller.get();
		assertEquals("Videos", ((TextView) top(restored).findViewById(R.id.text_name)).getText().toString());
		assertEquals(View.VISIBLE, top(restored).findViewById(R.id.video2).getVisibility());
	}
}
