package com.eltalix.yanxishe.modules.p2plive.live.liveroom;

/**
 * Posted on the event bus when a stream-mixing request ends: whether it added a linked user's
 * stream to the anchor's or cleared it, the streams and user involved, and the result.
 */
public class StreamMixCompleteEvent {

    public static final int DIRECTION_ADD = 1;

    public static final int DIRECTION_CLEAR = 2;

    private final int direction;
    private String mainStreamId;
    private String branchStreamId;
    private String linkmicUserId;
    private boolean mixStreamSuccess;
    private int code;
    private String reason;

    public StreamMixCompleteEvent(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    public void setMainStreamId(String mainStreamId) {
        this.mainStreamId = mainStreamId;
    }

    public void setBranchStreamId(String branchStreamId) {
        this.branchStreamId = branchStreamId;
    }

    public String getLinkmicUserId() {
        return linkmicUserId;
    }

    public void setLinkmicUserId(String linkmicUserId) {
        this.linkmicUserId = linkmicUserId;
    }

    public boolean isMixStreamSuccess() {
        return mixStreamSuccess;
    }

    public void setMixStreamSuccess(boolean mixStreamSuccess) {
        this.mixStreamSuccess = mixStreamSuccess;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
