package com.jaltelor.attractivemenu.menu;

import java.util.List;

/**
 * Two public lists; nothing here keeps their sizes matched.
 */
public class video_url {
	public List<String> url;
	public List<String> thumb;
}
