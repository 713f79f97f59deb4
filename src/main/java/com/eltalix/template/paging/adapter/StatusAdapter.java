/*
 * Base for adapters that hold at most one status row, present when shouldShow accepts the current
 * status code and loadStatus. setStatus compares old and new visibility and sends the matching
 * insert, remove or change for position 0. Binding passes the stored status to the holder.
 * Subclass clicks reach StatusListener through loadMore, loadPrevious and retry, each of which
 * does nothing when the listener is null.
 */
package com.eltalix.template.paging.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.paging.LoadStatus;

/**
 * 状态View适配器
 */
public abstract class StatusAdapter<VH extends StatusAdapter.StatusHolder> extends RecyclerView.Adapter {
    /**
     * 当前状态
     */
    protected int status;
    /**
     * Starts as null, with status at 0; these are the values the first setStatus compares against.
     */
    protected LoadStatus loadStatus;
    private StatusListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders from onCreateViewHolder must extend StatusHolder, or this cast throws.
        bindHolder((StatusHolder) holder, position);
    }

    public StatusAdapter(StatusListener listener) {
        this.listener = listener;
    }

    public void bindHolder(StatusHolder holder, int position) {
        holder.bindStatus(status, loadStatus);
    }

    public abstract boolean shouldShow(int status, LoadStatus loadStatus);

    /**
     * 设置View状态
     *
     * @param status     当前状态
     * @param loadStatus 加载状态
     */
    public void setStatus(int status, LoadStatus loadStatus) {
        // Notifications are sent only when the code changes; a new loadStatus with the same code
        // is stored without any notification.
        if (this.status != status) {
            // E.g. for LoadMoreStatusAdapter, 0 to 200 inserts the row, 200 to 202 changes it, and
            // 203 to 0 removes it.
            boolean oldShouldShow = shouldShow(this.status, this.loadStatus);
            boolean newShouldShow = shouldShow(status, loadStatus);
            if (oldShouldShow && !newShouldShow) {
                notifyItemRemoved(0);
            } else if (newShouldShow && !oldShouldShow) {
                notifyItemInserted(0);
            } else if (oldShouldShow && newShouldShow) {
                notifyItemChanged(0);
            }
        }
        this.status = status;
        this.loadStatus = loadStatus;
    }

    @Override
    public int getItemCount() {
        // Always 0 or 1, kept in step with the notifications that setStatus sends.
        return shouldShow(status, loadStatus) ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type; the status adapters built on this class override it with fixed
        // values.
        return super.getItemViewType(position);
    }

    public static abstract class StatusHolder extends RecyclerView.ViewHolder {
        public StatusHolder(View itemView) {
            super(itemView);
        }

        public void bindStatus(int status, LoadStatus loadStatus) {
        }
    }

    public void loadMore() {
        if (listener != null) {
            listener.loadAppend();
        }
    }

    public void loadPrevious() {
        if (listener != null) {
            listener.loadPrepend();
        }
    }

    public void retry() {
        if (listener != null) {
            listener.onRetryRefresh();
        }
    }

    /**
     * Every method has an empty default, so implementers override only the callbacks they handle.
     */
    public interface StatusListener {
        default void onRetryRefresh() {
        }

        default void loadAppend() {
        }

        default void loadPrepend() {
        }
    }
}
