/*
 * Binds a large course card and forwards taps to onCourseClicked with the course, card id and
 * position. It applies layout params supplied at construction, fills the title, teacher text and
 * action count, sets a state badge, and loads the sku shadow and cover images. A card without a
 * course base is reset to blank defaults, so a recycled view keeps nothing from its previous item.
 * setCenterState decides from the course type and state_control whether a badge shows and how it
 * looks.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import androidx.cardview.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseLargeIcon;
import com.eltalix.yanxishe.modules.course.content.helper.CourseDataHelper;
import com.eltalix.yanxishe.view.DataBinder;

public class CourseLargeIconHolder extends BaseCourseHolder implements DataBinder<CourseLargeIcon> {
    private ImageView mImageView;
    /**
     * Supplied by whoever creates the holder and applied to the card on every bind.
     */
    private RelativeLayout.LayoutParams mParams;
    private CardView mCardView;
    private TextView textContent;
    private TextView textTitle;
    private TextView textTeacher;
    private LinearLayout layoutState;
    private TextView textState;
    private ImageView imagePlay;
    private ImageView imageSku;
    /**
     * A single listener reused across binds; it finds the current item through the card's tag.
     */
    private CallBackListener mListener = new CallBackListener();

    public CourseLargeIconHolder(View itemView, CourseEvent courseEvent, RelativeLayout.LayoutParams params) {
        super(itemView, courseEvent);
        mParams = params;
    }

    @Override
    public void initView() {
        mCardView = getView(R.id.card_item_course_large_icon);
        textContent = getView(R.id.text_item_course_large_icon_content);
        textTitle = getView(R.id.text_item_course_large_icon_title);
        textTeacher = getView(R.id.text_item_course_large_icon_teacher);
        layoutState = getView(R.id.layout_item_course_large_icon);
        textState = getView(R.id.text_item_course_large_icon_state);
        imagePlay = getView(R.id.image_item_course_large_icon_play);
        imageSku = getView(R.id.image_item_course_large_icon_sku);
        mImageView = getView(R.id.image_item_course);
    }

    @Override
    public void setData(CourseLargeIcon data) {
        initView();
        mCardView.setLayoutParams(mParams);
        // Without a course base, the tag, click listener and shown content are cleared before returning.
        if (data.getCourseBase() == null) {
            mCardView.setTag(null);
            mCardView.setOnClickListener(null);
            textTitle.setText(null);
            textTeacher.setText(null);
            textContent.setText(null);
            layoutState.setVisibility(View.INVISIBLE);
            imageSku.setImageDrawable(null);
            mImageView.setImageResource(R.mipmap.ic_default_course_large);
            return;
        }
        mCardView.setTag(data);
        mCardView.setOnClickListener(mListener);

        textTitle.setText(data.getCourseBase().getTitle());
        SpannableStringBuilder spannableStringBuilder = CourseDataHelper.buildTeacherText(mContext, data.getCourseBase()
                .getTeacher_list(), R.color.white, R.color.white);
        // A null teacher text (no teachers) leaves the teacher view empty.
        textTeacher.setText(spannableStringBuilder);
        textContent.setText(data.getCourseBase().getAction_num());
        setCenterState(data.getCourseBase());
        // With no sku shadow image, the transparent placeholder shows nothing.
        ImageLoader.load(mContext, data.getCourseBase().getSku_shadow_image(), imageSku, R.color.transparent);
        ImageLoader.load(mContext, data.getCourseBase().getCover_image_v2(), mImageView, R.mipmap.ic_default_course_large);
    }

    /**
     * A badge appears only when the type is below 100 and the first state_display entry is
     * non-empty. state_control 1 shows the badge with the play icon. 3 and 7 use the live-order
     * background and hide the play icon. Example: type 5, control 7, first entry non-empty gives a
     * visible live-order badge. Any other control value hides the badge.
     */
    private void setCenterState(CourseBase courseBase) {
        if (courseBase.getType() < 100 && courseBase.getState_display() != null
                && courseBase.getState_display().size() > 0 && !TextUtils.isEmpty(courseBase.getState_display().get(0))) {
            switch (courseBase.getState_control()) {
                case 1:
                    layoutState.setVisibility(View.VISIBLE);
                    layoutState.setBackgroundResource(R.drawable.course_state_control_alpha_1_30dp);
                    textState.setText(courseBase.getState_display().get(0));
                    imagePlay.setVisibility(View.VISIBLE);
                    break;

                case 7:
                case 3:
                    layoutState.setVisibility(View.VISIBLE);
                    layoutState.setBackgroundResource(R.drawable.course_state_control_alpha_live_order);
                    textState.setText(courseBase.getState_display().get(0));
                    imagePlay.setVisibility(View.GONE);
                    break;

                default:
                    layoutState.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            layoutState.setVisibility(View.INVISIBLE);
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (CourseLargeIconHolder.this.mCourseEvent != null) {
                // The tag is set alongside this listener in setData, and both are cleared together
                // when there is no course base.
                CourseLargeIcon courseLargeIcon = (CourseLargeIcon) view.getTag();
                CourseLargeIconHolder.this.mCourseEvent.onCourseClicked(
                        courseLargeIcon.getCourseBase(), courseLargeIcon.getCardId(), courseLargeIcon.getPosition());
            }
        }
    }
}
