/*
 * Shows a message-centre screen with four rows: notifications, announcements, comments and likes,
 * and customer service. initData fetches a summary from the server. Gson parses it into a
 * MessageFrame, and setDataToUI fills each row's time, title and count. initListener uses the row
 * fields that initChildContentView binds, so it must run after it. Clicks on the first three rows
 * open their list screens, and the service row opens a chat window through the Unicorn
 * customer-service SDK, whose user info, product card and UI settings the remaining helpers build.
 */
package com.veltato.bookuuvshop.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.MessageFrame;
import com.veltato.bookuuvshop.ui.live.BaseToolBarActivity;
import com.veltato.bookuuvshop.utils.AllContext;
import com.veltato.bookuuvshop.utils.LOG;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.TestUtils;
import com.veltato.bookuuvshop.view.MessageColumnView;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseToolBarActivity {


    public static final String TAG = "MessageActivity";
    /**
     * The four rows are bound in initChildContentView and are null until then, so setDataToUI and
     * initListener depend on that having run first.
     */
    private MessageColumnView mMessage_alert;
    private MessageColumnView mMessage_gonggao;
    private MessageColumnView mMessage_like;
    private MessageColumnView mMessage_kefu;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_message;
    }

    @Override
    protected CharSequence getPageTitle() {
        return "消息";
    }

    @Override
    protected void initData() {
        // The summary arrives through the listener. Nothing is done on error, so the rows keep
        // whatever the layout gave them.
        NetHelper.getMessageFrame(this, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String jsonStr) {
                //刷新UI
                Gson gson = new Gson();
                // The whole response is parsed as one MessageFrame. setDataToUI then reads
                // normalmessage, announcement and comments directly, so each must be present in
                // the JSON.
                MessageFrame frame = gson.fromJson(jsonStr, MessageFrame.class);
                setDataToUI(frame);
            }

            @Override
            public void onResponseError(String err) {

            }
        });
    }

    private void setDataToUI(MessageFrame frame) {
        //通知
        mMessage_alert.setTime(frame.normalmessage.create_time);
        // TextUtils.isEmpty is true for both null and "", so a missing title leaves the row's
        // existing content in place instead of clearing it.
        if (!TextUtils.isEmpty(frame.normalmessage.title))
            mMessage_alert.setContent(frame.normalmessage.title);

        // The count arrives as a string. For example "0" turns the row's visibility flag off and
        // sets no count, while "3" turns it on and passes "3" to setCount.
        if (frame.normalmessage.message_num.equals("0")){
            mMessage_alert.setVisibility(false);
        }else {
            mMessage_alert.setVisibility(true);
            mMessage_alert.setCount(frame.normalmessage.message_num);
        }

        //通告（公告）
        mMessage_gonggao.setTime(frame.announcement.create_time);
        // Only the "0" case touches the dot here. Any other count leaves the dot as it was, and
        // the announcement row gets no count.
        if (frame.announcement.message_num.equals("0")){
            mMessage_gonggao.setDotVisibility(false);
        }
        if (!TextUtils.isEmpty(frame.announcement.title))
            mMessage_gonggao.setContent(frame.announcement.title);

        //赞&评论
        mMessage_like.setTime(frame.comments.create_time);
        // The comments-and-likes row gets only a time and a title, with no count or dot handling.
        if (!TextUtils.isEmpty(frame.comments.title))
            mMessage_like.setContent(frame.comments.title);
    }

    @Override
    protected void initListener() {
        // Every row reports to this activity's onClick, which tells them apart by view id.
        mMessage_alert.setOnClickListener(this);
        mMessage_gonggao.setOnClickListener(this);
        mMessage_like.setOnClickListener(this);
        mMessage_kefu.setOnClickListener(this);
    }

    @Override
    protected void initChildContentView() {
        mMessage_alert = mContentView.findViewById(R.id.message_info);
        mMessage_gonggao = mContentView.findViewById(R.id.message_gonggao);
        mMessage_like = mContentView.findViewById(R.id.message_like);
        mMessage_kefu = mContentView.findViewById(R.id.message_kefu);
        //这里绑定控件
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first. The switch then acts only on the four row ids and
        // ignores any other view.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.message_gonggao:
                OfficalNoticeActivity.startActivity(this, OfficalNoticeActivity.class);
                break;
            case R.id.message_info:
                MessageNotificationActivity.startActivity(this, MessageNotificationActivity.class);
                break;
            case R.id.message_like:
                CommentAndLikeActivity.startActivity(this, CommentAndLikeActivity.class);
                break;
            case R.id.message_kefu:
                startQiyu();
                break;
        }
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    //点击切换为指定的新的聊天窗口
    private void startQiyu() {
        // Opens the chat with no source URL or title and a fixed custom string. Unlike
        // consultService, it neither checks Unicorn.isServiceAvailable nor sets user info first.
        ConsultSource source = new ConsultSource(null,null,"custom information string");
        Unicorn.openServiceActivity(AllContext.context, "聊天窗口的标题", source);
    }



    /**
     * Expects JSON shaped as content.userinfo (uid, nickname, avatar, mobile) plus content.data.
     * org.json's getJSONObject and getString throw JSONException for any missing key, which leaves
     * the method before a chat opens.
     */
    private void startQiyu1() throws JSONException
    {

        JSONObject jsonObject = new JSONObject();
        JSONObject contentObject = jsonObject.getJSONObject("content");
        JSONObject userinfoObject = contentObject.getJSONObject("userinfo");

        String userid = userinfoObject.getString("uid");
        String nickname = userinfoObject.getString("nickname");
        String avatar = userinfoObject.getString("avatar");
        String mobile = userinfoObject.getString("mobile");

        JSONObject dataObject = contentObject.getJSONObject("data");
        Log.d("data", "data=" + dataObject.toString());

        // The test runs on the serialized text of data, so "title" in any key or value takes this
        // branch. The branch then needs title, desc, picture, note and url all present.
        if (dataObject.toString().contains("title"))
        {
            String title = dataObject.getString("title");
            String desc = dataObject.getString("desc");
            String picture = dataObject.getString("picture");
            String note = dataObject.getString("note");
            String url = dataObject.getString("url");
            ProductDetail.Builder builder = new ProductDetail.Builder();

            // A blank description and the literal text "null" both become "". For example, " "
            // trims to "" and fails the first test, and "null" fails the second, so both send ""
            // to setDesc.
            if (!TextUtils.isEmpty(desc.trim())&&!desc.equals("null")){
                builder.setDesc(desc);
                LOG.D("2"+desc);
            } else {
                builder.setDesc("");
                LOG.D("1=="+desc);
            }


            builder.setNote(note);
            builder.setPicture(picture);
            builder.setUrl(url);
            builder.setTitle(title);
            builder.setShow(1);
            // The avatar's UI settings are stored in the shared AllContext.ysfOptions, so they
            // remain set after this method returns.
            AllContext.ysfOptions.uiCustomization = uiCustomization(avatar);
            consultService(getBaseContext(), url,title,builder.create(), userid, nickname,avatar,mobile);
        }else
        {
            AllContext.ysfOptions.uiCustomization = uiCustomization(avatar);
            // Without a product card, the user info is set here directly and the chat opens with
            // an all-null source. This skips the availability check that consultService makes.
            Unicorn.setUserInfo(accounts(userid, nickname,mobile).get(0));
            ConsultSource source = new ConsultSource(null,null,null);
            source.productDetail = null;
            Unicorn.openServiceActivity(AllContext.context, staffName(), source);
        }
    }

    public void consultService(Context context, String sourceUrl, String sourceTitle,
                               ProductDetail productDetail, String userId, String realName,String avatar, String mobilePhone) {
        // Returns without opening the chat whenever the service reports it is unavailable, with a
        // message that tells whether the network is at fault.
        if (!Unicorn.isServiceAvailable()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            if (!TestUtils.isNetworkAvailable(context)) {
                dialog.setMessage("网络状况不佳，请重试。");
                dialog.setPositiveButton("确定", null);
            } else {
                dialog.setMessage("客服暂不可用，请稍后重试。");
                dialog.setPositiveButton("确定", null);
            }
            dialog.show();
            return;
        }
        // accounts always returns a one-element list, so get(0) is its only entry.
        List<YSFUserInfo> ysfUserInfoList = accounts(userId, realName,mobilePhone);
        Unicorn.setUserInfo(ysfUserInfoList.get(0));

        // The URL and title describe where the chat was opened from, and the product card, which
        // may be null, travels on the same source.
        ConsultSource source = new ConsultSource(sourceUrl, sourceTitle, null);
        source.productDetail = productDetail;
        Unicorn.openServiceActivity(context, staffName(), source);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Reacts once to a launch carrying this extra. consultService runs with all nulls, then
        // the intent is replaced with an empty one so a later parseIntent call on this activity
        // finds no extra and opens nothing.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            consultService(this, null, null, null, null, null,null,null);
            setIntent(new Intent());
        }
    }

    /**
     * Wraps one YSFUserInfo in a list. Its data field holds the real name and mobile number as a
     * JSON array string.
     */
    private List<YSFUserInfo> accounts(String userId, String realName ,String mobilePhone) {
        List<YSFUserInfo> ysfUserInfos = new ArrayList<>();
        YSFUserInfo ysfUserInfo = new YSFUserInfo();
        ysfUserInfo.userId = userId;

        // For example, the stored text has the form
        // [{"key":"real_name","value":...,"index":1},{"key":"mobile_phone","value":...,"index":1}].
        ysfUserInfo.data = userInfoData(realName,mobilePhone).toJSONString();
        ysfUserInfos.add(ysfUserInfo);
        return ysfUserInfos;
    }



    /**
     * Puts the user's avatar on the right-hand side of the chat. 0xff9f9f9f has alpha ff, so the
     * link colour is fully opaque.
     */
    private UICustomization uiCustomization(String avatar) {
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.rightAvatar = avatar;
        uiCustomization.hyperLinkColorLeft = 0xff9f9f9f;
        return uiCustomization;
    }

    private JSONArray userInfoData(String realName,String mobilePhone) {
        JSONArray data = new JSONArray();
        // Both items pass hidden false, index 1 and no label or href, so each ends up with only
        // key, value and index.
        data.add(userInfoDataItem( "real_name", realName, false, 1, null, null));
        data.add(userInfoDataItem("mobile_phone", mobilePhone, false, 1, null, null));
        return data;
    }

    /**
     * Optional fields are written only when set: hidden only when true, index only when zero or
     * more, and label and href only when non-empty. For example, ("real_name", "x", false, 1,
     * null, null) gives {"key":"real_name","value":"x","index":1}, and an index of -1 would drop
     * the index field.
     */
    private com.alibaba.fastjson.JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String href) {
        com.alibaba.fastjson.JSONObject item = new com.alibaba.fastjson.JSONObject();
        item.put("key", key);
        item.put("value", value);
        if (hidden) {
            item.put("hidden", true);
        }
        if (index >= 0) {
            item.put("index", index);
        }
        if (!TextUtils.isEmpty(label)) {
            item.put("label", label);
        }
        if (!TextUtils.isEmpty(href)) {
            item.put("href", href);
        }
        return item;
    }

    /**
     * Serves as the chat window title for consultService and for the non-product branch of
     * startQiyu1.
     */
    private static String staffName() {
        return "博库客服";
    }
}
