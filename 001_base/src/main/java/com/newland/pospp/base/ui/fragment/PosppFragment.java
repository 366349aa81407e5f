/*
 * Base fragment that builds its screen from the CreateListener callbacks a subclass supplies:
 * onCreateView inflates the layout from initLayout(), creates one debounced click listener, then
 * calls initView, initData and initEvent in that order. Views looked up with findView get that
 * shared listener, and each click reaches initClickEvent. onFragmentShow and onFragmentHide track
 * the isShowing flag and push this fragment's top title to the host PosppActivity. The lifecycle
 * overrides add a log line, and onDetach also clears the base Fragment's child fragment manager
 * field by reflection.
 */
package com.newland.pospp.base.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.newland.pospp.base.trans.TransactionBean;
import com.newland.pospp.base.trans.listener.WidgetListener;
import com.newland.pospp.base.ui.activity.PosppActivity;
import com.newland.pospp.base.ui.listener.CreateListener;
import com.newland.pospp.base.ui.listener.KeyDownListener;
import com.newland.pospp.base.util.LoggerUtils;
import com.newland.pospp.base.util.StringUtils;
import com.newland.pospp.base.util.ViewUtils;

import java.lang.reflect.Field;

/**
 * 描 述：Fragment基类，后续Fragment需要继承于此类
 */
public abstract class PosppFragment<T extends TransactionBean> extends Fragment implements KeyDownListener, CreateListener{

    /** 延时加载参数名 */
    public static final String ARGUMENT_IS_LOAD_DELAY = "isLoadDelay";
    /** 描述：顶部标题 */
    private String topTitle;
    /** 描述：Fragment对应的布局View */
    protected View mFragmentView;
    /** 描述：Fragment对应的上下文对象 */
    protected Context context;
    /**
     * The same object as context, cast to PosppActivity in onCreate; hosting this fragment in any
     * other activity type throws ClassCastException there.
     */
    protected PosppActivity<T> activity;
    /** 描述：绑定Fragment的界面监听，通过此接口来实现界面跳转 */
    protected WidgetListener widgetListener;
    /** 描述：是否已经初始化，初始化完成后该属性为true */
    protected boolean isInit;
    /** 描述：是否已经执行了初始化数据的方法 */
    protected boolean hasDataSetuped = false;
    /** 描述：顶部标题显示控件是否已经显示了 */
    protected boolean isShowAddAnim;
    /** 描述：是否正在显示,只在子类重写会调用父类方法onFragmentShow和onFragmentHide方法中有效 */
    protected boolean isShowing;

    /** 描述：绑定的交易的交易数据Bean */
    protected T bean;
    /** 描述：点击事件监听 */
    private View.OnClickListener onClickListener;

    /**
     * context and activity are set here, so they are ready before onCreateView calls the subclass
     * init methods.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LoggerUtils.v(getClass().getSimpleName()+"->onCreate");
        super.onCreate(savedInstanceState);
        context = getActivity();
        activity = (PosppActivity<T>) getActivity();
    }

    /**
     * The order matters: onClickListener must exist before initView, because findView calls made
     * in initView attach whatever onClickListener holds at that moment, and null would attach no
     * handler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggerUtils.v(getClass().getSimpleName()+"->onCreateView");
        // 使用inflate方法会导致布局中配置的layout_parent不生效
        mFragmentView = View.inflate(context, initLayout(), null);
        // 设置点击事件监听
        onClickListener = new View.OnClickListener() {
            // Clicks for which ViewUtils.isFastClick() returns true are dropped and never reach
            // initClickEvent.
            @Override
            public void onClick(View v) {
                // 忽略快速点击的事件
                if (!ViewUtils.isFastClick()) {
                    // 处理点击事件
                    initClickEvent(v);
                }
            }
        };
        // 初始化视图
        initView();
        // Runs after initView, so data setup can fill views that initView has already found.
        initData();
        initEvent();
        // 使Fragment能够接收到自定义焦点事件
        mFragmentView.setFocusableInTouchMode(true);
        mFragmentView.requestFocus();
        mFragmentView.setClickable(true);
        super.onCreateView(inflater, container, savedInstanceState);
        // 表明当前Fragment已经初始化完成
        isInit = true;
        return mFragmentView;
    }

    /**
     * Looks up inside the inflated layout only, so it needs onCreateView to have set mFragmentView
     * first.
     */
    public View findViewById(int id) {
        return mFragmentView.findViewById(id);
    }

