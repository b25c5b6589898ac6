/*
 * Draws up to two lyric lines with karaoke-style highlighting. Each line is rendered once into a
 * plain bitmap and a same-size bitmap in the lyricOver color. onDraw paints the plain one in full
 * with the colored one over it, cut to a progress width from the left. The first line sits
 * top-left and the second is right-aligned below it. setLyricLine and setSecondLyricLine replace a
 * line's bitmaps, and updateHighlight widens its progress.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.eldanex.guachat.R;

/**
 * 自定义View。 显示歌词
 */
public final class ViewLyricsKLOK2 extends View {
	private Canvas lineCanvas = null;
	private Canvas lineOverCanvas = null;
	private Canvas secondLineCanvas = null;
	private Canvas secondLineOverCanvas = null;
	private Bitmap lineBitmap = null;
	private Bitmap lineOverBitmap = null;
	private Bitmap secondLineBitmap = null;
	private Bitmap secondLineOverBitmap = null;
	private int lineHeight = 0;
	public int progressWidth = 0;
	public int secondProgressWidth = 0;
	/**
	 * Static, so every instance shares it and each constructor overwrites it with the same
	 * dimension.
	 */
	private static float textSize;
	private final TextPaint paint = new TextPaint();

	public ViewLyricsKLOK2(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewLyricsKLOK2.textSize = this.getContext().getResources()
				.getDimension(R.dimen.lyrics_text_size);
		paint.setTextSize(ViewLyricsKLOK2.textSize);
		paint.setSubpixelText(true);
		paint.setAntiAlias(true);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// ascent is negative, so descent minus ascent is the full text height, rounded up to whole
		// pixels.
		lineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
	}

	/**
	 * Source and target rectangles are the same size, so the left width-by-height part of the
	 * bitmap is copied unscaled.
	 */
	private void drawClipped(Canvas canvas, Bitmap bitmap, int targetLeft,
			int targetTop, int width, int height) {
		Rect srcRect = new Rect();
		Rect dstRect = new Rect();
		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = (0 + width);
		srcRect.bottom = (0 + height);
		dstRect.left = targetLeft;
		dstRect.top = targetTop;
		dstRect.right = (targetLeft + width);
		dstRect.bottom = (targetTop + height);

		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
	}

	public final void updateHighlight(int line, int wordCount, int wordIndex,
			float percent, boolean dual) {
		if (line == 0) {
			// Width per word is an integer share of the line: a 300 px line of 6 words gives 50,
			// and wordIndex 2 at percent 0.4 aims at 100 + 20 = 120. wordCount must be positive
			// and the line's bitmap set.
			int charWidth = lineBitmap.getWidth() / wordCount;
			int aimed = charWidth * wordIndex + (int) (charWidth * percent);
			// Outside dual mode the other line's highlight is cleared.
			if (!dual) {
				secondProgressWidth = 0;
			}
			// Progress only grows, so a smaller value is ignored; the redraw is posted, so this
			// may be called off the UI thread.
			if (aimed > progressWidth) {
				progressWidth = aimed;
				this.postInvalidate();
			}
		} else if (line == 1) {
			int charWidth = secondLineBitmap.getWidth() / wordCount;
			if (!dual) {
				this.progressWidth = 0;
			}
			int aimed = charWidth * wordIndex + (int) (charWidth * percent);
			if (aimed > this.secondProgressWidth) {
				this.secondProgressWidth = aimed;
				this.postInvalidate();
			}
		}
	}

	public final void setLyricLine(String lyric) {
		// The text's width is truncated to whole pixels and sets both bitmaps' width; a string
		// that measures under one pixel cannot make a bitmap.
		int lineWidth = (int) paint.measureText(lyric);
		lineBitmap = Bitmap.createBitmap(lineWidth, lineHeight,
				Bitmap.Config.ARGB_8888);
		lineOverBitmap = Bitmap.createBitmap(lineWidth, lineHeight,
				Bitmap.Config.ARGB_8888);
		lineCanvas = new Canvas(lineBitmap);
		lineOverCanvas = new Canvas(lineOverBitmap);
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(0.5f, 0.5f, 0.5f, Color.BLACK);
		// The baseline sits 4 px above the bottom of the line; progressWidth is not reset here.
		lineCanvas.drawText(lyric, 0, lineHeight - 4, paint);
		paint.setColor(getContext().getResources().getColor(R.color.lyricOver));
		lineOverCanvas.drawText(lyric, 0, lineHeight - 4, paint);
		this.postInvalidate();
	}

	/**
	 * 设置下一行歌词
	 */
	public final void setSecondLyricLine(String lyric) {
		int lyricWidth = (int) paint.measureText(lyric);
		this.secondLineBitmap = Bitmap.createBitmap(lyricWidth, lineHeight,
				Bitmap.Config.ARGB_8888);
		this.secondLineOverBitmap = Bitmap.createBitmap(lyricWidth, lineHeight,
				Bitmap.Config.ARGB_8888);
		this.secondLineOverCanvas = new Canvas(secondLineOverBitmap);
		this.secondLineCanvas = new Canvas(secondLineBitmap);
		paint.setColor(-1);
		paint.setShadowLayer(0.5F, 0.5F, 0.5F, -16777216);// 阴影
		this.secondLineCanvas.drawText(lyric, 0.0F, lineHeight - 4, paint);
		paint.setColor(getContext().getResources().getColor(R.color.lyricOver));
		this.secondLineOverCanvas.drawText(lyric, 0.0F, lineHeight - 4, paint);
		this.postInvalidate();
	}

	@Override
	public final void onDraw(Canvas canvas) {

		if (lineBitmap != null && lineOverBitmap != null) {
			drawClipped(canvas, lineBitmap, 0, 0, lineBitmap.getWidth(),
					lineHeight);
			drawClipped(canvas, lineOverBitmap, 0, 0, progressWidth, lineHeight);
		}

		if (secondLineBitmap != null && secondLineOverBitmap != null) {
			// Right alignment: left is the view width minus the line width, which goes negative
			// and clips the start when the line is wider than the view.
			int left = getWidth() - secondLineBitmap.getWidth();
			drawClipped(canvas, secondLineBitmap, left, 0 + lineHeight,
					secondLineBitmap.getWidth(), lineHeight);
			drawClipped(canvas, secondLineOverBitmap, left,
					0 + lineHeight, secondProgressWidth, lineHeight);
		}
	}
}
