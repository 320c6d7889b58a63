/*
 * Scans the public Pictures directory once at start-up, keeps the files ending in .jpg, .jpeg or
 * .png in any case, and lists them through ImageAdapter. Ticks are tracked in mSelected, which the
 * rows both read and update. On Done each ticked file is read whole, Base64 encoded and appended
 * to the PostJob held in the static mPostJob. updateImageText is then called and the activity
 * finishes, so mPostJob has to be set before this activity starts.
 */
package com.jaltelor.jobthisthat.profile.fargment.postjob;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.dortenia.utils.ImageLoaderUtils;
import com.jaltelor.R;
import com.jaltelor.adapters.ListAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the images in the device's Pictures folder with a check box each. Done adds every ticked
 * image, Base64 encoded, to mPostJob.bitmapList and goes back to the form.
 */
public class MultiPhotoSelectActivity extends Activity {
	/**
	 * Set by PostJob just before it starts this activity.
	 */
	public static PostJob mPostJob;
	/**
	 * Fixed once onCreate has run; the adapter indexes into it by row position.
	 */
	private List<File> mImages = new ArrayList<File>();
	/**
	 * Files ticked so far, in the order they were ticked; File equality compares paths, so
	 * contains and remove match a row's file.
	 */
	private List<File> mSelected = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multi_photo_select);
		File[] files = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES).listFiles();
		// listFiles gives null when the folder is missing or unreadable, which leaves the list
		// empty.
		if (files != null) {
			for (File file : files) {
				// Lower-cased first, so "IMG_1.JPG" matches ".jpg".
				String name = file.getName().toLowerCase();
				if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
					mImages.add(file);
			}
		}
		((ListView) findViewById(R.id.list_images)).setAdapter(new ImageAdapter());
		findViewById(R.id.button_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (File file : mSelected) {
					try {
						mPostJob.bitmapList.add(Base64.encodeToString(readBytes(file),
								Base64.DEFAULT));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Called once, after all files are added, so the form's text reflects the whole
				// batch.
				mPostJob.updateImageText();
				finish();
			}
		});
	}

	private byte[] readBytes(File file) throws IOException {
		// Sized from file.length(), so the whole file is held in memory.
		byte[] bytes = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int read = 0;
			// A single read may return fewer bytes than asked for, so the loop continues from the
			// offset reached until the buffer is full.
			while (read < bytes.length)
				read += in.read(bytes, read, bytes.length - read);
		} finally {
			in.close();
		}
		return bytes;
	}

	private class ImageAdapter extends ListAdapter {

		ImageAdapter() {
			super(MultiPhotoSelectActivity.this, mImages);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Final so the listener below acts on this row's file even after the view is recycled
			// for another row.
			final File file = mImages.get(position);
			if (convertView == null)
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.multi_photo_select_row, null);
			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check_image);
			// Cleared before setChecked so a recycled row does not tick its previous image.
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(mSelected.contains(file));
			checkBox.setText(file.getName());
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked)
						mSelected.add(file);
					else
						mSelected.remove(file);
				}
			});
			ImageLoaderUtils.getInstance(mContext).displayImage(
					"file://" + file.getAbsolutePath(),
					(ImageView) convertView.findViewById(R.id.image_thumb));
			return convertView;
		}
	}
}
