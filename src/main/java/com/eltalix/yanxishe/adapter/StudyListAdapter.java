/*
 * Renders CourseBase entries as cards showing a cover image, time, title, play count and duration.
 * The constructor computes one FrameLayout.LayoutParams from the screen width. Every bound card is
 * given that same object, so all cards share one height and one set of margins. Clicks go through
 * a shared listener that reads the card's position tag and passes it to OnCourseClicked.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;

import java.util.List;

public class StudyListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CourseBase> list;
    /**
     * This one object is shared by all cards, so changing it affects every card that uses it.
     */
    private FrameLayout.LayoutParams mParams;
    private CallBackListener mListener;
    private OnCourseClicked mOnCourseClicked;

    public void setOnCourseClicked(OnCourseClicked onCourseClicked) {
        mOnCourseClicked = onCourseClicked;
    }

    public StudyListAdapter(List<CourseBase> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;

        // The height is 0.46875 (15/32) of the screen width minus the 30dp of side margins set
        // below. For a 1080px wide screen at 3x density: (1080 - 90) * 0.46875 = 464.06, cast to
        // 464px.
        int height = (int) ((ScreenUtils.getScreenW() - ScreenUtils.dpToPx(30)) * 0.46875);
        mParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                height
        );
        // The 15dp left and right margins add up to the 30dp subtracted above, and the 15dp bottom
        // margin spaces the cards apart.
        mParams.setMargins(ScreenUtils.dpToPx(15), 0, ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(15));
        mListener = new CallBackListener();
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_study_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 int position) {
        CourseBase mCourseBase = list.get(position);
        MyHolder mHolder = (MyHolder) viewHolder;

        // Applied on every bind so that each card, including a recycled one, takes the precomputed
        // size.
        mHolder.mCardView.setLayoutParams(mParams);
        mHolder.mCardView.setTag(position);
        mHolder.mCardView.setOnClickListener(mListener);

        mHolder.textTime.setText(mCourseBase.getTime());
        mHolder.textContent.setText(mCourseBase.getTitle());
        mHolder.textCount.setText(mCourseBase.getPlay_stat());
        mHolder.textLong.setText(mCourseBase.getDuration());

        ImageLoaderUtils.loadImage(mContext, mCourseBase.getCover_image(), mHolder.imageMain, R.mipmap.ic_default_white);
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private CardView mCardView;
        private ImageView imageMain;
        private TextView textTime;
        private TextView textContent;
        private TextView textCount;
        private TextView textLong;

        MyHolder(View itemView) {
            super(itemView);
            mCardView = (CardView) itemView.findViewById(R.id.card_item_study_video);
            imageMain = (ImageView) itemView.findViewById(R.id.image_item_study_video);
            textTime = (TextView) itemView.findViewById(R.id.text_item_study_video_time);
            textContent = (TextView) itemView.findViewById(R.id.text_item_study_video_content);
            textCount = (TextView) itemView.findViewById(R.id.text_item_study_video_count);
            textLong = (TextView) itemView.findViewById(R.id.text_item_study_video_long);
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mOnCourseClicked != null) {
                // Unboxes the Integer position set in onBindViewHolder.
                mOnCourseClicked.onCourseClicked((Integer) v.getTag());
            }
        }
    }

    public interface OnCourseClicked {
        void onCourseClicked(int pos);
    }
}
