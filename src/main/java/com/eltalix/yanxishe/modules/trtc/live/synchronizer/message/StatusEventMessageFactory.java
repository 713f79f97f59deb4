/*
 * Turns raw status events (an event type, two sequence numbers and a JSON payload) into typed
 * status messages. The event type is resolved to a MessageStatusEventProtocol, the protocol is
 * looked up in a static class table, and Gson fills an instance of that class from the payload.
 * Three cases yield an UndefinedStatusEventMessage that keeps the raw JSON and a reason string
 * instead of a typed message: the protocol resolves to MESSAGE_UNDEFINED, no class is registered
 * for it, or parsing throws. Only the exception case is flagged as a parsing error. The payload is
 * logged only on dev devices.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.DebugLog;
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

import app.common.GsonHolder;

/**
 * 消息工厂：转换为具体的消息对象并依据不同消息类型实例化具体类型基类
 *
 */

public class StatusEventMessageFactory extends EventMessageFactoryBase<BaseStatusEventMessage> {

    /**
     * Static table shared by every factory instance and filled once when the class loads; a
     * protocol missing from it is parsed as undefined with reason "CLASSS_UNDEFINED".
     */
    private static Map<MessageStatusEventProtocol, Class<? extends BaseStatusEventMessage>> protocolMessageMap = new HashMap<>();

    /**
     * Tag for the dev-only payload log in parseMessage.
     */
    private final String logTag;

    static {
        // Each protocol maps to exactly one concrete class, which Gson instantiates from the
        // event's JSON data.
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_ROOM_INFO, RoomInfoEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_BEREADY, BeReadyEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_TEAM_BERADY, BeTeamReadyEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_TEAM_RESET, BeTeamResetEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_BEROOMHOST, BeRoomHostEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_BECAPTAIN, BeTeamCaptainEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_HANDUP, HandUpEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_HANDDOWN, HandDownEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_PPT, PptEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_PPT_PERMISSON, TeamPptPermUpdateEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_SUBTITLE_UPDATE, SubTitleUpdateMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_OFFLINE, OfflineEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_ONLINE, OnlineEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_SEATDOWN, SeatDownEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_SEATUP, SeatUpEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_SPEAK_START, UserSpeakStartEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_SPEAK_OVER, UserSpeakOverEventMessage.class);
        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_IMG_SHOW, ImageShowEventMessage.class);

        protocolMessageMap.put(MessageStatusEventProtocol.MESSAGE_UNDEFINED, UndefinedStatusEventMessage.class);

    }

    public StatusEventMessageFactory() {
        logTag = "EventProcessMessageFactory";
    }


    /**
     * Reads the type, sequence numbers and data from meta, then returns either a typed message or
     * an undefined one carrying the reason it could not be typed.
     */
    public BaseStatusEventMessage parseMessage(EventMessageUnparseMeta meta) {


        int event_type = meta.getEvent_type();
        int seqNo = meta.getSeqNo();
        int globalSeqNo = meta.getGlobalSeqNo();
        JsonElement data = meta.getData();

        Gson gson = GsonHolder.getGson();
        // A missing payload is replaced with an empty JSON object so that toString and fromJson
        // below have something to work on; such an event parses into its class with every field at
        // its default.
        if (data == null) {
            data = gson.fromJson("{}", JsonElement.class);
        }

        if (Config.IS_DEV_DEVICE) {
            DebugLog.logWtfTagged(logTag, data.toString());
        }
        // The numeric event type selects the protocol; a type that resolves to MESSAGE_UNDEFINED
        // is returned straight away with reason "MESSAGE_UNDEFINED", before the table lookup.
        MessageStatusEventProtocol protocol = MessageStatusEventProtocol.get(event_type);

        if (MessageStatusEventProtocol.MESSAGE_UNDEFINED == protocol) {
            return new UndefinedStatusEventMessage(event_type, seqNo, globalSeqNo, data.toString(), "MESSAGE_UNDEFINED");
        }
        // A null result means the protocol has no registered class.
        Class<? extends BaseStatusEventMessage> messageClass = protocolMessageMap.get(protocol);
        if (messageClass == null) {
            return new UndefinedStatusEventMessage(event_type, seqNo, globalSeqNo, data.toString(), "CLASSS_UNDEFINED");
        }
        BaseStatusEventMessage statusEventMessage;
        try {

            // Gson fills fields whose names match JSON keys. The sequence numbers come from meta,
            // not from the payload, and are set afterwards, so the values in meta win over any
            // same-named JSON fields.
            statusEventMessage = gson.fromJson(data, messageClass);
            statusEventMessage.setSeqNo(seqNo);
            statusEventMessage.setGlobalSeqNo(globalSeqNo);
        } catch (Exception e) {
            e.printStackTrace();
            UndefinedStatusEventMessage undefinedMessage = new UndefinedStatusEventMessage(event_type, seqNo, globalSeqNo, data.toString(),
                    e.toString());
            undefinedMessage.setParsingError(true);
            statusEventMessage = undefinedMessage;
        }

        return statusEventMessage;
    }
}
