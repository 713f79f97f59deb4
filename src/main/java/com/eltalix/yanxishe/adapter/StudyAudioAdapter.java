/*
 * Shows a list of audio courses followed by one final row labelled with the show_all string. The
 * row count is the list size plus one. getItemViewType gives TYPE_AUDIO to every index inside the
 * list and TYPE_LAST to the index just past it, which picks the holder class and layout. Both
 * kinds of row share one CallBackListener that forwards the tagged position to OnCourseClicked, so
 * a receiver can treat position == list.size() as the final row.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

/**
 * @Description:学习音频适配器
 *
 */
public class StudyAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_AUDIO = 1;
    /**
     * Type for the single trailing row, whose position equals list.size().
     */
    private static final int TYPE_LAST = 2;

    private List<CourseBase> list;
    private Context mContext;
    private CallBackListener mListener;
    private OnCourseClicked mOnCourseClicked;

    public void setOnCourseClicked(OnCourseClicked onCourseClicked) {
        mOnCourseClicked = onCourseClicked;
    }

    public StudyAudioAdapter(Context context, List<CourseBase> list) {
        this.list = list;
        mContext = context;
        mListener = new CallBackListener();
    }

    @Override
    public int getItemViewType(int position) {
        // For a list of 3 courses the count is 4: positions 0 to 2 are audio rows and position 3
        // is the last row.
        return position < list.size() ? TYPE_AUDIO : TYPE_LAST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns types 1 and 2, so this adapter never reaches the null
        // branch.
        return viewType == TYPE_AUDIO ? new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_study_audio, parent, false))
                : viewType == TYPE_LAST ? new LastHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_last, parent, false))
                : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHolder) {
            MyHolder mHolder = (MyHolder) holder;

            CourseBase mCourseBase = list.get(position);
            // Only the first course row shows the divider. The GONE branch resets recycled holders
            // that showed it at position 0.
            if (position == 0) {
                mHolder.imageDivider.setVisibility(View.VISIBLE);
            } else {
                mHolder.imageDivider.setVisibility(View.GONE);
            }
            mHolder.mLayout.setTag(position);
            mHolder.mLayout.setOnClickListener(mListener);
            ImageLoaderUtils.loadImage(mContext, mCourseBase.getCover_image(), mHolder.image, R.mipmap.ic_default_white);

            mHolder.textTitle.setText(mCourseBase.getTitle());
            mHolder.textName.setText(mCourseBase.getTeacher_name());

        } else if (holder instanceof LastHolder) {
            LastHolder mHolder = (LastHolder) holder;
            // The last row is tagged with list.size(), so with 3 courses a tap on it reports
            // position 3.
            mHolder.text.setTag(position);
            mHolder.text.setOnClickListener(mListener);
            mHolder.text.setText(mContext.getResources().getString(R.string.show_all));
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is always present, so an empty list shows only the final row.
        return list.size() + 1;
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imageDivider;
        private LinearLayout mLayout;
        private ImageView image;
        private TextView textTitle;
        private TextView textName;

        public MyHolder(View itemView) {
            super(itemView);
            imageDivider = (ImageView) itemView.findViewById(R.id.image_item_study_audio_divider);
            mLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_study_audio);
            image = (ImageView) itemView.findViewById(R.id.image_item_study_audio);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_study_audio_title);
            textName = (TextView) itemView.findViewById(R.id.text_item_study_audio_name);
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mOnCourseClicked != null) {
                // The tag may be the last row's position, which is not a valid index into the
                // course list.
                mOnCourseClicked.onCourseClicked((int) v.getTag());
            }

        }
    }

    private class LastHolder extends RecyclerView.ViewHolder {
        private TextView text;

        LastHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text_item_last);
        }
    }

    public interface OnCourseClicked {
        void onCourseClicked(int position);
    }
}
