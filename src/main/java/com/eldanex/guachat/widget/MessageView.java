package com.eldanex.guachat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.guachat.R;
import com.eldanex.guachat.ui.room.RoomActivity;
import com.eldanex.guachat.util.VoiceInputHelper;
import com.eldanex.modules.util.ToastUtil;

/**
 * The room's message input: whom the line goes to (a GiftSelector, "大家" at first), the text with
 * its faces, and speech input. On the private chat page a line to a user is a private message;
 * otherwise it goes to the public chat, to everyone or to the chosen user.
 */
public class MessageView extends LinearLayout implements View.OnClickListener, View.OnTouchListener,
		TextView.OnEditorActionListener, ChooseUserListener {

	/** Recording speech: clicks and keys of the room wait. */
	public boolean busy = false;
	/** A spoken line is being recognized. */
	public boolean pending = false;
	public int mode = 0;
	public TextView unreadCountText;
	public View recordLayout;
	public TextView hintText, countdownText, resultText;
	public ViewGroup recognizeContainer;
	public View recognizingView, talkLayout, sendLayout;

	RoomActivity activity;
	private final EditText input;
	private final TextView targetText;
	private final Button sendButton;
	private final FaceViewPager facePanel;
	private final GiftSelector userPanel;
	private VoiceInputHelper voiceHelper;
	/** The helper recording now, for cancelRecord. */
	private static VoiceInputHelper recording;

	public MessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View.inflate(context, R.layout.room_message_view, this);
		input = (EditText) findViewById(R.id.message_input);
		targetText = (TextView) findViewById(R.id.message_target);
		sendButton = (Button) findViewById(R.id.Button_Send);
		unreadCountText = (TextView) findViewById(R.id.message_unread_count);
		facePanel = (FaceViewPager) findViewById(R.id.message_face_panel);
		recordLayout = findViewById(R.id.message_record_layout);
		hintText = (TextView) findViewById(R.id.message_record_hint);
		countdownText = (TextView) findViewById(R.id.message_record_countdown);
		resultText = (TextView) findViewById(R.id.message_record_result);
		recognizeContainer = (ViewGroup) findViewById(R.id.message_recognize_container);
		talkLayout = findViewById(R.id.message_talk_layout);
		sendLayout = findViewById(R.id.message_send_layout);
		recognizingView = new ProgressBar(context);
		facePanel.setEditText(input);
		userPanel = new GiftSelector(context, GiftSelector.MODE_CHAT);
		userPanel.setChooseUserListener(this);
		onUserSelected(userPanel.getSelectedUser());
		targetText.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		findViewById(R.id.message_face_btn).setOnClickListener(this);
		findViewById(R.id.message_voice_btn).setOnClickListener(this);
		findViewById(R.id.message_speech_send_btn).setOnClickListener(this);
		findViewById(R.id.message_talk_btn).setOnTouchListener(this);
		input.setOnEditorActionListener(this);
	}

	public void setActivity(RoomActivity activity) {
		this.activity = activity;
		if (voiceHelper == null) {
			voiceHelper = new VoiceInputHelper(activity, this);
		}
	}

	/** A new room: no line typed, the line goes to everyone. */
	public void initMessages() {
		input.setText("");
		userPanel.setSelectedUser(userPanel.users().get(0));
		closePanel();
	}

	public GiftSelector getUserPanel() {
		return userPanel;
	}

	public EditText getInputView() {
		return input;
	}

	@Override
	public void onUserSelected(RoomUser user) {
		targetText.setText(getContext().getString(R.string.message_target, user.name));
	}

	@Override
	public void onUserCleared() {
	}

	@Override
	public void onTextChanged(String text) {
	}

	/** Shows the input, for the user when one is given; a private line opens the private page. */
	public void show(RoomUser user, boolean privateChat) {
		clearAnimation();
		setVisibility(VISIBLE);
		if (user != null) {
			userPanel.setSelectedUser(user);
		}
		if (privateChat && activity != null && activity.pager != null) {
			activity.pager.setCurrentItem(1, false);
		}
		input.requestFocus();
	}

	/** Fades the input out over the given time. */
	public void collapse(int duration) {
		AlphaAnimation fade = new AlphaAnimation(1, 0);
		fade.setDuration(duration);
		startAnimation(fade);
		setVisibility(GONE);
	}

	public boolean isPanelOpen() {
		return facePanel.getVisibility() == VISIBLE || recordLayout.getVisibility() == VISIBLE;
	}

	public void closePanel() {
		facePanel.setVisibility(GONE);
		recordLayout.setVisibility(GONE);
	}

	/** Back in the room: a recording cut off by leaving it starts over. */
	public void resume() {
		if (busy) {
			reset();
		}
	}

	/** Stops the speech input that records now, if any. */
	public static void cancelRecord() {
		if (recording != null) {
			recording.cancel();
			recording = null;
		}
	}

	/**
	 * Sends a line (type 0 typed, 1 spoken); an empty one is not sent. On the private page a line
	 * to a user goes as a private message.
	 */
	public void sendText(String text, int type) {
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
			ToastUtil.show(getContext(), R.string.message_empty);
			return;
		}
		RoomUser target = userPanel.getSelectedUser();
		long receiverId = target == null ? 0 : target.id;
		if (receiverId != 0 && activity != null && activity.pager != null && activity.pager.getCurrentItem() == 1) {
			MessageCounter.getInstance().sendPrivateMessage(receiverId, text);
		} else {
			MessageCounter.getInstance().sendChat(receiverId, text, false);
		}
		if (type == 0) {
			input.setText("");
		}
	}

	/** Sets the speech input back to "hold to talk" after the given time. */
	public void postReset(int delay) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				reset();
			}
		}, delay);
	}

	void reset() {
		busy = false;
		pending = false;
		recording = null;
		sendButton.setText(R.string.send);
		hintText.setText(R.string.hold_to_talk);
		countdownText.setText("");
		recognizeContainer.removeAllViews();
		talkLayout.setVisibility(VISIBLE);
		sendLayout.setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.Button_Send) {
			sendText(input.getText().toString(), 0);
		} else if (id == R.id.message_target) {
			userPanel.showAt(v, true);
		} else if (id == R.id.message_face_btn) {
			recordLayout.setVisibility(GONE);
			facePanel.setVisibility(facePanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
		} else if (id == R.id.message_voice_btn) {
			facePanel.setVisibility(GONE);
			recordLayout.setVisibility(recordLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
		} else if (id == R.id.message_speech_send_btn) {
			voiceHelper.sendNow();
		}
	}

	/** Holding the talk button records; letting go ends the recording. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			busy = true;
			pending = true;
			sendButton.setText(R.string.recognizing);
			recording = voiceHelper;
			voiceHelper.start();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			voiceHelper.stop();
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			sendText(input.getText().toString(), 0);
			return true;
		}
		return false;
	}
}
