/*
 * Checks that a finished download is installed only when its id is the app's downloadId and its
 * signature matches the installed app's. Before each test an APK file is written to the public
 * Downloads folder, the app is given signature 0a1b and downloadId 42. downloaded() then registers
 * the archive's signature for that file and broadcasts DOWNLOAD_COMPLETE with a given id.
 */
package com.veltato.bookuuvshop.receiver;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;

import com.veltato.bookuuvshop.ServerTest;
import com.veltato.bookuuvshop.utils.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ApkUpdateReceiverTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File apk;

    @Before
    public void downloadUpdate() throws Exception {
        apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "veltato.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Only the four zip header bytes; the archive's package info comes from
            // setPackageArchiveInfo in downloaded(), not from the file's content.
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0a1b")};
        // 42 is the download the receiver should accept; a completion for any other id, such as 43
        // below, must be ignored.
        MyApp.getApp().downloadId = 42;
    }

    private void downloaded(String signature, long id) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature(signature)};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitFor(() -> true);
    }

    @Test
    public void finishedUpdateWithTheAppsSignatureIsInstalled() {
        downloaded("0a1b", 42);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent points at the downloaded file itself by a file: URI, with the APK
        // MIME type.
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void updateWithAnotherSignatureOrAnotherDownloadIsNotInstalled() {
        // Right id but a foreign signature, then the right signature but another id: each alone
        // must be enough to block the install.
        downloaded("0c2d", 42);
        assertNull(shadowOf(app).getNextStartedActivity());
        downloaded("0a1b", 43);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
