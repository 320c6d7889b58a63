/*
 * Serializable holder of two public string lists, url and thumb.
 */
package com.jaltelor.attractivemenu.menu;

import java.io.Serializable;
import java.util.List;

public class video_url implements Serializable {
	public List<String> url;
	public List<String> thumb;
}
