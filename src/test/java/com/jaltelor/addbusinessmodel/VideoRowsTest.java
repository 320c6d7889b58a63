/*
 * Drives Video, which inflates one video row into the given LinearLayout on each addChieldView
 * call. getUploadVideoList then reads the rows back, in order, as upload_video entries holding
 * title, description and embed.
 */
package com.jaltelor.addbusinessmodel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaltelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoRowsTest {

	@Test
	public void rowsAreAddedWithoutAddControlAndReadBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout layout = new LinearLayout(activity);
		Video video = new Video(activity, layout, 3);
		video.addChieldView();
		video.addChieldView();
		assertEquals(2, layout.getChildCount());
		View second = layout.getChildAt(1);
		// The second row must be added with its videoadd control hidden.
		assertEquals(View.GONE, second.findViewById(R.id.videoadd).getVisibility());
		((EditText) second.findViewById(R.id.videotitel)).setText("Tour");
		((EditText) second.findViewById(R.id.description)).setText("Kitchen tour");
		((EditText) second.findViewById(R.id.embed)).setText("<iframe/>");

		List<upload_video> videos = video.getUploadVideoList();
		assertEquals(2, videos.size());
		// The untouched first row reads back as an empty title, not null, and it still counts as
		// an entry.
		assertEquals("", videos.get(0).title);
		assertEquals("Tour", videos.get(1).title);
		assertEquals("Kitchen tour", videos.get(1).description);
		assertEquals("<iframe/>", videos.get(1).embed);
	}
}
