/*
 * Binds one CompanyCourseInfo search-result row. initView caches the cover, title, description and
 * teacher views, and setData fills them, passing the title and the teacher info through
 * highlightKeyword. Tapping the row routes to the course's page_url.
 */
package com.eltalix.yanxishe.modules.company.adapter;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo;
import com.eltalix.yanxishe.tools.TextMixUtils;

import router.Router;

/**
 * desc: 企业的搜索结果课程holder
 */
class CompanySearchCourseHolder extends AbsBaseMultiViewHolder<CompanyCourseInfo> {

    private RoundWebImageView coverView;
    private TextView courseTitle;
    private TextView courseDesc;
    private TextView teacherInfo;

    public CompanySearchCourseHolder(View itemView, IBaseMultiCallBack baseCallback) {
        super(itemView, baseCallback);
    }

    /**
     * Strips the <r> and </r> markers before highlighting, so "a<r>b</r>c" becomes "abc". str must
     * not be null. If highlightText returns null, the stripped text is returned instead.
     */
    private CharSequence highlightKeyword(String str, String keyword) {
        // Both markers are removed before highlighting, so highlightText gets plain text and
        // colours the keyword itself.
        String content = str.replaceAll("<r>", "").replaceAll("</r>", "");
        SpannableStringBuilder ssb = TextMixUtils.highlightText(mContext, content, keyword,
                R.color.orange01, R.color.HD_grey01);
        if (ssb == null) {
            return content;
        } else {
            return ssb;
        }
    }

    @Override
    public void setData(CompanyCourseInfo info) {
        // Null info leaves the recycled row as it was.
        if (info == null) {
            return;
        }
        coverView.setImageUrl(info.getCover_image());

        // The same keyword from the info colours both the course title and the teacher info.
        courseTitle.setText(highlightKeyword(info.getCourse_title(), info.getKeyWord()));

        courseDesc.setText(info.getTotal_study_user_num());

        teacherInfo.setText(highlightKeyword(info.getTeacher_info(), info.getKeyWord()));


        // The listener is rebuilt on each bind, so the tap follows this row's page_url.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance()
                        .build(Uri.parse(info.getPage_url()))
                        .navigation(mContext);
            }
        });
    }

    @Override
    public void initView() {
        coverView = getView(R.id.iv_course_cover);
        courseTitle = getView(R.id.tv_course_title);
        teacherInfo = getView(R.id.tv_teacher_info);
        courseDesc = getView(R.id.tv_course_desc);
    }
}
