/*
 * Stand-in for com.jude.rollviewpager (RollViewPager, a looping banner pager): the item click
 * listener of RollPagerView.
 */
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
