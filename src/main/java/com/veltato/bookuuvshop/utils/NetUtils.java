/*
 * Turns a protocol name and JSON params into a BKHttp post request, queues it, and converts the
 * reply into one of the two OnNetLinkListener callbacks. A reply whose status is 1 calls
 * onResponseSucceed; any other status, and any transport error, calls onResponseError.
 */
package com.veltato.bookuuvshop.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {


    public NetUtils() {


    }


    /**
     * 网络访问
     *
     * @param context
     * @param protocol
     * @param params
     * @param onNetLinkListener
     */
    public void getData(final Context context, String protocol, JSONObject params, final OnNetLinkListener onNetLinkListener) {
        // The anonymous callback captures context and the listener, so the reply is dispatched to
        // the listener of this particular call.
        BKHttp.SimpleHttpPostRequest bkRequest = new BKHttp.SimpleHttpPostRequest(context, protocol, params, new BKHttp.SimpleHttpPostRequest.OnHttpPostListener() {
            @Override
            public void onHttpPostSucceed(Object object) throws JSONException {
                // 响应中可能包含登录凭证，不记录其内容
                Log.d("sdasdsdada", "response received");
                // If dispatchReply throws a JSONException, the listener is not called and the
                // exception leaves onHttpPostSucceed.
                dispatchReply(context, object.toString(), onNetLinkListener);
            }

            @Override
            public void onHttpPostError(String errMsg) {
                Log.d("bookuuonHttpPostError", errMsg);
                onNetLinkListener.onResponseError(errMsg);
            }
        });
        BKHttp.getInstance().addRequest(context, bkRequest);
    }

    private void dispatchReply(Context context, String results, OnNetLinkListener onNetLinkListener) throws JSONException {

        JSONObject jsonObject = new JSONObject(results);
        // status is read as a string and parsed, so "1" and 1 both work; a non-numeric value
        // throws NumberFormatException.
        int status = Integer.parseInt(jsonObject.getString("status"));
        String message = null;
        switch (status) {
            case 1:
                message = jsonObject.getString("message");
                onNetLinkListener.onResponseSucceed(message);
                break;
            // Every status other than 1 is an error, not only 0. For example, status 2 with an
            // empty message produces the fallback text.
            case 0:
            default:
                message = jsonObject.getString("message");
                if (TextUtils.isEmpty(message)) {
                    message = "请求失败";
                }
                onNetLinkListener.onResponseError(message);
                break;
        }
    }


    /**
     * Callers implement both methods. On success the argument is the reply's "message" field,
     * which carries the payload text.
     */
    public interface OnNetLinkListener {
        /**
         * 网络访问响应成功
         *
         * @param message
         */
        void onResponseSucceed(String message);

        /**
         * 网络访问响应错误
         *
         * @param errMsg
         */
        void onResponseError(String errMsg);
    }


}
