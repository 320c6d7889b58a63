/*
 * The data object of the list response: a category map and the page's job rows.
 */
package com.jaltelor.jobthisthat.profile.fargment.viewalljobs;

import java.util.List;
import java.util.Map;

public class ViewAllResponceData {

	public Map<String, String> categories;
	/**
	 * ViewAllJobs treats null here as a page with no rows.
	 */
	public List<Job> Job;
	
}
