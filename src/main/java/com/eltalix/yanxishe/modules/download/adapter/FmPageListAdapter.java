/*
 * Pages CourseVideo rows from Paging into DownLoadedVideoHolder rows. A DiffUtil callback keyed by
 * video id lets list updates animate only the rows that changed. Each holder gets its click
 * handler once, when it is created, and that handler forwards the bound adapter position to
 * OnItemClickListener. The selected video id is passed to every bind, and changing it rebinds all
 * rows.
 */
package com.eltalix.yanxishe.modules.download.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.download.adapter.holder.DownLoadedVideoHolder;

import java.util.List;

public class FmPageListAdapter extends PagingDataAdapter<CourseVideo, DownLoadedVideoHolder> {

    String selectedVideoId;

    /**
     * Rows are matched by video id and compared by CourseVideo.isEquals. A video whose fields
     * changed under the same id is therefore rebound in place rather than removed and inserted
     * again.
     */
    private static final DiffUtil.ItemCallback<CourseVideo> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<CourseVideo>() {

                @Override
                public boolean areItemsTheSame(@NonNull CourseVideo oldItem, @NonNull CourseVideo newItem) {
                    // Video properties may have changed, but the video ID is fixed
                    return TextUtils.equals(oldItem.getVideo_id(), newItem.getVideo_id());
                }

                @Override
                public boolean areContentsTheSame(@NonNull CourseVideo oldItem, @NonNull CourseVideo newItem) {
                    // Incorrectly returning false here will result in too many animations.
                    return oldItem != null && oldItem.isEquals(newItem);
                }
            };

    public FmPageListAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Read twice: once when a holder is created, to decide whether to attach a click handler, and
     * again at click time.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position);
    }


    @NonNull
    @Override
    public DownLoadedVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false);
        DownLoadedVideoHolder holder = new DownLoadedVideoHolder(view);
        // Because the listener is checked at this point, one set after holders exist reaches only
        // holders created later. Set it before the list is first shown.
        setupItemClick(holder);
        return holder;
    }

    /**
     * 绑定的了事件参数都是穿进来的ViewHolder，既为单击事件的
     * view（因为adapter知道，要接收点击事件的控件在它的viewHolder中，而此时
     * 框架仅仅将view注入进来了，所以我们转化为viewHolder，其实是一样的，只是为了方便操作）
     */
    private void setupItemClick(final DownLoadedVideoHolder holder) {
        if (holder == null) {
            return;
        }

        final View itemView = holder.itemView;
        if (itemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes for a holder being removed or while the list is updating.
                    // Such clicks are dropped.
                    int position = holder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (itemClickListener == null) {
                        return;
                    }
                    itemClickListener.onItemClick(FmPageListAdapter.this, itemView, position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DownLoadedVideoHolder helper, int position) {
        // getItem also tells Paging which position was accessed, and that can start loading nearby
        // pages.
        helper.setData(getItem(position), selectedVideoId);
    }

    /**
     * Equal ids return early, so only a real selection change costs a full rebind.
     */
    public void setSelectedVideoId(String selectedVideoId) {
        if (TextUtils.equals(this.selectedVideoId, selectedVideoId)) {
            return;
        }
        this.selectedVideoId = selectedVideoId;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns a snapshot of the items currently loaded and presented, not the whole paged source.
     */
    public List<CourseVideo> getCurrentList() {
        return snapshot().getItems();
    }
}
