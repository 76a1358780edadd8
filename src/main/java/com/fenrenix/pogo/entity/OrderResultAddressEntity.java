package com.fenrenix.pogo.entity;

/**
 * Delivery address fields returned after an order is placed.
 */
public class OrderResultAddressEntity {
    public String username;
    public String mobile_delivery;
    public String did;
    public String address;
    public String city;
    public String province;
    public String zip;

}
