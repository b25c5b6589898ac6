/*
 * Browses one user's album photo by photo. onCreate reads the uid, album id and starting photo
 * from the intent, shows the loading overlay and requests the first page at offset 0. loadNextPage
 * requests further pages and guards against overlapping loads with isLoadingComments. currentIndex
 * (1-based) and photoCount drive the title indicator and which list entry showCurrentPhotoInfo
 * treats as current; commenting, reporting and page loads share commentListener, while photo
 * actions use viewListener. When a result for request code 2006 arrived, finish() broadcasts the
 * returned path.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.adapter.PhotoAdapter;
import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.guachat.net.request.BindPhoneRequest;
import com.eldanex.guachat.net.request.CommentSendRequest;
import com.eldanex.guachat.net.request.PhotoViewRequest;
import com.eldanex.guachat.net.request.ReportRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.MenuDialog;
import com.eldanex.guachat.widget.FaceTextHelper;
import com.eldanex.guachat.widget.LoadingDialog;
import com.eldanex.guachat.widget.PhotoGallery;
import com.eldanex.guachat.widget.PhotoRelativeLayout;
import com.eldanex.guachat.widget.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoBrowseActivity extends BaseActivity
{
	/**
	 * currentIndex is 1-based: showCurrentPhotoInfo and onActivityResult both read
	 * photoList.get(currentIndex - 1). photoCount is the total printed after the slash.
	 */
	int currentIndex = 1;
	int photoCount = 1;

	/**
	 * Offset passed to loadNextPage's request; the first request in onCreate uses 0 directly.
	 */
	int pageOffset = 0;

	TextView contentTextView;
	TextView viewCountTextView;
	TextView commentCountTextView;
	TextView pageIndicatorTextView;

	TitleView titleView;
	RelativeLayout bottomLayout;

	int viewCount;
	int commentCount;
	ImageView deleteFlagImage;
	PhotoGallery photoGallery;
	private RelativeLayout loadingLayout;
	PhotoAdapter photoAdapter;
	EditText sendMessageEditText;
	RelativeLayout sendCountLayout;
	RelativeLayout sendOkLayout;
	Handler resizeHandler;
	/**
	 * isLoadingComments blocks overlapping page requests in loadNextPage. The clear* and reset
	 * helpers below each set one of these flags to false and return false.
	 */
	boolean isLoadingComments = false;
	boolean isLoadingFinished = true;
	boolean isFirstLoad = true;
	boolean isEditing = false;
	Handler mainHandler = new Handler();
	Handler delayHandler;
	RelativeLayout sendMessageLayout;
	int userId;
	String albumId;
	String photoId;
	String photoName;
	/**
	 * These are static, so every instance shares the last values measured in onCreate.
	 */
	public static int screenHeight;
	public static int screenWidth;
	boolean isLandscape = false;
	private BindPhoneRequest photoReviewRequest;
	TranslateAnimation slideFromTopAnim;
	TranslateAnimation slideToTopAnim;
	TranslateAnimation slideFromBottomAnim;
	TranslateAnimation slideToBottomAnim;

	PhotoInfo currentPhoto;

	String currentPhotoId;
	ArrayList<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
	// 第一次进入时的照片信息
	private PhotoInfo initialPhoto = new PhotoInfo();

	Map<String, Integer> photoIndexMap = new HashMap<String, Integer>();
	LoadingDialog photoSwipeHelper;
	HttpListener commentListener = new PhotoBrowseCommentListener(this);
	HttpListener viewListener = new PhotoBrowseViewListener(this);

	// Returns the position of the current photo id in the list, or -1.
	static int findCurrentIndex(PhotoBrowseActivity activity)
	{
		for (int i = 0; i < activity.photoList.size(); i++)
		{
			if (activity.photoList.get(i).getId().equals(activity.currentPhotoId))
				return i;
		}
		return -1;
	}

	static boolean resetLoadingFinished(PhotoBrowseActivity activity)
	{
		activity.isLoadingFinished = false;
		return false;
	}

	/**
	 * Replaces the gallery with the deleted marker, disables the comment-count and more buttons,
	 * hides the title, and runs PhotoDeletedRunnable after 300 ms.
	 */
	static void showPhotoDeleted(PhotoBrowseActivity activity)
	{
		activity.photoGallery.setVisibility(View.GONE);
		activity.deleteFlagImage.setVisibility(View.VISIBLE);
		activity.sendCountLayout.setClickable(false);
		activity.titleView.rightButton.setClickable(false);
		activity.titleView.titleText.setVisibility(View.INVISIBLE);
		activity.hideLoading();
		new Handler().postDelayed(new PhotoDeletedRunnable(activity), 300L);
	}

	static boolean clearFirstLoad(PhotoBrowseActivity activity)
	{
		activity.isFirstLoad = false;
		return false;
	}

	static boolean clearLoadingComments(PhotoBrowseActivity activity)
	{
		activity.isLoadingComments = false;
		return false;
	}

	/**
	 * Each call builds a new request that reports to viewListener. It passes the given value and
	 * photo id along with the constant 2, the same constant that sendComment and reportPhoto pass.
	 */
	static void submitPhotoAction(PhotoBrowseActivity activity, int value, String targetPhotoId)
	{
		PhotoViewRequest photoViewRequest = new PhotoViewRequest(activity.toString());
		photoViewRequest.setHttpListener(activity.viewListener);
		photoViewRequest.postAction(value, targetPhotoId, 2);
	}

	final void showLoading()
	{
		loadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The comment is sent only once showCurrentPhotoInfo has set currentPhoto; otherwise a toast
	 * is shown and nothing is sent. hideLoading closes the loading dialog opened here through
	 * AppUtils.dismissLoading.
	 */
	static void sendComment(PhotoBrowseActivity activity, String content)
	{
		if (activity.currentPhoto != null)
		{
			AppUtils.showLoadingDialog(activity, R.string.progressdialog_loading);
			CommentSendRequest commentSendRequest = new CommentSendRequest(activity.toString());
			commentSendRequest.setHttpListener(activity.commentListener);
			commentSendRequest.send(activity.currentPhoto.getId(), activity.userId, 2, content);
		}
		else
		{
			activity.showToast("\u76f8\u518c\u6570\u636e\u4e3a\u7a7a\uff0c\u53d1\u9001\u65e0\u6548");
		}
	}

	/**
	 * When offline, only an alert is shown. Otherwise the report goes out and the thank-you dialog
	 * appears immediately, without waiting for the response. The report uses the photoId field,
	 * which showCurrentPhotoInfo sets.
	 */
	static void reportPhoto(PhotoBrowseActivity activity, String reason)
	{
		if (!NetUtils.isNetworkAvailable())
		{
			AppUtils.showAlertDialog(activity, R.string.pleasechecknetwork, new NetworkCheckDialogListener(activity));
		}
		else
		{
			ReportRequest reportRequest = new ReportRequest(activity.toString());
			reportRequest.setHttpListener(activity.commentListener);
			reportRequest.report(activity.userId, 2, activity.photoId, reason);
			AppUtils.showAlertDialog(activity, R.string.tks_to_report, new ReportThanksDialogListener(activity));
		}
	}

	// Requests the next page of photos unless a request is already running.
	static void loadNextPage(PhotoBrowseActivity activity)
	{
		String uid = String.valueOf(activity.userId);
		String aId = activity.albumId;
		if (!activity.isLoadingComments)
		{
			activity.showLoading();
			PhotoViewRequest photoViewRequest = new PhotoViewRequest(activity.toString());
			photoViewRequest.setHttpListener(activity.commentListener);
			photoViewRequest.load(uid, aId, activity.pageOffset);
		}
		// The flag is set even when no request was sent, so repeated calls stay silent until
		// clearLoadingComments resets it.
		activity.isLoadingComments = true;
	}

	/**
	 * The indicator reads, for example, 3/10. The photo at currentIndex - 1 becomes current, or
	 * the first photo when currentIndex is 0 or less. With an empty list, only the indicator
	 * changes.
	 */
	static void showCurrentPhotoInfo(PhotoBrowseActivity activity)
	{
		activity.pageIndicatorTextView.setVisibility(View.VISIBLE);
		activity.pageIndicatorTextView.setText(activity.currentIndex + "/" + activity.photoCount);
		if (activity.photoList.size() > 0)
		{
			if (activity.currentIndex > 0)
				activity.currentPhoto = activity.photoList.get(activity.currentIndex - 1);
			else
				activity.currentPhoto = activity.photoList.get(0);
			activity.photoName = activity.currentPhoto.getPhotoName();
			activity.viewCount = activity.currentPhoto.getViewCount();
			activity.commentCount = AppUtils.parseInt(activity.currentPhoto.getCommentCounts());
			String content = activity.currentPhoto.getContent();
			if (AppUtils.isEmpty(content))
			{
				activity.contentTextView.setVisibility(View.GONE);
			}
			else
			{
				activity.contentTextView.setVisibility(View.VISIBLE);
				new FaceTextHelper(activity, activity.contentTextView).setText(content);
			}
			// Text size grows with the screen width
			int width = GuaGuaApplication.screenWidth;
			int textSize;
			// Worked cases: a width of 480 gives 14, 720 gives 16 and 1080 gives 20.
			if (width <= 240)
				textSize = 12;
			else if (width <= 320)
				textSize = 13;
			else if (width <= 480)
				textSize = 14;
			else if (width <= 540)
				textSize = 15;
			else if (width <= 800)
				textSize = 16;
			else
				textSize = 20;
			activity.photoId = activity.currentPhoto.getId();
			activity.viewCountTextView.setText(activity.viewCount + "\u6b21\u6d4f\u89c8");
			activity.viewCountTextView.setTextSize(textSize);
			activity.contentTextView.setTextSize(textSize);
			activity.contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
			// Counts above 99 are capped for display: 150 shows as 99+, and 99 shows as 99.
			if (activity.commentCount > 99)
				activity.commentCountTextView.setText("99+");
			else
				activity.commentCountTextView.setText(String.valueOf(activity.commentCount));
			activity.commentCountTextView.setTextSize(textSize);
			// This re-enables the buttons that onCreate and showPhotoDeleted disable, then runs
			// PhotoInfoShownRunnable after 200 ms.
			activity.sendCountLayout.setClickable(true);
			activity.titleView.rightButton.setClickable(true);
			new Handler().postDelayed(new PhotoInfoShownRunnable(activity), 200L);
		}
	}

	static void goBack(PhotoBrowseActivity activity)
	{
		AppUtils.backToPrevious(activity);
	}

	// Menu for photos of other users
	static void showMoreMenu(PhotoBrowseActivity activity)
	{
		if (activity.currentPhoto != null)
		{
			MenuDialog menu = new MenuDialog(activity);
			menu.addItem(activity.getText(R.string.share), null, new PhotoShareClickListener(activity));
			menu.addItem(activity.getText(R.string.work_more_report), 2, new PhotoReportClickListener(activity));
			menu.show();
		}
	}

	// Menu for the user's own photos
	static void showOwnerMenu(PhotoBrowseActivity activity)
	{
		if (activity.currentPhoto != null)
		{
			MenuDialog menu = new MenuDialog(activity);
			menu.addItem(activity.getText(R.string.set_as_portrait), null, new SetPortraitClickListener(activity));
			menu.addItem(activity.getText(R.string.share), null, new OwnPhotoShareClickListener(activity));
			menu.addItem(activity.getText(R.string.delete_picture), 3, new PhotoDeleteClickListener(activity));
			menu.show();
		}
	}

	/**
	 * The overlay is hidden only when it is visible, but the shared loading dialog is always
	 * dismissed.
	 */
	public final void hideLoading()
	{
		if (loadingLayout.getVisibility() == View.VISIBLE)
			loadingLayout.setVisibility(View.INVISIBLE);
		AppUtils.dismissLoading();
	}
	
	@Override
	public void finish()
	{
		// The head-image broadcast goes out only after onActivityResult has stored a path from a
		// successful 2006 result.
		if(hasNewResult)
		{
			Intent intent = new Intent();
			intent.putExtra("headimage",savedDataPath);
			intent.setAction("com.eldanex.set_head_image");
			sendBroadcast(intent);
		}
		super.finish();
	}
	
	private boolean hasNewResult = false;
	private String savedDataPath;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// For request code 192, the comment count is taken only when it grew. For example, 5
		// becomes 7, but a returned 3 is ignored. The new count is also written back into the list
		// entry, so it survives moving between photos.
		if (192 == requestCode && data != null)
		{
			int tempCount = data.getIntExtra("commentCount", this.commentCount);
			if (tempCount > this.commentCount)
			{
				this.commentCount = tempCount;
				this.photoList.get(this.currentIndex - 1).setCommentCounts(String.valueOf(this.commentCount));
				this.commentCountTextView.setText(this.commentCount > 99 ? "99+" : String.valueOf(this.commentCount));
			}
		}else if(resultCode == RESULT_OK && requestCode == 2006)
		{
			savedDataPath = data.getStringExtra("dataPath");
		    hasNewResult = true;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Both orientations refit the selected image. Portrait brings the message bar back only if
		// it is hidden while the title bar is visible. Landscape hides the bar and the soft
		// keyboard.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			isLandscape = false;
			photoGallery.fitSelectedImage();
			if (sendMessageLayout.getVisibility() == View.GONE && titleView.getVisibility() == View.VISIBLE)
			{
				sendMessageLayout.setVisibility(View.VISIBLE);
			}
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			isLandscape = true;
			sendMessageLayout.setVisibility(View.GONE);
			AppUtils.hideSoftInput(sendMessageEditText, this);
			photoGallery.fitSelectedImage();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		photoReviewRequest = new BindPhoneRequest(this.toString());
		photoReviewRequest.setHttpListener(commentListener);
		this.resizeHandler = new PhotoBrowseMessageHandler(this);
		setContentView(R.layout.activity_photo_review);
		// Screen size is read once here from the default display and stored in the static fields.
		screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
		photoGallery = (PhotoGallery) findViewById(R.id.photo_review_gallery);
		this.deleteFlagImage = (ImageView) findViewById(R.id.image_has_delete);
		this.titleView = (TitleView) findViewById(R.id.title);
		this.pageIndicatorTextView = (TextView) this.titleView.findViewById(R.id.title_text);
		this.pageIndicatorTextView.setVisibility(View.GONE);
		this.contentTextView = (TextView) findViewById(R.id.photo_review_contentmessage);
		this.viewCountTextView = (TextView) findViewById(R.id.photo_review_viewcount);
		this.commentCountTextView = (TextView) findViewById(R.id.photo_review_commentcounts);
		this.sendMessageEditText = (EditText) findViewById(R.id.photo_review_sendmessage_et);

		this.bottomLayout = (RelativeLayout) findViewById(R.id.photo_review_bottom_ll);
		this.sendMessageLayout = (RelativeLayout) findViewById(R.id.photo_review_sendmessage_rl);
		this.sendCountLayout = (RelativeLayout) findViewById(R.id.photo_review_sendmessage_count_rl);
		this.sendCountLayout.setClickable(false);
		this.sendOkLayout = (RelativeLayout) findViewById(R.id.photo_view_sendmsg_OK);

		this.loadingLayout = (RelativeLayout) findViewById(R.id.gallery_pb);
		this.photoGallery.setVerticalFadingEdgeEnabled(false);
		this.photoGallery.setHorizontalFadingEdgeEnabled(false);

		PhotoRelativeLayout rl_main = (PhotoRelativeLayout) findViewById(R.id.main);
		rl_main.setOnResizeListener(new PhotoBrowseResizeListener(this));
		this.delayHandler = new PhotoBrowseDelayHandler(this);
		this.photoGallery.setOnItemSelectedListener(new PhotoGalleryItemSelectedListener(this));
		this.photoGallery.setClickListener(new PhotoGalleryClickListener(this));
		this.photoAdapter = new PhotoAdapter(this);
		photoAdapter.setList(this.photoList);

		final Intent intent = getIntent();

		this.userId = intent.getIntExtra("uid", 0);
		this.albumId = intent.getStringExtra("albumId");

		// The PhotoInfo extra must be present, because its id is read immediately. That id becomes
		// currentPhotoId, which findCurrentIndex later looks up in the loaded list.
		this.initialPhoto = (PhotoInfo) intent.getSerializableExtra("PhotoInfo");
		this.currentPhotoId = initialPhoto.getId();

		this.titleView.setupTitle(R.string.photo_review, R.drawable.btn_back_selector, R.drawable.btn_more_selector, 0, 0);

		String uid = String.valueOf(userId);
		String aId = albumId;

		showLoading();
		// The first page goes through commentListener, the same listener that loadNextPage uses.
		PhotoViewRequest photoViewRequest = new PhotoViewRequest(this.toString());
		photoViewRequest.setHttpListener(commentListener);
		photoViewRequest.load(uid, aId, 0);
		this.sendOkLayout.setOnClickListener(new PhotoBrowseSendClickListener(this));
		this.sendCountLayout.setOnClickListener(new PhotoBrowseCountClickListener(this));
		this.titleView.leftButton.setOnClickListener(new PhotoBrowseBackClickListener(this));
		this.titleView.rightButton.setOnClickListener(new PhotoBrowseMoreClickListener(this));

		// There are four 100 ms slides, each measured relative to the view's own size: in from and
		// out to the top by one height, and in from and out to the bottom by one height.
		// setFillAfter keeps each view at its end position. Only the two slide-in animations have
		// listeners.
		slideFromTopAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
		slideFromTopAnim.setDuration(100);
		slideFromTopAnim.setFillAfter(true);
		slideFromTopAnim.setFillEnabled(true);
		slideFromTopAnim.setAnimationListener(new PhotoBrowseSlideOutListener(this));

		slideToTopAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);
		slideToTopAnim.setDuration(100);
		slideToTopAnim.setFillAfter(true);
		slideToTopAnim.setFillEnabled(true);

		slideFromBottomAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
		slideFromBottomAnim.setDuration(100);
		slideFromBottomAnim.setFillAfter(true);
		slideFromBottomAnim.setFillEnabled(true);
		slideFromBottomAnim.setAnimationListener(new PhotoBrowseSlideInListener(this));

		slideToBottomAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
		slideToBottomAnim.setDuration(100);
		slideToBottomAnim.setFillAfter(true);
		slideToBottomAnim.setFillEnabled(true);
		// Starting in landscape gets the same bar and keyboard handling as onConfigurationChanged,
		// except for the image refit.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			isLandscape = true;
			sendMessageLayout.setVisibility(View.GONE);
			AppUtils.hideSoftInput(sendMessageEditText, this);
		}

	}

	@Override
	protected void onDestroy()
	{
		// Any pending toast is cancelled before the activity is torn down.
		this.cancelToast();
		super.onDestroy();
	}
}
