/*
 * Serializable payload holding a list of LogEntry items; size() treats a missing list as zero, and
 * the list constructor copies its argument into a new ArrayList, so later changes to the caller's
 * list do not reach it.
 */
package com.eltalix.debug.alilog.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import log.LogEntry;

public class AliInfoListPostData implements Serializable {

    List<LogEntry> log_list;

    public List<LogEntry> getLog_list() {
        return log_list;
    }

    public void setLog_list(List<LogEntry> log_list) {
        this.log_list = log_list;
    }

    public int size(){
        return  log_list==null?0: log_list.size();
    }

    public AliInfoListPostData(List<? extends LogEntry> log_list) {
        this.log_list = new ArrayList<>(log_list);
    }

    public AliInfoListPostData() {

    }
}
