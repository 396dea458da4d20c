/*
 * Plain RecyclerView adapter for the followed list: each bean's item type picks one of three
 * holder classes from IFocusActivity, each inflating its own layout, and the holder fills itself
 * from the bean through bindHolder. Clicks on any row go to a single listener set from outside,
 * which gets the whole list and the position.
 */
package com.veltato.bookuuvshop.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.ui.live.activity.IFocusActivity;
import com.veltato.bookuuvshop.ui.live.activity.TypeAbsViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的Adapter
 */
public class MyFocusAdapter extends RecyclerView.Adapter<TypeAbsViewHolder> {

    private List<LiveBodyInfo.ListBean> mListBeen = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;

    public MyFocusAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the held list with the caller's own list object rather than copying it, so later
     * edits the caller makes to that list are what the adapter shows.
     */
    public void addData(List<LiveBodyInfo.ListBean> list) {
        this.mListBeen = list;
    }

    @Override
    public TypeAbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The switch keys on the value getItemViewType returns, which is the type stored on the
        // bean at that position.
        switch (viewType) {
            case LiveBodyInfo.ListBean.TITLE:
                return new IFocusActivity.TypeTitleViewHolder(mLayoutInflater.inflate(R.layout.include_record, parent, false));
            case LiveBodyInfo.ListBean.HUI_FANG:
                return new IFocusActivity.TypeRecordViewHolder(mLayoutInflater.inflate(R.layout.footer_item, parent, false));
            case LiveBodyInfo.ListBean.LIVE:
                return new IFocusActivity.TypeLiveViewHolder(mLayoutInflater.inflate(R.layout.item_live, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(TypeAbsViewHolder holder, int position) {

        holder.bindHolder(mListBeen.get(position));

        // A new click listener is set on each bind, so a recycled row always reports the position
        // it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mListBeen, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListBeen.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mListBeen.get(position).getItemType();
    }

    /**
     * 设置Item点击事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Item点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, List<LiveBodyInfo.ListBean> listBeen, int position);
    }
}
