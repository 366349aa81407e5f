/*
 * Robolectric tests for the base utility classes, run against the test application as the context.
 * Covers app lookup and APK parsing, shell install guards, the custom toast layout and its timed
 * cancel, and the log switch. The two timed tests poll in short sleeps instead of waiting a fixed
 * time. setUp turns printing on before each test, so no test depends on the switch state another
 * test left behind.
 */
package com.newland.pospp.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.newland.pospp.base.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Each test starts with printing on. The logger test switches it off and on itself, and it
        // counts on entries appearing under TAG.
        LoggerUtils.configPrint(true);
    }

    @Test
    public void appUtilsFindInstalledAppsAndApks() throws Exception {
        assertTrue(AppUtils.checkIsInstalled(context, context.getPackageName()));
        assertFalse(AppUtils.checkIsInstalled(context, "com.example.missing"));
        assertNotNull(AppUtils.getInstalledAppInfo(context, context.getPackageName()));
        assertNull(AppUtils.getInstalledAppInfo(context, "com.example.missing"));
        assertFalse(AppUtils.startApp(context, context.getPackageName()));

        final File apk = new File(context.getCacheDir(), "library.apk");
        // The resources package built for Robolectric is copied into the cache under an .apk name,
        // so getPackageInfoByApkPath has a real package file to parse. The package name it reads
        // back is the library's own.
        Files.copy(new File("target/robolectric/resources.ap_").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        final PackageInfo info = AppUtils.getPackageInfoByApkPath(context, apk.getPath());
        assertEquals("com.newland.pospp.base", info.packageName);
        // Appending .txt names a file that was never created, and the test expects null rather
        // than an exception.
        assertNull(AppUtils.getPackageInfoByApkPath(context, apk.getPath() + ".txt"));
    }

    @Test
    public void shellInstallRefusesWhatIsNoReadableApk() {
        assertFalse(ShellUtils.installApk(context, "/sdcard/update.txt"));
        assertFalse(ShellUtils.installApk(context, new File(context.getCacheDir(), "missing.apk").getPath()));
        // The test expects false when the first argument is empty.
        assertFalse(new ShellUtils().chmod("", "/sdcard/update.apk"));
        assertFalse(ShellUtils.uninstallApk(""));
    }

    @Test
    public void toastShowsTheMessageAndIsCancelledAfterItsTime() throws Exception {
        ToastUtils.show(context, "paid", 100L);

        final Toast toast = ShadowToast.getLatestToast();
        final TextView message = toast.getView().findViewById(R.id.pospp_base_toast_message);
        assertEquals("paid", message.getText().toString());
        assertFalse(shadowOf(toast).isCancelled());
        // Polls at most 100 times, 20 ms apart, so about 2 s in all. Idling the main looper runs
        // the delayed cancel that show scheduled, and the loop stops as soon as the toast reports
        // cancelled.
        for (int i = 0; i < 100 && !shadowOf(toast).isCancelled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test
    public void loggerPrintsOnlyWhenSwitchedOnAndLogcatFailureIsLogged() throws Exception {
        LoggerUtils.configPrint(false);
        LoggerUtils.i("hidden");
        LoggerUtils.configPrint(true);
        LoggerUtils.i("shown");
        // Only one entry is expected, because "hidden" was logged while printing was off.
        assertEquals(1, ShadowLog.getLogsForTag(LoggerUtils.TAG).size());
        assertEquals("shown", ShadowLog.getLogsForTag(LoggerUtils.TAG).get(0).msg);

        // this machine has no logcat program: the helper logs that and ends
        LogcatHelper.getInstance(context).start();
        boolean logged = false;
        // The logcat helper reports from its own thread, so the test waits up to about 2 s for a
        // second TAG entry. That entry must mention logcat.
        for (int i = 0; i < 100 && !logged; i++) {
            Thread.sleep(20);
            logged = ShadowLog.getLogsForTag(LoggerUtils.TAG).size() > 1;
        }
        assertTrue(ShadowLog.getLogsForTag(LoggerUtils.TAG).get(1).msg.contains("logcat"));
    }
}
