/*
 * Holds a sub-category name with four boolean flags, all false by default.
 */
package com.jaltelor.addbusinessmodel;

class sub_category{

	public String subcategoy_name;
	public boolean mix;
	public boolean position_1;
	public boolean position_2;
	public boolean position_3;
}
