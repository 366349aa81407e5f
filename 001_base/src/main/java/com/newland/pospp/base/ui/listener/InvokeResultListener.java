/*
 * Receives how an invoked transaction ended: a failure message, a success or cancel intent, or a
 * required re-login.
 */
package com.newland.pospp.base.ui.listener;

import android.content.Intent;

/**
 * 描 述：交易调用者执行结束成功并且提交后调用的接口
 */
public interface InvokeResultListener {
    void onTransFail(String message);
    void onTransSucc(Intent result);
    void onTransCancel(Intent result);
    /** 交易失败并且需要重新登入 */
    void onTransLogin();
}
