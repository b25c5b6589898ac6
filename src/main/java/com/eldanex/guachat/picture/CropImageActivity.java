/*
 * Shows a picture in a CropImageView and saves the part inside its crop frame. onCreate reads crop
 * options from the intent extras, binds a CropController to this activity and its handler, starts
 * LoadImageTask, and wires the title and effect buttons to listener objects. saveCroppedImage maps
 * the on-screen frame back to source pixels. It then either center-crops to a fixed output size,
 * or copies the region and optionally scales and center-crops it; next it rotates by
 * rotationDegrees, writes a JPEG and hands the path to the controller. cropInProgress blocks a
 * second save and touch handling until resetCropFlag clears it.
 */
package com.eldanex.guachat.picture;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.eldanex.guachat.R;
import com.eldanex.guachat.widget.TitleView;

import java.io.File;

/**
 * 图片裁剪界面
 */
public class CropImageActivity extends MonitoredActivity {

	Uri sourceUri; // 原图路径
	private int aspectX = 0; // 裁剪宽比例
	private int aspectY = 0; // 裁剪高比例
	int outputX = 0; // 输出图片宽
	int outputY = 0; // 输出图片高
	boolean scale; // 是否进行缩放
	boolean scaleUpIfNeeded = true; // 是否需要放大
	private boolean isSaving = false;
	CropImageView cropView;
	Bitmap sourceBitmap;
	String imagePath;
	private TitleView titleView;
	CropController controller;
	final Handler handler = new Handler();

	/**
	 * A value that is an odd multiple of 90 swaps the width and height of the saved image.
	 */
	protected int rotationDegrees = 0;
	
	public final void resetCropFlag() {
		cropInProgress = false;
	}

	/**
	 * Set by saveCroppedImage and read by CropImageView.onTouchEvent. Only resetCropFlag clears it
	 * again.
	 */
	boolean cropInProgress;
	ColorFilter colorFilter;

