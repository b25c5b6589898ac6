/*
 * Inflates a square grid cell into this LinearLayout and keeps its child views in public fields
 * for callers to fill in. The image is sized to one third of the screen width in both dimensions.
 * That width comes from the application's static value, or from a string in ConfigStore when that
 * value is not positive. Images load through the RemoteImageView with a caller-supplied default
 * resource.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.config.ConfigStore;

/**
 * 工作间九宫格组件
 *
 */

public class WorkGrid3 extends LinearLayout {
	public TextView userNick;
	public ImageView sexIcon;
	public TextView description;
	public TextView descriptionCount;
	public RemoteImageView gridImage;
	public ImageView mvIcon;

	public WorkGrid3(Context context) {
		super(context);
		setupViews();
	}

	public WorkGrid3(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews();
	}

	private void setupViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.work_grid_layout_3, this);
		// The image id here is gridImage3, while the other ids are the same as the half-width
		// cell's.
		gridImage = (RemoteImageView) findViewById(R.id.gridImage3);
		mvIcon = (ImageView) findViewById(R.id.imgMv);
		userNick = (TextView) findViewById(R.id.txtUsernick);
		sexIcon = (ImageView) findViewById(R.id.txtUserSex);
		description = (TextView) findViewById(R.id.txtDes);
		descriptionCount = (TextView) findViewById(R.id.txtDesCount);
		android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// If neither width source gives a value, the image keeps WRAP_CONTENT in both dimensions.
		if (GuaGuaApplication.screenWidth > 0) {
			// A 720-pixel screen gives a 240 by 240 image; integer division truncates, so 721 also
			// gives 240.
			params.width = GuaGuaApplication.screenWidth / 3;
			params.height = GuaGuaApplication.screenWidth / 3;
		}else {
			// parseInt throws NumberFormatException on non-numeric text; the same string is parsed
			// twice below and gives the same result both times.
			String temp = ConfigStore.getString(-1, "ScreenWidth");
			if (null != temp && temp != null) {
				params.width = Integer.parseInt(temp) / 3;
				params.height = Integer.parseInt(temp) / 3;
			}
		}
		gridImage.setLayoutParams(params);
	}

	public final void showDefaultImage() {
		gridImage.setDefaultImage(R.drawable.top_default_bg);
	}

	/**
	 * 发起异步图片加载请求
	 * 
	 * @param imageUrl
	 *            目标图片URL
	 * @param defaultRececId
	 *            默认图片
	 */
	public final void loadImage(String imageUrl, int defaultRececId,
			ListView listView) {
		// defaultRececId is forwarded unchanged along with the URL and list.
		gridImage.loadImage(imageUrl, defaultRececId, listView);
	}

}
