package com.jaltelor.attractivemenu.menu;

import java.util.List;

/**
 * One entry with id, name, description and image URLs; the adapter shows only the first image.
 */
class ServesBestResponce {
    public String id;
    public String name;
    public String desc;
    public List<String> images;
}
