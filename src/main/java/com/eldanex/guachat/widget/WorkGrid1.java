/*
 * Inflates one work list item and sizes its image to the full screen width and half that height.
 * The width comes from GuaGuaApplication.screenWidth when positive and otherwise from the stored
 * ScreenWidth config value. The child views are public fields so callers fill them directly, and
 * loadImage and applyDefaultImage load the image or show a default.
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
 * 视角作品列表的单个选项视图
 */
public class WorkGrid1 extends LinearLayout {

	public RemoteImageView gridImage;
	public ImageView mvIcon;
	public TextView nickName;
	public ImageView sexIcon;
	public TextView description;
	public TextView descCount;

	public WorkGrid1(Context context) {
		super(context);
		initViews();
	}

	public WorkGrid1(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.work_grid_layout_1,
				this);
		gridImage = (RemoteImageView) findViewById(R.id.gridImage1);
		mvIcon = (ImageView) findViewById(R.id.imgMv);
		nickName = (TextView) findViewById(R.id.txtUsernick);
		sexIcon = (ImageView) findViewById(R.id.txtUserSex);
		description = (TextView) findViewById(R.id.txtDes);
		descCount = (TextView) findViewById(R.id.txtDesCount);
		// Without either width source the image keeps wrap_content in both directions.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		if (GuaGuaApplication.screenWidth > 0) {
			params.width = GuaGuaApplication.screenWidth;
			// Height is half the width, truncated: 1080 gives 540, 1081 also gives 540.
			params.height = (int) (params.width * 0.5);
		} else {
			String width = ConfigStore.getValue(-1, "ScreenWidth");
			if (width != null && width != null) {
				// A stored value that is not a plain integer makes parseInt throw
				// NumberFormatException out of the constructor.
				params.width = Integer.parseInt(width);
				params.height = (int) (params.width * 0.5);
			}
		}
		gridImage.setLayoutParams(params);
	}

	/**
	 * 下载图片
	 */
	public final void loadImage(String url, ListView list) {
		gridImage.load(url, LayoutParams.WRAP_CONTENT, list);
	}

	/**
	 * 重置图片
	 */
	public final void applyDefaultImage() {
		gridImage.setDefaultImage(R.drawable.top_default_bg);
	}
}
