/*
 * String identifiers for four tabs: home, favorites, events and settings.
 */
package com.dortenia.constants;

public class TabIds {

    public static final String HOME = "home";
    public static final String FAVORITES = "favorites";
    public static final String EVENTS = "events";
    public static final String SETTINGS = "settings";

}
