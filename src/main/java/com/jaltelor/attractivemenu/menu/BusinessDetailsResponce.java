/*
 * Gson target for the business details reply: a status msg plus the data array as BusinessData.
 */
package com.jaltelor.attractivemenu.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessDetailsResponce {
	public String msg;
	
	@SerializedName("data")
	public List<BusinessData> businessDatas;
}
