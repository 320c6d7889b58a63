package com.actionbarsherlock.widget.searchview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the ActionBarSherlock search view, which cannot be had: the platform SearchView,
 * handing its query events on to an OnQueryTextListener of this package.
 */
public class SearchView extends android.widget.SearchView {

	public SearchView(Context context) {
		super(context);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Inside this class the simple name OnQueryTextListener means the platform's inherited one,
	 * so this package's listener is named in full.
	 */
	public void setOnQueryTextListener(
			final com.actionbarsherlock.widget.searchview.OnQueryTextListener listener) {
		super.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return listener.onQueryTextSubmit(query);
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return listener.onQueryTextChange(newText);
			}
		});
	}
}
