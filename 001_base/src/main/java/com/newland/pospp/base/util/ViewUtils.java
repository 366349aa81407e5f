/*
 * Provides two view helpers: a quick-click filter whose state is shared by every caller in the
 * process, and a slide-and-fade animation that brings a top title in from the top or sends it out
 * toward the top.
 */
package com.newland.pospp.base.util;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 描  述：控件工具类，快速点击判断与顶部标题动画
 */
public class ViewUtils {

    /** 描述：两次点击的最小间隔，单位毫秒 */
    public static final long FAST_CLICK_INTERVAL = 500;

    /** 描述：顶部标题动画时长，单位毫秒 */
    private static final long TITLE_ANIM_DURATION = 300;

    /** 描述：上次有效点击的时间 */
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    /**
     * 描述：是否为快速点击，距上次有效点击不足FAST_CLICK_INTERVAL时为true，第一次点击不是快速点击
     * @return true:快速点击，应忽略
     */
    public static synchronized boolean isFastClick() {
        // uptimeMillis does not jump when the wall clock is changed, so the measured interval
        // stays correct.
        long now = SystemClock.uptimeMillis();
        // lastClickTime starts at -500, so a first click at uptime 0 gives 0 - (-500) = 500, which
        // is not under 500, and the click is accepted.
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        // Only accepted clicks move the reference time: clicks at 0, 300 and 600 ms come out
        // accepted, dropped, accepted.
        lastClickTime = now;
        return false;
    }

    /**
     * 描述：顶部标题从上方进入
     * @param view 标题控件
     */
    public static void topTitleIn(View view) {
        // -1f relative to self starts the view one full height above its resting place.
        view.startAnimation(titleAnimation(-1f, 0f, 0f, 1f));
    }

    /**
     * 描述：顶部标题向上方退出
     * @param view 标题控件
     */
    public static void topTitleOut(View view) {
        view.startAnimation(titleAnimation(0f, -1f, 1f, 0f));
    }

    private static Animation titleAnimation(float fromY, float toY, float fromAlpha, float toAlpha) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        // The set applies this duration to both its translate part and its alpha part.
        set.setDuration(TITLE_ANIM_DURATION);
        return set;
    }
}
