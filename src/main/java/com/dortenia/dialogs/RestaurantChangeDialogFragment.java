/*
 * Asks whether to move the cart to another restaurant, using a white layout with a message and Yes
 * and No buttons. The id and name travel in the arguments bundle, so they survive re-creation
 * through the empty constructor. Yes clears the shared cart in Utility, records the new restaurant
 * id and shows BusinessDetails; No only goes back.
 */
package com.dortenia.dialogs;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortenia.utils.Utility;
import com.jaltelor.activities.MainActivity;
import com.jaltelor.attractivemenu.menu.BusinessDetails;

/**
 * Pushed over the listings when another restaurant is opened while the cart holds items. Yes
 * empties the cart and opens the restaurant in place of this screen; no goes back.
 */
public class RestaurantChangeDialogFragment extends BaseDialogFragment {

	private String mId;
	private String mName;

	/**
	 * Used by the framework when it re-creates the fragment; the state then comes only from the
	 * arguments.
	 */
	public RestaurantChangeDialogFragment() {
	}

	public RestaurantChangeDialogFragment(String id, String name) {
		mId = id;
		mName = name;
		Bundle bundle = new Bundle();
		bundle.putString("mId", id);
		bundle.putString("mName", name);
		setArguments(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read from the arguments rather than the fields, so a re-created instance, whose fields
		// are null, still names the right restaurant.
		mId = getArguments().getString("mId");
		mName = getArguments().getString("mName");
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		// Clickable, so touches stop here instead of reaching the screen beneath.
		layout.setClickable(true);
		TextView message = new TextView(getActivity());
		message.setText("Your cart holds items from another restaurant. Open " + mName
				+ " and empty the cart?");
		layout.addView(message);
		Button yes = new Button(getActivity());
		yes.setText("Yes");
		layout.addView(yes);
		Button no = new Button(getActivity());
		no.setText("No");
		layout.addView(no);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity activity = (MainActivity) getActivity();
				// The cart is emptied and tied to mId before the pop and push, so it belongs to
				// the new restaurant when its screen opens.
				Utility.menuList.clear();
				Utility.restaurantId = mId;
				// The pop is queued (see MainActivity), so activity is still usable for the push,
				// which goes on the back stack under "home".
				activity.onBackPressed();
				activity.pushFragment("home", new BusinessDetails(mId, mName), true);
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		return layout;
	}
}
