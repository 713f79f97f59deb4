/*
 * Formats course data for display. Teacher lists become a plain or bold-tagged name string, and
 * course type cards become list rows. formatTeacher builds on formatTeacherNames: it tags each
 * keyword hit with <b>, passes the text to StringUtils.richTextByLabel, and gives the theme colour
 * to the runs it marks special.
 */
package com.eltalix.yanxishe.modules.course.content.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;
import com.eltalix.yanxishe.modules.course.content.entity.CourseTypeCard;
import com.eltalix.yanxishe.modules.course.content.model.CourseModel;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseHelper {


    /**
     * One teacher gives the name and position separated by two spaces, with the name in <b> tags
     * when useFontStyle is set. Several teachers give names only, joined by "、" with positions
     * dropped, and useFontStyle is ignored. A null or empty list gives "". Example: teachers A and
     * B build "、A、B", which is trimmed to "A、B".
     */
    public static String formatTeacherNames(List<BDCourseTeacher> teachers, boolean useFontStyle) {
        String name = "";
        if (teachers == null) {
            return name;
        }

        if (teachers.size() == 1) {
            if (useFontStyle) {
                name = "<b>" + teachers.get(0).getTeacher_name() + "</b>  " + teachers.get(0).getTeacher_position();
            } else {
                name = teachers.get(0).getTeacher_name() + "  " + teachers.get(0).getTeacher_position();
            }
        }

        if (teachers.size() > 1) {
            for (BDCourseTeacher teacher : teachers) {
                name += ("、" + teacher.getTeacher_name());
            }
        }

        // Removes the separator the loop puts before the first name. It also strips a leading "、"
        // from a single teacher's name.
        if (name.startsWith("、")) {
            name = name.replaceFirst("、", "");
        }

        return name;
    }

    /**
     * The teacher names as formatTeacherNames gives them, with each occurrence of the key word in
     * c18, as search rows colour their titles. Null when there is nothing to show.
     */
    public static SpannableStringBuilder formatTeacher(Context context, List<BDCourseTeacher> teachers, String keyWord) {
        String names = formatTeacherNames(teachers, false);
        // Returns null rather than an empty builder, so callers must handle null for a null or
        // empty teacher list.
        if (TextUtils.isEmpty(names)) {
            return null;
        }
        if (!TextUtils.isEmpty(keyWord)) {
            // String.replace is literal and case-sensitive. The names were built without bold
            // tags, so every <b> pair here marks a keyword hit.
            names = names.replace(keyWord, "<b>" + keyWord + "</b>");
        }
        List<RichText> texts = StringUtils.richTextByLabel(names, "<b>", "</b>");
        // Falls back to an uncoloured builder, which shows any <b> tags added above as literal
        // text.
        if (texts == null) {
            return new SpannableStringBuilder(names);
        }
        for (RichText text : texts) {
            if (text.isSpecial()) {
                text.setTextColorId(R.color.c18_themes_color);
            }
        }
        return StringUtils.richText2String(texts, context);
    }

    /**
     * The rows of a tag's course list: one course card (type 1, with its course) per card that
     * carries a course, in the cards' order. Empty for null.
     */
    public static List<CourseModel> buildCourseList(List<CourseTypeCard> cards) {
        List<CourseModel> models = new ArrayList<>();
        if (cards == null) {
            return models;
        }
        for (CourseTypeCard card : cards) {
            // Null cards and cards without course meta are skipped. Example: cards [A, null, B
            // without meta] give one row.
            if (card != null && card.getCourse_meta() != null) {
                CourseModel model = new CourseModel();
                model.setType(CourseModel.TYPE_LARGE_ICON_COURSE);
                model.setCourseBase(card.getCourse_meta());
                models.add(model);
            }
        }
        return models;
    }
}
