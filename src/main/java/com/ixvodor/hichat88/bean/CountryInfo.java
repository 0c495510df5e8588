/*
 * Immutable pair of a country or region name and its phone area code, set once through the
 * constructor and Serializable so it can be passed as a serialized object.
 */
package com.ixvodor.hichat88.bean;

import java.io.Serializable;

/**
 * 国家或地区及其电话区号
 */
public class CountryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String country;
    private String code;

    public CountryInfo(String country, String code) {
        this.country = country;
        this.code = code;
    }

    public String getCountry() {
        return country;
    }

    public String getCode() {
        return code;
    }
}
