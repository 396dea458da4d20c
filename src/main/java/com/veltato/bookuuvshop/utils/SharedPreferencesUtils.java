/*
 * Stores and reads the app's user, cart and live-room values as entries in one private preferences
 * file named "infoPer", with a static setter and getter per entry that each open the file from the
 * given context. Setters either commit, which writes synchronously, or apply, which updates memory
 * at once and writes to disk later; either way a later getter in the same process sees the new
 * value. Getters return a fixed default for an entry never written (an empty string, null, -1,
 * false or "0", depending on the key), so callers must check for the default that matches the key.
 */
package com.veltato.bookuuvshop.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    /**
     * Saved with commit, so the value is on disk when this returns.
     */
    public static void setUserId(Context context, String userId) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userId", userId);
        editor.commit();
    }

    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        // An empty string, not null, means no user id was stored; GoodsDialog treats an empty id
        // as logged out.
        String userId = sp.getString("userId", "");
        return userId;
    }

    /**
     * Uses the key "userName", a different entry from the "username" one behind setUserName1, so
     * the two names are stored independently.
     */
    public static void setUserName(Context context, String userName) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userName", userName);
        editor.commit();
    }

    public static String getUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        String userName = sp.getString("userName", "");
        return userName;
    }

    public static void setCartId(Context context, String cartId) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cartId", cartId);
        editor.commit();
    }

    /**
     * Empty when unset; GoodsDialog also needs this to be non-empty before it counts the user as
     * logged in.
     */
    public static String getCartId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        String cartId = sp.getString("cartId", "");
        return cartId;
    }  public static void setCartIdzhubo(Context context, String cartId) {
        // Writes the same "cartId" entry as setCartId, so it replaces the id that getCartId and
        // the other zhubo getters return.
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cartId", cartId);
        editor.commit();
    }

    /**
     * Reads the shared "cartId" entry, the same value getCartId returns.
     */
    public static String getCartIdzhubo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        String cartId = sp.getString("cartId", "");
        return cartId;
    }

    /**
     * Stores its argument under "cartId", the cart id entry, not under the "cartCount" entry that
     * getCartCount reads.
     */
    public static void setCartCountzhubo(Context context, String cartId) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cartId", cartId);
        editor.commit();
    }

    /**
     * Returns the "cartId" entry with an empty default, not the "cartCount" entry.
     */
    public static String getCartCountzhubozhubo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        String cartId = sp.getString("cartId", "");
        return cartId;
    }

    /**
     * 直播部分
     */
    public static void setWebsocketurl(Context context, String websocketurl) {
        // Committed synchronously; getWebsocketurl returns an empty string until this has been
        // called.
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("websocketurl", websocketurl);
        editor.commit();
    }

    public static String getWebsocketurl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        String s = sp.getString("websocketurl", "");
        return s;
    }

    public static void setLiveid(Context context, String liveid) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("liveid", liveid);
        editor.commit();
    }

    /**
     * The live id lives under "liveid", separate from the "liveadvid" entry written by
     * setLiveAdvId.
     */
    public static String getLiveid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        String s = sp.getString("liveid", "");
        return s;
    }

    public static void setAnimaixin(Context context, int position) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("aixin", position);
        editor.commit();
    }

    public static int getAnimaixin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        // -1 means no position was ever stored, so it can be told apart from position 0.
        int p = sp.getInt("aixin", -1);
        return p;
    }

    public static void setAdvUrl(Context context, String advurl) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored under the key "avdurl", which getAdvUrl reads with the same spelling; both must
        // change together.
        editor.putString("avdurl", advurl);
        editor.commit();
    }

    public static String getAdvUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        // Null rather than empty when unset, unlike the user and cart getters.
        String s = sp.getString("avdurl", null);
        return s;
    }

    /**
     * The start time is kept under "advtime", next to the advertisement url.
     */
    public static void setStartTime(Context context, String starttime) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("advtime", starttime);
        editor.commit();
    }

    public static String getStartTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        String s = sp.getString("advtime", null);
        return s;
    }

    public static void setLiveImg(Context context, String imgurl) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("liveimg", imgurl);
        editor.commit();
    }


    public static String getLiveImg(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        String s = sp.getString("liveimg", null);
        return s;
    }

    /**
     * Kept under "username", independent of setUserName's "userName" entry; getUserName1 returns
     * null when unset.
     */
    public static void setUserName1(Context context , String name) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("username", name);
        editor.commit();
    }

    public static String getUserName1(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        String s = sp.getString("username", null);
        return s;
    }

    public static void setCartCount(Context context, String cartCount) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Saved with apply, so the disk write happens in the background while getCartCount sees
        // the value at once; GoodsDialog passes the stored text to Integer.parseInt, so it must be
        // a decimal whole number.
        editor.putString("cartCount", cartCount).apply();
    }

    public static String getCartCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        // Returns "0" when unset (a room opened from the shop page's live link stores none);
        // GoodsDialog passes this straight to Integer.parseInt.
        String s = sp.getString("cartCount", "0");
        return s;
    }

    /**
     * Saved under "liveadvid"; the matching getter is named getLiveAvdId.
     */
    public static void setLiveAdvId(Context context, String liveid) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("liveadvid", liveid).commit();
    }

    public static String getLiveAvdId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        String s = sp.getString("liveadvid", null);
            return s;
    }

    public static void setLiveroom(Context context, String liveroom) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("liveroom", liveroom).commit();
    }

    public static String getLiveroom(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        String s = sp.getString("liveroom", null);
        return s;
    }

    public static void setStreamName(Context context, String streamname) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The key "streanname" is spelled the same way in getStreamName; changing only one
        // spelling would lose stored values.
        editor.putString("streanname", streamname).commit();
    }

    public static String getStreamName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        String s = sp.getString("streanname", null);
        return s;
    }

    /**
     * The "uid" entry is separate from the "userId" entry of setUserId; getUid defaults to an
     * empty string.
     */
    public static void setUid(Context context, String uid) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("uid", uid).apply();
    }

    public static String getUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        String s = sp.getString("uid", "");
        return s;
    }

    /**
     * The key comes from the caller and shares the file with every fixed key here; getBoolean on a
     * key holding a String throws ClassCastException, so callers need keys of their own.
     */
    public static void setNoticeStatus(Context context,String key,  boolean noticeStatus) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, noticeStatus).apply();
    }

    public static boolean getNoticeStatus(Context context,String key) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        // False when the key was never written.
        boolean s = sp.getBoolean(key, false);
        return s;
    }

    /**
     * Stored under "image1" with apply; getImage returns an empty string until set.
     */
    public static void setImage(Context context, String image) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("image1", image).apply();
    }

    public static String getImage(Context context) {
        SharedPreferences sp = context.getSharedPreferences("infoPer", Context.MODE_PRIVATE);
        String s = sp.getString("image1", "");
        return s;
    }
}
