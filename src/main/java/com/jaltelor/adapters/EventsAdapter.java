/*
 * Lists events with a logo, a title and share, overview and directions buttons. Each row's buttons
 * pass that row's EventModel to the ItemButtonsClickedListener given to the constructor, so the
 * screen that owns the list decides what a tap does. Logos load through the shared ImageLoader
 * from ImageLoaderUtils. Recycled rows keep their views in a ViewHolder, and every bind attaches
 * fresh listeners that point to the current model.
 */
package com.jaltelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelor.R;
import com.dortenia.models.EventModel;
import com.dortenia.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter for events listing
 * 
 */
public class EventsAdapter extends ListAdapter {
    /**
     * Each callback receives the EventModel of the row whose button was tapped.
     */
    public interface ItemButtonsClickedListener{
        public void onShareClicked(EventModel model);
        
        public void onOverviewClicked(EventModel model);
        
        public void onDirectionsClicked(EventModel model);
    }
    
 
    
    private ImageLoader mImageLoader;
    
    /**
     * Must be non-null, because every button click calls it directly.
     */
    ItemButtonsClickedListener mClickedListener;

    public EventsAdapter(Context context, List objects, ItemButtonsClickedListener listener) {
        super(context, objects);
        mImageLoader=ImageLoaderUtils.getInstance(context);
        mClickedListener=listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final EventModel model = (EventModel) getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_event, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.image_event_logo);
            holder.name = (TextView)convertView.findViewById(R.id.text_name);
            holder.share = convertView.findViewById(R.id.button_share);
            holder.overview = convertView.findViewById(R.id.button_overview);
            holder.directions = convertView.findViewById(R.id.button_directions);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is requested again on each bind, so a recycled row's ImageView is pointed at
        // the current event's logo URL.
        mImageLoader.displayImage(model.getLogoUrl(), holder.logo);
        holder.name.setText(model.getTitle());
        // Listeners are replaced on every bind because a recycled row would otherwise still hold
        // the previous item's model.
        holder.share.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mClickedListener.onShareClicked(model);
            }
        });
        holder.overview.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mClickedListener.onOverviewClicked(model);
            }
        });
        holder.directions.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mClickedListener.onDirectionsClicked(model);
            }
        });
        // Tapping the logo does the same as the overview button.
        holder.logo.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mClickedListener.onOverviewClicked(model);
            }
        });
      
        return convertView;
    }
    
    /**
     * Keeps the three action buttons as plain Views, since they are only used for click handling.
     */
    private static class ViewHolder {
        View share;
        View overview;
        View directions;
        
        
        ImageView logo;
        TextView name;
    }
}
