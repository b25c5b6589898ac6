package com.eldanex.guachat.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.AlbumHttpRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.RemoteImageView;

/**
 * The photo wall's pages. The first page empties the three columns; each photo goes under the
 * column that is shortest so far, as tall as its own width to height at the column's width (square
 * when its size is unknown), and a tap on it opens it. A page already on the wall is not added
 * again. A refusal or a lost connection is shown as a message.
 */
final class AlbumPhotoHttpListener extends HttpListener {
	private static final int[] COLUMNS = { R.id.linearLayout_list1, R.id.linearLayout_list2, R.id.linearLayout_list3 };

	private final AlbumPhotoListActivity owner;

	AlbumPhotoHttpListener(AlbumPhotoListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		HttpResponse response = ((AlbumHttpRequest) source).response;
		owner.pullDownImageView.completeRefresh(AppUtils.getRefreshTime());
		if (response.page == 0) {
			for (int id : COLUMNS) {
				((LinearLayout) owner.findViewById(id)).removeAllViews();
			}
			owner.photos.clear();
			owner.initColumns();
		} else if (response.page <= owner.currentPage) {
			return;
		}
		owner.currentPage = response.page;
		owner.totalPages = response.pageCount;
		int width = owner.getResources().getDisplayMetrics().widthPixels / COLUMNS.length;
		for (Object item : response.list) {
			place((PhotoInfo) item, width);
		}
		owner.onScrollViewMeasured();
	}

	private void place(final PhotoInfo photo, int width) {
		int column = 0;
		int[] heights = new int[COLUMNS.length];
		for (int i = 0; i < COLUMNS.length; i++) {
			LinearLayout layout = (LinearLayout) owner.findViewById(COLUMNS[i]);
			for (int j = 0; j < layout.getChildCount(); j++) {
				heights[i] += layout.getChildAt(j).getLayoutParams().height;
			}
			if (heights[i] < heights[column]) {
				column = i;
			}
		}
		Integer w = photo.getOriginalWidth();
		Integer h = photo.getOriginalHeight();
		int height = w == null || h == null || w <= 0 ? width : width * h / w;
		owner.photos.add(photo);
		RemoteImageView image = new RemoteImageView(owner);
		image.setId(owner.photos.size());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setPadding(2, 2, 2, 2);
		image.setDefaultImage(R.drawable.photo_default);
		image.setImageUrl(photo.getImageUrl());
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				owner.onPhotoClick(photo);
			}
		});
		((LinearLayout) owner.findViewById(COLUMNS[column])).addView(image,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		owner.onReachPosition(column, heights[column] + height, image);
	}

	@Override
	public void onServerFault(Object source) {
		owner.pullDownImageView.completeRefresh(AppUtils.getRefreshTime());
		Toast.makeText(owner, ((AlbumHttpRequest) source).response.message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		owner.pullDownImageView.completeRefresh(AppUtils.getRefreshTime());
		Toast.makeText(owner, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		doConnectError(errCode, errMsg, source);
	}
}
