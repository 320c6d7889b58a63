/*
 * Holds one video entry; Video.getUploadVideoList fills it from a row.
 */
package com.jaltelor.addbusinessmodel;

class upload_video{

	public String title;
	public String description;
	public String embed;
}
