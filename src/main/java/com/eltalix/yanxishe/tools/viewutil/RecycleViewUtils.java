/*
 * Rebinds a RecyclerView after the smallest screen width changes by reattaching the same adapter,
 * so item views are rebuilt while the scroll position is kept.
 */
package com.eltalix.yanxishe.tools.viewutil;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.debug.klog.KLog;

/**
 * @desc RecycleView相关的工具类
 */

public class RecycleViewUtils {
    /**
     * 屏幕宽度发生变化时恢复和刷新recycleview
     */
    public static void resetAdapter(RecyclerView recyclerView) {
        // Returns early when the width has not changed or when the view, adapter or layout manager
        // is missing; any exception is logged rather than thrown.
        try {
            //判断窗口最小宽度有没有发生变化
            boolean hasSmallestWidthChanged = DisplayUtil.hasSmallestWidthChanged();
            //如果没有变化就直接返回
            if (!hasSmallestWidthChanged) {
                return;
            }
            //没有绑定adapter 返回
            if (recyclerView == null) {
                return;
            }
            if (recyclerView.getAdapter() == null) {
                return;
            }
            //没有设置layoutmanage返回
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            //保存滚动的位置
            Parcelable layoutState = layoutManager.onSaveInstanceState();
            //重设adapter
            recyclerView.setAdapter(adapter);
            //恢复滚动的位置
            if (layoutState != null) {
                layoutManager.onRestoreInstanceState(layoutState);
            }
        } catch (Exception e) {
            KLog.logException("RecycleViewUtils", e.getMessage(), e);
        }
    }
}
