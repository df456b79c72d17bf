/*
 * Holds one bed entry's id, bed name, availability, initial deposit and two cost values named
 * costVenti and costwithouventi, all as strings. The constructor sets every field in that order,
 * and nothing here checks or converts availability or the amounts. Callers needing numbers must
 * parse them themselves.
 */
package com.minelix.models;

public class beddata {
    String id,bedName,availability,initial_deposit,costVenti,costwithouventi;

    /**
     * All six parameters are Strings in field order, so swapping the two cost arguments would
     * compile and store each cost in the other field.
     */
    public beddata(String id, String bedName, String availability, String initial_deposit, String costVenti, String costwithouventi) {
        this.id = id;
        this.bedName = bedName;
        this.availability = availability;
        this.initial_deposit = initial_deposit;
        this.costVenti = costVenti;
        this.costwithouventi = costwithouventi;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBedName() {
        return bedName;
    }

    public void setBedName(String bedName) {
        this.bedName = bedName;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getInitial_deposit() {
        return initial_deposit;
    }

    public void setInitial_deposit(String initial_deposit) {
        this.initial_deposit = initial_deposit;
    }

    public String getCostVenti() {
        return costVenti;
    }

    public void setCostVenti(String costVenti) {
        this.costVenti = costVenti;
    }

    public String getCostwithouventi() {
        return costwithouventi;
    }

    public void setCostwithouventi(String costwithouventi) {
        this.costwithouventi = costwithouventi;
    }
}
