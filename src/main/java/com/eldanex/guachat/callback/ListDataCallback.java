package com.eldanex.guachat.callback;

import android.os.IInterface;

import com.eldanex.modules.service.callback.ResponseCode;
import com.eldanex.modules.service.data.PageInfo;

import org.json.JSONArray;

/**
 * Callbacks of ListDataLoader, the paged list loader of the home pages: each answer is the page's
 * items as JSON, which the page reads into its own model, and carries the PageInfo of the loader
 * that asked.
 */
public interface ListDataCallback extends IInterface {

	/** 一页列表数据 */
	@ResponseCode(code = 150)
	public void onListDataFinish(JSONArray items, int totalPage, PageInfo pageInfo);

	/** 一页列表数据失败 */
	@ResponseCode(code = 151)
	public void onListDataFail(int errorCode, String desc, PageInfo pageInfo);

	/** 推荐主播 */
	@ResponseCode(code = 152)
	public void onRecommendFinish(JSONArray items, PageInfo pageInfo);

	/** 推荐主播失败 */
	@ResponseCode(code = 153)
	public void onRecommendFail(int errorCode, String desc, PageInfo pageInfo);
}
