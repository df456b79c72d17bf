/*
 * Gson fills one object from a JSON entry by the key in each field's SerializedName. Centre fields
 * and test fields share the class, so any key an entry lacks leaves its field null. Every value,
 * prices and distance included, stays a String.
 */
package com.minelix.models;

import com.google.gson.annotations.SerializedName;

/** A diagnostic centre or one of its tests, as the diagnostic and test adapters show it. */
public class Master {

    @SerializedName("d_id")
    private String d_id;

    @SerializedName("d_name")
    private String d_name;

    @SerializedName("address")
    private String address;

    @SerializedName("city")
    private String city;

    @SerializedName("pincode")
    private String pincode;

    @SerializedName("discount")
    private String discount;

    /**
     * The JSON key is spelled "lattitude", so an entry that spells it otherwise leaves this field
     * null.
     */
    @SerializedName("lattitude")
    private String lattitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("contact")
    private String contact;

    @SerializedName("distance")
    private String distance;

    @SerializedName("logo_path")
    private String logo_path;

    /**
     * test_name is the text that TestAdapter's search matches; DiagnosticSearchTest builds Masters
     * that carry only this key.
     */
    @SerializedName("test_name")
    private String test_name;

    @SerializedName("actual_price")
    private String actual_price;

    @SerializedName("offer_price")
    private String offer_price;

    public String getD_id() {
        return d_id;
    }

    public String getD_name() {
        return d_name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPincode() {
        return pincode;
    }

    public String getDiscount() {
        return discount;
    }

    public String getLattitude() {
        return lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getContact() {
        return contact;
    }

    public String getDistance() {
        return distance;
    }

    public String getLogo_path() {
        return logo_path;
    }

    public String getTest_name() {
        return test_name;
    }

    public String getActual_price() {
        return actual_price;
    }

    public String getOffer_price() {
        return offer_price;
    }
}
