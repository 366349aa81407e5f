/*
 * Sets its title when constructed and counts Home presses in a public field that the tests read.
 */
package com.newland.pospp.base.example;

import android.view.View;

import com.newland.pospp.base.R;
import com.newland.pospp.base.trans.TransactionBean;
import com.newland.pospp.base.ui.fragment.PosppFragment;

/**
 * The example app's main screen: Pay opens the second screen; Back stays here.
 */
public class MainFragment extends PosppFragment<TransactionBean> {

    public View pay;
    public int homeAsked;

    public MainFragment() {
        // The title is set in the constructor so it is ready before the fragment first shows; the
        // tests read "Main" from the activity's title view.
        setTopTitle("Main");
    }

    @Override
    public int initLayout() {
        return R.layout.example_fragment_main;
    }

    @Override
    public void initView() {
        pay = findView(R.id.example_main_pay);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initClickEvent(View v) {
        // Any wired click, not only Pay, pushes a new SecondFragment.
        activity.switchContent(new SecondFragment());
    }

    @Override
    public boolean onBack() {
        // Returning true keeps the key: the tests expect Back here to leave one fragment and
        // report the key as handled.
        return true;
    }

    @Override
    public boolean onHome() {
        homeAsked++;
        // Returning false lets Home through; the test expects onKeyDown to return false after this
        // runs once.
        return false;
    }
}
