/*
 * Supplies a single full-width error row that appears when the status is 102 or 103 and is absent
 * for any other code. Clicking anywhere on the row calls retry, which reaches the listener's
 * onRetryRefresh, and with AbsPagedListAdapter as listener it goes on to the caller's listener.
 * Row insertion, removal and refresh come from StatusAdapter.setStatus, since this class does not
 * override it.
 */
package com.eltalix.template.paging.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.paging.LoadStatus;
import com.eltalix.yanxishe.R;

/**
 * 全局加载状态View
 */
public class ErrorStatusAdapter extends StatusAdapter {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createErrorHolder(parent, viewType);
    }

    public ErrorStatusAdapter(StatusListener listener) {
        super(listener);
    }

    public ErrorHolder createErrorHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_error, parent, false);
        ErrorHolder errorHolder = new ErrorHolder(view);
        // Attached once per created holder, so recycled holders keep the same click listener.
        setRetryClickListener(errorHolder);
        return errorHolder;
    }

    private void setRetryClickListener(ErrorHolder errorHolder) {
        errorHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorStatusAdapter.this.retry();
            }
        });
    }

    @Override
    public boolean shouldShow(int status, LoadStatus loadStatus) {
        // Status 0, the initial value, gives false, so the row is absent until one of these codes
        // is set.
        return status == 103 || status == 102;
    }

    @Override
    public int getItemViewType(int position) {
        // The same type for every position; because the concat adapter shares one view-type pool,
        // no other adapter may reuse it.
        return 1365;
    }

    public static class ErrorHolder extends StatusAdapter.StatusHolder {
        private ViewGroup container;
        private ImageView errorImage;
        private TextView retryTitle;

        public ErrorHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(com.eltalix.template.R.id.center_refresh);
            errorImage = itemView.findViewById(com.mysong.share.R.id.neterror_default_img);
            retryTitle = itemView.findViewById(com.mysong.share.R.id.loading_retry_title);
        }

        /**
         * Does nothing, so the row's views keep what the layout inflated whatever the status.
         */
        @Override
        public void bindStatus(int status, LoadStatus loadStatus) {

        }
    }
}
