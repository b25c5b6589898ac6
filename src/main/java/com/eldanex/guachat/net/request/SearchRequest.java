package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.bean.SquareApp;
import com.eldanex.guachat.bean.SquareUser;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.data.City;
import com.eldanex.guachat.data.Province;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The square's calls: its users (response list of SquareUser) and apps (SquareApp), the people
 * search (userList with pageIndex and pageCount) and the region list (send; response list of
 * Province with their cities).
 */
public class SearchRequest extends HttpRequest {

	public static final int USERS = 1;
	public static final int APPS = 2;
	public static final int SEARCH = 3;
	public static final int REGIONS = 4;
	public static final int PAGE_SIZE = 20;

	/** The users of the last search answer. */
	public ArrayList<UserInfo> userList;
	/** The constellation the search asks for, or null for any. */
	public String constellation;
	private int pageIndex;
	private int pageCount;

	public SearchRequest(String tag) {
		super(tag);
	}

	public void requestUsers(int page, int size) {
		post(USERS, AppConfig.hallUrl + "/square/users.do", params("page", String.valueOf(page), "size", String.valueOf(size)));
	}

	public void requestApps(int page, int size) {
		post(APPS, AppConfig.hallUrl + "/square/apps.do", params("page", String.valueOf(page), "size", String.valueOf(size)));
	}

	/** A page of the users matching the keyword, or else the age ("min-max"), sex, location and constellation. */
	public void search(String keyword, String age, String sex, String location, int page) {
		post(SEARCH, AppConfig.hallUrl + "/search/users.do", params("keyword", keyword, "age", age, "sex", sex,
				"location", location, "constellation", constellation, "page", String.valueOf(page),
				"size", String.valueOf(PAGE_SIZE)));
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	/** Asks for the present region list. */
	public void send() {
		post(REGIONS, AppConfig.hallUrl + "/search/regions.do", params());
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		JSONArray items = json.getJSONArray("list");
		ArrayList<UserInfo> users = new ArrayList<UserInfo>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			if (type == USERS) {
				response.list.add(new SquareUser(item));
			} else if (type == APPS) {
				response.list.add(new SquareApp(item));
			} else if (type == SEARCH) {
				users.add(new UserInfo(item));
			} else {
				Province province = new Province(item.getString("id"), item.getString("name"));
				JSONArray cities = item.getJSONArray("cities");
				for (int j = 0; j < cities.length(); j++) {
					province.cities.add(new City(cities.getString(j)));
				}
				response.list.add(province);
			}
		}
		response.setPaging(json.optInt("page"), json.optInt("page_count"), json.optInt("total"), 0);
		if (type == SEARCH) {
			userList = users;
			response.list.addAll(users);
			pageIndex = response.page;
			pageCount = response.pageCount;
		}
	}
}
