/*
 * Holds one city name, and hospiList parses a list of these from the JSON key "success".
 */
package com.minelix.models;

public class city {
    String city;

    public String getCity() {
        return city;
    }

    public void setCity(String cityName) {
        this.city = cityName;
    }
}
