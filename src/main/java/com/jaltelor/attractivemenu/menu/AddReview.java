/*
 * Shows one menu item's picture, name, description and star rating, with its reviews in a list
 * below. onCreateView sends a request whose JSON body holds the item id through CommonAsyctask,
 * passing this fragment as the callback. onPostCompleted then fills the header fields, appends the
 * returned reviews to mListings, rebuilds the adapter and sets the stars. The add-review button
 * opens AddReviewAlertDialog with the item id and the signed-in user's id. A visitor who is not
 * signed in first gets a login chooser whose callback opens the same dialog.
 */
package com.jaltelor.attractivemenu.menu;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltelor.R;
import com.jaltelor.activities.MainActivity;
import com.jaltelor.commonclass.ApiOnSuccess;
import com.jaltelor.commonclass.CommonAsyctask;
import com.dortenia.controllers.ApplicationController;
import com.dortenia.dialogs.AuthChooserDialogFragment;
import com.dortenia.intarfaces.Actionable;
import com.dortenia.models.UserModel;
import com.dortenia.users.CurrentUser;
import com.dortenia.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddReview extends ListFragment implements ApiOnSuccess,
        View.OnClickListener {
    private View mView;
    private ProgressBar progressBar;
    /**
     * Starts at 1 and grows by one after each accepted response; the progress bar is shown and
     * hidden only when it is not 1.
     */
    private int pageCount = 1;
    private int totalCount = 0;
    /**
     * Reviews build up across responses and are never cleared here.
     */
    private List<AddReviewData> mListings;
    private ImageLoader mImageLoader;
    private AddReviewAdapter mAdapter;
    private String itemId;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;

    public AddReview() {
        mListings = new ArrayList<AddReviewData>();
        mImageLoader = ImageLoaderUtils.getInstance(getActivity());
    }

    /**
     * The item id is also put in the arguments, and onCreate reads it back from there.
     */
    public AddReview(String itemId, String from) {
        this();
        this.itemId = itemId;
        Bundle bundle = new Bundle();
        bundle.putString("itemId", itemId);
        setArguments(bundle);
    }

    /**
     * Makes a new adapter over mListings on every call and sets it on the list, then sets up touch
     * handling.
     */
    private void initAdapter() {

        mAdapter = new AddReviewAdapter(getActivity(), mListings);
        setListAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // On press the parent is told not to intercept touches, so the list can scroll itself
        // inside a scrolling parent. On release that is allowed again. Every event is passed to
        // the list, and returning true marks it as consumed.
        getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Disallow the parent to intercept touch events.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                    // Allow the parent to intercept touch events.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });
    }

    private void initListeners() {
        mView.findViewById(R.id.button_more).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListings.size() < totalCount)
                            initCategories(false);
                    }
                });

        mView.findViewById(R.id.button_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        getActivity().onBackPressed();

                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the id from the arguments means a rebuilt fragment still knows which item to
        // load.
        itemId = getArguments().getString("itemId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater
                .inflate(R.layout.attractive_add_review_list, null);
        progressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
        // A clickable root consumes touches, so they do not fall through to the screen below.
        mView.setClickable(true);
        mView.findViewById(R.id.add_review).setOnClickListener(this);
        image1 = (ImageView) mView.findViewById(R.id.startimage1);
        image2 = (ImageView) mView.findViewById(R.id.startimage2);
        image3 = (ImageView) mView.findViewById(R.id.startimage3);
        image4 = (ImageView) mView.findViewById(R.id.startimage4);
        image5 = (ImageView) mView.findViewById(R.id.startimage5);
        ImageView close = (ImageView) mView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                getActivity().onBackPressed();
            }
        });
        // The first load runs when the view is created.
        initCategories(true);

        return mView;
    }

    private void initCategories(boolean isReplaceData) {
        // Only loads after the first one show the progress bar.
        if (pageCount != 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        String postParameter = "";
        // The body is the JSON object with item_id. If building it throws, the body stays an empty
        // string and the request is still sent.
        JSONObject obj = new JSONObject();

        try {
            obj.accumulate("item_id", itemId);
            postParameter = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This fragment is passed as the callback object, and onPostCompleted accepts only an
        // AddReviewResponce.
        new CommonAsyctask(getActivity(), this, postParameter,
                AddReviewResponce.class)
                .execute("http://203.0.113.10:8170/restaurant/WebServices/review_ratings");

    }

    @Override
    public void onPostCompleted(Object responce) {
        // An answer that comes after the user left the screen is dropped.
        if (getActivity() == null) {
            return;
        }
        // The progress bar is hidden under the same condition that showed it.
        if (pageCount != 1) {
            progressBar.setVisibility(View.GONE);
        }
        // Anything that is not an AddReviewResponce, null included, is ignored and leaves
        // pageCount unchanged.
        if (responce != null && responce instanceof AddReviewResponce) {
            AddReviewResponce mListResponce = (AddReviewResponce) responce;
            pageCount++;
            // A null review list leaves both the list and the heading as they were. An empty one
            // sets "No Reviews", so the heading reflects only the latest response.
            if (mListResponce.dataList != null) {
                mListings.addAll(mListResponce.dataList);
                if (mListResponce.dataList.size() > 0) {
                    ((TextView) mView.findViewById(R.id.text_review))
                            .setText("Reviews");
                } else {
                    ((TextView) mView.findViewById(R.id.text_review))
                            .setText("No Reviews");
                }

            }
            // Only the first image of the item is shown.
            if (mListResponce.itemDetail.images != null
                    && mListResponce.itemDetail.images.size() > 0) {
                mImageLoader.displayImage(
                        mListResponce.itemDetail.images.get(0),
                        ((ImageView) mView.findViewById(R.id.item_image)));
            }
            ((TextView) mView.findViewById(R.id.text_name))
                    .setText(mListResponce.itemDetail.name);
            TextView text_description = (TextView) mView
                    .findViewById(R.id.text_description);
            text_description.setText(mListResponce.itemDetail.desc);
            // The scrolling movement method lets a long description scroll inside its TextView.
            text_description.setMovementMethod(new ScrollingMovementMethod());
            // The adapter is rebuilt after each response so the list shows everything collected so
            // far.
            initAdapter();
            showStar(mListResponce.itemDetail.overallRating, image1, image2,
                    image3, image4, image5);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.add_review:

            CurrentUser user = ApplicationController.getInstance()
                    .getCurrentUser();

            // A signed-in user goes straight to the review dialog, with the user id passed as a
            // string.
            if (user.isAuthorized()) {
                AddReviewAlertDialog dialog = new AddReviewAlertDialog(
                        getActivity(), itemId, user.getModel().getId() + "");

                ((MainActivity) getActivity()).showDialog(dialog);

            } else {
                // Runtime login dialog
                AuthChooserDialogFragment fragment = new AuthChooserDialogFragment();
                // After login, the callback reads the first element of data as the UserModel and
                // opens the review dialog with that user's id.
                fragment.setOnLoginCallback(new Actionable() {
                    @Override
                    public void perform(Object[] data) {
                        UserModel _user = (UserModel) data[0];
                        AddReviewAlertDialog dialog = new AddReviewAlertDialog(
                                getActivity(), itemId, _user.getId() + "");

                        ((MainActivity) getActivity()).showDialog(dialog);

                    }
                });

                ((MainActivity) getActivity()).showDialog(fragment);
            }

            break;

        default:
            break;
        }

    }

    /**
     * Fills the first N stars for a rating of N from 0 to 5 and leaves the rest empty. For
     * example, 3 lights images 0 to 2 and empties 3 and 4. Any other value leaves every image
     * unchanged. At least five images must be passed, because indexes 0 to 4 are used.
     */
    private void showStar(int overallRating, ImageView... image) {
        switch (overallRating) {
        case 0:
            image[4].setImageResource(R.drawable.starempty);
            image[3].setImageResource(R.drawable.starempty);
            image[2].setImageResource(R.drawable.starempty);
            image[1].setImageResource(R.drawable.starempty);
            image[0].setImageResource(R.drawable.starempty);
            break;
        case 1:
            image[4].setImageResource(R.drawable.starempty);
            image[3].setImageResource(R.drawable.starempty);
            image[2].setImageResource(R.drawable.starempty);
            image[1].setImageResource(R.drawable.starempty);
            image[0].setImageResource(R.drawable.star);
            break;
        case 2:
            image[4].setImageResource(R.drawable.starempty);
            image[3].setImageResource(R.drawable.starempty);
            image[2].setImageResource(R.drawable.starempty);
            image[1].setImageResource(R.drawable.star);
            image[0].setImageResource(R.drawable.star);
            break;
        case 3:
            image[4].setImageResource(R.drawable.starempty);
            image[3].setImageResource(R.drawable.starempty);
            image[2].setImageResource(R.drawable.star);
            image[1].setImageResource(R.drawable.star);
            image[0].setImageResource(R.drawable.star);
            break;
        case 4:
            image[4].setImageResource(R.drawable.starempty);
            image[3].setImageResource(R.drawable.star);
            image[2].setImageResource(R.drawable.star);
            image[1].setImageResource(R.drawable.star);
            image[0].setImageResource(R.drawable.star);
            break;
        case 5:
            image[4].setImageResource(R.drawable.star);
            image[3].setImageResource(R.drawable.star);
            image[2].setImageResource(R.drawable.star);
            image[1].setImageResource(R.drawable.star);
            image[0].setImageResource(R.drawable.star);
            break;

        default:
            break;
        }
    }

}
