/*
 * A LinearLayout that shows a default image and a hidden ViewFlipper of image pages. loadImages
 * sends an AlbumHttpRequest for a photo list, with the reply going to ImageHttpListener, and
 * starts the SwitchRunnable chain on the handler; startSwitching and stopSwitching post or remove
 * that runnable. getCurrentIndex wraps the index back to zero once it reaches the photo count.
 */
package com.eldanex.guachat.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.AlbumHttpRequest;

import java.util.ArrayList;

public class MyImageSwitcher extends LinearLayout {

	ImageView defaultImage;
	ViewFlipper imageFlipper;
	Handler handler = new Handler();

	ArrayList<ImagePage> pageViews = new ArrayList<ImagePage>();
	
	public ArrayList<PhotoInfo> images;
	
	
	int currentIndex = 0;	
	Runnable switchRunnable = new SwitchRunnable(this);
	
	public MyImageSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews();		
	}

	public MyImageSwitcher(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater flater = LayoutInflater.from(getContext());
		flater.inflate(R.layout.images_switcher_view, this);
		imageFlipper = (ViewFlipper) findViewById(R.id.imageFlipper);
		defaultImage = (ImageView) findViewById(R.id.defImg);
	
		// The flipper stays hidden here, so only the default image shows at first.
		imageFlipper.setVisibility(View.GONE);
		
		
		images = new ArrayList<PhotoInfo>();
		
		// The loop runs once, so exactly one ImagePage is created.
		for(int i=0; i<1; i++) {
			pageViews.add(new ImagePage(MyImageSwitcher.this));
		}
	}


	/**
	 * Example: with 3 photos an index of 3 becomes 0; an index already below the size is returned
	 * as is.
	 */
	public final int getCurrentIndex() {
		if(images != null && currentIndex == images.size()) {
			currentIndex = 0;
		}
		return currentIndex;
	}

	private AlbumHttpRequest imageRequest;
	private HttpListener httpListener = new ImageHttpListener(MyImageSwitcher.this);

	public final void loadImages(Activity activity, int livingID, int i) {
		// -1 skips both the switching and the request.
		if(livingID != -1) {
			// Removing before posting keeps a single switching chain.
			handler.removeCallbacks(switchRunnable);
			handler.post(switchRunnable);

			// The request is tagged with the activity's toString value.
			imageRequest = new AlbumHttpRequest(activity.toString());
			imageRequest.setHttpListener(httpListener);
			imageRequest.requestPhotoList(livingID, i, 0, 10);
		}		
	}

	public final void stopSwitching() {
		handler.removeCallbacks(switchRunnable);
	}

	public final void startSwitching() {
		handler.removeCallbacks(switchRunnable);
		handler.post(switchRunnable);
	}
}
