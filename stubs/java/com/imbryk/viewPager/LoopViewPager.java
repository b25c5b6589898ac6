package com.imbryk.viewPager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for com.imbryk's LoopViewPager (not on Maven Central): a ViewPager whose pages loop.
 * With two or more pages the inner pager holds a copy of the last page before the first and of
 * the first after the last; settling on a copy jumps to the page it copies. getAdapter,
 * getCurrentItem, setCurrentItem and the page listener speak in the real positions, and
 * setCurrentItem(count) moves on from the last page to the first.
 */
public class LoopViewPager extends ViewPager {

    private PagerAdapter realAdapter;
    private OnPageChangeListener listener;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (listener != null && realAdapter != null && position > 0 && position <= realCount()) {
                    listener.onPageScrolled(toReal(position), offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null && realAdapter != null) {
                    listener.onPageSelected(toReal(position));
                }
                if (scrollState == SCROLL_STATE_IDLE) {
                    jumpFromCopy();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    jumpFromCopy();
                }
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int scrollState = SCROLL_STATE_IDLE;

    private boolean looping() {
        return realAdapter != null && realAdapter.getCount() > 1;
    }

    private int realCount() {
        return realAdapter == null ? 0 : realAdapter.getCount();
    }

    /** The real position of an inner position. */
    private int toReal(int inner) {
        if (!looping()) {
            return inner;
        }
        int count = realCount();
        return (inner - 1 + count) % count;
    }

    private void jumpFromCopy() {
        if (!looping()) {
            return;
        }
        int inner = super.getCurrentItem();
        if (inner == 0) {
            super.setCurrentItem(realCount(), false);
        } else if (inner == realCount() + 1) {
            super.setCurrentItem(1, false);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (realAdapter != null) {
            // The old pages go while the old adapter is still the one they are asked of.
            super.setAdapter(null);
        }
        realAdapter = adapter;
        super.setAdapter(adapter == null ? null : new LoopAdapter());
        if (looping()) {
            super.setCurrentItem(1, false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return realAdapter;
    }

    @Override
    public int getCurrentItem() {
        return toReal(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(looping() ? item + 1 : item, smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** The real adapter's pages with the two copies at the ends. */
    private final class LoopAdapter extends PagerAdapter {

        LoopAdapter() {
            realAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return looping() ? realCount() + 2 : realCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return realAdapter.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            realAdapter.destroyItem(container, toReal(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return realAdapter.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            realAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            realAdapter.finishUpdate(container);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
