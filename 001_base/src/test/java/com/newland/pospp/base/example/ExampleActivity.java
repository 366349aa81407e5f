/*
 * Implements every hook of PosppActivity for the tests. Views are found once in initView, clicks
 * are recorded in a public list, and the top bar, buttons and title are shown or hidden directly.
 * The back lock is a plain field, and the transaction result, progress and floating-view hooks do
 * nothing.
 */
package com.newland.pospp.base.example;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.newland.pospp.base.R;
import com.newland.pospp.base.trans.TransactionBean;
import com.newland.pospp.base.ui.activity.PosppActivity;
import com.newland.pospp.base.ui.fragment.PosppFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's activity on the library: its layout holds the fragment container fl_fragment, the top bar
 * and a number pad; it opens on the main fragment.
 */
public class ExampleActivity extends PosppActivity<TransactionBean> {

    /**
     * Each click that reaches initClickEvent is appended here, so the tests can count the clicks
     * that got through.
     */
    public final List<View> clicked = new ArrayList<>();
    private View topBar;
    private View topLeft;
    private View topRight;
    private TextView title;
    private View keyboard;
    /**
     * A plain flag: openBack clears it, closeBack sets it, and getIsCloseBack reports it.
     */
    private boolean closeBack;

    @Override
    public int initLayout() {
        return R.layout.example_activity;
    }

    @Override
    public void initView() {
        // The false form is used for the bar, title and keypad, which the tests never click. The
        // one-argument form, used for the two buttons, sends their clicks to initClickEvent.
        topBar = findView(R.id.example_top_bar, false);
        topLeft = findView(R.id.example_top_left);
        topRight = findView(R.id.example_top_right);
        title = findView(R.id.example_title, false);
        keyboard = findView(R.id.example_keyboard, false);
        // The tests expect these values in the intent of the status-bar service that gets started:
        // true as isWhite, the colour as color and false as isShowNotSim.
        openImmersionStatusBar(true, "#FF1565C0", false);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        // Opening the main fragment here gives each started activity exactly one fragment on its
        // stack, as the tests expect.
        returnMainFragment();
    }

    @Override
    public void initClickEvent(View v) {
        clicked.add(v);
        // Only the top-left button goes back; a top-right click is only recorded.
        if (v == topLeft) {
            backFragment();
        }
    }

    @Override
    public Class<? extends PosppFragment<TransactionBean>> getMainFragment() {
        // The tests expect returnMainFragment to bring up an instance of this class.
        return MainFragment.class;
    }

    @Override
    public void openBack() {
        closeBack = false;
    }

    @Override
    public void closeBack() {
        closeBack = true;
    }

    @Override
    public boolean getIsCloseBack() {
        return closeBack;
    }

    // this example has no progress view and no floating text
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showFloatView() {
    }

    @Override
    public void hideFloatView() {
    }

    @Override
    public void hideTopBar() {
        topBar.setVisibility(View.GONE);
    }

    @Override
    public void showTopBar() {
        topBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTopTitleBar() {
        // This example has one bar, so the title bar is the whole top bar.
        showTopBar();
    }

    @Override
    public void hideTopTitleBar() {
        hideTopBar();
    }

    @Override
    public View getKeyboardNumber() {
        // The tests expect this view to be gone while a SecondFragment is shown.
        return keyboard;
    }

    @Override
    public void showTopLeftButton() {
        topLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTopRightButton() {
        topRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTopLeftButton() {
        topLeft.setVisibility(View.GONE);
    }

    @Override
    public void hideTopRightButton() {
        topRight.setVisibility(View.GONE);
    }

    @Override
    public View getTopRightButton() {
        return topRight;
    }

    @Override
    public View getTopLeftButton() {
        return topLeft;
    }

    @Override
    public View getTopTitle() {
        return title;
    }

    @Override
    public void showTopTitle() {
        title.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTopTitle() {
        title.setVisibility(View.GONE);
    }

    @Override
    public void setTopTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setTopTitle(int text) {
        // The int overload passes a string resource id to TextView.setText.
        title.setText(text);
    }

    @Override
    public void onTransFail(String message) {
    }

    @Override
    public void onTransSucc(Intent result) {
    }

    @Override
    public void onTransCancel(Intent result) {
    }

    @Override
    public void onTransLogin() {
    }
}
