/*
 * Binds course search results into rows through BaseQuickAdapter; convert fills the cover, state
 * label, title, teacher name and duration of each CourseBase. When a keyword is set, each
 * occurrence of it in the title or teacher name is wrapped in bold tags, and StringUtils turns the
 * result into colored styled text. setKeyWord rebinds the rows so the highlight follows the latest
 * search. Row taps report the adapter position through OnCourseClicked.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.List;

public class StudySearchResaultAdapter extends BaseQuickAdapter<CourseBase, BaseViewHolder> {

    private Context mContext;
    /**
     * A null or empty keyword means no highlighting.
     */
    private String keyWord;

    private OnCourseClicked mOnCourseClicked;

    public void setOnCourseClicked(OnCourseClicked onCourseClicked) {
        this.mOnCourseClicked = onCourseClicked;
    }

    /**
     * notifyDataSetChanged makes every visible row run convert again with the new keyword.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    public StudySearchResaultAdapter(Context c, List<CourseBase> data) {
        super(R.layout.item_listview_study_vertical, data);
        this.mContext = c;
    }

    @Override
    protected void convert(final BaseViewHolder mHolder, CourseBase mCourseBase) {
        // A fresh listener is set on each bind. It reads getAdapterPosition at tap time, so it
        // reports the row's current position rather than the one it had when bound.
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
        ImageView view = mHolder.getView(R.id.image_item_study_vertical);
        ImageLoaderUtils.loadImage(mContext, mCourseBase.getCover_image(), view, R.mipmap.ic_default_white);
        // Only the first display state is shown, so getState_display must hold at least one entry
        // or get(0) throws.
        mHolder.setText(R.id.text_item_study_vertical_label, mCourseBase.getState_display().get(0));
        // state_control values 1 to 6 each pick a background color; any other value sets none
        // here.
        switch (mCourseBase.getState_control()) {
            case 1:
                mHolder.setBackgroundRes(R.id.text_item_study_vertical_label, R.color.course_state_control_1);
                break;
            case 2:
                mHolder.setBackgroundRes(R.id.text_item_study_vertical_label, R.color.course_state_control_2);
                break;
            case 3:
                mHolder.setBackgroundRes(R.id.text_item_study_vertical_label, R.color.course_state_control_3);
                break;
            case 4:
                mHolder.setBackgroundRes(R.id.text_item_study_vertical_label, R.color.course_state_control_4);
                break;
            case 5:
                mHolder.setBackgroundRes(R.id.text_item_study_vertical_label, R.color.course_state_control_5);
                break;
            case 6:
                mHolder.setBackgroundRes(R.id.text_item_study_vertical_label, R.color.course_state_control_6);
                break;

        }

        if (keyWord != null && !TextUtils.isEmpty(keyWord)) {
            // contains is case sensitive, so "java" does not match "Java". The title and the
            // teacher name are checked separately.
            if (mCourseBase.getTitle().contains(keyWord)) {
                dyeKeyWord(mCourseBase.getTitle(), mHolder, R.id.text_item_study_vertical_title);
            } else {
                mHolder.setText(R.id.text_item_study_vertical_title, mCourseBase.getTitle());
            }
            if (mCourseBase.getTeacher_name().contains(keyWord)) {
                dyeKeyWord(mCourseBase.getTeacher_name(), mHolder, R.id.text_item_study_vertical_name);
            } else {
                mHolder.setText(R.id.text_item_study_vertical_name, mCourseBase.getTeacher_name());
            }
        } else {
            mHolder.setText(R.id.text_item_study_vertical_title, mCourseBase.getTitle());
            mHolder.setText(R.id.text_item_study_vertical_name, mCourseBase.getTeacher_name());
        }
        mHolder.setText(R.id.text_item_study_vertical_time, mCourseBase.getDuration());
    }

    private void dyeKeyWord(String str, BaseViewHolder mHolder, int viewId) {
        // String.replace swaps every occurrence. With the keyword "Java", "Java and Java" becomes
        // "<b>Java</b> and <b>Java</b>", and the same tags are then passed to richTextByLabel to
        // split the text.
        str = str.replace(keyWord, "<b>" + keyWord + "</b>");
        List<RichText> temp = StringUtils.richTextByLabel(str, "<b>", "</b>");
        // If either conversion returns null, the view's text is not set on this bind.
        if (temp != null) {
            for (RichText mText : temp) {
                if (mText.isSpecial()) {
                    mText.setTextColorId(R.color.c18_themes_color);
                }
            }
            SpannableStringBuilder result = StringUtils.richText2String(temp, mContext);
            if (result != null) {
                mHolder.setText(viewId, result);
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
