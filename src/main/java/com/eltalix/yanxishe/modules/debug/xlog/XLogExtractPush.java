package com.eltalix.yanxishe.modules.debug.xlog;

/**
 * The payload of a log-extract push (custom message type 999): the user whose device should fetch
 * its log files, and the date that names them at the log store.
 */
public class XLogExtractPush {
    private String uid;
    private String date;

    public String getUid() {
        return uid;
    }

    public String getDate() {
        return date;
    }
}
