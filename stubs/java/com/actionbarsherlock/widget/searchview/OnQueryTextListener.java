package com.actionbarsherlock.widget.searchview;

/**
 * Stand-in for the ActionBarSherlock search view listener, which cannot be had.
 */
public interface OnQueryTextListener {
	boolean onQueryTextSubmit(String query);

	boolean onQueryTextChange(String newText);
}
