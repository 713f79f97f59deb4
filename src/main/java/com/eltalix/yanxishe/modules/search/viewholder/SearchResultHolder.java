/*
 * Binds a course search result on top of the shared course item holder. After the parent binds,
 * the title and teacher names are recolored to highlight keywords, and visible labels turn orange
 * when they contain any keyword. A click first sends a search click event, with the search word,
 * content type, position, page id, request id and sort type. It then runs the parent's click
 * handling.
 */
package com.eltalix.yanxishe.modules.search.viewholder;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker2;
import com.eltalix.yanxishe.modules.course.base.viewholder.BaseCourseItemHolder;
import com.eltalix.yanxishe.modules.analytics.event.AnalyticsEventBuilder;
import com.eltalix.yanxishe.modules.course.content.helper.CourseHelper;
import com.eltalix.yanxishe.modules.search.entity.SearchResultBean;
import com.eltalix.yanxishe.tools.RichTextUtils;

/**
 * 搜索结果课程ViewHolder
 */
public class SearchResultHolder extends BaseCourseItemHolder<SearchResultBean> {

    public SearchResultHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(SearchResultBean data) {
        // The parent binds first; the steps below rewrite the title, the teacher text and the
        // label colors.
        super.setData(data);

        //标题
        if (mData.getTitle() != null && !TextUtils.isEmpty(mData.getTitle())){
            // When highlighting returns null, the plain title is used. A null or empty title
            // leaves the title view as the parent set it.
            SpannableStringBuilder titleStr = RichTextUtils.highlightKeyWords(mData.getTitle(),mData.getKeyWords(), R.color.orange01, R.color.grey01);
            if (titleStr != null){
                textTitle.setText(titleStr);
            }else{
                textTitle.setText(mData.getTitle());
            }
        }
        //讲师
        String strTeachers = CourseHelper.formatTeacherNames(mData.getTeachers(), false);
        // Teacher names are joined into one string before highlighting, with the same plain-text
        // fallback as the title.
        SpannableStringBuilder teacherStr = RichTextUtils.highlightKeyWords(strTeachers,mData.getKeyWords(), R.color.orange01, R.color.blueGrey_100);
        if (teacherStr != null){
            textTeacher.setText(teacherStr);
        }else{
            textTeacher.setText(strTeachers);
        }

        //标签
        for (TextView textLabe : textLabel){
            // Each visible, non-empty label is reset to grey03 and turned orange01 if its text
            // contains any keyword. Hidden or empty labels always get grey03, so recycled views
            // lose old highlights. For example, with keywords ["AI"], a label "AI intro" ends
            // orange01 and a label "Java" stays grey03.
            if (textLabe.getVisibility() == View.VISIBLE){
                String text = textLabe.getText().toString();
                if (!TextUtils.isEmpty(text)){
                    textLabe.setTextColor(ResUtils.getColor(R.color.grey03));
                    for (String key : mData.getKeyWords()){
                        if (text.contains(key)){
                            textLabe.setTextColor(ResUtils.getColor(R.color.orange01));
                        }
                    }
                }else{
                    textLabe.setTextColor(ResUtils.getColor(R.color.grey03));
                }
            }else{
                textLabe.setTextColor(ResUtils.getColor(R.color.grey03));
            }
        }
    }

    @Override
    protected void onItemClicked() {
        if(mData !=null ){
            EventProperties baseProperties = AnalyticsEventBuilder.build(mData.getCourseBase());
            baseProperties.put("search_word", mData.getSearchWord());
           //区分推荐和课程
            if(mData.isRecommend()){
                baseProperties.put("content_type", "为你推荐");
            }else{
                baseProperties.put("content_type", "课程");
            }
            baseProperties.put("content_num", mData.getCoursePosition());
            baseProperties.put("page_id","/course/search");
            baseProperties.put("request_id",mData.getRequest_id());
            // Only the school_time order type is reported as time order. Any other value,
            // including null, is reported as popularity order.
            if(TextUtils.equals(mData.getOrderType(),"school_time")){
                baseProperties.put("range_type", "时间排序");
            }else{
                baseProperties.put("range_type", "热度排序");
            }
            AnalyticsTracker2.trackSearchClick(baseProperties);

        }
        // The event is sent only when mData is set, but the parent's click handling always runs.
        super.onItemClicked();
    }
}
