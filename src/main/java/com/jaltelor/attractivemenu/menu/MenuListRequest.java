/*
 * Holds the string parameters of a menu list request, including the page number.
 */
package com.jaltelor.attractivemenu.menu;

public class MenuListRequest {
    public String restaurant_id;
    public String menu_type;
    public String menu_timing;
    public String page_number;
    public String timing_id;
}
