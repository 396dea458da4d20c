/*
 * Lists category tags from the server in a vertical list; tapping a row opens TagActivity with
 * that tag's name and id. initChildContentView creates the backing list and builds the adapter
 * around it. initData's callback parses the response as a JSON array of TagInfos, appends it to
 * that same list and notifies the adapter, so the list must exist before the response arrives.
 */
package com.veltato.bookuuvshop.ui.live.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.TagInfos;
import com.veltato.bookuuvshop.ui.live.BaseToolBarActivity;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.PicassoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LiveCategoryActivity extends BaseToolBarActivity {

    private RecyclerView mRlv_category;
    private List<TagInfos> mTagInfoses;
    private MyCategoryAdapter mCategoryAdapter;

    @Override
    protected void initData() {
        NetHelper.getTagsData(mContext, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String s) {
                convert2Bean(s);
            }

            @Override
            public void onResponseError(String s) {

            }
        });
    }

    /**
     * The TypeToken passes the generic ArrayList<TagInfos> type to Gson; a plain ArrayList.class
     * would lose the element type and yield maps. Each successful response is appended to the
     * existing items rather than replacing them.
     */
    private void convert2Bean(String s) {
        Type type = new TypeToken<ArrayList<TagInfos>>() {
        }.getType();
//        返回的是ArrayList
        ArrayList<TagInfos> arrayList = mGson.fromJson(s, type);
        mTagInfoses.addAll(arrayList);
        mCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the tag's name and id as the extras tag_name and tag_id.
     */
    private void toTagActivity(TagInfos tagInfos) {
        Intent intent = new Intent(this, TagActivity.class);
        intent.putExtra("tag_name", tagInfos.name);
        intent.putExtra("tag_id", tagInfos.tag_id);
        startActivity(intent);
    }

    @Override
    protected void initChildContentView() {
        initMember();
        mRlv_category = mContentView.findViewById(R.id.rlv_category);
        mRlv_category.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given mTagInfoses itself. That is why convert2Bean can add to that list
        // and then simply call notifyDataSetChanged.
        mCategoryAdapter = new MyCategoryAdapter(mTagInfoses);
        mRlv_category.setAdapter(mCategoryAdapter);
    }

    private void initFooter() {
        View footerView = mInflater.inflate(R.layout.include_no_more, null, false);
        mCategoryAdapter.addFooterView(footerView);
    }

    private void initMember() {
        mTagInfoses = new ArrayList<>();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_live_category;
    }

    @Override
    protected CharSequence getPageTitle() {
        return "分类标签";
    }

    public class MyCategoryAdapter extends BaseQuickAdapter<TagInfos, BaseViewHolder> {
        public MyCategoryAdapter(List<TagInfos> tagInfoses) {
            super(R.layout.item_tags, tagInfoses);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TagInfos item) {
            // count is turned into text with + "" because setText with an int would be read as a
            // string resource id.
            PicassoUtils.loadPic(mContext, item.img, helper.getView(R.id.iv_tag_img));
            helper.setText(R.id.tv_tag_name, item.name);
            helper.setText(R.id.tv_tags_nums, item.count + "");
            // The listener is set again on every bind, so a recycled row opens the tag it
            // currently shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toTagActivity(item);
                }
            });
        }
    }

}
