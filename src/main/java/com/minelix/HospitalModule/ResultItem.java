/*
 * Carries one hospital as Gson fills it from JSON, each field named by its SerializedName key and
 * kept as a string, with read-only getters.
 */
package com.minelix.HospitalModule;

import com.google.gson.annotations.SerializedName;

public class ResultItem {

    @SerializedName("hospital_id")
    private String hospitalId;
    @SerializedName("hospital_module_id")
    private String hospitalModuleId;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    /**
     * Shown as the photo when file_type is image, and passed as the video address when file_type
     * is video.
     */
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * Latitude and longitude stay strings and go into the navigation URI exactly as received.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("distance")
    private String distance;
    /**
     * An empty value makes the call button show a toast instead of calling.
     */
    @SerializedName("hospi_contact")
    private String hospiContact;
    /**
     * price_bed and security_deposit are shown after the currency string with no formatting.
     */
    @SerializedName("price_bed")
    private String priceBed;
    @SerializedName("total_bed")
    private String totalBed;
    /**
     * Compared case-insensitively with "image" and "video"; any other value or null shows the
     * placeholder picture.
     */
    @SerializedName("file_type")
    private String fileType;
    @SerializedName("avail_bed")
    private String availBed;
    @SerializedName("security_deposit")
    private String securityDeposit;

    public String getFileType() {
        return fileType;
    }

    public String getSecurityDeposit() {
        return securityDeposit;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospiContact() {
        return hospiContact;
    }

    public String getAvailBed() {
        return availBed;
    }

    public String getName() {
        return name;
    }

    public String getHospitalModuleId() {
        return hospitalModuleId;
    }

    public String getTotalBed() {
        return totalBed;
    }

    public String getPriceBed() {
        return priceBed;
    }

    public String getLongitude() {
        return longitude;
    }
}
