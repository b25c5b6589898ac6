package com.eldanex.guachat.widget;

import com.eldanex.guachat.bean.PhotoInfo;

/** What a photo wall tells its screen: a picture placed in a column (its bottom at y), a photo tapped, the wall measured. */
public interface PullDownListener {
	void onReachPosition(int column, int y, RemoteImageView imageView);

	void onPhotoClick(PhotoInfo photo);

	void onScrollViewMeasured();
}
