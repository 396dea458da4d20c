/*
 * Quick adapter that fills one footer_item row per live record with its category, anchor name,
 * description, watch count and picture, and sets a click listener on the row's base layout.
 */
package com.veltato.bookuuvshop.adapter;

import android.view.View;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.utils.PicassoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LookbackAdapter extends  BaseQuickAdapter<LiveBodyInfo.ListBean, BaseViewHolder>{

    public LookbackAdapter(List<LiveBodyInfo.ListBean> data) {
        // Every row is inflated from this single layout, and `data` becomes the adapter's list.
        super(R.layout.footer_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LiveBodyInfo.ListBean item) {
        helper.setText(R.id.tv_record_category, item.circle_name);
        helper.setText(R.id.tv_record_zhubo_name, item.anchor_name);
        helper.setText(R.id.tv_record_desc, item.live_desc);
        helper.setText(R.id.tv_record_people_num, item.show_watch_num);
        // mContext comes from BaseQuickAdapter and is used to load the picture into the row's
        // image view.
        PicassoUtils.loadPic(mContext, item.live_pic, helper.getView(R.id.iv_record_pic));
        helper.setOnClickListener(R.id.fl_baselayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
