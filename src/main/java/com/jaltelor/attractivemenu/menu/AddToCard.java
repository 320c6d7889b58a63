/*
 * A checkout form that collects contact details and posts every item in the shared cart list
 * Utility.menuList as one purchase. The constructor stores the restaurant id in the arguments and
 * sets the OpenCart fragment as the target, and onCreateView reads both back, so they survive
 * recreation. submitItem checks the fields in a fixed order and shows only the first failure. When
 * all checks pass it builds a PostCartRequest with one ItemDetailsRequest per cart entry and sends
 * it through CommonAsyctask. On a "Success" reply, onPostCompleted goes back, empties the cart,
 * refreshes the cart badge in BusinessDetails and calls mOpenCart.goToBack(); the keyboard is
 * hidden whenever the fragment pauses.
 */
package com.jaltelor.attractivemenu.menu;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaltelor.R;
import com.jaltelor.activities.MainActivity;
import com.jaltelor.attractivemenu.addtocart.ItemDetailsRequest;
import com.jaltelor.attractivemenu.addtocart.OpenCart;
import com.jaltelor.attractivemenu.addtocart.PostCartRequest;
import com.jaltelor.commonclass.ApiOnSuccess;
import com.jaltelor.commonclass.CommonAsyctask;
import com.dortenia.fragments.BaseFragment;
import com.dortenia.utils.PreferenceConnector;
import com.dortenia.utils.Utility;
import com.google.gson.Gson;

public class AddToCard extends BaseFragment implements ApiOnSuccess {
	private View mView;
	private String mRestorentId;
	private OpenCart mOpenCart;

	public AddToCard() {
	}

	public AddToCard(String restorentId, OpenCart openCart) {
		mOpenCart = openCart;
		mRestorentId = restorentId;
		Bundle bundle = new Bundle();
		bundle.putString("mRestorentId", restorentId);
		setArguments(bundle);
		// The target is kept by the fragment manager, which is why onCreateView can get OpenCart
		// back with getTargetFragment().
		setTargetFragment(openCart, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRestorentId = getArguments().getString("mRestorentId");
		mOpenCart = (OpenCart) getTargetFragment();
		mView = inflater.inflate(R.layout.add_to_card, null);
		// A clickable root consumes touches, so taps on empty parts of the form do not reach views
		// underneath.
		mView.setClickable(true);
		initialiseView();
		return mView;
	}

	private void initialiseView() {
		((ImageView) mView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
				
			}
		});
		((Button) mView.findViewById(R.id.add_to_card)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitItem();

			}
		});
		// The email field starts with the "email" preference value, or empty if none is stored.
		String email = PreferenceConnector.readString(getActivity(), "email", "");
		((EditText) mView.findViewById(R.id.email)).setText(email);

	}

	private void submitItem() {
		String fname = ((EditText) mView.findViewById(R.id.fname)).getText().toString().trim();
		String lname = ((EditText) mView.findViewById(R.id.lname)).getText().toString().trim();
		String email = ((EditText) mView.findViewById(R.id.email)).getText().toString().trim();
		String contact = ((EditText) mView.findViewById(R.id.contact)).getText().toString().trim();
		String description = ((EditText) mView.findViewById(R.id.description)).getText().toString().trim();
		// The last name is optional; every other field is required and checked in this order.
		if (fname.length() == 0) {
			Toast.makeText(getActivity(), "Enter first name", Toast.LENGTH_SHORT).show();
		} else if (email.length() == 0) {
			Toast.makeText(getActivity(), "Enter email id", Toast.LENGTH_SHORT).show();
		} else if (!email.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$") && email.length() > 0) {
			Toast.makeText(getActivity(), "Enter valid email id", Toast.LENGTH_SHORT).show();
		} else if (contact.length() == 0) {
			Toast.makeText(getActivity(), "Enter contact number", Toast.LENGTH_SHORT).show();
		} else if (contact.length() < 10) {
			Toast.makeText(getActivity(), "Enter valid number", Toast.LENGTH_SHORT).show();
		} else if (description.length() == 0) {
			Toast.makeText(getActivity(), "Enter description ", Toast.LENGTH_SHORT).show();
		} else {
			PostCartRequest postCart = new PostCartRequest();
			postCart.restaurant_id = mRestorentId;
			postCart.first_name = fname;
			postCart.last_name = lname;
			postCart.email = email;
			postCart.mobile = contact;
			postCart.description = description;

			// Each cart entry becomes one item line; the int quantity is sent as text, for example
			// 2 becomes "2".
			for (int j = 0; j < Utility.menuList.size(); j++) {
				MenuList menu = Utility.menuList.get(j);
				ItemDetailsRequest itemDetail = new ItemDetailsRequest();
				itemDetail.id = menu.id;
				itemDetail.quantity = "" + menu.totalQuantity;
				itemDetail.price = menu.price;
				itemDetail.special_instructions = menu.special_instructions;
				postCart.item_details.add(itemDetail);
			}
			String json = new Gson().toJson(postCart);
			Log.v("CartDebug", " json = " + json);
			// The reply is parsed as AddToCardResponce and delivered to onPostCompleted.
			new CommonAsyctask(getActivity(), this, json, AddToCardResponce.class).execute(new String[] { "http://203.0.113.10:8170/restaurant/WebServices/purchase_item" });
		}
	}

	@Override
	public void onPostCompleted(Object objet) {
		// An answer that comes after the user left the screen is dropped.
		if (getActivity() == null) {
			return;
		}
		if (objet != null && objet instanceof AddToCardResponce) {
			AddToCardResponce responce = (AddToCardResponce) objet;
			if (responce != null) {
				// Compared without regard to case; on any other status only the server message is
				// shown.
				if (responce.msg.equalsIgnoreCase("Success")) {
					((MainActivity)getActivity()).onBackPressed();
					// Zeroing the quantities resets the MenuList objects themselves, not just the
					// list, so any other holder of them sees 0.
					for(int i =0 ;i<Utility.menuList.size();i++){
						MenuList menu = Utility.menuList.get(i);
						menu.totalQuantity=0;
					}
					Utility.menuList.clear();
					// The cart was just cleared, so this call always hides the badge.
					updateCartText();
					mOpenCart.goToBack();
					Toast.makeText(getActivity(), responce.message, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getActivity(), responce.message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * Sums totalQuantity over the cart into the static BusinessDetails badge, for example
	 * quantities 2 and 3 show " 5 "; an empty cart hides the badge.
	 */
	private void updateCartText(){
		if(Utility.menuList.size()>0){
			BusinessDetails.mCartTotalItem.setVisibility(View.VISIBLE);
			int i =0;
			int count=0;
			for (i = 0; i < Utility.menuList.size(); i++) {
				MenuList menu = Utility.menuList.get(i);
				count += menu.totalQuantity;
			}
			BusinessDetails.mCartTotalItem.setText(" "+count+" ");
		}else{
			BusinessDetails.mCartTotalItem.setVisibility(View.GONE);
			
		}
	}
	
	
	public void onPause() {
		super.onPause();
		hideKeyboard();
	}

	private void hideKeyboard() {
		// Any exception is ignored, so hiding the keyboard can never break onPause.
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
		} catch (Exception e) {

		}
	}
	
}
