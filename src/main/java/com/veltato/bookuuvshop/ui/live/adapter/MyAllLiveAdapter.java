/*
 * Binds the all-live grid: live and replay items share one card layout and one binding routine,
 * while title items use the record header layout. The item type set on each bean picks the layout
 * through the constructor's mapping, and convert then fills the card for the two card types.
 */
package com.veltato.bookuuvshop.ui.live.adapter;

import android.text.TextUtils;
import android.view.View;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.utils.PicassoUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 所有直播页面的
 */
public class MyAllLiveAdapter extends BaseMultiItemQuickAdapter<LiveBodyInfo.ListBean, BaseViewHolder> {


    public MyAllLiveAdapter(List<LiveBodyInfo.ListBean> data) {
        super(data);
        addItemType(LiveBodyInfo.ListBean.LIVE, R.layout.footer_item);
        addItemType(LiveBodyInfo.ListBean.HUI_FANG, R.layout.footer_item);
        addItemType(LiveBodyInfo.ListBean.TITLE, R.layout.include_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBodyInfo.ListBean item) {
        // Title rows fall through the switch untouched, so the header shows whatever the
        // include_record layout holds as inflated.
        switch (helper.getItemViewType()) {
            case LiveBodyInfo.ListBean.LIVE:
                getCommonContent(helper, item);
                break;
            case LiveBodyInfo.ListBean.HUI_FANG:
                getCommonContent(helper, item);
                break;
        }
    }

    private void getCommonContent(BaseViewHolder helper, LiveBodyInfo.ListBean item) {
        helper.setText(R.id.tv_record_category, item.tags_name);
        helper.setText(R.id.tv_record_zhubo_name, item.anchor_name);
        helper.setText(R.id.tv_record_desc, item.activity_name);
        helper.setText(R.id.tv_record_people_num, item.view_num);
        PicassoUtils.loadPic(mContext, item.live_pic, helper.getView(R.id.iv_record_pic));
        // The category tag is made INVISIBLE rather than GONE when empty, so the tag keeps its
        // space and every card keeps the same layout whether or not it has a tag.
        helper.getView(R.id.tv_record_category).setVisibility(TextUtils.isEmpty(item.tags_name) ? View.INVISIBLE : View.VISIBLE);
    }
}
