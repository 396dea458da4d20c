/*
 * Base for the live fragments: it inflates the subclass layout, finds the refresh and progress
 * views every such layout must hold, and calls the subclass hooks in a fixed order, initView
 * during view creation, then initData and initListener once the view exists. It also holds a
 * shared Gson for parsing responses and opens a player or web page for a tapped item by its
 * status.
 */
package com.veltato.bookuuvshop.ui.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.base.BasicActivity;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.ui.live.activity.PlayerLiveActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerRecordActivity;
import com.veltato.bookuuvshop.ui.live.activity.WebViewActivity;
import com.veltato.bookuuvshop.utils.MyApp;
import com.google.gson.Gson;

public abstract class BaseFragment extends Fragment {

    protected Gson mGson;
    protected FragmentActivity mActivity;
    protected View mView;
    protected SwipeRefreshLayout mRefresh;
    private FrameLayout mFl_progrss;

    /**
     * @return 布局的 ID
     */
    protected abstract int getLayoutRes();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置监听
     */
    protected abstract void initListener();

    /**
     * 初始化View
     */
    protected abstract void initView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        //初始化 Gson
        initGson();
    }

    /**
     * 初始化 Gson
     */
    protected void initGson() {
        // Uses the app-wide Gson instance rather than building one per fragment; subclasses may
        // override this method.
        mGson = MyApp.getGson();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(getLayoutRes(), container, false);

        mRefresh = mView.findViewById(R.id.srl_refresh);
        mRefresh.setColorSchemeResources(R.color.select_blue);

        mFl_progrss = mView.findViewById(R.id.fl_progress_frg);

        // Runs before initData and initListener, so views and adapters built here exist when data
        // arrives and listeners attach.
        initView();

        return mView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListener();
    }

    /**
     * 封装的 Gson 反序列化
     *
     * @param json
     * @param clazz
     * @param <T>
     * @return 返回一个 T 实例
     */
    protected <T> T json2Bean(String json, Class<T> clazz) {
        return mGson.fromJson(json, clazz);
    }

    /**
     * Item 点击事件
     *
     * @param listBean 数据 bean 类型
     */
    protected void toLiveActivity(LiveBodyInfo.ListBean listBean) {
        String status = listBean.status;
        // A status that is null or not a number throws NumberFormatException here; numbers other
        // than 0, 1 and 3 fall through and open nothing.
        int statusValue = Integer.parseInt(status);
        switch (statusValue) {
            case 0:
                //预览
                startToWhichActivity(listBean, WebViewActivity.class);
                break;
            case 1:
                //直播
                startToWhichActivity(listBean, PlayerLiveActivity.class);
                break;
            case 3:
                //回放
                startToWhichActivity(listBean, PlayerRecordActivity.class);
                break;
        }
    }

    /**
     * 封装的去哪个 Activity(选择不同的直播状态)
     *
     * @param listBean 数据 bean 类型
     * @param tClass       目的Activity
     */
    public void startToWhichActivity(LiveBodyInfo.ListBean listBean, Class<? extends BasicActivity> tClass) {
        Intent intent = new Intent(mActivity, tClass);
        // The target activity gets the whole bean under the key live_paramcos.
        intent.putExtra("live_paramcos", listBean);
        startActivity(intent);
    }

    /**
     * 设置是否显示进度条
     *
     * @param show true 表示显示
     */
    protected void isShowProgressView(boolean show) {
        // GONE, not INVISIBLE, so the hidden progress frame takes no space.
        mFl_progrss.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
