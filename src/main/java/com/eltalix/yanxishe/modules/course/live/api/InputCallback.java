package com.eltalix.yanxishe.modules.course.live.api;

/**
 * The text a live input dialog submits.
 */
public interface InputCallback {

    void onSubmit(String content);
}
