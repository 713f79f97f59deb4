/*
 * Binds an invite card. Its title and button text are shown with the <b>-marked segments
 * highlighted, and a tap on the button text dispatches on the item's jump type to an invite
 * screen, toRavioli, or an H5 page.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseInvite;
import com.eltalix.yanxishe.view.DataBinder;

import java.util.List;

public class CourseInviteHolder extends BaseCourseHolder implements DataBinder<CourseInvite> {

    private TextView mTextView;

    public CourseInviteHolder(View itemView, CourseEvent courseEvent) {
        super(itemView, courseEvent);
    }

    @Override
    public void initView() {
        mTextView = getView(R.id.text_item_course_invite);
    }

    @Override
    public void setData(CourseInvite data) {
        initView();
        // An empty title or button leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(data.getTitle())) {
            setText(R.id.text_item_course_invite_content, buildContent(data.getTitle()));
        }
        if (!TextUtils.isEmpty(data.getButton())) {
            setText(R.id.text_item_course_invite, buildContent(data.getButton()));
        }
        // Jump type 1 calls toInvite, 2 calls toRavioli and 3 opens the spread H5 URL. Any other
        // value, or a null mCourseEvent, does nothing.
        mTextView.setOnClickListener(view -> {
            switch (data.getJump_type()) {
                case 1:
                    if (null != mCourseEvent) {
                        mCourseEvent.toInvite();
                    }
                    break;
                case 2:
                    if (null != mCourseEvent) {
                        mCourseEvent.toRavioli();
                    }
                    break;
                case 3:
                    if (null != mCourseEvent) {
                        mCourseEvent.toH5(data.getSpread_h5_url());
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Splits the text on <b> tags, colours segments reported as special with color_dc6868 and the
     * rest with c04_themes_color, then builds a span. If parsing yields nothing or no span is
     * built, it falls back to the plain text unstyled.
     */
    private SpannableStringBuilder buildContent(String content) {
        List<RichText> richTextList = RichTextUtils.parse(content, "<b>", "</b>");
        SpannableStringBuilder stringBuilder = null;
        if (null != richTextList && richTextList.size() > 0) {
            for (int i = 0; i < richTextList.size(); i++) {
                if (richTextList.get(i).isSpecial()) {
                    richTextList.get(i).setTextColorId(R.color.color_dc6868);
                } else {
                    richTextList.get(i).setTextColorId(R.color.c04_themes_color);
                }
            }
            stringBuilder = RichTextUtils.toSpannable(richTextList, mContext);
        }
        if (null == stringBuilder) {
            stringBuilder = new SpannableStringBuilder(content);
        }
        return stringBuilder;
    }
}
