/*
 * Base activity that owns one fragment container and moves between PosppFragment screens, keeping
 * each fragment's show and hide callbacks in step with the back stack. onCreate stores the
 * instance in a static field, resolves the animation ids by name, sets the layout, builds the
 * shared click listener, then calls initView, initData and initEvent in that order. Subclasses
 * supply the top bar, progress, keyboard and main-fragment hooks. Forward moves go through
 * switchContent, which hides the current top fragment and adds the new one. Backward moves go
 * through returnFragment and popBackFragment, which pop the back stack and notify whichever
 * fragment ends up on top. The back key is offered to the top fragment first and pops one entry
 * when the fragment does not handle it.
 */
package com.newland.pospp.base.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.newland.pospp.base.App;
import com.newland.pospp.base.trans.TransactionBean;
import com.newland.pospp.base.ui.fragment.PosppFragment;
import com.newland.pospp.base.ui.listener.CreateListener;
import com.newland.pospp.base.ui.listener.InvokeResultListener;
import com.newland.pospp.base.util.AndroidUtils;
import com.newland.pospp.base.util.AppUtils;
import com.newland.pospp.base.util.LogcatHelper;
import com.newland.pospp.base.util.LoggerUtils;
import com.newland.pospp.base.util.ViewUtils;

import java.util.List;

/**
 * Base activity hosting one fragment container; the most recently created or resumed instance is
 * reachable statically through getInstance().
 */
public abstract class PosppActivity<T extends TransactionBean> extends FragmentActivity implements InvokeResultListener, CreateListener {
    /**
     * Application context set in onCreate and used for resource lookups and package queries.
     */
    protected Context context;

    /**
     * 当前的activity
     */
    protected static PosppActivity<?> activity;

    /**
     * Support fragment manager of this activity; every fragment transaction and back-stack query
     * in this class goes through it.
     */
    protected FragmentManager fragmentManager;

    /**
     * 是否已进入onStop
     */
    protected boolean isStopScreen = false;

    /**
     * 统一的控件点击监听器
     */
    protected View.OnClickListener onClickListener;

    /**
     * Fragment切换动画
     */
    protected int animIn;
    /**
     * Resource ids resolved by name in onCreate; getIdentifier yields 0 when the named anim
     * resource is not found.
     */
    protected int animOut;

    /**
     * Returns the last instance that ran onCreate or onResume, or null before any did; listeners
     * rely on it instead of holding a reference.
     */
    public static PosppActivity<?> getInstance() {
        return activity;
    }

    /**
     * When true, WidgetListener.cancelTrans does not return to the main fragment.
     */
    public boolean isThirdInvoke = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoggerUtils.v(getClass().getSimpleName() + "->onCreate");
        // Set before the layout and the init hooks run, so code they reach through getInstance()
        // already sees this activity.
        activity = this;
        context = getApplicationContext();

        // Looked up by name under App.PACKAGE_NAME at runtime, so the ids come from whichever
        // package App names.
        animIn = context.getResources().getIdentifier("pospp_base_slide_right_in", "anim", App.PACKAGE_NAME);
        animOut = context.getResources().getIdentifier("pospp_base_slide_right_out", "anim", App.PACKAGE_NAME);
        // activity was just set to this, so this is this activity's own manager.
        fragmentManager = activity.getSupportFragmentManager();

        /**
         * 设置contentView
         */
        setContentView(initLayout());

