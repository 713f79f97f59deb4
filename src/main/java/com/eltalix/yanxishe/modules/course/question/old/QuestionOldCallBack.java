/*
 * Lets a list row ask the fragment to repeat question id.
 */
package com.eltalix.yanxishe.modules.course.question.old;

/**
 * 直播页面 老提问区
 * 列表适配器的回调接口
 */

public interface QuestionOldCallBack {

    void onQuestion(int id);

}
