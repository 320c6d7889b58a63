/*
 * Checks under Robolectric that a user set on the running ApplicationController persists and is
 * seen by a fresh controller on the same storage, and that logging out clears both.
 */
package com.dortenia.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dortenia.models.UserModel;
import com.dortenia.users.CurrentUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationControllerTest {

	/** A second controller on the same device storage, as after a restart. */
	private static ApplicationController newController() {
		final Context base = RuntimeEnvironment.getApplication().getBaseContext();
		return new ApplicationController() {
			{
				// Gives the anonymous controller the application's base context, so it reads the
				// same preferences file the running app writes.
				attachBaseContext(base);
			}
		};
	}

	@Test
	public void storedUserIsReadBackUntilLoggedOut() {
		ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
		app.setCurrentUser(new UserModel("42", "ann@example.com"));

		CurrentUser user = newController().getCurrentUser();
		assertTrue(user.isAuthorized());
		assertEquals("42", user.getModel().getId());
		assertEquals("ann@example.com", user.getModel().getEmail());

		app.logoutCurrentUser();
		// Both the same instance and a new one have to report signed out, which shows that logout
		// clears memory and storage.
		assertFalse(app.getCurrentUser().isAuthorized());
		assertFalse(newController().getCurrentUser().isAuthorized());
	}
}
