/*
 * VIP details read from JSON as strings, numeric values included, each falling back to "". The
 * no-arg constructor leaves them all null.
 */
package com.eldanex.guachat.model;

import org.json.JSONObject;

import com.eldanex.guachat.data.json.JsonFieldReader;

/**
 * VIP信息
 */
public  final class VipInfo extends BaseModel
{
	public  String vipName;
	public  String level;

	/**
	 * vip值
	 */
	public String vipValue;
	public String needValue;
	public String name;
	public String nextVip;
	public String expireDate;

	public VipInfo()
	{}

	public VipInfo(JSONObject obj)
	{
		this.vipName = JsonFieldReader.optString(obj, "vipname", "");
		this.level = JsonFieldReader.optString(obj, "level", "");
		// vipvalue and needvalue stay strings, so callers that parse them must handle "" when a
		// key is absent.
		this.vipValue = JsonFieldReader.optString(obj, "vipvalue", "");
		this.needValue = JsonFieldReader.optString(obj, "needvalue", "");

		this.name = JsonFieldReader.optString(obj, "name", "");
		this.nextVip = JsonFieldReader.optString(obj, "nextvip", "");
		this.expireDate = JsonFieldReader.optString(obj, "expiredate", "");
	}
}
