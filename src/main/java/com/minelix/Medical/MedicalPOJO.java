package com.minelix.Medical;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills this from a medical list reply; a key absent from the JSON leaves its field null.
 */
public class MedicalPOJO {

	@SerializedName("play_icon_url")
	private String playIconUrl;

	@SerializedName("result")
	private List<ResultItem> result;

	public List<ResultItem> getResult() {
		return result;
	}

	public String getPlayIconUrl() {
		return playIconUrl;
	}
}
