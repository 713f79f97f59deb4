/*
 * Wraps a paging list adapter in one ConcatAdapter with optional status rows around the content,
 * and serves as the StatusListener those rows report to. buildConcatAdapter creates the front,
 * error and load-more adapters with this adapter as their listener, so their clicks come back
 * here. Retry is passed on to the caller's listener. Prepend and append requests are handled here:
 * a PagedList worker state is reset through reflection, then loadAround is called. The setStatus
 * methods send status codes to whichever status adapters exist, and before buildConcatAdapter
 * every status adapter is null, so they do nothing.
 */
package com.eltalix.template.paging.adapter;

import androidx.annotation.NonNull;
import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.paging.LoadStatus;
import com.eltalix.yanxishe.tools.ReflectUtils;

import java.lang.reflect.Field;

public abstract class AbsPagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends PagedListAdapter<T, VH> implements StatusAdapter.StatusListener {
    /**
     * Status adapters stay null unless enabled in buildConcatAdapter, and every method that uses
     * them checks for null first.
     */
    private StatusAdapter frontStatusAdapter;
    private StatusAdapter errorStatusAdapter;
    private StatusAdapter loadMoreStatusAdapter;
    /**
     * Receives only onRetryRefresh from this class; loadAppend and loadPrepend are handled here
     * and not forwarded to it.
     */
    private StatusAdapter.StatusListener listener;
    /**
     * Cache of the PagedListAdapter's internal differ, filled by currentPagedList on its first
     * successful lookup.
     */
    AsyncPagedListDiffer<T> differ = null;

    protected AbsPagedListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    /**
     * 第一个参数未使用
     */
    public ConcatAdapter buildConcatAdapter(boolean isEnableStatus,
                                            boolean isEnableFront,
                                            boolean isEnableError,
                                            boolean isEnableLoadMore,
                                            StatusAdapter.StatusListener listener) {
        this.listener = listener;
        if (isEnableFront) {
            frontStatusAdapter = new FrontLoadStatusAdapter(this);
        }

        if (isEnableError) {
            errorStatusAdapter = new ErrorStatusAdapter(this);
        }

        if (isEnableLoadMore) {
            loadMoreStatusAdapter = new LoadMoreStatusAdapter(this);
        }

        // View types are not isolated, so all adapters share one view-type pool, and content view
        // types from subclasses must differ from the fixed types 273, 1365 and 819 that the status
        // adapters return.
        ConcatAdapter adapter = new ConcatAdapter(new ConcatAdapter.Config.Builder().
                setIsolateViewTypes(false).build());
        if (frontStatusAdapter != null) {
            adapter.addAdapter(frontStatusAdapter);
        }

        if (errorStatusAdapter != null) {
            adapter.addAdapter(errorStatusAdapter);
        }

        // The order in the concat adapter is front, error, content, load-more, so the front and
        // error rows sit above the list and the load-more row below it.
        adapter.addAdapter(this);

        if (loadMoreStatusAdapter != null) {
            adapter.addAdapter(loadMoreStatusAdapter);
        }
        return adapter;
    }

    /**
     * Updates the error and front rows but not the load-more row, which changes only through
     * setLoadMoreStatus or its own retry click.
     */
    public void setStatus(int status, LoadStatus loadStatus) {
        if (errorStatusAdapter != null) {
            errorStatusAdapter.setStatus(status, loadStatus);
        }

        if (frontStatusAdapter != null) {
            frontStatusAdapter.setStatus(status, loadStatus);
        }
    }

    public void setFrontStatus(int status, LoadStatus loadStatus) {
        if (frontStatusAdapter != null) {
            frontStatusAdapter.setStatus(status, loadStatus);
        }
    }

    public void setLoadMoreStatus(int status, LoadStatus loadStatus) {
        if (loadMoreStatusAdapter != null) {
            loadMoreStatusAdapter.setStatus(status, loadStatus);
        }
    }

    /**
     * 通过反射将PagedList的追加加载状态从2重置为0，再触发向后加载
     */
    @Override
    public void loadAppend() {
        if (getCurrentList() != null) {
            try {
                // getDeclaredField looks only at the runtime class of the list; if the field is
                // not declared there, the exception is caught and printed and loadAround below
                // still runs.
                Field field = getCurrentList().getClass().getDeclaredField("mAppendWorkerState");
                field.setAccessible(true);
                if (field.getInt(getCurrentList()) == 2) {
                    field.setInt(getCurrentList(), 0);
                }
                field.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The index is the last content position, e.g. 20 items gives loadAround(19), which
            // asks the list to load past its end.
            getCurrentList().loadAround(getItemCount() - 1);
        }
    }

    /**
     * 通过反射将PagedList的前置加载状态从2重置为0，再触发向前加载
     */
    @Override
    public void loadPrepend() {
        if (getCurrentList() != null) {
            try {
                Field field = getCurrentList().getClass().getDeclaredField("mPrependWorkerState");
                field.setAccessible(true);
                if (field.getInt(getCurrentList()) == 2) {
                    field.setInt(getCurrentList(), 0);
                }
                field.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Position 0 is the first loaded item, so the list is asked to load before its start.
            getCurrentList().loadAround(0);
        }
    }

    /**
     * Reached when the error row is clicked, through StatusAdapter.retry, and only passes the call
     * on to the caller's listener if one was given.
     */
    @Override
    public void onRetryRefresh() {
        if (listener != null) {
            listener.onRetryRefresh();
        }
    }

    protected PagedList<T> currentPagedList() {
        try {
            if (differ == null) {
                // Reads the adapter's private mDiffer field; a null result is not cached, so the
                // lookup runs again on the next call.
                differ = (AsyncPagedListDiffer) ReflectUtils.reflect(this).field("mDiffer").get();
            }

            if (differ != null) {
                return differ.getCurrentList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when there is no differ, when the differ has no current list, or when the
        // reflective lookup throws.
        return null;
    }


}
