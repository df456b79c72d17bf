/*
 * Gson target for a specialist search reply, holding a success flag, a message, a role id, a play
 * icon URL and the list of ResultItem entries. Missing keys leave the fields null, and a missing
 * success reads false.
 */
package com.minelix.models.specialist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpecialistResponsePOJO{

	@SerializedName("role_id")
	private String roleId;

	@SerializedName("result")
	private List<ResultItem> result;

	@SerializedName("success")
	private boolean success;

	@SerializedName("message")
	private String message;

	@SerializedName("play_icon_url")
	private String playIconUrl;

	public String getRoleId(){
		return roleId;
	}

	/**
	 * Returns null rather than an empty list when the reply has no result key.
	 */
	public List<ResultItem> getResult(){
		return result;
	}

	public boolean isSuccess(){
		return success;
	}

	public String getMessage(){
		return message;
	}

	public String getPlayIconUrl(){
		return playIconUrl;
	}
}
