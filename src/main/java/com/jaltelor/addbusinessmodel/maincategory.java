/*
 * Holds a main category name and its sub_category entries, starting with an empty list.
 */
package com.jaltelor.addbusinessmodel;

import java.util.ArrayList;
import java.util.List;

class maincategory{

	public List<sub_category> sub_categoryList=new ArrayList<sub_category>();
	public String main_category;
}
