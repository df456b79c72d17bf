/*
 * Holds 17 strings, each set once in the constructor and never changed afterwards. Values such as
 * distance, latitude and deposit are kept as strings, so any arithmetic or map use needs parsing
 * by the reader.
 */
package com.minelix;

/** One hospital of the partner API's list, as the Locate*Hospitals tasks read it. */
public class Hospital {

    private final String name;
    private final String address;
    private final String city;
    private final String pincode;
    private final String distance;
    private final String id;
    private final String price;
    private final String latitude;
    private final String longitude;
    private final String hospi_contact;
    private final String deposit;
    private final String icu;
    private final String nicu;
    private final String picu;
    private final String logo_path;
    private final String payment_status;
    private final String discount;

    /**
     * All 17 parameters are strings, so two swapped arguments still compile. The order here must
     * match each call site.
     */
    public Hospital(String name, String address, String city, String pincode, String distance, String id,
                    String price, String latitude, String longitude, String hospi_contact, String deposit,
                    String icu, String nicu, String picu, String logo_path, String payment_status, String discount) {
        this.name = name;
        this.address = address;
        this.city = city;
        this.pincode = pincode;
        this.distance = distance;
        this.id = id;
        this.price = price;
        this.latitude = latitude;
        this.longitude = longitude;
        this.hospi_contact = hospi_contact;
        this.deposit = deposit;
        this.icu = icu;
        this.nicu = nicu;
        this.picu = picu;
        this.logo_path = logo_path;
        this.payment_status = payment_status;
        this.discount = discount;
    }

    public String getName() {
        return name;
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

    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    /**
     * A string: callers parse it, for example with Double.parseDouble, before using it as a
     * coordinate.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * The getter name keeps the field's underscore form, unlike its neighbours.
     */
    public String gethospi_contact() {
        return hospi_contact;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getIcu() {
        return icu;
    }

    public String getNicu() {
        return nicu;
    }

    public String getPicu() {
        return picu;
    }

    public String getLogo_path() {
        return logo_path;
    }

    public String getDiscount() {
        return discount;
    }
}
