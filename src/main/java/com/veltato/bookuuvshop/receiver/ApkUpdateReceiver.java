/*
 * Handles download-complete broadcasts. When the broadcast's download id matches the id the app
 * stored, it checks the saved APK's signing certificates against the installed app. Only when they
 * match does it open the package installer on that file.
 */
package com.veltato.bookuuvshop.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.veltato.bookuuvshop.utils.LOG;
import com.veltato.bookuuvshop.utils.MyApp;

import java.io.File;
import java.util.Arrays;

/**
 * Installs the APK that the app's own DownloadManager request saved as veltato.apk in the public
 * Downloads folder, but only when its signatures match the running app's.
 */
public class ApkUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 0 is the fallback when the extra is absent, so it acts as a no-download marker and is
        // rejected below even if the stored id is also 0.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        if (downloadId != 0 && downloadId == MyApp.getApp().downloadId) {
            File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "veltato.apk");
            if (!hasSameSignatures(context, apkFile)) {
                LOG.D("apk signature mismatch");
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
            // A receiver's Context is not an Activity, and starting an activity from it without a
            // new task throws; the flag avoids that.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(install);
            } catch (Error error) {
                LOG.D(error.getMessage());
            } catch (Exception exception) {
                LOG.D(exception.getMessage());
            }
        }
    }

    /**
     * Returns false when the archive can't be parsed or has no signatures. Arrays.equals then
     * needs the same certificates in the same order, so a reordered set counts as a mismatch.
     */
    private static boolean hasSameSignatures(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
