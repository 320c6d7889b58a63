/*
 * Base adapter over a list of rows.
 */
package com.jaltelor.adapters;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base for the list adapters: it holds the items and the context, and subclasses only build the
 * rows.
 */
public abstract class ListAdapter extends BaseAdapter {
	protected Context mContext;
	/**
	 * A raw List shared with the caller; changes to it appear only after notifyDataSetChanged.
	 */
	protected List mObjects;

	public ListAdapter(Context context, List objects) {
		mContext = context;
		mObjects = objects;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items move.
		return position;
	}
}