	/**
	 * 裁剪当前选中区域, 按输出大小缩放、旋转后保存
	 */
	static void saveCroppedImage(CropImageActivity activity) {
		Matrix scaleMatrix = null;
		// Nothing happens without a crop frame or while a save is already running.
		if (activity.cropView.cropRect != null && !activity.cropInProgress) {
			activity.cropInProgress = true;
			Bitmap croppedBitmap;
			// The fixed-size path is used when both output dimensions are given and scale is
			// false.
			if (activity.outputX != 0 && activity.outputY != 0 && !activity.scale) {
				// 固定输出大小, 不缩放, 直接截取裁剪框中间部分
				croppedBitmap = Bitmap.createBitmap(activity.outputX, activity.outputY, Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(croppedBitmap);
				Matrix displayMatrix = activity.cropView.getDisplayMatrix();
				RectF imageRect = new RectF(0.0F, 0.0F, activity.cropView.displayed.getBitmap().getWidth(),
						activity.cropView.displayed.getBitmap().getHeight());
				displayMatrix.mapRect(imageRect);
				// The ratio of on-screen height to source height converts view coordinates to
				// source pixels. For example, a 2000 px tall source shown 1000 px tall gives 0.5,
				// so a frame edge 300 px below the image top maps to row 600.
				float ratio = imageRect.height() / activity.sourceBitmap.getHeight();
				Rect srcRect = new Rect((int) ((activity.cropView.cropRect.left - imageRect.left) / ratio),
						(int) ((activity.cropView.cropRect.top - imageRect.top) / ratio),
						(int) ((activity.cropView.cropRect.right - imageRect.left) / ratio),
						(int) ((activity.cropView.cropRect.bottom - imageRect.top) / ratio));
				Rect dstRect = new Rect(0, 0, activity.outputX, activity.outputY);
				// A source region larger than the output is shrunk on each side, so its center is
				// copied; a smaller one shrinks the destination instead. A 600 px region with a
				// 400 px output gives dx 100, cutting 100 px off each side; a 300 px region gives
				// dx -50, leaving a 50 px margin in the output.
				int dx = (srcRect.width() - dstRect.width()) / 2;
				int dy = (srcRect.height() - dstRect.height()) / 2;
				srcRect.inset(Math.max(0, dx), Math.max(0, dy));
				dstRect.inset(Math.max(0, -dx), Math.max(0, -dy));
				canvas.drawBitmap(activity.sourceBitmap, srcRect, dstRect, null);
			} else {
				// 将裁剪框映射回原图坐标
				Matrix displayMatrix = activity.cropView.getDisplayMatrix();
				RectF imageRect = new RectF(0.0F, 0.0F, activity.cropView.displayed.getBitmap().getWidth(),
						activity.cropView.displayed.getBitmap().getHeight());
				displayMatrix.mapRect(imageRect);
				float ratio = imageRect.height() / activity.sourceBitmap.getHeight();
				Rect srcRect = new Rect();
				srcRect.left = (int) ((activity.cropView.cropRect.left - imageRect.left) / ratio);
				srcRect.top = (int) ((activity.cropView.cropRect.top - imageRect.top) / ratio);
				srcRect.right = (int) ((activity.cropView.cropRect.right - imageRect.left) / ratio);
				srcRect.bottom = (int) ((activity.cropView.cropRect.bottom - imageRect.top) / ratio);
				int width = srcRect.width();
				int height = srcRect.height();
				// The bitmap takes the region's size in source pixels, so this path keeps full
				// source resolution before any scaling.
				croppedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(croppedBitmap);
				Rect dstRect = new Rect(0, 0, width, height);
				canvas.drawBitmap(activity.sourceBitmap, srcRect, dstRect, null);
				if (activity.outputX != 0 && activity.outputY != 0 && activity.scale) {
					Matrix matrix = new Matrix();
					int targetWidth = activity.outputX;
					int targetHeight = activity.outputY;
					boolean scaleUp = activity.scaleUpIfNeeded;
					int deltaX = croppedBitmap.getWidth() - targetWidth;
					int deltaY = croppedBitmap.getHeight() - targetHeight;
					// When scaling up is off and the region is smaller than the target in either
					// dimension, nothing is scaled; the part that fits is centered on a
					// target-sized canvas.
					if (!scaleUp && (deltaX < 0 || deltaY < 0)) {
						// 不放大, 图片居中放到目标大小中
						Bitmap target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
						Canvas targetCanvas = new Canvas(target);
						// Example: a 300x500 crop with a 400x400 target gives deltaX -100 and
						// deltaY 100. That leaves left 0, top 50 and source (0,50,300,450), drawn
						// at dstX 50, dstY 0.
						int left = Math.max(0, deltaX / 2);
						int top = Math.max(0, deltaY / 2);
						Rect src = new Rect(left, top, Math.min(targetWidth, croppedBitmap.getWidth()) + left,
								Math.min(targetHeight, croppedBitmap.getHeight()) + top);
						int dstX = (targetWidth - src.width()) / 2;
						int dstY = (targetHeight - src.height()) / 2;
						targetCanvas.drawBitmap(croppedBitmap, src,
								new Rect(dstX, dstY, targetWidth - dstX, targetHeight - dstY), null);
						croppedBitmap.recycle();
						croppedBitmap = target;
					} else {
						float bitmapWidth = croppedBitmap.getWidth();
						float bitmapHeight = croppedBitmap.getHeight();
						// A crop wider than the target is scaled to the target height, otherwise
						// to the target width, so one side fits and the other overflows. Factors
						// in [0.9, 1.0] are skipped. For example, 800x400 to 200x200 scales by 0.5
						// to 400x200.
						if (bitmapWidth / bitmapHeight > (float) targetWidth / targetHeight) {
							float scale = targetHeight / bitmapHeight;
							if (scale < 0.9F || scale > 1.0F) {
								matrix.setScale(scale, scale);
								scaleMatrix = matrix;
							}
						} else {
							float scale = targetWidth / bitmapWidth;
							if (scale < 0.9F || scale > 1.0F) {
								matrix.setScale(scale, scale);
								scaleMatrix = matrix;
							}
						}
						Bitmap scaled;
						if (scaleMatrix != null) {
							scaled = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
									croppedBitmap.getHeight(), scaleMatrix, true);
						} else {
							scaled = croppedBitmap;
						}
						// createBitmap can return the same object, so the old bitmap is recycled
						// only when a new one came back.
						if (scaled != croppedBitmap) {
							croppedBitmap.recycle();
						}
						int xOffset = Math.max(0, scaled.getWidth() - targetWidth);
						int yOffset = Math.max(0, scaled.getHeight() - targetHeight);
						// Half the overflow is cut from each side. In the 400x200 example, xOffset
						// 200 starts the cut at x 100.
						croppedBitmap = Bitmap.createBitmap(scaled, xOffset / 2, yOffset / 2, targetWidth, targetHeight);
						if (croppedBitmap != scaled) {
							scaled.recycle();
						}
					}
				}
			}
			// 按旋转角度旋转图片
			Bitmap result;
			// Only positive angles rotate; zero or negative values keep the crop as it is.
			if (activity.rotationDegrees > 0) {
				int degrees = activity.rotationDegrees;
				int width = croppedBitmap.getWidth();
				int height = croppedBitmap.getHeight();
				// At 90 or 270 degrees a 300x200 crop needs a 200x300 result, and the translation
				// of -50, 50 moves the rotated image back inside it.
				if (degrees / 90 % 2 == 1) {
					result = Bitmap.createBitmap(height, width, Bitmap.Config.RGB_565);
				} else {
					result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
				}
				Canvas canvas = new Canvas(result);
				Matrix rotateMatrix = new Matrix();
				// The rotation pivot is the center of the cropped bitmap, and the rotated image is
				// then moved to the center of the result canvas.
				rotateMatrix.postRotate(degrees, width / 2f, height / 2f);
				rotateMatrix.postTranslate((result.getWidth() - width) / 2f, (result.getHeight() - height) / 2f);
				canvas.drawBitmap(croppedBitmap, rotateMatrix, new Paint());
				croppedBitmap.recycle();
			} else {
				result = croppedBitmap;
			}
			// The saved path is taken from BitmapFileSaver's return value and wrapped in a File
			// before the bitmap is recycled.
			File file = new File(BitmapFileSaver.saveBitmap(result, "TEMPIMG.jpg"));
			result.recycle();
			// cropInProgress stays true after this, so touches stay blocked until resetCropFlag is
			// called.
			activity.controller.onImageSaved(file.getPath());
		}
	}

