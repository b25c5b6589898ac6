/*
 * Builds the personal page, showing either a logged-out header or a logged-in header with avatar,
 * nickname, ID and signature, according to UserSession. onCreateView binds the views, gives most
 * entries one shared PersonalClickListener, registers a login broadcast receiver and a login-state
 * listener, creates the coin and user-info requests, and then calls updateLoginViews and
 * refreshUserInfo. updateUserView chooses what the header shows: it loads the avatar when a URL
 * exists, and otherwise shows either the guest view or the login hint, depending on logoutPending.
 * showGuestView and showLoginHint call back into updateUserView once an avatar URL has appeared.
 * The static helpers take the fragment as an argument and drive the login and logout flows through
 * listener objects such as LogoutConfirmListener and LogoutRunnable.
 */
package com.eldanex.guachat.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.net.request.CoinInfoRequest;
import com.eldanex.guachat.net.request.UserInfoRequest;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.util.ClickThrottle;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.app.GuaGuaApp;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.modules.widget.CustomDialog;
import com.eldanex.modules.widget.DialogBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class PersonalFragment extends Fragment{

	public static final PersonalFragment  newInstance() {
		PersonalFragment  f = new PersonalFragment ();
		return f;
	}

	private View  bottomView;
	private ImageView bgImage;
	private Button actionButton;
	private Button rechargeButton;
	private TextView nicknameText;
	private Button settingButton;
	private TextView idText;
	private Button recordButton;
	private RemoteImageView avatarView;
	private View loggedOutView;
	ImageView vipIcon;
	private Button exchangeButton;
	private View loggedInView;
	private TextView guestText;
	private TextView loginHintText;
	private DisplayImageOptions imageOptions;
	ImageLoader imageLoader;
	TextView signatureText;
	private TextView signatureHintText;
	private View avatarArea;
	TextView  newVersionTip;
	BroadcastReceiver loginReceiver;
	/**
	 * Set by setLogoutPending and cleared by startLogout. While it is true and the avatar URL is
	 * empty, updateUserView shows the login hint instead of the guest view and does not start a
	 * user-info load.
	 */
	boolean logoutPending = false;
	/**
	 * Passed to PersonalInfoActivity as the "userinfo" extra. That activity only feeds the value
	 * to its identity view when it is non-empty, so this empty default skips that step.
	 */
	String userInfoJson = "";
	int retryCount = 0;
	int retryLimit = 3;
	UserInfoRequest infoLoader;
	LoginStateListener loginStateListener;
	/**
	 * onCreateView seeds it with a last-click time of 0 for four view IDs.
	 */
	ClickThrottle  clickTimes;
	private View extraView;
	private View loggedInExtraView;
	CoinInfoRequest  balanceLoader;
	/**
	 * Holds the dialog created by startLogout, so code elsewhere can dismiss it.
	 */
	CustomDialog progressDialog;

	public PersonalFragment () {
		// The same icon is used while loading, for an empty URL and on failure, and images are
		// cached in memory and on disk. A corner radius of 200 pixels turns any avatar up to 400
		// pixels wide into a circle.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_head_round).showImageForEmptyUri(R.drawable.icon_head_round)
				.showImageOnFail(R.drawable.icon_head_round).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(200)).build();
	}

	// Asks for confirmation before logging out.
	static void showLogoutDialog(PersonalFragment fragment) {
		// A stats event is recorded under "mineFunction" before the dialog opens.
		UmengStats.onEventWithLabel(fragment.getActivity(), "mineFunction", "\u9000\u51fa\u767b\u5f55");
		// Only the positive button carries a listener, and it receives the fragment so the
		// confirmed logout can act on it.
		new DialogBuilder(fragment.getActivity())
				.setMessage(fragment.getResources().getString(R.string.logout_confirm))
				.setNegativeButton(fragment.getResources().getString(R.string.login_cancel), null)
				.setPositiveButton(fragment.getResources().getString(R.string.OK),
						new LogoutConfirmListener(fragment))
				.create().show();
	}

	/**
	 * loggedInExtraView always follows loggedInView, so the two logged-in sections appear and
	 * disappear together.
	 */
	final void updateLoginViews() {
		if (UserSession.isLoggedIn()) {
			loggedOutView.setVisibility(View.GONE);
			loggedInView.setVisibility(View.VISIBLE);
			loggedInExtraView.setVisibility(View.VISIBLE);
		} else {
			loggedOutView.setVisibility(View.VISIBLE);
			loggedInView.setVisibility(View.GONE);
			loggedInExtraView.setVisibility(View.GONE);
		}
	}

	static void startLogin(PersonalFragment fragment) {
		UmengStats.onEventWithLabel(fragment.getActivity(), "mineFunction", "\u767b\u5f55");
		// The request code is 1000, but this fragment's onActivityResult only passes the result on
		// to super.
		fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), 1000);
	}

	/**
	 * When logged out, the three texts are cleared. Clearing signatureText matters because
	 * updateSignatureView decides visibility by whether that text is empty. updateUserView then
	 * returns at once in this case.
	 */
	final void refreshUserInfo() {
		if (UserSession.isLoggedIn()) {
			balanceLoader.load();
		} else {
			nicknameText.setText("");
			idText.setText("");
			signatureText.setText("");
		}
		updateUserView();
	}

	static void openPersonalInfo(PersonalFragment fragment) {
		UmengStats.onEventWithLabel(fragment.getActivity(), "mineFunction", "\u4e2a\u4eba\u8d44\u6599");
		// checkLoggedIn shows the go-to-login dialog itself and returns false, so a logged-out
		// user never reaches the info screen.
		if (fragment.checkLoggedIn()) {
			Intent intent = new Intent(fragment.getActivity(), PersonalInfoActivity.class);
			intent.putExtra("userinfo", fragment.userInfoJson);
			fragment.startActivity(intent);
		}
	}

	/**
	 * Treats both a null and an empty avatar URL as no avatar. It expects UserSession.getUser() to
	 * return a user.
	 */
	private static boolean isAvatarEmpty() {
		return UserSession.getUser().avatarUrl == null || UserSession.getUser().avatarUrl.equals("");
	}

	/**
	 * Logged in with an avatar URL, it fills the nickname and ID and loads the image. With an
	 * empty URL and logoutPending false, it shows the guest view and starts infoLoader. With an
	 * empty URL and logoutPending true, it only shows the login hint.
	 */
	final void updateUserView() {
		if (!UserSession.isLoggedIn()) {
			return;
		}
		if (!isAvatarEmpty()) {
			int padding = 0;
			// The loaded avatar gets 4dp of padding, converted to pixels. Both placeholder paths
			// reset the padding to 0.
			padding = NetUtils.dip2px(GuaGuaApplication.getInstance(), 4.0F);
			avatarView.setPadding(padding, padding, padding, padding);
			nicknameText.setText(UserSession.getNickname());
			idText.setText("ID:" + UserSession.getUserId());
			imageLoader.displayImage(UserSession.getUser().avatarUrl,
					avatarView, imageOptions);
			showNicknameView();
		} else {
			if (logoutPending) {
				showLoginHint();
			} else {
				showGuestView();
				infoLoader.load();
			}
		}
	}

	// Shows a non-cancelable progress dialog and finishes the logout after a short delay.
	static void startLogout(PersonalFragment fragment) {
		// logoutPending is cleared before the delay, so a header refresh during the 600 ms shows
		// the guest view rather than the login hint.
		fragment.logoutPending = false;
		fragment.progressDialog = new DialogBuilder(fragment.getActivity())
				.setMessage("\u6b63\u5728\u9000\u51fa\u767b\u5f55").showProgress();
		fragment.progressDialog.setCancelable(false);
		// new Handler() binds to the calling thread's looper, so LogoutRunnable runs on that
		// thread 600 ms later. Because the dialog is not cancelable, it stays up until then.
		new Handler().postDelayed(new LogoutRunnable(fragment), 600L);
	}

	/**
	 * If an avatar URL has appeared since the caller checked, it hands off to updateUserView. That
	 * call takes the non-empty branch and never comes back here, so the two methods do not recurse
	 * endlessly.
	 */
	final void showGuestView() {
		if (!isAvatarEmpty()) {
			updateUserView();
		} else {
			avatarView.setPadding(0, 0, 0, 0);
			avatarView.setImageResource(R.drawable.icon_person_nologin);
			nicknameText.setVisibility(View.GONE);
			idText.setVisibility(View.GONE);
			guestText.setVisibility(View.VISIBLE);
			loginHintText.setVisibility(View.GONE);
		}
		updateSignatureView();
	}

	/**
	 * Same as showGuestView, except that loginHintText is shown and guestText is hidden.
	 */
	final void showLoginHint() {
		if (!isAvatarEmpty()) {
			updateUserView();
		} else {
			nicknameText.setVisibility(View.GONE);
			idText.setVisibility(View.GONE);
			guestText.setVisibility(View.GONE);
			loginHintText.setVisibility(View.VISIBLE);
			avatarView.setPadding(0, 0, 0, 0);
			avatarView.setImageResource(R.drawable.icon_person_nologin);
		}
		updateSignatureView();
	}

	static int resetRetryCount(PersonalFragment fragment) {
		// Sets the retry counter back to 0 and returns that value.
		fragment.retryCount = 0;
		return 0;
	}

	final void showNicknameView() {
		nicknameText.setVisibility(View.VISIBLE);
		idText.setVisibility(View.VISIBLE);
		guestText.setVisibility(View.GONE);
		loginHintText.setVisibility(View.GONE);
		updateSignatureView();
	}

	/**
	 * No avatar hides both signature views. An avatar with empty signature text shows only the
	 * hint. Otherwise only the signature is shown.
	 */
	final void updateSignatureView() {
		if(isAvatarEmpty()){
			signatureText.setVisibility(View.GONE);
			signatureHintText.setVisibility(View.GONE);
		}else if(signatureText.getText().toString().equals("")){
			signatureText.setVisibility(View.GONE);
			signatureHintText.setVisibility(View.VISIBLE);
		}else{
			signatureText.setVisibility(View.VISIBLE);
			signatureHintText.setVisibility(View.GONE);
		}
	}

	/**
	 * Always returns true after setting the flag.
	 */
	static boolean setLogoutPending(PersonalFragment fragment) {
		fragment.logoutPending = true;
		return true;
	}
	
	public final void setActionButtonVisible(boolean show){
		// The button is bound only in onCreateView, so earlier calls do nothing. The else belongs
		// to the inner if.
		if(actionButton != null)
		if(show)actionButton.setVisibility(View.VISIBLE);
		else    actionButton.setVisibility(View.GONE);
	}
	
	public final void setExtraViewVisible(boolean show){
		if(extraView != null)
			if(show)extraView.setVisibility(View.VISIBLE);
			else    extraView.setVisibility(View.GONE);
	}
	
	/**
	 * Returns true at once when logged in. Otherwise it shows a dialog whose positive button goes
	 * to login through GoLoginListener, and returns false.
	 */
	final boolean checkLoggedIn() {
		if (UserSession.isLoggedIn()) {
			return true;
		}
		new DialogBuilder(getActivity())
				.setMessage(getResources().getString(R.string.no_login_warn))
				.setPositiveButton(getResources().getString(R.string.go_to_login),
						new GoLoginListener(this))
				.setNegativeButton(getResources().getString(R.string.login_cancel), null)
				.create().show();

		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		getActivity();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated without a parent and returned unattached; the fragment manager adds
		// it.
		View root = inflater.inflate(R.layout.fragment_new_person_info,null);
		extraView = root.findViewById(R.id.new_person_layout_relative2);
		actionButton = (Button) root.findViewById(R.id.new_person_button1);
		// This button gets its own PersonalClickListener instance; the other entries share the one
		// created below.
		actionButton.setOnClickListener(new PersonalClickListener(this));
		
		loggedOutView = root.findViewById(R.id.new_person_info_header);
		bgImage = (ImageView) root.findViewById(R.id.imageView_personinfo_bg);
		vipIcon = (ImageView) root.findViewById(R.id.imageView_vip_icon);
		loggedInView = root.findViewById(R.id.new_person_info_middle_info);
		exchangeButton = (Button) root.findViewById(R.id.new_person_button_xcoin_exchange);
		avatarView = (RemoteImageView) root.findViewById(R.id.new_person_user_icon);
		nicknameText = (TextView) root.findViewById(R.id.new_person_user_name);
		idText = (TextView) root.findViewById(R.id.new_person_user_id);
		signatureText = ((TextView) root.findViewById(R.id.new_person_autograph));
		recordButton = (Button) root.findViewById(R.id.new_person_button_consumption_record);
		rechargeButton = (Button) root.findViewById(R.id.new_person_button_recharge);
		settingButton = (Button) root.findViewById(R.id.new_person_button_setting);
		newVersionTip = (TextView) root.findViewById(R.id.new_person_version_icon);// new version icon
		
		guestText = (TextView) root.findViewById(R.id.new_person_user_guest_name);
		loginHintText = (TextView) root.findViewById(R.id.new_person_user_guest_hint);
		signatureHintText = (TextView) root.findViewById(R.id.new_person_autograph_hint);
		loggedInExtraView = root.findViewById(R.id.new_person_layout_relative3);
		avatarArea = root.findViewById(R.id.new_person_user_icon_bg);
		View extraEntry = root.findViewById(R.id.person_extra_btns);
		
		bottomView = root.findViewById(R.id.person_version);
		
		// The avatar area takes a touch listener as well as the shared click listener.
		avatarArea.setOnTouchListener(new AvatarTouchListener(this));
		
		PersonalClickListener clickListener = new PersonalClickListener(this);
		avatarArea.setOnClickListener(clickListener);
		rechargeButton.setOnClickListener(clickListener);
		recordButton.setOnClickListener(clickListener);
		settingButton.setOnClickListener(clickListener);
		exchangeButton.setOnClickListener(clickListener);
		root.findViewById(R.id.person_about).setOnClickListener(clickListener);
		root.findViewById(R.id.person_feedback).setOnClickListener(clickListener);
		extraEntry.setOnClickListener(clickListener);
		loginHintText.setOnClickListener(clickListener);
		signatureHintText.setOnClickListener(clickListener);
		
		// Hides the extra entry and the version area only when extra entries are off and the
		// channel index is not -1.
		if(!AppConfig.extraEntriesEnabled && NetUtils.getChannelIndex(GuaGuaApp.channel)!=-1){
			extraEntry.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
		}
		
		imageLoader = ImageLoader.getInstance();
		newVersionTip = (TextView) root.findViewById(R.id.new_person_version_icon);
		
		boolean flag;
		// The version tip is shown only when the update info reports a new version and the
		// "new_version_tip" pref stored under this class's simple name is 0. Otherwise it keeps
		// the layout's visibility.
		if((((GuaGuaApplication)getActivity().getApplicationContext()).getUpdateInfo().hasNewVersion())&&
				 PrefsUtils.getInt(getActivity(), "new_version_tip",this.getClass().getSimpleName())==0)flag=true;
				 else flag=false;
		if(flag)newVersionTip.setVisibility(View.VISIBLE);

		clickTimes = new ClickThrottle();
		for (int id : new int[]{R.id.new_person_user_icon_bg, R.id.person_about,
				R.id.person_feedback, R.id.new_person_button_xcoin_exchange}) {
			clickTimes.lastClickTimes.put(id, 0L);
		}
		
        // Both this receiver and the event listener are unregistered in onDestroyView.
        loginReceiver = new LoginSuccessReceiver(this);
        getActivity().registerReceiver(loginReceiver,
                new IntentFilter("com.eldanex.action.LOGINSECCESS"));
        loginStateListener = new LoginStateListener(this);
        LoginStateManager.getInstance().getDispatcher().addListener(loginStateListener);
        
        
        // Both requests are tagged with this fragment's toString(). They must exist before the
        // next two calls, which may call load on them.
        balanceLoader = new CoinInfoRequest(toString());
        infoLoader = new UserInfoRequest(toString());

		updateLoginViews();
		refreshUserInfo();
		
		return root;
	}
	
	@Override
	public void onDestroyView() {
		try {
			getActivity().unregisterReceiver(loginReceiver);
		} catch (IllegalArgumentException e) {
			// Only the "Receiver not registered" case is swallowed; any other
			// IllegalArgumentException is rethrown.
			if (!e.getMessage().contains("Receiver not registered")) {
				throw e;
			}
			// Ignore this exception. This is exactly what is desired
		}
		// Matches the addListener in onCreateView, so each recreated view registers exactly one
		// new listener.
		LoginStateManager.getInstance().getDispatcher()
				.removeListener(loginStateListener);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// Runs on every resume, for example after returning from LoginActivity or
		// PersonalInfoActivity, so the balance and header are refreshed.
		if (UserSession.isLoggedIn()) {
			balanceLoader.load();
		}
		updateUserView();
		super.onResume();
	}

	
	
	
}
