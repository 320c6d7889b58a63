/*
 * Lazily configures the process-wide Universal Image Loader singleton with memory and disk
 * caching, then returns it.
 */
package com.dortenia.utils;

import android.content.Context;

import com.dortenia.controllers.ApplicationController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderUtils {

	/**
	 * Returns the shared ImageLoader, initialised on first use. Fragments call this from their
	 * constructors with a null context, so the application context is used then.
	 */
	public static ImageLoader getInstance(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Only the first call configures the loader; later calls ignore their context. The options
		// set here apply to every displayImage call that gives no options of its own.
		if (!imageLoader.isInited()) {
			// The application context, not an activity, is what the long-lived singleton keeps.
			Context appContext = context != null ? context.getApplicationContext()
					: ApplicationController.getInstance();
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true).build();
			imageLoader.init(new ImageLoaderConfiguration.Builder(appContext)
					.defaultDisplayImageOptions(options).build());
		}
		return imageLoader;
	}
}
