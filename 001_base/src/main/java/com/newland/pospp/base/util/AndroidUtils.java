/*
 * Finds the fragment currently shown in an activity's fl_fragment container.
 */
package com.newland.pospp.base.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.newland.pospp.base.App;
import com.newland.pospp.base.ui.fragment.PosppFragment;

/**
 * 描  述：Android相关工具类
 */
public class AndroidUtils {

    /**
     * 描述：获取fl_fragment容器中最上层的Fragment
     * @param activity
     * @return 最上层的PosppFragment，没有时为null
     */
    public static PosppFragment<?> getTopFragment(FragmentActivity activity) {
        // The container id is looked up by name under App.PACKAGE_NAME, so App.onCreate must have
        // set that field first.
        int containerId = activity.getResources().getIdentifier("fl_fragment", "id", App.PACKAGE_NAME);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(containerId);
        // An empty container and a fragment of another type both give null.
        return fragment instanceof PosppFragment ? (PosppFragment<?>) fragment : null;
    }
}
