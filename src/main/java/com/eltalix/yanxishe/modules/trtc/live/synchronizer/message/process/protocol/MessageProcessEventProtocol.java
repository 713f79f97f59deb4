/*
 * Maps the integer codes of live-session process events to named constants. Each constant stores
 * its wire code, and get runs a chain of comparisons, returning MESSAGE_UNDEFINED for any code
 * that matches none. Each constant also carries a mutable action id. Because each enum constant is
 * a single shared instance, a value set on one constant is seen by every caller holding that
 * constant.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.protocol;

public enum MessageProcessEventProtocol {
    MESSAGE_GAME_PROCESS(1),
    MESSAGE_VIDEO_PROCESS(2),
    MESSAGE_THINKDEEPLY_PROCESS(3),
    MESSAGE_USER_SPEAK_PROCESS(4),
    MESSAGE_ROBSPEAK_PROCESS(5),
    /**
     * Codes are not in declaration order: 16 sits here, and codes 6, 7, 9, 10 and 11 have no
     * constant.
     */
    MESSAGE_TEAM_END_ROBSPEAK_PROCESS(16),
    MESSAGE_QA_PROCESS(8),
    /**
     * 评分阶段 反馈
     */
    MESSAGE_FEEDBACK_PROCESS(12),
    MESSAGE_SUMMARY_PROCESS(13),
    MESSAGE_FREEDISCUSSION_PROCESS(14),
    /**
     * pk评分反馈
     */
    MESSAGE_PK_VOTE_FEEDBACK_PROCESS(17),
    /**
     * pk阶段
     */
    MESSAGE_PK_VOTE_PROCESS(15),

    /**
     * 未定义的消息类型
     */
    MESSAGE_UNDEFINED(999999999);
    public int currentActionId;
    public final int protocol;
    MessageProcessEventProtocol(int protocol) {
        this.protocol = protocol;
    }

    /**
     * For example, get(16) returns MESSAGE_TEAM_END_ROBSPEAK_PROCESS, while get(6) or a negative
     * code falls through to MESSAGE_UNDEFINED. get(999999999) also ends there through the final
     * else, since that code is never compared.
     */
    public static MessageProcessEventProtocol get(int protocol) {
        if (protocol == MESSAGE_GAME_PROCESS.protocol) {
            return MESSAGE_GAME_PROCESS;
        }
        else if (protocol == MESSAGE_VIDEO_PROCESS.protocol) {
            return MESSAGE_VIDEO_PROCESS;
        }
        else if (protocol == MESSAGE_THINKDEEPLY_PROCESS.protocol) {
            return MESSAGE_THINKDEEPLY_PROCESS;
        }
        else if (protocol == MESSAGE_USER_SPEAK_PROCESS.protocol) {
            return MESSAGE_USER_SPEAK_PROCESS;
        }
        else if (protocol == MESSAGE_ROBSPEAK_PROCESS.protocol) {
            return MESSAGE_ROBSPEAK_PROCESS;
        }else if (protocol == MESSAGE_TEAM_END_ROBSPEAK_PROCESS.protocol) {
            return MESSAGE_TEAM_END_ROBSPEAK_PROCESS;
        }
        else if (protocol == MESSAGE_QA_PROCESS.protocol) {
            return MESSAGE_QA_PROCESS;
        }
        else if (protocol == MESSAGE_FEEDBACK_PROCESS.protocol) {
            return MESSAGE_FEEDBACK_PROCESS;
        }
        else if (protocol == MESSAGE_SUMMARY_PROCESS.protocol) {
            return MESSAGE_SUMMARY_PROCESS;
        }
        else if (protocol == MESSAGE_FREEDISCUSSION_PROCESS.protocol) {
            return MESSAGE_FREEDISCUSSION_PROCESS;
        }else if (protocol == MESSAGE_PK_VOTE_FEEDBACK_PROCESS.protocol) {
            return MESSAGE_PK_VOTE_FEEDBACK_PROCESS;
        }
        else if (protocol == MESSAGE_PK_VOTE_PROCESS.protocol) {
            return MESSAGE_PK_VOTE_PROCESS;
        }
        else {
            return MESSAGE_UNDEFINED;
        }
    }

    public int getCurrentActionId() {
        return currentActionId;
    }

    public void setCurrentActionId(int currentActionId) {
        this.currentActionId = currentActionId;
    }
}
