/*
 * Serializable address record with one String per part, each null until set; the receiver's name
 * and phone sit beside the place, which runs from province through city and district to street and
 * a separate address line.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * A receiving address: receiver, phone and place.
 */
public class AddressBean implements Serializable {

    private String name;
    /**
     * Held as a String, so leading zeros and separators stay exactly as set.
     */
    private String phoneNumber;
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * Kept apart from the four area fields; no method here combines them into one line.
     */
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
