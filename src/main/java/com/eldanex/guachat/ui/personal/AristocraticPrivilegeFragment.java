/*
 * Shows the current user's noble-rank page. onCreateView binds the views, fills nickname, ID and
 * avatar from the session user, loads a local HTML page into a WebView with JavaScript on, creates
 * a BalanceLoader and registers a PrivilegeListener on the login event bus. The loader's load()
 * runs on every resume and again after a return from the recharge screen. showChargeInfo sets the
 * hint, both rank icons and the progress bar from a charge object, and loadPrivilegeList hands an
 * array to the page's loadData function. The listener is released in both onDestroyView and
 * onDestroy.
 */
package com.eldanex.guachat.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.net.request.BalanceLoader;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.core.event.LoginStateManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @功能描述:VIP特权界面
 */
public class AristocraticPrivilegeFragment extends Fragment implements
		View.OnClickListener {
	View privilegeContainer;
	TextView tipText;
	TextView progressLabel;
	TextView upgradeText;
	/**
	 * updateProgress scales every segment by this bar's measured width, so the bar must be laid
	 * out before that method runs.
	 */
	FrameLayout progressLayout;
	ImageView progressArrow;
	ImageView levelIcon;
	ImageView levelIconSmall;
	/**
	 * Registered in onCreateView and cleared to null by unregisterListener.
	 */
	private PrivilegeListener chargeListener;
	WebView webView;

	private BalanceLoader privilegeLoader;

	/**
	 * Built once in the constructor: the avatar is cached in memory and on disk and drawn with a
	 * rounded displayer of radius 200.
	 */
	private DisplayImageOptions imageOptions;

	public static AristocraticPrivilegeFragment newInstance() {
		AristocraticPrivilegeFragment fragment = new AristocraticPrivilegeFragment();
		return fragment;
	}

	public AristocraticPrivilegeFragment() {
		imageOptions = (new DisplayImageOptions.Builder())
				.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(200)).build();
	}

	/**
	 * 按充值比例绘制晋级进度条
	 */
	void updateProgress(int gradesCharge, int upgradeCharge, int monthCharge, int banneret) {
		// showChargeInfo posts this method through progressLayout, so the width is read after
		// layout and is not the pre-layout 0.
		int measuredWidth = progressLayout.getMeasuredWidth();
		// The sum is a double, so the divisions below keep their fractions. For example, month
		// 500, grades 300 and upgrade 1200 give 2000, so on a 400px bar the month segment is 100px
		// and the grades segment 60px.
		double total = upgradeCharge + gradesCharge + monthCharge;
		// A zero total would be a divisor below. Only the label and arrow are hidden here, and the
		// bar keeps the children it already has.
		if (total == 0.0) {
			progressLabel.setVisibility(View.GONE);
			progressArrow.setVisibility(View.GONE);
		} else {
			// Old segments are cleared first so that repeated loads don't stack views.
			progressLayout.removeAllViews();
			View monthView = new View(getActivity());
			// The month segment is added after the grades segment, and a FrameLayout draws later
			// children on top.
			monthView.setLayoutParams(new FrameLayout.LayoutParams(
					(int) (monthCharge / total * measuredWidth),
					ViewGroup.LayoutParams.MATCH_PARENT));
			monthView.setBackgroundResource(R.drawable.noble_progress_month);
			if (gradesCharge > 0) {
				View gradesView = new View(getActivity());
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						(int) (gradesCharge / total * measuredWidth),
						ViewGroup.LayoutParams.MATCH_PARENT);
				// At rank 1 the grades segment fills the whole bar, but it still takes the left
				// margin set below.
				if (banneret == 1) {
					params = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				}
				// The grades segment starts 6px before the month segment ends, so the two overlap.
				// A 100px month segment gives a 94px margin.
				params.leftMargin = (int) (monthCharge / total * measuredWidth) - 6;
				gradesView.setLayoutParams(params);
				gradesView.setBackgroundResource(R.drawable.noble_progress_grades);
				progressLayout.addView(gradesView);
				progressLabel.setVisibility(View.VISIBLE);
				progressArrow.setVisibility(View.VISIBLE);
				int labelWidth = progressLabel.getMeasuredWidth();
				int arrowWidth = progressArrow.getMeasuredWidth();
				LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// The margin is month width plus grades width, minus half the label width, minus
				// 6, which centres the label over the end of the grades segment. With 100px, 60px
				// and a 40px label the margin is 134px.
				labelParams.setMargins((int) (monthCharge / total * measuredWidth)
						+ (int) (gradesCharge / total * measuredWidth) - labelWidth / 2
						- 6, 0, 0, 0);
				LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// The arrow is centred the same way, with a 10px bottom margin.
				arrowParams.setMargins((int) (gradesCharge / total * measuredWidth)
						+ (int) (monthCharge / total * measuredWidth) - arrowWidth / 2
						- 6, 0, 0, 10);
				progressLabel.setLayoutParams(labelParams);
				progressArrow.setLayoutParams(arrowParams);
			} else {
				progressLabel.setVisibility(View.GONE);
				progressArrow.setVisibility(View.GONE);
			}
			progressLayout.addView(monthView);
		}
	}

	void loadPrivilegeList(JSONArray array) {
		// 转义反斜杠、单引号和百分号，避免数据截断 JS 字符串或被 URL 解码改变
		String data = array.toString().replace("\\", "\\\\").replace("'", "\\'")
				.replace("%", "%25");
		// The escaped JSON is passed as one single-quoted argument to the page's loadData. A value
		// such as 50% goes out as 50%25, so URL decoding turns it back into 50%.
		webView.loadUrl("javascript:loadData('" + data + "')");
	}

	void showChargeInfo(JSONObject object) {
		// Missing fields read as -1. A rank from 1 to 6 shows the bar's container and the amount
		// charged this month; any other rank, including a missing one, shows the fixed first-rank
		// hint and leaves the container as laid out.
		int chargedAmount = JsonFieldReader.optInt(object, "curr_month_charge", -1);
		int currentLevel = JsonFieldReader.optInt(object, "curr_banneret", -1);
		if (currentLevel > 0 && currentLevel <= 6) {
			privilegeContainer.setVisibility(View.VISIBLE);
			upgradeText.setText("晋级后已充值:" + chargedAmount + "元");
		} else {
			upgradeText.setText("本月充值2000元即可晋级男爵");
		}
		// curr_banneret and curr_month_charge are read again with the same defaults, so banneret
		// equals currentLevel and monthCharge equals chargedAmount.
		int banneret = JsonFieldReader.optInt(object, "curr_banneret", -1);
		int gradesCharge = JsonFieldReader.optInt(object, "grades_charge", -1);
		int upgradeCharge = JsonFieldReader.optInt(object, "upgrade_charge", -1);
		int monthCharge = JsonFieldReader.optInt(object, "curr_month_charge", -1);
		if (banneret == 1) {
			// INVISIBLE hides the tip at rank 1 but keeps the space it takes in the layout.
			tipText.setVisibility(View.INVISIBLE);
		}
		// The update is posted rather than called directly so that updateProgress runs once the
		// bar has a measured width.
		progressLayout.post(new ProgressUpdateTask(this, gradesCharge,
				upgradeCharge, monthCharge, banneret));
		ImageView icon = levelIcon;
		// For the large icon, ranks 1 and 2 both show level 1 art, and ranks 3 to 6 show level
		// n-1. Any other value, including -1, shows level 6.
		switch (banneret) {
		case 1:
			icon.setImageResource(R.drawable.noble_level_1);
			break;
		case 2:
			icon.setImageResource(R.drawable.noble_level_1);
			break;
		case 3:
			icon.setImageResource(R.drawable.noble_level_2);
			break;
		case 4:
			icon.setImageResource(R.drawable.noble_level_3);
			break;
		case 5:
			icon.setImageResource(R.drawable.noble_level_4);
			break;
		case 6:
			icon.setImageResource(R.drawable.noble_level_5);
			break;
		default:
			icon.setImageResource(R.drawable.noble_level_6);
			break;
		}
		// The small icon shows rank n as level n for ranks 1 to 6. Any other value shows level 7.
		switch (banneret) {
		case 1:
			levelIconSmall.setImageResource(R.drawable.noble_level_1);
			break;
		case 2:
			levelIconSmall.setImageResource(R.drawable.noble_level_2);
			break;
		case 3:
			levelIconSmall.setImageResource(R.drawable.noble_level_3);
			break;
		case 4:
			levelIconSmall.setImageResource(R.drawable.noble_level_4);
			break;
		case 5:
			levelIconSmall.setImageResource(R.drawable.noble_level_5);
			break;
		case 6:
			levelIconSmall.setImageResource(R.drawable.noble_level_6);
			break;
		default:
			levelIconSmall.setImageResource(R.drawable.noble_level_7);
			break;
		}
	}

	private void unregisterListener() {
		// The field is nulled after unregistering, so whichever of onDestroyView and onDestroy
		// runs second does nothing.
		if (chargeListener != null) {
			LoginStateManager.getInstance().getEventBus().unregister(chargeListener);
			chargeListener = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1000 is the request code onClick uses to start the recharge screen. The reload happens
		// for any result code, before the super call.
		if (requestCode == 1000) {
			// 从充值页返回后重新加载
			privilegeLoader.load();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_recharge:
			FragmentActivity recharge = getActivity();
			FragmentActivity target = getActivity();
			// The recharge screen opens only when the host is
			// RedDiamondWithAristocraticPrivilegeActivity, and it receives that activity's roomId,
			// broadId and the host class name. The stats event is logged either way.
			if (target instanceof RedDiamondWithAristocraticPrivilegeActivity) {

				RedDiamondWithAristocraticPrivilegeActivity parentActivity = (RedDiamondWithAristocraticPrivilegeActivity) target;
				Intent localIntent = new Intent(target, RechargeActivityV2.class);
				localIntent.putExtra("roomid", parentActivity.roomId);
				localIntent.putExtra("broadid", parentActivity.broadId);
				localIntent.putExtra("FromWhichActivity", getActivity()
						.getClass().getName());

				// Starting through the fragment routes the result back to this fragment's
				// onActivityResult with code 1000.
				recharge.startActivityFromFragment(this, localIntent, 1000);
			}
			UmengStats.onEventWithLabel(getActivity(), "enterEncharge", "贵族特权页");
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View localView = inflater.inflate(R.layout.layout_noble_privilege,
				null);
		RemoteImageView headImage = (RemoteImageView) localView
				.findViewById(R.id.img_head_image);
		localView.findViewById(R.id.text_recharge).setOnClickListener(this);
		levelIcon = (ImageView) localView.findViewById(R.id.iv_vip_level);
		levelIconSmall = (ImageView) localView
				.findViewById(R.id.iv_vip_icon_small);
		progressLayout = (FrameLayout) localView.findViewById(R.id.fl_progress);
		// The container shown by showChargeInfo is the bar's grandparent, so this relies on
		// fl_progress sitting exactly two levels deep in the layout.
		privilegeContainer = (View) progressLayout.getParent().getParent();
		TextView nicknameText = (TextView) localView
				.findViewById(R.id.text_nickname);
		TextView idText = (TextView) localView.findViewById(R.id.text_id);
		progressLabel = (TextView) localView.findViewById(R.id.tv_progess);
		progressArrow = (ImageView) localView.findViewById(R.id.iv_goal);
		tipText = (TextView) localView.findViewById(R.id.tv_tip);
		UserAccount localUserAccount = UserSession.getUser();
		nicknameText.setText(localUserAccount.guaguaName);
		idText.setText("ID:" + localUserAccount.guaguaId);
		upgradeText = (TextView) localView.findViewById(R.id.tv_hint);
		webView = (WebView) localView.findViewById(R.id.wv_show);
		// JavaScript must be enabled for the javascript: URL in loadPrivilegeList to run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/webhtml/guizutequan/guizutequan.html");
		// The loader is created here, before onResume first calls load(), and takes this
		// fragment's toString() as its argument.
		privilegeLoader = new BalanceLoader(toString());
		chargeListener = new PrivilegeListener(this);
		LoginStateManager.getInstance().getEventBus().register(chargeListener);
		ImageLoader.getInstance().displayImage(localUserAccount.avatarUrl, headImage, imageOptions);
		return localView;
	}

	@Override
	public void onDestroy() {
		unregisterListener();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		unregisterListener();
		super.onDestroyView();
	}

	@Override
	public void onResume() {

		// Data reloads on every resume, and load() is called before super.onResume().
		privilegeLoader.load();
		super.onResume();
	}
}
