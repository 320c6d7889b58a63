/*
 * Shows event categories as one text row each, with the name from EventCategoryModel in the
 * item_event_category layout. Inflated rows are reused through a ViewHolder kept in the row's tag.
 */
package com.jaltelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelor.R;
import com.dortenia.models.EventCategoryModel;

import java.util.List;

public class EventCategoriesAdapter extends ListAdapter {

    public EventCategoriesAdapter(Context context, List objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Every item in the list must be an EventCategoryModel; any other type fails this cast.
        final EventCategoryModel categoryModel = (EventCategoryModel) getItem(position);
        
        if (convertView == null) {
            holder = new ViewHolder();
            // This uses the same row layout as CategoriesListAdapter. Only the model type differs.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_event_category, null);
            holder.name = (TextView)convertView.findViewById(R.id.text_category_name);
            convertView.setTag(holder);
        } 

        else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(categoryModel.getName());
        
      
        return convertView;
    }

    /**
     * Caches the name view for one inflated row.
     */
    private static class ViewHolder {
        TextView name;
 
    }
}
