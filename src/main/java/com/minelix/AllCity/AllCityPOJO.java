package com.minelix.AllCity;

import com.google.gson.annotations.SerializedName;

/**
 * A city of the city filter. Gson fills it from the getCityList reply.
 */
public class AllCityPOJO {

	@SerializedName("name")
	private String name;

	@SerializedName("id")
	private String id;

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}
}
