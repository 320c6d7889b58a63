/*
 * Callback that receives a request's parsed reply as a plain Object.
 */
package com.jaltelor.commonclass;

public interface ApiOnSuccess {
	void onPostCompleted(Object object);
}
