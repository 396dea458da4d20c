/*
 * Shows short toasts through one static Toast that is created from the first context given and
 * reused afterwards, so a new message replaces the current text instead of queuing another toast.
 */
package com.veltato.bookuuvshop.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static Toast toast;
    public static void showToast(Context context, int resId) {
            showToast(context, context.getString(resId));
    }
    /**
     * Shows msg in the shared toast; the resource-id overload also ends here.
     */
    public static void showToast(Context context , String msg){
        showToast1(context, msg);
    }
    public static void showToast1(Context context , String msg){
        if(toast==null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }else{
            toast.setText(msg);
        }
        toast.show();
    }
}
