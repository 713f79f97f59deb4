/*
 * Binds one course record per row of a quick-adapter list. Each call to convert loads the cover
 * into a rounded image with a default placeholder, then fills the title, teacher line and learner
 * count, and toggles the new badge and the learn-status label. The constructor flag is fixed for
 * the adapter's life and decides for every row whether the status label shows.
 */
package com.eltalix.yanxishe.modules.company.modules.study.adapter;

import app.permission.ImageLoader2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CompanyCourseCardAdapter extends BaseQuickAdapter<CompanyCourseInfo, BaseViewHolder> {

    private final boolean hideLearnStatus;

    public CompanyCourseCardAdapter(int layoutResId, boolean hideLearnStatus) {
        this(layoutResId, null, hideLearnStatus);
    }

    public CompanyCourseCardAdapter(int layoutResId, List<CompanyCourseInfo> data, boolean hideLearnStatus) {
        super(layoutResId, data);

        this.hideLearnStatus = hideLearnStatus;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CompanyCourseInfo item) {
        RoundedImageView coverImageView = helper.getView(R.id.iv_tea_avatar);
        ImageLoader2.displayImagePlaceholder(mContext, item.getCover_image(), coverImageView, R.mipmap.bg_eltalix_default_075);
        helper.setText(R.id.tv_course_name, item.getCourse_title());
        helper.setText(R.id.tv_teacher_info, TextMixUtils.richTextOrString(item.getTeacher_info(), R.color.grey02, R.color.grey02));

        ImageView ivNewTag = helper.getView(R.id.iv_new_tag);
        // Reset to GONE first because rows are recycled; without it, a badge shown for a new
        // course would stay on a reused row bound to an older one.
        ivNewTag.setVisibility(View.GONE);
        if (item.isNew()) {
            ivNewTag.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_learn_together_dec, item.getTotal_study_user_num());
        int tvLearnStatusId = R.id.tv_learn_status;
        helper.setText(tvLearnStatusId, TextMixUtils.richTextOrString(item.getLeft_words(), R.color.blueGrey_100, R.color.blueGrey_100));
        // setGone takes a visible flag, so the inversion means hideLearnStatus true gives GONE and
        // false gives VISIBLE.
        helper.setGone(tvLearnStatusId, !hideLearnStatus);
    }
}
