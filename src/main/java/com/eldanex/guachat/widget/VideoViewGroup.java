package com.eldanex.guachat.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.client.room.protocol.MicSeat;
import com.eldanex.guachat.R;
import com.imbryk.viewPager.LoopViewPager;

/**
 * The room's video area: a looping pager with one SeatView per mic (its child
 * guagua_videos_surfaces), over which the three-video mode lays its tiles. A page that goes stops
 * hearing its mic's player.
 */
public class VideoViewGroup extends FrameLayout {

	public LoopViewPager viewPager;
	int micCount = 3;
	private final PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return micCount;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			SeatView seat = new SeatView(getContext(), position);
			MicSeat[] seats = MessageCounter.getInstance().getSeats();
			RoomUser user = position < seats.length ? MessageCounter.getInstance().getUser(seats[position].userId) : null;
			seat.setUserName(user == null ? null : user.name);
			container.addView(seat);
			return seat;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((SeatView) object).player.unregister();
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	};

	public VideoViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		viewPager = (LoopViewPager) findViewById(R.id.guagua_videos_surfaces);
		viewPager.setAdapter(adapter);
	}

	public int getCurrentIndex() {
		return viewPager.getCurrentItem();
	}

	public int getCurrentPosition() {
		return viewPager.getCurrentItem();
	}

	public void setCurrentPosition(int position) {
		viewPager.setCurrentItem(position, false);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		viewPager.setOnPageChangeListener(listener);
	}

	/** The mics' pages show again, with the users on them now. */
	public void setMicCount(int count) {
		micCount = count;
		adapter.notifyDataSetChanged();
	}

	public void showSeatVideo(int index) {
		if (index >= 0 && index < micCount) {
			viewPager.setCurrentItem(index, false);
		}
	}

	/** Leaving the room: the pages and their surfaces go. */
	public void releaseVideo() {
		viewPager.setAdapter(null);
	}
}
