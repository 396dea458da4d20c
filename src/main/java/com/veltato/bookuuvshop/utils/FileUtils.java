/*
 * Checks storage state; a read-only mount reports as not mounted, because only MEDIA_MOUNTED
 * counts.
 */
package com.veltato.bookuuvshop.utils;

import android.os.Environment;

public class FileUtils {

    /** Whether external storage is mounted. */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
