/*
 * Feeds a ViewPager: page i is the fragment views.get(i), labelled title.get(i), and both lists
 * are stored as passed, not copied.
 */
package com.veltato.bookuuvshop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FanAttentionAdapter extends FragmentPagerAdapter {
    private List<String> title = new ArrayList<String>();
    private List<Fragment> views = new ArrayList<Fragment>();

    public FanAttentionAdapter(FragmentManager fm, List<String> title,
                                    List<Fragment> views) {
        super(fm);
        this.title = title;
        this.views = views;
    }
    @Override
    public Fragment getItem(int i) {
        return views.get(i);
    }

    @Override
    public int getCount() {
        // The count follows the fragment list alone, so the title list needs at least as many
        // entries.
        return views.size()==0? 0 :views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title.get(position);
    }
}
