/*
 * Multi-type list adapter for the picked page; its constructor registers only the LIVE item type,
 * mapped to the item_live layout, so LIVE is the only type given a layout here.
 */
package com.veltato.bookuuvshop.ui.live.adapter;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 精选页面
 */
public class CareFulAdapter extends BaseMultiItemQuickAdapter<LiveBodyInfo.ListBean, BaseViewHolder> {

    public CareFulAdapter(List<LiveBodyInfo.ListBean> data) {
        super(data);
        addItemType(LiveBodyInfo.ListBean.LIVE, R.layout.item_live);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBodyInfo.ListBean item) {

    }
}
