/*
 * Backs a RecyclerView of audio tracks, highlighting the row at the stored position and showing
 * each track's download state beside its numbered title. setDownloadInfo copies statuses from
 * download records onto the PlayData items by video id. onBindViewHolder then turns each status
 * into an icon or a progress bar. One shared click listener reads the row index from the view's
 * tag and passes row taps and download-button taps to the OnAudioClicked callback; row taps also
 * move the highlight. setDownloadInfo does not notify the adapter, so new statuses appear only
 * when rows are next bound, such as after setPosition.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.HashMap;
import java.util.List;

public class AudioPlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DownloadAdapterInterface {

    private Context mContext;
    private List<PlayData> list;
    /**
     * position is the index of the highlighted row; setPosition and row taps replace it. type
     * equal to 4 hides the download button in every row.
     */
    private int position, type;
    private OnAudioClicked mOnAudioClicked;
    /**
     * Maps video id to download status. It is rebuilt from scratch on each setDownloadInfo call,
     * and a duplicate id keeps the status of the last record with that id.
     */
    private HashMap<String, Integer> cacheStates = new HashMap<>();
    private CallBackListener mListener;
    private CourseBase mCourseBase;

    public interface OnAudioClicked {
        void onAudioClicked(View v, int position);
    }

    /**
     * The list is kept by reference, so setDownloadInfo writes statuses straight into the caller's
     * PlayData objects.
     */
    public AudioPlayListAdapter(Context context, List<PlayData> list, int position, int type, CourseBase courseBase) {
        this.mContext = context;
        this.list = list;
        this.position = position;
        this.type = type;
        this.mListener = new CallBackListener();
        this.mCourseBase = courseBase;
    }

    @Override
    public void setDownloadInfo(List<VideoDownloadInfo> infoList) {
        // Clearing first makes ids missing from the new infoList fall back to -1 below instead of
        // keeping old statuses; a null or empty infoList marks every item -1.
        cacheStates.clear();
        if (infoList != null && infoList.size() > 0) {
            for (VideoDownloadInfo item : infoList) {
                cacheStates.put(item.getVideoId(), item.getStatus());
            }
        }
        if (list != null && list.size() > 0) {
            for (PlayData item : list) {
                String videoId = item.getVideoId();
                Integer status = cacheStates.get(videoId);
                if (status != null) {
                    item.setStatus(status);
                } else {
                    // -1 reaches the final else branch in onBindViewHolder, which shows the start
                    // icon.
                    item.setStatus(-1);
                }
            }
        }
    }

    public void setOnAudioClicked(OnAudioClicked onAudioClicked) {
        this.mOnAudioClicked = onAudioClicked;
    }

    /**
     * Rebinds every row because both the old and the new highlighted rows change appearance.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_audio_play_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myHolder, int position) {
        PlayData mPlayData = list.get(position);
        MyHolder mHolder = (MyHolder) myHolder;
        // this.position is the field, while the bare position is the parameter that shadows it.
        // The highlighted row swaps its time text for the animated image.
        if (this.position == position) {
            mHolder.mLayout.setBackgroundResource(R.color.c09_divider_color);
            mHolder.textTTitle.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            mHolder.imageGif.setVisibility(View.VISIBLE);
            mHolder.textTime.setVisibility(View.INVISIBLE);
        } else {
            mHolder.mLayout.setBackgroundResource(R.color.white);
            mHolder.textTTitle.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
            mHolder.imageGif.setVisibility(View.INVISIBLE);
            mHolder.textTime.setVisibility(View.VISIBLE);
        }

        // Hides the download button when type is 4 or when the course has getAllow_download()
        // equal to 0. A null course leaves the button visible unless type is 4.
        if (type == 4 || (mCourseBase != null && mCourseBase.getAllow_download() == 0)) {
            mHolder.mFlDownload.setVisibility(View.GONE);
        } else {
            mHolder.mFlDownload.setVisibility(View.VISIBLE);
        }

        // Visibility is reset on every bind because holders are recycled; without this, a row that
        // showed status 1 would pass its progress bar on to the next row.
        mHolder.progress.setVisibility(View.INVISIBLE);
        mHolder.imgLoaded.setVisibility(View.VISIBLE);

        // Status 3 shows the success icon, 1 the progress bar, 0 or 2 the wait icon, and anything
        // else, including -1, the start icon.
        if (mPlayData.getStatus() == 3) {
            mHolder.imgLoaded.setImageResource(R.mipmap.ic_audio_download_success);
        } else if (mPlayData.getStatus() == 1) {
            mHolder.imgLoaded.setVisibility(View.INVISIBLE);
            mHolder.progress.setVisibility(View.VISIBLE);
        } else if (mPlayData.getStatus() == 0 || mPlayData.getStatus() == 2) {
            mHolder.imgLoaded.setImageResource(R.mipmap.ic_audio_download_wait);
        } else {
            mHolder.imgLoaded.setImageResource(R.mipmap.ic_audio_download_start);
        }

        // Both clickable views carry the adapter position as their tag, so the one shared listener
        // can tell which row was tapped.
        mHolder.mLayout.setTag(position);
        mHolder.mLayout.setOnClickListener(mListener);

        mHolder.mFlDownload.setTag(position);
        mHolder.mFlDownload.setOnClickListener(mListener);

        // One-digit numbers get a leading zero: position 4 gives "05." and position 11 gives
        // "12.", while three-digit numbers stay as they are.
        String name = String.valueOf((position + 1));
        if (name.length() == 1) {
            name = "0" + name;
        }
        name = (name + "." + mPlayData.getVideoName());
        mHolder.textTTitle.setText(name);

        if (mPlayData.getTime() != null) {
            mHolder.textTime.setText(mPlayData.getTime());
        } else {
            mHolder.textTime.setText("");
        }

        ImageLoaderUtils.loadResource(mContext,R.mipmap.ic_audio_gif,mHolder.imageGif);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding does no findViewById
     * calls.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLayout;
        private FrameLayout mFlDownload;
        private TextView textTTitle, textTime;
        private ImageView imageGif;
        private final ImageView imgLoaded;
        private final ProgressBar progress;

        public MyHolder(View itemView) {
            super(itemView);
            mLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_audio_play);
            mFlDownload = (FrameLayout) itemView.findViewById(R.id.fl_download_audio);
            textTTitle = (TextView) itemView.findViewById(R.id.text_item_audio_play_title);
            textTime = (TextView) itemView.findViewById(R.id.text_item_audio_play_time);
            imageGif = (ImageView) itemView.findViewById(R.id.image_item_audio_play_gif);
            imgLoaded = (ImageView) itemView.findViewById(R.id.iv_audio_download);
            progress = (ProgressBar) itemView.findViewById(R.id.pro_audio_loading);
        }

    }

    //回调接口
    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.layout_item_audio_play:
                    if (mOnAudioClicked != null) {
                        // The highlight moves before the callback, even when the course's
                        // allow_play is not 1 or 2. Rows are redrawn at once only for a null
                        // course or allow_play 1 or 2; otherwise the new highlight shows at the
                        // next rebind.
                        position = (int) v.getTag();
                        mOnAudioClicked.onAudioClicked(v, position);
                        if (mCourseBase == null || mCourseBase.getAllow_play() == 1 || mCourseBase.getAllow_play() == 2) {
                            notifyDataSetChanged();
                        }
                    }
                    break;
                // A download tap passes the button view itself, whose id differs from the row's,
                // and leaves the highlight unchanged.
                case R.id.fl_download_audio:
                    if (mOnAudioClicked != null) {
                        mOnAudioClicked.onAudioClicked(v, (int) v.getTag());
                    }
                    break;
            }
        }

    }
}
