/*
 * Gson wrapper for a response with three lists: city from "success", ambulance from "ambulance"
 * and Hospidata from "out". Any key missing from the JSON leaves its list null.
 */
package com.minelix.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class hospiList {
    /**
     * Parsing follows the annotation values, not the field names, so renaming a field leaves
     * parsing unchanged while editing an annotation string changes which JSON key is read.
     */
    @SerializedName("success")
    private List<city> results;
    @SerializedName("ambulance")
    private List<ambulance> ambulanceList;

    @SerializedName("out")
    private List<Hospidata> hospiList;

    public List<city> getResults() {
        return results;
    }

    public void setResults(List<city> results) {
        this.results = results;
    }

    public List<ambulance> getAmbulanceList() {
        return ambulanceList;
    }

    public void setAmbulanceList(List<ambulance> ambulanceList) {
        this.ambulanceList = ambulanceList;
    }

    public List<Hospidata> getHospiList() {
        return hospiList;
    }

    public void setHospiList(List<Hospidata> hospiData) {

        this.hospiList = hospiData;
    }
}
