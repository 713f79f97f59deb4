package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the live pay panel matched, logged as JSON by LiveLogManager: the user's type and when it
 * came, the chat's type, how many entries it had, which user types they named and which matched.
 */
public class LivePayLogInfo implements Serializable {
    private int userType;
    private long timeUserTypeGot;
    private int type;
    private int len;
    private long matchTime;
    private int matchType;
    private List<Integer> typeSet;
    private boolean match;
    private String dec;

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setTimeUserTypeGot(long timeUserTypeGot) {
        this.timeUserTypeGot = timeUserTypeGot;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setTypeSet(List<Integer> typeSet) {
        this.typeSet = typeSet;
    }

    public void setMatch(boolean match) {
        this.match = match;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }
}
