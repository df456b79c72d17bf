/*
 * Gson fills one charge's cost and name from JSON keys, and both are kept as text.
 */
package com.minelix.AmbulanceModule.AmbulanceChares;

import com.google.gson.annotations.SerializedName;

public class ResultItem{

	@SerializedName("cost")
	private String cost;

	@SerializedName("name")
	private String name;

	public String getCost(){
		return cost;
	}

	public String getName(){
		return name;
	}
}
