/*
 * Collects advanced search criteria (age range, sex, location and constellation), with every row
 * and both title buttons routed to one shared click listener. Age and sex can be chosen from a
 * MenuDialog built by showAgeMenu or showSexMenu, or from the AlertDialogs that onCreateDialog
 * builds for ids 0, 1 and 3. Location comes back from another activity under request code 100.
 * onCreate builds the four age ranges and sends a SearchRequest whose reply goes to
 * SearchHttpCallback. Choices are kept in package-visible fields such as ageIndex, selectedLabel,
 * province and city.
 */
package com.eldanex.guachat.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.AgeRange;
import com.eldanex.guachat.net.request.SearchRequest;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.data.City;
import com.eldanex.guachat.data.Province;
import com.eldanex.guachat.widget.MenuDialog;
import com.eldanex.guachat.widget.TitleView;

import java.util.ArrayList;

/**
 * @ClassName: SeniorSearchActivity
 * @Description: 高级搜索
 */

public class SeniorSearchActivity extends BaseActivity {

	private TitleView titleView;
	private View ageLayout;
	private View sexLayout;
	private View locationLayout;
	private View constellationLayout;

	TextView ageText;
	TextView sexText;
	private TextView locationText;
	TextView constellationText;

	ArrayList<AgeRange> ageRanges;

	private SearchRequest request;

	int ageIndex = -1;
	
	String selectedLabel = null;
	
	Province province = null;
	City city = null;
	
	private View.OnClickListener clickListener = new SeniorSearchClickListener(this);
	private HttpListener httpListener = new SearchHttpCallback(this);

	private void addCancelButton(AlertDialog.Builder builder) {
		// All three AlertDialogs share this cancel button.
		builder.setNegativeButton(this.getString(R.string.btn_cancel),new SeniorCancelListener(this));
	}

	/**
	 * 弹出年龄选择菜单
	 */
	static void showAgeMenu(SeniorSearchActivity activity) {
		MenuDialog menu = new MenuDialog(activity);
		// The "not selected" entry carries a null tag. Each range entry carries its list index as
		// the tag, so the first range gets tag 0 even though it appears second in the menu.
		menu.addItem(activity.getText(R.string.not_selected), null, new AgeClearListener(activity));
		String years = activity.getString(R.string.years);
		int size = activity.ageRanges.size();
		for (int i = 0; i < size; i++) {
			AgeRange range = activity.ageRanges.get(i);
			// For the range 21 to 30 the label is "21" + years + "~" + "30" + years.
			menu.addItem(range.minAge + years + "~" + range.maxAge + years, Integer.valueOf(i), new AgeItemListener(activity));
		}
		menu.show();
	}

