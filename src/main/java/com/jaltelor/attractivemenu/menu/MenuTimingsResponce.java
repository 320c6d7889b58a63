package com.jaltelor.attractivemenu.menu;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Gson reads the reply's "data" object into a string-to-string map, beside msg.
 */
public class MenuTimingsResponce {

    @SerializedName("data")
    public Map<String, String> menuItemList;
    public String msg;

}
