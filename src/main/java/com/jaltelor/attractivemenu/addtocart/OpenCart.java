/*
 * Shows the shared cart list Utility.menuList as one row per item with its line total, plus a
 * running subtotal and buttons to close, add more, toggle edit mode and check out.
 * addChildOnContener rebuilds every row and the subtotal from that list. It is public so
 * AddToCartDailogFragment can call it after changing an item. The edit button flips its label
 * between "Delete" and "Done". When it reads "Done", every row's delete icon shows. When it reads
 * "Delete", tapping a row opens the quantity dialog and checkout opens AddToCard. Deleting a row
 * removes the list entry and the view at the same index, renumbers the row tags, refreshes the
 * cart badge and goes back once the cart is empty.
 */
package com.jaltelor.attractivemenu.addtocart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelor.R;
import com.jaltelor.attractivemenu.menu.AddToCard;
import com.jaltelor.attractivemenu.menu.BusinessDetails;
import com.jaltelor.attractivemenu.menu.MenuList;
import com.dortenia.fragments.BaseFragment;
import com.dortenia.utils.Utility;

import java.math.BigDecimal;

public class OpenCart extends BaseFragment implements View.OnClickListener {

    private View mView;
    private TextView mSubtotalTextView;
    private LinearLayout mContenerView;
    /**
     * Sum of price times quantity over all rows, rebuilt in addChildOnContener and reduced on each
     * delete.
     */
    private BigDecimal mSubTotalPrice;
    private Button mEditButton;
    /**
     * Restaurant id handed on to AddToCard at checkout.
     */
    private String mRestorentId;

    public OpenCart() {
    }

    /**
     * The id is also stored in the arguments, which onCreateView reads back.
     */
    public OpenCart(String restorentId) {
        mRestorentId = restorentId;
        Bundle bundle = new Bundle();
        bundle.putString("mRestorentId", restorentId);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRestorentId = getArguments().getString("mRestorentId");
        mView = inflater.inflate(R.layout.open_cart, null);
        mView.setClickable(true);
        initialiseView();
        return mView;
    }

    private void initialiseView() {

        mSubtotalTextView = (TextView) mView.findViewById(R.id.subtotal_text);
        mContenerView = (LinearLayout) mView.findViewById(R.id.item_contener);

        mEditButton = (Button) mView.findViewById(R.id.edit_items);
        mEditButton.setOnClickListener(this);

        ImageView close = (ImageView) mView.findViewById(R.id.close);
        close.setOnClickListener(this);

        Button add = (Button) mView.findViewById(R.id.add_items);
        add.setOnClickListener(this);

        Button check = (Button) mView.findViewById(R.id.check_to_proceed);
        check.setOnClickListener(this);

        addChildOnContener();

    }

    public void addChildOnContener() {
        // The subtotal is reset and the old rows removed first, so repeated calls rebuild from the
        // list instead of doubling rows and totals.
        mSubTotalPrice = BigDecimal.ZERO;
        mContenerView.removeAllViews();
        for (int i = 0; i < Utility.menuList.size(); i++) {
            final MenuList menuList = Utility.menuList.get(i);
            final View child = mActivity.getLayoutInflater().inflate(
                    R.layout.open_cart_row, null);
            TextView menu = (TextView) child.findViewById(R.id.menutitel_name);
            TextView total = (TextView) child.findViewById(R.id.total);
            ImageView delete = (ImageView) child.findViewById(R.id.delete);
            // The tag holds the row's position, which the delete handler uses as the index into
            // both the list and the container; updateTag keeps it in step after removals.
            child.setTag(i);
            // Delete icons start hidden; editSave shows them in edit mode.
            delete.setVisibility(View.GONE);
            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Deleting subtracts this line's total from the subtotal, for example 20.00
                    // minus 2 × 4.50 leaves 11.00. It then removes the entry and the view at the
                    // same index, sets the item's count to zero, renumbers the tags and updates
                    // the badge.
                    int index = Integer.parseInt(child.getTag().toString());
                    BigDecimal totalItemPrice = new BigDecimal(menuList.price)
                            .multiply(BigDecimal.valueOf(menuList.totalQuantity));
                    mSubTotalPrice = mSubTotalPrice.subtract(totalItemPrice);
                    mSubtotalTextView.setText("$ " + mSubTotalPrice);
                    Utility.menuList.remove(index);
                    mContenerView.removeViewAt(index);
                    menuList.totalQuantity = 0;
                    updateTag();
                    updateCartText();
                    // When the last item is gone the cart screen closes.
                    if (Utility.menuList.size() < 1) {
                        goToBack();
                    }

                }
            });
            // A count above 1 shows as "3 X name"; a count of 1 shows the plain name.
            if (menuList.totalQuantity > 1) {

                menu.setText(menuList.totalQuantity + " X " + menuList.name);

            } else {
                menu.setText(menuList.name);

            }
            // The line total is unit price times count; it is shown on the row and added to the
            // subtotal.
            BigDecimal totalItemPrice = new BigDecimal(menuList.price)
                    .multiply(BigDecimal.valueOf(menuList.totalQuantity));
            total.setText("$ " + totalItemPrice);
            mSubTotalPrice = mSubTotalPrice.add(totalItemPrice);
            child.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Tapping a row opens the edit dialog only while the label reads "Delete".
                    // This fragment is passed along so the dialog can call addChildOnContener
                    // afterwards.
                    if (mEditButton.getText().toString().equals("Delete")) {
                        mActivity.pushFragment("home",
                                new AddToCartDailogFragment(menuList,
                                        OpenCart.this), true);
                    }
                }
            });
            mContenerView.addView(child);
        }

        mSubtotalTextView.setText("$ " + mSubTotalPrice);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.close:
            goToBack();

            break;
        case R.id.edit_items:
            // The label shows the action that the next tap will take; a tap flips it and shows or
            // hides the delete icons to match.
            if (mEditButton.getText().toString().equals("Delete")) {
                mEditButton.setText("Done");
                editSave(true);

            } else {
                mEditButton.setText("Delete");

                editSave(false);

            }

            break;

        case R.id.add_items:
            goToBack();
            break;
        case R.id.check_to_proceed:
            // Checkout works only while the label reads "Delete" and passes the restaurant id and
            // this fragment to AddToCard.
            if (mEditButton.getText().toString().equals("Delete")) {
                mActivity.pushFragment("home", new AddToCard(mRestorentId,
                        OpenCart.this), true);

            }
            break;

        default:
            break;
        }

    }

    /**
     * Shows or hides the delete icon on every row currently in the container.
     */
    private void editSave(boolean isEdit) {

        for (int i = 0; i < mContenerView.getChildCount(); i++) {
            View child = mContenerView.getChildAt(i);
            ImageView dl = (ImageView) child.findViewById(R.id.delete);
            if (isEdit) {
                dl.setVisibility(View.VISIBLE);
            } else {
                dl.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Renumbers the row tags 0 to n-1 so each tag matches its position after a removal.
     */
    private void updateTag() {
        for (int i = 0; i < mContenerView.getChildCount(); i++) {
            View child = mContenerView.getChildAt(i);
            child.setTag(i);

        }

    }

    /**
     * Same badge update as the quantity dialog: the sum of all counts, or hidden when the cart is
     * empty.
     */
    private void updateCartText() {
        if (Utility.menuList.size() > 0) {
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

    public void goToBack() {
        getActivity().onBackPressed();

    }

}
