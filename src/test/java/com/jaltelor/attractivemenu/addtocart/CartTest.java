/*
 * Walks the cart flow from the restaurant list through BusinessDetails: the add dialog, the cart
 * badge, the OpenCart screen, the restaurant-change dialog and checkout. BusinessDetailsTest's
 * helpers open Blue Harbor Grill with Breakfast loaded. The cart lives in the static
 * Utility.menuList and the badge in the static BusinessDetails.mCartTotalItem, so setUp clears
 * both. Every click idles the main looper, so the fragment read next through top() is the one now
 * shown.
 */
package com.jaltelor.attractivemenu.addtocart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortenia.dialogs.RestaurantChangeDialogFragment;
import com.dortenia.utils.PreferenceConnector;
import com.dortenia.utils.Utility;
import com.jaltelor.R;
import com.jaltelor.StubServerSupport;
import com.jaltelor.activities.MainActivity;
import com.jaltelor.attractivemenu.menu.BusinessDetails;
import com.jaltelor.attractivemenu.menu.BusinessDetailsTest;
import com.jaltelor.attractivemenu.menu.MenuList;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Cart (add dialog, badge, OpenCart, restaurant change) and checkout (AddToCard), from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
	private MainActivity activity;
	private ListView list;

	@Before
	public void setUp() {
		StubServerSupport.start();
		Utility.menuList.clear();
		Utility.restaurantId = "";
		// The badge is a static view reference, so without this reset an earlier test's view would
		// receive the updates.
		BusinessDetails.mCartTotalItem = null;
		// spinners report a selection once, at layout, as on a device
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void tearDown() {
		// Clearing the property keeps later test classes on Robolectric's default spinner
		// behaviour.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	private View top() {
		// Dialogs, the cart and checkout are all placed in fragment_container, so this returns the
		// view of the screen currently on top.
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
	}

	private void click(View view) {
		view.performClick();
		// Idling after the click applies the fragment transactions and view updates it posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(View root, int id) {
		click(root.findViewById(id));
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private void openRestaurant(int row) {
		// getChildAt counts only laid-out list children, so row is a position among the visible
		// rows.
		click(list.getChildAt(row), R.id.button_menu);
	}

	/** Opens Blue Harbor Grill from the list, chooses Breakfast (one type) and returns its item rows. */
	private ViewGroup openBreakfast() {
		activity = BusinessDetailsTest.openBreakfast();
		list = (ListView) activity.findViewById(android.R.id.list);
		// The Breakfast item rows sit in menuselection_linear under the first menu row.
		return (ViewGroup) BusinessDetailsTest.row(activity, 0).findViewById(R.id.menuselection_linear);
	}

	/**
	 * The dialog starts at quantity 1, so plus presses leave a quantity of plus + 1. The note is
	 * typed before confirming.
	 */
	private void addToCart(ViewGroup items, int row, int plus, String note) {
		click(items.getChildAt(row), R.id.addtocard);
		View dialog = top();
		for (int i = 0; i < plus; i++)
			click(dialog, R.id.add);
		((TextView) dialog.findViewById(R.id.add_item_comment)).setText(note);
		click(dialog, R.id.add_to_cart);
	}

	@Test
	public void addsToTheCartAndEditsIt() {
		ViewGroup items = openBreakfast();
		View details = top();
		click(items.getChildAt(0), R.id.addtocard);
		View dialog = top();
		assertEquals("Add to cart", text(dialog, R.id.add_to_cart));
		// Minus does nothing at quantity 1, and plus stops at 20 even after 25 presses. The total
		// is 20 × 8 = 160.
		click(dialog, R.id.sub);
		assertEquals("Quantity 1", text(dialog, R.id.quantity));
		for (int i = 0; i < 25; i++)
			click(dialog, R.id.add);
		assertEquals("Quantity 20", text(dialog, R.id.quantity));
		assertEquals("$ 160", text(dialog, R.id.total_price));
		// Closing the dialog returns to the details screen without adding anything.
		click(dialog, R.id.close);
		assertEquals(details, top());
		assertEquals(0, Utility.menuList.size());

		// One press gives quantity 2, and the badge shows the unit count padded with spaces.
		addToCart(items, 0, 1, "no butter");
		assertEquals(View.VISIBLE, details.findViewById(R.id.cart_total_item).getVisibility());
		assertEquals(" 2 ", text(details, R.id.cart_total_item));
		// The same item with the same note is merged into the existing line, making 3 pancakes,
		// while the omelette becomes a second line. The badge counts units: 2 + 1 + 1 = 4.
		addToCart(items, 0, 0, "no butter");
		addToCart(items, 1, 0, "");
		assertEquals(" 4 ", text(details, R.id.cart_total_item));

		click(details, R.id.cart);
		View cart = top();
		ViewGroup rows = (ViewGroup) cart.findViewById(R.id.item_contener);
		assertEquals(2, rows.getChildCount());
		assertEquals("3 X Buttermilk Pancakes", text(rows.getChildAt(0), R.id.menutitel_name));
		// The pancakes total 3 × 8 = 24, and the subtotal adds the omelette's 10 to make 34.
		assertEquals("$ 24", text(rows.getChildAt(0), R.id.total));
		assertEquals("Harbor Omelette", text(rows.getChildAt(1), R.id.menutitel_name));
		assertEquals("$ 34", text(cart, R.id.subtotal_text));

		// Tapping a cart line reopens the dialog in Update mode, filled from that line. One minus
		// followed by Update gives 2 × 8 = 16, a subtotal of 16 + 10 = 26 and a badge of 3.
		click(rows.getChildAt(0));
		dialog = top();
		assertEquals("Update", text(dialog, R.id.add_to_cart));
		assertEquals("Quantity 3", text(dialog, R.id.quantity));
		assertEquals("no butter", text(dialog, R.id.add_item_comment));
		click(dialog, R.id.sub);
		click(dialog, R.id.add_to_cart);
		assertEquals(cart, top());
		assertEquals("2 X Buttermilk Pancakes", text(rows.getChildAt(0), R.id.menutitel_name));
		assertEquals("$ 26", text(cart, R.id.subtotal_text));
		assertEquals(" 3 ", text(details, R.id.cart_total_item));

		// Edit mode reveals delete buttons. Deleting the last line empties the cart, hides the
		// badge and closes the cart back to the details screen.
		click(cart, R.id.edit_items);
		click(rows.getChildAt(0), R.id.delete);
		assertEquals("Harbor Omelette", text(rows.getChildAt(0), R.id.menutitel_name));
		assertEquals("$ 10", text(cart, R.id.subtotal_text));
		assertEquals(" 1 ", text(details, R.id.cart_total_item));
		click(rows.getChildAt(0), R.id.delete);
		assertEquals(0, Utility.menuList.size());
		assertEquals(View.GONE, details.findViewById(R.id.cart_total_item).getVisibility());
		assertEquals(details, top());
	}

	/**
	 * Once a price has cents, amounts are shown with two decimals: 13.50 × 2 = 27.00, the subtotal
	 * is 27.00 + 8 = 35.00, and after the sandwich is deleted it reads 8.00. Whole-dollar carts
	 * elsewhere show no decimals.
	 */
	@Test
	public void pricesWithCentsAddUp() {
		ViewGroup items = openBreakfast();
		View details = top();
		addToCart(items, 0, 0, "");
		final View lunch = BusinessDetailsTest.row(activity, 1);
		// Lunch is position 2 in the timing spinner, and its type spinner fills with the prompt
		// plus two types, 3 entries in all.
		BusinessDetailsTest.select(lunch, R.id.menu_time_spinner, 2);
		StubServerSupport.waitFor(() -> ((Spinner) lunch.findViewById(R.id.menuselection_spinner)).getCount() == 3);
		BusinessDetailsTest.select(lunch, R.id.menuselection_spinner, 1);
		StubServerSupport.waitFor(() -> BusinessDetailsTest.items(lunch).size() == 2);
		// Grilled Chicken Sandwich costs 13.50
		click(((ViewGroup) lunch.findViewById(R.id.menuselection_linear)).getChildAt(1), R.id.addtocard);
		View dialog = top();
		click(dialog, R.id.add);
		assertEquals("$ 27.00", text(dialog, R.id.total_price));
		click(dialog, R.id.add_to_cart);
		click(details, R.id.cart);
		View cart = top();
		ViewGroup rows = (ViewGroup) cart.findViewById(R.id.item_contener);
		assertEquals("$ 27.00", text(rows.getChildAt(1), R.id.total));
		assertEquals("$ 35.00", text(cart, R.id.subtotal_text));
		click(cart, R.id.edit_items);
		click(rows.getChildAt(1), R.id.delete);
		assertEquals("$ 8.00", text(cart, R.id.subtotal_text));
	}

	/**
	 * Clicks every Button in the top screen whose text findViewsWithText matches label, which is
	 * how the restaurant-change dialog is answered.
	 */
	private void answer(String label) {
		ArrayList<View> found = new ArrayList<View>();
		top().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (v instanceof Button)
				click(v);
	}

	@Test
	public void asksBeforeOpeningAnotherRestaurant() {
		// With a Blue Harbor Grill item in the cart, reopening the same restaurant (row 0) goes
		// straight to its details, while another restaurant (row 1) brings up the change dialog.
		addToCart(openBreakfast(), 0, 0, "");
		activity.onBackPressed();
		openRestaurant(0);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BusinessDetails);
		activity.onBackPressed();

		openRestaurant(1);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RestaurantChangeDialogFragment);
		// No keeps the list on screen and the cart untouched.
		answer("No");
		assertEquals(list, top().findViewById(android.R.id.list));
		assertEquals(1, Utility.menuList.size());

		openRestaurant(1);
		// Yes empties the cart and opens Casa Verde with the badge hidden and restaurantId set to
		// "2", leaving one back-stack entry.
		answer("Yes");
		assertEquals("Casa Verde", text(top(), R.id.titel));
		assertEquals(View.GONE, top().findViewById(R.id.cart_total_item).getVisibility());
		assertEquals(0, Utility.menuList.size());
		assertEquals("2", Utility.restaurantId);
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void checksOutTheCart() {
		// The stored email preference must prefill the checkout form's email field.
		PreferenceConnector.writeString(RuntimeEnvironment.getApplication(), "email", "ann@example.com");
		ViewGroup items = openBreakfast();
		View details = top();
		addToCart(items, 0, 1, "no butter");
		addToCart(items, 1, 0, "");
		click(details, R.id.cart);
		click(top(), R.id.check_to_proceed);
		View form = top();
		assertEquals("ann@example.com", text(form, R.id.email));
		((TextView) form.findViewById(R.id.email)).setText("");
		// Each step fills one field, then Place order must answer with the toast.
		int[] fields = { 0, R.id.fname, R.id.email, R.id.email, R.id.contact, R.id.contact, R.id.description, R.id.contact };
		// toasts[i] is the message expected after step i, and a 0 field means the form is
		// submitted without filling anything. "512-555-01" passes the first number check and the
		// form asks for a description, but once the description is filled it is rejected, so the
		// last step enters ten digits. The final null step is the order, checked after the loop.
		String[] values = { "", "Ann", "ann@example", "ann@example.com", "512555", "512-555-01", "Ring twice", "5125550100" };
		String[] toasts = { "Enter first name", "Enter email id", "Enter valid email id", "Enter contact number",
				"Enter valid number", "Enter description ", "Enter valid number", null };
		for (int i = 0; i < fields.length; i++) {
			if (fields[i] != 0)
				((TextView) form.findViewById(fields[i])).setText(values[i]);
			ShadowToast.reset();
			click(form, R.id.add_to_card);
			// The order is sent asynchronously, so the test waits for any toast before reading it.
			StubServerSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			if (toasts[i] != null)
				assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		String placed = ShadowToast.getTextOfLatestToast();
		// Two pancakes (16) plus the omelette (10) make $26. A placed order empties the cart,
		// hides the badge and returns to the details screen.
		assertTrue(placed, placed.matches("Thank you, your order #\\d+ of \\$26 has been placed"));
		assertEquals(0, Utility.menuList.size());
		assertEquals(View.GONE, details.findViewById(R.id.cart_total_item).getVisibility());
		assertEquals(details, top());
	}

	/** Rotated at checkout over the cart: the order goes to the cart's restaurant, then both close. */
	@Test
	public void checkoutComesBackAfterRecreation() {
		// The cart is filled directly with two units at 8, which is the $16 order checked at the
		// end.
		MenuList pancakes = new MenuList();
		pancakes.id = "1001";
		pancakes.price = "8";
		pancakes.totalQuantity = 2;
		Utility.menuList.add(pancakes);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// OpenCart for restaurant "1" is pushed onto a bare MainActivity, so no details screen
		// lies beneath it.
		controller.get().pushFragment("home", new OpenCart("1"), true);
		shadowOf(Looper.getMainLooper()).idle();
		click(controller.get().findViewById(R.id.check_to_proceed));
		activity = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		BusinessDetails.mCartTotalItem = new TextView(activity); // the badge of the details screen beneath
		View form = top();
		int[] fields = { R.id.fname, R.id.email, R.id.contact, R.id.description };
		String[] values = { "Ann", "ann@example.com", "5125550100", "Ring twice" };
		for (int i = 0; i < fields.length; i++)
			((TextView) form.findViewById(fields[i])).setText(values[i]);
		click(form, R.id.add_to_card);
		// A placed order closes both the checkout form and the cart, which leaves the back stack
		// empty.
		StubServerSupport.waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
		assertTrue(ShadowToast.getTextOfLatestToast().matches("Thank you, your order #\\d+ of \\$16 has been placed"));
	}
}
