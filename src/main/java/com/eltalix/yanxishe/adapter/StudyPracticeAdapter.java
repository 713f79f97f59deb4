/*
 * Renders study practice answers as RecyclerView rows and reports a tap on a row back to the host
 * by its index. Each bind reads the answer metadata from the list entry and fills in the avatar,
 * names, title, content, a level badge and a star score. One shared click listener serves every
 * row. It finds the tapped row from the position stored in the row's tag and forwards it to the
 * OnPracticeClicked callback, if one is set.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.StudyPracticeAnswer;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerDetailNet;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.List;

public class StudyPracticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so a caller that changes this list must notify the adapter itself.
     */
    private List<StudyPracticeAnswer> list;
    private Context mContext;
    /**
     * A single listener is created once in the constructor and reused by every row.
     */
    private CallBackListener mListener;
    /**
     * Optional; taps are ignored while this is null.
     */
    private OnPracticeClicked mOnPracticeClicked;

    public void setOnPracticeClicked(OnPracticeClicked onPracticeClicked) {
        mOnPracticeClicked = onPracticeClicked;
    }

    public StudyPracticeAdapter(List<StudyPracticeAnswer> list, Context context) {
        this.list = list;
        mContext = context;
        mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_study_practice, parent, false
        ));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder mHolder = (MyHolder) holder;
        // The answer metadata is dereferenced below without a check, so every entry needs it.
        ExerciseAnswerDetailNet mAnswer = list.get(position).getAnswer_meta();

        // The position tag is how the shared listener maps a tap back to an entry. It stays
        // correct only until the list changes and the row is bound again.
        mHolder.layoutContent.setTag(position);
        mHolder.layoutContent.setOnClickListener(mListener);

        // The tag "original" gets the original icon. "excellent" and any other tag, including
        // null, get the excellent icon.
        if (TextUtils.equals(list.get(position).getTag(), "original")) {
            mHolder.imageLevel.setImageResource(R.mipmap.ic_study_practice_original);
        } else if (TextUtils.equals(list.get(position).getTag(), "excellent")) {
            mHolder.imageLevel.setImageResource(R.mipmap.ic_study_practice_excellent);
        } else {
            mHolder.imageLevel.setImageResource(R.mipmap.ic_study_practice_excellent);
        }
        ImageLoaderUtils.loadImageNoAn(
                mContext, mAnswer.getUser_image(),
                mHolder.imageAvatar, R.mipmap.ic_avatar_dark
        );

        mHolder.textName.setText(mAnswer.getUser_name());
        mHolder.textClass.setText(mAnswer.getTeacher_introduce());
        mHolder.mTextView.setText(mAnswer.getPractice_title());

        mHolder.textContent.setText(mAnswer.getContent());


        mHolder.textStar.setText(String.valueOf(mAnswer.getAnswer_score()));

        // A score of 0 hides the rating bar and blanks the number. Otherwise both show the score:
        // 4 shows "4" and four stars. Both branches set visibility so a recycled row never keeps
        // the previous row's state.
        if (mAnswer.getAnswer_score() == 0){
            mHolder.mRatingBar.setVisibility(View.GONE);
            mHolder.textStar.setText("");
        }else {
            mHolder.mRatingBar.setVisibility(View.VISIBLE);
            mHolder.textStar.setText(String.valueOf(mAnswer.getAnswer_score()));
            mHolder.mRatingBar.setRating(mAnswer.getAnswer_score());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        private CircleImageView imageAvatar;
        private TextView textName;
        private TextView textClass;
        private TextView textContent;
        private TextView mTextView;
        private RatingBar mRatingBar;
        private TextView textStar;
        private ImageView imageLevel;
        private LinearLayout layoutContent;

        public MyHolder(View itemView) {
            super(itemView);

            imageAvatar = (CircleImageView) itemView.findViewById(R.id.image_item_study_practice_avatar);
            textName = (TextView) itemView.findViewById(R.id.text_item_study_practice_name);
            textClass = (TextView) itemView.findViewById(R.id.text_item_study_practice_class);
            textContent = (TextView) itemView.findViewById(R.id.text_item_study_practice_content);
            mTextView = (TextView) itemView.findViewById(R.id.text_item_study_practice);
            layoutContent = (LinearLayout) itemView.findViewById(R.id.layout_item_study_practice);
            textStar = (TextView) itemView.findViewById(R.id.text_item_study_practice_star);
            imageLevel = (ImageView) itemView.findViewById(R.id.image_item_study_practice_level);
            mRatingBar = (RatingBar) itemView.findViewById(R.id.rb_item_study_practice);
        }
    }

    /**
     * Reports the click to the GrowingIO agent first, then passes the unboxed Integer tag to the
     * callback as the list index.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (mOnPracticeClicked != null) {
                mOnPracticeClicked.onPracticeClicked((int) view.getTag());
            }
        }
    }

    /**
     * The index is a position in the adapter's list.
     */
    public interface OnPracticeClicked{
        void onPracticeClicked(int index);
    }
}
