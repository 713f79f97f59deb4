/*
 * Binds each course bean into the layout that the caller passes in. It shows the title, the
 * teacher info and status with rich tags stripped, the learner count and the cover image. The
 * avatar group and its click, which opens the study-users page through Router, are set up only
 * when the course has learner head images.
 */
package com.eltalix.yanxishe.modules.company.adapter;

import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.bean.HDCompanyCourseWithLearnBean;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

import java.util.List;

import app.common.CollectionUtils;
import router.Router;

public class HDCompanyLearnTogetherCourseAdapter extends BaseQuickAdapter<HDCompanyCourseWithLearnBean, BaseViewHolder> {

    public HDCompanyLearnTogetherCourseAdapter(int layoutResId, @Nullable List<HDCompanyCourseWithLearnBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HDCompanyCourseWithLearnBean course) {
        helper.setText(R.id.tv_course_name, course.getCourse_title());
        // stripRichTags is applied to the teacher info and the status text, but the title and
        // learner count are set as given.
        helper.setText(R.id.tv_teacher_info, TextMixUtils.stripRichTags(course.getTeacher_info()));
        helper.setText(R.id.tv_learn_status, TextMixUtils.stripRichTags(course.getLeft_words()));
        helper.setText(R.id.tv_learn_together_dec, course.getTotal_study_user_num());
        Group groupTogether = helper.getView(R.id.gp_learn_together);

        RoundWebImageView ivTeacherIcon = helper.getView(R.id.iv_teacher_icon);
        ivTeacherIcon.setImageUrl(course.getCover_image());

        // An empty head-image list hides the whole group. The click listener is attached only when
        // the group is shown.
        if (CollectionUtils.isEmpty(course.getStudy_user_head_img())) {
            groupTogether.setVisibility(View.GONE);
        } else {
            groupTogether.setVisibility(View.VISIBLE);
            ((SDAvatarListLayout) helper.getView(R.id.cv_avatar_list))
                    .setAvatarListUrl(course.getStudy_user_head_img());

            helper.getView(R.id.v_together_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page URL is read from the captured course when the click happens, not
                    // when the row is bound.
                    Router.getInstance().build(Uri.parse(course.getStudy_user_page_url())).navigation(mContext);
                }
            });
        }
    }
}
