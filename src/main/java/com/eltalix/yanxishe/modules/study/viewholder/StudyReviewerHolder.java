/*
 * Binds a two-reviewer row from a StudyReviewer. The first slot shows the most_review detail and
 * the second shows the highest_accuracy detail. Each slot gets an avatar, a name, a note and a
 * click that passes that slot's detail to onReviewerClick. initView runs first because setData
 * writes to the view fields it assigns.
 */
package com.eltalix.yanxishe.modules.study.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.study.entity.StudyReviewerDetail;
import com.eltalix.yanxishe.modules.study.entity.net.StudyReviewer;
import com.eltalix.yanxishe.modules.study.listener.StudyActionListener;
import com.eltalix.yanxishe.view.DataBinder;
import com.eltalix.yanxishe.widget.CircleImageView;

public class StudyReviewerHolder extends BaseStudyHolder implements DataBinder<StudyReviewer> {
    /**
     * Fields ending in 1 belong to the most_review slot, and fields ending in 2 belong to the
     * highest_accuracy slot.
     */
    private LinearLayout layout1, layout2;
    private CircleImageView imageAvatar1, imageAvatar2;
    private TextView textName1, textName2, textContent1, textContent2;

    public StudyReviewerHolder(View itemView, StudyActionListener studyActionListener) {
        super(itemView, studyActionListener);
    }

    @Override
    public void initView() {
        layout1 = (LinearLayout) getView(R.id.layout_item_study_main_reviewer1);
        imageAvatar1 = (CircleImageView) getView(R.id.image_item_study_main_reviewer_avatar1);
        textName1 = (TextView) getView(R.id.text_item_study_main_reviewer_name1);
        textContent1 = (TextView) getView(R.id.text_item_study_main_reviewer_content1);

        layout2 = (LinearLayout) getView(R.id.layout_item_study_main_reviewer2);
        imageAvatar2 = (CircleImageView) getView(R.id.image_item_study_main_reviewer_avatar2);
        textName2 = (TextView) getView(R.id.text_item_study_main_reviewer_name2);
        textContent2 = (TextView) getView(R.id.text_item_study_main_reviewer_content2);
    }

    @Override
    public void setData(StudyReviewer data) {
        initView();

        // Both details are dereferenced with no null check, so data must carry a non-null
        // most_review and a non-null highest_accuracy.
        StudyReviewerDetail most_review = data.getMost_review();
        // An empty or null head image URL skips the loader and sets the default avatar directly.
        // Otherwise ImageLoader gets the same avatar resource as its placeholder.
        if (!TextUtils.isEmpty(most_review.getHead_image())) {
            ImageLoader.loadImage(mContext,most_review.getHead_image(),imageAvatar1,R.mipmap.ic_study_reviewer_avatar);
        } else {
            imageAvatar1.setImageResource(R.mipmap.ic_study_reviewer_avatar);
        }
        textName1.setText(most_review.getUser_name());
        textContent1.setText(most_review.getNote());
        // The listener captures this detail, so a tap reports the reviewer shown at bind time. It
        // is replaced on each bind, so a recycled row does not keep an older reviewer.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStudyCallBack != null) {
                    mStudyCallBack.onReviewerClick(most_review);
                }
            }
        });

        // The same steps as the first slot, applied to the second set of views.
        StudyReviewerDetail highest_accuracy = data.getHighest_accuracy();
        if (!TextUtils.isEmpty(highest_accuracy.getHead_image())) {
            ImageLoader.loadImage(mContext,highest_accuracy.getHead_image(),imageAvatar2,R.mipmap.ic_study_reviewer_avatar);
        } else {
            imageAvatar2.setImageResource(R.mipmap.ic_study_reviewer_avatar);
        }
        textName2.setText(highest_accuracy.getUser_name());
        textContent2.setText(highest_accuracy.getNote());
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStudyCallBack != null) {
                    mStudyCallBack.onReviewerClick(highest_accuracy);
                }
            }
        });


    }
}
