/*
 * Hosts the live section: a two-page tab pager built when the views are set up, a record entry
 * shown only for one server-reported user type, and a cart count saved to preferences. initView
 * binds the views and builds the pager, and initData fires the network requests. Their callbacks
 * update mFl_vedio and the stored count. getType dereferences mFl_vedio, which is assigned only in
 * initView.
 */
package com.veltato.bookuuvshop.ui.live;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.activity.ReadyRecordActivity;
import com.veltato.bookuuvshop.base.BasicActivity;
import com.veltato.bookuuvshop.ui.live.fragment.LiveFragmentFactory;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLiveActivity extends BasicActivity {
    private static final String TAG = "BaseLiveActivity";
    private TabLayout mTabLayout;
    private ViewPager mVp;
    private FrameLayout mFl_vedio;

    @Override
    protected void initData() {
        // The apply-live check runs only when a user id is stored; without one, mFl_vedio keeps
        // the visibility the layout gives it.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getUserId(this))) {
            NetHelper.getJsgetApplyLive(this, SharedPreferencesUtils.getUserId(this), new NetUtils.OnNetLinkListener() {
                @Override
                public void onResponseSucceed(String s) {
                    getType(s);
                }

                @Override
                public void onResponseError(String s) {

                }
            });
        }
        // The cart count is requested whether or not a user id exists. Both error callbacks ignore
        // failures, so stored values stay as they were.
        NetHelper.getCartNum(this, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String s) {
                saveCartNum(s);
            }

            @Override
            public void onResponseError(String s) {

            }
        });
    }

    /**
     * Reads the integer cart_count and stores it as a string, e.g. 3 becomes "3". A missing key or
     * malformed JSON is only logged, leaving the previous stored value.
     */
    private void saveCartNum(String s) {
        try {
            JSONObject result=new JSONObject(s);
            int  cartCount = result.getInt("cart_count");
            Log.d(TAG, "saveCartNum: "+cartCount);
            SharedPreferencesUtils.setCartCount(this, cartCount+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only type 3 shows the record entry and wires its click to toReadyAc; any other number hides
     * it. A missing or non-numeric type throws before either branch, so the visibility is left
     * unchanged.
     */
    private void getType(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            final int type = jsonObject.getInt("type");
            if (type != 3) {
                mFl_vedio.setVisibility(View.GONE);
            } else {
                mFl_vedio.setVisibility(View.VISIBLE);
                mFl_vedio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toReadyAc();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards both ids from preferences as the extras userId and uid.
     */
    private void toReadyAc() {
        Intent intent=new Intent(this, ReadyRecordActivity.class);
        intent.putExtra("userId",SharedPreferencesUtils.getUserId(this));
        intent.putExtra("uid",SharedPreferencesUtils.getUid(this));
        startActivity(intent);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tablayout);
        mVp = findViewById(R.id.viewpager_container);
        mFl_vedio = findViewById(R.id.iv_vedio);
        initVp();
    }

    /**
     * Picks go in first and all second, so page 0 is the picks page. This order must match the
     * title array in MyFragmentPagerAdapter, which is indexed by the same position.
     */
    private void initVp() {
        LiveFragmentFactory liveFragmentFactory = new LiveFragmentFactory();
        Fragment allLiveFragment = liveFragmentFactory.createAllLiveFragment();
        Fragment carefulPickFragment = liveFragmentFactory.createCarefulPickFragment();
        ArrayList<Fragment> liveFragments = new ArrayList<>();
        liveFragments.add(carefulPickFragment);
        liveFragments.add(allLiveFragment);
        MyFragmentPagerAdapter myLiveFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        myLiveFragmentPagerAdapter.setData(liveFragments);
        mVp.setAdapter(myLiveFragmentPagerAdapter);
        // Tabs are created from the adapter's getPageTitle values, one per page.
        mTabLayout.setupWithViewPager(mVp);
    }

    @Override
    protected Object getLayoutResIdOrView() {
        return R.layout.activity_base_live;
    }


    /**
     * Serves the fragment list handed in by setData. The list starts null, so setData must run
     * before the pager asks for getCount. getPageTitle indexes a fixed two-entry array, so the
     * list may hold at most two fragments.
     */
    public static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> mLiveFragments;
        private String[] title = new String[]{"精选", "全部"};

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mLiveFragments.get(position);
        }

        @Override
        public int getCount() {
            return mLiveFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        public void setData(ArrayList<Fragment> liveFragments) {
            mLiveFragments = liveFragments;
        }
    }
}
