/*
 * Lists the user's notification messages in a RecyclerView with paged loading. initData requests
 * the first page, and initBean parses it with Gson and installs a new MessageListAdapter. Only
 * then does it register this activity as the load-more listener, so later pages can be requested
 * only after the first page has arrived. Each load-more either appends the next page, marks the
 * end on a zero count, or steps the page counter back on failure. Each row shows a message's
 * title, description, time and a variable list of key/value detail lines, and its button opens the
 * message's page URL in a web view screen.
 */
package com.veltato.bookuuvshop.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.MessageBean;
import com.veltato.bookuuvshop.ui.live.BaseToolBarActivity;
import com.veltato.bookuuvshop.ui.live.activity.BannerWebViewActivity;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.List;

/**
 * 消息通知
 */
public class MessageNotificationActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    private static final String TAG = "MessageNotiActivity";
    private RecyclerView mMessage_list;
    private MessageListAdapter mAdapter;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_message_notification;
    }

    @Override
    protected CharSequence getPageTitle() {
        return "消息通知";
    }

    /**
     * Page of the last request. The first load fetches page 0; each load-more pre-increments, so
     * the sequence is 1, 2, 3 and so on; a failed load-more steps back, so its retry asks again.
     */
    private int page = 0;

    @Override
    protected void initData() {
        getMessageInfo();
    }

    //联网获取数据
    private void getMessageInfo() {
        // This is the same request as load-more except for the fixed page 0. An error only shows a
        // toast, so no adapter, empty view or load-more listener is installed.
        NetHelper.getMessageInfo(this, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String jsonStr) {
                initBean(jsonStr);
            }

            @Override
            public void onResponseError(String err) {
                Toast.makeText(MessageNotificationActivity.this, err, Toast.LENGTH_SHORT).show();
            }
        }, 0, 1);
    }

    private void initBean(String jsonStr) {
        Gson gson = new Gson();
        MessageBean messageBean = gson.fromJson(jsonStr, MessageBean.class);
        Log.d(TAG, "initBean: "+messageBean);
        // Each successful first load replaces any earlier adapter. The empty view appears when
        // messageBean.data has no items.
        mAdapter = new MessageListAdapter(messageBean.data);
        mMessage_list.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.empty_view, mMessage_list);
        mAdapter.setOnLoadMoreListener(this);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Binds MessageBean.DataBean items to item_order_has_sent rows and expands each item's
     * sms_content into inflated detail lines inside message_container.
     */
    class MessageListAdapter extends BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder> {

        /**
         * These hold only the views of the detail line being filled in convert's loop, and each
         * iteration overwrites them.
         */
        private TextView mName;
        private TextView mDetail;

        public MessageListAdapter(List<MessageBean.DataBean> data) {
            super(R.layout.item_order_has_sent, data);
            initDetialView();
        }

        private void initDetialView() {
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageBean.DataBean item) {
            // Rows are recycled, so the detail lines of a previous item are cleared first.
            ViewGroup mContainer = helper.getView(R.id.message_container);
            mContainer.removeAllViews();

            List<MessageBean.DataBean.SmsContentBean> sms_content = item.sms_content;
            if (sms_content != null&&sms_content.size()>0){
                int count =sms_content.size();
                for (int i=0;i<count;i++){
                    // The view is inflated with attachToRoot false so its layout params come from
                    // mContainer, then added explicitly. For example, three sms_content entries
                    // give three lines, each showing key and val.
                    View mDetialview = LayoutInflater.from(MessageNotificationActivity.this).inflate(R.layout.item_detail, mContainer, false);
                    mName = mDetialview.findViewById(R.id.order_detail_name);
                    mDetail = mDetialview.findViewById(R.id.order_detial);
                    mContainer.addView(mDetialview);
                    mName.setText(sms_content.get(i).key);
                    mDetail.setText(sms_content.get(i).val);
                }
            }

            helper.setText(R.id.order_status, item.sms_title);
            helper.setText(R.id.order_des, item.sms_description);
            helper.setText(R.id.message_time, item.sms_time);
            // A new listener is set on every bind. It captures this row's item, so the button
            // opens the URL of the message currently shown, not one from an earlier use of the
            // row.
            helper.setOnClickListener(R.id.look_detail, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(MessageNotificationActivity.this, BannerWebViewActivity.class);
                    intent.putExtra("banner_url", item.sms_pageurl);
                    intent.putExtra("title","详情");
                    startActivity(intent);
                }
            });
        }

    }


    @Override
    protected void initChildContentView() {
        mMessage_list = mContentView.findViewById(R.id.message_list);
        // The layout manager is set here so the list can lay out rows as soon as initBean attaches
        // the adapter.
        mMessage_list.setLayoutManager(new LinearLayoutManager(this));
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
                    // none of the adapter's load-more calls runs.
                    MessageBean messageBean = mGson.fromJson(jsonStr, MessageBean.class);
                    // A count of 0 means no further page, and loadMoreEnd marks the end of the
                    // list. Here page keeps the value it was just incremented to.
                    if (messageBean.count == 0) {
                        mAdapter.loadMoreEnd();
                        return;
                    }

                    // Appends this page's items after the existing rows, then loadMoreComplete
                    // lets the adapter ask for the next page.
                    mAdapter.addData(messageBean.data);
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onResponseError(String err) {
                page--;
                // loadMoreFail shows the adapter's retry state. Because page was just stepped
                // back, the retry's ++page asks for the same page again.
                mAdapter.loadMoreFail();
            }
        }, ++page, 1);
    }


}
