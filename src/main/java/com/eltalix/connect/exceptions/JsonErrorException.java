/*
 * Exception for JSON parse failures that can carry the offending JSON text alongside the usual
 * message and cause. The constructors mirror the standard exception ones, and some variants also
 * store the text. The stored text stays null unless a constructor or setJson supplies it.
 */
package com.eltalix.connect.exceptions;

import com.eltalix.debug.exception.BaseEltalixException;

/**
 * Json 解析异常
 */
public class JsonErrorException extends BaseEltalixException {
    /**
     * Kept apart from the message. It is null when a constructor without a json argument is used.
     */
    private String json;

    public JsonErrorException() {
    }

    public JsonErrorException(String detailMessage) {
        super(detailMessage);

    }

    public JsonErrorException(Throwable throwable) {
        super(throwable);
    }

    public JsonErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);

    }

    /**
     * Only the cause is passed to the superclass, so the JSON text does not appear in the message
     * or stack trace; it can only be read back through getJson.
     */
    public JsonErrorException(Throwable throwable, String json) {
        super(throwable);
        this.json = json;

    }

    public JsonErrorException(String detailMessage, String json) {
        super(detailMessage);
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public JsonErrorException(String detailMessage, String json, Throwable throwable) {
        super(detailMessage, throwable);
        this.json = json;
    }
}
