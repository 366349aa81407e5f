/*
 * Base list adapter that exposes a caller-supplied list to an AdapterView and offers a static
 * view-holder lookup. The list is kept by reference, so addAll, removeAll and clear change the
 * caller's list. None of them notify observers, so callers must refresh the view themselves. The
 * static get helper caches child views per row in a SparseArray stored as a view tag.
 */
package com.newland.pospp.base.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;

import com.newland.pospp.base.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    /**
     * 数据列表
     */
    protected List<T> dataList;

    protected Context context;

    public BaseListViewAdapter(Context context, List<T> mDataList) {
        this.context = context;
        this.dataList = mDataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, and getItem then returns null.
        return null == dataList ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return null == dataList ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item gets id 0.
        return 0;
    }

    /**
     * 添加一组数据
     *
     * @param collection
     * @return
     */
    public boolean addAll(Collection<? extends T> collection) {
        return dataList.addAll(collection);
    }

    /**
     * 删除一组数据
     *
     * @param collection
     * @return
     */
    public boolean removeAll(Collection<? extends T> collection) {
        return dataList.removeAll(collection);
    }

    public void clear() {
        dataList.clear();
    }

    /***
     * 获取数据列表的副本
     *
     * @return
     */
    public List<T> copyList() {
        List<T> ret;

        // The copy is taken while holding the list's monitor, so writers that lock the same list
        // cannot interleave with it.
        synchronized (dataList) {
            ret = new ArrayList<>();
            ret.addAll(dataList);
        }

        return ret;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder;
        // Tagged by resource key so it does not clash with the view's plain tag; the first call on
        // a row creates the cache and later calls reuse it.
        Object holderObj = view.getTag(R.id.pospp_base_holder_key);
        if (holderObj == null) {
            viewHolder = new SparseArray<>();
            view.setTag(R.id.pospp_base_holder_key, viewHolder);
        } else {
            viewHolder = (SparseArray<View>) holderObj;
        }

        View childView = viewHolder.get(id);
        // A cache miss, including an id absent from the row, falls back to findViewById, and a
        // null result is looked up again on the next call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
