/*
 * Lists room categories, each with a name, an online count and an icon decoded from the leftcate
 * assets. A static bitmap cache keyed by asset file name is shared by all instances. The
 * constructor starts CategoryImageLoadTask to fill it, and loadCategoryImage decodes a file itself
 * when its key is absent. The row at selectedPosition uses the "b.png" icon and a selected
 * background, and every other row uses "a.png".
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.model.TabConfig;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.widget.BaseListAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public final class RoomCategoryAdapter extends BaseListAdapter<TabConfig> {
	/**
	 * Written by the background task and read during row binding; no entries are removed in this
	 * class.
	 */
	public static HashMap<String, Bitmap> bitmapCache;
	static {
		bitmapCache = new HashMap<String, Bitmap>();
	}

	private int selectedPosition = 0;

	com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	public RoomCategoryAdapter(Activity activity, com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
		super(activity);
		this.imageLoader = imageLoader;
		// Each new adapter starts another load task.
		new CategoryImageLoadTask(this).execute();
	}

	/**
	 * Builds the asset name from resId and bgType. Ids 1 to 30 give resId followed by bgType, e.g.
	 * 7 and "a.png" give "7a.png"; any other id, including 0 or negatives, gives
	 * "roomcate_defult_a.png". A cached bitmap is used when present; otherwise the file is decoded
	 * on each call and not added to the cache. A failed decode passes null to the view, which
	 * clears its image.
	 */
	public static void loadCategoryImage(ImageView imageView, int resId,
			String bgType) {
		String fileName = "";
		if (resId > 0 && resId <= 30) {
			fileName = resId + bgType;
		} else {
			fileName = "roomcate_defult_" + bgType;
		}

		Bitmap bitmap = bitmapCache.get(fileName);
		InputStream inputStream = null;
		String filePath = "leftcate" + File.separator + fileName;
		if (bitmap == null) {
			try {
				inputStream = GuaGuaApplication.getInstance().getAssets()
						.open(filePath);
				bitmap = BitmapFactory.decodeStream(inputStream);
			} catch (Exception e) {
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException ignored) {
					}
				}
			}
		} else {
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
		}
		imageView.setImageBitmap(bitmap);
	}

	public final int getSelectedPosition() {
		return this.selectedPosition;
	}

	/**
	 * Only stores the index; rows change when getView runs again.
	 */
	public final void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		RoomCategoryViewHolder holder;
		View view;
		if (convertView == null) {
			view = View.inflate(context,
					R.layout.list_item_room_cate, null);
			holder = new RoomCategoryViewHolder();
			holder.titleView = ((TextView) view
					.findViewById(R.id.room_cate_name));
			holder.countView = ((TextView) view
					.findViewById(R.id.room_cate_online));
			holder.iconView = ((ImageView) view
					.findViewById(R.id.iv_roomcate_icon));
			view.setTag(holder);
		} else {
			holder = (RoomCategoryViewHolder) convertView.getTag();
			view = convertView;
		}
		// The selected row gets its own background, a fixed text color and the "b.png" icon
		// variant. getMaxTabs supplies the number passed to loadCategoryImage.
		if (position == this.selectedPosition) {
			view.setBackgroundResource(R.drawable.list_item_background_selected);
			holder.titleView.setTextColor(-1476950);
			if (((TabConfig) list.get(position)) != null) {
				loadCategoryImage(holder.iconView,
						((TabConfig) list.get(position)).getMaxTabs(), "b.png");
			}
		} else {
			view.setBackgroundResource(R.drawable.home_room_cate_bg_selector);
			// -1 is opaque white as an ARGB int.
			holder.titleView.setTextColor(-1);
			if (((TabConfig) list.get(position)) != null) {
				loadCategoryImage(holder.iconView,
						((TabConfig) list.get(position)).getMaxTabs(), "a.png");
			}
		}
		// Setting a background resource applies that drawable's padding, so the padding is reset
		// to zero afterwards.
		view.setPadding(0, 0, 0, 0);
		TabConfig tabConfig = (TabConfig) list.get(position);
		holder.titleView.setText(tabConfig.getName());

		// Only a positive count is shown; zero or less clears the text.
		int onlineCount = NetUtils.toInt(tabConfig.getOnline());
		if (onlineCount > 0) {
			holder.countView.setText(onlineCount + "");
		} else {
			holder.countView.setText(null);
		}
		return view;
	}
}
