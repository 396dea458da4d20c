/*
 * Parses JSON text into a class through MyApp's one shared Gson.
 */
package com.veltato.bookuuvshop.utils;

public class GsonUtils {

    public static <T> T json2Bean(String json, Class<T> type) {
        return MyApp.getGson().fromJson(json, type);
    }
}
