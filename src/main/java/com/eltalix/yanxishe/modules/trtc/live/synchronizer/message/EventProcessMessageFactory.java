/*
 * Turns a raw event entry into a typed process event message. createProcessMessage maps the
 * numeric event type to a protocol, looks up the message class registered for it in a static
 * table, and lets Gson build an instance from the JSON payload. It then copies the sequence
 * numbers, activity id and submit flag onto that instance. An unknown type, a missing class or a
 * parse exception instead yields an UndefinedProcessEventMessage carrying the raw payload and a
 * reason string, rather than throwing.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.BaseProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.FDiscussProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.GameProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.PKVoteProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.PKVoteResultProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.QaProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.QaResultProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.RobSpeakProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.SpeakProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.SummaryProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.TeamRobSpeakEndEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.ThinkDeeplyProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.UndefinedProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.VideoProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.protocol.MessageProcessEventProtocol;

import java.util.HashMap;
import java.util.Map;

import app.common.GsonHolder;

public class EventProcessMessageFactory extends EventMessageFactoryBase<BaseProcessEventMessage> {




    /**
     * Static and filled once at class load; every lookup reads it, and nothing in this class
     * writes to it afterwards. Protocols absent from it fall back to an undefined message.
     */
    private static Map<MessageProcessEventProtocol, Class<? extends BaseProcessEventMessage>> messageClassMap = new HashMap<>();


    static {
        messageClassMap.put(MessageProcessEventProtocol.MESSAGE_FREEDISCUSSION_PROCESS, FDiscussProcessEventMessage.class);
        messageClassMap.put(MessageProcessEventProtocol.MESSAGE_SUMMARY_PROCESS, SummaryProcessEventMessage.class);
        messageClassMap.put(MessageProcessEventProtocol.MESSAGE_FEEDBACK_PROCESS, QaResultProcessEventMessage.class);
        messageClassMap.put(MessageProcessEventProtocol.MESSAGE_GAME_PROCESS, GameProcessEventMessage.class);
        messageClassMap.put(MessageProcessEventProtocol.MESSAGE_QA_PROCESS, QaProcessEventMessage.class);
        messageClassMap.put(MessageProcessEventProtocol.MESSAGE_ROBSPEAK_PROCESS, RobSpeakProcessEventMessage.class);
        messageClassMap.put(MessageProcessEventProtocol.MESSAGE_TEAM_END_ROBSPEAK_PROCESS, TeamRobSpeakEndEventMessage.class);
        messageClassMap.put(MessageProcessEventProtocol.MESSAGE_THINKDEEPLY_PROCESS, ThinkDeeplyProcessEventMessage.class);
        messageClassMap.put(MessageProcessEventProtocol.MESSAGE_USER_SPEAK_PROCESS, SpeakProcessEventMessage.class);
        messageClassMap.put(MessageProcessEventProtocol.MESSAGE_VIDEO_PROCESS, VideoProcessEventMessage.class);
        messageClassMap.put(MessageProcessEventProtocol.MESSAGE_PK_VOTE_PROCESS, PKVoteProcessEventMessage.class);
        messageClassMap.put(MessageProcessEventProtocol.MESSAGE_PK_VOTE_FEEDBACK_PROCESS, PKVoteResultProcessEventMessage.class);
        // The undefined protocol is registered too, but createProcessMessage returns before
        // looking it up.
        messageClassMap.put(MessageProcessEventProtocol.MESSAGE_UNDEFINED, UndefinedProcessEventMessage.class);
    }


    private final String logTag = "EventProcessMessageFactory";

    public BaseProcessEventMessage createProcessMessage(EventMessageUnparseMeta eventMessageUnparseMeta) {
        int act_id = eventMessageUnparseMeta.getAct_id();
        int eventType = eventMessageUnparseMeta.getEvent_type();
        int seqNo = eventMessageUnparseMeta.getSeqNo();
        int globalSeqNo = eventMessageUnparseMeta.getGlobalSeqNo();
        boolean isSubmited = eventMessageUnparseMeta.isSubmited();
        Gson gson = GsonHolder.getGson();
        JsonElement parsedData = eventMessageUnparseMeta.getData();
        // A missing payload is replaced by an empty JSON object, so the later toString and Gson
        // calls always receive a tree; a null data field therefore ends up as {}.
        if (parsedData == null) {
            parsedData = gson.fromJson("{}", JsonElement.class);
        }
        // The raw payload is logged only on developer devices.
        if (Config.IS_DEV_DEVICE) {
            EltaLixLog.logWtfTagged("EventProcessMessageFactory", parsedData.toString());
        }
        MessageProcessEventProtocol messageProtocolType = MessageProcessEventProtocol.get(eventType);
        // When the type resolves to MESSAGE_UNDEFINED, parsing is skipped and a placeholder with
        // the reason "MESSAGE_UNDEFINED" is returned.
        if (MessageProcessEventProtocol.MESSAGE_UNDEFINED == messageProtocolType) {
            return new UndefinedProcessEventMessage(eventType, seqNo, globalSeqNo, parsedData.toString(), "MESSAGE_UNDEFINED");
        }
        Class clazz = messageClassMap.get(messageProtocolType);
        // A protocol with no registered class also becomes a placeholder, tagged
        // "CLASS_UNDEFINED".
        if (clazz == null) {
            return new UndefinedProcessEventMessage(eventType, seqNo, globalSeqNo, parsedData.toString(), "CLASS_UNDEFINED");
        } else {
            try {

                // Gson fills the chosen subclass from the payload. The setters that follow take
                // their values from the raw entry and overwrite whatever the parse put in those
                // fields.
                BaseProcessEventMessage eventMessage = (BaseProcessEventMessage) gson.fromJson(parsedData, clazz);
                eventMessage.setSeqNo(seqNo);
                eventMessage.setGlobalSeqNo(globalSeqNo);
                eventMessage.setAct_id(act_id);
                eventMessage.setSubmited(isSubmited);
                return eventMessage;
            } catch (Exception e) {
                e.printStackTrace();
                UndefinedProcessEventMessage undefinedProcessEventMessage = new UndefinedProcessEventMessage(eventType, seqNo, globalSeqNo, parsedData.toString(), e.toString());
                undefinedProcessEventMessage.setParsingError(true);
                return undefinedProcessEventMessage;
            }
        }
    }


}
