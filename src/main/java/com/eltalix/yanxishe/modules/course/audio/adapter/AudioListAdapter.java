/*
 * Renders paged CourseVideo items as audio rows with a title, a formatted length and a download
 * status view, while the base adapter holds the data, the playing id and the analytics.
 * onCreateViewHolder inflates a row and wires one click listener to both the row and its download
 * view. onBindViewHolder passes the item at the position to the holder's bind. A click on the
 * download view goes straight to the action listener, and any other click goes through the base
 * onItemClick, which also logs an analytics event.
 */
package com.eltalix.yanxishe.modules.course.audio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.widget.DownloadStatusView;

import app.common.TimeFormatter;

public class AudioListAdapter extends BaseAudioPlayListAdapter<AudioListAdapter.AudioItemViewHolder> {

    public AudioListAdapter(Context context, boolean hideDownload, boolean showProgress, boolean showDownload) {
        super(context, hideDownload, showProgress, showDownload);
    }

    @Override
    public AudioItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_listview_audio_list, parent, false);
        AudioItemViewHolder viewHolder =  new AudioItemViewHolder(view);
        // Listeners are attached once per holder, not on each bind, so they look up the position
        // when the click happens instead of keeping a stale one.
        bindClickListeners(viewHolder);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, so every holder comes from the single layout
        // inflated in onCreateViewHolder.
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull AudioItemViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    /**
     * The listener is attached only if actionListener was already set when the holder was created,
     * so setActionListener must be called before rows are created.
     */
    private void bindClickListeners(AudioItemViewHolder holder) {
        if (holder == null) {
            return;
        }
        View root= holder.itemView;
        if (actionListener != null) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound to an
                    // item, so the click is dropped.
                    int position = holder.getBindingAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    // Checked again because setActionListener can replace the listener, including
                    // with null, after this listener was attached.
                    if (actionListener == null) {
                        return;
                    }
                    CourseVideo courseVideo = snapshot().getItems().get(position);
                    if (v.getId() == R.id.iv_download) {
                        actionListener.onDownloadClick(courseVideo, position);
                    } else {
                        onItemClick(courseVideo, position);
                    }
                }
            };
            holder.downloadStatusView.setOnClickListener(clickListener);
            root.setOnClickListener(clickListener);
        }
    }

    public class AudioItemViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleView;
        protected TextView infoView;
        private DownloadStatusView downloadStatusView;

        public AudioItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_audio_name);
            infoView = itemView.findViewById(R.id.tv_audio_info);
            this.downloadStatusView = itemView.findViewById(R.id.iv_download);
        }

        public void bind(CourseVideo courseVideo) {
            // Both colours are set explicitly, so a recycled row loses a highlight left over from
            // the playing item it showed before.
            if (TextUtils.equals(courseVideo.getVideo_id(), playingVideoId)) {
                titleView.setTextColor(context.getResources().getColor(R.color.orange01));
            } else {
                titleView.setTextColor(context.getResources().getColor(R.color.HD_grey01));
            }

            if (!hideDownload && showDownload) {
                this.downloadStatusView.setVisibility(View.VISIBLE);
            } else {
                this.downloadStatusView.setVisibility(View.GONE);
            }

            // Each known item state is mapped to a download state value for the view, and any
            // other state falls back to 0, so a recycled row never keeps the previous item's
            // state.
            if (courseVideo.getState() == 3) {
                this.downloadStatusView.setDownloadState(40);
            }else if (courseVideo.getState() == 1) {
                this.downloadStatusView.setDownloadState(20);
            } else if (courseVideo.getState() == 0) {
                this.downloadStatusView.setDownloadState(10);
            } else if (courseVideo.getState() == 2) {
                this.downloadStatusView.setDownloadState(30);
            } else if (courseVideo.getState() == 4) {
                this.downloadStatusView.setDownloadState(50);
            } else {
                this.downloadStatusView.setDownloadState(0);
            }
            titleView.setText(courseVideo.getTitle());
            // When getTime() is null the info text is cleared, so the row does not keep whatever
            // an earlier bind wrote there.
            if (courseVideo.getTime() != null) {
                infoView.setText(TimeFormatter.formatMinuteSecond(courseVideo.getDuration()));
            } else {
                infoView.setText("");
            }
        }
    }
}
