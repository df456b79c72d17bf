/*
 * Gson model for a response holding three lists of Master, mapped from the JSON keys
 * diagnostic_test, diagnostic and diagnostic_dep.
 */
package com.minelix.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllList {
    /**
     * If a key is absent from the JSON, Gson leaves its list null, so a caller must check before
     * iterating.
     */
    @SerializedName("diagnostic_test")
    private List<Master> diagnostic_test;
    @SerializedName("diagnostic")
    private List<Master> diagnostic;
    @SerializedName("diagnostic_dep")
    private List<Master> diagnostic_dep;

    public List<Master> getDiagnostic_test() {
        return diagnostic_test;
    }

    public void setDiagnostic_test(List<Master> diagnostic_test) {
        this.diagnostic_test = diagnostic_test;
    }

    public List<Master> getDiagnostic() {
        return diagnostic;
    }

    public void setDiagnostic(List<Master> diagnostic) {
        this.diagnostic = diagnostic;
    }

    public List<Master> getDiagnostic_dep() {
        return diagnostic_dep;
    }

    public void setDiagnostic_dep(List<Master> diagnostic_dep) {
        this.diagnostic_dep = diagnostic_dep;
    }
}
