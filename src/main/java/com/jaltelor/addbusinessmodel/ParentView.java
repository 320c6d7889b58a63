/*
 * Base for form sections that grow by adding rows to a given layout.
 */
package com.jaltelor.addbusinessmodel;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base for the repeatable form sections: addChieldView inflates one row into mView and adds it to
 * mLinearLayout, the layout passed in.
 */
public abstract class ParentView {
	protected Activity mActivity;
	protected View mView;
	protected LinearLayout mLinearLayout;

	public ParentView(Activity activity, View linearLayout, int max_fields) {
		mActivity = activity;
		// The cast requires the view passed in to be a LinearLayout; any other view throws
		// ClassCastException.
		mLinearLayout = (LinearLayout) linearLayout;
	}

	/**
	 * Each call adds one more row; subclasses choose the row layout.
	 */
	public abstract void addChieldView();
}
