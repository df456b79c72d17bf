/*
 * Holds one medical listing's id, name, contact, latitude, longitude, address, city, pincode, logo
 * path and distance, all as plain strings. Two constructors fill the same fields, and they differ
 * only in whether a distance is given. Coordinates and distance are never parsed here, so callers
 * that compute with them must convert the strings themselves.
 */
package com.minelix.models;

public class Medical {

  /**
   * The fields have package access and no Gson annotations, so they are set through the
   * constructors or setters.
   */
  String m_id,med_name,med_contact,med_lat,med_longi,med_add,med_city,med_pincode,logo_path,distance;

    /**
     * distance is the sixth argument, placed between med_longi and med_add. All arguments are
     * Strings, so a misplaced argument compiles but silently fills the wrong field.
     */
    public Medical(String m_id, String med_name, String med_contact, String med_lat, String med_longi,String distance, String med_add, String med_city, String med_pincode,String logo_path) {
        this.m_id = m_id;
        this.med_name = med_name;
        this.med_contact = med_contact;
        this.med_lat = med_lat;
        this.med_longi = med_longi;
        this.distance=distance;
        this.med_add=med_add;
        this.med_city=med_city;
        this.med_pincode=med_pincode;
        this.logo_path=logo_path;
    }

    /**
     * There is no distance argument here, so distance stays null until setDistance is called.
     */
    public Medical(String m_id, String med_name, String med_contact, String med_lat, String med_longi, String med_add, String med_city, String med_pincode,String logo_path) {
        this.m_id = m_id;
        this.med_name = med_name;
        this.med_contact = med_contact;
        this.med_lat = med_lat;
        this.med_longi = med_longi;
        this.med_add=med_add;
        this.med_city=med_city;
        this.med_pincode=med_pincode;
        this.logo_path=logo_path;
    }

    public String getLogo_path() {
        return logo_path;
    }

    public void setLogo_path(String logo_path) {
        this.logo_path = logo_path;
    }

    public String getMed_city() {
        return med_city;
    }

    public void setMed_city(String med_city) {
        this.med_city = med_city;
    }

    public String getMed_pincode() {
        return med_pincode;
    }

    public void setMed_pincode(String med_pincode) {
        this.med_pincode = med_pincode;
    }

    public String getMed_add() {
        return med_add;
    }

    public void setMed_add(String med_add) {
        this.med_add = med_add;
    }

    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public String getMed_name() {
        return med_name;
    }

    public void setMed_name(String med_name) {
        this.med_name = med_name;
    }

    public String getMed_contact() {
        return med_contact;
    }

    public void setMed_contact(String med_contact) {
        this.med_contact = med_contact;
    }

    public String getMed_lat() {
        return med_lat;
    }

    public void setMed_lat(String med_lat) {
        this.med_lat = med_lat;
    }

    public String getMed_longi() {
        return med_longi;
    }

    public void setMed_longi(String med_longi) {
        this.med_longi = med_longi;
    }

    /**
     * Returns null for an object built with the nine-argument constructor unless setDistance has
     * run.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
