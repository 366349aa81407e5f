package com.newland.pospp.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 描  述：屏幕显示工具类
 */
public class DisplayUtils {

    /**
     * 描述：获取屏幕的显示信息
     * @param context
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDiaplay(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
