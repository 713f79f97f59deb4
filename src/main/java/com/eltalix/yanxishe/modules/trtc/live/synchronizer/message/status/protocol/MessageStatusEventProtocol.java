/*
 * Maps integer status-event codes from the live-room message channel to named enum constants, each
 * holding its wire value in protocol. Callers hand an incoming code to get, which checks it
 * against every defined constant and falls back to MESSAGE_UNDEFINED when none matches.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.protocol;

/**
 * Codes are not declared in numeric order: MESSAGE_SEATDOWN is 2 and MESSAGE_SEATUP is 3, and no
 * constant uses 7 or 13.
 */
public enum MessageStatusEventProtocol {
    MESSAGE_ROOM_INFO(1),      // 房间信息

    MESSAGE_SEATUP(3),     // 上讲台

    MESSAGE_SEATDOWN(2),    // 下讲台

    MESSAGE_BEROOMHOST(4),              // 设置主持人

    MESSAGE_BEREADY(5),             // 准备

    MESSAGE_OFFLINE(6),           // 下线

    MESSAGE_ONLINE(8),              // 上线

    MESSAGE_HANDUP(9),         // 举手

    MESSAGE_SPEAK_START(10),       // 开始讲话

    MESSAGE_SPEAK_OVER(11),        // 结束讲话

    MESSAGE_HANDDOWN(12),      // 取消举手

    MESSAGE_PPT(14),               // ppt

    MESSAGE_SUBTITLE_UPDATE(15),      // 字幕更新

    MESSAGE_BECAPTAIN(16),       // 设置队长

    MESSAGE_TEAM_BERADY(17),        // 队伍准备好

    MESSAGE_TEAM_RESET(18),       // 队伍重置

    MESSAGE_PPT_PERMISSON(19),   // ppt权限

    MESSAGE_IMG_SHOW(20),            // 显示大图

    /**
     * Sentinel returned by get for any unmatched code; its own value is not among the codes the
     * other constants use.
     */
    MESSAGE_UNDEFINED(999999999);

    /**
     * The integer carried on the wire for this event; get compares incoming codes against it.
     */
    public final int protocol;

    MessageStatusEventProtocol(int protocol) {
        this.protocol = protocol;
    }

    /**
     * Uses an explicit if-chain rather than values(), so a constant added above must also be added
     * here or get will not return it. For example, get(3) returns MESSAGE_SEATUP and get(7)
     * returns MESSAGE_UNDEFINED.
     */
    public static MessageStatusEventProtocol get(int protocol) {
        if (protocol == MESSAGE_ROOM_INFO.protocol) {
            return MESSAGE_ROOM_INFO;
        } else if (protocol == MESSAGE_SEATUP.protocol) {
            return MESSAGE_SEATUP;
        } else if (protocol == MESSAGE_SEATDOWN.protocol) {
            return MESSAGE_SEATDOWN;
        } else if (protocol == MESSAGE_BEROOMHOST.protocol) {
            return MESSAGE_BEROOMHOST;
        } else if (protocol == MESSAGE_BECAPTAIN.protocol) {
            return MESSAGE_BECAPTAIN;
        } else if (protocol == MESSAGE_BEREADY.protocol) {
            return MESSAGE_BEREADY;
        } else if (protocol == MESSAGE_OFFLINE.protocol) {
            return MESSAGE_OFFLINE;
        } else if (protocol == MESSAGE_ONLINE.protocol) {
            return MESSAGE_ONLINE;
        } else if (protocol == MESSAGE_HANDUP.protocol) {
            return MESSAGE_HANDUP;
        } else if (protocol == MESSAGE_HANDDOWN.protocol) {
            return MESSAGE_HANDDOWN;
        } else if (protocol == MESSAGE_PPT.protocol) {
            return MESSAGE_PPT;
        } else if (protocol == MESSAGE_SUBTITLE_UPDATE.protocol) {
            return MESSAGE_SUBTITLE_UPDATE;
        } else if (protocol == MESSAGE_TEAM_BERADY.protocol) {
            return MESSAGE_TEAM_BERADY;
        } else if (protocol == MESSAGE_TEAM_RESET.protocol) {
            return MESSAGE_TEAM_RESET;
        } else if (protocol == MESSAGE_PPT_PERMISSON.protocol) {
            return MESSAGE_PPT_PERMISSON;
        } else if (protocol == MESSAGE_SPEAK_START.protocol) {
            return MESSAGE_SPEAK_START;
        } else if (protocol == MESSAGE_SPEAK_OVER.protocol) {
            return MESSAGE_SPEAK_OVER;
        } else if (protocol == MESSAGE_IMG_SHOW.protocol) {
            return MESSAGE_IMG_SHOW;
        }

        // Reached for any code with no branch above, including negative numbers and 7 or 13, so
        // the result is never null.
        return MESSAGE_UNDEFINED;
    }
}