	/**
	 * 弹出性别选择菜单
	 */
	static void showSexMenu(SeniorSearchActivity activity) {
		MenuDialog menu = new MenuDialog(activity);
		menu.addItem(activity.getText(R.string.not_selected), null, new SexClearListener(activity));
		menu.addItem(activity.getText(R.string.male), null, new MaleSelectListener(activity));
		menu.addItem(activity.getText(R.string.female), null, new FemaleSelectListener(activity));
		menu.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {
			// Only result code 100 is handled. Data sets both province and city and shows
			// "province city", while null data clears both and shows "not selected". When data is
			// present, both extras are expected.
			if (resultCode == 100) {
				if (data != null) {
					province = (Province) data.getSerializableExtra("province");
					city = (City) data.getSerializableExtra("city");
					locationText.setText(province.name+" "+city.name);
				}else{
					province = null;					
					city = null;		
					locationText.setText(R.string.not_selected);
				}				
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_senior_search);

		titleView = (TitleView) findViewById(R.id.title);
		ageLayout = findViewById(R.id.age_layout);
		sexLayout = findViewById(R.id.sex_layout);
		locationLayout = findViewById(R.id.location_layout);
		constellationLayout = findViewById(R.id.constellation_layout);

		ageText = (TextView) findViewById(R.id.age_textview);
		sexText = (TextView) findViewById(R.id.sex_textview);
		locationText = (TextView) findViewById(R.id.location_textview);
		constellationText = (TextView) findViewById(R.id.constellation_textview);

		titleView.setupTitle(R.string.senior_search, R.drawable.btn_back_selector, R.drawable.btn_search2_selector, 0, 0);
		
		titleView.leftButton.setOnClickListener(clickListener);
		titleView.rightButton.setOnClickListener(clickListener);
		
		ageLayout.setOnClickListener(clickListener);
		sexLayout.setOnClickListener(clickListener);
		locationLayout.setOnClickListener(clickListener);
		constellationLayout.setOnClickListener(clickListener);

		// The four ranges carry ids 1 to 4 and together span ages 11 to 99.
		ageRanges = new ArrayList<com.eldanex.guachat.bean.AgeRange>();
		ageRanges.add(new com.eldanex.guachat.bean.AgeRange(1, 11, 20, "少年"));
		ageRanges.add(new com.eldanex.guachat.bean.AgeRange(2, 21, 30, "青年"));
		ageRanges.add(new com.eldanex.guachat.bean.AgeRange(3, 31, 50, "中年"));
		ageRanges.add(new com.eldanex.guachat.bean.AgeRange(4, 51, 99, "老年"));

		// The request is tagged with this activity's toString and is sent on every creation.
		request = new SearchRequest(this.toString());
		request.setHttpListener(httpListener);
		request.send();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder;
		switch (id) {
		case 0:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.select_age);

			int size = ageRanges.size();

			// The array is one longer than ageRanges because item 0 is "not selected". Item i maps
			// to range i-1, so item 2 shows the 21 to 30 range.
			CharSequence[] items = new CharSequence[size + 1];
			items[0] = this.getString(R.string.not_selected);

			String years = this.getString(R.string.years);
			for (int i = 1; i < items.length; i++) {
				AgeRange range = ageRanges.get(i - 1);
				StringBuilder s = new StringBuilder();
				s.append(range.minAge).append(years).append("~").append(range.maxAge).append(years);
				items[i] = s.toString();
			}
			
			// The listener receives the same label array the dialog shows.
			builder.setItems(items, new AgeSelectListener(this, items));		
			
			addCancelButton(builder);
			dialog = builder.create();
			break;
		case 1:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.select_sex);
			
			CharSequence[] sexes = {this.getString(R.string.not_selected),
									this.getString(R.string.male),
									this.getString(R.string.female) };
			
			builder.setItems(sexes, new SexSelectListener(this));	
			
			addCancelButton(builder);
			dialog = builder.create();
			break;
		// Id 2 has no case, so it falls to default and returns null like any unknown id.
		case 3:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.select_constellation);
			
			int[] constellationResIds = {
					R.string.not_selected,
					R.string.constellation_1,
					R.string.constellation_2,
					R.string.constellation_3, 
					R.string.constellation_4,
					R.string.constellation_5, 
					R.string.constellation_6,
					R.string.constellation_7,
					R.string.constellation_8,
					R.string.constellation_9,
					R.string.constellation_10,
					R.string.constellation_11,
					R.string.constellation_12 };

			// The array has 13 entries, "not selected" plus twelve. The listener gets the resource
			// ids, so a chosen position maps back to its string.
			int num = constellationResIds.length;
			CharSequence[] constellationItems = new CharSequence[num];
			
			for (int i = 0; i < num; i++) {
				constellationItems[i] = this.getString(constellationResIds[i]);
			}
			
			builder.setItems(constellationItems, new ConstellationSelectListener(this, constellationResIds));		
			
			addCancelButton(builder);
			dialog = builder.create();			
			break;
			
		default:
			break;
		}

		// The dialog is null for any id other than 0, 1 or 3.
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
