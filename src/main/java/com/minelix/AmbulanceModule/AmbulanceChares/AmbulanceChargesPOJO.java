package com.minelix.AmbulanceModule.AmbulanceChares;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills this from the getAmbulanceCost reply; an absent "result" leaves it null.
 */
public class AmbulanceChargesPOJO {

	@SerializedName("result")
	private List<ResultItem> result;

	public List<ResultItem> getResult() {
		return result;
	}
}
