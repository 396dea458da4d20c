/*
 * Stand-in for com.jude.rollviewpager (RollViewPager, a looping banner pager): the adapter whose
 * getRealCount items repeat in a loop both ways.
 */
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {

    private static final int ROUNDS = 1000;

    private final RollPagerView viewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.viewPager = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    /** The page RollPagerView starts on and comes back to: item 0 in the middle of the pages. */
    public int startPosition() {
        return getCount() / 2 - getCount() / 2 % Math.max(getRealCount(), 1);
    }

    /** The items repeated ROUNDS times (not without end: the pager scrolls by page times width). */
    @Override
    public int getCount() {
        return getRealCount() <= 1 ? getRealCount() : getRealCount() * ROUNDS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int item = position % getRealCount();
        View view = getView(container, item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.itemClicked(item);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
