package com.jaltelor.attractivemenu.menu;

import java.util.List;

/**
 * Reply holder with a msg string and a package-private list of data entries.
 */
public class MenuSpinnerResponce {
    public String msg;
    List<data> data;
}
