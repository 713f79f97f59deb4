/*
 * Builds the texts that course rows show. The teacher methods turn a teacher list into RichText
 * pieces, one for each name, position or separator, each with a colour resource, and pass them to
 * RichTextUtils to make one spannable. When a keyword is given, a piece is split so that its
 * matches take a highlight colour. formatTime shortens a server time string.
 */
package com.eltalix.yanxishe.modules.course.content.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Texts of the course rows: the teacher line and the school time.
 */
public class CourseDataHelper {

    /**
     * One teacher gives "name   position", several give the names joined by "、". Null for a null
     * or empty list.
     */
    public static SpannableStringBuilder buildTeacherText(Context context, List<BDCourseTeacher> teachers) {
        // The default colours are c05 grey for names and the c07 theme colour for a single
        // teacher's position.
        return buildTeacherText(context, teachers, R.color.c05_color_666, R.color.c07_themes_color);
    }

    public static SpannableStringBuilder buildTeacherText(Context context, List<BDCourseTeacher> teachers,
                                                          int nameColor, int positionColor) {
        // With an empty keyword, addText never splits a piece, so nothing is highlighted.
        return buildTeacherSpannable(context, teachers, nameColor, positionColor, "");
    }

    /**
     * The teacher line with every occurrence of keyWord in the theme colour.
     */
    public static SpannableStringBuilder buildHighlightedTeacherText(Context context, List<BDCourseTeacher> teachers,
                                                                     String keyWord) {
        // Matches take c18, not the c07 position colour, so a highlighted word can differ in
        // colour from the rest of the position text.
        return buildTeacherSpannable(context, teachers, R.color.c05_color_666, R.color.c07_themes_color, keyWord);
    }

    /**
     * Gives the same result as buildTeacherText with the default colours.
     */
    public static SpannableStringBuilder getTeacherSpannable(Context context, List<BDCourseTeacher> teachers) {
        return buildTeacherText(context, teachers);
    }

    public static SpannableStringBuilder buildTeacherList(Context context, List<BDCourseTeacher> teachers) {
        return buildTeacherText(context, teachers);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" becomes "MM-dd HH:mm"; any other text is returned as it is.
     */
    public static String formatTime(String time) {
        // Null and empty input both give an empty string, never null.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // parse reads from the start of the text and may ignore trailing characters, so a
            // value with extra text after the seconds still formats. The fixed locale keeps the
            // output digits the same whatever the device language.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            // Text that does not start with the full pattern comes back unchanged.
            return time;
        }
    }

    private static SpannableStringBuilder buildTeacherSpannable(Context context, List<BDCourseTeacher> teachers,
                                                                int nameColor, int positionColor, String keyWord) {
        if (teachers == null || teachers.isEmpty()) {
            return null;
        }
        List<RichText> richTexts = new ArrayList<>();
        // With one teacher, the name comes first, then three spaces, then the position in
        // positionColor. With no position, only the name shows.
        if (teachers.size() == 1) {
            BDCourseTeacher teacher = teachers.get(0);
            addText(richTexts, teacher.getTeacher_name(), nameColor, keyWord);
            if (!TextUtils.isEmpty(teacher.getTeacher_position())) {
                // Separators get an empty keyword, so they are never split or highlighted.
                addText(richTexts, "   ", nameColor, "");
                addText(richTexts, teacher.getTeacher_position(), positionColor, keyWord);
            }
        } else {
            // With several teachers, only names appear and positions are dropped. addText skips an
            // empty name, but its separator is still added, so the names A, empty, B give "A、、B".
            for (int i = 0; i < teachers.size(); i++) {
                if (i > 0) {
                    addText(richTexts, "、", nameColor, "");
                }
                addText(richTexts, teachers.get(i).getTeacher_name(), nameColor, keyWord);
            }
        }
        return RichTextUtils.buildSpannable(richTexts, context);
    }

    private static void addText(List<RichText> richTexts, String text, int color, String keyWord) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!TextUtils.isEmpty(keyWord) && text.contains(keyWord)) {
            // Wrapping every match in <b> tags lets splitRichText cut the text into plain and
            // special parts. A null result falls back to one plain piece.
            List<RichText> parts = RichTextUtils.splitRichText(text.replace(keyWord, "<b>" + keyWord + "</b>"), "<b>", "</b>");
            if (parts != null) {
                for (RichText part : parts) {
                    part.setTextColorId(part.isSpecial() ? R.color.c18_themes_color : color);
                    richTexts.add(part);
                }
                return;
            }
        }
        RichText richText = new RichText();
        richText.setStr(text);
        richText.setTextColorId(color);
        richTexts.add(richText);
    }
}
