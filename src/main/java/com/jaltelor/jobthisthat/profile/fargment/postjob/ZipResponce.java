/*
 * Result of the zip look-up, with mCity filled from the "City" key; PostJob fills the form only
 * when status is success and is_valid is 0.
 */
package com.jaltelor.jobthisthat.profile.fargment.postjob;

import com.google.gson.annotations.SerializedName;

public class ZipResponce {
	public String message;
	public String status;	
	public int is_valid;
	
	@SerializedName("City")
	public ZipCity mCity;
	



	
	

}
