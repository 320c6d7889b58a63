/*
 * Plain holder for one photo: image string, title and description.
 */
package com.jaltelor.addbusinessmodel;

class photo{

	public String image;
	public String title;
	public String description;
}
