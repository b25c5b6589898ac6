/*
 * Registration form with nickname, password, captcha and protocol agreement. onCreate points the
 * title's back button, the register button and the captcha image at one click listener, and hooks
 * up both check boxes. It makes the whole protocol sentence tappable, starts loading a captcha and
 * prepares one registration request with its HTTP listener. refreshCaptcha starts a further
 * captcha load only while registering is false.
 */
package com.eldanex.guachat.activity.personal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.net.request.FollowRequest;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.widget.TitleView;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity 
{
	private TitleView titleView;
    Button registerButton;
	EditText nicknameEdit;
	EditText passwordEdit;
	EditText verifyCodeEdit;
	ImageView verifyImage;
	private CheckBox displayPasswordCheck;
	private CheckBox agreeProtocolCheck;
	private TextView agreeProtocolText;
	
	String captchaId;
	String captchaToken;
	
	// 进度框
    ProgressDialog progressDialog = null;
    
    /** 公共的点击监听 */
    private View.OnClickListener clickListener = new RegisterClickListener(this);
    
    /**
     * Set by refreshCaptcha when it starts a captcha load; while true, further refresh calls do
     * nothing.
     */
    boolean registering;
    
    FollowRequest registerRequest;
    
    // HTTP请求的监听者
    private HttpListener httpListener = new RegisterHttpListener(this);

    /** 重新请求验证码，请求中不重复请求 */
    void refreshCaptcha()
    {
        // The first load in onCreate starts without touching this flag, so only refreshes are
        // guarded by it.
        if (!registering)
        {
            registering = true;
            new CaptchaTask(this).execute();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		titleView = (TitleView) findViewById(R.id.title);
		registerButton = (Button) findViewById(R.id.btn_register);
		nicknameEdit = (EditText) findViewById(R.id.nickname);
		passwordEdit = (EditText) findViewById(R.id.password);
		verifyCodeEdit = (EditText) findViewById(R.id.verify_code);
		verifyImage = (ImageView) findViewById(R.id.verify_image);
		displayPasswordCheck = (CheckBox) findViewById(R.id.chk_display_password);
		agreeProtocolCheck = (CheckBox) findViewById(R.id.chk_agree_protocol);
		agreeProtocolText = (TextView) findViewById(R.id.textview_agree_protocol);
		
		titleView.setupTitle(R.string.register, R.drawable.btn_back_selector, -1, 0, View.GONE);
        titleView.leftButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        verifyImage.setOnClickListener(clickListener);
        displayPasswordCheck.setOnCheckedChangeListener(new OptimizeParam(this));
        agreeProtocolCheck.setOnCheckedChangeListener(new AgreeProtocolCheckListener(this));
        
        String protocolString = getResources().getString(R.string.agree_protocol);
        SpannableString protocolSpannable = new SpannableString(protocolString);
        // The span runs from 0 to the full length, so a tap anywhere on the sentence reaches
        // ProtocolSpanListener.
        protocolSpannable.setSpan(new ProtocolSpanListener(this), 0, protocolSpannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreeProtocolText.setText(protocolSpannable);
        // LinkMovementMethod is what delivers taps on the text to its clickable spans.
        agreeProtocolText.setMovementMethod(new LinkMovementMethod());

        //请求验证码
        new CaptchaTask(this).execute();
        
        // One request object is created up front and kept for the activity's lifetime, with its
        // listener attached once here.
        registerRequest = new FollowRequest(this.toString());
        registerRequest.setHttpListener(httpListener);
	}
	
	@Override
	protected void onDestroy()
	{
	    super.onDestroy();

	    // The dialog may never have been created, hence the null check; dismissing it avoids
	    // leaving its window attached to a destroyed activity.
	    if ( progressDialog != null)
	    {
            progressDialog.dismiss();
        }
	}
	

}
