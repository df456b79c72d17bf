/*
 * Gson maps the partner API's JSON reply onto these five String fields by their SerializedName
 * keys. A key missing from a reply leaves its field null, and nothing converts status or success
 * into a number or a boolean.
 */
package com.minelix.models;

import com.google.gson.annotations.SerializedName;

/** Reply of the partner API's sign-in, registration and OTP calls. */
public class success {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private String success;

    @SerializedName("hospi_id")
    private String hospi_id;

    @SerializedName("type")
    private String type;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public String getHospi_id() {
        return hospi_id;
    }

    public String getType() {
        return type;
    }
}
