/*
 * Pages a list of banner entries as full-size remote images in a view pager. Each picture loads
 * through the shared image loader, which shows the default banner drawable while loading, for an
 * empty URL and on failure. Each page gets a click listener holding this adapter and its position.
 * The adapter is also the handler of its own web-command dispatcher, so commands sent from
 * onBannerClick come back to the open and update callbacks here, which start activities from the
 * stored context and record click statistics.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldanex.guachat.R;
import com.eldanex.guachat.model.TaskInfo;
import com.eldanex.guachat.ui.home.MainActivity;
import com.eldanex.guachat.activity.personal.WebViewActivity;
import com.eldanex.guachat.ui.personal.TheNewMissionActivity;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.web.WebCmdDispatcher;
import com.eldanex.modules.web.WebCmdHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements WebCmdHandler {
	List<TaskInfo> banners;
	/** 上下文 *. */
	private Context context;
	/** view填充器 *. */
	LayoutInflater inflater;
	ImageLoader imageLoader;
	WebCmdDispatcher webCmdDispatcher;

	/** 图片的填充设置 */
	private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(
					(int) R.drawable.ic_default_banner)
			.showImageForEmptyUri(
					(int) R.drawable.ic_default_banner)
			.showImageOnFail(
					(int) R.drawable.ic_default_banner)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public BannerPagerAdapter(List<TaskInfo> banners, Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.banners = banners;
		imageLoader = ImageLoader.getInstance();
		// The dispatcher is created once per adapter and pointed back at this adapter, so the
		// commands it dispatches are handled by the callback methods below.
		webCmdDispatcher = new WebCmdDispatcher();
		webCmdDispatcher.setWebCmdHandler(this);
	}

	public void destroyItem(ViewGroup collection, int position, Object view) {
		// Removes the page view that instantiateItem returned as its key.
		collection.removeView((View) view);
	}

	/**
	 * Opens the banner's target: its act_type is a web command (see WebCmdDispatcher), and its
	 * title names the page that the command opens.
	 */
	public static void onBannerClick(BannerPagerAdapter adapter, TaskInfo banner) {
		adapter.webCmdDispatcher.dispatch(banner.actType, banner.title);
	}

	public int getCount() {
		return banners.size();
	}

	public Object instantiateItem(ViewGroup collection, int position) {
		RemoteImageView imageView = new RemoteImageView(context);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(layoutParams);
		TaskInfo banner = banners.get(position);

		imageLoader.displayImage(banner.imageUrl, imageView, displayOptions);

		// A new listener per page captures this adapter and the position, so a click knows which
		// banner was tapped.
		imageView.setOnClickListener(new BannerClickListener(this, position));

		// If addView throws, the exception is discarded and the view is still returned as the page
		// key.
		try {
			collection.addView(imageView);
		} catch (Exception e) {
		}

		return imageView;
	}

	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by the view itself, matching the object returned from instantiateItem.
		return view == object;
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onPageStart() {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onReload() {
	}

	@Override
	public void openNewMission(int missionId) {
		Intent intent = new Intent(context, TheNewMissionActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void openWebPage(String url, String title) {
		// Opens the in-app web view with the URL and title as extras, then records a banner click
		// labelled with the title.
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(WebViewActivity.EXTRA_URL, url);
		intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
		context.startActivity(intent);

		ScreenUtils.trackClick(context, "bannerClick", "活动web页", title);
	}

	@Override
	public void openExternalUrl(String url, String title) {
		// Hands the URL to any app that can view it through an ACTION_VIEW intent, then records
		// the same click statistic as openWebPage.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);

		ScreenUtils.trackClick(context, "bannerClick", "活动web页", title);
	}

	@Override
	public void onTextCommand(String text) {
	}

	@Override
	public void onCommandWithArgs(String cmd, String args) {
	}

	@Override
	public void onRoomBannerClick(String roomId, String sid, String faceUrl, String title) {
		// Only records the click statistic; no activity is started here.
		ScreenUtils.trackClick(context, "bannerClick", "房间", title);
	}

	@Override
	public void onEvent(String event, String label) {
	}

	/**
	 * Casts the stored context to MainActivity, so this callback throws ClassCastException unless
	 * the adapter was built with that activity.
	 */
	@Override
	public void updateHomeFragment(int frgId, String subId) {
		((MainActivity) context).updateHomeFragment(frgId, subId);
	}
}
