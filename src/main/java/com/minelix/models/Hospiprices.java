/*
 * Holds three price values as strings, named icu, nicu and picu. Each has its own getter and
 * setter, and nothing here converts them to numbers.
 */
package com.minelix.models;

public class Hospiprices {
    String icu,nicu,picu;

    public String getIcu() {
        return icu;
    }

    public void setIcu(String icu) {
        this.icu = icu;
    }

    public String getNicu() {
        return nicu;
    }

    public void setNicu(String nicu) {
        this.nicu = nicu;
    }

    public String getPicu() {
        return picu;
    }

    public void setPicu(String picu) {
        this.picu = picu;
    }
}
