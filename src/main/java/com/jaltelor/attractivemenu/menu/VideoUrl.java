/*
 * Gson maps the JSON lists "url" and "thumb" to urls and thumbUrls.
 */
package com.jaltelor.attractivemenu.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class VideoUrl {
    @SerializedName("url")
    public List<String> urls;
    @SerializedName("thumb")
    public List<String> thumbUrls;
}
