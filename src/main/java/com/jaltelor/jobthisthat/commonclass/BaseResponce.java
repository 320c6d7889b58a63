/*
 * Reply model with a numeric status and two message fields.
 */
package com.jaltelor.jobthisthat.commonclass;

public class BaseResponce {
	public int status;
	public String message;
	public String msg;
}
