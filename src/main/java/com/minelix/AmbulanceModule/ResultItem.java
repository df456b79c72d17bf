/*
 * Holds one ambulance record as Gson fills it from JSON, matching each field to the key in its
 * SerializedName. Every value, including coordinates, distance and charges, is kept as a String
 * and is exposed only through getters, with no setters. A key missing from the JSON leaves its
 * field null, so callers get null from the matching getter.
 */
package com.minelix.AmbulanceModule;

import com.google.gson.annotations.SerializedName;

public class ResultItem{

	@SerializedName("image_url")
	private String imageUrl;

	@SerializedName("longitude")
	private String longitude;

	@SerializedName("contact")
	private String contact;

	@SerializedName("file_type")
	private String fileType;

	@SerializedName("latitude")
	private String latitude;

	@SerializedName("ambulance_id")
	private String ambulanceId;

	@SerializedName("charges")
	private String charges;

	@SerializedName("ambulance_module_id")
	private String ambulanceModuleId;

	@SerializedName("address")
	private String address;

	@SerializedName("distance")
	private String distance;

	@SerializedName("name")
	private String name;

	public String getFileType(){
		return fileType;
	}

	public String getCharges(){
		return charges;
	}

	public String getAddress(){
		return address;
	}

	public String getImageUrl(){
		return imageUrl;
	}

	public String getContact(){
		return contact;
	}

	public String getLatitude(){
		return latitude;
	}

	public String getAmbulanceId(){
		return ambulanceId;
	}

	public String getName(){
		return name;
	}

	public String getDistance(){
		return distance;
	}

	public String getAmbulanceModuleId(){
		return ambulanceModuleId;
	}

	public String getLongitude(){
		return longitude;
	}
}
