/*
 * Stores the app's package name in a static field when the application starts, so resources can be
 * looked up by name.
 */
package com.newland.pospp.base;

import android.app.Application;

/**
 * 描 述：库的Application，使用本库的应用在清单中声明它（或其子类）
 */
public class App extends Application {

    /** 描述：当前应用的包名，按名称查找资源时使用 */
    public static String PACKAGE_NAME;

    @Override
    public void onCreate() {
        super.onCreate();
        PACKAGE_NAME = getPackageName();
    }
}
