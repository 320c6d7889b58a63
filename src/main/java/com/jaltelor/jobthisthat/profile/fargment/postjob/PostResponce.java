/*
 * Status and message returned by the job-post call; PostJob shows the message as a toast.
 */
package com.jaltelor.jobthisthat.profile.fargment.postjob;

public class PostResponce {
public String status;
public String message;	
}
