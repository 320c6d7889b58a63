/*
 * Item details from the review reply; rating and price arrive as text, overallRating as a number.
 */
package com.jaltelor.attractivemenu.menu;

import java.util.List;

class ItemDetail {
	public int overallRating;
	public String desc;
	public String rating;
	public String price;
	public String name;
	public String submenu_id;
	public List<String> images;
}
