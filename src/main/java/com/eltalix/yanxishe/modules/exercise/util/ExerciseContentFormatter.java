/*
 * Passes the content unchanged to HtmlHelper.getOnlyContentWithoutHtml and returns its result.
 */
package com.eltalix.yanxishe.modules.exercise.util;

import com.eltalix.yanxishe.modules.exercise.utils.HtmlHelper;

/**
 * 练习内容的展示文本：答案正文（html）在列表里只显示文字，同 ExerciseAnswerHolderV2 的做法
 */
public class ExerciseContentFormatter {

    public static String format(String content) {
        return HtmlHelper.getOnlyContentWithoutHtml(content);
    }
}
