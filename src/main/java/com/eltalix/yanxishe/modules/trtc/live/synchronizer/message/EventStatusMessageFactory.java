/*
 * Turns an unparsed status event into a typed message. The numeric event type picks a protocol, a
 * static table maps that protocol to a message class, and Gson fills that class from the JSON data
 * before the sequence numbers are copied in. Each failure path instead yields an
 * UndefinedStatusEventMessage that carries the raw type, both sequence numbers, the JSON text and
 * a reason. So for a non-null meta, parse never returns null.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.BaseStatusEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.BeReadyEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.BeRoomHostEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.BeTeamCaptainEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.BeTeamReadyEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.BeTeamResetEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.HandDownEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.HandUpEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.ImageShowEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.OfflineEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.OnlineEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.PptEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.RoomInfoEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.SeatDownEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.SeatUpEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.SubTitleUpdateMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.TeamPptPermUpdateEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.UndefinedStatusEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.UserSpeakOverEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.UserSpeakStartEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.protocol.MessageStatusEventProtocol;

import java.util.HashMap;
import java.util.Map;

public class EventStatusMessageFactory extends EventMessageFactory<BaseStatusEventMessage>{

    /**
     * Shared static table filled once when the class loads; a protocol missing from it is reported
     * with reason CLASSS_UNDEFINED rather than thrown.
     */
    private static Map<MessageStatusEventProtocol, Class<? extends BaseStatusEventMessage>> messageClassMap = new HashMap<MessageStatusEventProtocol, Class<? extends BaseStatusEventMessage>>();

    /**
     * Log tag, used only for the development-device dump of the raw data.
     */
    private final String tag = "EventProcessMessageFactory";

    static {
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_ROOM_INFO, RoomInfoEventMessage.class);
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_BEREADY, BeReadyEventMessage.class);
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_TEAM_BERADY, BeTeamReadyEventMessage.class);
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_TEAM_RESET, BeTeamResetEventMessage.class);
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_BEROOMHOST, BeRoomHostEventMessage.class);
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_BECAPTAIN, BeTeamCaptainEventMessage.class);
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_HANDUP, HandUpEventMessage.class);
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_HANDDOWN, HandDownEventMessage.class);
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_PPT, PptEventMessage.class);
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_PPT_PERMISSON, TeamPptPermUpdateEventMessage.class);
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_SUBTITLE_UPDATE, SubTitleUpdateMessage.class);
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_OFFLINE, OfflineEventMessage.class);
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_ONLINE, OnlineEventMessage.class);
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_SEATDOWN, SeatDownEventMessage.class);
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_SEATUP, SeatUpEventMessage.class);
        // 麦位
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_SPEAK_START, UserSpeakStartEventMessage.class);
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_SPEAK_OVER, UserSpeakOverEventMessage.class);
        // 图片展示
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_IMG_SHOW, ImageShowEventMessage.class);
        // 未定义 消息
        messageClassMap.put(MessageStatusEventProtocol.MESSAGE_UNDEFINED, UndefinedStatusEventMessage.class);
    }


    /**
     * Needs a non-null meta. For example, a meta whose type maps to MESSAGE_PPT and whose data is
     * null is parsed from an empty object into a PptEventMessage carrying the meta's seqNo and
     * globalSeqNo.
     */
    public BaseStatusEventMessage parse (EventMessageUnparseMeta meta) {
        BaseStatusEventMessage message = null;
        int event_type = meta.getEvent_type();
        int seqNo = meta.getSeqNo();
        int globalSeqNo = meta.getGlobalSeqNo();
        JsonElement data = meta.getData();

        Gson gson = HDSingleInstance.getGson();

        // A missing data element becomes an empty JSON object, so the later toString and Gson
        // calls work on the text {} instead of failing on null.
        if(data ==  null) {
            data = gson.fromJson("{}", JsonElement.class);
        }
        // Raw JSON is logged only on development devices.
        if(Config.IS_DEV_DEVICE) {
            KLog.log(tag, data.toString());
        }
        MessageStatusEventProtocol protocol = MessageStatusEventProtocol.get(event_type);
        // A type that maps to MESSAGE_UNDEFINED returns here with reason MESSAGE_UNDEFINED, before
        // the table lookup, even though the table also holds an entry for it.
        if(MessageStatusEventProtocol.MESSAGE_UNDEFINED == protocol) {
            return new UndefinedStatusEventMessage(event_type, seqNo, globalSeqNo, data.toString(), "MESSAGE_UNDEFINED");
        }
        Class<? extends BaseStatusEventMessage> messageClass = messageClassMap.get(protocol);
        // Covers known protocols that have no class registered in the table.
        if(messageClass == null) {
            return new UndefinedStatusEventMessage(event_type, seqNo, globalSeqNo, data.toString(), "CLASSS_UNDEFINED");
        }
        // The sequence numbers are copied from the meta after Gson runs, so the values come from
        // the meta rather than from the JSON body.
        try {
            message = gson.fromJson(data, messageClass);
            message.setSeqNo(seqNo);
            message.setGlobalSeqNo(globalSeqNo);
        } catch (Exception e) {
            e.printStackTrace();
            UndefinedStatusEventMessage undefinedStatusEventMessage = new UndefinedStatusEventMessage(event_type, seqNo, globalSeqNo, data.toString(), e.toString());
            undefinedStatusEventMessage.setParsingError(true);
            message = undefinedStatusEventMessage;
        }
        return message;
    }

}
