package com.jaltelor.attractivemenu.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson maps "data" to the entry list. msg is checked for "Success", and message is the text shown
 * in toasts.
 */
public class ServesBestWithResponce {
    @SerializedName("data")
    public List<ServesBestResponce> servesBestResponce;
    public String msg;
    public String message;
}
