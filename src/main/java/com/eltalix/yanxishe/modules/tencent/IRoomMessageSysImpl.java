/*
 * Sends an image or a text message into a room, and each call returns the message object it built.
 */
package com.eltalix.yanxishe.modules.tencent;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.trtc.live.entity.local.HandingPicInfo;

import java.util.List;

public interface IRoomMessageSysImpl {

    EltaLixMessageBasic sendRoomImgMsg(HandingPicInfo msgData, String nameColor);

    EltaLixMessageBasic sendRoomTextMsg(String content, String nameColor, List<String> atUserIds, String replyContent);

}
