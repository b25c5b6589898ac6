/*
 * Lets the user choose who may comment and who may send private messages, then saves both choices.
 * onCreate attaches one click listener to the title's two buttons and the three setting rows, and
 * requests the current settings. onCreateDialog builds the pick list for dialog id 1 (comments) or
 * 2 (messages), each with the same two options. savePrivacySettings shows the loading dialog and
 * sends commentPrivacy and sendMsgPrivacy in one request.
 */
package com.eldanex.guachat.activity.personal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.net.request.PrivacySettingRequest;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.widget.TitleView;

/**
 * 隐私设置
 */
public class PrivacySetActivity extends BaseActivity 
{
	private TitleView titleView;
	private View commentLayout;
	private View sendMsgLayout;
	private View blacklistLayout;
	TextView commentSetting;
	TextView sendMsgSetting;
	/**
	 * Both start at 0, and savePrivacySettings sends whatever they hold at that moment.
	 */
	int commentPrivacy = 0;
	int sendMsgPrivacy = 0;

	// HTTP请求的监听者
    HttpListener httpListener = new PrivacyHttpListener(this);

    /** 公共的点击监听 */
    private View.OnClickListener clickListener = new PrivacyClickListener(this);


    /** 隐藏加载框 */
    public static void hideLoading()
    {
    	AppUtils.hideLoading();
    }

    /** 增加取消按钮 */
    private void addCancelButton(AlertDialog.Builder builder)
    {
        // Every pick dialog gets the same cancel button, labelled from btn_cancel and handled by
        // CancelListener.
        builder.setNegativeButton(getString(R.string.btn_cancel), new CancelListener(this));
    }

    /** 保存隐私设置 */
    void savePrivacySettings()
    {
        AppUtils.showLoading(this, R.string.progressdialog_loading);
        PrivacySettingRequest request = new PrivacySettingRequest(toString());
        request.setHttpListener(httpListener);
        request.save(commentPrivacy, sendMsgPrivacy);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_set);
		
		titleView = (TitleView) findViewById(R.id.title);
		commentLayout = findViewById(R.id.privacy_set_comment_layout);
		commentSetting = (TextView) findViewById(R.id.privacy_set_comment);
		sendMsgLayout = findViewById(R.id.privacy_set_sendmsg_layout);
		sendMsgSetting = (TextView) findViewById(R.id.privacy_set_sendmsg);
		blacklistLayout = findViewById(R.id.privacy_set_blacklist_layout);
		
		
		titleView.setupTitle(R.string.set_privacy, R.drawable.btn_back_selector, R.drawable.btn_save_selector, 0, 0);
        titleView.leftButton.setOnClickListener(clickListener);
        titleView.rightButton.setOnClickListener(clickListener);
        
        commentLayout.setOnClickListener(clickListener);
        sendMsgLayout.setOnClickListener(clickListener);
        blacklistLayout.setOnClickListener(clickListener);
        
        //请求隐私设置
        PrivacySettingRequest request = new PrivacySettingRequest(toString());
        request.setHttpListener(httpListener);
        // The current settings are requested as soon as the screen opens, and the response goes to
        // PrivacyHttpListener.
        request.execute();
	}
	
	@Override
    protected Dialog onCreateDialog(int id) 
	{
		AlertDialog dialog = null;
		AlertDialog.Builder builder;
		// 选择列表选项
		CharSequence[] privacySelectList;
		
		// Any id other than 1 or 2 returns null, so no dialog is built.
		switch(id) 
		{
	        case 1:// 评论隐私设置 
	        {    
	        	// List position is the index the item listener receives: 0 for all_people, 1 for
	        	// my_attention.
	        	privacySelectList = new CharSequence[]{ getString(R.string.all_people), getString(R.string.my_attention)};
		    	 builder = new AlertDialog.Builder(this);
			     builder.setTitle(R.string.privacy_set_comment);
			     builder.setItems(privacySelectList, new CommentPrivacyListener(this));
			     addCancelButton(builder);
			     dialog = builder.create();
	            break;
	        }
	        case 2:    // 私信隐私设置
	        {
	        	privacySelectList = new CharSequence[]{ getString(R.string.all_people), getString(R.string.my_attention)};
		    	 builder = new AlertDialog.Builder(this);
			     builder.setTitle(R.string.privacy_set_sendmsg);
			     builder.setItems(privacySelectList, new SendMsgPrivacyListener(this));
			     addCancelButton(builder);
			     dialog = builder.create();
	            break;
	        }
        }
		return dialog;
	}
}