    @Override
    public void onAttach(Activity activity) {
        LoggerUtils.v(getClass().getSimpleName()+"->onAttach");
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        LoggerUtils.v(getClass().getSimpleName()+"->onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LoggerUtils.v(getClass().getSimpleName()+"->onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach(){
        LoggerUtils.v(getClass().getSimpleName()+"->onDetach");
        super.onDetach();
        // If the support library has no mChildFragmentManager field, or it cannot be written, the
        // exception is rethrown unchecked and detaching fails.
        try {
            //恢复fragment的状态
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            // Clears the reference through reflection, because the field is private to Fragment.
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPause() {
        LoggerUtils.v(getClass().getSimpleName()+"->onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        LoggerUtils.v(getClass().getSimpleName()+"->onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        LoggerUtils.v(getClass().getSimpleName()+"->onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        LoggerUtils.v(getClass().getSimpleName()+"->onStop");
        super.onStop();
    }

    /**
     * 描述：当前Fragment是否正在显示
     * @return
     */
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 描述：TODO-接口：当前Fragment显示时调用，子类需要通过重写该方法来实现显示时的需要的操作
     */
    public void onFragmentShow() {
        // isShowing is set even when activity is null, but the title is updated only when there is
        // an activity.
        LoggerUtils.v(getClass().getSimpleName()+"->onFragmentShow");
        isShowing = true;
        if (activity != null)
        {
            // 根据是否设置了标题判断是否需要顶部标题进入动画
            if (!StringUtils.isEmpty(topTitle)) {
                activity.setTopTitle(topTitle);
                // isShowAddAnim starts false, so the first show with a title plays topTitleIn;
                // every later show plays topTitleOut, because only onFragmentShow changes the flag
                // and it only goes from false to true.
                if (!isShowAddAnim)
                {
                    ViewUtils.topTitleIn(activity.getTopTitle());
                    isShowAddAnim = !isShowAddAnim;
                }
                else
                {
                    ViewUtils.topTitleOut(activity.getTopTitle());
                }
            }
            else
            {
                // With no title, the activity's title is cleared, so a title left by a previous
                // fragment does not stay.
                activity.setTopTitle("");
            }
        }
    }

    /**
     * 接口：当前Fragment隐藏时调用，子类在需要获取焦点或监听等操作的情况约覆盖此方法，用于停止操作
     */
    public void onFragmentHide() {
        // Resets only isShowing; the title and isShowAddAnim keep their values for the next show.
        LoggerUtils.v(getClass().getSimpleName()+"->onFragmentHide");
        isShowing = false;
    }

    /**
     * 描述：根据Resources索引查找对应控件
     * @param res
     * @return
     */
    protected <VIEW> VIEW findView(int res) {
        // 获取控件Resources对应的View
        View view = mFragmentView.findViewById(res);
        // 如果该View不为null且不为AdapterView则设置点击监听
        if (view !=null && !(view instanceof AdapterView)) {
            // AdapterView subclasses are skipped because AdapterView.setOnClickListener throws;
            // use item click listeners for lists instead.
            view.setOnClickListener(onClickListener);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (VIEW) view;
    }

    /**
     * 描述：根据Resources索引查找对应控件，是否设置点击监听
     * @param res
     * @param isOnClick
     * @return
     */
    protected <VIEW> VIEW findView(int res, boolean isOnClick) {
        View view = mFragmentView.findViewById(res);
        // With isOnClick false the view is returned as found, with no listener attached.
        if(isOnClick && !(view instanceof AdapterView))
            view.setOnClickListener(onClickListener);
        return (VIEW) view;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(int resTopTitle) {
        // The string is read through the static PosppActivity.getInstance() rather than this
        // fragment's context field.
        topTitle = PosppActivity.getInstance().getResources().getString(resTopTitle);
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public WidgetListener getWidgetListener() {
        return widgetListener;
    }
}
