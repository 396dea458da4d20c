/*
 * Runs a live-stream room on top of PlayerActivity. It binds the overlay views from the control
 * layout, starts the chat socket and the like-bubble helper, and answers chat callbacks that show
 * goods, add them to the cart, update the viewer count or report a lost connection.
 * initPlayerControlView must run before initPlayerControlListener, because the listeners use the
 * views and helper it creates. The comment box opens on a comment tap or when the keyboard opens,
 * and closes when the keyboard closes or the user touches outside it. onStop and
 * stopSocketAndBubble both shut down the chat and the like helper.
 */
package com.veltato.bookuuvshop.ui.live.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.view.BubblingView;
import com.alivc.player.MediaPlayer;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.GoodsInfo;
import com.veltato.bookuuvshop.utils.KeyboardUtils;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.PicassoUtils;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;
import com.veltato.bookuuvshop.utils.SoftKeyboardStateHelper;
import com.veltato.bookuuvshop.utils.Utils;
import com.veltato.bookuuvshop.view.ChatListView;
import com.veltato.bookuuvshop.view.DianzanHelper;
import com.veltato.bookuuvshop.view.GoodsDialog;
import com.veltato.bookuuvshop.view.Lottery;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerLiveActivity extends PlayerActivity implements ChatListView.ChatListViewListener{

    private static final String TAG = "PlayerLiveActivity";
    private RelativeLayout mRl_comment_area;
    private ImageView mIv_red_bag;
    private ChatListView mChat_area;
    private ImageButton mIb_gouwu;
    private TextView mTv_comment;
    private ImageButton mIb_dianzan;
    private BubblingView mBubblingView;
    private RelativeLayout mComment_area;
    private EditText mEt_comment_content;
    private TextView mTv_dianzannum;
    private DianzanHelper dianzanHelper;
    private int mCoupon;
    private RelativeLayout mDianzan_area;
    private long liveStartTime  = 0l;
    private Lottery mLottery;

    private boolean isCurrentRunningForeground = true;

    /**
     * Playback starts as soon as the stream is prepared. When the stream ends, the player is
     * stopped and a dialog offers one button, which closes the room.
     */
    @Override
    protected void onPrepared() {
        mAliVcMediaPlayer.play();
        mAliVcMediaPlayer.setCompletedListener(new MediaPlayer.MediaPlayerCompletedListener() {
            @Override
            public void onCompleted() {
                stop();
                AlertDialog.Builder builder = new AlertDialog.Builder(PlayerLiveActivity.this);
                builder.setMessage("直播已结束");
                builder.setTitle("提示");
                builder.setNegativeButton("退出直播间", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                AlertDialog dialog = builder.create();
                // Taps outside the dialog do not dismiss it, so the exit button is the way out by
                // touch.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }
    /**
     * Returns true only when both the stored user id and the stored cart id are non-empty.
     * Otherwise it shows a login toast and returns false. It gates commenting and the red bag.
     */
    private boolean isLogin() {
        if(TextUtils.isEmpty(SharedPreferencesUtils.getUserId(Utils.getContext())) || TextUtils.isEmpty(SharedPreferencesUtils.getCartId(Utils.getContext()))) {
            Toast.makeText(Utils.getContext(), "您还未登录, 请先登录", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    @Override
    protected void initPlayerControlListener() {
        // 聊天界面监听
        mChat_area.setListener(this);
        // 点击评论
        mTv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isLogin()) return;
                setCommentVisbility(true);
                KeyboardUtils.showSoftInput(mEt_comment_content);
            }
        });
        // 点击点赞 泡泡
        mDianzan_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dianzanHelper.clickDianzan();
            }
        });
        mIb_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dianzanHelper.clickDianzan();
            }
        });
        // 购物车
        mIb_gouwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGoodsDialog.show();
            }
        });
        // 红包
        if(mIv_red_bag.getVisibility() == View.VISIBLE) {
            mIv_red_bag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isLogin()) return;
                    Lottery();
                }
            });
        }
        // edittext action
        mEt_comment_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the send action is consumed. Any other action returns false so the editor
                // keeps its default handling. Whitespace-only input is trimmed and passed on as an
                // empty string.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        String content = mEt_comment_content.getText().toString().trim();
                        mChat_area.sendNormalMessage(content);
                        mEt_comment_content.setText("");
                        handled = true;
                        break;
                }
                return handled;
            }
        });
    }

    @Override
    protected void setGotoCard() {
        // When the dialog exists, its go-to-cart action is mirrored into the chat room as a
        // go-to-cart message.
        if(mGoodsDialog != null) {
            mGoodsDialog.setOnGotoCart(new GoodsDialog.OnGotoCart() {
                @Override
                public void gotoCard() {
                    // 推送 去购物车消息
                    mChat_area.sendGoToCart();
                }
            });
        }
    }

    // 红包
    private void Lottery() {
        // Asks the server for a red-bag draw for this anchor. A success body is parsed as JSON and
        // its "msg" field is shown in a Lottery dialog. A body that is not JSON, or that lacks
        // "msg", only prints the stack trace and shows nothing.
        NetHelper.lottery(mContext, mListBean.anchor_id, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    showMsgDialog(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onResponseError(String error) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void showMsgDialog(String msg) {
        new Lottery(PlayerLiveActivity.this, msg).show();
    }

    @Override
    protected void IntentData() {
        super.IntentData();
        Log.d(TAG, "IntentData: " + mListBean.manager_coupon);
        // 1 makes the red bag visible and 0 hides it (see couponVisiblity).
        mCoupon = mListBean.manager_coupon;
    }

    // 设置 评论布局显隐
    private void setCommentVisbility(boolean visible) {
        // INVISIBLE rather than GONE, so hiding the comment box keeps its space in the layout.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE ;
        mComment_area.setVisibility(visibility);
    }

    @Override
    protected void initPlayerControlView() {
        mIv_red_bag = mPlayerContronlView.findViewById(R.id.iv_red_bag);
        mChat_area = mPlayerContronlView.findViewById(R.id.playder_chat);
        // 评论布局
        mRl_comment_area = mPlayerContronlView.findViewById(R.id.rl_comment_area);
        mIb_gouwu = mPlayerContronlView.findViewById(R.id.activity_vod_quanping_suoxiao);
        mTv_comment = mPlayerContronlView.findViewById(R.id.activity_vod_quanping_edit);
        mIb_dianzan = mPlayerContronlView.findViewById(R.id.ib_live_dianzan);
        mBubblingView = mPlayerContronlView.findViewById(R.id.bubbling_live_view);
        mComment_area = mPlayerContronlView.findViewById(R.id.fl_comment_area);
        mEt_comment_content = mPlayerContronlView.findViewById(R.id.et_comment_content);
        mTv_dianzannum = mPlayerContronlView.findViewById(R.id.tv_dianzannum);

        // The comment area follows the soft keyboard: shown while it is open, hidden once it
        // closes.
        SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(mPlayerContronlView);
        helper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                setCommentVisbility(true);
            }
            @Override
            public void onSoftKeyboardClosed() {
                setCommentVisbility(false);
            }
        });
        // 点击点赞
        dianzanHelper = new DianzanHelper(this);
        dianzanHelper.setBubblingView(mBubblingView);
        dianzanHelper.setTvDianzanNum(mTv_dianzannum);
        dianzanHelper.setChatListView(mChat_area);
        dianzanHelper.setCallback(new DianzanHelper.DianzanViewCallback() {
            @Override
            public int getVideoTime() {
                // The start time is parsed once from create_time and cached. Zero means not parsed
                // yet. create_time must match the pattern, for example "2000-01-01 20:00:00".
                if(liveStartTime == 0l) {
                    liveStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mListBean.create_time, new ParsePosition(0)).getTime();
                }
                // The cast applies to the millisecond difference before dividing, so the result is
                // whole seconds since the start. For example, 90,500 ms gives 90.
                return (int) (System.currentTimeMillis() - liveStartTime) / (1000);
            }
        });
        dianzanHelper.start();
        // 点赞区域
        mDianzan_area = mPlayerContronlView.findViewById(R.id.rl_click_to_dianzan);
        // 优惠券
        couponVisiblity(mCoupon);
        startChat();
    }

    private void startChat() {
        Log.d(TAG, "startChat: " + mListBean.socket);
        mChat_area.startChat(mListBean.id, SharedPreferencesUtils.getUserId(mContext), SharedPreferencesUtils.getUserName(mContext), "ws://" + mListBean.socket, mListBean.anchor_name);
    }

    // 优惠券 显隐
    private void couponVisiblity(int coupon) {
        // Only 1 and 0 change the icon. Any other value leaves the layout's own visibility.
        if(coupon == 1)
            mIv_red_bag.setVisibility(View.VISIBLE);
        else if(coupon == 0)
            mIv_red_bag.setVisibility(View.GONE);
    }
    // 展示商品信息 到 dialog
    @Override
    public void onShowGoods(String goodsId, ImageView goodsImageView, TextView goodsNameView, TextView goodsPriceView) {
        // Every goods entry whose id matches fills the three views, so with duplicate ids the last
        // match wins. An empty or missing list leaves the views untouched.
        if(mGoodsInfos == null || mGoodsInfos.size() <= 0) return;
        for (GoodsInfo goodsInfo : mGoodsInfos) {
            if(goodsId.equals(goodsInfo.good_id)) {
                PicassoUtils.loadPic(mContext, goodsInfo.goods_pic, goodsImageView);
                goodsNameView.setText(goodsInfo.goods_name);
                goodsPriceView.setText("¥ " + goodsInfo.sale_price);
            }
        }
    }

    // 加索商品到购物车
    @Override
    public void onGoodsCartClicked(ViewGroup parent, String goods_id) {
        addShop(goods_id);
    }

    private void addShop(String goods_id) {
        // Adds quantity "1" of the item to the stored cart. Success is recognized only by the
        // reply containing "成功". The locally cached cart count is then read, parsed as an integer
        // and stored back one higher, for example "3" becomes "4".
        NetHelper.addShop(mContext, goods_id, SharedPreferencesUtils.getCartId(mContext), "1", new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String msg) {
                if (msg.contains("成功")) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponseSucceed: " + (Integer.parseInt(SharedPreferencesUtils.getCartCount(mContext)) + 1));
                    SharedPreferencesUtils.setCartCount(mContext, String.valueOf(Integer.parseInt(SharedPreferencesUtils.getCartCount(mContext)) + 1));
                }
            }

            @Override
            public void onResponseError(String error) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onUpdateNum(int users) {
        // Shows the viewer count pushed by the chat room.
        mTv_player_look_num.setText(String.valueOf(users));
    }

    @Override
    public void onConnectFailed() {
        showMsgDialog("聊天室连接失败, 请重进直播间");
    }

    // 键盘处理, 点击其他地方关闭键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN. If an EditText has focus and the touch lands outside the
        // comment area, the keyboard is hidden and the box is hidden and cleared. The event is
        // always passed on to super, so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // 隐藏 评论框
                setCommentVisbility(false);
                // 清空 评论框
                mEt_comment_content.setText("");
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断当前输入框是否要关闭, 如果点击输入框, 则不关闭
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            //获取评论区域当前的location位置
            int[] location = {0, 0};
            // The area's window position and size form the hit box. The comparisons are strict, so
            // a touch exactly on an edge counts as outside. For example, an area at top 1500 with
            // height 150 spans y 1500 to 1650, so a touch at y 1400 hides the keyboard.
            mComment_area.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + mComment_area.getHeight();
            int right = left + mComment_area.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // Returns false when nothing has focus or the focus is not an EditText, so the keyboard is
        // left alone.
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Recreating on return rebuilds the player, chat and like helper, which onStop has
        // stopped.
        recreate();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mChat_area != null)
            mChat_area.stop();
        if(dianzanHelper != null)
            dianzanHelper.stop();
        // The foreground state is recorded before stopping the player. Here it only drives the log
        // line below.
        isCurrentRunningForeground = isRunningForeground();

        if(mAliVcMediaPlayer != null)
            mAliVcMediaPlayer.stop();

        if(!isCurrentRunningForeground){
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    /**
     * 判断程序是否在前台运行
     */
    public boolean isRunningForeground (){
        // Returns true when any running process with foreground importance has this app's process
        // name.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos =
                am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo :
        appProcessInfos) {

            if(appProcessInfo.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){

                if(appProcessInfo.processName.equals(getApplicationInfo().processName)){
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    protected void stopSocketAndBubble() {
        if(mChat_area != null)
            mChat_area.stop();
        if(dianzanHelper != null)
            dianzanHelper.stop();
    }

    @Override
    protected int getPlayerControLView() {
        return R.layout.activity_live_player;
    }
}
