/*
 * Lists the cities of one province, chosen by the "pro_id" extra, and uses the
 * "privence_extraname" extra as the screen title. It reuses the province list layout and gets its
 * rows from RegionManager.getCities(proId); item clicks and the back button go to separate
 * listener classes built with this activity.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.data.City;
import com.eldanex.guachat.data.RegionManager;

import java.util.List;

/**
 * 显示所有城市的类
 * 
 */
public class ShowAllProvinceItemActivity extends BaseActivity {
	List<City> cities;
	private RegionManager regionManager;

	private String proId;
	private String provinceName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.personal_showallprovince);
		ListView listview = (ListView) findViewById(R.id.province_show_listview);
		Intent i = getIntent();
		// Both extras are read with no null check, so the starting intent is expected to carry
		// them; a missing name gives an empty title.
		proId = i.getStringExtra("pro_id");
		provinceName = i.getStringExtra("privence_extraname");
		Button rightBtn = (Button) findViewById(R.id.title_button_right);
		Button backbtn = (Button) findViewById(R.id.title_button_left);
		TextView titletv = (TextView) findViewById(R.id.title_text);

		rightBtn.setVisibility(View.GONE);
		backbtn.setOnClickListener(new CityBackClickListener(this));
		titletv.setText(provinceName);
		titletv.setTextSize(18);
		regionManager = RegionManager.getInstance();
		cities = regionManager.getCities(proId);

		listview.setAdapter(new CityListAdapter(this));
		listview.setDivider(getResources().getDrawable(R.drawable.location_line));
		listview.setOnItemClickListener(new CityItemClickListener(this));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
