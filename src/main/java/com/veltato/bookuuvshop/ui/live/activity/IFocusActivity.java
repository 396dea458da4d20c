/*
 * Shows the user's followed streams in a two-column grid with pull-to-refresh. initData requests
 * live items (type "1"), and only after that succeeds does it request replays (type "3").
 * convert2Bean tags each batch with a view type and appends replays to mLiveBodyInfo.list, the
 * same list the span lookup reads. Live items and the title row take a full row while replays take
 * half. Tapping a non-title row opens a player, a web page or nothing, depending on the item's
 * status.
 */
package com.veltato.bookuuvshop.ui.live.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.base.BasicActivity;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.ui.live.BaseToolBarActivity;
import com.veltato.bookuuvshop.ui.live.adapter.MyFocusAdapter;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

public class IFocusActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "IFocusActivity";
    private RecyclerView mRlv;
    private LiveBodyInfo mLiveBodyInfo;
    private List<LiveBodyInfo.ListBean> mListBeen;
    /**
     * Holds one TITLE-type bean, built once in initMember and appended after each live batch so
     * the title row sits between live items and replays.
     */
    private List<LiveBodyInfo.ListBean> mTitle;
    private MyFocusAdapter mMyFocusAdapter;
    private SwipeRefreshLayout mRefresh;

    /**
     * 关注页
     */
    @Override
    protected void initChildContentView() {
        mRlv = mContentView.findViewById(R.id.focus_rlv);
        mRefresh = mContentView.findViewById(R.id.activity_ifocus);
        initMember();
        initRlv();
    }

    private void initMember() {
        mListBeen = new ArrayList<>();
        mTitle = new ArrayList<>();
        LiveBodyInfo.ListBean listBean = new LiveBodyInfo.ListBean();
        listBean.setItemType(LiveBodyInfo.ListBean.TITLE);
        mTitle.add(listBean);
    }

    private void initRlv() {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Replays fill one of the two columns, so two sit side by side; live and title
                // rows span both. The position indexes mLiveBodyInfo.list, so that list must stay
                // aligned with what the adapter displays.
                if (mLiveBodyInfo.list.get(position).getItemType() == LiveBodyInfo.ListBean.HUI_FANG)
                    return 1;
                return gridLayoutManager.getSpanCount();
            }
        });
        mRlv.setLayoutManager(gridLayoutManager);
        mMyFocusAdapter = new MyFocusAdapter(this);
        mRlv.setAdapter(mMyFocusAdapter);
        //设置分割线
        mRlv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 20 px above every item as a gap; no side or bottom offset is set.
                outRect.top = 20;
            }
        });
    }


    @Override
    protected void initData() {
        initLiveData();
    }

    /**
     * Requests replays with type "3". Its only caller is the live request's success path, so
     * replays are appended after the live items and the title row.
     */
    private void initRecordData() {
        NetHelper.getMyFocusData(this, "3", new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String s) {
                convert2Bean(s, 2);
                // Refresh ends after the second request, or when either request fails.
                if (mRefresh.isRefreshing()) {
                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onResponseError(String s) {
                mRefresh.setRefreshing(false);
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initLiveData() {
        // A failure here ends the refresh without requesting replays, so the list keeps whatever
        // it already held.
        NetHelper.getMyFocusData(this, "1", new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String s) {
                Log.d(TAG, "onResponseSucceed: " + s);
                convert2Bean(s, 1);
                initRecordData();
            }

            @Override
            public void onResponseError(String s) {
                mRefresh.setRefreshing(false);
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 将data解析给jsonBean
     *
     * @param s
     * @param type
     */
    private synchronized void convert2Bean(String s, int type) {
        // Type 1 replaces mLiveBodyInfo with the parsed live batch, marks each item LIVE, appends
        // the title bean and hands the list to the adapter. Type 2 parses replays, marks them
        // HUI_FANG and appends them to that same list, so it needs a prior type 1 call. Any other
        // type value does nothing.
        switch (type) {
            case 1: {
                //获取到直播数据
                mLiveBodyInfo = mGson.fromJson(s, LiveBodyInfo.class);
                for (LiveBodyInfo.ListBean listBean : mLiveBodyInfo.list) {
                    listBean.setItemType(LiveBodyInfo.ListBean.LIVE);
                }
                //添加listBean,添加标题
                mLiveBodyInfo.list.addAll(mTitle);
                mMyFocusAdapter.addData(mLiveBodyInfo.list);
                mMyFocusAdapter.notifyDataSetChanged();
            }
            break;
            case 2: {
                //获取到录播数据
                LiveBodyInfo liveBodyInfoRecord = mGson.fromJson(s, LiveBodyInfo.class);
                for (LiveBodyInfo.ListBean listBean : liveBodyInfoRecord.list) {
                    listBean.setItemType(LiveBodyInfo.ListBean.HUI_FANG);
                }
                // For example, 3 live items and 4 replays give 8 rows. Positions 0–2 are live
                // cards, 3 is the title, and 4–7 are replays laid out as two rows of two.
                mLiveBodyInfo.list.addAll(liveBodyInfoRecord.list);
                mMyFocusAdapter.notifyDataSetChanged();
            }
            break;
        }
    }

    @Override
    protected void initListener() {
        mRefresh.setOnRefreshListener(this);
        mMyFocusAdapter.setOnItemClickListener(new MyFocusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<LiveBodyInfo.ListBean> listBeen, int position) {
                // Title rows are ignored; the position indexes the list the adapter passes in.
                if (mMyFocusAdapter.getItemViewType(position) != LiveBodyInfo.ListBean.TITLE) {
                    toLiveActivity(listBeen.get(position));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh re-runs the same two-step live-then-replay load.
        initData();
    }


    /**
     * Chooses the target from the numeric status string. 0 opens WebViewActivity, 1 opens
     * PlayerLiveActivity and 3 opens PlayerRecordActivity; 2, -1 and any other value open nothing.
     * A non-numeric status makes parseInt throw NumberFormatException.
     */
    public void toLiveActivity(LiveBodyInfo.ListBean listBean) {
        int status = Integer.parseInt(listBean.status);
        switch (status) {
            case 0:
                startToWhichActivity(listBean, WebViewActivity.class);
                return;
            case 2:
                return;
            case -1:
                return;
            case 1:
                startToWhichActivity(listBean, PlayerLiveActivity.class);
                return;
            case 3:
                startToWhichActivity(listBean, PlayerRecordActivity.class);
                return;
        }
    }

    public void startToWhichActivity(LiveBodyInfo.ListBean listBean, Class<? extends BasicActivity> clazz) {
        Intent intent = new Intent(mContext, clazz);
        // The whole bean goes under the key live_paramcos, so ListBean must be Serializable or
        // Parcelable for putExtra to accept it.
        intent.putExtra("live_paramcos", listBean);
        startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_ifocus;
    }

    @Override
    protected CharSequence getPageTitle() {
        return "我的关注";
    }

    /**
     * 直播
     */
    public static class TypeLiveViewHolder extends TypeAbsViewHolder {
        public ImageView mIv_live_header;
        public ImageView mIv_live_background;
        public TextView mTv_live_bookname;
        public TextView mTv_live_zhubo_name;
        public TextView mTv_live_people_number;
        public TextView mTv_live_category;

        public TypeLiveViewHolder(View itemView) {
            super(itemView);
            mIv_live_header = itemView.findViewById(R.id.iv_live_header);
            mIv_live_background = itemView.findViewById(R.id.iv_live_background);
            mTv_live_bookname = itemView.findViewById(R.id.tv_live_bookname);
            mTv_live_zhubo_name = itemView.findViewById(R.id.tv_live_zhubo_name);
            mTv_live_people_number = itemView.findViewById(R.id.tv_live_people_number);
            mTv_live_category = itemView.findViewById(R.id.tv_live_category);
        }

        /**
         * Fills a live card. The header and cover images load through PicassoUtils, and the viewer
         * count is shown as view_num followed by a space and a fixed label.
         */
        @Override
        public void bindHolder(LiveBodyInfo.ListBean listBean) {
            PicassoUtils.loadPic(mIv_live_header.getContext(), listBean.headImage, mIv_live_header);
            PicassoUtils.loadPic(mIv_live_background.getContext(), listBean.live_pic, mIv_live_background);
            mTv_live_bookname.setText(listBean.activity_name);
            mTv_live_zhubo_name.setText(listBean.anchor_name);
            mTv_live_people_number.setText(listBean.view_num + " 观看");
            mTv_live_category.setText(listBean.tags_name);
        }
    }

    /**
     * 回放
     */
    public static class TypeRecordViewHolder extends TypeAbsViewHolder {
        public TextView mTv_record_category;
        public TextView mTv_record_zhubo_name;
        public TextView mTv_record_desc;
        public TextView mTv_record_people_num;
        public ImageView mIv_record_pic;

        public TypeRecordViewHolder(View itemView) {
            super(itemView);
            mTv_record_category = itemView.findViewById(R.id.tv_record_category);
            mTv_record_zhubo_name = itemView.findViewById(R.id.tv_record_zhubo_name);
            mTv_record_desc = itemView.findViewById(R.id.tv_record_desc);
            mTv_record_people_num = itemView.findViewById(R.id.tv_record_people_num);
            mIv_record_pic = itemView.findViewById(R.id.iv_record_pic);
        }

        /**
         * Replay cards show view_num as it is, without the label the live card appends.
         */
        @Override
        public void bindHolder(LiveBodyInfo.ListBean listBean) {
            mTv_record_category.setText(listBean.circle_name);
            mTv_record_zhubo_name.setText(listBean.anchor_name);
            mTv_record_desc.setText(listBean.activity_name);
            mTv_record_people_num.setText(listBean.view_num);
            PicassoUtils.loadPic(mIv_record_pic.getContext(), listBean.live_pic, mIv_record_pic);
        }
    }

    /**
     * 标题
     */
    public static class TypeTitleViewHolder extends TypeAbsViewHolder {
        public TypeTitleViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Title rows carry no per-item data, so binding does nothing.
         */
        @Override
        public void bindHolder(LiveBodyInfo.ListBean listBean) {

        }
    }

}
