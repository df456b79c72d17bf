/*
 * Holds four count values as strings, named hospital, medical, ambulance and digno.
 */
package com.minelix.models;

public class count {
    /**
     * No conversion to numbers happens here, so a caller that adds or compares counts must parse
     * them first.
     */
    String hospital, medical, ambulance,digno;

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getMedical() {
        return medical;
    }

    public void setMedical(String medical) {
        this.medical = medical;
    }

    public String getAmbulance() {
        return ambulance;
    }

    public void setAmbulance(String ambulance) {
        this.ambulance = ambulance;
    }

    public String getDigno() {
        return digno;
    }

    public void setDigno(String digno) {
        this.digno = digno;
    }
}
