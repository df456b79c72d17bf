package com.minelix.HospitalModule;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills this from a hospital list reply; any key absent from the JSON leaves its field null,
 * or false for success.
 */
public class HospitalPOJO {

	@SerializedName("play_icon_url")
	private String playIconUrl;

	@SerializedName("result")
	private List<ResultItem> result;

	@SerializedName("success")
	private boolean success;

	@SerializedName("message")
	private String message;

	public List<ResultItem> getResult() {
		return result;
	}

	public String getPlayIconUrl() {
		return playIconUrl;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
