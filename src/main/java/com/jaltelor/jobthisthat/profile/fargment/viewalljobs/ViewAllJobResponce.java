/*
 * List-jobs response: the "data" object plus total_records; status and message, read by
 * ViewAllJobs, come from BaseResponce.
 */
package com.jaltelor.jobthisthat.profile.fargment.viewalljobs;

import com.jaltelor.jobthisthat.commonclass.BaseResponce;
import com.google.gson.annotations.SerializedName;

public class ViewAllJobResponce extends BaseResponce {

	@SerializedName("data")
	public ViewAllResponceData viewAllResponceData;
	/**
	 * Total jobs matching the request; ViewAllJobs compares it with the loaded rows to stop
	 * paging.
	 */
	public int total_records;
	
}
