/*
 * Drives a RecyclerView of live-stream entries held in liveListItemBeans, with an optional header
 * view at position 0. getItemViewType shifts the position past the header and maps each bean's
 * type to one holder kind: live, notice, replay, or a special holder whose RelativeLayout receives
 * one of three layouts at bind time. onBindViewHolder repeats the same shift before reading the
 * bean, fills the views and routes clicks to the OnItemClick callback. The header must be set
 * before binding begins, since every position shift reads it, and the click callback must be set
 * before any item is clicked.
 */
package com.veltato.bookuuvshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.utils.PicassoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveStatusAdapter extends RecyclerView.Adapter {

    /**
     * RecyclerView的HeatView
     */
    public static final int TYPE_HEARD = 1;
    /**
     * 直播
     */
    public static final int TYPE_lIVE = 2;
    /**
     * 通知
     */
    public static final int TYPE_NOTICE = 3;
    /**
     * 回放
     */
    public static final int TYPE_REPLAY = 4;
    /**
     * 跳出Item
     */
    public static final int TYPE_SPECIAL = 5;
    /**
     * RecyclerView的FootView
     */
    public static final int TYPE_FOOT = 6;

    /**
     * 头部view
     */
    View header;
    /**
     * 底部view
     */
    View footView;
    /**
     * 上下文
     */
    Context context;
    /**
     * item的点击事件
     */
    OnItemClick onItemClick;
    /**
     * 是否还有更多
     */
    boolean hasMore;

    /**
     * 直播的列表item
     */
    public List<LiveBodyInfo.ListBean> liveListItemBeans;

    /**
     * Log tag for the replay click trace.
     */
    public static String TAG = "LiveStatusAdapter";

    /**
     * 设置底部view
     *
     * @param footView
     */
    public void setFootView(View footView) {
        // The view is kept as given and becomes the itemView of the FootViewHolder; getItemCount
        // adds no slot for it.
        this.footView = footView;
    }

    /**
     * 设置头部view
     *
     * @param header
     */
    public void setHeader(View header) {
        // A non-null header shifts every item one position down: getItemCount adds one, and both
        // getItemViewType and onBindViewHolder subtract one before indexing the list. Nothing is
        // refreshed here, so set it before data is added or notify the adapter afterwards.
        this.header = header;
    }

    /**
     * 是否显示更多
     *
     * @return
     */
    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * 设置是否显示更多
     *
     * @param hasMore
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 设置item的点击事件
     *
     * @param onItemClick
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    /**
     * The context inflates every row layout and loads images; the bean list stays null until
     * addDataArray, so getItemCount reports 0 until then.
     */
    public LiveStatusAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        System.out.println("viewType" + viewType);
        switch (viewType) {

            case TYPE_HEARD:
                // Header and footer holders wrap the views set from outside, not inflated ones, so
                // each wraps one shared instance.
                viewHolder = new HeaderViewHolder(header);
                break;
            case TYPE_lIVE:
                // Passing parent with attachToRoot false applies the parent's layout params to the
                // row without adding it; RecyclerView attaches the row itself.
                View view_live = LayoutInflater.from(context).inflate(R.layout.item_live, parent, false);
                viewHolder = new LiveViewHolder(view_live);
                break;
            case TYPE_NOTICE:
                View yugao_view = LayoutInflater.from(context).inflate(R.layout.item_livingnotice, parent, false);
                viewHolder = new NoticeViewHolder(yugao_view);
                break;
            case TYPE_REPLAY:
                View replay_view = LayoutInflater.from(context).inflate(R.layout.footer_item, parent, false);
                viewHolder = new ReplayViewHolder(replay_view);
                break;
            case TYPE_SPECIAL:
                //如果是特殊bean
                RelativeLayout specialLayout = new RelativeLayout(context);
                // The empty RelativeLayout is only a container; its content is chosen per bean in
                // onBindViewHolder through setContentView, so one holder can serve all three
                // special layouts.
                viewHolder = new SpecialBeanViewHolder(specialLayout);
                break;
            case TYPE_FOOT:
                viewHolder = new FootViewHolder(footView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {

        // pos stays the raw adapter position for the click callbacks, while position is shifted
        // past the header before the list lookup; with a header, pos 3 reads bean 2.
        int position = pos;


        // At most one branch below runs per call, because each holder is an instance of a single
        // class; header and footer holders match none and are left as they are.
        if (holder instanceof LiveViewHolder) {

            LiveViewHolder live_view = (LiveViewHolder) holder;

            //如果有头部，则position需-1
            if (header != null) {
                position--;
            }
            //得到liveListItemBeans的对应位置的bean。
            final LiveBodyInfo.ListBean live_bean = liveListItemBeans.get(position);
            //设置值
            if (!TextUtils.isEmpty(live_bean.activity_name)) live_view.tv_live_bookname.setText(live_bean.activity_name);
            if (!TextUtils.isEmpty(live_bean.anchor_name)) live_view.tv_live_zhubo_name.setText(live_bean.anchor_name);
            if (!TextUtils.isEmpty(live_bean.headImage)) PicassoUtils.loadPic(this.context, live_bean.headImage, live_view.iv_live_header);
            if (!TextUtils.isEmpty(live_bean.tags_name)) live_view.tv_live_category.setText(live_bean.tags_name);
            // view_num must be a decimal integer string, as Integer.parseInt throws on anything
            // else; a negative count leaves the text as it was.
            if (Integer.parseInt(live_bean.view_num) >= 0)
                live_view.tv_live_people_number.setText(live_bean.view_num + "  " + "观看");
            if (!TextUtils.isEmpty(live_bean.live_pic)) PicassoUtils.loadPic(context, live_bean.live_pic, live_view.iv_live_background);
            // Each bind replaces the holder's earlier listener; the callback gets pos, which still
            // counts the header, not the list index used above.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.jumpPlayLive(live_bean, v, pos);
                }
            });
        }


        if (holder instanceof NoticeViewHolder) {
            NoticeViewHolder yugao_view = (NoticeViewHolder) holder;
            //如果有头部，则position需-1
            if (header != null) {
                position--;
            }
            //得到liveListItemBeans的对应位置的bean。
            final LiveBodyInfo.ListBean yugao_bean = liveListItemBeans.get(position);
            //设置值
            if (!TextUtils.isEmpty(yugao_bean.create_time)) {
                // The start time string is shown as is, with the Chinese "goes live" suffix
                // appended; an empty value leaves any earlier text in place.
                yugao_view.tv_yugao_time.setText(yugao_bean.create_time + "开播");
            }
            if (!TextUtils.isEmpty(yugao_bean.headImage))
                PicassoUtils.loadPic(this.context, yugao_bean.headImage, yugao_view.iv_yugao_header);
            if (!TextUtils.isEmpty(yugao_bean.anchor_name))
                yugao_view.tv_yugao_zhubo_name.setText(yugao_bean.anchor_name);
            if (!TextUtils.isEmpty(yugao_bean.activity_name))
                yugao_view.tv_yugao_book_name.setText(yugao_bean.activity_name);
            // Unlike the live and replay branches, the notice callback gets the list index, which
            // is one less than the adapter position when a header is set.
            final int finalPosition = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.jumpadv(yugao_bean, v, finalPosition);
                }
            });

        }

        if (holder instanceof ReplayViewHolder) {
            ReplayViewHolder replay_view = (ReplayViewHolder) holder;
            //如果有头部，则position需-1
            if (header != null) {
                position--;
            }
            //得到liveListItemBeans的对应位置的bean。
            final LiveBodyInfo.ListBean replay_bean = liveListItemBeans.get(position);
            //设置值
            if (!TextUtils.isEmpty(replay_bean.activity_name))
                replay_view.tv_record_desc.setText(replay_bean.activity_name);

            // The text "null" is treated as absent, not shown: a missing tag hides the category.
            if (replay_bean.tags_name != null && !replay_bean.tags_name.equals("null")) {
                replay_view.tv_record_category.setVisibility(View.VISIBLE);
                replay_view.tv_record_category.setText(replay_bean.tags_name);
            } else {
                replay_view.tv_record_category.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(replay_bean.anchor_name))
                replay_view.tv_record_zhubo_name.setText(replay_bean.anchor_name);
            // Shows the bare number, with no suffix as in the live row; the same integer rule on
            // view_num applies.
            if (Integer.parseInt(replay_bean.view_num) >= 0)
                replay_view.tv_record_people_num.setText("" + replay_bean.view_num);
            if (!TextUtils.isEmpty(replay_bean.live_pic))
                PicassoUtils.loadPic(this.context, replay_bean.live_pic, replay_view.iv_record_pic);
            // The callback gets the raw adapter position pos, and the bean is logged through its
            // toString.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.jumpLookBack(replay_bean, v, pos);
                    Log.d(TAG, "onClick: " + replay_bean);
                }
            });
        }

        //当position是对应的bean为返回类型时，进行处理：
        if (holder instanceof SpecialBeanViewHolder) {
            SpecialBeanViewHolder specialBeanViewHolder = (SpecialBeanViewHolder) holder;
            //如果有头部，则position需-1
            if (header != null) {
                position--;
            }
            //得到liveListItemBeans的对应位置的bean。
            LiveBodyInfo.ListBean listItemBean = liveListItemBeans.get(position);
            //获取返回item的type
            int type = listItemBean.getType();
            // The bean's own special type picks the layout; a type matching none of the three
            // cases leaves whatever a recycled holder showed before.
            switch (type) {
                case LiveBodyInfo.ListBean.TYPE_SPECIAL_1:
                    // Inflating with a null parent skips the root element's layout_ attributes, so
                    // the row takes RelativeLayout's default wrap-content params when it is added.
                    View view_replay = LayoutInflater.from(context).inflate(R.layout.item_lookback, null, false);
                    //设置listItemBean的对应的展开View
                    specialBeanViewHolder.setContentView(view_replay);
                    break;
                case LiveBodyInfo.ListBean.TYPE_SPECIAL_2:
                    View jumpLiving = LayoutInflater.from(context).inflate(R.layout.item_jumpliving, null, false);
                    specialBeanViewHolder.setContentView(jumpLiving);
                    break;
                case LiveBodyInfo.ListBean.TYPE_SPECIAL_3:
                    View view = LayoutInflater.from(context).inflate(R.layout.item_null1, null, false);
                    specialBeanViewHolder.setContentView(view);
                    break;
            }

            // Only type 5 gets a listener; a recycled holder bound as type 4 or 6 drops an earlier
            // one.
            if (listItemBean.getType() == LiveBodyInfo.ListBean.TYPE_SPECIAL_2) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This callback receives the holder itself rather than a bean, together
                        // with the raw adapter position.
                        onItemClick.itemClick(holder, pos);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }

    }

    /**
     * 获取item的类型
     *
     * @param pos
     * @return
     */
    @Override
    public int getItemViewType(int pos) {
        // -1 marks a position with no mapped holder, meaning past the end of the list or a bean
        // whose type matches none of the cases. With a header and beans [live, replay], positions
        // 0, 1 and 2 give 1, 2 and 4.
        int viewType = -1;
        if (pos == 0 && header != null) {
            viewType = TYPE_HEARD;
            return viewType;
        }
        if (viewType == -1) {
            if (header != null) {
                pos--;
            }
            if (pos < liveListItemBeans.size()) {
                int mainItemBeanType = liveListItemBeans.get(pos).getType();
                // Six bean types collapse into four holder kinds: the three special bean types all
                // share TYPE_SPECIAL and are told apart again at bind time.
                switch (mainItemBeanType) {
                    case LiveBodyInfo.ListBean.TYPE_LIVE:
                        viewType = TYPE_lIVE;
                        break;
                    case LiveBodyInfo.ListBean.TYPE_NOTICE:
                        viewType = TYPE_NOTICE;
                        break;
                    case LiveBodyInfo.ListBean.TYPE_REPLAY:
                        viewType = TYPE_REPLAY;
                        break;
                    case LiveBodyInfo.ListBean.TYPE_SPECIAL_1:
                    case LiveBodyInfo.ListBean.TYPE_SPECIAL_2:
                    case LiveBodyInfo.ListBean.TYPE_SPECIAL_3:
                        viewType = TYPE_SPECIAL;
                        break;
                }
            }

            return viewType;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Before the first addDataArray the list is null and the adapter shows nothing, not even
        // the header.
        if (liveListItemBeans == null) {
            return 0;
        }

        int count = liveListItemBeans.size();
        // The header adds one slot and the foot view adds none; with 10 beans and a header this
        // returns 11.
        if (header != null) {
            count += 1;
        }
        return count;
    }


    /**
     * Holds one live row from item_live; iv_live_header is found directly, and the other five
     * fields are filled by ButterKnife.bind through the matching binding class.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {
        /**
         * 第一行
         */
        TextView tv_live_bookname;
        private CircleImageView iv_live_header;

        TextView tv_live_zhubo_name;
        /**
         * 直播背景
         */
        ImageView iv_live_background;
        /**
         * 在线人数
         */
        TextView tv_live_people_number;
        /**
         * 直播类别
         */
        TextView tv_live_category;


        public LiveViewHolder(View itemView) {
            super(itemView);
            iv_live_header = itemView.findViewById(R.id.iv_live_header);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holds one notice row from item_livingnotice; as in LiveViewHolder, the round header image is
     * found by hand and the rest are bound by ButterKnife.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {

        /**
         * 开播时间
         */
        TextView tv_yugao_time;
        /**
         * 头像
         */
        private CircleImageView iv_yugao_header;

        /**
         * 主播名
         */
        TextView tv_yugao_zhubo_name;
        /**
         * 书名
         */
        TextView tv_yugao_book_name;
        /**
         * 底布局
         */
        LinearLayout ll_item;


        public NoticeViewHolder(View itemView) {
            super(itemView);
            iv_yugao_header = itemView.findViewById(R.id.iv_yugao_header);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holds one replay row; every field, fl_baselayout included, comes from the ButterKnife
     * binding for this class.
     */
    class ReplayViewHolder extends RecyclerView.ViewHolder {
        /**
         * 封面图片
         */
        ImageView iv_record_pic;
        /**
         *
         * 类别
         */
        TextView tv_record_category;
        TextView tv_record_desc;
        /**
         * 主播名
         */
        TextView tv_record_zhubo_name;

        /**
         * 观看人数
         */
        TextView tv_record_people_num;

        FrameLayout fl_baselayout;

        public ReplayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for all three special bean types; its itemView is the bare RelativeLayout made in
     * onCreateViewHolder.
     */
    class SpecialBeanViewHolder extends RecyclerView.ViewHolder {
        public SpecialBeanViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 设置内容View前先进行清理，防止多个View叠加Bug.
         *
         * @param view
         */
        public void setContentView(View view) {

            // removeAllViews drops the previous bind's layout, so each bind shows only the freshly
            // inflated one.
            if (itemView instanceof RelativeLayout) {
                ((RelativeLayout) itemView).removeAllViews();
                ((RelativeLayout) itemView).addView(view);
            }
        }
    }

    /**
     * Wraps the view from setHeader unchanged; onBindViewHolder has no branch for it, so its
     * content is whatever the caller built.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * 底部Viewholder
     */
    class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds a single RelativeLayout, bound by ButterKnife from the view passed in.
     */
    class JumpLivingViewholder extends RecyclerView.ViewHolder {
        RelativeLayout rr_watchorplaylive;

        public JumpLivingViewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * adapte数据更新
     *
     * @param liveListItemBeans
     */
    public void addDataArray(List<LiveBodyInfo.ListBean> liveListItemBeans) {
        // The list is created on first use and incoming beans are appended after the existing
        // ones, so successive pages stay in order; a null argument makes addAll throw.
        if (this.liveListItemBeans == null) {
            this.liveListItemBeans = new ArrayList<>();
        }
        this.liveListItemBeans.addAll(liveListItemBeans);

        // Refreshes all rows at once rather than reporting only the inserted range.
        notifyDataSetChanged();
    }

    /**
     * 清空adapter数据
     */
    public void clear() {
        // The list object is kept and emptied, so a later addDataArray reuses it; with no list
        // yet, nothing is notified.
        if (this.liveListItemBeans != null) {
            this.liveListItemBeans.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 判断是否为空
     *
     * @return
     */
    public boolean isEnpty() {
        // True both before the first addDataArray and after clear.
        return (liveListItemBeans == null || liveListItemBeans.isEmpty());
    }

    /**
     * 接口设置点击事件
     */
    public interface OnItemClick {
        /**
         * 预告中点击事件
         *
         * @param live_bean item的bean
         * @param view      被点击的view
         * @param position  item的position
         */
        void jumpadv(LiveBodyInfo.ListBean live_bean, View view, int position);

        /**
         * 观看或者去跳转到其他Activity时的点击方法
         *
         * @param view
         * @param position
         */
        void jumpPlayLive(LiveBodyInfo.ListBean live_bean, View view, int position);

        /**
         * bean是跳出时的点击方法
         *
         * @param holder
         * @param holder_position
         */
        void itemClick(RecyclerView.ViewHolder holder, int holder_position);

        /**
         * 点击回放
         *
         * @param live_bean
         * @param view
         */
        void jumpLookBack(LiveBodyInfo.ListBean live_bean, View view, int position);
    }
}
