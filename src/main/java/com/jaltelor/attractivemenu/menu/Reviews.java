package com.jaltelor.attractivemenu.menu;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps one Review, which Gson reads from the JSON key "Review".
 */
class Reviews {
    @SerializedName("Review")
    public Review review;
}
