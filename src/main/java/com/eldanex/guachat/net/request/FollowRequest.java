package com.eldanex.guachat.net.request;

import android.util.SparseBooleanArray;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.bean.Account;
import com.eldanex.guachat.bean.FollowState;
import com.eldanex.guachat.bean.UserDetail;
import com.eldanex.guachat.bean.UserStats;
import com.eldanex.guachat.bean.WorkInfo;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * The karaoke account and its users: login and register (passport), a user's profile, counts and
 * works, and following. Answers by type: 11 login and 12 register (data: Account), 13 profile
 * (UserDetail), 14 counts (UserStats), 15 and 43 follow state (FollowState; 43 after following or
 * unfollowing), 16 follow states of several users (SparseBooleanArray by uid), 308 a song's works
 * and 310/311 a user's works (list of WorkInfo, with paging).
 */
public class FollowRequest extends HttpRequest {

	static final String PASSPORT_URL = "http://passport.voicechat.example";
	public static final int PAGE_SIZE = 10;

	private int pendingType;
	private String pendingUrl;
	private Map<String, String> pendingParams;

	public FollowRequest(String tag) {
		super(tag);
	}

	public void login(String uid, String password) {
		post(11, PASSPORT_URL + "/user/signin.do", params("uid", uid, "password", password));
	}

	/** A new user; the answer is the new account, logged in. */
	public void register(String nickname, String password, String captchaId, String captchaToken, String captcha) {
		post(12, PASSPORT_URL + "/user/signup.do", params("nickname", nickname, "password", password,
				"captcha_id", captchaId, "captcha_token", captchaToken, "captcha", captcha));
	}

	/** Sets up the profile call (13); sendRequest sends it. */
	public void getUserInfo(String uid) {
		pendingType = 13;
		pendingUrl = AppConfig.hallUrl + "/user/detail.do";
		pendingParams = sessionParams("uid", uid);
	}

	/** Sends the call set up last. */
	public void sendRequest() {
		if (pendingUrl != null) {
			post(pendingType, pendingUrl, pendingParams);
		}
	}

	/** The user's profile (13). */
	public void fetch(String uid) {
		getUserInfo(uid);
		sendRequest();
	}

	public void requestStats(String uid) {
		post(14, AppConfig.hallUrl + "/user/stats.do", sessionParams("uid", uid));
	}

	/** Whether the logged-in user follows the user (15). */
	public void query(String uid) {
		post(15, AppConfig.hallUrl + "/user/followstate.do", sessionParams("uid", uid));
	}

	/** Follows the user, or unfollows when already following (43). */
	public void follow(String uid) {
		post(43, AppConfig.hallUrl + "/user/follow.do", sessionParams("uid", uid));
	}

	/** Whether the logged-in user follows each of the users, uids joined by commas (16). */
	public void queryAttentionStates(String uids) {
		post(16, AppConfig.hallUrl + "/user/followstates.do", sessionParams("uids", uids));
	}

	/** A page of the song's works (308). */
	public void requestSongWorks(long songId, int page) {
		post(308, AppConfig.hallUrl + "/work/songworks.do", sessionParams("song_id", String.valueOf(songId),
				"page", String.valueOf(page), "size", String.valueOf(PAGE_SIZE)));
	}

	/** A page of the user's works of one kind, 1 audio or 2 MV; type is answered back. */
	public void requestWorks(int type, int uid, int kind, int page) {
		post(type, AppConfig.hallUrl + "/work/userworks.do", sessionParams("uid", String.valueOf(uid),
				"type", String.valueOf(kind), "page", String.valueOf(page), "size", String.valueOf(PAGE_SIZE)));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		switch (type) {
		case 11:
		case 12: {
			JSONObject answer = json.getJSONObject("account");
			Account account = new Account();
			account.uid = answer.getInt("uid");
			account.authToken = answer.getString("authtoken");
			account.client = answer.getString("client");
			response.data = account;
			break;
		}
		case 13:
			response.data = new UserDetail(json.getJSONObject("user"));
			break;
		case 14: {
			JSONObject answer = json.getJSONObject("stats");
			UserStats stats = new UserStats();
			stats.attentionCount = answer.optInt("attention_count");
			stats.fansCount = answer.optInt("fans_count");
			stats.worksCount = answer.optInt("works_count");
			stats.charmCount = answer.optInt("charm_count");
			stats.strengthCount = answer.optInt("strength_count");
			response.data = stats;
			break;
		}
		case 15:
		case 43: {
			FollowState state = new FollowState();
			state.following = json.getBoolean("following");
			response.data = state;
			break;
		}
		case 16: {
			SparseBooleanArray states = new SparseBooleanArray();
			JSONObject answer = json.getJSONObject("states");
			Iterator<String> uids = answer.keys();
			while (uids.hasNext()) {
				String uid = uids.next();
				states.put(Integer.parseInt(uid), answer.getBoolean(uid));
			}
			response.data = states;
			break;
		}
		default: {
			JSONArray works = json.getJSONArray("list");
			for (int i = 0; i < works.length(); i++) {
				response.list.add(new WorkInfo(works.getJSONObject(i)));
			}
			int page = json.optInt("page");
			response.setPaging(page, json.optInt("page_count"), json.optInt("total"), page * PAGE_SIZE);
			break;
		}
		}
	}
}
