/*
 * Shows one work's comment thread and lets the user add a comment or reply to one. onCreate reads
 * uid, workId and typeId from the launch intent and inflates a header of work info that it hands
 * to CommentDetailAdapter. It then fills the quick-message list from CacheManager, or else from a
 * raw JSON resource, requests the work details, and starts a refresh through DetailUpdateHandler.
 * Every request reports to the one CommentDetailHttpListener, and sendComment and sendReply keep a
 * local CommentItem copy in newComment or newReply. isReplying and prefixLength tie reply mode to
 * the input box: onClick strips that prefix before sending, and onKeyDown clears the box when
 * deleting cuts into it.
 */
package com.eldanex.guachat.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.adapter.CommentDetailAdapter;
import com.eldanex.guachat.adapter.QuickMessageAdapter;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.bean.CommentItem;
import com.eldanex.guachat.bean.QuickMessage;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.cache.CacheManager;
import com.eldanex.guachat.net.request.CommentDetailRequest;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.net.request.WorkDetailRequest;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.guachat.widget.TitleView;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	MyListView commentListView;
	CommentDetailAdapter commentAdapter;
	private TitleView titleView;
	private RelativeLayout headerView;
	CommentItem newComment;
	TextView commentCountView;
	TextView shoutCountView;
	TextView praiseCountView;
	TextView loveCountView;
	RemoteImageView ownerIcon;
	TextView ownerName;
	TextView createTimeView;
	TextView workNameView;

	PullDownView pullDownView;

	private DetailUpdateHandler updateHandle;

	private DetailLoadHandler loadHandler;
	/**
	 * While true, onClick treats the first prefixLength characters of the input as a reply prefix
	 * and sends only the rest.
	 */
	boolean isReplying = false;
	String replyToUserId = null;
	String replyNickname;
	String replyCommentId = null;
	EditText sendEditText;

	ImageButton quickSendButton;
	private ImageButton sendButton;
	LinearLayout quickTextLayout;
	private ListView quickSendList;
	QuickMessageAdapter quickMessageAdapter;
	ArrayList<QuickMessage> quickMessages = new ArrayList<QuickMessage>();

	/**
	 * Length of the reply prefix at the start of sendEditText; in reply mode, trimmed text of this
	 * length or less counts as empty.
	 */
	int prefixLength;
	private ArrayList<CommentItem> comments = new ArrayList<CommentItem>();
	CommentItem newReply;
	/**
	 * Offset passed by loadNextPage; loadFirstPage always asks from 0.
	 */
	int pageOffset = 0;
	/**
	 * Starts at -1, so onLoadFinished keeps the footer until a real count is recorded; a count of
	 * 0, or one equal to the adapter's size, hides it.
	 */
	int lastCount = -1;

	String workId;
	String workKey;
	int myUserId;

	/**
	 * Comes from the intent extra "uid" (-1 when absent). It is sent with workId and typeId in
	 * every request and is part of workKey.
	 */
	int userId;

	/**
	 * Comes from the intent extra "typeId" (-1 when absent); 3 and 4 choose the "music_" and
	 * "video_" prefixes of workKey.
	 */
	int typeId;

	HttpListener httpListener = new CommentDetailHttpListener(this);

	void showWorkDeleted() {
		showMessage("该作品已经删除");
		// WorkDeletedRunnable runs 500 ms after the message is shown, on a Handler bound to the
		// calling thread's looper.
		new Handler().postDelayed(new WorkDeletedRunnable(this), 500L);
	}

	void loadUserInfo() {
		CommentDetailRequest request = new CommentDetailRequest(this.toString());
		request.setHttpListener(httpListener);
		request.loadUserInfo(userId);
	}

	/**
	 * Static, so it can be called without an instance; it only hides the shared progress dialog.
	 */
	public static void dismissProgress() {
		AppUtils.hideProgress();
	}

	void showLogin() {
		AppUtils.showLoginDialog(this);
	}

	/**
	 * Sends "回复@" + nickname + ":" + text, so nickname "Ann" and text "hi" give "回复@Ann:hi".
	 * Nothing is sent when workId is empty. The local copy goes into newReply and uses the
	 * current epoch milliseconds as its time.
	 */
	final void sendReply(String text) {

		if (!AppUtils.isEmpty(workId)) {
			String replayText = "回复@" + this.replyNickname + ":" + text;
			AppUtils.showProgress(CommentDetailActivity.this, R.string.progressdialog_loading);
			CommentDetailRequest request = new CommentDetailRequest(
					this.toString());
			request.setHttpListener(httpListener);
			// The server gets the full prefixed text along with replyCommentId and replyToUserId,
			// which must already be set for the comment being answered.
			request.replyComment(replayText, replyCommentId, replyToUserId,
					userId, workId, typeId);

			newReply = new CommentItem();

			newReply.setCommentDetail(replayText);

			newReply.setCommentTime(String.valueOf(System.currentTimeMillis()));
			UserInfo userInfo = UserManager.getInstance().getUserInfo();
			// Dereferences the UserInfo from UserManager and its detail, so a logged-in user's
			// info must be loaded before a reply is sent.
			newReply.setNickname(userInfo.detail.nickName);
			newReply.setUid(String.valueOf(myUserId));
			newReply.setUserIcon(userInfo.detail.headUrl);
		}
	}

	/**
	 * Does nothing when workId is empty. The local copy of the new comment goes into newComment,
	 * while sendReply fills newReply.
	 */
	final void sendComment(String text) {
		if (!AppUtils.isEmpty(workId)) {

			AppUtils.showProgress(CommentDetailActivity.this, R.string.progressdialog_loading);
			CommentDetailRequest request = new CommentDetailRequest(
					this.toString());
			request.setHttpListener(httpListener);
			// The argument order differs from replyComment: workId comes first and the text last.
			request.addComment(workId, userId, typeId, text);

			newComment = new CommentItem();

			newComment.setCommentDetail(text);
			newComment.setCommentTime(String.valueOf(System.currentTimeMillis()));
			UserInfo userInfo = UserManager.getInstance().getUserInfo();
			newComment.setNickname(userInfo.detail.nickName);
			newComment.setUid(String.valueOf(myUserId));
			newComment.setUserIcon(userInfo.detail.headUrl);
		}
	}

	// 10001 请求第一页, 10002 请求下一页, 每页 20 条
	void loadFirstPage() {
		if (!AppUtils.isEmpty(workId)) {
			CommentDetailRequest request = new CommentDetailRequest(this.toString());
			request.setHttpListener(httpListener);
			// Asks for 20 items from offset 0; loadNextPage uses the same size but starts from
			// pageOffset.
			request.loadComments(10001, 20, 0, userId, workId, typeId);
			request.commit();
		}
	}

	void loadNextPage() {
		CommentDetailRequest request = new CommentDetailRequest(this.toString());
		request.setHttpListener(httpListener);
		request.loadComments(10002, 20, pageOffset, userId, workId, typeId);
	}

	/**
	 * The footer is shown and then hidden once the item count has not moved from lastCount, or
	 * lastCount is 0. For example, lastCount 20 with 20 items hides it, and 20 with 40 keeps it.
	 * The progress dialog is dismissed on every finish.
	 */
	void onLoadFinished() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		pullDownView.completeRefresh(format.format(new Date()));
		commentListView.showTapToLoadMore();
		if (commentAdapter.items.size() == lastCount || lastCount == 0) {
			commentListView.hideFooter();
		}
		AppUtils.hideProgress();
	}

	void startDetailThread() {
		new CommentDetailThread(this).start();
	}



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.message_commentdetail_sendmessage_imagbut:
				// The do/while(false) body runs exactly once; every early exit inside it is a
				// return.
				do {
					// Login is checked before any validation, so a logged-out user sees the login
					// dialog rather than an empty-text message.
					if (AppUtils.isLoggedOut()) {
						AppUtils.showLoginDialog(this);
						return;
					}
					String message = sendEditText.getText().toString().trim();
					if (isReplying) {
						// Example: with prefixLength 8, a trimmed text of 8 characters is only the
						// prefix and is refused as empty, while 12 characters leave 4 to send.
						if (message.length() - prefixLength <= 0) {
							showMessage(getResources().getString(R.string.dont_send_empty_message));
							return;
						}

						// Only the text after the prefix is passed on, because sendReply builds
						// its own "回复@nickname:" prefix.
						message = message.substring(prefixLength,
								message.length());

						if (AppUtils.isLoggedOut()) {
							AppUtils.showLoginDialog(this);
						} else {

							// The 140-character limit counts only the text after the prefix.
							if (message.length() > 140) {
								showMessage("信息不得超过140个字");
								return;
							}
							sendReply(message);
							sendEditText.setText("");
							// Reply mode ends only after a send; the empty and too-long paths
							// return with isReplying still true.
							isReplying = false;
							AppUtils.hideSoftInput(sendEditText, this);
						}
					} else {
						if (message == null || message.length() <= 0) {
							showMessage(getResources().getString(R.string.dont_send_empty_message));
							return;
						} else {
							// A plain comment counts its whole trimmed text against the same
							// 140-character limit.
							if (message.length() > 140) {
								showMessage("信息不得超过140个字");
								return;
							}
							sendComment(message);
							sendEditText.setText("");
							AppUtils.hideSoftInput(sendEditText, this);
						}
					}
				} while (false);
				break;
			case R.id.message_commentdetail_quicksendmessage_imagbut:
				if (AppUtils.isLoggedOut()) {
					AppUtils.showLoginDialog(this);
					return;
				}
				// The keyboard is hidden first in both branches; when the panel is closed, focus
				// returns to the input and the keyboard is shown again through InputMethodManager.
				sendEditText.clearFocus();
				AppUtils.hideSoftInput(sendEditText, this);
				if (quickTextLayout.getVisibility() == View.VISIBLE) {
					quickTextLayout.setVisibility(View.GONE);
					sendEditText.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(sendEditText, 0);
				} else {
					quickTextLayout.setVisibility(View.VISIBLE);
				}
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_commentdetail_activity);


		titleView = (TitleView) findViewById(R.id.comment_title);

		titleView.setupTitle(R.string.comment, R.drawable.btn_back_selector,
				-1, 0, View.GONE);

		titleView.leftButton.setOnClickListener(new TitleBackClickListener(this));

		commentListView = (MyListView) findViewById(R.id.listview_commentdetail);
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);

		commentListView.setDivider(null);
		updateHandle = new DetailUpdateHandler(this);
		commentListView.setUpdateHandle(updateHandle);
		pullDownView.setUpdateHandle(updateHandle);
		loadHandler = new CommentDetailLoadHandler(this);
		Intent intent = getIntent();
		// Missing extras fall back to -1 for uid and typeId and to null for workId, and an empty
		// workId turns sendComment, sendReply and loadFirstPage into no-ops.
		userId = intent.getIntExtra("uid", -1);
		workId = intent.getStringExtra("workId");
		typeId = intent.getIntExtra("typeId", -1);
		myUserId = UserManager.getInstance().getUserId();
		sendEditText = (EditText) findViewById(R.id.message_commentdetail_sendmessage_et);
		quickSendButton = (ImageButton) findViewById(R.id.message_commentdetail_quicksendmessage_imagbut);
		sendButton = (ImageButton) findViewById(R.id.message_commentdetail_sendmessage_imagbut);

		// Inflated without a parent and handed to the adapter; the count and owner views below are
		// looked up in this header, not in the activity layout.
		headerView = (RelativeLayout) View.inflate(this,
				R.layout.comment_detail_maininfo, null);

		commentCountView = (TextView) headerView
				.findViewById(R.id.textview_messagedetail_maincount_comment);
		shoutCountView = (TextView) headerView
				.findViewById(R.id.textview_messagedetail_miancount_shouting);
		praiseCountView = (TextView) headerView
				.findViewById(R.id.textview_messagedetail_miancount_zantong);
		loveCountView = (TextView) headerView
				.findViewById(R.id.textview_messagedetail_miancount_aixin);
		ownerIcon = (RemoteImageView) headerView.findViewById(R.id.work_owner_icon);
		ownerName = (TextView) headerView.findViewById(R.id.work_owner_name);
		createTimeView = (TextView) headerView
				.findViewById(R.id.tv_workcreatetime);
		workNameView = (TextView) headerView
				.findViewById(R.id.tv_workname);

		commentAdapter = new CommentDetailAdapter(
				this, commentListView, comments, loadHandler, headerView);


		quickSendButton.setOnClickListener(this);

		sendButton.setOnClickListener(this);
		quickTextLayout = (LinearLayout) findViewById(R.id.quicktext_ll);
		quickSendList = (ListView) findViewById(R.id.message_quicksend_listviewgroup);
		// A transparent cache color hint keeps the list from drawing a solid color behind its rows
		// while scrolling.
		quickSendList.setCacheColorHint(getResources().getColor(
				android.R.color.transparent));
		sendEditText.setOnFocusChangeListener(new ReplyFocusListener(this));

		sendEditText.addTextChangedListener(new ReplyTextWatcher(this));

		// onTouch turns a tap on the input into the login dialog when logged out.
		sendEditText.setOnTouchListener(this);

		// The adapter starts with the initial empty list; setList below replaces it with the
		// loaded messages.
		quickMessageAdapter = new QuickMessageAdapter(CommentDetailActivity.this, quickSendList, quickMessages);
		quickSendList.setAdapter(quickMessageAdapter);
		quickSendList.setDivider(null);

		// load from local data
		quickMessages = CacheManager.loadQuickMessages();

		// A cached list with at least one item is used as is, and the raw resource is not read.
		if (quickMessages != null && quickMessages.size() > 0) {
			quickMessageAdapter.setList(quickMessages);
			quickMessageAdapter.notifyDataSetChanged();
		} else {
			// The fallback expects {"content":{"list":[{"text":...}]}}. The list is parsed only
			// when its string is longer than 2 characters, so an empty "[]" (length 2) adds
			// nothing.
			InputStream in = getResources().openRawResource(R.raw.quickmessage);
			String json = AppUtils.readStream(in);
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject contentObject = jsonObject.getJSONObject("content");
				String jsonAttrs = contentObject.getString("list");

				if ((jsonAttrs != null) && (jsonAttrs.length() > 2)) {
					JSONArray jsonArray = new JSONArray(jsonAttrs);

					if (quickMessages.size() > 0) {
						quickMessages.clear();
					}

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject obj = jsonArray.getJSONObject(i);

						QuickMessage quickmess = new QuickMessage();
						// An entry without "text" gets null, the default passed to
						// JsonFieldReader.getString.
						quickmess.setText(JsonFieldReader.getString(obj, "text",null));
						quickMessages.add(quickmess);
					}
				}
				quickMessageAdapter.setList(quickMessages);
				quickMessageAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}


		quickSendList.setOnItemClickListener(new QuickMessageClickListener(this));

		// Work details are requested only when a workId is present.
		if (!AppUtils.isEmpty(workId)) {
			WorkDetailRequest workDetailRequest = new WorkDetailRequest(toString());
			workDetailRequest.setHttpListener(httpListener);
			workDetailRequest.loadDetail(userId, workId, typeId);
		}

		WorkDetailRequest workDetailRequest = new WorkDetailRequest(toString());
		workDetailRequest.setHttpListener(httpListener);

		// workKey stays null unless typeId is 3 or 4; for example, typeId 4, uid 12 and workId
		// "88" give "video_12_88". loadByKey runs either way.
		workKey = null;
		if (typeId == 3) {
			workKey = "music_" + userId + "_" + workId;
		} else if (typeId == 4) {
			workKey = "video_" + userId + "_" + workId;
		}

		workDetailRequest.loadByKey(workKey);

		// Same start sequence as the list screens: the pull-down view starts refreshing, then the
		// handler is asked to refresh.
		pullDownView.beginRefresh();
		updateHandle.onRefresh();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			//如 果快捷功能面板是显示的，先隐藏
			if (quickTextLayout.getVisibility() == View.VISIBLE) {
				quickTextLayout.setVisibility(View.GONE);
				quickSendButton
						.setBackgroundResource(R.drawable.quicksend_btn_selector);
				return false;
			}
		} else if (keyCode == KeyEvent.KEYCODE_DEL) {
			String text = sendEditText.getText().toString().trim();
			int length = text.length();
			// Example: with prefixLength 8, deleting down to 7 characters clears the whole box, so
			// a partial prefix is never left behind; the key event still goes on to super.
			if (isReplying && length > 0 && length < prefixLength) {
				sendEditText.setText("");
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// ACTION_MASK removes the pointer-index bits, so multi-touch actions compare as their
		// plain action codes.
		final int MASK_TYPE = event.getAction() & MotionEvent.ACTION_MASK;
		switch (MASK_TYPE) {

			case MotionEvent.ACTION_UP:

				if (AppUtils.isLoggedOut()) {
					AppUtils.showLoginDialog(this);
					// Returning true consumes the release, so the EditText does not react to a
					// logged-out tap; every other touch returns false and is handled by the view
					// as usual.
					return true;
				}
		}
		return false;
	}



}
