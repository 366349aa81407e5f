/*
 * Setup callbacks a screen supplies: layout id, click handling, then view, data and event
 * initialisation.
 */
package com.newland.pospp.base.ui.listener;

import android.view.View;

/**
 * 描 述：Fragment和Activity在创建时的顺序监听
 */
public interface CreateListener {

    int initLayout();

    void initClickEvent(View v);

    void initView();

    void initData();

    void initEvent();
}
