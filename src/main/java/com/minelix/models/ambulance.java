/*
 * Holds one ambulance listing's name, description, amount, contact number, id, distance, logo
 * path, latitude, longitude and address, all as strings. The constructor sets every field at once,
 * and the getters and setters read or replace them one by one. Amount, distance and coordinates
 * are never parsed here, so callers must convert them before computing with them.
 */
package com.minelix.models;

public class ambulance {

  /**
   * The declaration order of these fields differs from the constructor's parameter order, so it
   * cannot be used as a guide to argument positions.
   */
  private String ambulanceName,ambulanceDescription,contactNo,amount,ambulanceId,distance;
  private String address,latitude,longitude,logo_path;

    /**
     * The argument order is name, description, amount, contactNo, id, distance, logo_path,
     * latitude, longitude, address. amount comes before contactNo, and all arguments are Strings,
     * so a swap compiles but fills the wrong fields.
     */
    public ambulance(String ambulanceName, String ambulanceDescription,String amount, String contactNo, String ambulanceId,String distance,String logo_path,String latitude,String longitude,String address) {
        this.ambulanceName = ambulanceName;
        this.ambulanceDescription = ambulanceDescription;
        this.contactNo = contactNo;
        this.amount = amount;
        this.ambulanceId = ambulanceId;
        this.distance = distance;
        this.longitude = longitude;
        this.latitude = latitude;
        this.logo_path = logo_path;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLogo_path() {
        return logo_path;
    }

    public void setLogo_path(String logo_path) {
        this.logo_path = logo_path;
    }

    public String getAmbulanceName() {
        return ambulanceName;
    }

    public void setAmbulanceName(String ambulanceName) {
        this.ambulanceName = ambulanceName;
    }

    public String getAmbulanceDescription() {
        return ambulanceDescription;
    }

    public void setAmbulanceDescription(String ambulanceDescription) {
        this.ambulanceDescription = ambulanceDescription;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getAmbulanceId() {
        return ambulanceId;
    }

    public void setAmbulanceId(String ambulanceId) {
        this.ambulanceId = ambulanceId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
