/*
 * Inflates a header layout holding three title/teacher text pairs, a content text and a divider,
 * then fills them from a CourseDetail. Callers must call setCourseDetail before fillData, because
 * fillData reads only the stored detail and returns early when it or its course meta is null. At
 * most three entries of the multi-title list are shown, each as a title plus a two-colour teacher
 * line built through RichTextUtils. The introduce content goes into the content text, and
 * setBottomSpliteVisible switches the divider between visible and gone.
 */
package com.eltalix.yanxishe.modules.course.live.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.eltalix.yanxishe.tools.RichTextUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveInfoHeader extends LinearLayout {

    /**
     * Both arrays have three slots, filled in initViews; fillData writes index i of each for the
     * i-th list entry.
     */
    private TextView[] titleViews;
    private TextView[] teacherViews;
    private TextView contentView;
    private View splitView;

    private CourseDetail courseDetail;
    /**
     * Kept so initViews can inflate the layout and fillData can build the spannable teacher line.
     */
    private Context context;

    public LiveInfoHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public LiveInfoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public LiveInfoHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    private void initViews() {
        // The layout is inflated without a parent and then added as a child, so this LinearLayout
        // wraps the whole inflated tree.
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_live_info_header, null, false);
        titleViews = new TextView[3];
        teacherViews = new TextView[3];
        splitView = contentView.findViewById(R.id.view_splite);
        titleViews[0] = contentView.findViewById(R.id.text_live_info_title_1);
        titleViews[1] = contentView.findViewById(R.id.text_live_info_title_2);
        titleViews[2] = contentView.findViewById(R.id.text_live_info_title_3);

        teacherViews[0] = contentView.findViewById(R.id.text_live_info_teacher_1);
        teacherViews[1] = contentView.findViewById(R.id.text_live_info_teacher_2);
        teacherViews[2] = contentView.findViewById(R.id.text_live_info_teacher_3);

        // Assigns the field, not the local inflated root that shares its name.
        this.contentView = contentView.findViewById(R.id.text_live_info_content);
        addView(contentView);
    }

    public void fillData() {
        if (courseDetail == null || courseDetail.getCourse_meta() == null) {
            return;
        }
        List<BDCourseTeacher> multiTitles = courseDetail.getCourse_meta().getMulti_titles();
        if (multiTitles != null && multiTitles.size() > 0) {
            // Stops at whichever is shorter: five titles fill all three slots, while two titles
            // fill only slots 0 and 1 and leave slot 2 as the layout set it.
            for (int i = 0; i < titleViews.length && i < multiTitles.size(); i++) {
                BDCourseTeacher teacher = multiTitles.get(i);
                // A null entry skips its slot, so that slot's views keep their earlier visibility
                // and text.
                if (teacher == null) {
                    continue;
                }
                titleViews[i].setVisibility(VISIBLE);
                titleViews[i].setText(teacher.getTitle());
                teacherViews[i].setVisibility(VISIBLE);
                List<RichText> richTexts = new ArrayList<>();
                RichText teacherRichText = new RichText();
                teacherRichText.setStr(teacher.getTeacher_name());
                teacherRichText.setTextColorId(R.color.grey02);
                richTexts.add(teacherRichText);

                RichText teacherWrapRichText = new RichText();
                // With no position this segment is empty; otherwise it becomes two spaces, a dash
                // and two spaces before the position, for example "  -  Lecturer" after the name.
                teacherWrapRichText.setStr(teacher.getTeacher_position() == null ? "" : "  -  " + teacher.getTeacher_position());
                teacherWrapRichText.setTextColorId(R.color.grey03);
                richTexts.add(teacherWrapRichText);

                SpannableStringBuilder spannable = RichTextUtils.buildSpannable(richTexts, context);
                // If buildSpannable returns null, the teacher view is already visible but keeps
                // its earlier text.
                if (spannable != null) {
                    teacherViews[i].setText(spannable);
                }
            }
        }
        // Filled independently of the title list, so the content appears even when that list is
        // null or empty.
        if (courseDetail.getV2_introduce() != null) {
            this.contentView.setText(courseDetail.getV2_introduce().getContent());
        }
    }

    public void setBottomSpliteVisible(boolean visibility) {
        splitView.setVisibility(visibility ? VISIBLE: GONE);
    }
}
