/*
 * Shows one row above the list for loading earlier items. It holds a loading view, a failure view,
 * and a prompt that gives the number of earlier items. Whether the row exists depends on the
 * status code in shouldShow, and for codes 101 and 302 also on loadStatus.frontCount. The holder's
 * bindStatus then chooses which child is visible. Both the failure view and the prompt call
 * loadPrevious, which reaches the listener's loadPrepend.
 */
package com.eltalix.template.paging.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.paging.LoadStatus;
import com.eltalix.yanxishe.R;

/**
 * 加载到头部状态View
 */
public class FrontLoadStatusAdapter extends StatusAdapter {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLoadMoreHolder(parent, viewType);
    }

    public FrontLoadStatusAdapter(StatusListener listener) {
        super(listener);
    }

    public LoadMoreHolder createLoadMoreHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_front_load_more, parent, false);
        LoadMoreHolder loadMoreHolder = new FrontLoadStatusAdapter.LoadMoreHolder(view);
        setClickListeners(loadMoreHolder);
        return loadMoreHolder;
    }

    /**
     * Unlike the base version, a change between two shown statuses removes row 0 and inserts it
     * again instead of marking it changed; e.g. 301 to 303 sends notifyItemRemoved(0) then
     * notifyItemInserted(0). Nothing is notified when the code stays the same, even if loadStatus
     * differs, but the new loadStatus is still stored.
     */
    @Override
    public void setStatus(int status, LoadStatus loadStatus) {
        if (this.status != status) {
            // The old visibility has to be computed from the fields before they are overwritten
            // below.
            boolean oldShouldShow = shouldShow(this.status, this.loadStatus);
            boolean newShouldShow = shouldShow(status, loadStatus);
            if (oldShouldShow) {
                notifyItemRemoved(0);
            }
            if (newShouldShow) {
                notifyItemInserted(0);
            }
        }
        this.status = status;
        this.loadStatus = loadStatus;
    }

    private void setClickListeners(LoadMoreHolder loadMoreHolder) {
        // Both clickable views lead to the same prepend request, so tapping the failure view acts
        // as a retry.
        loadMoreHolder.loadFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrontLoadStatusAdapter.this.loadPrevious();
            }
        });

        loadMoreHolder.loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrontLoadStatusAdapter.this.loadPrevious();
            }
        });
    }

    @Override
    public boolean shouldShow(int status, LoadStatus loadStatus) {
        switch (status) {
            // For 101 and 302 the row exists only when earlier items remain, e.g. frontCount 0
            // removes it and frontCount 5 shows it.
            case 302:
            case 101:
                return loadStatus != null && loadStatus.frontCount > 0;
            case 301:
            case 303:
                return true;
            // Any other code, including 304, which bindStatus handles, removes the row.
            default:
                return false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed type for every position, taken from the concat adapter's shared view-type pool.
        return 273;
    }

    public static class LoadMoreHolder extends StatusHolder {
        private ViewGroup loadingView;
        protected ViewGroup loadFailView;
        protected ViewGroup loadMoreView;
        private TextView loadMoreText;


        public LoadMoreHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(com.eltalix.debug.R.id.load_more_loading_view);
            loadFailView = itemView.findViewById(com.eltalix.debug.R.id.load_more_load_fail_view);
            loadMoreView = itemView.findViewById(R.id.load_more);
            loadMoreText = itemView.findViewById(R.id.tv_load_more);
        }

        @Override
        public void bindStatus(int status, LoadStatus loadStatus) {
            switch (status) {
                case 302:
                case 101:
                    loadingView.setVisibility(View.GONE);
                    loadFailView.setVisibility(View.GONE);
                    if (loadStatus != null && loadStatus.frontCount > 0) {
                        // With frontCount 5 the text reads 点击/下拉加载前5条.
                        loadMoreText.setText(String.format("点击/下拉加载前%s条", loadStatus.frontCount));
                        loadMoreView.setVisibility(View.VISIBLE);
                    } else {
                        loadMoreView.setVisibility(View.GONE);
                    }
                    break;
                case 303:
                    loadingView.setVisibility(View.GONE);
                    loadFailView.setVisibility(View.VISIBLE);
                    loadMoreView.setVisibility(View.GONE);
                    break;
                case 301:
                    loadingView.setVisibility(View.VISIBLE);
                    loadFailView.setVisibility(View.GONE);
                    loadMoreView.setVisibility(View.GONE);
                    break;
                // Hides all three children; since shouldShow(304) is false, the row is not in the
                // list for this status.
                case 304:
                    loadingView.setVisibility(View.GONE);
                    loadFailView.setVisibility(View.GONE);
                    loadMoreView.setVisibility(View.GONE);
                    break;
                // Unknown codes leave the views as they were last bound.
                default:
                    break;
            }
        }

    }
}
