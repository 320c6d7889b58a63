/*
 * Manages a container of inflated video-entry rows on top of ParentView and reads them back as
 * upload_video records. addChieldView appends one row to the inherited mLinearLayout, and
 * getUploadVideoList later collects the title, description and embed text of every row, in child
 * order.
 */
package com.jaltelor.addbusinessmodel;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelor.R;

import java.util.ArrayList;
import java.util.List;

public class Video extends ParentView {

	public Video(Activity mActivity, View linearLayout, int max_fields) {
		super(mActivity, linearLayout, max_fields);
	}

	@Override
	public void addChieldView() {
		mView = mActivity.getLayoutInflater().inflate(
				R.layout.video, null);
		
		TextView remove_field = (TextView) mView.findViewById(R.id.videoadd);
		// Each row added here has its videoadd view hidden.
		remove_field.setVisibility(View.GONE);
		
		mLinearLayout.addView(mView);
	}

	public List<upload_video> getUploadVideoList() {

		int chieldViewCount = mLinearLayout.getChildCount();
		List<upload_video> uploadVideos = new ArrayList<upload_video>();
		
		// Every child must be a row inflated from R.layout.video. A child without these ids makes
		// findViewById return null, and the getText call then throws.
		for (int j = 0; j < chieldViewCount; j++) {
			View v = mLinearLayout.getChildAt(j);
			upload_video datamodel = new upload_video();
			datamodel.title = ((EditText) v.findViewById(R.id.videotitel))
					.getText().toString();
			datamodel.description = ((EditText) v
					.findViewById(R.id.description)).getText().toString();
			datamodel.embed = ((EditText) v.findViewById(R.id.embed)).getText()
					.toString();
			uploadVideos.add(datamodel);

		}
		return uploadVideos;
	}

}
