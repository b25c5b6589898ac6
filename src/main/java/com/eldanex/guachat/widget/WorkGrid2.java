/*
 * Inflates a grid cell layout into this LinearLayout, keeps its child views in public fields for
 * callers to fill in, and sizes the image to half the screen width, with a height of 0.78 times
 * that width. The screen width comes from the application's static value, or from a string in
 * ConfigStore when that value is not positive. Image display goes through the RemoteImageView,
 * either as a fixed default drawable or as a load by URL tied to the owning ListView.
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

public class WorkGrid2 extends LinearLayout {
	public TextView userNick;// 用户昵称
	public ImageView sexIcon;// 用户性别
	public TextView description;
	public TextView descriptionCount;
	public RemoteImageView gridImage;// 图片
	public ImageView mvIcon;// mv图标

	public WorkGrid2(Context context) {
		super(context);
		setupViews();
	}

	public WorkGrid2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews();
	}

	private void setupViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Attaches the inflated children to this view so the findViewById calls below search them;
		// a field stays null if its id is absent from the layout.
		inflater.inflate(R.layout.work_grid_layout_2, this);
		gridImage = (RemoteImageView) findViewById(R.id.gridImage2);
		mvIcon = (ImageView) findViewById(R.id.imgMv);
		userNick = (TextView) findViewById(R.id.txtUsernick);
		sexIcon = (ImageView) findViewById(R.id.txtUserSex);
		description = (TextView) findViewById(R.id.txtDes);
		descriptionCount = (TextView) findViewById(R.id.txtDesCount);
		// Both sizes start as WRAP_CONTENT and stay that way if neither width source gives a
		// value.
		android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 宽度为屏幕宽度的一半，高度为宽度的0.78倍
		if (GuaGuaApplication.screenWidth > 0) {
			// Integer division: a 720-pixel screen gives width 360 and height (int)(360 * 0.78) =
			// 280 after truncation.
			params.width = GuaGuaApplication.screenWidth / 2;
			params.height = (int) (params.width * 0.78);
		} else {
			// Fallback for when the in-memory width is not set; parseInt throws
			// NumberFormatException if the stored text is not a whole number.
			String temp = ConfigStore.getString(-1, "ScreenWidth");
			if (null != temp && temp != null) {
				params.width = Integer.parseInt(temp) / 2;
				params.height = (int) (params.width * 0.78);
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
	 * @param listView
	 *            图片所在的列表
	 */
	public final void loadImage(String imageUrl, ListView listView) {
		// Passes -1 as the default-image argument, where WorkGrid3 lets the caller choose it.
		gridImage.loadImage(imageUrl, -1, listView);
	}

}
