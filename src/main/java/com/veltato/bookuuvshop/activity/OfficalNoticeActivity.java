/*
 * Lists official announcements in a RecyclerView with paged loading, using the same flow as the
 * notification list. initData fetches the first page, and initBean parses it into an OfficalBean
 * and installs a new adapter before registering this activity to load more. Requests go through
 * NetHelper.getMessageInfo with a last argument of 2, where the notification list passes 1. Rows
 * show only title, description and time, with no detail lines or click handling.
 */
package com.veltato.bookuuvshop.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.OfficalBean;
import com.veltato.bookuuvshop.ui.live.BaseToolBarActivity;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.List;

public class OfficalNoticeActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    public static final String TAG = "OfficalNoticeActivity";
    private RecyclerView mRv;
    private OfficalListAdapter mOfficalListAdapter;
    /**
     * Holds the page of the last request: 0 for the first load, then pre-incremented to 1, 2, 3
     * for each load-more, and decremented on failure so a retry asks for the same page.
     */
    private int page = 0;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_offical_notice;
    }

    @Override
    protected CharSequence getPageTitle() {
        return "官方公告";
    }

    @Override
    protected void initData() {
        //获取网络数据
        NetHelper.getMessageInfo(this, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String jsonStr) {
                Log.d(TAG, "onResponseSucceed: "+jsonStr);
                initBean(jsonStr);
            }

            @Override
            public void onResponseError(String err) {
                Toast.makeText(OfficalNoticeActivity.this, err, Toast.LENGTH_SHORT).show();
            }
        }, 0, 2);

    }

    private void initBean(String jsonStr) {
        Gson gson=new Gson();
        OfficalBean officalBean = gson.fromJson(jsonStr, OfficalBean.class);

        // Each successful first load replaces the adapter, and the empty view appears when
        // officalBean.data has no items.
        mOfficalListAdapter = new OfficalListAdapter(officalBean.data);
        mRv.setAdapter(mOfficalListAdapter);
        mOfficalListAdapter.setEmptyView(R.layout.empty_view, mRv);
        mOfficalListAdapter.setOnLoadMoreListener(this);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Fills item_offical_notice rows from each item's sms_title, sms_description and sms_time.
     */
    class OfficalListAdapter extends BaseQuickAdapter<OfficalBean.DataBean, BaseViewHolder> {

        public OfficalListAdapter(List<OfficalBean.DataBean> data) {
            super(R.layout.item_offical_notice, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OfficalBean.DataBean item) {
            helper.setText(R.id.offical_status, item.sms_title);
            helper.setText(R.id.offical_des, item.sms_description);
            helper.setText(R.id.message_time, item.sms_time);
        }

    }


    @Override
    protected void initChildContentView() {
        mRv = mContentView.findViewById(R.id.rv_offical);
        mRv.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public void onLoadMoreRequested() {
        //加载更多
        NetHelper.getMessageInfo(this, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String jsonStr) {
                //刷新UI
                if (mGson != null) {
                    // Parses with the inherited mGson. When that is null, the reply is dropped and
                    // the adapter gets no completion, end or failure call.
                    OfficalBean officalBean = mGson.fromJson(jsonStr, OfficalBean.class);
                    // A zero count ends paging through loadMoreEnd. Otherwise the items are
                    // appended and loadMoreComplete allows the next request.
                    if (officalBean.count == 0) {
                        mOfficalListAdapter.loadMoreEnd();
                        return;
                    }

                    mOfficalListAdapter.addData(officalBean.data);
                    mOfficalListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onResponseError(String err) {
                // For example, if the request for page 3 fails, page returns to 2, and the retry's
                // ++page asks for page 3 again.
                page--;
                mOfficalListAdapter.loadMoreFail();
            }
        }, ++page, 2);
    }
}
