/*
 * Plain holder for one tip: a title and a description.
 */
package com.jaltelor.addbusinessmodel;

class tips{

	public String title;
	public String description;
}
