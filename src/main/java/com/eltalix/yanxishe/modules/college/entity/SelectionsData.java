/*
 * Holds the question list of one section with counts of total, completed and wrong answers and
 * earned credits, and turns those counts into a coloured summary line. getTextForPreview builds
 * the text and wraps the wrong-answer part in <r> tags. It then splits the text with TextMixUtils
 * and colours special segments red and the rest grey, using the app-wide context.
 */
package com.eltalix.yanxishe.modules.college.entity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.List;

import app.common.AppContextHolder;
import app.common.CollectionUtils;

public class SelectionsData extends BaseNetData {
    List<SelectionItemData> question_list;
    int semester_id;
    int completed_num;
    int total_num;
    String credit_desc;
    int credit_num;
    int wrong_num;

    public int getCompleted_num() {
        return completed_num;
    }

    public String getCredit_desc() {
        return credit_desc;
    }

    public int getCredit_num() {
        return credit_num;
    }

    public List<SelectionItemData> getQuestion_list() {
        return question_list;
    }

    public int getSemester_id() {
        return semester_id;
    }

    public SpannableStringBuilder getTextForPreview() {
        // Parts are appended in a fixed order: the total and completed counts always appear, the
        // wrong count only when wrong_num > 0, and the credit count only when credit_num > 0. For
        // example, total 5, completed 3, wrong 0 and credit 2 give a text with no <r> tag and a
        // credit part at the end.
        String textContent = "本节共" + total_num + "题，已做" + completed_num + "题";
        if (wrong_num > 0) {
            // The <r> and </r> markers are the same delimiters passed to splitRichText below, so
            // changing them here requires changing them there.
            textContent += "，<r>错误" + wrong_num + "题</r>";
        }
        if (credit_num > 0) {
            textContent += "，共获得" + credit_num + "分";
        }

        List<RichText> studyInfo = TextMixUtils.splitRichText(textContent, "<r>", "</r>");
        SpannableStringBuilder resText;
        if (!CollectionUtils.isEmpty(studyInfo)) {
            // Each segment gets a colour resource id: special segments, which hold the wrong
            // count, use c00_red, and all others use grey02.
            for (int i = 0; i < studyInfo.size(); i++) {
                RichText richText = studyInfo.get(i);
                if (richText.isSpecial()) {
                    richText.setTextColorId(R.color.c00_red);
                } else {
                    richText.setTextColorId(R.color.grey02);
                }
            }
            // Uses the context held by AppContextHolder instead of one passed in, so the data
            // object can build the text without a view or activity.
            resText = TextMixUtils.buildSpannableIgnoringContext(studyInfo, AppContextHolder.getInstance().getContext());
        } else {
            // Fallback when splitting yields nothing: the raw text, including any <r> markers, is
            // coloured opaque grey 0xff666666 over its whole length.
            resText = new SpannableStringBuilder(textContent);
            resText.setSpan(new ForegroundColorSpan(0xff666666), 0, textContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return resText;
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getWrong_num() {
        return wrong_num;
    }

    public void setCompleted_num(int completed_num) {
        this.completed_num = completed_num;
    }

    public void setCredit_desc(String credit_desc) {
        this.credit_desc = credit_desc;
    }

    public void setCredit_num(int credit_num) {
        this.credit_num = credit_num;
    }

    public void setQuestion_list(List<SelectionItemData> question_list) {
        this.question_list = question_list;
    }

    public void setSemester_id(int semester_id) {
        this.semester_id = semester_id;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setWrong_num(int wrong_num) {
        this.wrong_num = wrong_num;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
