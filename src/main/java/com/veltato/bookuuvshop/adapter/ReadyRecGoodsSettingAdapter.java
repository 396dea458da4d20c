/*
 * Shows the selected-goods list held in GoodsListEntity.getSelectedGoodsList() in a RecyclerView,
 * with one fixed header row at position 0 followed by one row per goods. The adapter keeps no list
 * of its own. Item count, binding and the cancel callback all read that shared list, so any change
 * to it needs a notify call before the rows match it. Clicks go out through OnitemClick, which
 * must be set before a row is clicked, because the listeners call it without a null check.
 */
package com.veltato.bookuuvshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.GoodsListEntity;
import com.veltato.bookuuvshop.utils.BKLog;
import com.veltato.bookuuvshop.utils.PicassoUtils;

import java.util.ArrayList;

public class ReadyRecGoodsSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater layoutInflater;
    private View headerView;
    private OnitemClick onitemClick;
    private Context context;

    public void setOnitemClick(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    /**
     * Both callbacks receive an index into the selected list, which is the row's layout position
     * minus one.
     */
    public interface OnitemClick {
        void jump(View view, int position);

        void cancelGoods(View view, int position, ArrayList<GoodsListEntity.MessageBean.ListBean> list);
    }

    public ReadyRecGoodsSettingAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new AddGoodsViewHolder(layoutInflater.inflate(R.layout.item_recyview_heard_add, parent, false));
            case TYPE_NORMAL:
                return new GoodsViewHolder(layoutInflater.inflate(R.layout.item_product_settings, parent, false));


        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        try {
            switch (getItemViewType(position)) {
                case TYPE_HEADER:
                    break;
                case TYPE_NORMAL:

                    final GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;

                    // position 0 is the header, so goods start at index position - 1
                    final GoodsListEntity.MessageBean.ListBean selectedGoods = GoodsListEntity.getSelectedGoodsList().get(position - 1);
                    if (selectedGoods != null) {
                        // A null or empty picture address shows the placeholder (Picasso loads
                        // nothing for a null one, and cancels the row's earlier load).
                        if (!TextUtils.isEmpty(selectedGoods.getPic_address())) {
                            PicassoUtils.loadPic(context, selectedGoods.getPic_address(), goodsViewHolder.iv_goods);
                        } else {
                            PicassoUtils.loadPic(context, null, goodsViewHolder.iv_goods);
                        }
                    }
                    break;
            }
        }catch(Error e){
            BKLog.d("error",e.getMessage());
        }

    }
    /**
     * Returns the holder's layout position plus 10, so layout position 3 gives 13.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        final int position = holder.getLayoutPosition();
        return position+10;
    }

    @Override
    public int getItemCount() {

        // Adds one row for the header, so an empty list still shows the header. Size 0 gives a
        // count of 1, and size 3 gives 4.
        return GoodsListEntity.getSelectedGoodsList().size() + 1;

    }
    /**
     * Empties the shared list itself, so every other reader of getSelectedGoodsList() also sees it
     * empty, and then redraws all rows.
     */
    public void clear(){
        GoodsListEntity.getSelectedGoodsList().clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is the header and every positive position is a goods row. The value -1 comes
        // back only for a negative position, which matches neither case in onCreateViewHolder.
        if (position ==  0) {
            return TYPE_HEADER;
        } else if (position > 0) {
            return TYPE_NORMAL;
        }
        return -1;

    }



    class AddGoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_addjump;
        RelativeLayout activity_ready_record_bot_rlgoossetting;

        public AddGoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only the rlgoossetting layout gets a click listener; iv_addjump gets none in this
            // holder.
            activity_ready_record_bot_rlgoossetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The header sits at layout position 0, so this passes -1 as the position.
                        onitemClick.jump(v, getLayoutPosition()-1);
                }
            });
        }

    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_goods;
        ImageView iv_cancel;


        public GoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            iv_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // Passes the row's index in the shared list together with the list itself, so
                    // layout position 2 gives index 1. The adapter does not remove the entry or
                    // call notify here; that is left to the callback.
                    onitemClick.cancelGoods(v,getLayoutPosition() - 1, GoodsListEntity.getSelectedGoodsList());


                }
            });
        }
    }



}
