/*
 * Lets the user pick a province from the regions held by RegionManager, then hands the choice on
 * to a city screen whose result is passed back to this screen's caller. onCreate fills the list
 * from RegionManager.getProvinces() and, at most once per process, asks the server for fresh
 * region data if the last update is over a week old. When the city screen reports back with
 * request and result code 100, the stored selectedProvince and the returned city are packed into
 * one result and this screen closes.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.data.City;
import com.eldanex.guachat.config.ConfigStore;
import com.eldanex.guachat.data.Province;
import com.eldanex.guachat.data.RegionManager;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.SearchRequest;
import com.eldanex.guachat.util.AppUtils;

import java.util.List;

/**
 * 显示所有省份的类
 * 
 */
public class ShowAllProvinceActivity extends BaseActivity {
	// UI 相关
	List<Province> provinces;
	/**
	 * Read from the "show_not_select" extra; stays false when the intent is null or lacks that
	 * extra.
	 */
	boolean showNotSelect;
	BaseAdapter adapter;
	private RegionManager regionManager;

	/**
	 * Sent back together with the city in onActivityResult, so it has to be set before the city
	 * screen returns.
	 */
	Province selectedProvince;

	// 网络请求相关
	private static boolean regionUpdateChecked = false;
	/**
	 * Built when the field is initialised, so the update request can take it as its listener
	 * inside onCreate.
	 */
	private HttpListener updateListener = new RegionUpdateListener(this);
	private SearchRequest regionUpdateRequest;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 100 in both places is handled; any other result goes straight to super and
		// this screen stays open.
		if (requestCode == 100 && resultCode == 100) {
			City city = (City) data.getSerializableExtra("city");
			Intent intent = new Intent();
			intent.putExtra("province", selectedProvince);
			intent.putExtra("city", city);
			setResult(resultCode, intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.personal_showallprovince);
		ListView listview = (ListView) findViewById(R.id.province_show_listview);
		Button rightBtn = (Button) findViewById(R.id.title_button_right);
		Button backbtn = (Button) findViewById(R.id.title_button_left);
		TextView titletv = (TextView) findViewById(R.id.title_text);
		rightBtn.setVisibility(View.GONE);
		backbtn.setOnClickListener(new ProvinceBackClickListener(this));
		titletv.setText("所在地");
		titletv.setTextSize(18);
		Intent intent = getIntent();
		if (intent != null) {
			showNotSelect = intent.getBooleanExtra("show_not_select", false);
		}
		// 区域管理类获取省份列表
		regionManager = RegionManager.getInstance();
		provinces = regionManager.getProvinces();
		adapter = new ProvinceListAdapter(this);

		listview.setAdapter(adapter);
		listview.setDivider(getResources().getDrawable(R.drawable.location_line));
		listview.setOnItemClickListener(new ProvinceItemClickListener(this));
		// 网络更新地区信息，如果过期就更新，超过一周就重新获取一次。
		if (!regionUpdateChecked) {
			// Set before the age check, so even when the data is fresh no later instance in this
			// process checks again.
			regionUpdateChecked = true;
			long lastUpdate = AppUtils.parseLong(ConfigStore.getValue(-1, "REGION_UPDATE_TIME"));
			long time = System.currentTimeMillis();
			// 1000*60*60*24*7 = 604,800,000 ms, which fits in an int; e.g. an update eight days
			// ago gives about 691,200,000 ms and triggers a request.
			if (time - lastUpdate > 1000 * 60 * 60 * 24 * 7) {
				// The new time is stored before the request is sent, so the next check waits a
				// week whatever the request's outcome.
				ConfigStore.setValue(-1, "REGION_UPDATE_TIME", String.valueOf(time));
				regionUpdateRequest = new SearchRequest(this.toString());
				regionUpdateRequest.setHttpListener(updateListener);
				regionUpdateRequest.send();
			}
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
}
