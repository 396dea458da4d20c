/*
 * Stand-in for com.jude.rollviewpager (RollViewPager, a looping banner pager): a small working
 * pager that turns to the next page every few seconds and reports taps on its pages.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends FrameLayout {

    /** Time a page shows before the next one, in milliseconds. */
    private static final int DELAY = 3000;

    private final ViewPager pager;
    private LoopPagerAdapter adapter;
    private OnItemClickListener listener;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                int next = pager.getCurrentItem() + 1;
                // Unlike the library's pager, this stub turns pages without the slide animation
                // and shows no page dots.
                pager.setCurrentItem(next < adapter.getCount() ? next : adapter.startPosition(), false);
            }
            postDelayed(this, DELAY);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        pager.setCurrentItem(adapter.startPosition(), false);
        removeCallbacks(roll);
        postDelayed(roll, DELAY);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Called by the adapter when a page is tapped, with the position of its item. */
    public void itemClicked(int position) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
