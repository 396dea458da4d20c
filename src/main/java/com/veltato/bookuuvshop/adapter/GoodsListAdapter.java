/*
 * RecyclerView adapter for a goods list that adds a load-more footer as an extra last row while
 * hasMore is true. Item rows show the name, price, picture and a check icon, and taps on the icon
 * go to OnItemClick with the row's layout position. addAll and clear change `datas` and notify the
 * view. visGone and visVISIBLE show or hide the most recently inflated footer.
 */
package com.veltato.bookuuvshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.GoodsListEntity;
import com.veltato.bookuuvshop.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private LayoutInflater layoutInflater;
    private List<GoodsListEntity.MessageBean.ListBean> datas;
    private Context context;
    View footerView = null;
    /**
     * While true, getItemCount adds one footer row after the data.
     */
    boolean hasMore = true;//default has more data

    public GoodsListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        this.context = context;

    }

    public interface OnItemClick {
        public void OnSelectGoods(View view, int position);
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes need a notify call before they
     * show.
     */
    public List<GoodsListEntity.MessageBean.ListBean> getDatas() {
        return datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_FOOTER:
                // Keeps a reference to the footer layout shown in the holder, for visGone and
                // visVISIBLE.
                footerView = layoutInflater.inflate(R.layout.item_loadmore, parent, false);
                return new ViewHolderFooter(footerView);
            case TYPE_ITEM:
                return new ViewHolderGoodsList(layoutInflater.inflate(R.layout.item_goodslist, parent, false));
        }
        // Any other view type gets null, but getItemViewType only produces these two.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderGoodsList) {

            // position is always inside `datas` here, because the footer position gets a
            // ViewHolderFooter and is skipped by the instanceof check.
            GoodsListEntity.MessageBean.ListBean info = datas.get(position);
            ViewHolderGoodsList goodsHolder = (ViewHolderGoodsList) holder;
            if (info != null) {
                //书名
                if (!TextUtils.isEmpty(info.getGoods_name()))
                    goodsHolder.tv_bookName.setText(info.getGoods_name());
                //书价格
                if (!TextUtils.isEmpty(info.getSale_price()))
                    goodsHolder.tv_bookprice.setText("¥" + info.getSale_price());
                //书的图片
                if (!TextUtils.isEmpty(info.getPic_address()))
                    PicassoUtils.loadPic(context, info.getPic_address(), goodsHolder.iv_bookimg);
                // A check value of 1 shows the checked icon, and any other value shows the
                // unchecked one.
                if (info.getCheck() == 1) {
                    goodsHolder.iv_select.setImageResource(R.mipmap.checked_circle_line);
                } else
                    goodsHolder.iv_select.setImageResource(R.mipmap.check_circle_line);

            }

        }
    }

    @Override
    public int getItemCount() {
        if (hasMore) {
            // With hasMore true, 10 items give 11 rows and the footer at position 10. An empty
            // list gives 0 rows, so a footer never shows on its own.
            if (datas.size() == 0)
                return 0;
            return datas.size() + 1;
        } else
            return datas.size();
    }


    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (hasMore && position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    public void addAll(List<GoodsListEntity.MessageBean.ListBean> data) {
        datas.addAll(data);
        notifyDataSetChanged();
        notifyItemRangeChanged(0, datas.size());
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * footerView is set only after a footer holder has been created; before that there is none to
     * hide.
     */
    public void visGone() {
        if (footerView != null)
            footerView.setVisibility(View.GONE);
    }

    /**
     * footerView is used without a null check, so this must only be called after a footer holder
     * has been created.
     */
    public void visVISIBLE(){
        footerView.setVisibility(View.VISIBLE);
    }


    class ViewHolderGoodsList extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_bookimg)
        ImageView iv_bookimg;

        @BindView(R.id.tv_bookName)
        TextView tv_bookName;

        @BindView(R.id.tv_bookprice)
        TextView tv_bookprice;

        @BindView(R.id.iv_select)
        ImageView iv_select;


        public ViewHolderGoodsList(View view) {
            super(view);
            ButterKnife.bind(this, view);

            iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // onItemClick is used without a null check, so it must be set before the icon
                    // can be tapped.
                    onItemClick.OnSelectGoods(view, getLayoutPosition());
                }
            });


        }
    }

    /**
     * The footer needs no bound fields, because its view is reached through footerView.
     */
    class ViewHolderFooter extends RecyclerView.ViewHolder {
        public ViewHolderFooter(View view) {
            super(view);
        }
    }

}
