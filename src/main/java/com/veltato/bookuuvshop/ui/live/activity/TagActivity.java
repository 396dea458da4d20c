/*
 * Shows the live sessions and replays for one tag in a two-column grid. The screen is opened with
 * tag_id and tag_name extras. Setup builds the title row and the adapter, then initData asks for
 * the live list. The first replay request goes out only after that list is merged, so the grid
 * reads live items, one full-width title row, then replays. Later replay pages arrive through the
 * adapter's load-more callback, which counts pages in footpagerIndex and is held off by isFirst.
 * Tapping a non-title item opens a player or preview screen chosen by the item's status.
 */
package com.veltato.bookuuvshop.ui.live.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.base.BasicActivity;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.ui.live.BaseToolBarActivity;
import com.veltato.bookuuvshop.ui.live.adapter.MyAllLiveAdapter;
import com.veltato.bookuuvshop.utils.GsonUtils;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TagActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private String mTag_name;
    private String mTag_id;
    private RecyclerView mRlv;
    private GridLayoutManager mGridLayoutManager;
    private MyAllLiveAdapter mAllLiveAdapter;
    /**
     * Parsed live response. Its list is handed to the adapter, and every later replay page is
     * appended to it, so it is the one backing list that the span lookup also reads.
     */
    private LiveBodyInfo mLiveBodyInfo;
    private List<LiveBodyInfo.ListBean> mAllLiveInfos;
    /**
     * One-element list holding the placeholder title bean built in initMember.
     */
    private List<LiveBodyInfo.ListBean> mTitle;
    /**
     * The last replay page asked for; each screen counts its own pages.
     */
    private int footpagerIndex = 1;
    /**
     * Stays true until the first replay page has been merged or has failed; until then load-more
     * requests are ignored, so they cannot run ahead of the initial two requests.
     */
    private boolean isFirst=true;
    @Override
    protected int getContentViewRes() {
            return R.layout.activity_tag;
            }

    @Override
    protected void initData() {
        getLiveData();
    }

    @Override
    protected void initListener() {
        // Needs the adapter and RecyclerView created in initRlv, so initChildContentView must have
        // run before this.
        mAllLiveAdapter.setOnLoadMoreListener(this);
        mRlv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveBodyInfo.ListBean listBean = (LiveBodyInfo.ListBean) adapter.getItem(position);
                // item type 4 is the title row
                if(listBean.getItemType()!=LiveBodyInfo.ListBean.TITLE) toLiveActivity(listBean);
            }
        });
    }
    private void getLiveData() {
        // The replay request starts only from this success callback, so replays are merged after
        // the live items and the title row exist. On failure a toast is shown and nothing further
        // is requested.
        NetHelper.getTagsLiveData(mContext, "1", mTag_id, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String result) {
                convert2Bean(result,1);
                getRecordData();
            }

            @Override
            public void onResponseError(String error) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getRecordData() {
        NetHelper.getTagsLiveData(mContext, "3", mTag_id, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String result) {
                System.out.println("sdaczacnkcas=="+result);
                convert2Bean(result, 2);

            }
            @Override
            public void onResponseError(String error) {
                // The footer offers a retry, which asks for page 1 again.
                isFirst=false;
                footpagerIndex--;
                mAllLiveAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Type 1 replaces the list with the live items followed by the title row. Type 2 appends one
     * replay page, unless footpagerIndex is past max_pages, in which case the footer is told there
     * is no more. Example: with footpagerIndex 2 and max_pages 1, the page is dropped and
     * loadMoreEnd runs; with max_pages 5, its items are tagged HUI_FANG, appended, and
     * loadMoreComplete runs. Synchronized so two merges cannot interleave on the shared list.
     */
    private synchronized void convert2Bean(String result, int type) {
        switch (type){
            case 1:
                mLiveBodyInfo = GsonUtils.json2Bean(result, LiveBodyInfo.class);
                for (LiveBodyInfo.ListBean listBean : mLiveBodyInfo.list) {
                    listBean.setItemType(LiveBodyInfo.ListBean.LIVE);
                }
                    // The title goes after the live items, so replays appended later land below
                    // it.
                    mLiveBodyInfo.list.addAll(mTitle);
                mAllLiveAdapter.setNewData(mLiveBodyInfo.list);
                break;
            case 2:
                LiveBodyInfo liveBodyInfo = GsonUtils.json2Bean(result, LiveBodyInfo.class);
                System.out.println("livebodey"+liveBodyInfo.list.size());
                if (footpagerIndex > liveBodyInfo.max_pages) {
                    mAllLiveAdapter.loadMoreEnd();
                }else {
                    for (LiveBodyInfo.ListBean listBean : liveBodyInfo.list) {
                        listBean.setItemType(LiveBodyInfo.ListBean.HUI_FANG);
                    }
                    mLiveBodyInfo.list.addAll(liveBodyInfo.list);
                    mAllLiveAdapter.setNewData(mLiveBodyInfo.list);
                    // Only after a replay page is merged here does load-more start asking for
                    // further pages.
                    isFirst=false;
                    // Page 1 skips loadMoreComplete. Only pages reached through
                    // onLoadMoreRequested with an index above 1 close the footer's loading state.
                    if (footpagerIndex > 1) {
                        mAllLiveAdapter.loadMoreComplete();
                    }

                }
                break;
        }
    }

    @Override
    protected void initChildContentView() {
        intentData();
        // initMember must run before initRlv, which hands mAllLiveInfos to the adapter. It must
        // also run before any response arrives, since convert2Bean appends mTitle.
        initMember();
        initRlv();
    }

    private void initRlv() {
        mRlv = mContentView.findViewById(R.id.rlv_tags);
        // Two columns. The span lookup below lets the title row take both.
        mGridLayoutManager = new GridLayoutManager(this, 2);
        mRlv.setLayoutManager(mGridLayoutManager);
        mAllLiveAdapter = new MyAllLiveAdapter(mAllLiveInfos);
        mAllLiveAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // the title row spans the whole grid
                if(mLiveBodyInfo.list.get(position).getItemType()==LiveBodyInfo.ListBean.TITLE){
                    return gridLayoutManager.getSpanCount();
                }else
                    return 1;
            }
        });
        mRlv.setAdapter(mAllLiveAdapter);
        mRlv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets a 20-pixel gap above it; the other sides stay zero.
                outRect.top=20;
            }
        });


    }

    private void initMember() {
        mAllLiveInfos = new ArrayList<>();
        mTitle = new ArrayList<>();
        LiveBodyInfo.ListBean listBean = new LiveBodyInfo.ListBean();
        listBean.setItemType(LiveBodyInfo.ListBean.TITLE);
        mTitle.add(listBean);
    }

    private void intentData() {
        Intent intent = getIntent();
        mTag_id = intent.getStringExtra("tag_id");
        mTag_name = intent.getStringExtra("tag_name");
    }

    @Override
    protected CharSequence getPageTitle() {
        return mTag_name;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        footpagerIndex=1;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!isFirst) {
            // The counter goes up before the request and back down when it fails, so a retry asks
            // for the failed page again.
            footpagerIndex++;
            System.out.println("livebodey++footpagerIndex"+footpagerIndex);
            // Later pages use getTagsRecordData with the page number as a string, for example "2"
            // after the first scroll past page 1.
            NetHelper.getTagsRecordData(mContext, String.valueOf(footpagerIndex), mTag_id, new NetUtils.OnNetLinkListener() {
                @Override
                public void onResponseSucceed(String result) {
                    System.out.println("sdaczacnkcas+loadmore"+result);
                    convert2Bean(result, 2);
                }
                @Override
                public void onResponseError(String error) {
                    footpagerIndex--;
                    mAllLiveAdapter.loadMoreFail();
                }
            });
        }


    }

    public void toLiveActivity(LiveBodyInfo.ListBean listBean) {

        // Any other number opens nothing. A status that is not an integer makes parseInt throw
        // NumberFormatException.
        switch (Integer.parseInt(listBean.status)) {
            case 1://直播中
                startToWhichActivity(listBean, PlayerLiveActivity.class);
                break;
            case 0://直播预告
                startToWhichActivity(listBean, WebViewActivity.class);
                break;
            case 3://直播回放
                startToWhichActivity(listBean, PlayerRecordActivity.class);
                break;
        }

    }

    public void startToWhichActivity(LiveBodyInfo.ListBean listBean, Class<? extends BasicActivity> activity) {
        Intent intent = new Intent(mContext, activity);
        // The whole bean travels under "live_paramcos", and WebViewActivity reads it back with
        // getSerializableExtra under that key.
        intent.putExtra("live_paramcos", listBean);
        startActivity(intent);
    }
}
