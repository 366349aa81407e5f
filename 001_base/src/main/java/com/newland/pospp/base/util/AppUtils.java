/*
 * Wraps PackageManager queries for apps named by package or APK path, and launches an app by
 * package name. Each method handles its own exceptions and returns false or null with a log line,
 * so callers check the return value and need not catch anything.
 */
package com.newland.pospp.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * 描  述：应用基础操作类，用于操作应用
 */
public class AppUtils {

    /**
     * 描述：检查应用是否安装
     * @param context
     * @param packagename
     * @return true:已安装 ; false:未安装
     */
    public static boolean checkIsInstalled(Context context, String packagename) {
        // A null context gives false before PackageManager is touched.
        if (null == context) {
            LoggerUtils.e("判断应用是否安装时context为空");
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only for basic info; NameNotFoundException is how "not installed" is
            // reported.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            LoggerUtils.e("未找到该应用:" + packagename);
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 描述：获取本地安装包的相关信息PackageInfo
     * @param context
     * @param apkPath apk文件路径，如"/sdcard/update.apk"
     * @return 原生的PackageInfo信息
     * @see android.content.pm.PackageInfo
     */
    public static PackageInfo getPackageInfoByApkPath(Context context, String apkPath) {
        // The suffix check is case-sensitive, so "update.APK" returns null.
        if (apkPath == null || !apkPath.endsWith(".apk"))
            return null;
        File apkFile = new File(apkPath);
        // The file is checked for existence and readability before it is handed to the archive
        // parser.
        if (apkFile == null || !apkFile.exists() || !apkFile.canRead()) {
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            // Parses the archive without installing it; the result is null when the file cannot be
            // parsed, and GET_ACTIVITIES adds its activity list.
            return pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            LoggerUtils.e("获取apk安装包的信息发生异常，APK路径：" + apkPath);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 描述：获取已安装应用的相关信息ApplicationInfo
     * @param context
     * @param pkgName 应用包名
     * @return 原生的ApplicationInfo信息
     * @see android.content.pm.ApplicationInfo
     */
    public static ApplicationInfo getInstalledAppInfo(Context context, String pkgName)
    {
        // Null or empty package names return null without a query.
        if (null == pkgName || "".equals(pkgName)) {
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data.
            return pm.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            LoggerUtils.e("获取已安装应用的信息发生异常，应用包名：" + pkgName);
            e.printStackTrace();
            return null;
        }
    }

    public static boolean startApp(Context context, String pkgName)
    {
        if (null == pkgName || "".equals(pkgName)) {
            return false;
        }

        try {
            PackageManager pm = context.getPackageManager();
            // The result is null for a package with no launcher activity; the NullPointerException
            // that follows is caught, and the method returns false.
            Intent intent = pm.getLaunchIntentForPackage(pkgName);
            // NEW_TASK is needed whenever context is not an Activity, for example the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e){
            LoggerUtils.e("启动应用发生异常，应用包名：" + pkgName);
            return false;
        }
        return true;
    }
}
