/*
 * Gives every subclass dialog a window without a title bar.
 */
package com.dortenia.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialogs. Their layouts carry their own title, so the window has none.
 */
public class BaseDialogFragment extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle has to run in onCreate, before the dialog is built, for STYLE_NO_TITLE to take
		// effect; theme 0 keeps the default theme.
		setStyle(STYLE_NO_TITLE, 0);
	}
}
