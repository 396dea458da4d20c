/*
 * Fills a two-column grid with current live shows, a full-width title row, then pages of replays.
 * The live request runs first; its response builds the shared list and then starts the first
 * replay request, and replay pages are appended to that same list and pushed to the adapter.
 * footpagerIndex and isFirst steer paging: load-more only starts once a first replay page has
 * arrived, and pull-to-refresh resets both and repeats the whole chain.
 */
package com.veltato.bookuuvshop.ui.live.fragment;

import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.ui.live.adapter.MyAllLiveAdapter;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部直播页面
 */

public class AllLiveFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Empty starting list for the adapter; setNewData later swaps in mLiveBodyInfo.list.
     */
    private List<LiveBodyInfo.ListBean> mAllLiveInfos;
    /**
     * Holds the single title bean that separates live items from replays.
     */
    private List<LiveBodyInfo.ListBean> mTitle;
    private MyAllLiveAdapter mLiveAdapter;
    private RecyclerView mAll_rlv;
    /**
     * Its list is the adapter's data, holding live items, the title bean and every replay loaded
     * so far.
     */
    private LiveBodyInfo mLiveBodyInfo;
    /**
     * The last replay page asked for; onRefresh resets it to 1.
     */
    private int footpagerIndex = 1;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Stays true until a replay page has been shown; while true, load-more requests are ignored.
     */
    private boolean isFirst = true;

    public static AllLiveFragment newInstance() {
        return new AllLiveFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_blank;
    }

    @Override
    protected void initListener() {
        mRefresh.setOnRefreshListener(this);
        mLiveAdapter.setOnLoadMoreListener(this);
        mAll_rlv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                LiveBodyInfo.ListBean item = (LiveBodyInfo.ListBean) adapter.getItem(position);

                // Only the title row is skipped; live and replay items both open a screen chosen
                // by their status.
                switch (item.getItemType()) {
                    case LiveBodyInfo.ListBean.TITLE://如果是标题的话直接return
                        break;
                    default:
                        toLiveActivity(item);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        initliveData();
    }

    private void initRecordData() {
        NetHelper.getRecordData(mActivity, " 1", "0", new NetUtils.OnNetLinkListener() {
            //精彩回放
            @Override
            public void onResponseSucceed(String result) {
                convert2Bean(result, 2);
                // The progress view is hidden only after the replay response, the last step of the
                // loading chain.
                isShowProgressView(false);

                if (mRefresh.isRefreshing()) {
                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onResponseError(String error) {
                isShowProgressView(false);
                mRefresh.setRefreshing(false);
                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initliveData() {
        // The replay request is started from this success callback so that mLiveBodyInfo exists
        // before replay items are appended to it.
        NetHelper.getLiveBody(mActivity, "0", "1", new NetUtils.OnNetLinkListener() {
            // 正在直播
            @Override
            public void onResponseSucceed(String result) {

                convert2Bean(result, 1);

                initRecordData();
            }

            @Override
            public void onResponseError(String error) {
                isShowProgressView(false);
                mRefresh.setRefreshing(false);
                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Case 1 starts a fresh list and case 2 appends to it; synchronized lets only one call at a
     * time change the shared list.
     */
    private synchronized void convert2Bean(String json, int listType) {

        switch (listType) {
            case 1:
                mLiveBodyInfo = json2Bean(json, LiveBodyInfo.class);
                for (LiveBodyInfo.ListBean bean : mLiveBodyInfo.list) {
                    bean.setItemType(LiveBodyInfo.ListBean.LIVE);
                }
                // The title bean goes after all live items, so replays added later sit below it.
                mLiveBodyInfo.list.addAll(mTitle);
                mLiveAdapter.setNewData(mLiveBodyInfo.list);
                break;

            case 2:
                LiveBodyInfo bean = json2Bean(json, LiveBodyInfo.class);
                // Past the last page: with max_pages 3, a request for page 4 ends paging and
                // leaves the list unchanged.
                if (footpagerIndex > bean.max_pages) {
                    //数据全部加载完毕
                    mLiveAdapter.loadMoreEnd();
                } else {
                    for (LiveBodyInfo.ListBean item : bean.list) {
                        item.setItemType(LiveBodyInfo.ListBean.HUI_FANG);
                    }
                    mLiveBodyInfo.list.addAll(bean.list);
                    mLiveAdapter.setNewData(mLiveBodyInfo.list);
                    isFirst = false;

                    // Page 1 comes from the initial chain, not from a load-more, so only later
                    // pages close a load-more cycle.
                    if (footpagerIndex > 1) {
                        mLiveAdapter.loadMoreComplete();
                    }
                }
                break;
        }
    }

    @Override
    protected void initView() {
        isShowProgressView(true);
        initMember();
        initRecyclerView();
    }

    private void initMember() {
        mAllLiveInfos = new ArrayList<>();
        mTitle = new ArrayList<>();
        LiveBodyInfo.ListBean titleBean = new LiveBodyInfo.ListBean();
        titleBean.setItemType(LiveBodyInfo.ListBean.TITLE);
        mTitle.add(titleBean);
    }

    @SuppressWarnings("all")
    private void initRecyclerView() {
        mAll_rlv = mView.findViewById(R.id.all_rlv_container);
        mGridLayoutManager = new GridLayoutManager(mActivity, 2);
        mAll_rlv.setLayoutManager(mGridLayoutManager);

        mLiveAdapter = new MyAllLiveAdapter(mAllLiveInfos);

        mLiveAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

                // Reads mLiveBodyInfo.list, the same list given to setNewData, so positions match
                // the adapter. The title fills both columns; other items take one column each, two
                // per row.
                if (mLiveBodyInfo.list.get(position).getItemType() == LiveBodyInfo.ListBean.TITLE) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        mAll_rlv.setAdapter(mLiveAdapter);

        mAll_rlv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 20 pixels above every item, title row included.
                outRect.top = 20;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Both resets are needed: page 1 is fetched again and load-more stays off until it
        // arrives.
        isFirst = true;
        footpagerIndex = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!isFirst) {
            // The counter moves before the request, so the page asked for is one past the last
            // page loaded.
            footpagerIndex++;
            NetHelper.getRecordData(mActivity, String.valueOf(footpagerIndex), "0", new NetUtils.OnNetLinkListener() {
                //精彩回放
                @Override
                public void onResponseSucceed(String result) {
                    convert2Bean(result, 2);
                }

                @Override
                public void onResponseError(String error) {

                    // The counter goes back, so a retry after this failure asks for the same page.
                    footpagerIndex--;
                    mLiveAdapter.loadMoreFail();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        footpagerIndex = 1;
    }
}
