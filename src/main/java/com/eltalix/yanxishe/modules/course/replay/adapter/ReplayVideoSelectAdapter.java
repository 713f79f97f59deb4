/*
 * Binds each VideoListItem as one lesson row with a title, duration, a 0–100 progress bar and a
 * status line. Each bind first resets colours and the try-see tag, then picks a branch: the
 * playing row, a finished lesson, or a partly watched or unwatched lesson. Within each branch,
 * disabled items get a fixed progress value. A lock check runs last and can override the status
 * text that the branch set. The row holder is an inner class, so it reads the adapter's unlocked,
 * playingPosition and mContext directly.
 */
package com.eltalix.yanxishe.modules.course.replay.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;

import callback.DataCallback;

import app.course.video.VideoListItem;

public class ReplayVideoSelectAdapter extends BaseQuickAdapter<VideoListItem, ReplayVideoSelectAdapter.VideoItemViewHolder> {

    private boolean unlocked;
    //记录哪一个课节是正在播放的
    private int playingPosition;


    @Override
    public VideoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is captured here because setData uses it to load drawables.
        mContext = parent.getContext();
        return new VideoItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.widget_replay_video_selection_item_view, parent, false), this);
    }

    @Override
    protected void convert(VideoItemViewHolder holder, VideoListItem item) {
        holder.setData(item);
    }

    /**
     * A layout id of 0 is enough because onCreateViewHolder inflates its own row layout.
     */
    protected ReplayVideoSelectAdapter() {
        super(0);
    }

    public class VideoItemViewHolder extends BaseViewHolder implements DataCallback<VideoListItem> {
        private TextView mTvTitle, mTvTrySee, mTvVideoStatusInfo;
        private TextView mTvTotalDuration;
        private ProgressBar mVideoProgress;

        public VideoItemViewHolder(View view, ReplayVideoSelectAdapter adapter) {
            super(view);
            // Links the holder to this adapter, which addOnClickListener in setData needs in order
            // to route child clicks.
            setAdapter(adapter);
            initView();
        }

        public void initView() {
            mVideoProgress = itemView.findViewById(R.id.progress_replay);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvVideoStatusInfo = itemView.findViewById(R.id.tv_video_status_info);
            mTvTotalDuration = itemView.findViewById(R.id.tv_total_duration);
            // With a max of 100, the item's progress value reads as a percentage.
            mVideoProgress.setMax(100);
            mTvTrySee = itemView.findViewById(R.id.tv_try_see);
        }

        @Override
        public void setData(VideoListItem item) {
            // Clicks on the row root are reported through the adapter's item-child click listener.
            addOnClickListener(R.id.cons_root);
            //设置进度条
            int progress = item.getProgress();
            mTvTotalDuration.setText(item.getTime());
            mTvTitle.setText(item.getTitle());
            // Colours, the try-see tag and the progress are reset on every bind, because recycled
            // holders still carry the previous row's state.
            mTvTitle.setTextColor(Color.parseColor("#666666"));
            mTvTotalDuration.setTextColor(Color.parseColor("#666666"));
            mTvVideoStatusInfo.setTextColor(Color.parseColor("#999999"));
            mTvTrySee.setVisibility(View.GONE);
            mVideoProgress.setProgress(progress);
            //正在播放的位置
            if (getAdapterPosition() == playingPosition) {
                mTvTitle.setTextColor(Color.parseColor("#333333"));
                mTvTotalDuration.setTextColor(Color.parseColor("#333333"));
                mTvVideoStatusInfo.setTextColor(Color.parseColor("#666666"));
                mTvVideoStatusInfo.setVisibility(View.VISIBLE);
                mTvVideoStatusInfo.setText("正在播放");
                mTvVideoStatusInfo.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_college_part_video_playing), null, null, null);

                if (item.isEnabled()) {
                    mVideoProgress.setProgress(progress);
                    mVideoProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_college_video_playing));
                } else {
                    mVideoProgress.setProgress(100);
                    mVideoProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_college_video_playing));
                }


            } else {
                // A lesson that is not playing but is finished shows an end icon. Its bar shows
                // the real progress, or 0 when the item is disabled.
                if (item.isFinished()) {
                    mTvVideoStatusInfo.setVisibility(View.VISIBLE);
                    mTvVideoStatusInfo.setText("已播完");
                    mTvVideoStatusInfo.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_college_part_video_end), null, null, null);
                    if (item.isEnabled()) {
                        mVideoProgress.setProgress(progress);
                        mVideoProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.replay_video_item_progress));
                    } else {
                        mVideoProgress.setProgress(0);
                        mVideoProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.replay_video_item_progress));
                    }


                } else {
                    // This is an unfinished, non-playing lesson, so the icon is cleared.
                    mTvVideoStatusInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mVideoProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.replay_video_item_progress));

                    if (item.isEnabled()) {
                        // With progress 0 the status line is hidden. With progress 35 it shows
                        // "已播放35%". The percent sign is appended to the argument so the format
                        // string needs no escaped %.
                        if (progress == 0) {
                            mTvVideoStatusInfo.setVisibility(View.GONE);
                        } else {
                            mTvVideoStatusInfo.setVisibility(View.VISIBLE);
                        }
                        //显示看到哪里
                        mTvVideoStatusInfo.setText(String.format("已播放%s", progress + "%"));
                        mVideoProgress.setProgress(progress);
                        mVideoProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.replay_video_item_progress));
                    } else {
                        mTvVideoStatusInfo.setVisibility(View.GONE);
                        mVideoProgress.setProgress(0);
                        mVideoProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.replay_video_item_progress));
                    }
                }
            }

            // This runs after every branch, so for locked content it overrides the status set
            // above, including on the playing row. Trial lessons show the try-see tag, and all
            // others show "无权限" with a lock icon.
            if (!unlocked) {
                if (item.isTrySee()) {
                    mTvTrySee.setVisibility(View.VISIBLE);
                } else {
                    mTvVideoStatusInfo.setText("无权限");
                    mTvVideoStatusInfo.setVisibility(View.VISIBLE);
                    mTvVideoStatusInfo.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_replay_video_item_status_lock), null, null, null);
                    mTvTrySee.setVisibility(View.GONE);
                }
            }
        }
    }
}
