/*
 * Holds one from-time and to-time pair, both as strings.
 */
package com.jaltelor.addbusinessmodel;

class workinghours{

	public String fromtime;
	public String totime;
}
