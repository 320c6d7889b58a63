package com.jaltelor.attractivemenu.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson maps the reply's "data" array to menuLists, beside the msg and total_records strings.
 */
public class MenuListResponce {
    @SerializedName("data")
    public List<MenuList> menuLists;
    public String msg, total_records;

}
