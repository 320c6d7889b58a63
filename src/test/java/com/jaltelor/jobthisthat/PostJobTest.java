/*
 * Robolectric tests of the post-job form in the PostJob fragment, run against the stub server. The
 * first test posts after each field is filled and reads the toast that names the next missing or
 * wrong field. It then picks two generated PNGs through MultiPhotoSelectActivity, and checks that
 * the posted job and its first image come back in the list. The second test re-creates the
 * activity while the form is open. Each test starts the server itself, and the @After method stops
 * it.
 */
package com.jaltelor.jobthisthat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltelor.R;
import com.jaltelor.StubServerSupport;
import com.jaltelor.attractivemenu.menu.ReviewsTest;
import com.jaltelor.activities.JobThisJobThatMainActivity;
import com.jaltelor.jobthisthat.profile.fargment.postjob.MultiPhotoSelectActivity;
import com.jaltelor.jobthisthat.profile.fargment.postjob.PostJob;
import com.jaltelor.jobthisthat.profile.fargment.viewalljobs.Job;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PostJobTest {

	/**
	 * The PostJob fragment's root view, where every helper looks up its fields. It must be fetched
	 * again after the fragment is replaced or the activity is re-created.
	 */
	private View form;

	@After
	public void dropPostedJobs() {
		StubServer.stop();
	}

	/**
	 * When a click toasts nothing new, this returns the previous toast's text.
	 */
	private String post() {
		form.findViewById(R.id.post).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private String text(int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	private void type(int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/**
	 * IME_ACTION_DONE on the zip field starts the city and state look-up. Its answer arrives
	 * later, so callers wait on the city field or on a toast.
	 */
	private void lookUpZip(String zip) {
		type(R.id.zip, zip);
		((EditText) form.findViewById(R.id.zip)).onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/**
	 * The dialog is taken as the latest one shown, so clicking the field must open a
	 * TimePickerDialog. The positive button applies the time as a user would.
	 */
	private void pickTime(int id, int hour, int minute) {
		form.findViewById(id).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Writes a 4 by 4 PNG filled with one colour. Red and blue give files with different bytes, so
	 * the posted image can be matched to the first one picked.
	 */
	private static File png(File dir, String name, int color) throws Exception {
		File file = new File(dir, name);
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void postsAJobWithItsImagesAfterCheckingEachFieldInTurn() throws Exception {
		StubServerSupport.start();
		JobThisJobThatMainActivity activity = Robolectric.buildActivity(JobThisJobThatMainActivity.class).setup().get();
		StubServerSupport.waitFor(() -> JobListTest.titles((ListView) activity.findViewById(android.R.id.list)).size() == 10);
		// search_image puts the form into content_frame. Idling the main looper lets that fragment
		// transaction run before the fragment is looked up.
		activity.findViewById(R.id.search_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PostJob postJob = (PostJob) activity.getFragmentManager().findFragmentById(R.id.content_frame);
		form = postJob.getView();

		// signed out: the sign-in dialog comes first, then the form is checked
		post();
		shadowOf(Looper.getMainLooper()).idle();
		// The email field is the dialog's first EditText, and the view at index 1 of its parent is
		// clicked to sign in. After that the form check toasts Enter Job Title.
		EditText email = ReviewsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
		email.setText("kim@example.com");
		((ViewGroup) email.getParent()).getChildAt(1).performClick();
		assertEquals("Enter Job Title", ShadowToast.getTextOfLatestToast());
		type(R.id.titel, "Yard cleanup");
		assertEquals("Select Job Category", post());
		Spinner category = (Spinner) form.findViewById(R.id.category);
		// The category is chosen by position, so the test first checks that position 3 is
		// Gardening.
		assertEquals("Gardening", category.getItemAtPosition(3));
		category.setSelection(3);
		assertEquals("Enter zip code", post());
		lookUpZip("78701");
		StubServerSupport.waitFor(() -> text(R.id.city).equals("Austin"));
		assertEquals("TX", text(R.id.state));
		// 99999 is not among the stub server's zips, so the look-up toasts Invalid zip code and
		// the post is refused with Incorrect zip code.
		lookUpZip("99999");
		StubServerSupport.waitFor(() -> "Invalid zip code".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Incorrect zip code", post());
		lookUpZip("78701");
		StubServerSupport.waitFor(() -> text(R.id.city).equals("Austin"));
		// Typing 75201 without a look-up is refused. Typing back 78701, the zip last looked up,
		// passes that check.
		type(R.id.zip, "75201");
		assertEquals("Incorrect zip code", post());
		type(R.id.zip, "78701");
		assertEquals("Select from time", post());
		pickTime(R.id.from, 10, 30);
		assertEquals("10:30 AM", text(R.id.from));
		assertEquals("Select to time", post());
		// A to time of 10:15 is earlier than the 10:30 from time, so it must be refused with a
		// toast and leave the to field empty.
		pickTime(R.id.to, 10, 15);
		assertEquals("To time is not less than from time", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.to));
		pickTime(R.id.to, 13, 0);
		assertEquals("01:00 PM", text(R.id.to));
		// Choosing hourly makes a price the next required field.
		form.findViewById(R.id.hourly).performClick();
		assertEquals("Enter price", post());
		type(R.id.price_type, "25");
		assertEquals("Enter description", post());
		type(R.id.description, "Rake leaves and trim the hedge.");

		// The picker lists the two PNGs from the public Pictures folder, and both are ticked. The
		// first row's label decides which file's bytes must match the first Base64 string in
		// bitmapList.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		File red = png(pictures, "red.png", Color.RED);
		File blue = png(pictures, "blue.png", Color.BLUE);
		form.findViewById(R.id.select_imagemages).performClick();
		MultiPhotoSelectActivity picker = Robolectric.buildActivity(MultiPhotoSelectActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ListView images = (ListView) picker.findViewById(R.id.list_images);
		assertEquals(2, images.getAdapter().getCount());
		CheckBox first = (CheckBox) images.getAdapter().getView(0, null, images).findViewById(R.id.check_image);
		first.performClick();
		((CheckBox) images.getAdapter().getView(1, null, images).findViewById(R.id.check_image)).performClick();
		// Done must finish the picker, and the form must then show how many images were chosen.
		picker.findViewById(R.id.button_done).performClick();
		assertTrue(picker.isFinishing());
		assertEquals("2 Images Selected", text(R.id.select_imagemages));
		byte[] firstBytes = Files.readAllBytes((first.getText().equals("red.png") ? red : blue).toPath());
		assertArrayEquals(firstBytes, Base64.decode(postJob.bitmapList.get(0), Base64.DEFAULT));

		// With every field set the post succeeds. post_job then returns to the list, whose first
		// job must carry the price, the signed-in email as user name, and the first picked image
		// served at image_name.
		post();
		StubServerSupport.waitFor(() -> "Your job has been posted".equals(ShadowToast.getTextOfLatestToast()));
		form.findViewById(R.id.post_job).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		StubServerSupport.waitFor(() -> JobListTest.titles(list).size() == 10
				&& JobListTest.titles(list).get(0).equals("Yard cleanup"));
		Job job = (Job) list.getAdapter().getItem(0);
		assertEquals("25", job.price);
		assertEquals("kim@example.com", job.user_name);
		InputStream in = new URL(job.image_name).openStream();
		assertArrayEquals(firstBytes, in.readAllBytes());
		in.close();

		// leaving the form before the zip answer comes in
		activity.findViewById(R.id.search_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		form = activity.getFragmentManager().findFragmentById(R.id.content_frame).getView();
		// The look-up is started and the form is left at once, so the zip answer arrives after the
		// form has gone.
		lookUpZip("99999");
		form.findViewById(R.id.post_job).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the list's reload runs after the zip look-up, so its progress dialog closes after the zip answer
		Dialog loading = ShadowDialog.getLatestDialog();
		// Waiting for the progress dialog to close makes the test run past the late zip answer.
		StubServerSupport.waitFor(() -> !loading.isShowing());
	}

	@Test
	public void aReCreatedFormKeepsItsTextAndGoesBackToTheList() {
		StubServerSupport.start();
		ActivityController<JobThisJobThatMainActivity> controller = Robolectric.buildActivity(JobThisJobThatMainActivity.class).setup();
		StubServerSupport.waitFor(() -> JobListTest.titles((ListView) controller.get().findViewById(android.R.id.list)).size() == 10);
		controller.get().findViewById(R.id.search_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		form = controller.get().getFragmentManager().findFragmentById(R.id.content_frame).getView();
		type(R.id.titel, "Yard cleanup");
		// The new activity restores the PostJob form with the typed title. form is fetched again
		// because the old view belongs to the destroyed activity.
		controller.recreate();
		form = controller.get().getFragmentManager().findFragmentById(R.id.content_frame).getView();
		assertEquals("Yard cleanup", text(R.id.titel));
		// After re-creation, post_job must still go back to the list, which fills with its first
		// ten jobs.
		form.findViewById(R.id.post_job).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) controller.get().findViewById(android.R.id.list);
		StubServerSupport.waitFor(() -> JobListTest.titles(list).size() == 10);
	}
}
