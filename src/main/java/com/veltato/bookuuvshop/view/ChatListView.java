/*
 * Runs a live-room chat panel: a goods card, a one-line system banner and, once startChat runs, a
 * scrolling list of chat rows, all fed by one WebSocket client. Outgoing actions are strings of
 * fields joined by "|" that start with a numeric type, and are sent only while canSend is true.
 * Incoming text goes from the socket callbacks to charHandler, which parses it as JSON and, by its
 * "type" field, adds a row, shows the banner, shows a goods card or updates counts. A close not
 * caused by stop or anchorExit queues a type 99 notice and retries after 5 to 15 seconds; three
 * closes in a row with no successful open end in onConnectFailed instead. startChat must run
 * before any chat row arrives, since rows go into the list it creates.
 */
package com.veltato.bookuuvshop.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.utils.LOG;
import com.veltato.bookuuvshop.utils.SettingHelper;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatListView extends LinearLayout {
    TextView chatSystemMsgView;
    ChatListScrollView chatScrollView;
    LinearLayout chatLinearLayout;
    GoodsViewHolder goodsViewHolder;
    /**
     * Upper bound on chat rows kept; when the list holds exactly this many, the oldest row is
     * removed before a new one is added.
     */
    final int MAX_CHAT_MSG_NUMBER = 120;
    /**
     * Written by ChatListScrollView as the user scrolls; a new row scrolls the list to its bottom
     * only while this is true.
     */
    boolean shouldScrollToEnd = true;
    boolean isInShowBox = false;
    Toast toast;
    String status;
    /**
     * hasClosed is set only by stop and blocks reconnects and ends the heartbeat loop; canSend is
     * set in onOpen, cleared in onClose and onError, and checked by every send method.
     */
    boolean hasClosed = false, canSend = false;
    String liveId, userId, userName, zhoboName;
    WebSocketClient client;
    Thread heartbeat;
    /**
     * Counts closes since the last successful open; reset to 0 in onOpen.
     */
    int connectCount = 0;
    final int MAX_COUNNECT_COUNT = 3;
    private DianzanHelper dianzanHelper;
    private String mGoods_id;

    public ChatListView(Context context) {
        super(context);
        init();
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The goods card is added first and the banner second, so the chat list that startChat appends
     * later sits below both; INVISIBLE rather than GONE keeps them measured, so getWidth has a
     * value when their slide animations start.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        goodsViewHolder = new GoodsViewHolder(getContext());
        goodsViewHolder.thisView.setVisibility(INVISIBLE);
        addView(goodsViewHolder.thisView);

        chatSystemMsgView = new TextView(getContext());
        chatSystemMsgView.setBackgroundResource(R.drawable.chat_item_system_bg);
        chatSystemMsgView.setMinHeight(getResources().getDimensionPixelOffset(R.dimen.chat_item_min_height));
        chatSystemMsgView.setLines(1);
        chatSystemMsgView.setText("testtesttesttest");
        chatSystemMsgView.setTextColor(0xFFFFFFFF);
        chatSystemMsgView.setTextSize(14);
        chatSystemMsgView.setPadding(getResources().getDimensionPixelOffset(R.dimen.chat_item_min_height) / 2, 0, 0, 0);
        chatSystemMsgView.setGravity(Gravity.CENTER_VERTICAL);
        chatSystemMsgView.setVisibility(INVISIBLE);
        chatSystemMsgView.setLayoutParams(getBaseLayoutParams());
        addView(chatSystemMsgView);
    }

    /**
     * Only the first helper is kept; later calls return without change. The helper is linked back
     * so it can reach this view.
     */
    public void setDianzanHelper(DianzanHelper dianzanHelper) {
        if (this.dianzanHelper != null) {
            return;
        }
        this.dianzanHelper = dianzanHelper;
        this.dianzanHelper.setChatListView(this);
    }

    /**
     * Full width, wrapped height and a 20 px top gap (setMargins takes pixels); used for the
     * banner, the scroll view and every chat row except the first.
     */
    private LayoutParams getBaseLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 0);
        return params;
    }

    long lastSystemMessageTime = 0;
    /**
     * The shown top message's slide out, replaced by the next message's own.
     */
    Runnable pendingExit;

    /**
     * A call within 1000 ms of the last accepted one is dropped, and lastSystemMessageTime moves
     * only on accepted calls: messages at 0, 600 and 1200 ms show the first and third.
     */
    public void showTopMessage(final String msg) {
        if (System.currentTimeMillis() - lastSystemMessageTime < 1000) {
            return;
        }
        // Starts one view width to the left; before the view has been laid out getWidth is 0, so
        // the text then appears with no slide.
        final TranslateAnimation translateAnimation = new TranslateAnimation(-chatSystemMsgView.getWidth(), 0, 0, 0);
        translateAnimation.setDuration(250);
        final AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(150);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                chatSystemMsgView.setText(msg);
                chatSystemMsgView.startAnimation(translateAnimation);
                chatSystemMsgView.removeCallbacks(pendingExit);
                chatSystemMsgView.postDelayed(pendingExit = new Runnable() {
                    @Override
                    public void run() {
                        setExitAnim();
                    }
                }, 5000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // First message slides in from the left; if a message is already visible it fades out over
        // 150 ms and the new text slides in when the fade ends. Each shown message schedules its
        // own slide out after 5 seconds, in place of the one before.
        if (chatSystemMsgView.getVisibility() != VISIBLE) {
            chatSystemMsgView.setVisibility(VISIBLE);
            chatSystemMsgView.setText(msg);
            chatSystemMsgView.startAnimation(translateAnimation);
            chatSystemMsgView.removeCallbacks(pendingExit);
            chatSystemMsgView.postDelayed(pendingExit = new Runnable() {
                @Override
                public void run() {
                    setExitAnim();
                }
            }, 5000);
        } else {
            chatSystemMsgView.startAnimation(animation);
        }
        lastSystemMessageTime = System.currentTimeMillis();
    }

    /**
     * fillAfter leaves the banner drawn off to the left while its visibility stays VISIBLE, so
     * every later message takes the fade branch of showTopMessage, whose new animation replaces
     * this one.
     */
    private void setExitAnim() {
        TranslateAnimation animation = new TranslateAnimation(0, -chatSystemMsgView.getWidth(), 0, 0);
        animation.setDuration(250);
        animation.setFillAfter(true);
        chatSystemMsgView.startAnimation(animation);
    }

    /**
     * Stores the id for a later cart click, then shows and animates the card; the listener is
     * given the card's image, name and price views to fill.
     */
    private void showGoods(String goods_id) {
        mGoods_id = goods_id;
        goodsViewHolder.thisView.setVisibility(VISIBLE);
        startShowAnimation(goodsViewHolder.thisView);
        if (listener != null) {
            listener.onShowGoods(goods_id, goodsViewHolder.goodsImage, goodsViewHolder.goodsName, goodsViewHolder.goodsPrice);
        }
    }

    /**
     * Property animators change the real alpha and translationX, fading 0 to 1 while sliding in
     * from one width to the left, together over 500 ms.
     */
    private void startShowAnimation(View view) {
        ObjectAnimator openAlapha = ObjectAnimator.ofFloat(view, "Alpha", 0, 1);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", -view.getWidth(), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(openAlapha).with(objectAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Builds the scroll view with its inner vertical list and appends it below the banner, then
     * posts the connect to the view's message queue; a malformed URI only prints a stack trace and
     * no client is made.
     */
    public void startChat(String liveId, String userId, String userName, final String chatUri, String zhoboName) {
        LOG.D("chatUri = " + chatUri);
        this.liveId = liveId;
        this.userId = userId;
        this.userName = userName;
        this.zhoboName = zhoboName;
        chatScrollView = new ChatListScrollView(this);
        chatScrollView.setVerticalScrollBarEnabled(false);
        chatScrollView.setLayoutParams(getBaseLayoutParams());
        chatLinearLayout = new LinearLayout(getContext());
        chatLinearLayout.setOrientation(LinearLayout.VERTICAL);
        chatScrollView.addView(chatLinearLayout);
        addView(chatScrollView);

        post(new Runnable() {
            @Override
            public void run() {
                try {
                    startClient(new URI(chatUri));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing once the retry budget is spent; any previous client is closed and dropped
     * before a new one is built, so sends always go to the newest client.
     */
    private void startClient(final URI uri) {
        LOG.D("connectCount = " + connectCount);
        if (connectCount >= MAX_COUNNECT_COUNT) {
            LOG.D("MAX_COUNNECT_COUNT");
            return;
        }
        if (client != null) {
            client.close();
            client = null;
        }
        client = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                LOG.D("WebSocket Open");
                canSend = true;
                connectCount = 0;
                login();
                // The heartbeat thread is started on the first successful open; after a reconnect
                // the running one goes on through the new client. It sleeps 30 seconds between
                // beats and exits only once hasClosed is true.
                startHeartbeatPacket();//登录完成以后开始发送心跳包
            }

            @Override
            public void onMessage(String message) {
                // Runs on the socket library's thread; handing the text to charHandler moves
                // parsing and view changes to the thread whose Looper the handler was built on.
                Message msg = Message.obtain();
                msg.obj = message;
                charHandler.sendMessage(msg);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                LOG.D("WebSocket Close " + reason);
                canSend = false;
                // Closes after stop skip this block. A JSONObject with type 99 is queued (the
                // handler turns it back into text and re-parses it), then a retry is delayed by
                // 5000 plus up to 10000 ms, e.g. random 0.3 gives 8000 ms.
                if (!hasClosed) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("type", 99);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Message msg = Message.obtain();
                    msg.obj = jsonObject;
                    charHandler.sendMessage(msg);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again at run time, since stop may be called during the
                            // delay.
                            if (!hasClosed) {
                                connectCount++;
                                if (connectCount >= MAX_COUNNECT_COUNT) {
                                    if (listener != null) {
                                        listener.onConnectFailed();
                                    }
                                } else {
                                    startClient(uri);
                                }
                            }
                        }
                    }, (long) (5000 + Math.random() * 10000));
                }
            }

            @Override
            public void onError(Exception ex) {
                LOG.D("WebSocket Error " + ex.toString());
                // Only blocks sending; reconnecting is left to onClose.
                canSend = false;
            }
        };
        client.connect();
    }

    /**
     * Sends type 12 with the message text and then stops the client; when not connected nothing is
     * sent and stop is not called.
     */
    public void anchorExit(String message) {
        if (!canSend) {
            return;
        }
        String send = "";

        send += "12|";                 //类型
        send += message;               //消息内容

        client.send(send);
        stop();
    }

    /**
     * hasClosed is set before close so the onClose that follows skips the reconnect path and the
     * heartbeat loop ends at its next wake.
     */
    public void stop() {
        hasClosed = true;
        client.close();
    }

    /**
     * Type 20 frame of seven fields: liveId, userId, userName, zhoboName, a fixed text and the
     * SettingHelper.getIMEI value. Values are joined as they are, so one that contains "|" splits
     * into more fields.
     */
    private void login() {
        if (!canSend) {
            return;
        }
        String send = "";

        send += "20|";                 //类型
        send += liveId + "|";          //直播间ID
        send += userId + "|";          //usr_id
        send += userName + "|";        //usr_name
        send += zhoboName + "|";       //zhobo_name
        send += "登录" + "|";                //message
        send += SettingHelper.getIMEI(getContext());

        LOG.D("send = " + send);
        client.send(send);
    }

    /**
     * Type 3 frame; e.g. liveId "5", userId "7", userName "amy", message "hi" gives
     * "3|5|7|amy|hi|" followed by the getIMEI value.
     */
    public void sendNormalMessage(String message) {
        if (!canSend) {
            return;
        }
        String send = "";

        send += "3|";                  //类型
        send += liveId + "|";          //直播间ID
        send += userId + "|";          //usr_id
        send += userName + "|";        //usr_name
        send += message + "|";         //消息内容
        send += SettingHelper.getIMEI(getContext());


        LOG.D("send = " + send);
        client.send(send);
    }

    /**
     * 直播商品播出
     */
    public void sendGoods(String goodId) {
        // Three fields with no trailing separator: liveId "5" and goodId "88" give "6|5|88".
        if (!canSend) {
            return;
        }
        String send = "";

        send += "6|";                //类型
        send += liveId + "|";         //直播间ID
        send += goodId;               //商品id

        LOG.D("send = " + send);
        client.send(send);
    }

    /**
     * E.g. liveId "5" and num 3 give "23|5|3".
     */
    public void sendDianzan(int num) {
        if (!canSend) {
            return;
        }
        String send = "";

        send += "23|";                  //类型
        send += liveId + "|";           //直播间ID
        send += num;

        LOG.D("send = " + send);
        client.send(send);
    }

    /**
     * Type 21 frame with the same field layout as login, but with no zhoboName field and a fixed
     * cart text.
     */
    public void sendGoToCart() {
        if (!canSend) {
            return;
        }
        String send = "";

        send += "21|";                 //类型
        send += liveId + "|";  //直播间ID
        send += userId + "|";  //usr_id
        send += userName + "|";  //usr_name
        send += "购物车" + "|";  //message
        send += SettingHelper.getIMEI(getContext());

        LOG.D("send = " + send);
        client.send(send);
    }

    /**
     * Returns if a live heartbeat thread already exists. Each pass reads canSend and client anew,
     * so beats are skipped while disconnected; an interrupt only prints a stack trace and the loop
     * goes on.
     */
    private void startHeartbeatPacket() {
        if (heartbeat != null && heartbeat.isAlive()) {
            return;
        }
        heartbeat = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!hasClosed) {
                    if (canSend) {
                        String send = "";

                        send += "9|";                  //类型
                        send += liveId + "|";   //直播间ID
                        send += userId + "|";  //usr_id
                        send += userName + "|";        //usr_name
                        send += "heartbeat" + "|";         //消息内容
                        send += SettingHelper.getIMEI(getContext());


                        LOG.D("send = " + send);
                        client.send(send);
                    }
                    try {
                        Thread.sleep(30000);//隔30秒发一次
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        heartbeat.start();
    }

    /**
     * msg.obj is either the raw socket text or the type 99 JSONObject; toString gives JSON text
     * for both. Types 1, 3, 22 and 99 make chat rows, 20 and 21 use the banner, 6 shows goods, 23
     * updates the like count, and other types are ignored. A JSONException, such as a missing
     * "type" field or non-JSON text, drops the message.
     */
    Handler charHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LOG.D("chat " + msg.obj.toString());
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                ChatListItem chatListItem = null;
                int type = jsonObject.getInt("type");
                switch (type) {
                    case 1: {
                        chatListItem = new ChatListItem(getContext());
                        chatListItem.setTag(type);
                        // With a user name the row is drawn with a name in green; without one the
                        // name is null and the color 0.
                        if (jsonObject.has("user_name")) {
                            chatListItem.setMsg(jsonObject.getString("user_name"), jsonObject.getString("msg"), 0xFF2AC47C);
                        } else {
                            chatListItem.setMsg(null, jsonObject.getString("msg"), 0);
                        }
                        break;
                    }
                    case 99: {
                        //服务器断开
                        chatListItem = new ChatListItem(getContext());
                        chatListItem.setTag(type);
                        chatListItem.setMsg(null, "聊天室正在重新连接……", 0);
                        break;
                    }
                    case 21: {
                        showTopMessage(jsonObject.optString("msg"));
                        break;
                    }
                    case 22: {
                        //用户消息（滚动）
                        chatListItem = new ChatListItem(getContext());
                        chatListItem.setTag(type);
                        chatListItem.setMsg(jsonObject.getString("user_name"), jsonObject.getString("msg"), 0xFF000000);
                        break;
                    }
                    case 3: {
                        //用户聊天消息
                        chatListItem = new ChatListItem(getContext());
                        chatListItem.setTag(type);
                        chatListItem.setMsg(jsonObject.getString("user_name"), jsonObject.getString("msg"), 0xFF000000);
                        break;
                    }
                    case 20: {
                        //头部提示并更新在线人数
                        showTopMessage(jsonObject.optString("msg"));
                        // optInt yields 0 when now_num is absent, and that 0 is still passed on.
                        int now_num = jsonObject.optInt("now_num");
                        if (listener != null) {
                            listener.onUpdateNum(now_num);
                        }

                        if (dianzanHelper != null) {
                            dianzanHelper.setNumVisit(now_num);
                        }
                        break;
                    }
                    case 6: {
                        //商品更新（头部图文滚动）
                        if (jsonObject.has("good_id")) {
                            showGoods(jsonObject.getString("good_id"));
                        }
                        break;
                    }
                    case 23: {
                        dianzanHelper.setNumReal(jsonObject.getInt("num"));
                        break;
                    }
                }
                if (chatListItem != null) {
                    // At 120 rows the first is removed and the new one added, so the count stays
                    // at 120.
                    if (chatLinearLayout.getChildCount() == MAX_CHAT_MSG_NUMBER) {
                        chatLinearLayout.removeViewAt(0);
                    }
                    // The first row gets no top gap, so the list starts flush with the scroll
                    // view's top; every later row gets the 20 px gap.
                    if (chatLinearLayout.getChildCount() == 0) {
                        chatListItem.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    } else {
                        chatListItem.setLayoutParams(getBaseLayoutParams());
                    }
                    chatLinearLayout.addView(chatListItem);
                    if (shouldScrollToEnd) {
                        // Posted so the scroll runs after the new row is laid out; scrolling at
                        // once would stop short of it.
                        chatScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                chatScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private LinearLayout getChatLinearLayout() {
        return chatLinearLayout;
    }

    private void startHideAnimation(View view) {
        ObjectAnimator openAlapha = ObjectAnimator.ofFloat(view, "Alpha", 1, 0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, -view.getWidth());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(openAlapha).with(objectAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Decides whether new rows auto-scroll, from how far the view is from its bottom and how
     * recently a finger touched it.
     */
    private class ChatListScrollView extends ScrollView {
        long lastTimeFingerDown = 0;
        ChatListView chatListView;

        public ChatListScrollView(ChatListView chatListView) {
            super(chatListView.getContext());
            this.chatListView = chatListView;
        }

        @Override
        protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            LOG.D("ChatListScrollView_onOverScrolled");
            LinearLayout linearLayout = chatListView.getChatLinearLayout();
            // Distance from the viewport's bottom to the end of the content: content 2000, scrollY
            // 1500 and height 400 give 100; if the last row is 120 tall that counts as at the
            // bottom and auto-scroll stays on.
            int marign = linearLayout.getHeight() - scrollY - getHeight();
            int childCount = linearLayout.getChildCount();
            if (childCount == 0 || marign < linearLayout.getChildAt(childCount - 1).getHeight()) {
                chatListView.shouldScrollToEnd = true;
            } else {
                long now = System.currentTimeMillis();
                // Away from the bottom, auto-scroll turns off only within 5 s of a finger down;
                // after that the next scroll callback turns it back on.
                if (now - lastTimeFingerDown <= 5000) {
                    chatListView.shouldScrollToEnd = false;
                } else {
                    chatListView.shouldScrollToEnd = true;
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTimeFingerDown = System.currentTimeMillis();
                    break;
            }
            return super.onTouchEvent(ev);
        }
    }

    ChatListViewListener listener;

    /**
     * Holds the goods card's views. Close hides the card at once; the cart button reports the
     * button and the last shown goods id, then slides the card out, and both happen only when a
     * listener is set.
     */
    private class GoodsViewHolder implements View.OnClickListener {
        View thisView;
        ImageView goodsImage;
        TextView goodsName, goodsPrice;
        LinearLayout mLl_add_in_cart;

        private GoodsViewHolder(Context context) {
            // Inflated with no parent, so its layout params are added when init calls addView.
            thisView = LayoutInflater.from(context).inflate(R.layout.chat_goods_show, null);
            goodsImage = thisView.findViewById(R.id.chat_goods_show_image);
            goodsName = thisView.findViewById(R.id.chat_goods_show_name);
            goodsPrice = thisView.findViewById(R.id.chat_goods_show_price);
            mLl_add_in_cart = thisView.findViewById(R.id.ll_add_in_cart);
            thisView.findViewById(R.id.ll_add_in_cart)
                    .setOnClickListener(this);
            thisView.findViewById(R.id.chat_goods_show_close)
                    .setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chat_goods_show_close:
                    thisView.setVisibility(View.INVISIBLE);
                    break;
                case R.id.ll_add_in_cart:
                    if (listener != null) {
                        listener.onGoodsCartClicked(mLl_add_in_cart, mGoods_id);
                        // Leaves alpha at 0 and visibility VISIBLE; the next showGoods fades it
                        // back in from 0.
                        startHideAnimation(thisView);
                    }
                    break;
            }

        }
    }


    /**
     * Callbacks run on charHandler's thread, or for onConnectFailed on the view's queue, and only
     * when a listener is set.
     */
    public interface ChatListViewListener {
        void onShowGoods(String goodsId, ImageView goodsImage, TextView goodsNmae, TextView goodsPrice);

        void onUpdateNum(int num);

        void onGoodsCartClicked(ViewGroup mLl_add_in_cart, String goodsId);

        void onConnectFailed();
    }

    /**
     * Replaces any earlier listener; null is allowed, since every use checks for it.
     */
    public void setListener(ChatListViewListener listener) {
        this.listener = listener;
    }
}
