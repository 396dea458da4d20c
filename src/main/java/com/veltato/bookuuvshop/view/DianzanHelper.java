/*
 * Drives the like counter and floating heart bubbles of a live room. start launches a background
 * loop that every 1.5 to 2.5 seconds derives a base count from the visit count and the callback's
 * video time, raises the shown total when base plus real likes exceeds it, and posts to a handler
 * that adds bubbles and updates the text. Clicks raise the total at once and collect in numClick,
 * which the loop hands to the chat list in batches. start may fetch room images that replace the
 * default hearts. Set the bubbling view and text view before start; stop ends the loop.
 */
package com.veltato.bookuuvshop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.alibaba.view.BubblingView;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.utils.LOG;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DianzanHelper implements NetUtils.OnNetLinkListener{
    private final int MSG_UPDATE_NUM = 1;
    private final int MSG_UPDATE_CLICK = 2;

    private Context context;

    private BubblingView bubblingView;

    private TextView tvDianzanNum;
    /**
     * Total shown in the text view, raised by the loop and by clickDianzan.
     */
    private int numTotal;

    private int[] defaultImages = new int[]{R.drawable.heart0, R.drawable.heart1, R.drawable.heart2, R.drawable.heart3,R.drawable.heart4,R.drawable.heart5, R.drawable.heart6, R.drawable.heart7,R.drawable.heart8};
    private Drawable[] imageDrawables;
    // Picasso holds a target weakly: these keep the image targets until their images arrive.
    private Target[] imageTargets;

    /**
     * numVisit and numReal come from the setters, numBase is derived from numVisit each cycle, and
     * numClick counts clicks not yet sent to the chat list.
     */
    private int numVisit;
    private int numReal;
    private int numClick;
    private int numBase;

    /**
     * Loop flag for the thread started by start; stop clears it and the loop exits after its
     * current sleep.
     */
    private boolean isAlive = false;

    private DianzanViewCallback callback;

    private ChatListView chatListView;

    public DianzanHelper(Context context){
        this.context = context;

    }

    public void setBubblingView(BubblingView bubblingView){
        this.bubblingView = bubblingView;
    }

    public void setTvDianzanNum(TextView tvDianzanNum){
        this.tvDianzanNum = tvDianzanNum;
    }

    public void setCallback(DianzanViewCallback callback){
        this.callback = callback;
    }

    /**
     * Only the first chat list is kept, and it is given this helper so the two can reach each
     * other.
     */
    public void setChatListView(ChatListView chatListView){
        if (this.chatListView != null)
            return;
        this.chatListView = chatListView;
        this.chatListView.setDianzanHelper(this);
    }

    public void setNumVisit(int visit){
        this.numVisit = visit;
    }

    public void setNumReal(int num){
        this.numReal = num;
    }

    public void start(){
        isAlive = true;
        // The room config is fetched only while no downloaded images exist, so restarting after a
        // successful load reuses them.
        if (imageDrawables == null)
            NetHelper.getRoomConfig(this);

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isAlive) {
                    if (callback != null){
                        //计算点赞数量
                        LOG.D("time = " + callback.getVideoTime());
                        // Integer arithmetic: with numVisit 11 and a video time of 1150, numBase =
                        // 2*10 + 1150*10/575 = 20 + 20 = 40; with numVisit 1 the base is 0.
                        numBase = 2 * (numVisit - 1) + callback.getVideoTime() * (numVisit - 1) / 575;
                        LOG.D("numBase = " + numBase + "|numReal = " + numReal);
                        // The displayed total only ever rises; a smaller computed value leaves
                        // numTotal unchanged. The bubbles for the rise are added on the handler's
                        // thread, and a click's increment is not lost to this update.
                        synchronized (DianzanHelper.this) {
                            if (numBase + numReal > numTotal){
                                handler.obtainMessage(MSG_UPDATE_NUM, numBase + numReal - numTotal, 0).sendToTarget();
                                numTotal = numBase + numReal;
                            }
                        }
                        // Clicks are handed over on the handler's thread, where numClick is reset
                        // after sending.
                        if (numClick != 0){
                            handler.sendEmptyMessage(MSG_UPDATE_CLICK);
                        }
                    }
                    try {
                        // Random pause between 1500 and 2500 ms before the next check.
                        Thread.sleep((long) (Math.random() * 1000 + 1500));
                    } catch (InterruptedException e) {e.printStackTrace();}
                }
            }
        }).start();

    }

    /**
     * 需要生成多个点赞对象
     * @param count
     */
    private void dianzan(final int count){
        if (count <= 0)
            return;
        dianzan();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Capping the remainder at 9 limits one update to 10 bubbles: a count of 50 adds
                // one now, then 9, 8, ... 1 at 100 ms steps; a count of 3 adds exactly 3.
                dianzan(Math.min(9, count - 1));
            }
        },100);

    }
    private void dianzan(){
        // Picks a random index in 0..length-1 from the downloaded images once the config has
        // loaded, otherwise from the built-in hearts.
        if (imageDrawables == null)
            bubblingView.addBubblingItem(defaultImages[(int)(defaultImages.length * Math.random())]);
        else
            bubblingView.addBubblingItem(imageDrawables[(int)(imageDrawables.length * Math.random())]);
    }

    /**
     * 用户点击点赞
     */
    public synchronized void clickDianzan(){
        numClick++;
        numTotal++;
        // An empty message has arg1 0, so the handler only refreshes the text; the single bubble
        // for this click comes from dianzan() below.
        handler.sendEmptyMessage(MSG_UPDATE_NUM);
        dianzan();
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this DianzanHelper, which must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_UPDATE_NUM:
                    dianzan(msg.arg1);
                    // Totals from 10000 upward show in units of 万 with one decimal: 12345 becomes
                    // "1.2万".
                    if (numTotal < 10000)
                        tvDianzanNum.setText("" + numTotal);
                    else {
                        float num = (float)(numTotal)/10000;
                        tvDianzanNum.setText(String.format("%.1f万", num));
                    }
                    break;
                case MSG_UPDATE_CLICK:
                    LOG.D("====MSG_UPDATE_CLICK====");
                    // Without a chat list numClick keeps growing and this message repeats every
                    // cycle until one is set.
                    if (chatListView != null) {
                        chatListView.sendDianzan(numClick);
                        numClick = 0;
                    }
                    break;
            }
        }
    };

    public void stop(){
        isAlive = false;
    }

    @Override
    public void onResponseSucceed(String result) {
        try {
            JSONObject jo = new JSONObject(result);
            JSONArray array = jo.optJSONArray("imglist");
            // Without an imglist array the default hearts stay in use.
            if (array == null)
                return;
            imageDrawables = new Drawable[array.length()];
            imageTargets = new Target[array.length()];
            for (int i = 0; i < array.length(); i++) {
                LOG.D("imglist|" + i + "|" + array.getString(i));
                final int index = i;
                // Placeholder and error images reuse the built-in heart at the same index, clamped
                // to the last heart for index 8 and above; each slot holds the placeholder first,
                // then the loaded bitmap or the error drawable.
                Picasso.with(context).load(array.getString(i)).placeholder(defaultImages[Math.min(i, defaultImages.length - 1)]).error(defaultImages[Math.min(i, defaultImages.length - 1)]).into(imageTargets[i] = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        imageDrawables[index] = new BitmapDrawable(context.getResources(),bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        imageDrawables[index] = errorDrawable;
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        imageDrawables[index] = placeHolderDrawable;
                    }
                });
            }
        } catch (JSONException e) {e.printStackTrace();}
    }

    /**
     * A failed config request leaves the default hearts in use.
     */
    @Override
    public void onResponseError(String msg) {

    }

    /**
     * getVideoTime feeds the numBase formula each cycle, so a growing time raises the base count.
     */
    public interface DianzanViewCallback{
        int getVideoTime();
    }
}
