/*
 * Binds a list of CourseVideo items to rows that show a numbered title, a duration, a playing
 * indicator and a download control, and passes row and download taps to an ItemActionListener. The
 * adapter holds a playing position and a playing flag that every bind reads. Changing them through
 * setPlayingPosition, setPlayingAndRefresh or an accepted row tap redraws every row. Each row's
 * click tags carry the adapter position from its latest bind. One shared CallBackListener tells
 * row taps from download taps by view id.
 */
package com.eltalix.yanxishe.modules.course.audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.view.DataBinder;

import java.util.HashMap;
import java.util.List;

/**
 * 音频播放列表适配器
 */
public class AudioPlayListAdapter extends BaseQuickAdapter<CourseVideo, BaseViewHolder> {

    private Context context;
    /**
     * The same list reference is handed to the base adapter as its data.
     */
    private List<CourseVideo> videos;
    /**
     * Adapter position of the highlighted row. bindVideo compares it with getAdapterPosition, so
     * both must use the same indexing.
     */
    private int playingPosition;
    /**
     * bindVideo compares this with 4 to decide whether the download button is hidden.
     */
    private int downloadMode;
    /**
     * One instance serves every row and every download button. It dispatches on the clicked view's
     * id.
     */
    private CallBackListener clickListener;
    private ItemActionListener itemActionListener;
    /**
     * This only switches the indicator image between animated and static, and only on the row at
     * playingPosition.
     */
    private boolean playing;
    /**
     * This may be null, in which case only downloadMode controls the download button.
     */
    private CourseBase course;
    private HashMap<String, Integer> idPositionMap = new HashMap<>();

    @Override
    protected void convert(BaseViewHolder helper, CourseVideo item) {
        // convert is BaseQuickAdapter's per-row bind hook, and it delegates to bindItem.
        bindItem(helper, item);
    }

    public AudioPlayListAdapter(Context context, List<CourseVideo> videos, int playingPosition, int downloadMode, CourseBase course) {
        super(videos);
        this.context = context;
        this.videos = videos;
        this.playingPosition = playingPosition;
        this.downloadMode = downloadMode;
        clickListener = new CallBackListener();
        this.course = course;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * This stores the flag without notifying, so rows change only when they are next rebound.
     * setPlayingAndRefresh redraws them immediately.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
        notifyDataSetChanged();
    }

    public void setPlayingAndRefresh(boolean playing) {
        this.playing = playing;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row gets an AudioItemViewHolder, which keeps the cast in bindItem valid.
        return new AudioItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_listview_audio_play_list, parent, false));
    }

    protected void bindItem(BaseViewHolder helper, CourseVideo item) {
        AudioItemViewHolder viewHolder = (AudioItemViewHolder) helper;
        viewHolder.bindVideo(item);
    }

    private class AudioItemViewHolder extends BaseViewHolder implements DataBinder {

        private LinearLayout itemLayout;
        private FrameLayout downloadButton;
        private TextView titleView, timeView;
        private ImageView gifView;
        private ProgressBar loadingBar;
        private ImageView downloadIcon;

        public AudioItemViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        @Override
        public void initView() {
            itemLayout = itemView.findViewById(R.id.layout_item_audio_play);
            downloadButton = itemView.findViewById(R.id.fl_download_audio);
            titleView = itemView.findViewById(R.id.text_item_audio_play_title);
            timeView = itemView.findViewById(R.id.text_item_audio_play_time);
            gifView = itemView.findViewById(R.id.image_item_audio_play_gif);
            downloadIcon = itemView.findViewById(R.id.iv_audio_download);
            loadingBar = itemView.findViewById(R.id.pro_audio_loading);
        }

        public void bindVideo(CourseVideo video) {
            // The position is read at bind time. It drives the highlight, the click tags and the
            // number prefix.
            int position = getAdapterPosition();

            // The highlight depends only on position, not on the playing flag. On the highlighted
            // row the indicator takes the place of the duration.
            if (playingPosition == position) {
                titleView.setTextColor(context.getResources().getColor(R.color.c18_themes_color));
                gifView.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.INVISIBLE);
            } else {
                titleView.setTextColor(context.getResources().getColor(R.color.c04_themes_color));
                gifView.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
            }

            // 下载模式为4或课程不允许下载时隐藏下载按钮
            if (downloadMode == 4 || (course != null && course.getAllow_download() == 0)) {
                downloadButton.setVisibility(View.GONE);
            } else {
                downloadButton.setVisibility(View.VISIBLE);
            }

            // Both views are reset on each bind because a recycled holder keeps its previous
            // visibility. Only state 1 swaps the icon for the progress bar.
            loadingBar.setVisibility(View.INVISIBLE);
            downloadIcon.setVisibility(View.VISIBLE);
            // State 3 shows the success icon and state 1 shows the spinner. States 0 and 2 show
            // the wait icon, and any other value shows the start icon.
            if (video.getState() == 3) {
                downloadIcon.setImageResource(R.mipmap.ic_audio_download_success);
            } else if (video.getState() == 1) {
                downloadIcon.setVisibility(View.INVISIBLE);
                loadingBar.setVisibility(View.VISIBLE);
            } else if (video.getState() == 0
                    || video.getState() == 2) {
                downloadIcon.setImageResource(R.mipmap.ic_audio_download_wait);
            } else {
                downloadIcon.setImageResource(R.mipmap.ic_audio_download_start);
            }

            // The tags hold this bind's position, which CallBackListener reads back on click.
            itemLayout.setTag(position);
            itemLayout.setOnClickListener(clickListener);

            downloadButton.setTag(position);
            downloadButton.setOnClickListener(clickListener);
            // One-digit numbers get a leading zero. Position 0 gives "01", 8 gives "09", 9 gives
            // "10" and 99 gives "100", so a title reads "01.Title".
            String index = String.valueOf(position + 1);
            if (index.length() == 1) {
                index = "0" + index;
            }
            String title = index + "." + video.getTitle();
            titleView.setText(title);
            // A null time sets empty text so a recycled row does not show a previous item's
            // duration.
            if (video.getTime() != null) {
                String time = video.getTime();
                timeView.setText(time);
            } else {
                timeView.setText("");
            }
            // The animated image needs both conditions. A highlighted row that is paused gets the
            // static image.
            if (playing && playingPosition == position) {
                ImageLoader.loadImage(context, R.mipmap.ic_audio_gif, gifView);
            } else {
                ImageLoader.loadImage(context, R.mipmap.ic_audio_state, gifView);
            }
        }

        @Override
        public void setData(Object data) {
            // This is the DataBinder entry point. A non-CourseVideo argument throws
            // ClassCastException.
            bindVideo((CourseVideo) data);
        }
    }

    public interface ItemActionListener {
        /**
         * Return true to let the adapter move the highlight to this position and redraw.
         */
        boolean onItemClick(int position);

        void onDownloadClick(View view, int position);
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_item_audio_play:
                    if (itemActionListener != null) {
                        // The tag holds the position from the row's last bind and is unboxed from
                        // Integer.
                        int position = (int) v.getTag();
                        boolean result = itemActionListener.onItemClick(position);
                        // A false result leaves the highlight where it was.
                        if (result) {
                            playingPosition = position;
                            notifyDataSetChanged();
                        }
                    }
                    break;
                case R.id.fl_download_audio:
                    if (itemActionListener != null) {
                        // The clicked button view is passed along with the position from its tag.
                        itemActionListener.onDownloadClick(v, (int) v.getTag());
                    }
                    break;
            }
        }

    }
}
