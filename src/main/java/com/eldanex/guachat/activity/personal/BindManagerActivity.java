/*
 * Manages the user's third-party account bindings. initView builds the screen, shows a progress
 * dialog and asks BindListRequest for the bind list, with replies going to BindHttpListener; it
 * also starts a BindLoader with this activity. Binding goes through startAuth, which opens
 * AuthActivity for request 200. Unbinding goes through sendUnbindRequest, which reuses the same
 * listener. An auth result updates the item at bindPosition, and getBindDrawable picks each
 * entry's icon from cached images or bundled fallbacks.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.bean.BindInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.BindListRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.util.BindLoader;
import com.eldanex.guachat.util.StorageManager;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.guachat.widget.TitleView;

import java.util.ArrayList;

/**
 * 绑定管理
 */
public class BindManagerActivity extends BaseActivity {
	LinearLayout emptyLayout;
	private TitleView titleView;
	ListView bindListView;
	ArrayList<BindInfo> bindList;
	BaseAdapter adapter;
	private BindLoader bindLoader;
	/**
	 * Index into bindList of the item being bound; onActivityResult marks that item as bound when
	 * binding succeeds.
	 */
	int bindPosition;


	private BindInfo getBindItem(int position) {
		// An index outside bindList throws, and a null element gives null.
		final Object o = bindList.get(position);
		if (o != null) {
			return (BindInfo) o;
		}
		return null;
	}

	public static void dismissLoading() {
		AppUtils.dismissProgressDialog();
	}

	// 打开授权页面进行绑定
	static void startAuth(BindManagerActivity activity, int tid, String title) {
		Intent intent = new Intent(activity, AuthActivity.class);
		intent.putExtra("AUTH_TID", tid);
		// Fim 2 makes AuthActivity set the user's token cookies before loading the auth page.
		intent.putExtra("AUTH_FIM", 2);
		intent.putExtra("title", title);
		activity.startActivityForResult(intent, 200);
	}
	
	/**
	 * Called from onCreate and again after returning from the auth screen while logged in, so it
	 * rebuilds the whole screen and creates a new adapter each time.
	 */
	private void initView()
	{
		setContentView(R.layout.activity_bind_manager);
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setupTitle(R.string.set_bind,R.drawable.btn_back_selector, -1, 0, View.GONE);
		titleView.leftButton.setOnClickListener(clickListener);

		bindListView = (ListView) findViewById(R.id.setting_bind_listview);
		emptyLayout = (LinearLayout) findViewById(R.id.bind_manager_out_ll);
		emptyLayout.setVisibility(View.GONE);
		AppUtils.showProgressDialog(BindManagerActivity.this, R.string.progressdialog_loading);
		final BindListRequest bindListRequest = new BindListRequest(toString());
		bindListRequest.setHttpListener(httpListener);
		bindListRequest.requestBindList();

		adapter = new BindAdapter(this);
		bindLoader = new BindLoader();
		bindLoader.load(this);
	}

	static void sendUnbindRequest(BindManagerActivity activity, int tid) {
		AppUtils.showProgressDialog(activity, R.string.progressdialog_loading);
		final BindListRequest bindListRequest = new BindListRequest(activity.toString());
		bindListRequest.setHttpListener(activity.httpListener);
		bindListRequest.requestUnbind(tid);
	}

	/**
	 * Package-private, so the static sendUnbindRequest can attach the same listener as the list
	 * request.
	 */
	HttpListener httpListener = new BindHttpListener(this);

	public final Drawable getBindDrawable(final BindInfo bind) {

		Drawable drawable = null;

		final String nk = RemoteImageView.toCacheKey(bind.getColorIconPath());
		// Decodes the cached colour and black icons by their cache-key file names in the image
		// cache directory; either one is null when its file is missing.
		final Bitmap nv = BitmapFactory.decodeFile(StorageManager.getInstance().getImageCacheDir() + nk, null);

		final String ev = RemoteImageView.toCacheKey(bind.getBlackIconPath());
		final Bitmap ev2 = BitmapFactory.decodeFile(StorageManager.getInstance().getImageCacheDir() + ev, null);

		if (nv != null && ev2 != null) {
			StateListDrawable btnStateList = null;
			btnStateList = new StateListDrawable();
			// An invalid value of 0 shows the colour icon at rest and the black one while pressed;
			// any other value swaps them.
			if (AppUtils.toInt(bind.getInvalid()) == 0) {
				btnStateList.addState(new int[] { -android.R.attr.state_pressed }, new BitmapDrawable(nv));
				btnStateList.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(ev2));
			} else {
				btnStateList.addState(new int[] { -android.R.attr.state_pressed }, new BitmapDrawable(ev2));
				btnStateList.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(nv));
			}

			drawable = btnStateList;
		}
		// Without both cached icons, one of three bundled icons is chosen by the third-party id,
		// and any other id returns null.
		if (drawable == null) {
			if (String.valueOf(2227).equals(bind.getThirdId())) {
				drawable = getResources().getDrawable(R.drawable.renren_normal);
			} else if (String.valueOf(2230).equals(bind.getThirdId())) {
				drawable = getResources().getDrawable(R.drawable.qq_normal);
			} else if (String.valueOf(2229).equals(bind.getThirdId())) {
				drawable = getResources().getDrawable(R.drawable.sina_weibo_normal);
			}
		}
		return drawable;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 100 for request 200 carries a "bind" flag that decides success or failure.
		if (resultCode == 100 && requestCode == 200) { // 绑定的activity返回了
			final boolean result = data.getBooleanExtra("bind", false);
			if (result) {
				Toast.makeText(getApplicationContext(),"绑定成功", Toast.LENGTH_SHORT).show();
				BindInfo bi = getBindItem(bindPosition);
				// "0" is the value getBindDrawable treats as bound, so the refreshed row shows the
				// colour icon at rest.
				bi.setInvalid(String.valueOf(0));
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getApplicationContext(),"绑定失败", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 200 && !AppUtils.isNotLoggedIn()) { // 登录后返回时重新加载
			initView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The adapter exists by now because onCreate runs initView before the first onResume.
		adapter.notifyDataSetChanged();
	}

    private View.OnClickListener clickListener = new BindClickListener(this);
}
