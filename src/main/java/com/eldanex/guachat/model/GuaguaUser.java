/*
 * User record read from JSON. Each string field has "" as its fallback.
 */
package com.eldanex.guachat.model;

import org.json.JSONObject;

import com.eldanex.guachat.data.json.JsonFieldReader;

public final class GuaguaUser extends BaseModel {
	public String guaguaId; // guagua_id
	public String online;
	public String imgurlHd;
	public String face;
	public String roomId;
	public String guaguaName;
	public int state;
	
	public GuaguaUser(JSONObject mainJson) {
		this.guaguaId = JsonFieldReader.optString(mainJson, "guagua_id", "");
		this.roomId = JsonFieldReader.optString(mainJson, "room_id", "");
		this.guaguaName = JsonFieldReader.optString(mainJson, "guagua_name", "");
		this.face = JsonFieldReader.optString(mainJson, "face", "");
		this.online = JsonFieldReader.optString(mainJson, "online", "");
		// state is the only numeric field, and it falls back to 0 rather than -1.
		this.state = JsonFieldReader.optInt(mainJson, "state", 0);
		this.imgurlHd = JsonFieldReader.optString(mainJson, "imgurl_hd", "");
	}
}
