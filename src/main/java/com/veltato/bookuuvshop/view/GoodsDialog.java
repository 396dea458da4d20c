/*
 * Bottom sheet that lists goods and lets a logged-in user add each one to the cart, with a badge
 * showing the cart count. The count comes from the stored "cartCount" preference when the dialog
 * is created and each time its window regains focus; a successful add raises it by one and writes
 * it back. The cart button opens MainActivity with the extra cardCar=car and then notifies the
 * optional OnGotoCart listener. Being logged in means both the stored user id and the stored cart
 * id are non-empty.
 */
package com.veltato.bookuuvshop.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.activity.MainActivity;
import com.veltato.bookuuvshop.bean.GoodsInfo;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.PicassoUtils;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsDialog extends Dialog {
    private FrameLayout mGo_to_buy;//去购物车按钮
    private TextView mTv_good_num;//商品数量
    private RecyclerView mRlv_goods_list;//商品列表
    private List<GoodsInfo> mList = new ArrayList<>();
    /**
     * Static, so all GoodsDialog instances share one count; each reloads it from preferences when
     * it gains focus.
     */
    private static int goods_num;
    private OnGotoCart mOnGotoCart;



    public GoodsDialog(Context context, List<GoodsInfo> list) {
        super(context, R.style.DialogAddrStyle);
        this.mList = list;
        Window window = getWindow();
        //去除dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Width is set to the full screen width and the window is pinned to the bottom; clearing
        // the decor padding first lets the content reach both edges.
        int screenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = screenWidth;
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER;
        window.setAttributes(attributes);
    }

    /**
     * This constructor keeps the empty list and the window's default size and position.
     */
    protected GoodsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, which writes to the count view, and before
        // initListener, which uses the cart button.
        setContentView(R.layout.pop_goods_list);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        if (isLogin()) {
            // Requires the stored cart count to be a numeric string (an unset count reads "0").
            goods_num = Integer.parseInt(SharedPreferencesUtils.getCartCount(getContext()));
            mTv_good_num.setText(String.valueOf(goods_num));
        } else {
            // When logged out only the count is zeroed; the badge keeps the text it already had.
            goods_num = 0;
        }

    }

    private void initListener() {
        mGo_to_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started first, then the listener is told.
                toMainActivity();
                if (mOnGotoCart != null) {
                    mOnGotoCart.gotoCard();
                }
            }
        });
    }

    private void toMainActivity() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("cardCar", "car");
        getContext().startActivity(intent);
    }

    private void initView() {
        mGo_to_buy = findViewById(R.id.fl_go_to_buy);
        mTv_good_num = findViewById(R.id.tv_good_num);
        mRlv_goods_list = findViewById(R.id.rlv_goods_list);
        mRlv_goods_list.setLayoutManager(new LinearLayoutManager(getContext()));
        MyGoodsAdapter myGoodsAdapter = new MyGoodsAdapter(mList);
        mRlv_goods_list.setAdapter(myGoodsAdapter);
    }

    private class MyGoodsAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {

        public MyGoodsAdapter(List<GoodsInfo> data) {
            super(R.layout.item_good, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final GoodsInfo item) {
            PicassoUtils.loadPic(mContext, item.goods_pic,
                    helper.getView(R.id.iv_book_pic));
            helper.setText(R.id.tv_name, item.goods_name);
            helper.setText(R.id.tv_price, "￥ " + item.sale_price);
            // Each row shows the picture, the name and the price prefixed with "￥ "; the add
            // button is rebound on every bind so it always adds the row's current item.
            helper.setOnClickListener(R.id.tv_add_into_cart, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addShop(helper,item, mContext);

                }
            });
        }
    }

    /**
     * 判断是否用户登录
     *
     * @return
     */
    private boolean isLogin() {
        // Shows the not-logged-in toast on every false result, so a logged-out user sees it when
        // the dialog is created and on every focus gain.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getUserId(getContext())) || TextUtils.isEmpty(SharedPreferencesUtils.getCartId(getContext()))) {
            Toast.makeText(getContext(), "您还未登录, 请先登录", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reloads the stored count whenever the dialog regains focus, so a count written while it
        // was in the background shows in the badge.
        if (hasFocus) {
            if (isLogin()) {
                goods_num = Integer.parseInt(SharedPreferencesUtils.getCartCount(getContext()));
                mTv_good_num.setText(String.valueOf(goods_num));
            } else {
                goods_num = 0;
            }
        }
    }


    /**
     * 添加到购物车
     *
     * @param helper
     */
    private void addShop(final BaseViewHolder helper, GoodsInfo info, final Context mContext) {
        // Disabled to block duplicate adds while the request runs, and enabled again on any reply.
        helper.getView(R.id.tv_add_into_cart).setEnabled(false);
        NetHelper.addShop(mContext, info.good_id, SharedPreferencesUtils.getCartId(mContext), "1",
                new NetUtils.OnNetLinkListener() {
                    @Override
                    public void onResponseSucceed(String result) {
                        // Only a reply containing 成功 counts as added: a count of 3 becomes 4, is
                        // stored as "4" and shown, and the reply text is toasted; any other reply
                        // changes nothing but the button's state.
                        if (result.contains("成功")) {
                            goods_num++;
                            SharedPreferencesUtils.setCartCount(getContext(), String.valueOf(goods_num));
                            Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                            mTv_good_num.setText(String.valueOf(goods_num));
                        }
                        helper.getView(R.id.tv_add_into_cart).setEnabled(true);
                    }

                    @Override
                    public void onResponseError(String msg) {
                        // On error the message is toasted and the count stays as it was.
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        helper.getView(R.id.tv_add_into_cart).setEnabled(true);
                    }
                });
    }

    public void setOnGotoCart(OnGotoCart onGotoCart) {
        mOnGotoCart = onGotoCart;
    }

    /**
     * gotoCard is called after MainActivity has been started from the cart button.
     */
    public interface OnGotoCart {
        void gotoCard();
    }
}
