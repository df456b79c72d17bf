/*
 * Carries one medical entry as Gson fills it from JSON, every field a string named by its
 * SerializedName key, read through getters.
 */
package com.minelix.Medical;

import com.google.gson.annotations.SerializedName;

public class ResultItem {

    /**
     * medical_id and medical_module_id are sent with the call report when the call button is
     * tapped.
     */
    @SerializedName("medical_id")
    private String medicalId;
    @SerializedName("medical_module_id")
    private String medicalModuleId;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    /**
     * Used as the photo for file_type image and as the video address for file_type video.
     */
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("distance")
    private String distance;
    @SerializedName("file_type")
    private String fileType;
    /**
     * An empty contact makes the call button show a toast rather than reach the host.
     */
    @SerializedName("contact")
    private String contact;

    public String getFileType() {
        return fileType;
    }

    public String getMedicalModuleId() {
        return medicalModuleId;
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

    public String getContact() {
        return contact;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getName() {
        return name;
    }

    public String getMedicalId() {
        return medicalId;
    }

    public String getLongitude() {
        return longitude;
    }
}
