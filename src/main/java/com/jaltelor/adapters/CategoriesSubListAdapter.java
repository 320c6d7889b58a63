/*
 * Shows sub-categories, each with its name and a toggle button for its notification setting. A
 * toggle tap writes the new state back into the SubCategoriesModel, and each bind reads that state
 * again. As a result, a recycled row always shows the setting of the item it currently displays.
 */
package com.jaltelor.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jaltelor.R;
import com.dortenia.models.SubCategoriesModel;

import java.util.List;

public class CategoriesSubListAdapter extends ListAdapter {

	public CategoriesSubListAdapter(Context context, List objects) {
		super(context, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final SubCategoriesModel categoryModel =(SubCategoriesModel) getItem(position);

		if (convertView == null) {
			holder=new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sub_catecory_row,null);
			holder.name = (TextView) convertView.findViewById(R.id.text_category_name);
			holder.toggleButton=(ToggleButton) convertView.findViewById(R.id.togglebutton);

			convertView.setTag(holder);
		} else {
			holder =(ViewHolder) convertView.getTag();
		}

		holder.name.setText(categoryModel.getName());

		// A recycled row keeps its last toggle state, so the model's flag must always be applied
		// here.
		if(categoryModel.getIsOnNotification())
			holder.toggleButton.setChecked(true);

		else
			holder.toggleButton.setChecked(false);

		// The listener is set again on every bind, so it updates the model for the current
		// position and not the one the row showed before.
		holder.toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ToggleButton has already flipped its checked state when onClick runs. This
				// copies that state into the model.
				if(holder.toggleButton.isChecked()){
					categoryModel.setIsOnNotification(true);
					holder.toggleButton.setChecked(true);
					Log.v("SubCategory"," true ");
				}

				else
				{
					categoryModel.setIsOnNotification(false);
					holder.toggleButton.setChecked(false);
					Log.v("SubCategory"," false ");
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches the name and toggle views for one inflated row.
	 */
	private static class ViewHolder {
		TextView name;
		ToggleButton toggleButton;

	}
}
