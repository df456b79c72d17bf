/*
 * Holds one doctor entry from a specialist search reply, which Gson fills by matching each
 * @SerializedName key to its field and reading it through getters. There are no setters. Every
 * value, including the fee, distance, experience and coordinates, is kept as a String, so callers
 * parse numbers themselves. A key missing from the JSON leaves its field null.
 */
package com.minelix.models.specialist;

import com.google.gson.annotations.SerializedName;

public class ResultItem{

	@SerializedName("address")
	private String address;

	@SerializedName("consultation_fee")
	private String consultationFee;

	@SerializedName("distance")
	private String distance;

	@SerializedName("doctor_personalinfo_id")
	private String doctorPersonalinfoId;

	@SerializedName("first_name")
	private String firstName;

	@SerializedName("hospital_id")
	private String hospitalId;

	@SerializedName("hospital_name")
	private String hospitalName;

	@SerializedName("last_name")
	private String lastName;

	@SerializedName("latitude")
	private String latitude;

	@SerializedName("longitude")
	private String longitude;

	@SerializedName("mobile_number")
	private String mobileNumber;

	@SerializedName("qualification")
	private String qualification;

	@SerializedName("user_id")
	private String userId;

	@SerializedName("user_photo")
	private String userPhoto;

	@SerializedName("user_video")
	private String userVideo;

	@SerializedName("year_of_experience")
	private String yearOfExperience;

	public String getMobileNumber(){
		return mobileNumber;
	}

	public String getUserPhoto(){
		return userPhoto;
	}

	public String getUserVideo(){
		return userVideo;
	}

	/**
	 * The coordinates are text, so "19.07" must be parsed to a double before any distance or map
	 * use, and a null or non-numeric value will fail to parse.
	 */
	public String getLatitude(){
		return latitude;
	}

	public String getLongitude(){
		return longitude;
	}

	public String getConsultationFee(){
		return consultationFee;
	}

	public String getQualification(){
		return qualification;
	}

	public String getDoctorPersonalinfoId(){
		return doctorPersonalinfoId;
	}

	public String getAddress(){
		return address;
	}

	public String getUserId(){
		return userId;
	}

	public String getLastName(){
		return lastName;
	}

	public String getHospitalId(){
		return hospitalId;
	}

	public String getFirstName(){
		return firstName;
	}

	public String getYearOfExperience(){
		return yearOfExperience;
	}

	public String getHospitalName(){
		return hospitalName;
	}

	public String getDistance(){
		return distance;
	}
}
