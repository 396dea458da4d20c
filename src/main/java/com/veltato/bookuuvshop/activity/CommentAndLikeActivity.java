/*
 * Lists comment and like messages in a RecyclerView with load-more paging. initData fetches the
 * first page through NetHelper.getMessageInfo and builds the adapter from the parsed
 * CommentLikeBean. Each load-more request fetches the next page value and appends its data until a
 * response reports a zero count. Tapping a row opens BannerWebViewActivity on the row's page url.
 */
package com.veltato.bookuuvshop.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.CommentLikeBean;
import com.veltato.bookuuvshop.ui.live.BaseToolBarActivity;
import com.veltato.bookuuvshop.ui.live.activity.BannerWebViewActivity;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.List;

public class CommentAndLikeActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRv;
    private Gson mGson;
    private CommentAndLikeListAdapter mAdapter;
    /**
     * Page index sent with each request. The first load uses 0, each load-more pre-increments it,
     * and a failed load-more steps it back so the same page is retried.
     */
    private int page = 0;
    private static final String TAG = "CommentAndLikeActivity";

    @Override
    protected void initChildContentView() {
        mRv = mContentView.findViewById(R.id.comment_like_rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initData() {
        NetHelper.getMessageInfo(this, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String json) {
                Log.d(TAG, "onResponseSucceed: " + json);
                initBean(json);
            }

            @Override
            public void onResponseError(String message) {
                Toast.makeText(CommentAndLikeActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }, 0, 3);
    }

    /**
     * Runs on the first response only. The Gson it sets is what onLoadMoreRequested checks before
     * parsing later pages.
     */
    private void initBean(String json) {
        mGson = new Gson();
        CommentLikeBean bean = mGson.fromJson(json, CommentLikeBean.class);
        mAdapter = new CommentAndLikeListAdapter(bean.data);
        mRv.setAdapter(mAdapter);
        // Inflates the empty layout against mRv; it shows when the first page has no rows.
        mAdapter.setEmptyView(R.layout.empty_view, mRv);
        mAdapter.setOnLoadMoreListener(this);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_comment_and_like;
    }

    @Override
    protected CharSequence getPageTitle() {
        return "评论和喜欢";
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after the first load, page is 0, so this requests page 1. On error, page
        // returns to 0 and loadMoreFail lets the user retry page 1.
        NetHelper.getMessageInfo(this, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String json) {
                if (mGson != null) {
                    CommentLikeBean bean = mGson.fromJson(json, CommentLikeBean.class);
                    // A count of 0 ends paging; otherwise the page's rows are appended.
                    if (bean.count == 0) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.addData(bean.data);
                        mAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onResponseError(String message) {
                page--;
                mAdapter.loadMoreFail();
            }
        }, ++page, 3);
    }

    class CommentAndLikeListAdapter extends BaseQuickAdapter<CommentLikeBean.DataBean, BaseViewHolder>{
        private static final int LIKE = 1;
        private static final int COMMENT = 2;
        public CommentAndLikeListAdapter(List<CommentLikeBean.DataBean> list) {
            super(R.layout.item_comment_like, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CommentLikeBean.DataBean item) {
            // Shows a comment icon for sms_type 2 and a heart for any other type. The comment text
            // is hidden only for type 1.
            helper.setImageResource(R.id.iv_type, item.sms_type == COMMENT ? R.drawable.comment:R.drawable.heart);
            helper.setVisible(R.id.tv_comment_content, item.sms_type == LIKE ? false:true);
            helper.setText(R.id.tv_commenter_name, item.sms_username);
            helper.setText(R.id.tv_comment_like, item.sms_title);
            // Visibility was just set above, so only rows that show the comment text get it
            // filled.
            if(helper.getView(R.id.tv_comment_content).getVisibility() == View.VISIBLE){
                helper.setText(R.id.tv_comment_content, item.sms_description);
            }
            helper.setText(R.id.tv_subject, item.sms_content);
            helper.setText(R.id.tv_comment_time, item.sms_time);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转
                    Intent intent = new Intent(CommentAndLikeActivity.this, BannerWebViewActivity.class);
                    intent.putExtra("banner_url", item.sms_pageurl);
                    intent.putExtra("title","详情");
                    startActivity(intent);
                }
            });
        }
    }

}