        // Built before initView so that views wired there through findView get this listener and
        // not null; ViewUtils.isFastClick drops rapid repeat taps before initClickEvent sees them.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isFastClick()) {
                    return;
                }
                initClickEvent(v);
            }
        };
        LoggerUtils.configPrint(true);
        LogcatHelper.getInstance(this).start();
        // 初始化业务控件
        initView();
        initData();
        initEvent();
    }

    /**
     * 打开返回按钮
     */
    public abstract void openBack();

    /**
     * 不使用返回按钮
     */
    public abstract void closeBack();

    /**
     * 显示progress
     */
    public abstract void showProgress();

    public abstract void hideTopBar();
    public abstract void showTopBar();

    /**
     * 隐藏progress
     */
    public abstract void hideProgress();

    /**
     * 显示浮动文本框
     */
    public abstract void showFloatView();

    /**
     * 隐藏浮动文本框
     */
    public abstract void hideFloatView();

    /**
     * 获取数字键盘
     *
     * @return
     */
    public abstract View getKeyboardNumber();

    /**
     * 显示topLeftButton
     */
    public abstract void showTopLeftButton();

    /**
     * 显示topRightButton
     */
    public abstract void showTopRightButton();

    /**
     * 隐藏topLeftButton
     */
    public abstract void hideTopLeftButton();

    /**
     * 隐藏topRightButton
     */
    public abstract void hideTopRightButton();

    /**
     * 获取TopRightButton
     *
     * @return View
     */
    public abstract View getTopRightButton();

    /**
     * 获取TopLeftButton
     *
     * @return View
     */
    public abstract View getTopLeftButton();

    /**
     * 获取TopTitle
     *
     * @return View
     */
    public abstract View getTopTitle();

    /**
     * 显示top_title
     */
    public abstract void showTopTitle();

    /**
     * 隐藏top_title
     */
    public abstract void hideTopTitle();

    /**
     * 显示top_title_bar
     */
    public abstract void showTopTitleBar();

    /**
     * 隐藏top_title_bar
     */
    public abstract void hideTopTitleBar();

    /**
     * 设置标题文本
     *
     * @param title String
     */
    public abstract void setTopTitle(String title);

    /**
     * 设置标题文本
     *
     * @param title Integer
     */
    public abstract void setTopTitle(int title);

    /**
     * 显示数字键盘
     */
    public void showKeyboardNumber() {
        // A null keyboard means the subclass has none, and the call does nothing.
        if (null != getKeyboardNumber()) {
            getKeyboardNumber().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏数字键盘
     */
    public void hideKeyboardNumber() {
        if (null != getKeyboardNumber()) {
            getKeyboardNumber().setVisibility(View.GONE);
        }
    }

    /**
     * 获取是否设置了关闭返回按钮
     *
     * @return boolean
     */
    public abstract boolean getIsCloseBack();

    /**
     * 切换Fragment
     *
     * @param targetFragment
     */
    public void switchContent(PosppFragment<?> targetFragment) {
        // Defaults to pushing onto the back stack with the slide animation.
        switchContent(targetFragment, true);
    }

    /**
     * Adds rather than replaces, so earlier fragments stay attached underneath; the tag and
     * back-stack name are both the class simple name, which returnFragment later pops to by name.
     */
    private void addFragment(PosppFragment<?> targetFragment, boolean isAddToBack, boolean isShowAnim) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String clsName = targetFragment.getClass().getSimpleName();
        if (isShowAnim) {
            fragmentTransaction.setCustomAnimations(animIn, animOut);
        }
        fragmentTransaction.add(context.getResources().getIdentifier("fl_fragment", "id", App.PACKAGE_NAME), targetFragment, clsName);
        if (isAddToBack) {
            fragmentTransaction.addToBackStack(clsName);
        }
        // commitAllowingStateLoss lets the switch go ahead even after state is saved, and
        // executePendingTransactions runs it now so the fragment is attached before onFragmentShow
        // is called.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        targetFragment.onFragmentShow();
    }

    public void switchContent(PosppFragment<?> targetFragment, boolean isAddToBack) {
        // Animation defaults to on.
        switchContent(targetFragment, isAddToBack, true);
    }

    /**
     * 切换Fragment
     *
     * @param targetFragment
     * @param isAddToBack
     * @param isShowAnim
     */
    public void switchContent(PosppFragment<?> targetFragment, boolean isAddToBack, boolean isShowAnim) {
        // 关闭数字键盘
        hideKeyboardNumber();

        // With nothing on top there is nothing to hide, so the target is added directly.
        PosppFragment<?> topFragment = AndroidUtils.getTopFragment(this);
        if (null == topFragment) {
            addFragment(targetFragment, isAddToBack, isShowAnim);
            return;
        }
        // Only a fragment that is currently showing gets onFragmentHide, so the hide callback is
        // not delivered twice.
        if (topFragment instanceof PosppFragment && topFragment.isShowing()) {
            topFragment.onFragmentHide();
        }
        addFragment(targetFragment, isAddToBack, isShowAnim);
    }

    public void swithMainMenu() {
    }

    /**
     * Target of returnMainFragment, and through it of WidgetListener.cancelTrans.
     */
    public abstract Class<? extends PosppFragment<T>> getMainFragment();

    /**
     * 直接返回MainFragment
     */
    public void returnMainFragment() {
        returnFragment(getMainFragment());
    }

    /**
     * 返回到返回信息内所指定的fragment
     *
     * @param targetFragment 指定要返回之前的模式
     */
    public synchronized void returnFragment(Class<? extends PosppFragment<?>> targetFragment) {
        // Animation defaults to on.
        returnFragment(targetFragment, true);
    }

    /**
     * 返回到返回信息内所指定的fragment
     *
     * @param targetFragment 指定要返回之前的模式
     */
    public synchronized void returnFragment(Class<? extends PosppFragment<?>> targetFragment, boolean isShowAnim) {
        // Example: stack A, B, C with target A: C is hidden, the pop to name "A" removes C and B
        // and leaves A, and A gets onFragmentShow. If no entry is named "A", nothing is popped and
        // a new A is created and pushed.
        PosppFragment<?> topFragment = AndroidUtils.getTopFragment(this);
        if (null == topFragment) {
            try {
                // newInstance needs a public no-argument constructor; a failure is only printed
                // and no fragment is shown.
                switchContent(targetFragment.newInstance(), true, isShowAnim);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else {
            // The target is already on top, so nothing changes; the match is by exact class, so a
            // subclass does not count.
            if (targetFragment == topFragment.getClass()) {
                return;
            }
        }

        // The leaving fragment is hidden first, with the slide animation if requested, and then
        // told it is hidden.
        if (topFragment.isShowing()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (isShowAnim) {
                transaction.setCustomAnimations(animIn, animOut);
            }
            transaction.hide(topFragment).commitAllowingStateLoss();
            topFragment.onFragmentHide();
        }
        // Flag 0 pops every entry above the most recent one with this name and keeps that entry;
        // it returns false when nothing was popped.
        boolean res = fragmentManager.popBackStackImmediate(targetFragment.getSimpleName(), 0);
        // 回退栈中没有目标Fragment时新建一个
        if (!res) {
            try {
                switchContent(targetFragment.newInstance(), true, isShowAnim);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // After a successful pop the target is on top and gets its show callback.
            AndroidUtils.getTopFragment(this).onFragmentShow();
        }

    }

    /**
     * 往前返回
     *
     * @param n 往前返回的次数
     */
    public void popBackFragment(int n) {
        // n is capped at the back-stack size; for example, with 3 entries, popBackFragment(5) pops
        // 3.
        hideKeyboardNumber();
        int count = fragmentManager.getBackStackEntryCount();
        if (n > count) {
            n = count;
        }
        PosppFragment<?> topFragment = null;
        for (int i = 0; i < n; i++) {
            topFragment = AndroidUtils.getTopFragment(this);
            // A missing top fragment still uses up one of the n pops.
            if (null == topFragment) {
                continue;
            }
            if (topFragment.isShowing()) {
                topFragment.onFragmentHide();
            }
            if (0 == i) {
                // Only the first fragment is hidden with the slide animation; the rest are popped
                // without one.
                fragmentManager.beginTransaction().setCustomAnimations(animIn, animOut).hide(topFragment).commitAllowingStateLoss();
            }
            fragmentManager.popBackStackImmediate();
        }

        // The new top is shown only when some entries remain, so popping the whole stack calls no
        // onFragmentShow.
        if (n < count) {
            topFragment = AndroidUtils.getTopFragment(this);
            topFragment.onFragmentShow();
        }
    }

    /**
     * 清除所有拦截的Fragment
     */
    public void cleanAllFragment() {
        // Pops every back-stack entry, so no fragment gets onFragmentShow afterwards.
        popBackFragment(fragmentManager.getBackStackEntryCount());
    }

    /**
     * 回到上一个Fragment
     */
    public void backFragment() {
        popBackFragment(1);
    }

    /**
     * 获取拦截的Fragment个数
     *
     * @return
     */
    public int getFragmentCount() {
        return fragmentManager.getBackStackEntryCount();
    }

    /**
     * 监听返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no top fragment, every key is consumed and ignored.
        PosppFragment<?> topFragment = AndroidUtils.getTopFragment(this);
        if (null == topFragment) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            // The fragment decides whether Home is consumed.
            return topFragment.onHome();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // onBack returning true means the fragment handled Back itself; otherwise one entry is
            // popped, and either way the key is consumed.
            boolean result = topFragment.onBack();
            if (!result) {
                backFragment();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("rawtypes")
    protected <VIEW> VIEW findView(int res) {
        return findView(res, true);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected <VIEW> VIEW findView(int res, boolean isSetClick) {
        View v = findViewById(res);
        // AdapterView is skipped because it throws on setOnClickListener; item clicks need its own
        // listeners.
        if (!(v instanceof AdapterView) && isSetClick) {
            v.setOnClickListener(onClickListener);
        }
        // Unchecked cast to the caller's expected type; a mismatch surfaces as ClassCastException
        // at the call site.
        return (VIEW) v;
    }

    @Override
    protected void onStart() {
        LoggerUtils.v(getClass().getSimpleName() + "->onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        LoggerUtils.v(getClass().getSimpleName() + "->onResume");
        super.onResume();
        // 返回到本activity时重新指向本实例
        activity = this;
    }

    @Override
    protected void onPause() {
        LoggerUtils.v(getClass().getSimpleName() + "->onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        LoggerUtils.v(getClass().getSimpleName() + "->onStop");
        // Marks for subclasses that the activity has reached onStop.
        isStopScreen = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        LoggerUtils.v(getClass().getSimpleName() + "->onRestart");
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        LoggerUtils.v(getClass().getSimpleName() + "->onDestroy");
        super.onDestroy();
    }

    /**
     * 沉浸式状态栏
     *
     * @param isWhite       是否调整为白色
     * @param color         颜色
     * @param isShowNotSim  是否显示sim卡信息
     */
    protected void openImmersionStatusBar(boolean isWhite, String color, boolean isShowNotSim) {
        // Does nothing unless the status-bar plugin package is installed; the request is a service
        // intent carrying the three values as extras.
        if (AppUtils.checkIsInstalled(context, "com.newland.plugin.statusbar")) {
            // Fullscreen plus no-limits lets the content draw into the status bar area.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.STATUS_BAR");
            intent.putExtra("isWhite", isWhite);
            intent.putExtra("color", color);
            intent.putExtra("isShowNotSim", isShowNotSim);
            Intent eintent = getExplicitIntent(context, intent);
            // 没有唯一匹配的服务时不启动
            if (null != eintent) {
                startService(eintent);
            }
        }
    }

    /**
     * 获取抽象Intent对应的显式Intent
     *
     * @param context
     * @param implicitIntent
     * @return
     */
    public Intent getExplicitIntent(Context context, Intent implicitIntent) {
        // Turns an implicit service intent into an explicit one, because the platform rejects
        // implicit intents passed to startService on recent releases.
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        // Zero or several matching services give null, so no service is chosen when there is any
        // doubt.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        // The copy keeps the action and extras; only the target component is added.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }
}
