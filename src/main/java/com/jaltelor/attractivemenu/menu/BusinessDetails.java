/*
 * Shows one restaurant's details page and lets the user build a menu by picking a timing, then a
 * menu type, row by row. onCreateView sends a details request and a timings request. Every
 * response comes back through onPostCompleted, which branches on the response class. Details fill
 * the reviews, a thumb strip and a photo pager that stay in step through onPageSelected and thumb
 * taps. Timings fill the parallel name and key lists and add the first selection row. Choosing a
 * timing requests menu types for that row, and choosing a type requests items into that row's
 * container, after which a further row is added. The static mYouTubePlayer is shared with the
 * nested video fragment.
 */
package com.jaltelor.attractivemenu.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelor.R;
import com.jaltelor.attractivemenu.addtocart.AddToCartDailogFragment;
import com.jaltelor.attractivemenu.addtocart.OpenCart;
import com.jaltelor.commonclass.ApiOnSuccess;
import com.jaltelor.commonclass.CommonAsyctask;
import com.dortenia.fragments.BaseFragment;
import com.dortenia.utils.ImageLoaderUtils;
import com.dortenia.utils.Utility;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDetails extends BaseFragment implements ApiOnSuccess,
		ViewPager.OnPageChangeListener {

	/**
	 * Star views in fill order. selectStar fills index n while n < rating, so a rating of 3 fills
	 * startimage5, startimage4 and startimage3 and leaves the other two empty.
	 */
	private int[] imagesId = { R.id.startimage5, R.id.startimage4,
			R.id.startimage3, R.id.startimage2, R.id.startimage1 };

	private View mView;
	private ViewPager viewPager, videoPager;
	private LinearLayout imageContenerView, spinnerLinearView;
	/**
	 * Static, so it refers to the badge of whichever BusinessDetails view was created last.
	 */
	public static TextView mCartTotalItem;
	private LinearLayout review_linear;
	private LinearLayout thumbImages, curruntLinearLayout;
	private HorizontalScrollView mHS;
	/**
	 * Gathers every menu-type list returned for any row. It is appended to, never cleared.
	 */
	private List<data> mMenuList;
	private List<ImageView> mImageVideoThumbList;
	private String mbusinesId;
	/**
	 * Index of the last pager page selected. The playlist listener steps it up or down.
	 */
	private int onPageSelectedPosition;
	private ImageLoader mImageLoader;
	/**
	 * Set when a timing is picked and read when the menu-type response arrives, tying that async
	 * answer to the row that asked for it.
	 */
	private Spinner mCuuruntSpinner, mParentSpinner;
	/**
	 * The selection row (timing spinner, type spinner, items container) whose timing was picked
	 * last.
	 */
	private View mCSelectedView;
	/**
	 * isResycle is true when items are reloaded into a row that already held items, so
	 * addMenuItems adds no new row. isRemoveAllSpinnerChild records that a row was removed, so a
	 * lone remaining row is rebuilt.
	 */
	private boolean isResycle, isRemoveAllSpinnerChild;
	private String mbusinessName;
	/**
	 * menuTimingNames and menuTimingKeys are parallel. menuTimingSelected holds the timing names
	 * already used by some row and is checked to refuse duplicates. spinnerItemSelectedList holds
	 * chosen menu-type names.
	 */
	private List<String> spinnerItemSelectedList, menuTimingNames, menuTimingKeys,
			menuTimingSelected;
	/**
	 * Set by YouTubeVideoFragment when its player initializes. Pager changes, thumb taps and the
	 * video fragment's onPause pause it and set it to null.
	 */
	public static YouTubePlayer mYouTubePlayer;
	/**
	 * Timing key to display name, as returned by the timings request.
	 */
	private Map<String, String> mMenuTimings;

	/**
	 * The lists are created once per instance, so they outlive any re-creation of this fragment's
	 * view.
	 */
	public BusinessDetails() {
		mImageLoader = ImageLoaderUtils.getInstance(mActivity);
		spinnerItemSelectedList = new ArrayList<String>();
		menuTimingNames = new ArrayList<String>();
		menuTimingKeys = new ArrayList<String>();
		menuTimingSelected = new ArrayList<String>();
	}

	/*
	 * BusinessDetails Constructor
	 * 
	 * @param businesId to identify the business
	 * 
	 * @param bName to show business name
	 */

	public BusinessDetails(String businesId, String bName) {
		// Chains to the no-argument constructor so the lists exist before the fields are set.
		this();
		mbusinesId = businesId;
		mbusinessName = bName;
		// Arguments are kept in a Bundle so onCreateView can read them again when the fragment is
		// re-created through the no-argument constructor.
		Bundle bundle = new Bundle();
		bundle.putString("mbusinesId", businesId);
		bundle.putString("mbusinessName", bName);
		setArguments(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read from the arguments rather than the fields, which are unset after a re-creation.
		mbusinesId = getArguments().getString("mbusinesId");
		mbusinessName = getArguments().getString("mbusinessName");
		mView = inflater.inflate(R.layout.attarctivemenu_new_design, null);
		// Clickable, so taps on empty parts of this page are consumed by it.
		mView.setClickable(true);
		mMenuList = new ArrayList<data>();
		mImageVideoThumbList = new ArrayList<ImageView>();
		imageContenerView = (LinearLayout) mView
				.findViewById(R.id.image_container_view);
		spinnerLinearView = (LinearLayout) mView
				.findViewById(R.id.spinner_view);
		mCartTotalItem = (TextView) mView.findViewById(R.id.cart_total_item);

		ImageView addCartImage = (ImageView) mView.findViewById(R.id.cart);
		addCartImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cart screen opens only while the shared cart list holds at least one item.
				if (Utility.menuList.size() > 0) {
					mActivity.pushFragment(
							"home",
							new OpenCart(mbusinesId),
							true);
				}
			}
		});
		// Views must be found before the requests go out, because the responses write into
		// review_linear, thumbImages and spinnerLinearView. The two requests run independently,
		// and either may answer first.
		instanceView();
		callAPI();
		callMenuTimingsAPI();
		updateCartText();

		return mView;
	}

	/*
	 * Finds the views and sets the business name as title.
	 */

	private void instanceView() {
		review_linear = (LinearLayout) mView.findViewById(R.id.review_linear);
		thumbImages = ((LinearLayout) mView.findViewById(R.id.addthoumb));
		mHS = (HorizontalScrollView) mView.findViewById(R.id.scrollview);
		TextView titel = (TextView) mView.findViewById(R.id.titel);
		titel.setText(mbusinessName);
	}

	/*
	 * make the request on web service for getting spinner data
	 */

	private void callSpinnerApi(String timingId) {
		// If building the JSON fails, the body stays an empty string and the request is still
		// sent.
		String jsonobject = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.accumulate("restaurant_id", mbusinesId);
			jsonObject.accumulate("menu_timing", timingId);
			jsonobject = jsonObject.toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The class passed here is the type that onPostCompleted later matches with instanceof to
		// pick the menu-type branch.
		new CommonAsyctask(getActivity(), this, jsonobject,
				MenuSpinnerResponce.class)
				.execute("http://203.0.113.10:8170/restaurant/WebServices/menu_types");
	}

	/*
	 * Call API for getting Business Details
	 */

	private void callAPI() {
		String jsonobject = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.accumulate("id", mbusinesId);
			jsonobject = jsonObject.toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		new CommonAsyctask(getActivity(), this, jsonobject,
				BusinessDetailsResponce.class)
				.execute("http://203.0.113.10:8170/restaurant/WebServices/restaurant_details");
	}

	/**
	 * Requests the restaurant's menu timings. The answer reaches onPostCompleted as a
	 * MenuTimingsResponce and builds the first selection row.
	 */
	private void callMenuTimingsAPI() {
		String jsonobject = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.accumulate("restaurant_id", mbusinesId);
			jsonobject = jsonObject.toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		new CommonAsyctask(getActivity(), this, jsonobject,
				MenuTimingsResponce.class)
				.execute("http://203.0.113.10:8170/restaurant/WebServices/app_menu_timings");
	}

	/*
	 * Get response informatino.
	 */

	@Override
	public void onPostCompleted(Object object) {
		// An answer that comes after the user left the screen is dropped.
		if (getActivity() == null) {
			return;
		}

		// A null result, or one of an unknown type, is ignored without any message.
		if (object != null) {

			if (object instanceof BusinessDetailsResponce) {
				BusinessDetailsResponce mBusinessDetailsResponce = (BusinessDetailsResponce) object;

				/**
				 * @param Add reviews on UI
				 */
				if (mBusinessDetailsResponce.businessDatas != null
						&& mBusinessDetailsResponce.businessDatas.get(0).reviews != null) {

					if (mBusinessDetailsResponce.businessDatas.get(0).reviews
							.size() > 0) {
						addReview(mBusinessDetailsResponce.businessDatas.get(0).reviews);
						TextView no_reviews_text = (TextView) mView
								.findViewById(R.id.no_reviews_text);
						no_reviews_text.setText("Reviews");
					} else {
						TextView no_reviews_text = (TextView) mView
								.findViewById(R.id.no_reviews_text);
						no_reviews_text.setText("No Reviews");
					}
					// Images are added before videos, so a pager index equals its thumb index. For
					// example, 3 images and 2 videos give image pages 0 to 2 and video pages 3 and
					// 4.
					List<ImageVideoData> imageVideoList = new ArrayList<BusinessDetails.ImageVideoData>();
					/**
					 * * @param Add images on UI
					 */

					if (mBusinessDetailsResponce.businessDatas.get(0).images != null) {
						for (int i = 0; i < mBusinessDetailsResponce.businessDatas
								.get(0).images.size(); i++) {
							ImageVideoData data = new ImageVideoData();
							data.isVideo = false;
							data.videoUrl = "";
							data.imageUrl = mBusinessDetailsResponce.businessDatas
									.get(0).images.get(i);
							imageVideoList.add(data);

						}
					}

					/**
					 * @param Add videos on UI
					 */
					if (mBusinessDetailsResponce.businessDatas.get(0).videoUrl.thumbUrls != null) {
						for (int i = 0; i < mBusinessDetailsResponce.businessDatas
								.get(0).videoUrl.thumbUrls.size(); i++) {
							ImageVideoData data = new ImageVideoData();
							data.isVideo = true;
							data.videoUrl = mBusinessDetailsResponce.businessDatas
									.get(0).videoUrl.urls.get(i);
							data.imageUrl = mBusinessDetailsResponce.businessDatas
									.get(0).videoUrl.thumbUrls.get(i);
							imageVideoList.add(data);

						}
					}
					addThumbImages(imageVideoList);
				}
			} else if (object instanceof MenuSpinnerResponce) {

				MenuSpinnerResponce mMenuSpinnerResponce = (MenuSpinnerResponce) object;
				if (mMenuSpinnerResponce.data != null) {
					// Added to the running list before the size check, so an empty list adds
					// nothing.
					mMenuList.addAll(mMenuSpinnerResponce.data);
				}
				if (mMenuSpinnerResponce.data != null) {
					if (mMenuSpinnerResponce.data.size() > 0) {
						// Fills the type spinner of the row that asked. The size is passed so that
						// a single type is chosen automatically.
						addMenuItemsSpinner(mCuuruntSpinner,
								mMenuSpinnerResponce.data, mCSelectedView,
								mMenuSpinnerResponce.data.size());
					} else {
						// Putting the timing spinner back on its placeholder fires that spinner's
						// listener again, and its position-0 branch then handles the row.
						mParentSpinner.setSelection(0);
						Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					mParentSpinner.setSelection(0);
					Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
				}
			} else if (object instanceof MenuListResponce) {
				MenuListResponce mMenuListResponce = (MenuListResponce) object;
				if (mMenuListResponce.menuLists != null) {
					if (mMenuListResponce.menuLists.size() > 0) {
						// Items go into curruntLinearLayout, the container of the row whose type
						// was chosen last. The image area is hidden while items are shown.
						addMenuItems(mMenuListResponce.menuLists,
								curruntLinearLayout);
						imageContenerView.setVisibility(View.GONE);
					} else {
						// addMenuItems did not run, so the reload flag is cleared here.
						isResycle = false;
						Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT)
								.show();
					}
				}
			} else if (object instanceof MenuTimingsResponce) {
				MenuTimingsResponce mMenuTimingsResponce = (MenuTimingsResponce) object;
				if (mMenuTimingsResponce != null) {
					if (mMenuTimingsResponce.menuItemList != null) {
						// Spinner order follows this map's iteration order, since names and keys
						// are appended as they come.
						mMenuTimings = mMenuTimingsResponce.menuItemList;

						// Names and keys are taken in the same iteration, so index k in
						// menuTimingNames and index k in menuTimingKeys describe the same timing.
						for (Map.Entry<String, String> entry : mMenuTimings
								.entrySet()) {
							menuTimingNames.add(entry.getValue());
							menuTimingKeys.add(entry.getKey());
						}
						// The lists are filled before setSpinner reads menuTimingNames for the
						// first row's choices.
						setSpinner();
					} else {
						Toast.makeText(mActivity, "No record found", Toast.LENGTH_SHORT).show();
					}
				}
			}

		}
	}

	/**
	 * An image or video shown in the pager and the thumb list.
	 */
	class ImageVideoData {
		/**
		 * For images videoUrl is an empty string. For videos imageUrl holds the thumbnail.
		 */
		String imageUrl, videoUrl;
		boolean isVideo;
	}

	/*
	 * Set Spinner creation on the basis of user seletion.
	 */

	private void setSpinner() {
		// Builds one selection row and appends it to spinnerLinearView, tagged with its index. The
		// first row uses "Select Menu Timing" and later rows use "Select Additional..."
		// placeholders at position 0.
		isRemoveAllSpinnerChild = false;
		final View view = mActivity.getLayoutInflater().inflate(R.layout.add_spinner,
				null);
		final Spinner spinner = (Spinner) view
				.findViewById(R.id.menuselection_spinner);
		final Spinner menuTimeingSpinner = (Spinner) view
				.findViewById(R.id.menu_time_spinner);
		final LinearLayout mMenuselection_linear = (LinearLayout) view
				.findViewById(R.id.menuselection_linear);

		final List<String> list = new ArrayList<String>();
		final List<String> listTiming = new ArrayList<String>();

		// With no rows yet this is the first row. Both branches list the same timings and differ
		// only in placeholder text.
		if (spinnerLinearView.getChildCount() < 1) {
			listTiming.add("Select Menu Timing");
			for (String item : menuTimingNames) {
				listTiming.add(item);
			}
			list.add("Select Menu Items");
		} else {
			listTiming.add("Select Additional Menu Timing");
			for (String item : menuTimingNames) {
				listTiming.add(item);
			}
			list.add("Select Additional Menu Items");
		}

		ArrayAdapter<String> menuCountAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.custom_spinner_text, listTiming);
		menuCountAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		menuTimeingSpinner.setAdapter(menuCountAdapter);

		menuTimeingSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						// Position 0 is the placeholder. Every real timing sits one place higher
						// than its index in menuTimingNames and menuTimingKeys.
						if (position > 0) {

							// Duplicates are checked by display name across all rows. A repeat is
							// refused and the spinner goes back to its placeholder.
							if (!menuTimingSelected
									.contains(listTiming.get(position))) {
								// Remembered so the asynchronous menu-type response fills this
								// row's spinner.
								mCSelectedView = view;
								mCuuruntSpinner = spinner;
								mParentSpinner = menuTimeingSpinner;

								// Position 0 is the placeholder, so position 2 maps to key index
								// 1.
								callSpinnerApi(menuTimingKeys.get(position - 1));
								// Marked as used when the request is sent, before any answer
								// arrives.
								menuTimingSelected.add(listTiming
										.get(position));
							} else {
								Toast.makeText(mActivity,
										"This menu Timing has already been selected",
										Toast.LENGTH_SHORT).show();
								menuTimeingSpinner.setSelection(0);
							}
						} else {
							// Placeholder chosen: remove this row and rebuild the selections
							int viewId = Integer.parseInt(view.getTag()
									.toString());

							if (spinnerLinearView.getChildCount() > 0) {

								for (int i = 0; i < spinnerLinearView
										.getChildCount(); i++) {

									try {
										// A row is removed only if its items container already
										// holds items. A row still waiting for items stays.
										if (i == viewId
												&& mMenuselection_linear
														.getChildCount() > 0) {
											isRemoveAllSpinnerChild = true;
											spinnerLinearView.removeViewAt(i);
										}

									} catch (NullPointerException e) {
									}
								}

								// Both lists are rebuilt from the remaining rows' current spinner
								// choices rather than patched.
								spinnerItemSelectedList.clear();
								menuTimingSelected.clear();
								for (int i = 0; i < spinnerLinearView
										.getChildCount(); i++) {
									View v = spinnerLinearView.getChildAt(i);
									Spinner spn1 = (Spinner) v
											.findViewById(R.id.menu_time_spinner);
									String sItem1 = spn1.getSelectedItem()
											.toString();
									Log.v("Jordan", "  sItem = " + sItem1);

									// A row still on a timing placeholder does not count as a used
									// timing. Here the type spinner captured by this listener gets
									// an adapter with only the placeholder.
									if (sItem1.equals("Select Menu Timing")
											|| sItem1
													.equals("Select Additional Menu Timing")) {

										List<String> list = new ArrayList<String>();
										list.add("Select Menu Items");
										ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
												getActivity(),
												R.layout.custom_spinner_text,
												list);
										spinnerArrayAdapter
												.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
										spinner.setAdapter(spinnerArrayAdapter);

									} else {
										menuTimingSelected.add(sItem1);

										Spinner spn = (Spinner) v
												.findViewById(R.id.menuselection_spinner);
										String sItem = spn.getSelectedItem()
												.toString();
										Log.v("Jordan", "  sItem = " + sItem);
										if (!sItem.equals("Select Sub Menu")
												|| !sItem
														.equals("Select Additional Menu Items")) {
											spinnerItemSelectedList.add(sItem);
										}
									}
									// Re-tags each row with its new position. For example, after
									// row 1 of rows 0, 1 and 2 is removed, the old row 2 gets tag
									// 1.
									v.setTag(i);
								}
							}
							// When one row is left after a removal, it is replaced by a fresh
							// first row with the first-row placeholders. The image area is shown
							// again.
							if (spinnerLinearView.getChildCount() == 1) {
								if (isRemoveAllSpinnerChild) {
									spinnerLinearView.removeAllViews();
									setSpinner();
								}
								imageContenerView.setVisibility(View.VISIBLE);
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
					}

				});
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.custom_spinner_text, list);
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spinner.setAdapter(spinnerArrayAdapter);

		// The child count before adding equals the new row's index once it is added.
		view.setTag(spinnerLinearView.getChildCount());

		spinnerLinearView.addView(view);

	}

	/*
	 * Show the menu items in the given layout.
	 */

	private void addMenuItems(List<MenuList> menuLists, LinearLayout spinneradd) {
		for (int i = 0; i < menuLists.size(); i++) {
			final MenuList model = menuLists.get(i);
			View view = mActivity.getLayoutInflater().inflate(
					R.layout.menu_item_row, null);
			ImageView image1 = (ImageView) view
					.findViewById(R.id.image_listing_logo);
			ImageView image2 = (ImageView) view
					.findViewById(R.id.image_listing_logo1);
			ImageView image3 = (ImageView) view
					.findViewById(R.id.image_listing_logo2);
			TextView name = (TextView) view.findViewById(R.id.text_name);
			TextView des = (TextView) view.findViewById(R.id.text_description);
			TextView price = (TextView) view.findViewById(R.id.text_price);
			TextView review = (TextView) view.findViewById(R.id.reviews);
			TextView video = (TextView) view.findViewById(R.id.videos);
			TextView viewAll = (TextView) view.findViewById(R.id.viewall);
			Button sbw = (Button) view.findViewById(R.id.button_sbw);
			Button addtocard = (Button) view.findViewById(R.id.addtocard);

			name.setText(model.name);
			// The price is shown as received, with a dollar sign in front.
			price.setText("$" + model.price);
			des.setText(model.description);
			selectStar(model.overallRating, view);
			des.setMovementMethod(new ScrollingMovementMethod());

			review.setText(Html.fromHtml("<U>" + model.reviews + " Reviews </U>"));
			// A missing video_url or an empty url list shows "No Videos".
			if (model.video_url != null && model.video_url.url.size() > 0) {
				video.setText(Html.fromHtml("<U>" + model.video_url.url.size()
						+ " Videos </U>"));
			} else {
				video.setText(Html.fromHtml("<U>" + "No Videos" + "</U>"));
			}

			// At most the first three images are shown. Slots without an image are left untouched.
			if (model.images.size() > 0)
				mImageLoader.displayImage(model.images.get(0), image1);
			if (model.images.size() > 1)
				mImageLoader.displayImage(model.images.get(1), image2);
			if (model.images.size() > 2)
				mImageLoader.displayImage(model.images.get(2), image3);

			// Lets the underlined review and video texts take taps as links.
			review.setMovementMethod(LinkMovementMethod.getInstance());
			video.setMovementMethod(LinkMovementMethod.getInstance());

			/**
			 * Open all images of the item.
			 */

			viewAll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (model.images.size() > 0) {
						mActivity.pushFragment(
								"home",
								new ViewAll(model.images),
								true);
					} else {
						Toast.makeText(mActivity, "No photo for viewid", Toast.LENGTH_SHORT)
								.show();
					}
				}
			});

			image1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (model.images.size() > 0) {
						mActivity.pushFragment(
								"home",
								new ViewAll(model.images),
								true);
					} else {
						Toast.makeText(mActivity, "No photo for viewid", Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
			image2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (model.images.size() > 0) {
						mActivity.pushFragment(
								"home",
								new ViewAll(model.images),
								true);
					} else {
						Toast.makeText(mActivity, "No photo for viewid", Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
			image3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (model.images.size() > 0) {
						mActivity.pushFragment(
								"home",
								new ViewAll(model.images),
								true);
					} else {
						Toast.makeText(mActivity, "No photo for viewid", Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
			video.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (model.video_url.url.size() > 0) {
						mActivity.pushFragment(
								"home",
								new Videos(model.video_url.url,
										model.video_url.thumb),
								true);
					} else {
						Toast.makeText(mActivity, "No video for viewid", Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
			/**
			 * Open the AddReview screen for this item.
			 */
			review.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mActivity.pushFragment(
							"home",
							new AddReview(model.id, model.name),
							true);
				}
			});
			/**
			 * Open the ServesBestWith screen for this item.
			 */
			if (model.best_with_available == 1) {
				sbw.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mActivity
								.pushFragment(
										"home",
										new ServesBestWith(model.id, model.name),
										true);
					}
				});
			} else {
				sbw.setVisibility(View.GONE);
			}
			/**
			 * Open the AddToCartDailogFragment screen for this item.
			 */
			addtocard.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mActivity.pushFragment(
							"home",
							new AddToCartDailogFragment(
									model),
							true);
				}
			});

			spinneradd.addView(view);

		}
		// After the first load for a row, a new selection row follows. For example, picking a type
		// in row 0 loads its items and adds row 1, while picking another type in row 0 only
		// reloads its items.
		if (!isResycle) {
			setSpinner();
		}
		isResycle = false;
	}

	/**
	 * Create Static View for reviews.
	 */

	private void addReview(List<Review> reviewList) {

		for (int i = 0; i < reviewList.size(); i++) {

			Review model = reviewList.get(i);

			View view = mActivity.getLayoutInflater().inflate(
					R.layout.fragment_comment, null);
			RelativeLayout reliLayout = (RelativeLayout) view
					.findViewById(R.id.p_relative);
			reliLayout
					.setBackgroundResource(R.drawable.repeated_button_settings_background);

			TextView text_date = (TextView) view.findViewById(R.id.text_date);
			TextView text_user_name = (TextView) view
					.findViewById(R.id.text_user_name);
			TextView text_text = (TextView) view.findViewById(R.id.text_text);

			text_date.setText(model.review_date);
			text_user_name.setText(model.username);
			text_text.setText(model.description);

			review_linear.addView(view);

		}
	}

	/**
	 * Show List Of Thumb image and enable Onclick view on them
	 */
	private void addThumbImages(List<ImageVideoData> mList) {

		for (int i = 0; i < mList.size(); i++) {
			ImageVideoData model = mList.get(i);
			View view = mActivity.getLayoutInflater().inflate(
					R.layout.add_thumb_image, null);
			mImageVideoThumbList.add((ImageView) view
					.findViewById(R.id.thumbimage));
			// Only video entries get the play overlay.
			if (model.isVideo) {
				((ImageView) view.findViewById(R.id.video_image))
						.setVisibility(View.VISIBLE);
			}
			mImageLoader
					.displayImage(mList.get(i).imageUrl, mImageVideoThumbList.get(i));

			// The first thumb is highlighted at once. showSelectedImage(0) at the end sets the
			// phone or tablet drawable.
			if (i == 0)
				mImageVideoThumbList.get(i).setBackgroundResource(
						R.drawable.rounded_corner);
			thumbImages.addView(view);

			// The listener reads its index back from the tag.
			view.setTag(i);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int i = Integer.parseInt(v.getTag().toString());
					viewPager.setCurrentItem(i);
					showSelectedImage(i);

					// Only a player that is playing is paused and dropped. A paused player
					// reference is kept.
					if (mYouTubePlayer != null) {
						if (mYouTubePlayer.isPlaying()) {
							mYouTubePlayer.pause();
							mYouTubePlayer = null;
						}
					}

					// Switches back from the video pager to the photo pager when a thumb is
					// tapped.
					if (videoPager != null)
						videoPager.setVisibility(View.GONE);
					if (viewPager != null)
						viewPager.setVisibility(View.VISIBLE);

				}
			});

		}
		// viewPager is only assigned in showPhotos. The thumb listeners that use it run later, on
		// taps.
		showSelectedImage(0);
		showPhotos(mList);

	}

	/*
	 * Show all the images in pager
	 */

	private void showPhotos(List<ImageVideoData> mList) {
		// Pages live in the activity's fragment manager, not this fragment's child manager. That
		// is why PicFragment finds this page through shownIn.
		PicAdapter photoPageAdapter = new PicAdapter(getActivity()
				.getSupportFragmentManager(), mList);
		viewPager = (ViewPager) mView.findViewById(R.id.viewpager);
		viewPager.setAdapter(photoPageAdapter);
		// This fragment handles page changes to keep the thumb strip in step.
		viewPager.setOnPageChangeListener(this);
		photoPageAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds a fresh one-page adapter for each video shown, then swaps the video pager in for the
	 * photo pager. viewPager must already exist, which holds once the photos are shown.
	 */
	private void showVideo(String mVideoUrl) {

		if (videoPager == null)
			videoPager = (ViewPager) mView.findViewById(R.id.viewpager2);

		FragmentActivity fragmentActivity = getActivity();
		VideoAdapter videoPageAdapter = new VideoAdapter(
				fragmentActivity.getSupportFragmentManager(), fragmentActivity,
				mVideoUrl);
		videoPager.setAdapter(videoPageAdapter);
		videoPageAdapter.notifyDataSetChanged();
		videoPager.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.GONE);
	}

	/**
	 * One PicFragment per image or video entry, in the same order as the thumbs.
	 */
	class PicAdapter extends FragmentStatePagerAdapter {

		List<ImageVideoData> mImagesUrls;

		public PicAdapter(FragmentManager fm, List<ImageVideoData> mList) {
			super(fm);
			this.mImagesUrls = mList;
		}

		@Override
		public int getCount() {
			return mImagesUrls.size();
		}

		@Override
		public Fragment getItem(int item) {
			// newInstance is called on a throwaway instance and returns a second, argument-filled
			// instance.
			return new PicFragment().newInstance(mImagesUrls.get(item).imageUrl,
					mImagesUrls.get(item).videoUrl, mImagesUrls.get(item).isVideo);
		}

	}

	/**
	 * The BusinessDetails on top of the activity's container, which the static gallery and video
	 * fragments act on.
	 */
	private static BusinessDetails shownIn(FragmentActivity activity) {
		return (BusinessDetails) activity.getSupportFragmentManager()
				.findFragmentById(R.id.fragment_container);
	}

	/**
	 * Static, so the system can re-create it. It lives in the activity's fragment manager, beside
	 * the BusinessDetails on top of the container, which plays its video.
	 */
	public static class PicFragment extends Fragment {

		private static final String PARAM_IMAGE_URL = "imageUrl";

		private String mImageUrl, mVideoUrl;
		private boolean mIsVideo;

		/**
		 * Shows the entry's picture. For a video entry it also shows a play icon that asks the
		 * BusinessDetails on top to play the stored video URL.
		 */
		private void initListingPhoto(final View view) {
			ImageView photoImageView, videoIcon;
			photoImageView = (ImageView) view
					.findViewById(R.id.image_listing_photo_video);
			videoIcon = (ImageView) view.findViewById(R.id.image_video_icon);
			if (mIsVideo) {
				videoIcon.setVisibility(View.VISIBLE);
				videoIcon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shownIn(getActivity()).showVideo(mVideoUrl);
					}
				});
			} else {
				videoIcon.setVisibility(View.GONE);
			}
			ImageLoaderUtils.getInstance(getActivity()).displayImage(
					mImageUrl, photoImageView);

		}

		/**
		 * Stores all three values as arguments so onCreate can restore them after a re-creation.
		 */
		public PicFragment newInstance(String mImageUrl, String mVideoUrl,
				boolean isVideo) {

			Bundle bundle = new Bundle();
			bundle.putString(PARAM_IMAGE_URL, mImageUrl);
			bundle.putString("videoUrl", mVideoUrl);
			bundle.putBoolean("video", isVideo);

			PicFragment photoFragment = new PicFragment();
			photoFragment.setArguments(bundle);

			return photoFragment;
		}

		/**
		 * Fields are taken from the arguments, which are also present when the system re-creates
		 * the fragment.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			mImageUrl = getArguments().getString(PARAM_IMAGE_URL);
			mIsVideo = getArguments().getBoolean("video");
			mVideoUrl = getArguments().getString("videoUrl");
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_video_image, null);

			initListingPhoto(view);
			return view;
		}

	}

	/**
	 * Only page selection is acted on. Scroll callbacks do nothing.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/*
	 * When a page is selected, stop any playing video, highlight its thumb
	 * and scroll the thumb list to it
	 */

	@Override
	public void onPageSelected(int position) {
		// The reference is cleared in both cases, because the video fragment stores a new player
		// only when this field is null.
		if (mYouTubePlayer != null) {
			if (mYouTubePlayer.isPlaying()) {
				mYouTubePlayer.pause();
				mYouTubePlayer = null;
			} else {
				mYouTubePlayer = null;
			}
		}
		// Saved so the playlist next and previous callbacks can step from the current page.
		onPageSelectedPosition = position;
		showSelectedImage(position);
		autoScroll(position);

	}

	/**
	 * Highlights the thumb at postion with the tablet or phone drawable and clears the rest. An
	 * out-of-range position, such as 5 with 5 thumbs, leaves none highlighted.
	 */
	private void showSelectedImage(int postion) {
		for (int i = 0; i < mImageVideoThumbList.size(); i++) {
			if (i == postion) {
				if (getResources().getBoolean(R.bool.isTablet))
					mImageVideoThumbList.get(i).setBackgroundResource(
							R.drawable.rounded_corner_tab);
				else
					mImageVideoThumbList.get(i).setBackgroundResource(
							R.drawable.rounded_corner);
			} else {
				mImageVideoThumbList.get(i).setBackgroundResource(
						android.R.color.transparent);
			}
		}

	}

	/**
	 * Assumes equal-width thumbs and at least one child. With 80-pixel thumbs, position 3 scrolls
	 * to x = 240.
	 */
	private void autoScroll(int pos) {
		int childWidth = thumbImages.getChildAt(0).getWidth();
		mHS.smoothScrollTo(pos * childWidth, 0);
	}

	/*
	 * Select Star for rating
	 */

	private void selectStar(int rating, View view) {
		for (int n = 0; n < 5; n++) {
			if (n < rating) {
				((ImageView) view.findViewById(imagesId[n]))
						.setImageResource(R.drawable.star);
			} else {
				((ImageView) view.findViewById(imagesId[n]))
						.setImageResource(R.drawable.starempty);
			}

		}
	}

	/**
	 * Fills a row's type spinner with a placeholder and the type names, then loads items when a
	 * type is picked. The requesting row is already attached, so on the first row the count is 1
	 * and "Select Menu Items" is used.
	 */
	private void addMenuItemsSpinner(Spinner spinner, List<data> listData,
			View view, int dataSize) {
		List<String> list = new ArrayList<String>();
		if (spinnerLinearView.getChildCount() > 1) {
			list.add("Select Additional Menu Items");
		} else {
			list.add("Select Menu Items");
		}

		for (int i = 0; i < listData.size(); i++) {
			list.add(listData.get(i).name);
		}
		final LinearLayout mMenuselection_linear = (LinearLayout) view
				.findViewById(R.id.menuselection_linear);

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.custom_spinner_text, list);
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spinner.setAdapter(spinnerArrayAdapter);

		// With one type it is selected straight away, which fires the listener below and loads its
		// items without a tap.
		if (dataSize == 1) {
			spinner.setSelection(1);
		}
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				if (position > 0) {

					MenuListRequest mMenuListRequest = new MenuListRequest();
					mMenuListRequest.restaurant_id = mbusinesId;
					// Both spinners map position p to index p - 1. This needs the row's timing
					// spinner off its placeholder, or the key index would be -1.
					mMenuListRequest.menu_type = listData.get(position - 1).id;
					mMenuListRequest.timing_id = menuTimingKeys.get(((Spinner) view.findViewById(R.id.menu_time_spinner)).getSelectedItemPosition() - 1);

					Gson gson = new Gson();
					String json = gson.toJson(mMenuListRequest);

					// An items container that already holds items means a reload, so addMenuItems
					// will not add another row.
					if (mMenuselection_linear.getChildCount() > 0) {
						isResycle = true;
					}
					// Only one target is kept, so if two rows request items close together, both
					// answers go to the last row chosen.
					curruntLinearLayout = mMenuselection_linear;
					curruntLinearLayout.removeAllViews();
					new CommonAsyctask(getActivity(), BusinessDetails.this,
							json, MenuListResponce.class)
							.execute("http://203.0.113.10:8170/restaurant/WebServices/restaurant_items");

					// Appended on every pick, so picking again in the same row adds another name.
					spinnerItemSelectedList.add(listData.get(position - 1).name);

				} else {

					// Placeholder chosen: remove this row and rebuild the selections
					int viewId = Integer.parseInt(view.getTag().toString());

					if (spinnerLinearView.getChildCount() > 0) {

						for (int i = 0; i < spinnerLinearView.getChildCount(); i++) {

							try {
								if (i == viewId
										&& mMenuselection_linear
												.getChildCount() > 0) {
									isRemoveAllSpinnerChild = true;
									spinnerLinearView.removeViewAt(i);
								}

							} catch (NullPointerException e) {
							}

						}

						spinnerItemSelectedList.clear();

						for (int i = 0; i < spinnerLinearView.getChildCount(); i++) {
							View v = spinnerLinearView.getChildAt(i);
							Spinner spn = (Spinner) v
									.findViewById(R.id.menuselection_spinner);
							String sItem = spn.getSelectedItem().toString();
							Log.v("Jordan", "  sItem = " + sItem);
							if (!sItem.equals("Select Sub Menu")
									|| !sItem
											.equals("Select Additional Menu Items")) {
								spinnerItemSelectedList.add(sItem);
							}

							v.setTag(i);
						}
					}

					if (spinnerLinearView.getChildCount() == 1) {
						if (isRemoveAllSpinnerChild) {
							spinnerLinearView.removeAllViews();
							setSpinner();
						}
						imageContenerView.setVisibility(View.VISIBLE);
					}

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});
	}

	/**
	 * Holds a single page: a YouTubeVideoFragment built once in the constructor for the given URL.
	 */
	class VideoAdapter extends FragmentStatePagerAdapter {

		public List<Fragment> childFragmentList = new ArrayList<Fragment>();
		SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

		public VideoAdapter(FragmentManager fm, Context context, String url) {
			super(fm);
			childFragmentList.add(new YouTubeVideoFragment(url));
		}

		@Override
		public int getCount() {
			// Always one page, so getItem is only called with 0.
			return 1;
		}

		@Override
		public Fragment getItem(int item) {
			return childFragmentList.get(item);
		}
	}

	/**
	 * Static, so the system can re-create it; the url comes from its arguments. It lives in the
	 * activity's fragment manager, beside the BusinessDetails on top of the container.
	 */
	public static class YouTubeVideoFragment extends YouTubePlayerSupportFragment {

		public YouTubeVideoFragment() {
		}

		/**
		 * The URL goes into the arguments so onCreate can read it whichever constructor made the
		 * fragment.
		 */
		public YouTubeVideoFragment(final String url) {
			super();
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			setArguments(bundle);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			// The player starts initializing as soon as the fragment is created.
			init(getArguments().getString("url"));
			super.onCreate(savedInstanceState);
		}

		private MyPlaylistEventListener playlistEventListener = new MyPlaylistEventListener();

		/**
		 * Starts the player with the key from resources. If initialization fails, the callback
		 * does nothing and no player is shown.
		 */
		private void init(final String url) {
			initialize(getString(R.string.google_key),
					new YouTubePlayer.OnInitializedListener() {
						@Override
						public void onInitializationFailure(YouTubePlayer.Provider arg0,
								YouTubeInitializationResult arg1) {
						}

						@Override
						public void onInitializationSuccess(
								YouTubePlayer.Provider provider,
								YouTubePlayer player, boolean wasRestored) {
							// A restored player is left as it was. If mYouTubePlayer is already
							// set, the style and cue go to that stored player, while the playlist
							// listener is set on this new one.
							if (!wasRestored) {
								if (mYouTubePlayer == null)
									mYouTubePlayer = player;
								mYouTubePlayer
										.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

								mYouTubePlayer.cueVideo(url);
								player.setPlaylistEventListener(playlistEventListener);
							}
						}
					});
		}

		@Override
		public void onPause() {
			// Leaving the screen pauses the shared player and clears it, so the next video stores
			// its own player.
			super.onPause();
			if (mYouTubePlayer != null) {
				mYouTubePlayer.pause();
				mYouTubePlayer = null;
			}
		}

		/**
		 * Next and previous only move the thumb highlight and scroll the strip of the
		 * BusinessDetails on top. The pager page stays the same, so from position 2, onNext
		 * highlights thumb 3.
		 */
		private final class MyPlaylistEventListener implements
				YouTubePlayer.PlaylistEventListener {

			@Override
			public void onNext() {
				BusinessDetails details = shownIn(getActivity());
				details.showSelectedImage(++details.onPageSelectedPosition);
				details.autoScroll(details.onPageSelectedPosition);
			}

			@Override
			public void onPlaylistEnded() {
			}

			@Override
			public void onPrevious() {
				BusinessDetails details = shownIn(getActivity());
				details.showSelectedImage(--details.onPageSelectedPosition);
				details.autoScroll(details.onPageSelectedPosition);
			}
		}

	}

	/**
	 * Shows the sum of totalQuantity over the shared cart list in the badge, or hides it when the
	 * list is empty. For example, quantities 2 and 3 show " 5 ". Here it runs once, when the view
	 * is created.
	 */
	private void updateCartText() {
		if (Utility.menuList.size() > 0) {
			mCartTotalItem.setVisibility(View.VISIBLE);
			int totalQuantity = 0;
			for (int i = 0; i < Utility.menuList.size(); i++) {
				MenuList Model = Utility.menuList.get(i);
				totalQuantity = totalQuantity + Model.totalQuantity;
			}
			mCartTotalItem
					.setText(" " + String.valueOf(totalQuantity) + " ");
		} else {
			mCartTotalItem.setVisibility(View.GONE);
		}

	}

}
