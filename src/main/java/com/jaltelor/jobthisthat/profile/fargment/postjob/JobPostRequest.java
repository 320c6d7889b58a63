/*
 * Holds one job post as strings plus a list of image paths; PostJob fills it from the form and
 * Gson turns the field names into the JSON keys sent to the server.
 */
package com.jaltelor.jobthisthat.profile.fargment.postjob;

import java.util.List;

public class JobPostRequest {
	public String city;
	public String city_county;
	public String for_verified_providers;
	public List<String> images;
	public String job_category_id;
	public String job_date ;
	public String job_description;
	public String job_end_time;
	public String job_start_time;
	public String job_title;
	public String latitude;
	public String longitude;
	public String premium_job;
	public String price ;
	public String price_type;
	public String state;
	public String user_id;
	public String zipcode;

}
