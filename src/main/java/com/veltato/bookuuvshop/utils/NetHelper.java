/*
 * Builds the JSON request bodies for the app's live-list, follow, cart, notice, message, login and
 * picture calls, and passes each one to the shared NET_UTILS instance. Each static method fills a
 * fresh JSONObject, usually with an "action" name plus filter fields, then calls NET_UTILS.getData
 * with a protocol string such as live.list, live.activity or live.settings. The reply reaches the
 * caller's OnNetLinkListener. Many methods read the current user's id, name or cart from
 * SharedPreferencesUtils instead of taking them as arguments, and the methods without a Context
 * parameter use AllContext.context. No method returns a value; results arrive only through the
 * listener.
 */
package com.veltato.bookuuvshop.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class NetHelper {


    /**
     * NetUtils instance shared by every request built here. The field is public and non-final, so
     * other code can replace it; checkNull puts a new instance back when it finds null.
     */
    public static NetUtils NET_UTILS = new NetUtils();


    /**
     * Creates a new NetUtils only when NET_UTILS is null; otherwise it does nothing, so repeated
     * calls keep the same instance.
     */
    private static void checkNull() {
        if (null == NET_UTILS) {
            NET_UTILS = new NetUtils();
        }
    }


    /**
     * 获取横幅
     *
     * @param context
     * @param listener
     */
    public static void getBanner(Context context, NetUtils.OnNetLinkListener listener) {
        // The body carries only the action name, with no user, paging or status fields.
        checkNull();
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("action", "getBanner");
            NET_UTILS.getData(context, "live.banner", jobj, listener);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and getData is skipped, so the
            // listener gets no callback; the other methods here handle it the same way.
            e.printStackTrace();
        }
    }

    /**
     * 获取下拉直播中客户端
     *
     * @param context
     * @param status
     * @param listener
     */
    public static void getLiveBody(final Context context, String userId, String status, NetUtils.OnNetLinkListener listener) {
        checkNull();
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("status", status);/*状态0:未开始   1:直播中   2:回放   3:录像*/
            // The user id is read from SharedPreferencesUtils on each call; with org.json, putting
            // a null value removes the key instead of sending null.
            jobj.put("userId", SharedPreferencesUtils.getUserId(context));
            jobj.put("action", "getLiveList");
            // Sends the same live.list protocol and getLiveList action as most list methods below;
            // only the filter keys differ, here status and userId.
            NET_UTILS.getData(context, "live.list", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取回顾界面
     *
     * @param context
     * @param recommend
     * @param page
     * @param listener
     */
    public static void getRecordData(Context context, String page, String recommend, NetUtils.OnNetLinkListener listener) {
        // Example: page "2" and recommend "1" produce {status:"3", recommend:"1", pageOn:"2",
        // pageSize:"4", action:"getLiveList"}, with every value a JSON string.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("status", "3");/*状态0:未开始   1:直播中   2:回放   3:录像*/
            jobj.put("recommend", recommend);/*是否为推荐数据,1推荐,0普通*/
            jobj.put("pageOn", page);
            // The page size is fixed at 4 and sent as the string "4".
            jobj.put("pageSize", "4");
            jobj.put("action", "getLiveList");
            NET_UTILS.getData(context, "live.list", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取标签
     *
     * @param context
     * @param listener
     */
    public static void getTagsData(Context context, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // A tag list request; no paging or user fields are sent.
            jobj.put("action", "getTagsList");
            NET_UTILS.getData(context, "live.tags.list", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取关注
     *
     * @param context
     * @param tab
     * @param listener
     */
    public static void getMyFocusData(Context context, String tab, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // The caller's tab string is passed straight through as the status value.
            jobj.put("status", tab);/*状态0:未开始   1:直播中   2:回放   3:录像*/
            // Always asks for page 1, sent as a JSON number, and adds myFollow 1 as a number flag
            // beside the stored user id.
            jobj.put("pageOn", 1);
            jobj.put("userId", SharedPreferencesUtils.getUserId(context));
            jobj.put("myFollow", 1);
            jobj.put("action", "getLiveList");
            NET_UTILS.getData(context, "live.list", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取推荐的直播中列表*/
    public static void getRecommendLivingData(Context context, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // These are JSON numbers, whereas getRecordData sends the same keys as strings, so the
            // server receives 1 here and "1" there.
            jobj.put("status", 1);/*状态0:未开始   1:直播中   2:回放   3:录像*/
            jobj.put("recommend", 1);/*是否为推荐数据,1推荐,0普通*/
            jobj.put("action", "getLiveList");
            NET_UTILS.getData(context, "live.list", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取点赞数
     *
     * @param context
     * @param listener
     */
    public static void getHeartCount(Context context, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // Only the action is sent, with no user or live id.
            jobj.put("action", "getHeartCount");
            NET_UTILS.getData(context, "live.heart.count", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取粉丝数
     *
     * @param context
     * @param listener
     */
    public static void getFansCount(Context context, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // Only the action is sent, with no user or live id.
            jobj.put("action", "getFansCount");
            NET_UTILS.getData(context, "live.fans.count", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    *
    * 申请直播
    * */
    public static void getJsgetApplyLive(Context context, String userId, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // The user id comes from the caller, not from stored preferences.
            jobj.put("action", "getApplyLive");
            jobj.put("userId", userId);
            NET_UTILS.getData(context, "live.applylive.get", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    *
    * 获取主播的直播列表
    * */
    public static void getLiveList(Context context, String anchor_id, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("action", "getLiveList");
            // Sends only anchorId as a filter; getLiveListAdvance and getLiveListLiving send the
            // same body plus status 0 or 1.
            jobj.put("anchorId", anchor_id);
            NET_UTILS.getData(context, "live.list", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    *
    * 获取主播未开始的直播
    * */
    public static void getLiveListAdvance(Context context, String anchor_id, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("action", "getLiveList");
            jobj.put("anchorId", anchor_id);
            jobj.put("status", 0);
            NET_UTILS.getData(context, "live.list", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    *
    * 获取主播直播中的直播
    * */
    public static void getLiveListLiving(Context context, String anchor_id, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("action", "getLiveList");
            jobj.put("anchorId", anchor_id);
            jobj.put("status", 1);
            NET_UTILS.getData(context, "live.list", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的直播信息
     *
     * @param context
     * @param anchorId
     * @param listener
     */
    public static void getManagerLive(Context context,String anchorId, int pageOn, int pageSize, String isTest, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // Paging comes from the caller as JSON numbers, for example pageOn 1 and pageSize 10,
            // and isTest is passed through as given. The action name differs from the other
            // live.list calls.
            jobj.put("action", "getManagerLive");
            jobj.put("anchorId", anchorId);
            jobj.put("pageOn", pageOn);
            jobj.put("pageSize", pageSize);
            jobj.put("isTest", isTest);
            NET_UTILS.getData(context, "live.list", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据
     *
     * @param context
     * @param listener
     */
    public static void getManagerinfo(Context context, String manager_id, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // manager_id is the caller's argument and user_id is the stored one; getFollowInfo
            // sends the same pair with action follow.
            jobj.put("manager_id", manager_id);
            jobj.put("user_id", SharedPreferencesUtils.getUserId(context));
            jobj.put("action", "getManagerinfo");
            NET_UTILS.getData(context, "live.activity", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据(关注)
     *
     * @param context
     * @param listener
     */
    public static void getFollowInfo(Context context, String manager_id, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("manager_id", manager_id);
            jobj.put("user_id", SharedPreferencesUtils.getUserId(context));
            // Uses the same protocol and action as getAddAttention and getFollow, but sends no
            // activity_id and takes user_id from stored preferences.
            jobj.put("action", "follow");
            NET_UTILS.getData(context, "live.activity", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据(购物)
     *
     * @param context
     * @param listener
     */
    public static void getGoodsInfo(Context context, String manager_id, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("manager_id", manager_id);
            // Only manager_id and the action are sent, with no user id.
            jobj.put("action", "getGoodsinfo");
            NET_UTILS.getData(context, "live.activity", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入购物车
     * go_num商品数量
     *
     * @param context
     * @param go_id
     * @param cart_id
     * @param go_num
     * @param listener
     */
    public static void addShop(Context context, String go_id, String cart_id, String go_num, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // go_id is sent under the key good_id and go_num under number, both as strings, and
            // the stored user id is added.
            jobj.put("good_id", go_id);
            jobj.put("cart_id", cart_id);
            jobj.put("number", go_num);
            jobj.put("user_id", SharedPreferencesUtils.getUserId(context));
            jobj.put("action", "addShop");
            NET_UTILS.getData(context, "live.activity", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注
     *
     * @param context
     * @param show_id
     * @param act_id
     * @param useId
     * @param listener
     */
    public static void getAddAttention(Context context, String show_id, String useId, String act_id, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("manager_id", show_id);
            jobj.put("user_id", useId);
            jobj.put("activity_id", act_id);
            // user_id is the caller's useId, not the stored id.
            jobj.put("action", "follow");
            NET_UTILS.getData(context, "live.activity", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息提示（通知）
     *
     * @param context
     * @param listener
     */
    public static void getMessagePush(Context context, String anchorId, String liveId, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // The anchorId argument goes under user_id; getNotice uses the same protocol and
            // action but with camel-case keys and extra cart fields.
            jobj.put("user_id", anchorId);
            jobj.put("liveId", liveId);
            jobj.put("action", "messagePush");
            NET_UTILS.getData(context, "live.messagepush", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起直播前初始化信息
     *
     * @param context
     * @param listener
     */
    public static void getInitLive(Context context, String user_code, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // initLive and createLive both go to live.settings, with the caller's user_code under
            // user_id.
            jobj.put("user_id", user_code);
            jobj.put("action", "initLive");
            NET_UTILS.getData(context, "live.settings", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起直播
     *
     * @param context
     * @param user_code
     * @param live_id
     * @param live_pic
     * @param live_title
     * @param is_test
     * @param goods_id_list
     * @param listener
     */
    public static void getCreateLive(Context context, String user_code, String live_id, String live_pic, String live_title, String goods_id_list, String is_test, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("action", "createLive");
            // In the parameter list goods_id_list comes before is_test; all six argument values
            // are sent as strings.
            jobj.put("live_id", live_id);
            jobj.put("live_pic", live_pic);
            jobj.put("live_title", live_title);
            jobj.put("goods_id_list", goods_id_list);
            jobj.put("user_id", user_code);
            jobj.put("is_test", is_test);
            NET_UTILS.getData(context, "live.settings", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 关闭直播
     *
     * @param live_id
     * @param listener
     */
    public static void getUpdateLiveEnde(String live_id, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // Uses the static AllContext.context, so a caller needs only the live id and a
            // listener.
            jobj.put("action", "updateLiveEnd");
            jobj.put("live_id", live_id);
            NET_UTILS.getData(AllContext.context, "live.settings", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 聊天室设置
     *
     * @param listener
     */
    public static void getRoomConfig(NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // Only the action is sent, through AllContext.context.
            jobj.put("action", "getRoomConfig");
            NET_UTILS.getData(AllContext.context, "live.activity", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消或者关注
     *
     * @param showId
     * @param user_id
     * @param activity_id
     */
    public static void getFollow(String showId, String user_id, String activity_id, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // This is the same body as getAddAttention with the keys put in another order; a JSON
            // object's key order carries no meaning.
            jobj.put("action", "follow");
            jobj.put("manager_id", showId);
            jobj.put("user_id", user_id);
            jobj.put("activity_id", activity_id);
            NET_UTILS.getData(AllContext.context, "live.activity", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开奖
     */
    public static void lottery(Context context, String anchorId, NetUtils.OnNetLinkListener listener) {

        JSONObject jobj = new JSONObject();
        try {
            // anchorId is sent as manager_id together with the stored user id.
            jobj.put("manager_id", anchorId);
            jobj.put("user_id", SharedPreferencesUtils.getUserId(context));
            jobj.put("action", "luckDraw");
            NET_UTILS.getData(context, "live.activity", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注他人 follow_type为follow*/
    public static void getfansatt(Context context,String  typeFollow , String followerUserCode, int page, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("follow_type", typeFollow);/*follow */
            jobj.put("user_id", followerUserCode);/*uid号*/
            // page is a JSON number here, unlike the string pageOn used by several list methods.
            jobj.put("page", page);
            jobj.put("action", "getFollowList");
            NET_UTILS.getData(context, "live.activity", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 标签直播
     *
     * @param context
     * @param status
     * @param tagId
     * @param listener
     */
    public static void getTagsLiveData(Context context, String status, String tagId, NetUtils.OnNetLinkListener listener) {
        checkNull();
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("status", status);
            jobj.put("tagId", tagId);
            // pageSize is the string "4", and no pageOn key is sent.
            jobj.put("pageSize", "4");
            jobj.put("action", "getLiveList");
            NET_UTILS.getData(context, "live.list", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取标签回顾直播
     *
     * @param context
     * @param page
     * @param tagId
     * @param listener
     */
    public static void getTagsRecordData(Context context, String page, String tagId, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // Same body as getRecordData with tagId in place of recommend; page goes out as a
            // string.
            jobj.put("status", "3");/*状态0:未开始   1:直播中   2:回放   3:录像*/
            jobj.put("tagId", tagId);
            jobj.put("pageOn", page);
            jobj.put("pageSize", "4");
            jobj.put("action", "getLiveList");
            NET_UTILS.getData(context, "live.list", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取通知
     *
     * @param context
     * @param liveId
     * @param listener
     */
    public static void getNotice(Context context, String liveId, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // Four values come from SharedPreferencesUtils: user id, user name, cart id and cart
            // count. Any of them that is null drops its key.
            jobj.put("userId", SharedPreferencesUtils.getUserId(context));
            jobj.put("liveId", liveId);
            jobj.put("action", "messagePush");
            jobj.put("userName", SharedPreferencesUtils.getUserName(context));
            jobj.put("cartId", SharedPreferencesUtils.getCartId(context));
            jobj.put("cartCount", SharedPreferencesUtils.getCartCount(context));
            NET_UTILS.getData(context, "live.messagepush", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 观看一次，则人数加一
     *
     * @param context
     * @param liveId
     * @param listener
     */
    public static void addWatchNum(Context context, String liveId, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // liveId becomes a JSON number, so "42" is sent as 42. A null or non-numeric string
            // throws NumberFormatException, which the JSONException catch does not handle, so it
            // reaches the caller.
            jobj.put("live_id", Integer.parseInt(liveId));
            jobj.put("action", "increaseWatchNum");
            NET_UTILS.getData(context, "live.settings", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取购物车中商品数量
     *
     * @param context
     * @param listener
     */
    public static void getCartNum(Context context, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // Sends the stored user id under userId and the stored cart id under cart_id.
            jobj.put("userId", SharedPreferencesUtils.getUserId(context));
            jobj.put("cart_id", SharedPreferencesUtils.getCartId(context));
            jobj.put("action", "getCartNum");
            NET_UTILS.getData(context, "live.settings", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面跳转类型是用type区分
     *
     * @param context
     * @param type
     * @param live_id
     * @param listener
     */
    public static void getWebBannerJump(Context context, String type, String live_id, String userid, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("user_id", userid);
            jobj.put("live_id", live_id);
            // type is passed through unchanged, along with the caller's user id and live id.
            jobj.put("type", type);
            jobj.put("action", "getLiveInfo");
            NET_UTILS.getData(context, "live.settings", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * QQ登录接口返回用户登录凭证信息
     *
     * @param openid qq 用户ID
     * @param ref    qq 传空
     * @param loginType 登录类型
     */
    public static void getLoginQQRec(String openid, String ref, String sid, String loginType, NetUtils.OnNetLinkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            // ref is sent under referer and openid under outid. No action key is set, so the
            // protocol user.checklogin alone names the call; it uses AllContext.context.
            jobj.put("referer", ref);
            jobj.put("outid", openid);
            jobj.put("sid", sid);
            jobj.put("loginType", loginType);/*1为微信登录  2为qq */
            NET_UTILS.getData(AllContext.context, "user.checklogin", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 得到消息
     *
     * @param context
     * @param listener
     */
    public static void getMessageInfo(Context context, NetUtils.OnNetLinkListener listener, int page, int msgType) {
        // No action key is sent, unlike getMessageFrame on the same protocol. page and msg_type go
        // out as numbers, and in this signature the listener comes before them.
        checkNull();
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("user_id", SharedPreferencesUtils.getUserId(context));
            jobj.put("page", page);
            jobj.put("msg_type", msgType);
            NET_UTILS.getData(context, "user.getmessage", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到消息显示框架
     *
     * @param context
     * @param listener
     */
    public static void getMessageFrame(Context context, NetUtils.OnNetLinkListener listener) {
        checkNull();
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("user_id", SharedPreferencesUtils.getUserId(context));
            // Sends only the stored user id with action message_index.
            jobj.put("action", "message_index");
            NET_UTILS.getData(context, "user.getmessage", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取轮播图
     *
     * @param context
     * @param listener
     */
    public static void getCarouse(Context context,  int type,NetUtils.OnNetLinkListener listener) {
        checkNull();
        JSONObject jobj = new JSONObject();
        try {
            // type is sent as a JSON number with action picGet on the machine.picget protocol.
            jobj.put("type", type);
            jobj.put("action", "picGet");
            NET_UTILS.getData(context, "machine.picget", jobj, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
