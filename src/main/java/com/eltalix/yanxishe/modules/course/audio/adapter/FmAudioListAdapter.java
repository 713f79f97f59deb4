/*
 * Renders paged CourseVideo items as FM-style audio rows with a playing highlight, a
 * learn-finished icon, a combined info line and a play status bar, building on the shared base
 * adapter. Each holder gets one click listener on both the row and the play bar. A click on the
 * bar goes to onPlayToggleClick with a pause or resume label chosen from the bar's current state,
 * and any other click goes to onItemClick. The playing id, set through setPlayingVideoId or the
 * base updatePlayingVideo, decides which row is highlighted and how its bar and last-learn marker
 * show.
 */
package com.eltalix.yanxishe.modules.course.audio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.widget.PlayStatusBar;

public class FmAudioListAdapter extends BaseAudioPlayListAdapter<FmAudioListAdapter.AudioItemViewHolder> {

    public FmAudioListAdapter(Context context) {
        super(context);
    }

    public FmAudioListAdapter(Context context, boolean hideDownload, boolean showProgress, boolean showDownload) {
        super(context, hideDownload, showProgress, showDownload);
    }

    @Override
    public AudioItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_listview_fm_audio_list, parent, false);
        AudioItemViewHolder viewHolder = new AudioItemViewHolder(view);
        bindClickListeners(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AudioItemViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    private void bindClickListeners(AudioItemViewHolder holder) {
        if (holder == null) {
            return;
        }
        View root = holder.itemView;
        // Listeners are attached only if actionListener is set before the holders are created, and
        // later changes to the listener reach only the null check inside the click.
        if (actionListener != null) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A position of -1 means the holder is no longer bound, so the click is
                    // ignored.
                    int position = holder.getBindingAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    if (actionListener == null) {
                        return;
                    }
                    CourseVideo courseVideo = getCurrentList().get(position);
                    if (v.getId() == R.id.play_status_bar) {
                        String elementName;
                        // The label reflects the state before the toggle: a bar that is playing
                        // now logs a pause click, otherwise a resume click.
                        if (((PlayStatusBar) v).isPlaying()) {
                            elementName = "暂停播放";
                        } else {
                            elementName = "继续播放";
                        }
                        onPlayToggleClick(courseVideo, position, elementName);
                    } else {
                        onItemClick(courseVideo, position);
                    }
                }
            };
            holder.playStatusBar.setOnClickListener(clickListener);
            root.setOnClickListener(clickListener);
        }
    }

    public class AudioItemViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleView;
        protected TextView infoView;
        protected PlayStatusBar playStatusBar;

        private ImageView learnFinishIcon;
        private TextView lastLearnView;

        public AudioItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_audio_name);
            learnFinishIcon = itemView.findViewById(R.id.iv_audio_learn_finish);
            infoView = itemView.findViewById(R.id.tv_audio_info);
            playStatusBar = itemView.findViewById(R.id.play_status_bar);
            lastLearnView = itemView.findViewById(R.id.tv_last_learn);
        }

        public void bind(CourseVideo courseVideo) {
            // 正在播放
            boolean isPlayingVideo = TextUtils.equals(courseVideo.getVideo_id(), playingVideoId);
            // The last-learn marker shows only on the playing-id row, and only while that item is
            // neither playing nor loading; every other row hides it, whatever its learn state.
            if (isPlayingVideo) {
                if (courseVideo.isPlaying()
                        || courseVideo.getPlayStatus() == CourseVideo.PLAY_STATUS_LOADING) {
                    this.lastLearnView.setVisibility(View.GONE);
                } else {
                    this.lastLearnView.setVisibility(View.VISIBLE);
                }
                titleView.setTextColor(context.getResources().getColor(R.color.orange01));
            } else {
                // Rows other than the playing one are grey, in a separate shade when isLearnFinish
                // is true.
                if (courseVideo.isLearnFinish()) {
                    this.lastLearnView.setVisibility(View.GONE);
                    titleView.setTextColor(context.getResources().getColor(R.color.grey03));
                } else {
                    this.lastLearnView.setVisibility(View.GONE);
                    titleView.setTextColor(context.getResources().getColor(R.color.grey01));
                }
            }
            this.learnFinishIcon.setVisibility(courseVideo.isLearnFinish() ? View.VISIBLE : View.GONE);
            titleView.setText(courseVideo.getTitle());
            String completeRate = "";
            // A finished item gets the fixed finished label. Otherwise the text uses the integer
            // percent of watch_progress over duration; for example, 30 of 120 gives 30*100/120 =
            // 25 and "已听25%". A zero duration skips the division, and a percent that rounds down
            // to 0, such as 1 of 120, leaves the text empty.
            if (courseVideo.isPlayFinish()) {
                completeRate = "已听完";
            } else {
                int completePercent = 0;
                if (courseVideo.getDuration() != 0) {
                    completePercent = courseVideo.getWatch_progress() * 100 / courseVideo.getDuration();
                }
                if (completePercent != 0) {
                    completeRate = String.format("已听%s", completePercent + "%");
                }
            }
            String listenNum = "";
            if (!TextUtils.isEmpty(courseVideo.getListened_num())) {
                listenNum = String.format("%s人听过", courseVideo.getListened_num());
            }
            // Joins online time, listener count and progress with " · ", adding a separator only
            // when something comes before it; for example, an empty online time with both others
            // present gives "5人听过 · 已听25%".
            StringBuffer info = new StringBuffer();
            if (!TextUtils.isEmpty(courseVideo.getOnline_time())) {
                info.append(courseVideo.getOnline_time());
            }
            if (!TextUtils.isEmpty(listenNum)) {
                if (!TextUtils.isEmpty(info)) {
                    info.append(" · ");
                }
                info.append(listenNum);
            }
            if (!TextUtils.isEmpty(completeRate)) {
                if (!TextUtils.isEmpty(info)) {
                    info.append(" · ");
                }
                info.append(completeRate);
            }
            infoView.setText(info);

            // 1: paused, 2: playing
            int playStatus;
            // Only the playing-id row whose item is playing gets status 2, and every other row
            // gets 1.
            if (!courseVideo.isPlaying() || !isPlayingVideo) {
                playStatus = 1;
            } else {
                playStatus = 2;
            }
            // The boolean is true exactly when this is the playing-id row, since status 2 already
            // requires that; the bar also gets the item's progress and length in milliseconds.
            this.playStatusBar.updateStatusWithVisibility(playStatus,
                    playStatus == 2
                            || TextUtils.equals(courseVideo.getVideo_id(), playingVideoId)
                    , courseVideo.getWatchProgressMillis(), courseVideo.getDurationMilliSecond());
        }
    }

    /**
     * Sets only the field and notifies nothing, so rows show the new id when they are next bound,
     * whereas the base updatePlayingVideo also refreshes rows.
     */
    public void setPlayingVideoId(String playingVideoId) {
        this.playingVideoId = playingVideoId;
    }
}
