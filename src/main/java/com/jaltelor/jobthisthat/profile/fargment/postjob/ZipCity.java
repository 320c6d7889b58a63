/*
 * City, county, state, coordinates and zip from one zip look-up, copied by PostJob into the job
 * request.
 */
package com.jaltelor.jobthisthat.profile.fargment.postjob;

public class ZipCity {

	public String city_county;
	public String city_latitude;
	public String city_longitude;
	public String city_name;
	public String city_state;
	public String city_zip;
}
