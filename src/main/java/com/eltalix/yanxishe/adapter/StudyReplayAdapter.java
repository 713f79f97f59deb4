/*
 * Lists replayable course sessions and lets the user open a session, or its audio, video or note,
 * from each row. Binding fills in the teacher avatar, title, duration and teacher name, and shows
 * each media icon only when the course offers that form. One shared listener handles taps on the
 * row and on the three icons. It tells them apart by view id, reads the row index from the view's
 * tag and calls a UAUtils method for that target. It then forwards the index, a numeric type and,
 * for notes, the note article id to OnStudyReplayClicked.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.List;

public class StudyReplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These match the numbers the listener passes as literals for the type argument of
     * OnStudyReplayClicked: audio 1, video 2, note 3.
     */
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_ART = 3;

    private Context mContext;
    /**
     * Kept by reference. The note click reads it again at click time to fetch the id.
     */
    private List<CourseBase> list;
    private CallBackListener mListener;
    private OnStudyReplayClicked mOnStudyReplayClicked;

    public void setOnStudyReplayClicked(OnStudyReplayClicked onStudyReplayClicked) {
        mOnStudyReplayClicked = onStudyReplayClicked;
    }

    public StudyReplayAdapter(List<CourseBase> list, Context context) {
        this.list = list;
        mContext = context;
        mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_listview_study_replay, parent, false
        ));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CourseBase mCourseBase = list.get(position);
        MyHolder mHolder = (MyHolder) holder;
        // Each clickable view gets the row position as its tag, because the single listener has no
        // other way to know which row was tapped. The tags go stale if the list changes without a
        // rebind.
        mHolder.mLayout.setTag(position);
        mHolder.mLayout.setOnClickListener(mListener);
        mHolder.imageAudio.setTag(position);
        mHolder.imageAudio.setOnClickListener(mListener);
        mHolder.imageVideo.setTag(position);
        mHolder.imageVideo.setOnClickListener(mListener);
        mHolder.imageArt.setTag(position);
        mHolder.imageArt.setOnClickListener(mListener);
        ImageLoaderUtils.loadImageNoAn(
                mContext, mCourseBase.getTeacher_head_image(),
                mHolder.imageAvatar, R.mipmap.ic_avatar_dark
        );
        mHolder.textTitle.setText(mCourseBase.getTitle());
        mHolder.textTime.setText(mCourseBase.getDuration());
        mHolder.textName.setText(mCourseBase.getTeacher_name());

        // An icon is shown only for the exact string "yes"; null, "no" or any other value hides
        // it. Every branch sets visibility explicitly so a recycled row does not keep the previous
        // course's icons.
        if (mCourseBase.getHas_audio() != null && "yes".equals(mCourseBase.getHas_audio())) {
            mHolder.imageAudio.setVisibility(View.VISIBLE);
        } else {
            mHolder.imageAudio.setVisibility(View.GONE);
        }
        if (mCourseBase.getHas_video() != null && "yes".equals(mCourseBase.getHas_video())) {
            mHolder.imageVideo.setVisibility(View.VISIBLE);
        } else {
            mHolder.imageVideo.setVisibility(View.GONE);
        }
        // The note icon depends on a non-empty note article id, not on a yes/no flag.
        if (mCourseBase.getNote_article_id() != null && !TextUtils.isEmpty(mCourseBase.getNote_article_id())) {
            mHolder.imageArt.setVisibility(View.VISIBLE);
        } else {
            mHolder.imageArt.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row views. The root layout and the three icons are the click targets.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imageAvatar;
        private TextView textTitle;
        private TextView textTime;
        private TextView textName;
        private ImageView imageAudio;
        private ImageView imageVideo;
        private ImageView imageArt;
        private RelativeLayout mLayout;

        public MyHolder(View itemView) {
            super(itemView);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item_study_replay);
            imageAvatar = (ImageView) itemView.findViewById(R.id.image_item_study_replay_avatar);
            textTime = (TextView) itemView.findViewById(R.id.text_item_study_replay_time);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_study_replay_title);
            textName = (TextView) itemView.findViewById(R.id.text_item_study_replay_name);
            imageAudio = (ImageView) itemView.findViewById(R.id.image_item_study_replay_audio);
            imageVideo = (ImageView) itemView.findViewById(R.id.image_item_study_replay_video);
            imageArt = (ImageView) itemView.findViewById(R.id.image_item_study_replay_art);
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The view id decides the action, and any other id is ignored. In each case the
            // UAUtils call runs whether or not a callback is set.
            switch (view.getId()) {
                case R.id.layout_item_study_replay:
                    // A tap on the row body sends type 2, the same value as the video icon.
                    UAUtils.playBackItem();
                    if (mOnStudyReplayClicked != null) {
                        mOnStudyReplayClicked.onStudyReplayClicked((int) view.getTag(), 2, null);
                    }
                    break;
                case R.id.image_item_study_replay_audio:
                    UAUtils.playBackAudio();
                    if (mOnStudyReplayClicked != null) {
                        // The audio icon sends type 1 with no id.
                        mOnStudyReplayClicked.onStudyReplayClicked((int) view.getTag(), 1, null);
                    }
                    break;
                case R.id.image_item_study_replay_video:
                    UAUtils.playBackVideo();
                    if (mOnStudyReplayClicked != null) {
                        mOnStudyReplayClicked.onStudyReplayClicked((int) view.getTag(), 2, null);
                    }
                    break;
                case R.id.image_item_study_replay_art:
                    UAUtils.playBackNote();
                    // The index is read once and used both for the callback and for the list
                    // lookup of the note id.
                    int position = (int) view.getTag();
                    if (mOnStudyReplayClicked != null) {
                        // This is the only path that passes an id. The id was non-empty when the
                        // row was bound, since the icon is hidden otherwise.
                        mOnStudyReplayClicked.onStudyReplayClicked(position, 3, list.get(position).getNote_article_id());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * position is the list index, and type is 1 for audio, 2 for the row or video, and 3 for a
     * note. id is non-null only for type 3.
     */
    public interface OnStudyReplayClicked {
        void onStudyReplayClicked(int position, int type, String id);
    }
}
