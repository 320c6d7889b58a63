/*
 * Serializable holder of an entry's id, name, logo, address, latitude and longitude, all as
 * strings.
 */
package com.jaltelor.attractivemenu;

import java.io.Serializable;

class data implements Serializable {
    public String id;
    public String name;
    public String logo;
    public String address;
    public String latitude;
    public String longitude;
}
