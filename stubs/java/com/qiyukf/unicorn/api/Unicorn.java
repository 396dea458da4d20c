/*
 * Stand-in for the customer-service chat SDK (Qiyu, com.qiyukf.unicorn.api), which no registry
 * serves: plain, with only the members the app calls.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

/** Opens no chat: it records the title of the last request to open one. */
public class Unicorn {

    public static String openedTitle;

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        openedTitle = title;
    }

    public static void setUserInfo(YSFUserInfo info) {
    }

    public static boolean isServiceAvailable() {
        // Always true here; the SDK's answer depends on whether it was initialized.
        return true;
    }
}
