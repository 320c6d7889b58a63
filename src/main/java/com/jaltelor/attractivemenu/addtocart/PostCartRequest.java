/*
 * Order payload: contact details, a description and a restaurant id, plus per-item details in a
 * list that starts empty and is serialized by Gson under item_details.
 */
package com.jaltelor.attractivemenu.addtocart;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PostCartRequest {
    public String mobile;
    public String first_name;
    public String last_name;
    public String email;
    public String description;
    public String restaurant_id;

    @SerializedName("item_details")
    public List<ItemDetailsRequest> item_details = new ArrayList<ItemDetailsRequest>();

}
