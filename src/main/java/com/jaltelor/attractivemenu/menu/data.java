/*
 * Holds a name and an id as public string fields.
 */
package com.jaltelor.attractivemenu.menu;

class data {
	public String name;
	public String id;
}
