/*
 * Holds a list of data entries, a message and a total record count kept as a string.
 */
package com.jaltelor.attractivemenu;

import java.util.List;

public class RestorentListResponce {
    public List<data> data;
    public String msg;
    public String total_records;
}
