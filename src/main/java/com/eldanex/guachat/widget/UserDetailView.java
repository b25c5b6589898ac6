/*
 * Shows one user's profile header. It inflates user_detail into this layout and keeps its child
 * views. bindUser starts a FollowRequest fetch for the given id with profileListener attached, and
 * can make the head image clickable. onProfileResult fills the name, sex icon, age and head image
 * from the UserDetail carried by a response.
 */
package com.eldanex.guachat.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.Gender;
import com.eldanex.guachat.bean.UserDetail;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.FollowRequest;

/**
 * 自定义View, 显示用户的个人详情
 */
public class UserDetailView extends LinearLayout {
	Context context;
	RemoteImageView headImage;
	TextView nameView;
	TextView sexView;
	TextView ageView;
	public TextView playTimesView;
	public TextView listenCountView;

	int userId;
	String sourceTag;
	UserDetail userInfo;
	FollowRequest profileRequest;

	public UserDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		this.context = context;
	}

	public UserDetailView(Context context) {
		super(context);
		initViews();
		this.context = context;
	}

	/**
	 * Built once per view with a reference back to it; bindUser attaches it to the head image only
	 * when clickable is true, and a later call with false does not remove it.
	 */
	private View.OnClickListener headClickListener = new HeadClickListener(this);

	/**
	 * 初始化子视图
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.user_detail, this);
		headImage = (RemoteImageView) findViewById(R.id.user_head_image);
		nameView = (TextView) findViewById(R.id.user_name);
		sexView = (TextView) findViewById(R.id.txtUserSex);
		ageView = (TextView) findViewById(R.id.userAge);
		listenCountView = (TextView) findViewById(R.id.listenCountView);
		playTimesView = (TextView) findViewById(R.id.textView_playtimes);
	}

	private HttpListener profileListener = new ProfileHttpListener(this);

	/**
	 * 处理用户详情请求的结果
	 */
	void onProfileResult(HttpResponse result) {
		// Only responses whose request type is 13 update the views; any other type is ignored, and
		// userInfo keeps its previous value.
		switch (result.request.type) {
		case 13:// 用户详情
			userInfo = (UserDetail) result.data;
			new RichTextSetter(context, nameView).setText(userInfo.nickName);
			sexView.setBackgroundResource(Gender.getIconResource(userInfo.sex));
			// The age is shown as the number followed by a fixed one-character suffix.
			ageView.setText(userInfo.age + "\u5c81");
			headImage.setImageUrl(userInfo.headUrl);
			break;

		default:
			break;
		}
	}

	/**
	 * 获取用户详情资料
	 */
	public final void bindUser(Activity activity, int userId, String source,
			boolean clickable) {
		if (clickable) {
			headImage.setOnClickListener(headClickListener);
		}

		this.userId = userId;
		this.sourceTag = source;

		// A new request object is built on every call, so binding again replaces profileRequest;
		// the user id is sent as its decimal string, e.g. 42 becomes "42".
		profileRequest = new FollowRequest(activity.toString());
		profileRequest.setHttpListener(profileListener);
		profileRequest.fetch("" + userId);
	}
}
