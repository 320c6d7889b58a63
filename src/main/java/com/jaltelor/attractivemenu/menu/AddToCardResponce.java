/*
 * Gson target for the purchase reply: msg holds the status and message is shown to the user.
 */
package com.jaltelor.attractivemenu.menu;

public class AddToCardResponce {
	public String msg;
	public String message;

}
