/*
 * Holds one diagnostic test's cost entry as Gson fills it from JSON: actual and discounted cost,
 * cost id, department and test name, all kept as strings and read through getters only.
 */
package com.minelix.Diagnostic.DiagnosticTestDetails;

import com.google.gson.annotations.SerializedName;

public class ResultItem {

    /**
     * Costs stay as the strings received, so any arithmetic needs parsing first.
     */
    @SerializedName("actual_cost")
    private String actualCost;

    @SerializedName("discount_cost")
    private String discountCost;

    @SerializedName("cost_id")

    private String costId;

    @SerializedName("department_name")
    private String departmentName;

    @SerializedName("test_name")
    private String testName;

    public String getCostId() {
        return costId;
    }

    public String getActualCost() {
        return actualCost;
    }

    public String getDiscountCost() {
        return discountCost;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getTestName() {
        return testName;
    }
}
