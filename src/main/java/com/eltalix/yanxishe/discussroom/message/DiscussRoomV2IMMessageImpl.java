/*
 * Discussion-room subclass of BaseIMMessageImpl. It supplies the V2 discussion context type and
 * the room id used to filter group messages, and it hands message parsing to the shared
 * DiscussRoomV2IMProtocolMessageFactory.
 */
package com.eltalix.yanxishe.discussroom.message;

import android.content.Context;

import com.eltalix.yanxishe.messagelib.IProtocolMessageFactory;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.trtc.live.entity.local.HandingPicInfo;

import java.util.List;

public class DiscussRoomV2IMMessageImpl extends BaseIMMessageImpl {




    private String roomId;

    @Override
    public int getContextType() {
        return EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS_V2;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    /**
     * Changes only the filter id. The factory keeps the group id set in the constructor.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public DiscussRoomV2IMMessageImpl(Context context, String roomId, LiveRoomIMListener listener) {
        super(context, listener);
        this.roomId = roomId;

        // Writes to a process-wide singleton, so the most recently constructed instance sets the
        // factory's group id.
        DiscussRoomV2IMProtocolMessageFactory.getInstance().setGroupId(this.roomId);
    }

    @Override
    public IProtocolMessageFactory getIProtocolMessageFactory() {
        return DiscussRoomV2IMProtocolMessageFactory.getInstance();
    }

    @Override
    public EltaLixMessageBasic sendRoomTextMsg(String msg, String richMsgJson, List<String> atHomeworkId, String realMsg) {
        return null;
    }

    @Override
    public EltaLixMessageBasic sendRoomImgMsg(HandingPicInfo picInfo, String bizId) {
        return null;
    }
}
