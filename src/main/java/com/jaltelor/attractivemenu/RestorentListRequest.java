/*
 * Plain holder of a search keyword, page number, category id and app name, all kept as strings.
 */
package com.jaltelor.attractivemenu;

public class RestorentListRequest {

    public String search_keyword;
    public String page_no;
    public String category_id;
    public String app_name;
}
