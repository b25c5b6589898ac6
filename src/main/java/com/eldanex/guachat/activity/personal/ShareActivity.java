/*
 * Share screen driven by a ShareController that arrives as a serializable intent extra. onCreate
 * finishes at once when that extra is missing or of another type. Otherwise it gives the
 * controller this activity, chooses the title by share type, shows the spinner and requests the
 * list of bound accounts. onActivityResult marks an account as bound when a result with request
 * code 200 and result code 100 reports success.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.bean.BindInfo;
import com.eldanex.guachat.net.request.BindListRequest;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.widget.BindController;
import com.eldanex.guachat.widget.BindListener;
import com.eldanex.guachat.widget.TitleView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分享Activity
 */
public class ShareActivity extends BaseActivity 
{
	ShareController shareController;
	public TitleView titleView;
	/** 分享的类型 **/
	int shareType;
	
	EditText shareEdit;
	//绑定的状态视图
	LinearLayout shareLayout;

	ProgressBar loadingView;
	
	ArrayList<BindInfo> imageList;
	BindController bindController;

	//点击绑定的监听器
	BindListener bindListener = new ShareBindListener(this); 
	
    
    private View.OnClickListener clickListener = new ShareClickListener(this);
    
    private HttpListener httpListener = new ShareHttpListener(this);

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only result 100 for request 200 is handled; every other result goes straight to super.
		if (resultCode == 100 && requestCode == 200)
		{
			boolean isbind = data.getBooleanExtra("bind", false);

			if (isbind)
			{
				// tid defaults to 0 when the extra is missing, and markBound receives it as it is.
				int tid = data.getIntExtra("tid", 0);
				bindController.markBound(tid);
				Toast.makeText(getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT).show();

			}
			else
			{
				Toast.makeText(getApplicationContext(), "绑定失败", Toast.LENGTH_SHORT).show();

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_used);

		Intent intent = getIntent();

		Serializable controller = intent.getSerializableExtra("ShareController");

		// instanceof is false for null too, so a missing extra ends here as well.
		if (!(controller instanceof ShareController))
		{
			// finish() does not stop onCreate, which is why all the setup sits in the else branch.
			this.finish();
		}
		else
		{
			this.shareController = (ShareController) controller;
			this.shareController.setShareActivity(this);

			// 分享类型
			shareType = shareController.type;

			// 分享的内容
			this.shareEdit = (EditText) findViewById(R.id.txtShare);
			this.titleView = (TitleView) findViewById(R.id.title);
			this.shareLayout = (LinearLayout) findViewById(R.id.shareLayout);

			//等待标志
			this.loadingView = (ProgressBar) findViewById(R.id.loading);
			
			// The spinner is shown before the bind-list request goes out; nothing in onCreate
			// hides it.
			this.loadingView.setVisibility(View.VISIBLE);
			
			// 根据类型区分头的背景图
			if (shareType == 1)
			{
				// Share type 1 gets the upload-share title and button, and every other type gets
				// the plain share one.
				this.titleView.setupTitleText("上传分享", R.drawable.btn_upload_share_selector, 0);
			}
			else
			{
			    this.titleView.setupTitleText("分享", R.drawable.share_btn_selector, 0);
			}

			//设置返回按钮事件
			this.titleView.leftButton.setOnClickListener(clickListener);
			//分享按钮事件
			this.titleView.rightButton.setOnClickListener(clickListener);

			// 获取3方绑定的信息
			bindController = new BindController();
			
			//获取分享的状态
			BindListRequest request = new BindListRequest(this.toString());
			request.setHttpListener(httpListener);
			request.load();
		}
	}
}
