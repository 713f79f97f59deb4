/*
 * Re-attaches a RecyclerView's current adapter while keeping its scroll position, by saving the
 * LayoutManager state before setAdapter and restoring it afterwards; skipped unless
 * ScreenUtils.needsLayoutRestore() is true.
 */
package app.view;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ScreenUtils;
import com.eltalix.debug.klog.KLog;

/**
 * RecyclerView 滚动状态工具
 */
public class RecyclerStateUtils {

    /**
     * 重新设置 Adapter 并保留原有位置：
     * setAdapter之前记录位置，setAdapter之后恢复位置.
     */
    public static void restoreLayoutState(RecyclerView recyclerView) {
        try {
            if (!ScreenUtils.needsLayoutRestore()) {
                return;
            }
            if (recyclerView == null) {
                return;
            }

            if (recyclerView.getAdapter() == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }

            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // The state must be saved before setAdapter, which rebuilds the child views; a null
            // state is simply not restored.
            Parcelable listState = layoutManager.onSaveInstanceState();
            recyclerView.setAdapter(adapter);
            if (listState != null) {
                layoutManager.onRestoreInstanceState(listState);
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so callers never see a failure.
            KLog.logThrowable(e);
        }
    }
}
