/*
 * Holds the API host, app key and secret, and stores launch flags and strings in the private
 * "setting" SharedPreferences file. It also builds signed POST parameter maps. getHttpParams
 * collects appkey, method, timestamp and data, then sign concatenates the sorted key-value pairs,
 * wraps them in the secret on both sides, hashes them with stringToMD5 and adds the digest as
 * sign.
 */
package com.veltato.bookuuvshop.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SettingHelper {


    /**
     * Used only inside sign, where it is mixed into the hash without being put into the parameter
     * map.
     */
    public static final String BK_APPSECRETKEY = "YOUR_APP_SECRET";

    public static final String BK_API_HOST = "http://api.shop.example/wdapp";

    public static final String WEB_HOST = "http://v.shop.example/";

    //设备得商家ID
    public static final String BK_APPKEY = "YOUR_APP_KEY";

    /**
     * GET SYSTEM DEVICE ID
     *
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        // getDeviceId requires the phone-state permission, and its result is returned unchanged.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        return imei;
    }


    /**
     * SET FIRST TIME OPEN APPLICATION
     *
     * @param context
     * @param isFirstTime
     */
    public static void setFirstTime(Context context, boolean isFirstTime) {
        // commit writes synchronously and returns a success flag, which is ignored here; the
        // setters below behave the same way.
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isFirstTime", isFirstTime).commit();
    }

    /**
     * IS FIRST TEME TO OPEN APPLICATION
     *
     * @param context
     * @return
     */
    public static boolean isFirstTime(Context context) {
        // Returns true until setFirstTime has stored a value.
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isFirstTime", true);
    }

    /**
     * SET FIRST TIME TO LOOK RECODE VIDEO
     * @param context
     * @param isFirstTimeRecord
     */
    public static void setFirstTimeRecord(Context context,boolean isFirstTimeRecord){
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isFirstTimeRecord", isFirstTimeRecord).commit();
    }

    /**
     * IS FIRST TIME TO LOOK RECORD VIDEO
     *
     * @param context
     * @return
     */
    public static boolean isFirstTimeRecord(Context context){
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isFirstTimeRecord", true);
    }


    /**
     * SET START IMAGE URL
     *
     * @param context
     * @param loadingImageUrl
     */
    public static void setLoadingImageUrl(Context context, String loadingImageUrl) {
        context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putString("loadingImageUrl", loadingImageUrl).commit();
    }

    /**
     * GET START IMAGE URL
     *
     * @param context
     * @return
     */
    public static String getLoadingImageUrl(Context context) {
        // Returns null when no URL has been stored.
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("loadingImageUrl", null);
    }

    public static void setAliasOrChange(Context context, String code) {
        context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putString("getAliasOrChange", code).commit();
    }

    public static String getAliasOrChange(Context context, String code) {
        // The code argument is only the default returned when nothing is stored under
        // "getAliasOrChange".
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("getAliasOrChange", code);
    }
    /**
     * VERSION CODE
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        try {

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The lookup targets this app's own package, name taken from context.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws, so callers see version code 0.
        return 0;
    }


    /**
     * GET HTTP POST PARAMETERS
     *
     * @return
     */
    public static Map<String, String> getHttpParams(String method, JSONObject data) {

        Map<String, String> params = new HashMap<>();

        params.put("appkey", BK_APPKEY);
        params.put("method", method);
        // A new formatter is created on each call, using the device's default locale and time
        // zone. The pattern gives a 24-hour time, and this text becomes part of the signature.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("data", data.toString());


        // Runs after the four fields are in the map, so all of them are covered by the hash.
        sign(params);
        return params;

    }

    public static void sign(Map<String, String> params) {
        List<String> paramsItems = new ArrayList<>();

        // Each entry becomes key followed by value with no separator. For example, appkey "k"
        // gives "appkeyk".
        for (String key : params.keySet()) {
            paramsItems.add(key + params.get(key));
        }

        // Sorting makes the result independent of HashMap iteration order. With the four keys from
        // getHttpParams, the items sort as appkey, data, method, timestamp, giving for example
        // "appkeykdata{}methodmtimestampt".
        Collections.sort(paramsItems);
        String sign = "";
        for (String item : paramsItems) {
            sign += item;
        }

        // The secret is placed on both sides before hashing, as secret + joined + secret.
        sign = BK_APPSECRETKEY + sign + BK_APPSECRETKEY;
        sign = stringToMD5(sign);


        // sign is added after hashing, so the digest never covers its own key.
        params.put("sign", sign);


    }

    public static String stringToMD5(String plainText) {
        byte[] digest = null;
        try {
            digest = MessageDigest.getInstance("MD5").digest(plainText.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte digestByte : digest) {
            // Masking turns the signed byte into 0 to 255; byte -1 becomes 255, which is written
            // as "ff".
            int value = digestByte & 0xFF;
            // Pads single hex digits, so byte 5 becomes "05" and the 16 digest bytes always yield
            // 32 lowercase hex characters.
            if (value < 0x10)
                sb.append("0");
            sb.append(Integer.toHexString(value));
        }
        return sb.toString();

    }


}
