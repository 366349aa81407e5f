/*
 * Caches child views per parent in a SparseArray stored as a keyed tag on that parent, so repeated
 * lookups in adapter rows skip findViewById.
 */
package com.newland.pospp.base.util;

import android.util.SparseArray;
import android.view.View;

import com.newland.pospp.base.App;
import com.newland.pospp.base.ui.activity.PosppActivity;

/**
 * 描  述：适配器根据位置查找子控件，使用它可以避免重复findViewById
 */
public class HolderUtils {

    /**
     * 描述：查找子控件
     * @param view 父控件
     * @param id 子控件的索引值
     * @param <T> 返回值类型，继承View
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id)
    {
        // The tag key is the id resource named pospp_base_holder_key, resolved by name on every
        // call.
        int rid = PosppActivity.getInstance().getResources().getIdentifier("pospp_base_holder_key", "id", App.PACKAGE_NAME);
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag(rid);
        if (viewHolder == null)
        {
            viewHolder = new SparseArray<View>();
            view.setTag(rid, viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null)
        {
            childView = view.findViewById(id);
            // A child that is not found is stored as null, so the next call searches for it again.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
