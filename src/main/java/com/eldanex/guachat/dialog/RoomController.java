/*
 * Runs one live chat room screen as a process-wide singleton that a room activity hands its state
 * and views to. enterRoom warns on mobile networks before init, which loads gift data or goes
 * straight to resumeRoom; bindRoom then installs the room-data listener, and the session is
 * entered or switched through MessageCounter. Incoming events become JavaScript call strings, such
 * as showGift(...) or sysMessage(...), built with escaped text and object literals, and
 * dispatchMessage sends them to the public or the private chat view. One shared dialog field holds
 * whichever prompt is current, and release drops every view reference when the screen goes away.
 */
package com.eldanex.guachat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.EditText;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.RoomClient;
import com.eldanex.client.room.model.GiftItem;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.client.room.model.ServerInfo;
import com.eldanex.client.room.packet.EnterRoomResult;
import com.eldanex.client.room.protocol.ErrorPacket;
import com.eldanex.client.room.protocol.MicSeat;
import com.eldanex.client.room.util.NobilityUtil;
import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.R;
import com.eldanex.guachat.VoicePlayerManager;
import com.eldanex.guachat.gift.GiftAnimManager;
import com.eldanex.guachat.gift.GiftController;
import com.eldanex.guachat.log.LogReporter;
import com.eldanex.guachat.model.ShareData;
import com.eldanex.guachat.model.TaskInfo;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.net.request.GiftCacheRequest;
import com.eldanex.guachat.net.request.GiftDataRequest;
import com.eldanex.guachat.ui.room.ChatPanel;
import com.eldanex.guachat.ui.room.ChatView;
import com.eldanex.guachat.ui.room.RoomActivity;
import com.eldanex.guachat.ui.room.RoomPanel;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.guachat.widget.AnchorView;
import com.eldanex.guachat.widget.GiftDialog;
import com.eldanex.guachat.widget.MarqueeSurfaceText;
import com.eldanex.guachat.widget.MessageView;
import com.eldanex.guachat.widget.RoomTabBar;
import com.eldanex.guachat.widget.VideoViewGroup;
import com.eldanex.guachat.widget.WaitingDialog;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.util.ToastUtil;
import com.eldanex.modules.widget.DialogBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 房间控制器 controller 分离出RoomActivity的控制逻辑
 */
public final class RoomController {

	/**
	 * Created lazily by getInstance and then reused for every room screen, so fields set for one
	 * room carry over until they are overwritten or released.
	 */
	private static RoomController instance;

	/**
	 * Gift lists keyed by category, in insertion order; findGift searches only the first six
	 * entries.
	 */
	public LinkedHashMap<String, ArrayList<GiftItem>> giftsByCategory;
	
	/**
	 * Set when the password input dialog opens and cleared once the room has been entered.
	 */
	public boolean inputDialogShown = false;

	public ShareData roomInfo;

	public int roomMode;

	private RoomEventHandler dataListener;

	/**
	 * The screen being driven; it is set by enterRoom and nulled by release, so methods that use
	 * it must not run after release.
	 */
	RoomActivity activity;

	private AnchorView anchorView;

	private ChatView publicChat, privateChat;

	ChatPanel roomPanel;

	private MessageView messageView;

	GiftDialog giftView;

	MarqueeSurfaceText marqueeText;

	public float ratio;

	VideoViewGroup videoView;

	private GiftAnimManager giftManager;

	/**
	 * The single dialog reference every prompt replaces; most show paths dismiss a visible one
	 * first, so at most one tracked dialog stays up.
	 */
	public Dialog dialog;

	private ServerListCallback connectionListener;

	/**
	 * Target room id, copied from ShareData.type; 0 or less means no room for recordStayTime.
	 */
	public int roomId = 0;

	/**
	 * Created with the controller, so it posts to the looper of the thread that first called
	 * getInstance.
	 */
	Handler handler = new Handler();
	public long lastTime;

	/**
	 * Only the first entry is read here, for the image and warm flag of the recharge dialog.
	 */
	public ArrayList<TaskInfo> userList = null;
	public ArrayList<TaskInfo> micUsers = null;

	/**
	 * Scanned by getFirstGiftWithCount for the first gift whose count is above zero.
	 */
	public ArrayList<GiftItem> recentGifts = new ArrayList<GiftItem>();

	public ArrayList<TaskInfo> giftQueue = null;

    RoomTabBar tabBar;

	private GiftDataRequest initLoader;

	GiftCacheRequest cacheLoader;

	/**
	 * Double-checked creation that locks on MessageCounter.class, so concurrent first calls build
	 * only one controller.
	 */
	public static RoomController getInstance() {
		if (instance == null) {
			synchronized (MessageCounter.class) {
				if (instance == null) {
					instance = new RoomController();
				}
			}
		}
		return instance;
	}

