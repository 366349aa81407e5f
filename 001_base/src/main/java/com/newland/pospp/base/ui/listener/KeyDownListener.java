package com.newland.pospp.base.ui.listener;

/**
 * 描 述：按键事件的监听
 */
public interface KeyDownListener {
    /** 描述：返回按键事件处理 */
    boolean onBack();
    /** 描述：HOME按键事件处理 */
    boolean onHome();
}