	/**
	 * 去掉特效, 重新加载原图
	 */
	static void restoreOriginalImage(CropImageActivity activity) {
		activity.colorFilter = null;
		activity.cropView.clearColorFilter();
		// The old bitmap is recycled before it is replaced by a fresh decode from sourceUri, and
		// displayed is pointed at the new bitmap before the view is refreshed.
		activity.sourceBitmap.recycle();
		activity.sourceBitmap = BitmapFactory.decodeFile(activity.sourceUri.getPath());
		activity.cropView.displayed.setBitmap(activity.sourceBitmap);
		activity.cropView.setDisplayBitmap(activity.cropView.displayed, true);
	}

	/**
	 * 显示图片, 并在后台线程中执行任务, 执行期间显示进度框
	 */
	static void startBackgroundJob(CropImageActivity activity) {
		// Nothing starts once the activity is finishing. Otherwise an indeterminate dialog that
		// cannot be cancelled is shown while BackgroundJobRunnable runs the job on a new thread
		// with the activity's handler.
		if (!activity.isFinishing()) {
			activity.cropView.setImageBitmapResetBase(activity.sourceBitmap);
			BackgroundJob job = new BackgroundJob(activity);
			Handler handler = activity.handler;
			ProgressDialog dialog = ProgressDialog.show(activity, null, "", true, false);
			new Thread(new BackgroundJobRunnable(activity, job, dialog, handler)).start();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Detaching the activity and handler keeps the controller from pointing at a finished
		// activity.
		if (controller != null) {
			controller.setActivity((CropImageActivity) null);
			controller.setHandler((Handler) null);
			controller = null;
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_cropimage);
		cropView = (CropImageView) findViewById(R.id.image);
		cropView.activity = this;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			imagePath = extras.getString("imagePath");
			aspectX = extras.getInt("aspectX");
			aspectY = extras.getInt("aspectY");
			outputX = extras.getInt("outputX");
			outputY = extras.getInt("outputY");
			// Missing aspect and output values read as 0, and a 0 output size turns off both
			// fixed-size and scaled output. scale and scaleUpIfNeeded default to true.
			scale = extras.getBoolean("scale", true);
			scaleUpIfNeeded = extras.getBoolean("scaleUpIfNeeded", true);
			controller = (CropController) extras.getSerializable("controller");
		}

		// The controller can arrive serialized in the extras; otherwise a new one is made, and in
		// both cases it is bound to this activity and its handler.
		if (controller == null) {
			controller = new CropController();
		}
		controller.setActivity(this);
		controller.setHandler(handler);

		LoadImageTask loadImageTask = new LoadImageTask(this, (byte) 0);
		loadImageTask.execute(new Void[0]);

		titleView = (TitleView) findViewById(R.id.title);
		titleView.setupTitle(R.string.edit_head_title, R.drawable.btn_back_selector,
				R.drawable.btn_confirm_selector, 0, 0);
		titleView.leftButton.setOnClickListener(new CancelClickListener(this));
		titleView.rightButton.setOnClickListener(new ConfirmClickListener(this));

		Button btn_effect_ogn = (Button) findViewById(R.id.btn_effect_ogn);
		btn_effect_ogn.setOnClickListener(new OriginalEffectListener(this));
		Button btn_effect_gray = (Button) findViewById(R.id.btn_effect_gray);
		btn_effect_gray.setOnClickListener(new GrayEffectListener(this));
		Button btn_effect_fudiao = (Button) findViewById(R.id.btn_effect_fudiao);
		btn_effect_fudiao.setOnClickListener(new ReliefEffectListener(this));
		Button btn_effect_jimu = (Button) findViewById(R.id.btn_effect_jimu);
		btn_effect_jimu.setOnClickListener(new SketchEffectListener(this));
		Button btn_effect_mohu = (Button) findViewById(R.id.btn_effect_mohu);
		btn_effect_mohu.setOnClickListener(new BlurEffectListener(this));
		Button btn_effect_youhua = (Button) findViewById(R.id.btn_effect_youhua);
		btn_effect_youhua.setOnClickListener(new SharpenEffectListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
