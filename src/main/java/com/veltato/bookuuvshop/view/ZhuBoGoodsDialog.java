/*
 * Shows a list of goods in a full-width dialog anchored to the bottom of the screen. The
 * constructor sizes and places the window, and onCreate inflates the layout and wraps the caller's
 * list in a RecyclerView adapter. Tapping a row's add button dismisses the dialog at once. After a
 * 1.5 second delay on a new thread, it then passes that row's id, name, price and picture to the
 * SendGoodsImp callback set through setSendGoodsImp.
 */
package com.veltato.bookuuvshop.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.GoodsInfo;
import com.veltato.bookuuvshop.utils.PicassoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹起的商品列表
 */
public class ZhuBoGoodsDialog extends Dialog {
    private static final String TAG = "ZhuBoGoodsDialog";
    private List<GoodsInfo> mList = new ArrayList<>();
    private RecyclerView mRlv_goods_list;
    private TextView mTv_good_num;
    private static int goods_num;
    private SendGoodsImp sendGoodsImp;

    /**
     * Returns null until onCreate has run initView, because the adapter is only created there.
     */
    public MyGoodsAdapter getGoodsAdapter() {
        return goodsAdapter;
    }

    private MyGoodsAdapter goodsAdapter;
    /**
     * Keeps the caller's list reference, so the adapter built later shows that same list. Window
     * size and gravity are applied here, before the dialog is shown.
     */
    public ZhuBoGoodsDialog(Context context, List<GoodsInfo> list) {
        super(context, R.style.DialogAddrStyle);
        mList = list;
        Window window = getWindow();
        // Zeroing the decor padding lets the content reach both screen edges, so the full display
        // width set below is not inset by the theme.
        window.getDecorView().setPadding(0,0,0,0);
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width=width;
        layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
    }

    /**
     * This constructor leaves mList as the empty list from its field initializer and does not
     * resize or reposition the window.
     */
    protected ZhuBoGoodsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public void setSendGoodsImp(SendGoodsImp sendGoodsImp) {
        this.sendGoodsImp = sendGoodsImp;
    }

    /**
     * setContentView must come before initView, which looks up views inside this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_zhubo_goods_list);
        initView();
        initData();
        initListener();

    }


    private void initView() {
        mTv_good_num = findViewById(R.id.tv_good_num);
        mRlv_goods_list = findViewById(R.id.rlv_goods_list);

        mRlv_goods_list.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsAdapter = new MyGoodsAdapter(mList);
        mRlv_goods_list.setAdapter(goodsAdapter);


    }



    private void initData() {

    }






    private void initListener() {

    }

    public interface SendGoodsImp{
        void sendGoods(View btn_view,String good_id,String goods_name,String sale_price,String goods_pic);
    }


    /**
     * The adapter is an inner class so each row can call the dialog's dismiss() and read its
     * sendGoodsImp.
     */
    public class MyGoodsAdapter extends BaseQuickAdapter<GoodsInfo,BaseViewHolder> {

        public MyGoodsAdapter(List<GoodsInfo> data) {
            super(R.layout.item_zhubo_good,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsInfo item) {
            PicassoUtils.loadPic(mContext,item.goods_pic,helper.getView(R.id.iv_book_pic));
            helper.setText(R.id.tv_name,item.goods_name);
            // A sale_price of "12.50" is shown as "￥ 12.50".
            helper.setText(R.id.tv_price,"￥ "+item.sale_price);
            helper.setOnClickListener(R.id.tv_add_into_cart, new View.OnClickListener() {
                @Override
                public void onClick(View btn_view) {
                    // The worker thread sleeps 1500 ms and then calls the callback on that worker
                    // thread, not the UI thread. sendGoodsImp is read when the sleep ends, so it
                    // needs to be set before then.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(1500);
                            sendGoodsImp.sendGoods(btn_view,item.good_id,item.goods_name,item.sale_price,item.goods_pic);
                        }
                    }).start();
                    // Dismissal happens immediately on the click, well before the delayed callback
                    // fires.
                    dismiss();
                    Log.d(TAG, "123: 123");
                }
            });
        }
    }

}
