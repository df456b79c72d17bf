/*
 * Holds the userId that Gson reads from JSON, exposed through one getter.
 */
package com.minelix.LoginRegistration;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("userId")
    private String userId;

    public String getUserId() {
        return userId;
    }

}
