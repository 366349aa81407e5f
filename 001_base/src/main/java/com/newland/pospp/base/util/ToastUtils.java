/*
 * Shows a toast built from the pospp_base_view_toast layout, placed at the top of the screen a
 * third of its height down, with an optional left icon. Its visible time is set by a CommonThread
 * callback that sleeps in onBackGround and cancels that toast in onMain. The static fields always
 * refer to the views of the most recent toast.
 */
package com.newland.pospp.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.newland.pospp.base.App;
import com.newland.pospp.base.thread.CommonThread;
import com.newland.pospp.base.thread.ThreadCallBack;

/**
  * 描  述：Toast工具类
  */
public class ToastUtils
{
    /** Toast对象 */
    private static Toast toastView;
    /** 图标对象 */
    private static ImageView toastIconView;
    /** 描述：文本对象 */
    private static TextView toastMessageView;
    /** 描述：内容对象 */
    private static View toastContentView;
    /** Toast左图标对象 */
    private static Drawable iconLeft;

    /**
     * 描述：Toast弹出处理
     * @param context 上下文
     * @param info 文本信息
     * @param time 显示时间
     */
    @SuppressLint("InflateParams")
    public static void show(Context context, final Object info, final Long time) {
        // A null info shows nothing; anything else is displayed through toString().
        if (info != null) {
            // A new Toast is built on every call, and the static fields are overwritten by the
            // latest one.
            toastView = new Toast(context);
            // Layout and view ids are found by name in App.PACKAGE_NAME, so those resources must
            // exist in that package.
            toastContentView = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("pospp_base_view_toast", "layout", App.PACKAGE_NAME), null);
            toastMessageView = (TextView) toastContentView.findViewById(context.getResources().getIdentifier("pospp_base_toast_message", "id", App.PACKAGE_NAME));
            toastIconView = (ImageView) toastContentView.findViewById(context.getResources().getIdentifier("pospp_base_toast_icon", "id", App.PACKAGE_NAME));
            // Without iconLeft, the icon from the layout stays as it is.
            if (iconLeft != null) {
                toastIconView.setImageDrawable(iconLeft);
            }
            // LENGTH_LONG is only the upper limit; the cancel below shortens it, and a time longer
            // than the system's long duration does not keep the toast up longer.
            toastView.setDuration(Toast.LENGTH_LONG);
            toastView.setView(toastContentView);
            // Example: with heightPixels 1920, the toast sits 640 px below the top edge.
            toastView.setGravity(Gravity.TOP, 0, DisplayUtils.getDiaplay(context).heightPixels / 3);
            toastMessageView.setText(info.toString());
            toastView.show();
            // 计时结束只取消本次的Toast
            final Toast toast = toastView;

            // Cancels the local copy of the toast, so a newer toast shown meanwhile stays on
            // screen.
            new CommonThread(new ThreadCallBack() {
                @Override
                public void onMain() {
                    toast.cancel();
                }

                @Override
                public void onBackGround() {
                    try {
                        // 时间为0时默认显示500ms
                        if (time==0) {
                            Thread.sleep(500);
                        } else {
                            Thread.sleep(time);}
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }).start();
        }
    }

    /**
     * 描述：Toast弹出处理
     * @param context 上下文
     * @param resources 资源字符串ID
     * @param time 显示时间
     */
    public static void show(Context context, int resources, Long time) {
        // Resolves the string id first; time keeps the same meaning, with 0 meaning 500 ms.
        show(context, context.getString(resources), time);
    }

    /**
     * 描述：显示500ms
     * @param context 上下文
     * @param resources 资源字符串ID
     */
    public static void show(Context context, int resources) {
        // Passes 0, which the background sleep turns into 500 ms.
        show(context, context.getString(resources), 0l);
    }

    /**
     * 描述：显示500ms
     * @param context 上下文
     * @param info 文本信息
     */
    public static void show(Context context, String info) {
        // Same 500 ms timing; a null info string shows nothing.
        show(context, info, 0l);
    }
}
