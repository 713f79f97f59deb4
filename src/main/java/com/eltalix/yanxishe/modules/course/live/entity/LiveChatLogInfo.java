/*
 * Gathers one chat-room attempt for a course into a serializable record: a room id, course id,
 * user signature and four error fields. Every accessor stores or returns its field unchanged, so
 * nothing checks that the error fields agree or are filled together.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;

public class LiveChatLogInfo implements Serializable {
    private String chatRoomId;
    private String courseId;
    /**
     * This is the only numeric error field, and it reads 0 until set, so this class alone cannot
     * tell 0 apart from a value that was never set.
     */
    private int errorCode;
    private String errorDec;
    private String errorReason;
    private String errorResult;
    /**
     * The signature is stored and returned exactly as given, and the class never masks or clears
     * it.
     */
    private String userSig;

    public String getChatRoomId() {
        return chatRoomId;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDec() {
        return errorDec;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public String getErrorResult() {
        return errorResult;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDec(String errorDec) {
        this.errorDec = errorDec;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setErrorResult(String errorResult) {
        this.errorResult = errorResult;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
