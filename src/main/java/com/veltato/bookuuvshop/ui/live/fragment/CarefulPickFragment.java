/*
 * Builds a live-streaming pick screen: a header with a category button, a focus button and an
 * auto-scrolling banner pager, above a two-column grid of live, preview, title and recorded items.
 * The banner request runs on its own. The body data comes from a chain: live list, then previews,
 * then the first recorded page, each success starting the next request. All body items are merged
 * into mLiveBodyInfo.list, which both the adapter and the span lookup read. Further recorded pages
 * load on scroll only after the first one has arrived. A Handler loops the banner every 2500 ms
 * and pauses while the user drags.
 */
package com.veltato.bookuuvshop.ui.live.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.activity.RecorderPersonPageActivity;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.bean.LiveBodyInfo.ListBean;
import com.veltato.bookuuvshop.ui.live.activity.IFocusActivity;
import com.veltato.bookuuvshop.ui.live.activity.LiveCategoryActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerLiveActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerRecordActivity;
import com.veltato.bookuuvshop.ui.live.activity.WebViewActivity;
import com.veltato.bookuuvshop.ui.live.view.materialViewPager.CardPagerAdapter;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.PicassoUtils;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播的精选的Fragment
 */

public class CarefulPickFragment extends BaseFragment  implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mFrg_rlv;
    private FrameLayout mFl_cateory;
    private FrameLayout mFl_focus;
    private ViewPager mBanner_viewpager;
    private CardPagerAdapter mCardPagerAdapter;
    private GridLayoutManager mGridLayoutManager;
    private MyBaseQuickAdapter mAdapter;
    /**
     * Holds the merged body list built by convert2Bean; it stays null until the live request
     * succeeds, and the adapter data and span lookup both index into its list.
     */
    private LiveBodyInfo mLiveBodyInfo;
    /**
     * Number of the last recorded page requested; reset to 1 by onRefresh and onDestroy.
     */
    private int footDataPageIndex = 1; //开始的时候初始化
    /**
     * Empty list the adapter starts with; replaced once setNewData is called with live data.
     */
    private List<LiveBodyInfo.ListBean> mListBeen ;
    /**
     * One-element list holding the title row that separates previews from recorded items; the same
     * bean is reused on every refresh.
     */
    private List<LiveBodyInfo.ListBean> mTitle;
    private LayoutInflater mInflater;
    /**
     * Stays true until a recorded page has been added, so load-more requests are ignored while the
     * first chain is still running.
     */
    private boolean isFirst = true;
    public static final String LIVE_PARAMS = "live_paramcos";
    /**
     * Each message moves the banner one page forward, wrapping to page 0 from the last (with 5
     * pages, item 4 goes to 0), then queues itself again, so one message keeps the loop alive
     * until it is removed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (mBanner_viewpager.getCurrentItem() < mBanner_viewpager.getAdapter().getCount() - 1) {
                mBanner_viewpager.setCurrentItem(mBanner_viewpager.getCurrentItem() + 1);
            } else {
                mBanner_viewpager.setCurrentItem(0);
            }
            handler.sendEmptyMessageDelayed(0, 2500);//发送延迟消息，以实现循环显示
        }
    };
    public static CarefulPickFragment newInstance()
    {

        return new CarefulPickFragment();
    }

    @Override
    protected void initListener() {
        // Relies on initView having run first, because the header views and mAdapter are created
        // there.
        mRefresh.setOnRefreshListener(this);
        mFl_cateory.setOnClickListener(this);
        mFl_focus.setOnClickListener(this);
        //滚动recyclerView的条目点击监听
        mFrg_rlv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position is mapped to its bean through the adapter.
                LiveBodyInfo.ListBean listBean = (LiveBodyInfo.ListBean) adapter.getItem(position);
                //标题条目不跳转
                if (listBean.getItemType()!=ListBean.TITLE){
                    toLiveActivity(listBean);
                }
            }
        });
        mAdapter.setOnLoadMoreListener(this);

        mBanner_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Removing pending messages before queuing keeps only one message in flight;
                // without it, each idle state would start another loop and speed the banner up.
                switch (state) {
                    // 空闲中
                    case ViewPager.SCROLL_STATE_IDLE:
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(0, 2500);
                        break;
                    // 手指拖动中
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        handler.removeCallbacksAndMessages(null);
                        break;

                }
            }
        });
    }

    @Override
    protected void initData()
    {
        // The banner request runs in parallel with the body chain and does not affect the progress
        // view.
        initHeaderData();
        initBodyData();
    }

    private void initRecordData() {

        // The first record page is requested here. Its success is the last step of the chain, so
        // it is where the progress view and refresh spinner are cleared (a failed step clears them
        // too).
        NetHelper.getRecordData(mActivity, "1", "1", new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String result) {
                Log.d("lalala", "onResponseSucceed: "+ result);
                // Type 4 appends the first recorded page to the list built by the live and preview
                // steps.
                convert2Bean(result,4);
                isShowProgressView(false);
                if(mRefresh.isRefreshing())
                {
                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onResponseError(String errorMsg) {
                isShowProgressView(false);
                mRefresh.setRefreshing(false);
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 精选数据中的  正在直播数据
     */
    private void initBodyData() {
        // On success the live list replaces the adapter data, then the preview request starts; any
        // error in the chain stops it there.
        NetHelper.getLiveBody(mActivity, "0","1", new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String result) {
                convert2Bean(result,2);
                initYuGaoData();
            }

            @Override
            public void onResponseError(String errorMsg) {
                // An error ends the chain, so the progress view and refresh spinner are cleared
                // here instead of in the last step.
                isShowProgressView(false);
                mRefresh.setRefreshing(false);
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initYuGaoData() {
        NetHelper.getLiveBody(mActivity, "1", "0", new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String result) {
                System.out.println("fasdadadaa"+result);
                convert2Bean(result,3);
                // Records are requested only after the previews are merged, keeping the grid order
                // live, previews, title, recorded.
                initRecordData();
            }

            @Override
            public void onResponseError(String errorMsg) {
                isShowProgressView(false);
                mRefresh.setRefreshing(false);
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     *
     * 精选头部数据的请求，如 banner 数据
     */
    private void initHeaderData() {

        // A banner failure only shows a toast, leaving the progress view to the body chain.
        NetHelper.getBanner(mActivity, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String result) {
                Log.d("111", "onResponseSucceed: "+result);
                convert2Bean(result,1);
            }

            @Override
            public void onResponseError(String errorMsg) {
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 转为 bean
     */
    private synchronized void convert2Bean(String result, int type) {

        // Types 3 and 4 append to mLiveBodyInfo.list created by type 2, so they must run after it;
        // the request chain keeps that order, and the method is synchronized.
        switch (type)
        {
            case 1:
                Type listType = new TypeToken<ArrayList<LiveBodyInfo.ListBean>>(){}.getType();
                 ArrayList<LiveBodyInfo.ListBean> bannerInfos = mGson.fromJson(result, listType);

                // With a null or empty banner list, the pager gets no adapter and auto-scroll
                // never starts.
                if(bannerInfos!=null&&bannerInfos.size()>0)
                {
                    setDataToVp(bannerInfos);
                }
                break;
            case 2:
                //type=2  是正在直播的数据
                mLiveBodyInfo = mGson.fromJson(result, LiveBodyInfo.class);
                for (LiveBodyInfo.ListBean listBean : mLiveBodyInfo.list)
                {
                    listBean.setItemType(ListBean.LIVE);
                }
                mAdapter.setNewData(mLiveBodyInfo.list);
                break;
            case 3:
                //type=3  是预告数据，后面追加录播标题条目
                LiveBodyInfo liveBodyInfo = mGson.fromJson(result, LiveBodyInfo.class);
                for (int i = 0; i < liveBodyInfo.list.size(); i++) {
                    liveBodyInfo.list.get(i).setItemType(ListBean.YU_GAO);
                    System.out.println("liveBodyInfo1=="+liveBodyInfo.list.get(i).status);
                    // Only the first preview is flagged visible, so its fl_yugao section shows
                    // once; three previews get true, false, false.
                    if (i == 0) {
                        liveBodyInfo.list.get(i).setVisiable(true);
                    }else {
                        liveBodyInfo.list.get(i).setVisiable(false);
                    }
                }
                // The title row goes after the previews, so it lands between previews and recorded
                // items.
                liveBodyInfo.list.addAll(mTitle);
                mLiveBodyInfo.list.addAll(liveBodyInfo.list);
                mAdapter.setNewData(mLiveBodyInfo.list);
                break;
            case 4:
                LiveBodyInfo recordBodyInfo = mGson.fromJson(result, LiveBodyInfo.class);
                //当数据不够填充时，使加载完毕状态结束，上拉加载界面隐藏
                if (footDataPageIndex>recordBodyInfo.max_pages){
                    mAdapter.loadMoreEnd();
                }else {
                    for (LiveBodyInfo.ListBean listBean : recordBodyInfo.list) {
                        listBean.setItemType(ListBean.HUI_FANG);
                    }
                    mLiveBodyInfo.list.addAll(recordBodyInfo.list);
                    mAdapter.setNewData(mLiveBodyInfo.list);
                    // From here on onLoadMoreRequested may fetch further pages.
                    isFirst = false;
                    // Page 1 comes from initRecordData and not from a load-more, so only later
                    // pages close a load-more state.
                    if (footDataPageIndex > 1) {
                        mAdapter.loadMoreComplete();
                    }
                }
                break;
        }

    }

    private void setDataToVp(final ArrayList<LiveBodyInfo.ListBean>  bannerInfos) {
        // A new adapter is built each time banner data arrives.
        mCardPagerAdapter = new CardPagerAdapter();
        mCardPagerAdapter.setData(bannerInfos);
        mBanner_viewpager.setAdapter(mCardPagerAdapter);
        // Posted so it runs after the current layout pass; the pager starts at the middle item
        // (count 10 gives item 5), then the auto-scroll loop begins.
        mFrg_rlv.post(new Runnable() {
            @Override
            public void run() {
                mBanner_viewpager.setCurrentItem(mCardPagerAdapter.getCount() / 2);
                startScroll();
            }
        });
        //点击item
        mCardPagerAdapter.setOnItemClickListener(new CardPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, ListBean listBean) {
                if(bannerInfos!=null&&bannerInfos.size()>0) {
                    BannerToAc(listBean);
                }
            }
        });
    }

    /**
     * The banner type picks the target: 1 opens a user page if logged in, 2 opens a player by
     * status, 3 opens a web view; other values do nothing.
     */
    private void BannerToAc(ListBean listBean) {
        //获取banner 中type来判断到 哪个界面
        int type = listBean.type;
        switch (type)
        {
            //他人主页
            case 1:

                //判断本地数据是否为null
                if(TextUtils.isEmpty(SharedPreferencesUtils.getUserId(getContext()))){
                    Toast.makeText(getContext(), "您还未登录, 请先登录", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(getContext(), RecorderPersonPageActivity.class);
                    intent.putExtra("type_view","hyjump");
                    intent.putExtra("presider",listBean.anchor_id);
                    startActivity(intent);

                }

                break;
            // 直播间  type等于2  进入直播间或录播界面 根据状态 ，状态等于1  跳直播界面 等于 3  跳录播界面
            case 2:
                // A missing status leaves the click with no effect; a non-numeric one makes
                // parseInt throw NumberFormatException.
                if(TextUtils.isEmpty(listBean.status)) {return;}
                String status = listBean.status;
                //跳转录播界面
                int status_value = Integer.parseInt(status);
                // Status 3 with a rec_url opens the recorded player; status 1 with a live_url
                // opens the live player; any other status or a missing URL does nothing.
                if(status_value==3&&listBean.rec_url!=null) {
                    startToWhichActivity(listBean, PlayerRecordActivity.class);
                }else if (status_value==1&&listBean.live_url!=null){
                    //跳入直播间界面
                    startToWhichActivity(listBean, PlayerLiveActivity.class);
                }
                break;
            case 3:
                startToWhichActivity(listBean,WebViewActivity.class);
                break;
        }
    }

    @Override
    protected void initView() {
        //显示加载进度条
        isShowProgressView(true);
        //初始化成员变量
        initMember();

        //初始化  Recyclerview
        initRecyclerView();
    }

    private void initMember() {

        mInflater = LayoutInflater.from(mActivity);
        mListBeen = new ArrayList<>();
        //录播列表的标题条目
        mTitle = new ArrayList<>();
        LiveBodyInfo.ListBean titleBean = new LiveBodyInfo.ListBean();

        titleBean.setItemType(ListBean.TITLE);
        mTitle.add(titleBean);

    }


    private void initRecyclerView() {
        //初始化recyclerview 展示内容
        mFrg_rlv = mView.findViewById(R.id.cafeful_frg_rlv);
        // Two columns: recorded items fill one each and pair up, while other rows span both.
        mGridLayoutManager = new GridLayoutManager(getContext(),2);
        mFrg_rlv.setLayoutManager(mGridLayoutManager);
        mAdapter = new MyBaseQuickAdapter(mListBeen);
        setSpansize();
        mFrg_rlv.setAdapter(mAdapter);
        mFrg_rlv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                // Items narrower than the full span (recorded items) get a 20 px top gap;
                // full-width rows get none.
                if(lp.getSpanSize() != mGridLayoutManager.getSpanCount()) {//总跨度
                    outRect.top = 20;
                }
            }
        });
        // Runs last because the header is added to mAdapter, which exists only from here.
        initHeader();
    }

    /**
     * 设置条目布局占比
     */
    private void setSpansize() {
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                //i  position
                // 每个类型条目占得跨度不同
                int itemType = mLiveBodyInfo.list.get(i).getItemType();
                if (itemType == ListBean.HUI_FANG) {
                    return 1;
                } else {
                    return mGridLayoutManager.getSpanCount();
                }
            }
        });

    }

    private void initHeader() {
        //add header
        View headerView = mInflater.inflate(R.layout.frg_careful_pick_header_view, null, false);
        mFl_cateory = headerView.findViewById(R.id.fl_category);
        mFl_focus = headerView.findViewById(R.id.fl_focus);
        mBanner_viewpager = headerView.findViewById(R.id.banner_viewpager);
        mAdapter.addHeaderView(headerView);
    }

    /**
     * Maps each ListBean item type to its own row layout; the types must match those set by
     * convert2Bean and initMember.
     */
    public static class MyBaseQuickAdapter extends BaseMultiItemQuickAdapter<ListBean, BaseViewHolder>{

        public MyBaseQuickAdapter(List<ListBean> data) {
            super(data);

            //添加条目的类型
            addItemType(ListBean.LIVE,R.layout.item_live);
            addItemType(ListBean.YU_GAO,R.layout.item_yugao);
            addItemType(ListBean.HUI_FANG,R.layout.footer_item);
            addItemType(ListBean.TITLE,R.layout.include_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListBean item) {
            //初始化视图 与数据绑定
            switch (helper.getItemViewType()) {
                case ListBean.LIVE:
                    //显示正在直播数据
                    PicassoUtils.loadPic(mContext,item.headImage, helper.getView(R.id.iv_live_header));
                    PicassoUtils.loadPic(mContext,item.live_pic, helper.getView(R.id.iv_live_background));
                    helper.setText(R.id.tv_live_bookname,item.activity_name);
                    helper.setText(R.id.tv_live_zhubo_name,item.anchor_name);
                    helper.setText(R.id.tv_live_people_number,item.view_num+"  观看");

                    helper.setText(R.id.tv_live_category,item.tags_name);

                    //标签是否有值
                    View cardView = helper.getView(R.id.cd_tags);
                    boolean empty = TextUtils.isEmpty(item.tags_name);
                    // INVISIBLE keeps the tag card's space, so rows keep the same layout with or
                    // without a tag.
                    cardView.setVisibility(empty?View.INVISIBLE:View.VISIBLE);
                    break;
                case ListBean.YU_GAO:
                    //设置预告数据
                    PicassoUtils.loadCirclePic(mContext, item.headImage, helper.getView(R.id.iv_yugao_header));
                    // GONE removes the section's space, so only the first preview, flagged in
                    // convert2Bean, shows it.
                    helper.getView(R.id.fl_yugao).setVisibility(item.isVisable()?View.VISIBLE:View.GONE);
                    helper.setText(R.id.tv_yugao_book_name,item.activity_name);
                    helper.setText(R.id.tv_yugao_zhubo_name,item.anchor_name);
                    helper.setText(R.id.tv_yugao_time,item.start_time+"开播");
                    break;
                case ListBean.HUI_FANG:
                    //显示点播和回顾,即录播视频的数据
                    helper.setText(R.id.tv_record_category,item.tags_name);
                    helper.setText(R.id.tv_record_zhubo_name,item.anchor_name);
                    helper.setText(R.id.tv_record_desc,item.activity_name);
                    helper.setText(R.id.tv_record_people_num,item.view_num);
                    PicassoUtils.loadPic(mContext,item.live_pic, helper.getView(R.id.iv_record_pic));

                    // An empty tag hides the category text but keeps its space.
                    helper.getView(R.id.tv_record_category).setVisibility(TextUtils.isEmpty(item.tags_name)?View.INVISIBLE:View.VISIBLE);
                    break;
                case ListBean.TITLE:
                    //标题条目，无需绑定数据
                    break;
            }


        }


    }

    /**
     * 间隔2.5s自动滚动一次
     */
    private void startScroll() {
        // Queues a single message; handleMessage keeps the loop going from there.
        handler.sendEmptyMessageDelayed(0, 2500);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.fl_category:
                //进入直播分类的二级界面
                toCategoryActivity();
            break;
            case R.id.fl_focus:
                //判断是否已登录
                if(TextUtils.isEmpty(SharedPreferencesUtils.getUserId(mActivity))){
                    Toast.makeText(mActivity, "您还未登录, 请先登录", Toast.LENGTH_SHORT).show();
                }else {

                    //进入  我的关注界面
                    toMyFocusActivity();
                }
            break;
        }
    }

    private void toMyFocusActivity() {
        startActivity(new Intent(mActivity,IFocusActivity.class));
    }

    private void toCategoryActivity() {
        startActivity(new Intent(mActivity,LiveCategoryActivity.class));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_careful_pick;
    }

   @Override
    public void onRefresh() {
       // Resets paging and blocks load-more, then reruns only the body chain; the banner is not
       // requested again.
       isFirst = true;
       footDataPageIndex = 1;
        initBodyData();
    }

    /**
     * 网络请求获取直播  的  footer 录播 数据
     */

    private void loadMoreReocrdData() {

        // The index is raised before the request, and a failure lowers it again and calls
        // loadMoreFail, so a retry asks for the same page.
        footDataPageIndex ++;
        // Uses the same second argument as initRecordData, changing only the page number.
        NetHelper.getRecordData(mActivity, String.valueOf(footDataPageIndex), "1", new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String result) {
                convert2Bean(result,4);
            }

            @Override
            public void onResponseError(String errorMsg) {
                footDataPageIndex--;
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {

        // Scroll-triggered requests are dropped until the first recorded page has been added.
        if(!isFirst) {
            loadMoreReocrdData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued messages stops the banner loop, which would otherwise keep posting after
        // the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        footDataPageIndex = 1;
    }
}
