/*
 * Plain record for one job row; fields are named as the JSON keys of a job in the list response,
 * as Gson maps them by default.
 */
package com.jaltelor.jobthisthat.profile.fargment.viewalljobs;

public class Job {

    public String id;
    public String job_title;
    public String job_description;
    public String price;
    public String created;
    public String user_name;
    /**
     * Drives the star display; the adapter draws values 0 to 5.
     */
    public int job_rating;
    public String image_name;

}
