/*
 * Lists a course's videos and highlights the one that is playing. setCurrentPlayingIndex stores
 * playingIndex and rebinds every row. On each bind, setData first applies default colors and the
 * default background, then overrides them for the row whose binding position equals playingIndex.
 * Other rows show a finished label or a percentage. A row click reports its position to
 * OnItemClickListener.
 */
package com.eltalix.yanxishe.modules.company.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.company.R;

import java.util.ArrayList;

import app.course.video.VideoListItem;
import callback.DataCallback;

public class HDCompanyVideoSelectAdapter extends RecyclerView.Adapter<HDCompanyVideoSelectAdapter.VideoItemViewHolder> {


    private final String TAG = "HDCompanyVideoSelectAda";

    private ArrayList<VideoListItem> videoList;
    private OnItemClickListener listener;
    private boolean enabled = false;
    private Context context;
    /**
     * Starts at -1 before any index has been set.
     */
    private int playingIndex = -1;//正在播放的下标

    public HDCompanyVideoSelectAdapter(Context context, ArrayList<VideoListItem> videoListData) {
        videoList = videoListData;
        this.context = context;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull HDCompanyVideoSelectAdapter.VideoItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.setData(videoList.get(position));
        // The listener field is read when a click happens, so a listener set after binding still
        // receives clicks. The reported position is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public VideoItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VideoItemViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_company_video_selection, viewGroup, false));
    }

    public void setCurrentPlayingIndex(int currentPlayingIndex) {
        DebugLog.d(TAG, "setCurrentPlayingIndex() called with: playingIndex = [" + currentPlayingIndex + "]");
        this.playingIndex = currentPlayingIndex;
        // Rebinding every row clears the highlight from the row that was playing before and
        // applies it to the new one.
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The field initializers run after super(itemView) has stored the item view, so getView can
     * already find the children. That is why initView is left empty.
     */
    public class VideoItemViewHolder extends BaseViewHolder implements DataCallback<VideoListItem> {
        //视频课程item根布局
        public ConstraintLayout itemRoot = getView(R.id.ctl_course_item_root);
        //视频课程title
        public TextView tvCourseTitle = getView(R.id.tv_course_title);
        //视频课程duration
        public TextView tvDuration = getView(R.id.tv_course_duration);
        //视频课程进度
        public TextView tvProgress = getView(R.id.tv_course_progress);

        public VideoItemViewHolder(View itemView) {
            super(itemView);
        }

        public void initView() {

        }

        @Override
        public void setData(VideoListItem data) {
            DebugLog.d(TAG, "setData() called with: data = [" + data.getTitle() + "]");

            int videoPlayProgress = data.getProgress();

            tvCourseTitle.setText(data.getTitle());
            tvDuration.setText(data.getTime());
            // The defaults are reset on every bind so a recycled row that was playing loses its
            // blue text and border.
            tvCourseTitle.setTextColor(Color.parseColor("#333333"));
            tvDuration.setTextColor(Color.parseColor("#888d98"));
            tvProgress.setTextColor(Color.parseColor("#888d98"));
            itemRoot.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r8);

            // The comparison uses the holder's current binding position, so the highlight follows
            // whatever playingIndex was last set.
            if (this.getBindingAdapterPosition() == playingIndex) {
                tvCourseTitle.setTextColor(Color.parseColor("#4287fb"));
                tvDuration.setTextColor(Color.parseColor("#4287fb"));
                tvProgress.setTextColor(Color.parseColor("#4287fb"));

                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText(" | 正在播放");
                itemRoot.setBackgroundResource(R.drawable.shape_cr_f3f6fc_r4_border_c1d8ff_w1);
            } else {
                // A finished video shows its finished label and no percentage.
                if (data.isFinished()) {
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText(" | 已播完");
                } else {
                    if (data.isEnabled()) {
                        // An enabled video at 0 progress hides the label. At 45 the label shows "
                        // | 已播45%". The text is set in both cases, and a disabled video hides the
                        // label.
                        if (videoPlayProgress==0){
                            tvProgress.setVisibility(View.GONE);
                        }else{
                            tvProgress.setVisibility(View.VISIBLE);
                        }
                        tvProgress.setText(String.format(" | 已播%s", videoPlayProgress + "%"));
                    } else {
                        tvProgress.setVisibility(View.GONE);
                    }
                }
            }
        }


    }

}
