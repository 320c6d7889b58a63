/*
 * Plain holder for the fields of one business being added: identity and contact strings, an
 * opening and a closing time string per weekday, social links, a single video, app branding, and
 * lists of tips, photos, main categories and payment entries. The lists start empty so code can
 * append without null checks; every other field stays null until set.
 */
package com.jaltelor.addbusinessmodel;

import java.util.ArrayList;
import java.util.List;

class data{

	
	public String user_id;
	public List<tips> tips=new ArrayList<tips>();
	public List<photo> photo=new ArrayList<photo>();
	public List<maincategory>maincategory=new ArrayList<maincategory>();
	public List<String> payment=new ArrayList<String>();
	public String bus_name;
	public String bus_alias;
	public String bus_email;
	public String address;
	public String city;
	public String state;
	public String zipcode;
	public String phone;
	public String mobile;
	public String tollfree;
	public String fax;
	public String website;
	public String mondayfromtime;
	public String mondaytotime;
	public String tuesdayfromtime;
	public String tuesdaytotime;
	public String wednesdayfromtime;
	public String wednesdaytotime;
	public String thursdayfromtime;
	public String thursdaytotime;
	public String fridayfromtime;
	public String fridaytotime;
	public String saturdayfromtime;
	public String saturdaytotime;
	public String sundayfromtime;
	public String sundaytotime;
	
	
	public String fb_url;
	public String twitter_url;
	public String description;
	public String video_title;
	public String video_description;
	public String video_file;
	
	public String app_name;
	public String slogan;
	public String logo;
	public String mobileState;
	public String mobile_app;
}
