/*
 * Shows one row below the list for status codes 200 to 203. Code 200 shows a loading view, 202 a
 * failure view, 203 an end view, and 201 hides all three. Only the failure view is clickable:
 * tapping it asks the listener to append, then switches the row to the loading state. Insert,
 * remove and change notifications come from StatusAdapter.setStatus.
 */
package com.eltalix.template.paging.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.paging.LoadStatus;
import com.eltalix.yanxishe.R;

/**
 * 底部加载更多状态View
 */
public class LoadMoreStatusAdapter extends StatusAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLoadMoreHolder(parent, viewType);
    }

    public LoadMoreStatusAdapter(StatusListener listener) {
        super(listener);
    }

    public LoadMoreStatusAdapter.LoadMoreHolder createLoadMoreHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_list_load_more, parent, false);
        LoadMoreStatusAdapter.LoadMoreHolder loadMoreHolder = new LoadMoreStatusAdapter.LoadMoreHolder(view);
        // Attached once at creation, and the failure view is the only child given a click handler.
        setClickListener(loadMoreHolder);
        return loadMoreHolder;
    }

    private void setClickListener(LoadMoreHolder loadMoreHolder) {
        loadMoreHolder.failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadMoreStatusAdapter.this.loadMore();
            }
        });
    }

    /**
     * Status 200 is set after the append request, so it replaces any status the listener set
     * synchronously during that request; e.g. from 202 the row is notified as changed and rebinds
     * with the loading view.
     */
    @Override
    public void loadMore() {
        super.loadMore();
        setStatus(200, null);
    }

    @Override
    public boolean shouldShow(int status, LoadStatus loadStatus) {
        switch (status) {
            // Codes outside 200 to 203, including the initial 0, give no row.
            case 200:
            case 201:
            case 202:
            case 203:
                return true;
            default:
                return false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed type for all positions, taken from the concat adapter's shared view-type pool.
        return 819;
    }

    public static class LoadMoreHolder extends StatusAdapter.StatusHolder {
        private ViewGroup loadingView;
        protected ViewGroup failView;
        private ViewGroup endView;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(com.eltalix.debug.R.id.load_more_loading_view);
            failView = itemView.findViewById(com.eltalix.debug.R.id.load_more_load_fail_view);
            endView = itemView.findViewById(com.eltalix.debug.R.id.load_more_load_end_view);
        }

        @Override
        public void bindStatus(int status, LoadStatus loadStatus) {
            switch (status) {
                case 200:
                    loadingView.setVisibility(View.VISIBLE);
                    failView.setVisibility(View.GONE);
                    endView.setVisibility(View.GONE);
                    break;
                // The row still counts as one item but shows none of its children.
                case 201:
                    loadingView.setVisibility(View.GONE);
                    failView.setVisibility(View.GONE);
                    endView.setVisibility(View.GONE);
                    break;
                case 202:
                    loadingView.setVisibility(View.GONE);
                    failView.setVisibility(View.VISIBLE);
                    endView.setVisibility(View.GONE);
                    break;
                case 203:
                    loadingView.setVisibility(View.GONE);
                    failView.setVisibility(View.GONE);
                    endView.setVisibility(View.VISIBLE);
                    break;
                // Not reached for a shown row, since shouldShow accepts only 200 to 203.
                default:
                    break;
            }
        }

    }
}
