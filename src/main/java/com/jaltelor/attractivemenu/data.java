package com.jaltelor.attractivemenu;

/**
 * Package-private. Latitude and longitude are held as Strings, not numbers.
 */
class data {
    public String id;
    public String name;
    public String logo;
    public String address;
    public String latitude;
    public String longitude;
}
