/*
 * Builds a sign-in dialog in code: a vertical layout holding an email field and a button. Pressing
 * the button trims the typed text and uses it as both id and email of a new UserModel. The user is
 * handed to ApplicationController, the text is written under the "email" preference, the user is
 * passed to the callback, and the dialog is dismissed. setOnLoginCallback has to be called before
 * the button can be pressed, because the click uses mOnLoginCallback directly.
 */
package com.dortenia.dialogs;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dortenia.controllers.ApplicationController;
import com.dortenia.intarfaces.Actionable;
import com.dortenia.models.UserModel;
import com.dortenia.utils.PreferenceConnector;

/**
 * Plain stand-in for the sign-in service, which is not rebuilt: the user types an email, which
 * becomes the signed-in user (its id too). The user is stored, the email is kept under the
 * "email" preference that AddToCard reads, and the login callback gets new Object[]{user}.
 */
public class AuthChooserDialogFragment extends BaseDialogFragment {

	private Actionable mOnLoginCallback;

	public void setOnLoginCallback(Actionable onLoginCallback) {
		mOnLoginCallback = onLoginCallback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText email = new EditText(getActivity());
		email.setHint("Email");
		email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		layout.addView(email);
		Button signIn = new Button(getActivity());
		signIn.setText("Sign in");
		layout.addView(signIn);
		signIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = email.getText().toString().trim();
				UserModel user = new UserModel(text, text);
				// The user is stored before the callback runs, so a callback that reads the
				// current user from ApplicationController already sees this one.
				ApplicationController.getInstance().setCurrentUser(user);
				PreferenceConnector.writeString(getActivity(), "email", text);
				mOnLoginCallback.perform(new Object[] { user });
				dismiss();
			}
		});
		return layout;
	}
}
