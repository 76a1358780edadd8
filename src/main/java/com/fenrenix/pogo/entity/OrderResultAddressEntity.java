package com.fenrenix.pogo.entity;

/**
 * Delivery address fields returned after an order is placed, and one row of the address list.
 */
public class OrderResultAddressEntity {
    public String username;
    public String mobile_delivery;
    public String did;
    public String address;
    public String city;
    public String province;
    public String zip;
    public String _id;
    /** "0" not the default address, "1" the default. */
    public String isDefault;

    public String get_id() { return _id; }
    public String getIsDefault() { return isDefault; }
    public String getUsername() { return username; }
    public String getMobile_delivery() { return mobile_delivery; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getAddress() { return address; }
    public String getZip() { return zip; }
}
