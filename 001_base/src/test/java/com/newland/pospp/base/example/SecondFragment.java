/*
 * Replaces the inherited widgetListener when the fragment is created, so nextStep pushes another
 * SecondFragment and changeTransaction does nothing. cancelTrans and backStep keep
 * WidgetListener's own behaviour.
 */
package com.newland.pospp.base.example;

import android.os.Bundle;
import android.view.View;

import com.newland.pospp.base.R;
import com.newland.pospp.base.trans.AbstractTransaction;
import com.newland.pospp.base.trans.TransactionBean;
import com.newland.pospp.base.trans.listener.WidgetListener;
import com.newland.pospp.base.ui.fragment.PosppFragment;

/**
 * The example app's second screen: Cancel ends the transaction through its WidgetListener; Back pops it.
 */
public class SecondFragment extends PosppFragment<TransactionBean> {

    public SecondFragment() {
        setTopTitle("Second");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is assigned after super.onCreate returns, so it takes the place of whatever
        // the field held before.
        widgetListener = new WidgetListener() {
            @Override
            public void nextStep() {
                activity.switchContent(new SecondFragment());
            }

            @Override
            public void changeTransaction(AbstractTransaction<?> transaction) {
            }
        };
    }

    @Override
    public int initLayout() {
        return R.layout.example_fragment_second;
    }

    @Override
    public void initView() {
        // The result is unused; the call is made for its click wiring, which sends Cancel to
        // initClickEvent.
        findView(R.id.example_second_cancel);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initClickEvent(View v) {
        // The tests expect cancelTrans to return to the main fragment unless the activity's
        // isThirdInvoke is set.
        widgetListener.cancelTrans();
    }

    @Override
    public boolean onBack() {
        // Returning false lets the activity pop this fragment on Back.
        return false;
    }

    @Override
    public boolean onHome() {
        return false;
    }
}
