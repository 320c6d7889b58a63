/*
 * Binds each ServesBestResponce to a servesbestwith row that shows name, description and the first
 * image. Rows cache their views in a ViewHolder kept as the tag. Tapping a row opens AddReview for
 * that entry's id and name through MainActivity, so the context must be a MainActivity.
 */
package com.jaltelor.attractivemenu.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelor.R;
import com.jaltelor.activities.MainActivity;
import com.jaltelor.adapters.ListAdapter;
import com.dortenia.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServesBestWithAdapter extends ListAdapter {
    private Context mContext;
    private ImageLoader mImageLoader;

    public ServesBestWithAdapter(Context context, List<ServesBestResponce> model) {
        super(context, model);
        mContext = context;
        mImageLoader = ImageLoaderUtils.getInstance(mContext);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewholder;
        // The cast assumes the list given to the constructor holds only ServesBestResponce items.
        final ServesBestResponce servesBestResponce = (ServesBestResponce) getItem(position);
        if (view == null) {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.servesbestwith, null);
            viewholder.image = (ImageView) view.findViewById(R.id.image_listing_logo);
            viewholder.name = (TextView) view.findViewById(R.id.text_name);
            viewholder.des = (TextView) view.findViewById(R.id.text_description);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        // Visibility is set again on every bind because rows are recycled.
        viewholder.image.setVisibility(View.VISIBLE);
        viewholder.name.setText(servesBestResponce.name);
        viewholder.des.setText(servesBestResponce.desc);
        // images must be non-null; when it is empty, no load is started for this row.
        if (servesBestResponce.images.size() > 0)
            mImageLoader.displayImage(servesBestResponce.images.get(0), viewholder.image);
        // The listener is replaced on every bind, so a recycled row opens the entry it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) mContext).pushFragment("home", new AddReview(servesBestResponce.id, servesBestResponce.name), true);
            }
        });
        return view;
    }

    /**
     * Holder for one row's views, stored as the row's tag.
     */
    private static class ViewHolder {
        ImageView image;
        TextView name, des;

    }
}
