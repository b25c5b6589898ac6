/*
 * Draws a vertical column of index letters and turns a touch into a letter index by dividing the
 * touch's y by the row height worked out in onDraw. On press or drag it shows the letter in the
 * hint TextView, highlights it, and reports the index to the LetterChangeListener; release hides
 * the hint. setTextView must be called before the first touch, because onTouchEvent uses the hint
 * view directly.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.R;

/**
 * 一个自定义的右侧边栏控件
 * 
 */
public class SideBar extends View {

	/**
	 * 记录当前选中index
	 */
	private int selectedIndex = 0;
	/**
	 * 提示信息
	 */
	private TextView hintView;
	/**
	 * 字符表
	 */
	private String[] letters;
	/**
	 * 每个字母占用的高度
	 */
	private int letterHeight = 15;
	/**
	 * 工具paint
	 */
	private Paint paint = new Paint();

	/**
	 * 保留接口，不做处理
	 * 
	 * @param listView
	 */
	public void setListView(ListView listView) {
	}

	/**
	 * Static, so every instance's initDefaults writes the same shared text size.
	 */
	private static float textSize = 0f;

	public SideBar(Context context) {
		super(context);
		initDefaults();
	}

	private void initDefaults() {
		letters = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
		textSize = getContext().getResources().getDimension(R.dimen.side_bar_text_size);
	}

	public SideBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initDefaults();
	}

	public SideBar(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		initDefaults();
	}

	/**
	 * 手动设置选择的字母位置
	 * 
	 * @param index
	 */
	public final void setSelectedIndex(int index) {
		// Selecting the current index again skips the redraw; this setter does not notify the
		// listener.
		if (selectedIndex == index) {
			return;
		}
		selectedIndex = index;
		invalidate();
	}

	public final void setLetters(String[] char1) {
		letters = char1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Integer division: a 540-pixel height with 27 letters gives 20-pixel rows, and letter i
		// is drawn with its baseline at (i + 1) * 20.
		letterHeight = getHeight() / letters.length;
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		int width = getMeasuredWidth() / 2;
		for (int i = 0; i < letters.length; i++) {
			float size = i * letterHeight + letterHeight;
			// The selected letter is drawn in the first color and all others in the second.
			paint.setColor(selectedIndex == i ? 0xFFEA68A2 : 0xFFE6AFC2);
			canvas.drawText(letters[i], width, size, paint);
		}
		super.onDraw(canvas);
	}

	public boolean touched;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Until the first draw the row height is its initial 15; with 20-pixel rows, y 205 gives
		// index 10, and drags past either end are clamped to the first or last letter.
		int index = (int) event.getY() / letterHeight;
		if (index >= letters.length) {
			index = letters.length - 1;
		} else if (index < 0) {
			index = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(letters[index]);
			selectedIndex = index;
			setBackgroundResource(R.drawable.bg_side_bar);
			invalidate();
			if (listener != null) {
				listener.onLetterChanged(index);
			}
			touched = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			hintView.setVisibility(View.INVISIBLE);
			setBackgroundDrawable(null);
			touched = false;
		} else {
			hintView.setVisibility(View.INVISIBLE);
		}
		return true;
	}

	private LetterChangeListener listener = null;

	/**
	 * 设置字母选中改变的监听器
	 */
	public void setSideBarListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	public void setTextView(TextView hinttext) {
		hintView = hinttext;
	}
}
