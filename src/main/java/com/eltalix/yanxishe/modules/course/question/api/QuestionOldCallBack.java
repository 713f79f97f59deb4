/*
 * Callback that reports the outcome of asking a question as an integer error code.
 */
package com.eltalix.yanxishe.modules.course.question.api;

public interface QuestionOldCallBack {
    /**
     * 提问的结果
     */
    void onQuestionResult(int errCode);
}
