package com.eldanex.guachat;

import android.text.TextUtils;

import com.eldanex.guachat.model.LoginConfig;
import com.eldanex.guachat.model.LoginPlatform;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfig {
	public static boolean guestAllowed = false;
	public static boolean phoneLoginEnabled = false;
	public static boolean tokenValid = false;
	public static long loginTimestamp;
	public static String authCode;
	public static String deviceKey = "0000000000000000000000000000000000000000000000000000000000000000";
	public static int appIdPrimary = 205811;
	public static int appIdSecondary = 205811;

	public static String serviceTitle = "增值服务咨询";
	public static String hallUrl;
	public static String phonePayUrl;
	public static final String payVipUrl;
	public static String verifyGifUrl;
	public static String verifyCodeUrl;
	public static boolean payEnabled;
	public static boolean pushEnabled;
	public static boolean reportEnabled;
	public static boolean logEnabled;
	public static boolean umengEnabled = true;
	/** The guagua id that web pages are given while nobody is logged in. */
	public static long defaultGuaguaId;
	static {
		// The URLs below are built from hallUrl once, when the class loads. Changing hallUrl later
		// does not update them.
		hallUrl = "http://hall.voicechat.example";
		phonePayUrl = hallUrl + "/system/phonepayindex.do";
		payVipUrl = hallUrl + "/pay/pay_viewvip.do";
		verifyGifUrl = "http://passport.voicechat.example/verify/v2/0.gif";
		verifyCodeUrl = hallUrl + "/system/verifycode.do";
		payEnabled = false;
		pushEnabled = false;
		reportEnabled = false;
		logEnabled = false;
	}

	/**
	 * Amount choices are kept as strings in ascending order.
	 */
	public static ArrayList<String> amountsA;
	public static ArrayList<String> amountsB;
	public static ArrayList<String> amountsC;
	public static ArrayList<String> amountsD;
	public static ArrayList<String> amountsE;
	static {
		amountsA = new ArrayList<String>();
		amountsA.add("50");
		amountsA.add("100");
		
		amountsB = new ArrayList<String>();
		amountsB.add("20");
		amountsB.add("30");
		amountsB.add("50");
		amountsB.add("100");
		amountsB.add("300");
		amountsB.add("500");
		
		amountsC = new ArrayList<String>();
		amountsC.add("10");
		amountsC.add("20");
		amountsC.add("30");
		amountsC.add("50");
		amountsC.add("100");
		amountsC.add("300");
		amountsC.add("500");
		
		amountsD = new ArrayList<String>();
		amountsD.add("10");
		amountsD.add("50");
		amountsD.add("100");
		amountsD.add("200");
		amountsD.add("300");
		amountsD.add("500");
		
		amountsE = new ArrayList<String>();
		amountsE.add("30");
		amountsE.add("50");
		amountsE.add("100");
		amountsE.add("300");
		amountsE.add("500");
	}
	/** The amount page's lists by channel: the telecom, union and mobile phone cards, bank cards, the rest. */
	public static ArrayList<String> telecomAmounts = amountsA, unionAmounts = amountsB, mobileAmounts = amountsC,
			bankAmounts = amountsD, defaultAmounts = amountsE;

	public static LoginConfig loginConfig;
	/**
	 * Reads the stored guest identity first, which needs GuaGuaApplication.getApp() to be
	 * non-null.
	 */
	public static void initLoginConfig() {
		loadGuestIdentity();
		loginConfig = new LoginConfig();
		loginConfig.setPreUrl("http://passport.voicechat.example/interfaces/authFrame.jsp?");
	    loginConfig.setSuccessUrl("http://www.voicechat.example/");
		loginConfig.setErrorUrl("http://www.error.com/");
        ArrayList<LoginPlatform> platforms = new ArrayList<LoginPlatform>();
        try {
        	// The JSON literals are parsed here. A JSONException is swallowed, which leaves only
        	// the platforms added before it.
        	platforms.add(new LoginPlatform(new JSONObject("{\"name\":\"qq\",\"tid\":2230}")));
        	platforms.add(new LoginPlatform(new JSONObject("{\"name\":\"weibo\",\"tid\":2229}")));
        	platforms.add(new LoginPlatform(new JSONObject("{\"name\":\"renren\",\"tid\":2227}")));
        } catch (JSONException e) { }
        loginConfig.setPlatforms(platforms);
	}

	public static long guestId;
	public static String guestName;
	/**
	 * Keeps a valid stored guest identity. Otherwise it generates a new one but does not persist
	 * it; saveGuestIdentity does that.
	 */
	public static void initGuestIdentity() {
		loadGuestIdentity();

		if (guestId < 10000000000L || TextUtils.isEmpty(guestName)) {
			Random random = new Random(System.currentTimeMillis());
			// Ids land in 10000010000..10899999999, always at or above the 10000000000 floor that
			// loadGuestIdentity checks.
			guestId = 10000 + random.nextInt(899990000) + 10000000000L;
			// The name suffix is always four digits, from 1000 to 9999.
			guestName = "游客" + (1000 + random.nextInt(9000));
		}
	}
	public static void saveGuestIdentity(long id, String name) {
		guestId = id;
		guestName = name;
		GuaGuaApplication app = GuaGuaApplication.getApp();
		// The id is stored as a string, and loadGuestIdentity parses it back with NetUtils.toLong.
		PrefsUtils.putString(app, "guagua", "guest_id", String.valueOf(id));
		PrefsUtils.putString(app, "guagua", "guest_name", String.valueOf(name));
	}
	private static void loadGuestIdentity() {
		GuaGuaApplication app = GuaGuaApplication.getApp();
		long id = NetUtils.toLong(PrefsUtils.getString(app, "guagua", "guest_id"));
		String name = PrefsUtils.getString(app, "guagua", "guest_name");
		// A stored identity is used only if its id is in the guest range and its name is
		// non-empty. Otherwise the statics are left as they were.
		if (id >= 10000000000L && !TextUtils.isEmpty(name)) {
			guestId = id;
			guestName = name;
		}
	}

	public static int firstIndex = 1;
	public static int coinA = 2877;
	public static int coinB = 6565;
	public static int coinC = 7500;

	public static ArrayList<String> productList;
	static {
		productList = new ArrayList<String>();
		// Each entry holds four '::'-separated fields.
		productList.add("3540::200::一年 200元:: (送30000金币)");
		productList.add("3539::120::半年 120元:: (送15000金币)");
		productList.add("3538::30::一月 30元:: (送2000金币)");
	}

	public static long[] timesA = new long[2];
	public static long[] timesB = new long[2];

	public static int retryCount;
	public static String loginUrl;
	public static String registerUrl;
	public static String forgetUrl;
	public static String verifyUrl;
	public static String helpUrl;
	/**
	 * Volatile so that a write from one thread is seen by readers on other threads.
	 */
	public static volatile boolean configLoaded = false;

	private static final AppConfig instance = new AppConfig();

	/** The karaoke side reads its settings off this one object. */
	public static AppConfig getInstance() {
		return instance;
	}

	/** Contact details shown on the about page. */
	public String phone = "400-000-0000";
	public String qq = "100000000";
	public String email = "service@voicechat.example";
	public String website = "www.voicechat.example";
	public String business = "business@voicechat.example";
	public String sinaWeibo = "呱呱K歌";

	/** When the home channels last changed (ms); a cached channel list from before it is not used. */
	public long homeUpdateTime;
	/** Whether the square hides its users/apps tabs. */
	public boolean tabHidden;

	public boolean isTabHidden() {
		return tabHidden;
	}
	/** The about page's texts; null keeps the page's own. */
	public static String contactInfo, websiteInfo, emailInfo, copyrightInfo, hotlineInfo, officialInfo;
	/** Set when the account login page closes. */
	public static boolean loginPageClosed;
	/** Set when a screen asks the one below it to reload on return. */
	public static boolean refreshOnReturn;
	/** Shows the "Me" page's extra entries on every channel. */
	public static boolean extraEntriesEnabled;
	/** The room a failed recharge offers (the service room). */
	public static int rechargeRoomId = 2000;
	public static String rechargeRoomTitle = serviceTitle;
	/** The gift that requests a song in a room. */
	public static int songGoodsId;
	/** The lottery gift: its id in the gift table, its info and id once found there. */
	public static int lotteryGiftKey;
	public static String lotteryGiftValue;
	public static int lotteryGiftId;
	/** The logged-in user's coins, as the balance last loaded gave them. */
	public static float balance;
	/** The gift the room's bottom gift bar sends: its type, level and count. */
	public static int giftType;
	public static int giftLevel;
	public static int giftCount;
	/** Where the passport's web sign-in returns to once it has signed the user in. */
	public String authReturnUrl = "www.voicechat.example";
	/** The passport's host, put in place of %PASSPORT_DOMAIN% in web addresses. */
	public String passportDomain = "passport.voicechat.example";
	/** Whether the user pages show the activities button. */
	public boolean activitiesEnabled;

	public String replaceDomain(String url) {
		return url.replace("%PASSPORT_DOMAIN%", passportDomain);
	}

	public boolean isActivitiesEnabled() {
		return activitiesEnabled;
	}
}
