package com.jaltelor.attractivemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jaltelor.R;
import com.jaltelor.StubServerSupport;
import com.jaltelor.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RestaurantListTest {

	@Before
	public void setUp() {
		StubServerSupport.start();
	}

	private MainActivity open(String subcategory) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("id", "{\"$id\":\"" + subcategory + "\"}").putExtra("name", "Restaurants");
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void browsesASubcategoryPageByPage() {
		MainActivity activity = open("");
		final ListView list = (ListView) activity.findViewById(android.R.id.list);
		StubServerSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		View more = activity.findViewById(R.id.button_more);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		StubServerSupport.waitFor(() -> list.getAdapter().getCount() == 5);
		assertEquals(View.GONE, more.getVisibility());
	}
}
