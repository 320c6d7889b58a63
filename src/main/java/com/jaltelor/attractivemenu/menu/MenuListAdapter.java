/*
 * Binds each MenuList entry to a menu_item_row: name, a price with a "$" prefix, description,
 * underlined review and video counts, and up to three photos. A new row is inflated once and its
 * child views are cached in a ViewHolder kept as the row's tag. A recycled row gets every text,
 * photo and listener set again. Taps on "view all" or any photo open a ViewAll gallery, the video
 * count opens Videos, and the review count opens AddReview. Each is pushed through
 * MainActivity.pushFragment under "home", so the context must be a MainActivity.
 */
package com.jaltelor.attractivemenu.menu;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelor.R;
import com.jaltelor.activities.MainActivity;
import com.jaltelor.adapters.ListAdapter;
import com.dortenia.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MenuListAdapter extends ListAdapter {
    private Context mContext;
    private ImageLoader mImageLoader;

    public MenuListAdapter(Context context, List<MenuList> model) {
        super(context, model);
        mContext = context;
        // One image loader is fetched per adapter and reused for every photo slot in every row.
        mImageLoader = ImageLoaderUtils.getInstance(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewholder;
        // The cast assumes the list given to the constructor holds only MenuList items.
        final MenuList model = (MenuList) getItem(position);
        // Only a freshly inflated row pays for the findViewById lookups. Its holder is stored in
        // the view tag, so a recycled row gets the same holder back in the else branch.
        if (view == null) {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.menu_item_row, null);
            viewholder.image1 = (ImageView) view.findViewById(R.id.image_listing_logo);
            viewholder.image2 = (ImageView) view.findViewById(R.id.image_listing_logo1);
            viewholder.image3 = (ImageView) view.findViewById(R.id.image_listing_logo2);
            viewholder.name = (TextView) view.findViewById(R.id.text_name);
            viewholder.des = (TextView) view.findViewById(R.id.text_description);
            viewholder.price = (TextView) view.findViewById(R.id.text_price);
            viewholder.review = (TextView) view.findViewById(R.id.reviews);
            viewholder.video = (TextView) view.findViewById(R.id.videos);
            viewholder.viewAll = (TextView) view.findViewById(R.id.viewall);
            viewholder.sbw = (Button) view.findViewById(R.id.button_sbw);
            // This adapter offers no cart, so the shared row's Add to cart button is hidden.
            view.findViewById(R.id.addtocard).setVisibility(View.GONE);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        viewholder.name.setText(model.name);
        // The value is appended as it is, with no currency formatting: if price holds "12.50" the
        // row shows "$12.50".
        viewholder.price.setText("$" + model.price);
        viewholder.des.setText(model.description);
        // Example: 3 reviews give an underlined "3 Reviews "; a count of zero or below gives "No
        // Reviews".
        if (model.reviews > 0) {
            viewholder.review.setText(Html.fromHtml("<U>" + model.reviews + " Reviews </U>"));
        } else {
            viewholder.review.setText(Html.fromHtml("<U>No Reviews</U>"));
        }
        // A null video_url and an empty url list both read "No Videos"; two URLs read "2 Videos ".
        // The video click handler below uses the same test.
        if (model.video_url == null || model.video_url.url.size() <= 0) {
            viewholder.video.setText(Html.fromHtml("<U>No Videos</U>"));
        } else {
            viewholder.video.setText(Html.fromHtml("<U>" + model.video_url.url.size() + " Videos </U>"));
        }
        // Each photo slot is loaded only when the list reaches that index. With two images, slot
        // three is emptied (a null URL), so a recycled row shows no photo of another item. The
        // images list must be non-null.
        if (model.images.size() > 0) {
            mImageLoader.displayImage(model.images.get(0), viewholder.image1);
        } else {
            mImageLoader.displayImage(null, viewholder.image1);
        }

        if (model.images.size() > 1) {
            mImageLoader.displayImage(model.images.get(1), viewholder.image2);
        } else {
            mImageLoader.displayImage(null, viewholder.image2);
        }

        if (model.images.size() > 2) {
            mImageLoader.displayImage(model.images.get(2), viewholder.image3);
        } else {
            mImageLoader.displayImage(null, viewholder.image3);
        }

        viewholder.review.setMovementMethod(LinkMovementMethod.getInstance());
        viewholder.video.setMovementMethod(LinkMovementMethod.getInstance());

        // Listeners are set on every bind, not only on inflation, because each one captures the
        // final model of this position. Without this, a recycled row would still open the item it
        // showed before.
        viewholder.viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery gets the whole images list, not only the three photos shown; with no
                // images a toast appears instead.
                if (model.images.size() > 0) {
                    ((MainActivity) mContext).pushFragment("home", new ViewAll(model.images), true);
                } else {
                    Toast.makeText(mContext, "No photo for viewid", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The three photos act exactly like "view all": any of them opens the full gallery,
        // including a slot that shows no photo.
        viewholder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model.images.size() > 0) {
                    ((MainActivity) mContext).pushFragment("home", new ViewAll(model.images), true);
                } else {
                    Toast.makeText(mContext, "No photo for viewid", Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewholder.image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model.images.size() > 0) {
                    ((MainActivity) mContext).pushFragment("home", new ViewAll(model.images), true);
                } else {
                    Toast.makeText(mContext, "No photo for viewid", Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewholder.image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model.images.size() > 0) {
                    ((MainActivity) mContext).pushFragment("home", new ViewAll(model.images), true);
                } else {
                    Toast.makeText(mContext, "No photo for viewid", Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewholder.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the exact complement of the label test above, so a "No Videos" label
                // always leads to the toast. Videos receives both the URL and thumbnail lists.
                if (model.video_url != null && model.video_url.url.size() > 0) {
                    ((MainActivity) mContext).pushFragment("home", new Videos(model.video_url.url, model.video_url.thumb), true);
                } else {
                    Toast.makeText(mContext, "No video for viewid", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens AddReview for this item's id and name whether or not the review count is zero.
        viewholder.review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) mContext).pushFragment("home", new AddReview(model.id, model.name), true);
            }
        });

        // The serves-best button only shows a toast here.
        viewholder.sbw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "Work in progress ", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    /**
     * Cached child views of one inflated row, stored as the row's tag so the lookups run once per
     * row.
     */
    private static class ViewHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;
        TextView name, price, des, review, video;
        TextView viewAll;
        Button sbw;
    }
}
