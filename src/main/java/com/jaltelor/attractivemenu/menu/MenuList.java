/*
 * One menu item from the item service, also held in the shared cart list Utility.menuList;
 * totalQuantity and special_instructions are cart values sent at purchase.
 */
package com.jaltelor.attractivemenu.menu;

import java.io.Serializable;
import java.util.List;

public class MenuList implements Serializable {
	public String id;
	public String name;
	public int reviews;
	public int best_with_available;
	public String  best_with_details;
	public List<String> images;
	public video_url video_url;

	public String description;
	public int overallRating;
	
	public String price;
	public int totalQuantity;
	public String special_instructions = "";
}
