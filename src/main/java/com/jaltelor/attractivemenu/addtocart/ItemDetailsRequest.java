package com.jaltelor.attractivemenu.addtocart;

/**
 * quantity and price are Strings, so an int quantity must be converted first.
 */
public class ItemDetailsRequest {
    public String id;
    public String quantity;
    public String special_instructions;
    public String price;
}
