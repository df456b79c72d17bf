/*
 * Holds one amenity's id and name together with a selection flag. A list screen can flip the flag
 * through setSelected without touching the id or name.
 */
package com.minelix.models;

public class AmenetiesData {

    String aminity_id,aminity_name;
    /**
     * The initial value comes from the constructor, and afterwards only setSelected changes it.
     */
    private boolean isSelected;

    public AmenetiesData(String aminity_id, String aminity_name, boolean isSelected) {
        this.aminity_id = aminity_id;
        this.aminity_name = aminity_name;
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getAminity_id() {
        return aminity_id;
    }

    public void setAminity_id(String aminity_id) {
        this.aminity_id = aminity_id;
    }

    public String getAminity_name() {
        return aminity_name;
    }

    public void setAminity_name(String aminity_name) {
        this.aminity_name = aminity_name;
    }
}