    /**
     * Builds an object-literal text with both users' nobility values and the sender state. If
     * NobilityUtil.toDecimal throws, the IOException is swallowed and a null value prints as empty
     * text, so both failing gives {srcnobility:,dstnobility:,srcuserstate:3} for state 3.
     */
    private static String buildNobilityInfo(long srcuserid, long dstuserid, int srcuserstate) {
        BigDecimal srcnobility = null;
        BigDecimal dstnobility = null;
        try {
            srcnobility = NobilityUtil.toDecimal(srcuserid);
            dstnobility = NobilityUtil.toDecimal(dstuserid);
        } catch (IOException e) {
        }
        return String.format("{srcnobility:%s,dstnobility:%s,srcuserstate:%s}", srcnobility == null ? "" : srcnobility.toString(), dstnobility == null ? "" : dstnobility.toString(), srcuserstate);
    }

    /**
     * Escapes backslash, both quote kinds, CR, LF and U+2028/U+2029 so the text can sit inside a
     * quoted script string literal; for example it's becomes it\'s. Null comes back as null.
     */
    private static String escapeScriptText(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    private static String buildUserInfo(RoomUser fromuser, RoomUser touser) {
        return buildNobilityInfo(fromuser.nobility, touser.nobility, fromuser.state);
    }

	/**
	 * Returns the sender and receiver as name','id','name','id',' for a call string that already
	 * opened with ('. The current user is shown as 您 with id 0 as sender or 1 as receiver; for
	 * sender Ann id 7 writing to the current user the result is Ann','7','您','1','.
	 */
	static String buildUserPair(String fromuser, long fromuserid, String touser, long touserid) {
		StringBuilder msg = new StringBuilder();
        if (fromuserid == MessageCounter.getInstance().currentUser.id) {
            // 自己
            msg.append("您");
            msg.append("','");
            msg.append(0);
            msg.append("','");
        } else {
            msg.append(escapeScriptText(fromuser));
            msg.append("','");
            msg.append(fromuserid);
            msg.append("','");
        }
        if (touserid == MessageCounter.getInstance().currentUser.id) {
            // 自己
            msg.append("您");
            msg.append("','");
            msg.append(1);
            msg.append("','");
        } else {
            msg.append(escapeScriptText(touser));
            msg.append("','");
            msg.append(touserid);
            msg.append("','");
        }
		return msg.toString();
	}

	/**
	 * Runs only for logged-in users or for the public view, so a guest's private view never gets
	 * flower messages.
	 */
	void showFlowers(RoomUser fromuser, RoomUser touser, int count, boolean gbView) {
		if (UserSession.isLoggedIn() || !gbView) {
			StringBuilder msg = new StringBuilder();
			msg.append("showFlowers('");
			msg.append(buildUserPair(fromuser.name, fromuser.id, touser.name, touser.id));
			msg.append(count).append("','");
			msg.append("0',");
			msg.append(buildUserInfo(fromuser, touser)).append(")");
			dispatchMessage(msg.toString(), gbView);
		}
	}

	/**
	 * Kick notices get a confirm dialog; other texts may be reported, are rewritten to friendlier
	 * wording when they match a known server message, and are then shown as HTML.
	 */
	void showEnterError(ErrorPacket packet) {
		String kickedText = activity.getText(R.string.kicked_text).toString();
		if (packet.text.contains(kickedText)) {
			dialog = ScreenUtils.showConfirmDialog(activity, new KickedDialogListener(this), R.string.kicked_message, R.string.kicked_ok, R.string.room_exit);
		} else {
			String reportText = activity.getString(R.string.enter_fail_report_text);
			if (packet.text.contains(reportText)) {
				// The failure report carries the room id and the session's server address and
				// port.
				ServerInfo session = MessageCounter.getInstance().session;
				LogReporter.reportEnterFailure(String.valueOf(roomId), session.address, session.port);
			}
			if (packet.text.equals("您被列入黑名单")) {
				packet.text = "您被列入黑名单，请重试。";
			}
			if (packet.text.equals("您的IP地址被管理员列入房间黑名单")) {
				packet.text = "您的IP地址被管理员列入房间黑名单，请重试。";
			}
			if (packet.text.equals("昵称不合法")) {
				packet.text = "昵称不合法，请修改重试。";
			}
			if (packet.text.contains("http://www.ggcj.com")) {
				packet.text = "移动客户端暂不支持此类房间哦~";
			}
			dialog = ScreenUtils.showMessageDialog(activity, new ErrorDialogListener(this), Html.fromHtml(packet.text), R.string.room_ok);
		}
	}

	/**
	 * Guests in the private view are gated by activity.pendingFlag: the first attempt only sends
	 * funMessage type 3 and sets the flag, and later ones go through with is_b_view 0. Trace:
	 * guest, gbView true, flag false leads to the else branch; the next call passes the check and
	 * bView is 0. init resets the flag to false.
	 */
	public void sendChatMessage(RoomUser fromuser, RoomUser touser, String content, boolean gbView, boolean isPrivate) {
		if (content != null) {
			// Trimming happens before escaping, so surrounding whitespace never reaches the
			// script.
			content = content.trim();
		}

		if (UserSession.isLoggedIn() || activity.pendingFlag || !gbView) {
			int bView = gbView && !UserSession.isLoggedIn() ? 0 : 1;

			content = escapeScriptText(content);
            String userPair = buildUserPair(fromuser.name, fromuser.id, touser.name, touser.id);
			StringBuilder msg = new StringBuilder();
			msg.append("showMessage('").append(userPair);
			msg.append(content).append("','").append(0);
			msg.append("',");
            String anchorInfo = ",";
            String userInfo = buildUserInfo(fromuser, touser);
			// The braces are stripped so the nobility fields can be merged into one literal,
			// giving {is_private:1,srcnobility:…,dstnobility:…,srcuserstate:…,is_b_view:1}.
			userInfo = userInfo.replace("{", "");
			userInfo = userInfo.replace("}", "");
            anchorInfo += userInfo;
			anchorInfo = "{is_private:" + (isPrivate ? 1 : 0) + 
                    anchorInfo + ",is_b_view:" + bView + "}";
			msg.append(anchorInfo).append(")");
			dispatchMessage(msg.toString(), gbView);
		} else {
			sendFunMessage(3);
			activity.pendingFlag = true;
		}
	}

	/**
	 * The names are URL-encoded as UTF-8, falling back to the raw names if the charset is refused.
	 * The given type goes out as subtype, type is always 1, and the message goes to the private
	 * view only when the target is the current user.
	 */
	public void sendSystemMessage(RoomUser fromuser, RoomUser touser, int type) {
		StringBuilder msg = new StringBuilder();
		msg.append("commonSystemMessage(");

		String userInfo = buildUserInfo(fromuser, touser);
		userInfo = userInfo.replace("{", "");
		userInfo = userInfo.replace("}", "");

		String fromusername, tousername;
		try {
			fromusername = URLEncoder.encode(fromuser.name, "utf-8");
			tousername = URLEncoder.encode(touser.name, "utf-8");
		} catch (UnsupportedEncodingException e) {
			fromusername = fromuser.name;
			tousername = touser.name;
		}

		String systemInfo = String.format("{srcusername:'%s',srcuserid:%s,"
				+ "dstusername:'%s',dstuserid:%s," + "currentid:%s,subtype:%d,"
				+ "type:%s,%s}", fromusername, fromuser.id, tousername,
				touser.id, UserSession.getUserId(), type, 1, userInfo);

		msg.append(systemInfo);

		msg.append(")");

		dispatchMessage(msg.toString(), touser.id == MessageCounter.getInstance().currentUser.id);
	}

	/**
	 * The id is the logged-in user's, or the guest id otherwise; type 3 goes to the private view
	 * and every other type to the public one.
	 */
	public void sendFunMessage(int type) {
		StringBuilder msg = new StringBuilder();
		msg.append("funMessage({type:").append(type);
		msg.append(", guagua_id:")
				.append(UserSession.isLoggedIn() ? UserSession.getUserId() : AppConfig.guestId)
				.append("})");

		if (type == 3) {
			dispatchMessage(msg.toString(), true);
		} else {
			dispatchMessage(msg.toString(), false);
		}
	}

	/** A line the user sent, as the room hands it back, in the private view. */
	public void sendFunMessage(String content) {
		dispatchMessage("funMessage({type:0,content:'" + escapeScriptText(content) + "'})", true);
	}

    /**
     * Only logged-in users get this. Without a sender, nobility stays "0" and state 0; if the
     * nobility conversion throws, the state read first is kept and nobility stays "0".
     */
    public void sendGuaguaMessage(RoomUser fuser, String username, long id, String message, int type) {
        if (UserSession.isLoggedIn()) {
            String nobility = "0";
            int userState = 0;
            if (fuser != null) {
                try {
                    userState = fuser.state;
                    nobility = NobilityUtil.toDecimal(fuser.nobility).toString();
                } catch (IOException e) {

                }
            }
            StringBuilder msg = new StringBuilder();
            msg.append("gbMessage('");
            msg.append(escapeScriptText(username)).append("','");
            msg.append(id).append("','");
            msg.append(escapeScriptText(message)).append("',");
            String anchorInfo = "{srcnobility:" + nobility + ",srcuserstate:" + userState + ",is_private:0,type:" + type + "}";
            msg.append(anchorInfo).append(")");
            dispatchMessage(msg.toString(), true);
        }
    }

	public void showTextDialog(final Context context, final String message) {
		dialog = ScreenUtils.showTextDialog(context, message);
	}

	/**
	 * The default text comes from resources; above 6000 the amount is formatted with pattern 0.0,
	 * so 6500 shows as 6500.0. The first user-list entry, when present, gives the dialog an image
	 * and sets warm.
	 */
	public void showRechargeDialog(float needpay) {
		final String GIFT_AUTOPAY = activity.getText(R.string.gift_autopay).toString();
		String text = GIFT_AUTOPAY;
		if (needpay > 6000) {
			DecimalFormat df = new DecimalFormat();
			df.applyPattern("0.0");
			text = String.format("只需要再充%s呱币就赠送成功啦~", df.format(needpay));
		}

		String url = null;
		boolean warm = false;
        if (userList != null && userList.size() > 0) {
            TaskInfo info = userList.get(0);
            url = info.imageUrl;
            warm = true;
        }

		// Only one dialog reference is kept, so any visible dialog is dismissed before it is
		// replaced.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = ScreenUtils.showChargeDialog(activity, new GiftChargeClickListener(this, needpay), text, url, warm);
	}

	/**
	 * Writes showGift to the public view, then animates: a gift with effectType above zero goes to
	 * GiftController, any other to the manager's shape animation. Unknown ids print an empty title
	 * and the unit 个.
	 */
	public void showGift(String fromuser, long fromuserid, long fromnobility, String touser, long touserid, long tonobility, int count, int giftid, int srcuserstate) {

        UserSession.isLoggedIn();

		StringBuilder msg = new StringBuilder();
		GiftItem giftItem = MessageCounter.getInstance().getGift(String.valueOf(giftid));

		msg.append("showGift('");
        String userpair = buildUserPair(fromuser, fromuserid, touser, touserid);
		msg.append(userpair).append(giftid);
		msg.append("','").append(count);
		msg.append("','").append(giftItem == null ? "" : escapeScriptText(giftItem.title));
		msg.append("','").append(0);
		msg.append("','").append(giftItem == null ? "个" : escapeScriptText(giftItem.unit)).append("',");

        String nobilityInfo = buildNobilityInfo(fromnobility, tonobility, srcuserstate);
		msg.append(nobilityInfo);
		msg.append(")");
		dispatchMessage(msg.toString(), false);
		if (giftItem != null) {
			if (giftManager != null) {
                if (giftItem.effectType > 0) {
                    GiftController controller = GiftController.getInstance();
                    controller.play(giftManager, giftItem);
                } else {
                    giftManager.playShape(fromuser, touser, count, giftItem.unit, giftItem.imageUrl);
                }
			}
		}

		if (giftItem != null) {
			// 判断当前页面popwindow赠送礼物是否成功
			if (giftItem == null || fromuserid != NetUtils.parseLong(UserSession.getUserId()) || giftView == null || !giftView.isShowing()) {
				return;
			}

			String giftImageUrl = giftItem.imageUrl;
			int screenWidth = ScreenUtils.getScreenWidth();
			int screenHeigth = ScreenUtils.getScreenHeight();
			// The start point is the horizontal center at three fifths of the height, for example
			// (540, 1152) on a 1080 by 1920 screen; the end point is the video view's horizontal
			// center at a quarter of its height.
			int giftX = screenWidth / 2, giftY = screenHeigth * 3 / 5;
			int[] endPoint = new int[2];
			videoView.getLocationOnScreen(endPoint);
			new ImageFlyAnimator(activity, giftImageUrl, giftX, endPoint[0] + videoView.getWidth() / 2, giftY, endPoint[1] + videoView.getHeight() / 4).show();
		}
	}

	/**
	 * Two known refusals are reworded as send failures, and full-width exclamation marks are
	 * stripped before the text is shown as HTML in a fresh dialog.
	 */
	public void showServerMessage(String content) {
		if (content.equals("进房间30秒后才能发言!")) {
			content = "消息发送失败，进房间30秒后才能发言";
		}
		if (content.equals("发言太频繁!")) {
			content = "消息发送失败，发言太频繁";
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = ScreenUtils.showMessageDialog(activity, new NoOpClickListener(this), Html.fromHtml(content.replace("！", "")), R.string.room_ok);
	}

	/**
	 * Texts containing a listed phrase also show as a toast, and the logged-in-elsewhere notice
	 * also opens a dialog; every message is still forwarded as sysMessage.
	 */
	public void handleSysMessage(String message, boolean gbView) {
		ArrayList<String> forbiddenMessage = new ArrayList<String>();
		forbiddenMessage.add("禁止黄色Vip及以下用户发言");
		for (int i = 0; i < forbiddenMessage.size(); i++) {
			if (message.contains(forbiddenMessage.get(i))) {
				ToastUtil.show(activity, message);
				break;
			}
		}
		if (message.contains("您的账号已在别处登录，若不是您本人，请及时修改密码，若有疑问可咨询客服")) {
			dialog = ScreenUtils.showMessageDialog(activity, new CancelClickListener(this), Html.fromHtml(message), R.string.room_ok);
		}

		StringBuilder msg = new StringBuilder();
		msg.append("sysMessage('").append(escapeScriptText(message)).append("')");
		dispatchMessage(msg.toString(), gbView);
	}

	/**
	 * The nobility text is inserted unquoted, so it must already be a valid script value. The
	 * trailing }) closes both the literal and the call, and carid is added only when carType is
	 * above zero.
	 */
	public void sendRoomMessage(String message, int type, String nobility, boolean isMyRoom, int carType) {
		StringBuilder msg = new StringBuilder();
		msg.append("roomMessage('").append(escapeScriptText(message)).append("',");
		msg.append(type + ",");
		String info;
		if (carType > 0) {
			info = "{carid:" + carType + ",nobility:" + nobility + ",self:"
					+ (isMyRoom ? 1 : 0) + "})";
		} else {
			info = "{nobility:" + nobility + ",self:" + (isMyRoom ? 1 : 0)
					+ "})";
		}
		msg.append(info);
		dispatchMessage(msg.toString(), false);
	}

	/**
	 * 直接把消息，分别发到gbview和chatview
	 */
	final void dispatchMessage(final String msg, final boolean gbView) {
		// True selects the private view, false the public one; a view that is not set drops the
		// message silently.
		if (gbView) {
			if (privateChat != null) {
				privateChat.callScript(msg, gbView);
			}
		} else {
			if (publicChat != null) {
				publicChat.callScript(msg, gbView);
			}
		}
	}

	void scheduleReminder() {
		// Runs timeoutTask once after 60 seconds; callers remove any pending copy first.
		handler.postDelayed(timeoutTask, 60000L);
	}

	/**
	 * 界面初始化
	 */
	final void init() {
		// The request objects are tagged with this controller's toString, and the connection
		// listener is registered before any room work starts.
		ScreenUtils.showProgress(activity, true);

		initLoader = new GiftDataRequest(toString());
		cacheLoader = new GiftCacheRequest(toString());

		connectionListener = new ServerListCallback(this);
		LoginStateManager.getInstance().getConnection().addListener(connectionListener);// 增加长连接状态监听

		// A missing or empty gift cache triggers a fetch, while a filled one goes straight to
		// resumeRoom.
		if (MessageCounter.getInstance().giftList == null || MessageCounter.getInstance().giftList.size() == 0) {
			initLoader.send();// 请求礼物数据
		} else {
			resumeRoom();
		}

		activity.pendingFlag = false;// 发言开关

		// These lists are static and shared, so they are rebuilt only when they do not hold
		// exactly four entries.
		if (RoomPanel.titleIds.size() != 4) {
			RoomPanel.titleIds.clear();
			RoomPanel.titleIds.add(R.string.room_tile_reddiamond);
			RoomPanel.titleIds.add(R.string.room_tile_fans);
			RoomPanel.titleIds.add(R.string.room_tile_recharge);
			RoomPanel.titleIds.add(R.string.room_tile_service);
		}
		if (RoomPanel.iconIds.size() != 4) {
			RoomPanel.iconIds.clear();
			RoomPanel.iconIds.add(R.drawable.room_more_reddiamond_selector);
			RoomPanel.iconIds.add(R.drawable.room_more_topfans_selector);
			RoomPanel.iconIds.add(R.drawable.room_more_recharge_selector);
			RoomPanel.iconIds.add(R.drawable.room_more_service_selector);
		}
	}

	/**
	 * Seats and tabs refresh only when the session is already in this room; a new RoomEventHandler
	 * replaces any previous data listener, and the stored online count is pushed to the screen.
	 */
	private void bindRoom() {
		if (MessageCounter.currentRoomId == roomId) {
			refreshAnchor();
		}
		if (anchorView != null) {
			anchorView.setActivity(activity);
		}

		if (messageView != null) {
			messageView.setActivity(activity);
		}

		RoomClient roominfo = MessageCounter.getInstance().getRoomClient();

		dataListener = new RoomEventHandler(this);
        roominfo.setRoomDataListener(dataListener);// 设置聊天消息监听

		setOnlineCount(MessageCounter.getInstance().getOnlineCount());

		if (MessageCounter.currentRoomId == roomId) {
            if (tabBar != null) {
                tabBar.updateTabs(MessageCounter.getInstance().tabList);
            }
		}
	}

	public final void setChatViews(ChatView publicChat, ChatView privateChat,
			ChatPanel chatPanel) {
		this.publicChat = publicChat;
		this.privateChat = privateChat;
		this.roomPanel = chatPanel;
	}

	/**
	 * The message view must not be null, because its messages are initialised here.
	 */
	public final void bindViews(AnchorView anchorView, MessageView messageView, GiftDialog giftView, MarqueeSurfaceText marqueeText, VideoViewGroup videoView, RoomTabBar tabBar) {
		this.anchorView = anchorView;
		this.messageView = messageView;
		this.giftView = giftView;
		this.marqueeText = marqueeText;
		this.videoView = videoView;
        this.tabBar = tabBar;
		messageView.initMessages();
	}

	public final void setGiftManager(GiftAnimManager giftManager) {
		this.giftManager = giftManager;
	}

	/**
	 * Negative counts are clamped to 0 before they are stored in the session and shown.
	 */
	public final void setOnlineCount(int count) {
		if (count < 0) {
			count = 0;
		}

		MessageCounter.getInstance().setOnlineCount(count);
		activity.onlineCountView.setText(String.valueOf(count));
	}

	/**
	 * 进入房间
	 */
	public final void enterRoom(RoomActivity activity, ShareData shareData, int roomMode) {
        this.activity = activity;
        roomInfo = shareData;
        roomId = shareData.type;
        this.roomMode = roomMode;

		// The mobile-data warning shows at most until markNetworkWarningShown sets the static
		// flag, which lasts for the process; Wi-Fi or a flag already set goes straight to init.
		if (networkWarningShown || !NetUtils.isMobileNetwork(activity)) {
			init();
		} else {
			ScreenUtils.showConfirmDialog(activity, new ExitClickListener(this), R.string.mobile_network_warning, R.string.mobile_continue, R.string.mobile_exit);
		}
	}

	static boolean networkWarningShown = false;

	static boolean markNetworkWarningShown() {
		networkWarningShown = true;
		return true;
	}

	/**
	 * Speaker listeners are cleared before the connection-lost prompt replaces the current dialog.
	 */
	final void showExitConfirm() {
		VoicePlayerManager.getInstance().clearSpeakerListeners();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = ScreenUtils.showConfirmDialog(activity, new LeaveRoomClickListener(this), R.string.connection_lost, R.string.reconnect, R.string.room_exit);
	}

	/**
	 * 退出当前房间后重新进入
	 */
	final void joinRoom() {
		// A waiting dialog is hidden rather than dismissed, so the reference stays usable.
		if (dialog != null && dialog.isShowing() && dialog instanceof WaitingDialog) {
			dialog.hide();
		}
		VoicePlayerManager.getInstance().stopPlayer();
		MessageCounter.getInstance().leaveRoom(false);
		getInstance().recordStayTime();
		if (activity != null) {
			ScreenUtils.showProgressDialog(activity);
			bindRoom();
		}
		// The session is entered with the id and name of the logged-in user or the guest.
		MessageCounter.getInstance().enterRoom(roomId, currentUserInfo());
	}

	/**
	 * Entering failed: a full room for guests offers the login, any other reason shows as the
	 * server's error.
	 */
	final void handleEnterRoomFail(EnterRoomResult result) {
		// The guest-full case is found by a substring test on the server's reason text.
		ScreenUtils.dismissLoading();
		if (result.reason.contains("游客已满")) {
			showLogoutDialog();
		} else {
			showEnterError(new ErrorPacket(result.reason));
		}
	}

	/** In the room: the seats show, and a guest is reminded to log in after a minute. */
	final void onEnterRoomDone() {
		MessageCounter.getInstance().setEntered(true);
		inputDialogShown = false;
		refreshAnchor();
		if (!UserSession.isLoggedIn()) {
			// Any pending reminder is removed first, so repeated entries keep only one queued.
			handler.removeCallbacks(timeoutTask);
			scheduleReminder();
		}
	}

	/** The mics' state again, as the session holds it (state 2: the mic list has loaded). */
	public final void requestMicState(int state) {
		// Seats are pushed to the anchor view first, then the video seat is picked from the same
		// session data.
		refreshAnchor();
		refreshSeatCount();
	}

	/** The gift fly animation holds no state of the controller's; nothing to reset. */
	static void resetState() {
	}

	/**
	 * Does nothing until bindViews has set the anchor view.
	 */
	final void refreshAnchor() {
		if (anchorView != null) {
			anchorView.setSeats(MessageCounter.getInstance().getSeats());
		}
	}

	public long enterTime = 0;

	/**
	 * If the session is already in this room only the views are rebound; otherwise the current
	 * room is left (timing its stay) before entering, and the stay timer restarts.
	 */
	protected final void resumeRoom() {
		enterTime = System.currentTimeMillis();
	    bindRoom();
        if (MessageCounter.currentRoomId != roomId) {
            if (MessageCounter.currentRoomId <= 0) {
                // 如果没有在房间，那么直接进入房间获取当前房间的数据。
                MessageCounter.getInstance().enterRoom(roomId, currentUserInfo());
                startTime = System.currentTimeMillis();
            } else if (MessageCounter.currentRoomId > 0) {
                // 如果已经在其他房间了，那么先退出房间，在进入当前房间的数据。
                MessageCounter.getInstance().leaveRoom(true);
                getInstance().recordStayTime();
                MessageCounter.getInstance().enterRoom(roomId, currentUserInfo());
                startTime = System.currentTimeMillis();
            }
        }
	}

	/**
	 * 返回和关闭房间
	 */
	protected final void exitRoom() {
		// The activity finishes first, then the session leaves and the stay time is logged.
		activity.finish();
		MessageCounter.getInstance().leaveRoom(true);
		getInstance().recordStayTime();
		ScreenUtils.dismissProgress();
	}

	/**
	 * The data listener is cleared unconditionally. When views were never bound or are already
	 * released it returns after that, so a second call does nothing more. Otherwise the connection
	 * listener, video, animations and every view reference are dropped so the singleton no longer
	 * keeps the activity reachable.
	 */
	public final void release() {
		dataListener = null;
		RoomClient guagua = MessageCounter.getInstance().getRoomClient();
		guagua.setRoomDataListener(null);
		if (anchorView == null) {
			return;
		}
		anchorView.clearViews();

		LoginStateManager.getInstance().getConnection().removeListener(connectionListener);// 解除长连接监听
		videoView.releaseVideo();
		giftManager.clear();

		giftView.unregisterListeners();
		anchorView = null;
		publicChat = privateChat = null;
		roomPanel = null;
		messageView = null;
		giftView = null;
		marqueeText = null;
		videoView = null;
        tabBar = null;
		giftManager = null;
		giftsByCategory = null;
		activity = null;
        handler.removeCallbacks(timeoutTask);
	}

	/**
	 * 检查网络状态后进入房间
	 */
	public void checkLoginAndJoin() {
		// No network offers the reconnect or exit prompt, mobile data asks first, and any other
		// network rejoins at once.
		if (NetUtils.isNetworkAvailable(activity)) {
			if (NetUtils.isMobileNetwork(activity)) {
				ScreenUtils.showConfirmDialog(activity, new ReconnectNetworkListener(this), R.string.mobile_network_warning, R.string.mobile_continue, R.string.mobile_exit);
			} else {
				joinRoom();
			}
		} else {
			showExitConfirm();
		}
	}

	/**
	 * True only when the index is within the seat array and that seat has a user id above zero.
	 */
	public static boolean isSeatOccupied(int seatIdx) {
		MicSeat[] seats = MessageCounter.getInstance().getSeats();
		if (seats != null && seats.length > seatIdx) {
			if (seats[seatIdx].userId > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Joins the user ids of occupied seats whose index is not negative, for example "12,34" for
	 * seats holding 12, none and 34; returns null when none are occupied.
	 */
	public static String getSeatIds() {
		StringBuilder seatIds = new StringBuilder();
		MicSeat[] seats = MessageCounter.getInstance().getSeats();
		if (seats != null && seats.length > 0) {
			for (int i = 0; i < seats.length; i++) {
				if (seats[i].index >= 0) {
					if (seats[i].userId > 0) {
						seatIds.append(String.valueOf(seats[i].userId)).append(",");
					}
				}
			}
		}

		if (seatIds.length() > 0) {
			return seatIds.substring(0, seatIds.length() - 1);
		}
		return null;
	}

	/**
	 * The title is a string resource id, used both for the heading and by the confirm listener.
	 * The toast runnable is posted so it runs after the dialog has been shown.
	 */
	public final void showInputDialog(int title) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		inputDialogShown = true;

		final EditText input = (EditText) View.inflate(activity, R.layout.room_password_input, null);
		DialogBuilder inputDialog = new DialogBuilder(activity);
		inputDialog.setInputStyle();
		inputDialog.setTitle(activity.getResources().getString(title));
		inputDialog.setView(input).setNegativeButton(activity.getResources().getString(R.string.room_exit), new CloseClickListener(this));
		inputDialog.setPositiveButton(activity.getResources().getString(R.string.password_ok),
				new PasswordConfirmClickListener(this, input, title));
		dialog = inputDialog.show();
		new Handler().post(new DeferredToastRunnable(this));
	}

	/**
	 * The session leaves the room and audio stops before the login or cancel choice replaces the
	 * dialog.
	 */
	public final void showLogoutDialog() {
		MessageCounter.getInstance().leaveRoom(true);
		VoicePlayerManager.getInstance().stopPlayer();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = ScreenUtils.showChoiceDialog(activity, new GuestFullClickListener(this), R.string.guest_full_title, R.string.guest_full_message, R.string.guest_full_login, R.string.guest_full_cancel);
	}

	/**
	 * Long.parseLong throws NumberFormatException if the stored account id is not numeric; guests
	 * get the configured id, name and device key.
	 */
	private static RoomUser currentUserInfo() {
		RoomUser user = new RoomUser();
		if (UserSession.isLoggedIn()) {
            UserAccount ua = UserSession.getAccount();
			user.id = Long.parseLong(ua.guaguaId);
			user.name = ua.guaguaName;
			user.meck = ua.meck;
		} else {
			user.id = AppConfig.guestId;
			user.name = AppConfig.guestName;
			user.meck = AppConfig.deviceKey;
		}
		return user;
	}

	/**
	 * Set whenever resumeRoom enters a room and cleared by recordStayTime.
	 */
	private long startTime = 0;

	/**
	 * 记录停留的时间
	 */
	public void recordStayTime() {
		// Resetting to 0 means each start is logged at most once, and only for a positive room id.
		if (startTime > 0) {
			long time = System.currentTimeMillis() - startTime;
			startTime = 0;
			if (roomId > 0) {
				LogReporter.logTimedEvent(String.valueOf(roomId), time);
			}
		}
	}

	public final GiftItem findGift(final String giftId) {
		// Returns null when categories are not loaded or no gift matches.
		if (giftsByCategory == null) {
			return null;
		}
		int i = 0;
		// Only the first six categories are searched, in insertion order. The first gift whose
		// id matches wins.
		for (Map.Entry<String, ArrayList<GiftItem>> entry : giftsByCategory.entrySet()) {
			if (i >= 6) {
				break;
			} else {
				ArrayList<GiftItem> gifts = entry.getValue();
				for (int k = 0; k < gifts.size(); k++) {
					GiftItem gift = gifts.get(k);
					if (gift.id.equals(giftId)) {
						return gift;
					}
				}
			}
			i++;
		}
		return null;
	}

	/**
	 * The guest login reminder, queued by scheduleReminder and removed by onEnterRoomDone and
	 * release.
	 */
	Runnable timeoutTask = new GuestReminderRunnable(this);

    /**
     * The room mode's mic index is tried first; if it is not positive, the first occupied seat's
     * index is used, or -1. Only values above 0 show a video, so an occupied seat 0 shows nothing.
     * For seats [empty, user 5] the index is 1 and seat 1's video is shown.
     */
    public final void refreshSeatCount() {
	    int guaguaCount = 0;
	    if (roomMode > 0) {
	        guaguaCount = MessageCounter.getInstance().getMicIndex(roomMode);
	    }
	    if (guaguaCount <= 0) {
            guaguaCount = -1;
            MicSeat[] seats = MessageCounter.getInstance().getSeats();
            for (int i = 0; i < seats.length; i++) {
                MicSeat seat = seats[i];
                if (seat != null && seat.userId > 0) {
                    guaguaCount = i;
                    break;
                }
            }
	    }
        if (guaguaCount > 0 && videoView != null) {
            if (videoView != null) {
                videoView.showSeatVideo(guaguaCount);
            }
        }
    }

    /**
     * Walks the recent gifts in order and returns the first one with a positive count, or null.
     */
    public final GiftItem getFirstGiftWithCount() {
        if (recentGifts.size() > 0) {
            for (int i = 0; i < recentGifts.size(); i++) {
                if (recentGifts.get(i).count > 0) {
                    return recentGifts.get(i);
                }
            }
        }
        return null;
    }

    IntCallback micCountListener;

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public final void setOnReceiveMicCountListener(IntCallback callItem) {
        micCountListener = callItem;
    }
}
