/*
 * Dialog-style screen where the user picks a quantity from 1 to 20 for one menu item, adds a note,
 * and puts it into the shared cart list Utility.menuList. The same screen also edits an item that
 * is already in that list. The constructors store the item and the starting quantity in the
 * arguments Bundle, and onCreateView reads them back from there. The plus and minus buttons change
 * mItemQuntity, and updatePrice redraws the quantity and the total. Confirming merges the item
 * into the list by id, refreshes the shared cart badge BusinessDetails.mCartTotalItem and closes
 * through a back press. When opened from OpenCart, confirming also makes that screen rebuild its
 * rows.
 */
package com.jaltelor.attractivemenu.addtocart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelor.R;
import com.jaltelor.attractivemenu.menu.BusinessDetails;
import com.jaltelor.attractivemenu.menu.MenuList;
import com.dortenia.fragments.BaseFragment;
import com.dortenia.utils.Utility;

import java.math.BigDecimal;

public class AddToCartDailogFragment extends BaseFragment implements
        View.OnClickListener {

    private View mView;
    /**
     * Kept between 1 and 20 by the minus and plus handlers; the starting value comes from the
     * arguments.
     */
    private int mItemQuntity = 1;
    /**
     * Unit price parsed from the item's price string; it stays zero until initialiseView parses
     * it.
     */
    private BigDecimal mItemPrice = BigDecimal.ZERO;
    TextView quntityTextView;
    TextView totalPriceTextView;
    private EditText description;
    private MenuList menuList;
    private OpenCart mOpenCart;

    public AddToCartDailogFragment() {
    }

    /**
     * New-item mode: the quantity starts at 1 and no target fragment is set, so mOpenCart stays
     * null.
     */
    public AddToCartDailogFragment(MenuList menuList) {
        this.menuList = menuList;
        mItemQuntity = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable("menuList", menuList);
        bundle.putInt("mItemQuntity", mItemQuntity);
        setArguments(bundle);
    }

    /**
     * Edit mode: the quantity starts at the item's current totalQuantity, and OpenCart is
     * registered as target fragment so that onCreateView can get it back with getTargetFragment.
     */
    public AddToCartDailogFragment(MenuList menuList, OpenCart mOpenCart) {
        this.menuList = menuList;
        this.mOpenCart = mOpenCart;
        mItemQuntity = menuList.totalQuantity;
        Bundle bundle = new Bundle();
        bundle.putSerializable("menuList", menuList);
        bundle.putInt("mItemQuntity", mItemQuntity);
        setArguments(bundle);
        setTargetFragment(mOpenCart, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Values are taken from the arguments and not from the fields set in the constructor, so a
        // fragment rebuilt through the no-argument constructor still receives them.
        menuList = (MenuList) getArguments().getSerializable("menuList");
        mItemQuntity = getArguments().getInt("mItemQuntity");
        mOpenCart = (OpenCart) getTargetFragment();
        mView = inflater.inflate(R.layout.add_to_cart_dialog, null);
        // A clickable root consumes touches, so they do not reach the views underneath the dialog.
        mView.setClickable(true);
        initialiseView();
        return mView;
    }

    private void initialiseView() {

        TextView selectName = (TextView) mView.findViewById(R.id.item_name);
        selectName.setText(menuList.name);

        TextView basePrice = (TextView) mView.findViewById(R.id.base_price);
        basePrice.setText("$ " + menuList.price);

        quntityTextView = (TextView) mView.findViewById(R.id.quantity);
        totalPriceTextView = (TextView) mView.findViewById(R.id.total_price);
        // A price that is not a number leaves mItemPrice at 0, so every total shows $ 0.
        try {
            mItemPrice = new BigDecimal(menuList.price);
        } catch (Exception e) {
        }

        TextView subQuantity = (TextView) mView.findViewById(R.id.sub);
        subQuantity.setOnClickListener(this);

        TextView addQuantity = (TextView) mView.findViewById(R.id.add);
        addQuantity.setOnClickListener(this);

        description = (EditText) mView.findViewById(R.id.add_item_comment);

        ImageView closeItemRow = (ImageView) mView.findViewById(R.id.close);
        closeItemRow.setOnClickListener(this);

        Button addToCard = (Button) mView.findViewById(R.id.add_to_cart);
        addToCard.setOnClickListener(this);
        // A non-null mOpenCart marks edit mode: the button reads Update and the saved note is
        // filled in again.
        if (mOpenCart != null) {
            addToCard.setText("Update");
            description.setText(menuList.special_instructions);

        } else {
            addToCard.setText("Add to cart");
        }

        updatePrice();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.close:
            getActivity().onBackPressed();
            hideKeyboard();
            break;

        case R.id.sub:
            // The lower bound is 1; pressing minus at quantity 1 does nothing.
            if (mItemQuntity > 1) {
                mItemQuntity -= 1;
                updatePrice();
            }
            break;

        case R.id.add:
            // The upper bound is 20; pressing plus at 20 does nothing.
            if (mItemQuntity < 20) {
                mItemQuntity += 1;
                updatePrice();
            }
            break;

        case R.id.add_to_cart:
            boolean isAdd = false;
            // The trimmed note is stored on the item before the merge, so it goes into the cart
            // with the item.
            menuList.special_instructions = description.getText().toString()
                    .trim();

            // The merge is by case-insensitive id: every entry whose id matches gets the chosen
            // quantity added, for example 2 in the cart plus 3 chosen gives 5. Only when nothing
            // matches is this item appended, with its count set to the chosen quantity.
            for (int i = 0; i < Utility.menuList.size(); i++) {
                MenuList mlist = Utility.menuList.get(i);
                if (mlist.id.equalsIgnoreCase(menuList.id)) {
                    isAdd = true;
                    mlist.totalQuantity += mItemQuntity;
                }

            }

            if (!isAdd) {
                menuList.totalQuantity = mItemQuntity;
                Utility.menuList.add(menuList);

            }
            // The badge is refreshed before the screen closes.
            updateCartText();
            getActivity().onBackPressed();
            hideKeyboard();
            // In edit mode OpenCart rebuilds its rows and subtotal, so the changed quantity shows
            // there.
            if (mOpenCart != null) {
                mOpenCart.addChildOnContener();
            }
            break;

        default:
            break;
        }

    }

    /**
     * The total is unit price times quantity in BigDecimal, so 4.50 at quantity 3 shows "$ 13.50".
     */
    private void updatePrice() {
        quntityTextView.setText("Quantity " + mItemQuntity);
        totalPriceTextView.setText("$ " + mItemPrice.multiply(BigDecimal.valueOf(mItemQuntity)));

    }

    /**
     * Sums totalQuantity over every cart entry into the shared badge and hides the badge when the
     * list is empty. In edit mode it first writes the chosen quantity to this item's
     * totalQuantity.
     */
    private void updateCartText() {
        if (Utility.menuList.size() > 0) {
            if (mOpenCart != null) {
                menuList.totalQuantity = mItemQuntity;
            }
            BusinessDetails.mCartTotalItem.setVisibility(View.VISIBLE);
            int total = 0;
            for (int i = 0; i < Utility.menuList.size(); i++) {
                MenuList mlist = Utility.menuList.get(i);
                total += mlist.totalQuantity;

            }
            BusinessDetails.mCartTotalItem.setText(" " + total + " ");
        } else {
            BusinessDetails.mCartTotalItem.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard() {

        // Any exception while hiding the keyboard is swallowed, so closing the screen does not
        // fail because of it.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

}
