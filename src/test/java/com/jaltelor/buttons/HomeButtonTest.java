/*
 * Steps HomeButton through its whole movement cycle, applying each list of animators returned by
 * move() at once and checking the translation in dp after every step. Between the two halves, the
 * button's hierarchy state goes through a Parcel and is restored into a new button with the same
 * id, which must resume at the same point of the cycle.
 */
package com.jaltelor.buttons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.dortenia.utils.MetricUtils;
import com.nineoldandroids.animation.Animator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeButtonTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private HomeButton button() {
		HomeButton button = new HomeButton(context, Robolectric.buildAttributeSet().build());
		// saveHierarchyState and restoreHierarchyState key view state by id, so both buttons need
		// the same id for the saved state to reach the new one.
		button.setId(7);
		return button;
	}

	/** Runs one move's animators to their end and answers how many there were. */
	private static int step(HomeButton button) {
		List<Animator> animators = button.move();
		for (Animator animator : animators) {
			// Starting and then ending an animator jumps it to its final values without waiting
			// for frames, so the translation can be read straight after.
			animator.start();
			animator.end();
		}
		return animators.size();
	}

	private void assertAt(HomeButton button, float xDp, float yDp) {
		// Expected positions are in dp and converted to pixels for the display density; the 0.01
		// tolerance absorbs float rounding.
		assertEquals(MetricUtils.calculatePx(context, xDp), button.getTranslationX(), 0.01f);
		assertEquals(MetricUtils.calculatePx(context, yDp), button.getTranslationY(), 0.01f);
	}

	@Test
	public void moveWalksTheCycleAndStateSurvivesSaveAndRestore() {
		HomeButton button = button();
		// With no next move set, move() returns no animators.
		assertTrue(button.move().isEmpty());
		button.setNextMove(HomeButton.NextMove.RIGHT, 0);

		assertEquals(1, step(button));
		assertTrue(button.isRight());
		assertAt(button, 230, 0);
		for (int i = 1; i <= 3; i++) {
			assertEquals(1, step(button));
			assertAt(button, 230, 80 * i);
		}
		assertFalse(button.isButtonSelected());
		// The fifth step runs two animators and lands at 115 dp across, half of 230, and 316 dp
		// down, now selected and centred.
		assertEquals(2, step(button));
		assertTrue(button.isButtonSelected());
		assertTrue(button.isCenterHorizontal());
		assertFalse(button.isRight());
		assertAt(button, 115, 316);

		SparseArray<Parcelable> state = new SparseArray<Parcelable>();
		button.saveHierarchyState(state);
		Parcel parcel = Parcel.obtain();
		// Writing the state through a Parcel checks that it survives real serialization; reading
		// it back needs HomeButton's class loader to rebuild its saved state.
		parcel.writeSparseArray((SparseArray) state);
		parcel.setDataPosition(0);
		state = parcel.readSparseArray(HomeButton.class.getClassLoader());
		HomeButton restored = button();
		restored.restoreHierarchyState(state);
		// Idled so that anything the restore queued on the main thread has run before the position
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertAt(restored, 115, 316);
		assertTrue(restored.isButtonSelected());
		assertTrue(restored.isCenterHorizontal());

		// From the centre the cycle goes to the left edge at 240 dp, then up 80 dp per step to 0,
		// then back to the right at 230 dp, closing the loop.
		assertEquals(2, step(restored));
		assertFalse(restored.isCenterHorizontal());
		assertAt(restored, 0, 240);
		for (int i = 2; i >= 0; i--) {
			assertEquals(1, step(restored));
			assertAt(restored, 0, 80 * i);
		}
		assertEquals(1, step(restored));
		assertAt(restored, 230, 0);
		assertTrue(restored.isRight());
	}
}
