/*
 * Shows a two-tab pager of follow and fan lists for the user in the "userid" extra. Each tab is a
 * FansAttentionFragment with a different first argument. The lists and adapter are rebuilt on
 * creation and on each new intent, and the "cur" extra picks the starting tab.
 */
package com.veltato.bookuuvshop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.adapter.FanAttentionAdapter;
import com.veltato.bookuuvshop.ui.live.fragment.FansAttentionFragment;

import java.util.ArrayList;
import java.util.List;

public class FansAttentionActivity extends AppCompatActivity {

    ImageView iv_back;
    TabLayout tablayout_ic;
    ViewPager viewpage_id;

    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    FanAttentionAdapter adapter;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_attention);
        ButterKnife.bind(this);
        initDatas();
        initViewDatas();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new extras that initDatas and initViewDatas read.
        setIntent(intent);
        initDatas();
        initViewDatas();
    }

    private void initDatas() {
        // rebuilt on every new intent, so start from empty lists
        title.clear();
        fragments.clear();
        title.add("关注");
        title.add("粉丝");
        // With no userid, no fragments are added, though both titles still are.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("userid"))) {
            fragments.add(FansAttentionFragment.newInstance("0", getIntent().getStringExtra("userid")));
            fragments.add(FansAttentionFragment.newInstance("1", getIntent().getStringExtra("userid")));
        }
    }

    private void initViewDatas() {
        // A fresh adapter is set each time so the pager uses the rebuilt fragment list.
        adapter = new FanAttentionAdapter(getSupportFragmentManager(), title, fragments);
        viewpage_id.setAdapter(adapter);
        tablayout_ic.setupWithViewPager(viewpage_id);

        // Only 0 or 1 selects a tab. A missing extra (-1) or any other value leaves the pager's
        // current item unchanged.
        int cur = getIntent().getIntExtra("cur", -1);
        if (cur == 0) {
            viewpage_id.setCurrentItem(0);
        } else if (cur == 1) {
            viewpage_id.setCurrentItem(1);
        }
    }

    public void onClick() {
        finish();
    }
}
