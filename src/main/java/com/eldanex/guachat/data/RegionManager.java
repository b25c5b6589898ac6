package com.eldanex.guachat.data;

import android.content.Context;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The provinces and their cities that the region picker offers. The list ships with the app
 * (res/raw/regions: a line "id|province|city,city,..." per province); an updated list from the
 * server is kept in the app's files and read instead from then on.
 */
public final class RegionManager {

	private static final String FILE_NAME = "regions.txt";
	private static RegionManager instance;
	private List<Province> provinces;

	public static synchronized RegionManager getInstance() {
		if (instance == null) {
			instance = new RegionManager();
		}
		return instance;
	}

	private RegionManager() {
		Context context = GuaGuaApplication.getApp();
		File saved = new File(context.getFilesDir(), FILE_NAME);
		String text = null;
		try {
			InputStream in = saved.exists() ? new FileInputStream(saved) : context.getResources().openRawResource(R.raw.regions);
			text = AppUtils.readStream(in);
		} catch (IOException e) {
		}
		provinces = parse(text == null ? "" : text);
	}

	public synchronized List<Province> getProvinces() {
		return provinces;
	}

	/** The cities of the province with the id; empty for an unknown id. */
	public synchronized List<City> getCities(String provinceId) {
		for (Province province : provinces) {
			if (province.id.equals(provinceId)) {
				return province.cities;
			}
		}
		return new ArrayList<City>();
	}

	/** Takes the server's list in place of the present one and keeps it for later starts. */
	public synchronized void update(List<Province> newProvinces) {
		if (newProvinces == null || newProvinces.isEmpty()) {
			return;
		}
		provinces = newProvinces;
		StringBuilder text = new StringBuilder();
		for (Province province : newProvinces) {
			text.append(province.id).append('|').append(province.name).append('|');
			for (int i = 0; i < province.cities.size(); i++) {
				text.append(i > 0 ? "," : "").append(province.cities.get(i).name);
			}
			text.append('\n');
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(GuaGuaApplication.getApp().getFilesDir(), FILE_NAME));
			out.write(text.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
		}
	}

	static List<Province> parse(String text) {
		List<Province> list = new ArrayList<Province>();
		for (String line : text.split("\n")) {
			String[] fields = line.trim().split("\\|");
			if (fields.length < 2) {
				continue;
			}
			Province province = new Province(fields[0], fields[1]);
			if (fields.length > 2) {
				for (String city : fields[2].split(",")) {
					province.cities.add(new City(city));
				}
			}
			list.add(province);
		}
		return list;
	}
}
