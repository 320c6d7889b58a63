package com.jaltelor.attractivemenu.menu;

/**
 * Plain holder for one review's title, text, date and username.
 */
class Review {
    public String title;
    public String description;
    public String review_date;
    public String username;

}
