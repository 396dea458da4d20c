package com.veltato.bookuuvshop.utils;

public class Md5Utils {

    /** Lower-case hex MD5 of the text's UTF-8 bytes, as SettingHelper.stringToMD5. */
    public static String toMD5(String text) {
        return SettingHelper.stringToMD5(text);
    }
}
