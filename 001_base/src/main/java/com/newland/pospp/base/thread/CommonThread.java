/*
 * Runs a callback's background step on a new thread, then its main step on the main thread, with
 * one new thread per start call. onMain is posted only after onBackGround returns, so if
 * onBackGround throws, onMain never runs.
 */
package com.newland.pospp.base.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * 描 述：后台执行任务，结束后回到主线程
 */
public class CommonThread {

    private final ThreadCallBack callBack;

    public CommonThread(ThreadCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 描述：在新线程执行onBackGround，之后在主线程执行onMain
     */
    public void start() {
        // The handler is bound to the main looper, not to the caller's looper, so start can be
        // called from any thread and onMain still runs on the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                callBack.onBackGround();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onMain();
                    }
                });
            }
        }).start();
    }
}
