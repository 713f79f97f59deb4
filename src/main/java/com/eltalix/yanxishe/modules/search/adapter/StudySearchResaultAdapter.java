/*
 * Binds course search results to list rows and highlights the current search keyword in the title,
 * teacher names and up to two tags. setKeyWord stores the keyword and redraws every row. convert
 * fills one recycled row from a CourseBase and reports taps by adapter position to an optional
 * listener. dyeKeyWord marks keyword matches with <b> tags and turns them into coloured spans
 * through StringUtils. keyWord must be set to a non-null value before rows bind, because
 * String.contains throws on null.
 */
package com.eltalix.yanxishe.modules.search.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.modules.course.content.helper.CourseHelper;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.wrapper.refreshloadmore.loadmore.XBaseQuickAdapter;

import java.util.List;

public class StudySearchResaultAdapter extends XBaseQuickAdapter<CourseBase, BaseViewHolder> {

    /**
     * Used for image loading and for colour lookups.
     */
    private Context mContext;
    private OnCourseClicked mOnCourseClicked;
    /**
     * The search term matched against title, teacher names and tags; it stays null until
     * setKeyWord is called.
     */
    private String keyWord;

    public StudySearchResaultAdapter(Context context, List<CourseBase> data) {
        super(R.layout.item_course_small_icon, data);
        mContext = context;
    }

    public void setOnCourseClicked(OnCourseClicked onCourseClicked) {
        mOnCourseClicked = onCourseClicked;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        // Redraws all rows so that items already shown pick up the new highlight.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder mHolder, final CourseBase mCourseBase) {

        // The listener is reset on every bind because rows are recycled. The position is read at
        // click time, so it stays current after inserts or removals; it is -1 (NO_POSITION) while
        // a row is being removed.
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnCourseClicked != null) {
                    mOnCourseClicked.onCourseClicked(mHolder.getAdapterPosition());
                }
            }
        });

        // 课程头图
        ImageView view = mHolder.getView(R.id.image_item_course_small_icon);
        ImageLoaderUtils.loadImage(mContext, mCourseBase.getCover_image_1x2(), view, R.mipmap.ic_default_white);

        // 课程标签（协议生成~~）
        String url = mCourseBase.getLeft_top_image();
        // The badge is hidden first so a recycled row never keeps a previous course's badge; it is
        // shown only when this course has a URL.
        mHolder.setVisible(R.id.image_item_course_small_icon_state_top, false);
        if (!TextUtils.isEmpty(url)) {
            mHolder.setVisible(R.id.image_item_course_small_icon_state_top, true);
            ImageView imageStateTop = mHolder.getView(R.id.image_item_course_small_icon_state_top);
            ImageLoaderUtils.loadImage(mContext, url, imageStateTop, R.color.transparent);
        }

        // 课程 SKU NAME
        // 左侧标签
        mHolder.setText(R.id.text_item_course_small_icon_sku, mCourseBase.getSku_name());

        // 课程标题
        dyeKeyWord(mCourseBase.getTitle(), mHolder, R.id.text_item_course_small_icon_title);

        // 课程讲师名字
        if (mCourseBase.getTeacher_list() != null && mCourseBase.getTeacher_list().size() > 0) {
            // The keyword is passed so teacher names can be highlighted. A null result falls back
            // to the plain teacher_name, as does an empty or missing teacher list.
            SpannableStringBuilder mSb = CourseHelper.formatTeacher(mContext, mCourseBase.getTeacher_list(), keyWord);
            if (mSb != null) {
                mHolder.setText(R.id.text_item_course_small_icon_teacher, mSb);
            } else {
                mHolder.setText(R.id.text_item_course_small_icon_teacher, mCourseBase.getTeacher_name());
            }
        } else {
            mHolder.setText(R.id.text_item_course_small_icon_teacher, mCourseBase.getTeacher_name());
        }

        // 课程浏览的人数
        mHolder.setText(R.id.text_item_course_small_icon_count, mCourseBase.getAction_num());
        // The count is hidden when it is null or empty.
        mHolder.setVisible(R.id.text_item_course_small_icon_count, !TextUtils.isEmpty(mCourseBase.getAction_num()));

        // 课程评分
        mHolder.setText(R.id.text_item_course_small_icon_score, String.format("%s分", mCourseBase.getCourse_score()));
        // A score of 4.5 shows as 4.5分, and the view is hidden when the score is exactly 0.
        mHolder.setVisible(R.id.text_item_course_small_icon_score, mCourseBase.getCourse_score() != 0);

        // 课程标签，最多显示两个
        boolean isShowLable1 = mCourseBase.getTag_list() != null && mCourseBase.getTag_list().size() > 0;
        boolean isShowLable2 = mCourseBase.getTag_list() != null && mCourseBase.getTag_list().size() > 1;
        mHolder.setVisible(R.id.text_item_course_small_icon_label1, isShowLable1);
        mHolder.setVisible(R.id.text_item_course_small_icon_label2, isShowLable2);

        if (isShowLable1) {
            String tag = mCourseBase.getTag_list().get(0);
            mHolder.setText(R.id.text_item_course_small_icon_label1, tag);

            // Tags containing the keyword get c01 and others get c07. The colour is set in both
            // branches so a recycled row never keeps the old one.
            if (tag.contains(keyWord)) {
                mHolder.setTextColor(R.id.text_item_course_small_icon_label1, mContext.getResources().getColor(R.color.c01_themes_color));
            } else {
                mHolder.setTextColor(R.id.text_item_course_small_icon_label1, mContext.getResources().getColor(R.color.c07_themes_color));
            }
        }

        if (isShowLable2) {
            String tag = mCourseBase.getTag_list().get(1);
            mHolder.setText(R.id.text_item_course_small_icon_label2, tag);

            if (tag.contains(keyWord)) {
                mHolder.setTextColor(R.id.text_item_course_small_icon_label2, mContext.getResources().getColor(R.color.c01_themes_color));
            } else {
                mHolder.setTextColor(R.id.text_item_course_small_icon_label2, mContext.getResources().getColor(R.color.c07_themes_color));
            }
        }
    }

    /**
     * Wraps every occurrence of keyWord in <b> tags; with keyword AI, the title AI basics becomes
     * <b>AI</b> basics. Plain text is set only when nothing matches. richTextByLabel then splits
     * the text on the tags, and the tagged parts take c18. A non-null span result replaces the row
     * text.
     */
    private void dyeKeyWord(String text, BaseViewHolder mHolder, int id) {
        if (text.contains(keyWord)) {
            text = text.replace(keyWord, "<b>" + keyWord + "</b>");
        } else {
            mHolder.setText(id, text);
        }

        List<RichText> temp = StringUtils.richTextByLabel(text, "<b>", "</b>");
        if (temp != null) {
            for (RichText mText : temp) {
                if (mText.isSpecial()) {
                    mText.setTextColorId(R.color.c18_themes_color);
                }
            }
            SpannableStringBuilder result = StringUtils.richText2String(temp, mContext);
            if (result != null) {
                mHolder.setText(id, result);
            }
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnCourseClicked {
        void onCourseClicked(int position);

    }
}
