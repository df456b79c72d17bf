/*
 * Holds one diagnostic centre as Gson reads it from JSON. Each field is taken from the key named
 * in its SerializedName and is exposed only by a getter. All values stay Strings:
 * DiagnosticListAdapter compares the discount to "0", joins latitude and longitude into a
 * navigation URI, and treats image_url as a picture or a video address depending on file_type.
 */
package com.minelix.Diagnostic;

import com.google.gson.annotations.SerializedName;

public class ResultItem {

	@SerializedName("name")
	private String name;


	@SerializedName("file_type")
	private String fileType;

	@SerializedName("address")
	private String address;

	@SerializedName("discount")
	private String discount;

	@SerializedName("contact")
	private String contact;

	@SerializedName("diagnostic_module_id")
	private String diagnosticModuleId;

	@SerializedName("image_url")
	private String imageUrl;

	@SerializedName("distance")
	private String distance;

	@SerializedName("parent_id")
	private String parentId;

	@SerializedName("diagnostic_id")
	private String diagnosticId;

	@SerializedName("longitude")
	private String longitude;

	@SerializedName("latitude")
	private String latitude;

	public String getFileType(){
		return fileType;
	}

	public String getAddress(){
		return address;
	}

	/**
	 * Note the lower-case d in the name; it returns null when the JSON has no discount key.
	 */
	public String getdiscount(){
		return discount;
	}

	public String getDiagnosticModuleId() {
		return diagnosticModuleId;
	}

	public String getDistance() {
		return distance;
	}

	public String getParentId() {
		return parentId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getContact(){
		return contact;
	}

	public String getLatitude(){
		return latitude;
	}

	public String getName(){
		return name;
	}

	public String getDiagnosticId(){
		return diagnosticId;
	}

	public String getLongitude(){
		return longitude;
	}
}
