/*
 * A bottom dialog that shows one host's profile and lets the user follow or unfollow them.
 * onCreate inflates the layout, looks up the views, requests the host's info by id and wires the
 * clicks. The reply is parsed with Gson into ZhuboInfo and fills the avatar, name, counts and
 * follow state. Tapping the follow button sends a follow request for a logged-in user and, on
 * success, flips the stored state and moves the shown fan count by one; tapping the avatar opens
 * the host's page and closes the dialog. Every follow state that is shown is reported to the
 * OnFocusChangeListener.
 */
package com.veltato.bookuuvshop.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.activity.RecorderPersonPageActivity;
import com.veltato.bookuuvshop.bean.ZhuboInfo;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.PicassoUtils;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 主播 弹出框
 *
 */
public class ZhuBoDialog extends Dialog{

    private CircleImageView mManagerInfoDialogImage;
    private TextView mManagerInfoDialogName;
    private TextView mFansNum;
    private TextView mLiveNum;
    private Gson mGson;
    /**
     * The host id is sent with both requests and passed to the host page.
     */
    private String mManagerId;
    private OnFocusChangeListener mOnFocusChangeListener;
    /**
     * This dialog's host's follow state, set when the host's info loads and on each toggle.
     */
    private int mFocusType;

    private TextView mPlayercon_dio_attention;

    private static final int UNFOCUS = 0;//未关注标志
    private static final int FOCUSED = 1;//关注标志

    public interface OnFocusChangeListener {
        void onFocusChanged(boolean isfocused);
    }

    public ZhuBoDialog(Context context,String managerId) {
        super(context,R.style.DialogAddrStyle);
        mManagerId = managerId;
        // Full display width, no decor padding and bottom-centre gravity make the dialog sit along
        // the bottom edge.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        int screenWidth = window.getWindowManager().getDefaultDisplay()
                .getWidth();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = screenWidth;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwinplaycontrol);
        // The views are looked up before the request is sent, because its callback writes into
        // them.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mPlayercon_dio_attention.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing true routes to the network toggle instead of redrawing the current
                // state.
                changeFocusStatus(true);
            }
        });
        mManagerInfoDialogImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(getContext(),
                            RecorderPersonPageActivity.class);
                    // The host page receives the fixed type "hyjump", the logged-in user's id and
                    // this host's id as "presider".
                    intent.putExtra("type_view", "hyjump");
                    intent.putExtra("userId",
                            SharedPreferencesUtils.getUserId(getContext()));
                    System.out.println("mManagerId===="+mManagerId);
                    intent.putExtra("presider", mManagerId);
                    getContext().startActivity(intent);
                    // Dismissing after starting the activity leaves the new page in front.
                    ZhuBoDialog.this.dismiss();
            }
        });
    }

    private void initData() {
        NetHelper.getManagerinfo(getContext(), mManagerId, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String response) {
                convert2Bean(response);
            }
            @Override
            public void onResponseError(String error) {
                // On error a toast is shown and the views keep their layout defaults.
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void convert2Bean(String response) {
        // One Gson instance is created on first use and then reused.
        if (mGson == null) {
            mGson = new Gson();
        }
        ZhuboInfo zhuboInfo = mGson.fromJson(response, ZhuboInfo.class);
        setData(zhuboInfo);
    }

    private void setData(final ZhuboInfo zhuboInfo) {
        PicassoUtils.loadPic(getContext(), zhuboInfo.header, mManagerInfoDialogImage);
        mManagerInfoDialogName.setText(zhuboInfo.nickname);
        mLiveNum.setText(zhuboInfo.activity_num);
        mFansNum.setText(zhuboInfo.fans_num);
        // follow_type must be numeric text; 0 shows the unfollowed label and 1 the followed one,
        // while any other value is stored but leaves the button text as the layout set it.
        mFocusType = Integer.parseInt(zhuboInfo.follow_type);
        System.out.println("FOCUS_TYPE="+mFocusType);
        changeFocusStatus(false);
    }


    private void changeFocusStatus(boolean isClick) {
        // Passing false only redraws the stored state; nothing is sent.
        if(!isClick){
            //先显示之前的状态
            switch (mFocusType) {
            case UNFOCUS:
                showUnfocusStatus();
                break;
            case FOCUSED:
                showFocusStatus();
                break;
            }
        }else{
            //当点击按钮之后访问网, 根据服务器返回的信息, 决定点击之后的操作
            follow();
        }
    }


    /**
     * 关注
     */
    private void follow() {
        // An empty stored user id means not logged in, and no request is sent.
        if(TextUtils.isEmpty(SharedPreferencesUtils.getUserId(getContext()))){
            Toast.makeText(getContext(),
                    "您还未登录, 请先登录", Toast.LENGTH_SHORT)
                    .show();
        }else{
            NetHelper.getFollowInfo(getContext(), mManagerId, new NetUtils.OnNetLinkListener() {
                @Override
                public void onResponseSucceed(String response) {
                    System.out.println("onResponseSucceed"+response);
                    // The raw reply text is shown as a toast before the state flips.
                    Toast.makeText(getContext(), response, Toast.LENGTH_SHORT).show();
                    changeStatusByNet();
                }

                @Override
                public void onResponseError(String error) {
                    Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * 当网络上发送好关注或者取消关注请求之后，改变状态
     */
    private void changeStatusByNet() {
        // Reads the fan count back from the label, the server's fans_num; while the host's info
        // has not loaded the label is empty, and the count stays unknown.
        String fans = mFansNum.getText().toString().trim();
        int fansNum = TextUtils.isEmpty(fans) ? 0 : Integer.parseInt(fans);
        switch (mFocusType) {
        // The default case covers UNFOCUS and any other value, and all of them become FOCUSED.
        // E.g. state 0 with label "12" shows the followed text, sets 13 and stores 1; a second
        // success shows the unfollowed text and 12 again.
        default:
            showFocusStatus();
            fansNum++;
            mFocusType = FOCUSED;
            break;
        case FOCUSED:
            showUnfocusStatus();
            fansNum--;
            mFocusType = UNFOCUS;
            break;
        }
        // An empty label is left empty rather than filled with a guessed 1 or -1.
        if (!TextUtils.isEmpty(fans)) {
            mFansNum.setText(String.valueOf(fansNum));
        }
    }

    private void showUnfocusStatus() {
        mPlayercon_dio_attention.setText("+ 关注");
        // The listener is optional; it hears false here and true from showFocusStatus.
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChanged(false);
        }
    }

    private void showFocusStatus() {
        mPlayercon_dio_attention.setText("已关注");
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChanged(true);
        }
    }

    private void initView() {
        mFansNum = findViewById(R.id.playercon_dio_fansNum);
        mLiveNum = findViewById(R.id.playercon_dio_liveNum);
        mManagerInfoDialogName = findViewById(R.id.playercon_dio_name);
        mManagerInfoDialogImage = findViewById(R.id.playercon_dio_image);//头像
        mPlayercon_dio_attention = findViewById(R.id.playercon_dio_attention);
    }

    /**
     * Setting it before the host's info loads lets it hear the first state that is shown.
     */
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        mOnFocusChangeListener = onFocusChangeListener;
    }
}
