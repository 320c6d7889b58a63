/*
 * A dialog that collects a star rating and review text for one item and posts them to the review
 * web service. The constructor puts itemId and userId into the fragment arguments, and
 * onCreateView reads them back, so they are still there after the system recreates the fragment.
 * Tapping a star calls selectStar, which records selectedStar and fills the stars from the first
 * one. The Add button serializes an AddReviewRequest with Gson and sends it through CommonAsyctask
 * with this dialog as the callback. onPostCompleted then dismisses the dialog on "success" and
 * shows the server message in either case.
 */
package com.jaltelor.attractivemenu.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelor.R;
import com.jaltelor.commonclass.ApiOnSuccess;
import com.jaltelor.commonclass.CommonAsyctask;
import com.dortenia.dialogs.BaseDialogFragment;
import com.dortenia.intarfaces.DismissDialog;
import com.google.gson.Gson;

public class AddReviewAlertDialog extends BaseDialogFragment implements ApiOnSuccess,View.OnClickListener {
	View mView;
	private Activity mActivity;
	private String itemId;
	private String userId;
	/**
	 * Stays 0 until a star is tapped, so a review sent without tapping is posted with rating "0".
	 */
	int selectedStar;
	boolean showPopup;


	static DismissDialog dd;
	/**
	 * Index i holds the view id for star number i+1; both the click wiring and selectStar depend
	 * on this order.
	 */
	private int[] imagesId = { R.id.startimage1, R.id.startimage2, R.id.startimage3, R.id.startimage4, R.id.startimage5 };
	
	
	public AddReviewAlertDialog() {
		super();
	}

	/**
	 * Besides setting the fields, this stores the ids in the arguments bundle, because
	 * onCreateView reads them back from there.
	 */
	public AddReviewAlertDialog(Activity mActivity, String itemId, String userId) {
		this();
		this.mActivity = mActivity;
		this.itemId = itemId;
		this.userId = userId;
		Bundle bundle = new Bundle();
		bundle.putString("itemId", itemId);
		bundle.putString("userId", userId);
		setArguments(bundle);
	}

	

	private void initListeners(final View view) {
		
		view.findViewById(R.id.button_add).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A review that is empty or only whitespace is refused with a toast; the rating is
				// not checked.
				if (((EditText)mView.findViewById(R.id.edit_text)).getText().toString().trim().length()>0) {
					AddReviewRequest request = new  AddReviewRequest();
					request.item_id = itemId;
					// String concatenation turns the star count into text, for example 4 becomes
					// "4".
					request.rating = ""+selectedStar;
					request.review = ((EditText)mView.findViewById(R.id.edit_text)).getText().toString().trim();
					request.user_id = userId;
					String jsonObj = new Gson().toJson(request);
					// The reply is parsed into AddReviewResponce and delivered to onPostCompleted
					// on this dialog.
					new CommonAsyctask(mActivity, AddReviewAlertDialog.this, jsonObj, AddReviewResponce.class).execute(new String[]{"http://203.0.113.10:8170/restaurant/WebServices/add_review_ratings"});
				}else{
					Toast.makeText(mActivity, "Please enter text", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		view.findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
		
		
		// The dialog itself listens to all five star images; onClick maps the tapped id to a star
		// count.
		for(int i = 0;i<5;i++){
			view.findViewById(imagesId[i]).setOnClickListener(this);
		}
		
	}



	

	private void initView(View view) {
		
		((TextView) view.findViewById(R.id.text_title)).setText("Add Review");
	}

	/**
	 * Returns the untrimmed text and uses getView(), so it works only after onCreateView has run.
	 */
	protected String getText() {
		return ((EditText) getView().findViewById(R.id.edit_text)).getText().toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		// Needs the arguments set by the three-argument constructor; with the no-argument
		// constructor alone getArguments() returns null.
		itemId = getArguments().getString("itemId");
		userId = getArguments().getString("userId");
		mView = inflater.inflate(R.layout.add_rating_dailog, null);
		initView(mView);
		initListeners(mView);

		return mView;
	}



	@Override
	public void onPostCompleted(Object objet) {
		// An answer that comes after the user left the screen is dropped.
		if (getActivity() == null) {
			return;
		}
		if (objet != null && objet instanceof AddReviewResponce) {
			AddReviewResponce addReviewResponce = (AddReviewResponce) objet;
			// The status is compared without regard to case; the message is shown whether or not
			// it reports success.
			if (addReviewResponce.msg.equalsIgnoreCase("success")) {
				dismiss();
				Toast.makeText(mActivity, addReviewResponce.message, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(mActivity, addReviewResponce.message, Toast.LENGTH_SHORT).show();
			}
		}

	}


	@Override
	public void onClick(View v) {
		// Taps on any view other than the five stars fall through and are ignored.
		switch(v.getId()){
		case R.id.startimage1:
			selectStar(1);
			break;
		case R.id.startimage2:
			selectStar(2);
			break;	
		case R.id.startimage3:
			selectStar(3);
			break;
		case R.id.startimage4:
			selectStar(4);
			break;
		case R.id.startimage5:
			selectStar(5);
			break;
		}
		
	}



	/**
	 * Fills from the first image forward, for example star 3 fills indices 0 to 2 and empties 3
	 * and 4, which is the opposite direction from AddReviewAdapter.
	 */
	private void selectStar(int star) {
		selectedStar = star;
		for(int i = 0;i<5;i++){
			if(i<star){
				((ImageView)mView.findViewById(imagesId[i])).setImageResource(R.drawable.star);
			}else{
				((ImageView)mView.findViewById(imagesId[i])).setImageResource(R.drawable.starempty);
			}
		}
	}
	

}
