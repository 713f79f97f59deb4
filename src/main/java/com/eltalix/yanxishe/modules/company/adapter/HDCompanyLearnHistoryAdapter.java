/*
 * Renders each learning-history record as a list row with the course title, teacher info and
 * learning status as styled text, the co-learner count, a cover image and a strip of learner
 * avatars. convert only forwards to bindItem, so a subclass changes the binding by overriding
 * bindItem. Tapping the together-content area routes to the record's study-user page through
 * ARouter.
 */
package com.eltalix.yanxishe.modules.company.adapter;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.bean.HDCompanyLearnHistoryBean;
import com.eltalix.yanxishe.tools.RichTextUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

import java.util.List;

public class HDCompanyLearnHistoryAdapter extends BaseQuickAdapter<HDCompanyLearnHistoryBean, BaseViewHolder> {

    public HDCompanyLearnHistoryAdapter(int layoutResId, List<HDCompanyLearnHistoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HDCompanyLearnHistoryBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, HDCompanyLearnHistoryBean item){
        helper.setText(R.id.tv_course_name, item.getCourse_title());
        helper.setText(R.id.tv_teacher_info, parseRichText(item.getTeacher_info()));
        helper.setText(R.id.tv_learn_status, parseRichText(item.getLeft_words()));
        helper.setText(R.id.tv_learn_together_dec, item.getTotal_study_user_num());

        RoundWebImageView rvwiTeacherIcon = helper.getView(R.id.iv_teacher_icon);
        rvwiTeacherIcon.setImageUrl(item.getCover_image());

        SDAvatarListLayout avatarListLayout = helper.getView(R.id.cv_avatar_list);
        avatarListLayout.setAvatarListUrl(item.getStudy_user_head_img());

        // A new listener replaces the old one each time the row is rebound. A recycled row
        // therefore opens the page of the record it currently shows, read from that item when the
        // tap happens.
        helper.getView(R.id.v_together_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(Uri.parse(item.getStudy_user_page_url())).navigation();
            }
        });

    }

    /**
     * Parses <r> and </r> markers via RichTextUtils. If that yields at least one piece, it returns
     * the spannable built with the adapter's context; otherwise it returns the string unchanged.
     */
    private CharSequence parseRichText(String str) {
        List<RichText> richTexts = RichTextUtils.parse(str, "<r>", "</r>");
        CharSequence finalText;
        if (!CollectionUtils.isEmpty(richTexts)) {
            finalText = RichTextUtils.toSpannable(richTexts, mContext);
        } else {
            finalText = str;
        }
        return finalText;

    }

}
