/*
 * Hosts a single fragment container whose first screen is AttractiveMenuList, and offers the push,
 * back and dialog helpers its fragments use. pushFragment adds rather than replaces, so earlier
 * screens keep their views beneath the new one. Only pushes made with addToStack can be undone
 * with back.
 */
package com.jaltelor.activities;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.dortenia.constants.TabIds;
import com.jaltelor.R;
import com.jaltelor.attractivemenu.AttractiveMenuList;

/**
 * Launcher for the restaurant menus. It opens the listings of the subcategory in its extras "id"
 * (JSON text holding "$id") and "name". Fragments are stacked over each other in one container;
 * back pops the stack and, once it is empty, finishes.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Only on a fresh start; after re-creation the fragment manager restores the fragments
		// itself, and adding again would put a duplicate list on top.
		if (savedInstanceState == null) {
			String id = getIntent().getStringExtra("id");
			String name = getIntent().getStringExtra("name");
			if (id == null)
				id = "";
			if (name == null)
				name = getString(R.string.app_name);
			// The first screen is not put on the back stack, so back from it finishes the
			// activity.
			pushFragment(TabIds.HOME, new AttractiveMenuList(id, name), false);
		}
	}

	/**
	 * Adds the fragment over the current one, which stays beneath it. With addToStack, back
	 * removes it again.
	 */
	public void pushFragment(String tab, Fragment fragment, boolean addToStack) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// add, not replace: lower fragments stay alive, and they show through wherever the new
		// fragment draws nothing.
		ft.add(R.id.fragment_container, fragment);
		if (addToStack)
			ft.addToBackStack(tab);
		ft.commit();
	}

	/**
	 * The pop is queued, not immediate: fragments call this and then still use getActivity(), for
	 * example to show a toast.
	 */
	@Override
	public void onBackPressed() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0)
			getSupportFragmentManager().popBackStack();
		else
			finish();
	}

	public void showDialog(DialogFragment dialog) {
		// Shown with a null tag, so findFragmentByTag cannot find this dialog later.
		dialog.show(getSupportFragmentManager(), null);
	}
}
