/*
 * Callback with one method that takes a result as an Object.
 */
package com.jaltelor.commonclass;

public interface ParentActivity {
	void onPostCompleted(Object object);
}
