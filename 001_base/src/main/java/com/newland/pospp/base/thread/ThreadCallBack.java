package com.newland.pospp.base.thread;

/**
 * 描 述：CommonThread的回调，先在后台线程执行onBackGround，再在主线程执行onMain
 */
public interface ThreadCallBack {

    /** 描述：在后台线程执行 */
    void onBackGround();

    /** 描述：onBackGround结束后在主线程执行 */
    void onMain();
}
