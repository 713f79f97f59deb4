/*
 * Lazily created singleton message factory for discussion rooms. It maps five discussion-room
 * protocols to Gson generic types, each wrapping its payload class in SuperEltaLixMessageBasic. A
 * type lookup tries that map first and otherwise uses the parent factory's lookup. The room id
 * reported as the message source is whatever was set last, so every user of the single instance
 * shares it.
 */
package app.discuss.im;

import com.google.gson.reflect.TypeToken;
import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2AuxiliaryMessage;
import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2CloseMessage;
import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2StatusEventMessage;
import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2StepNextMessage;
import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2TipCloseMessage;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.modules.tencent.message.P2pliveProtocolMessageFactory;
import com.eltalix.yanxishe.modules.tencent.message.SuperEltaLixMessageBasic;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DiscussImProtocolFactory extends P2pliveProtocolMessageFactory {
    private final String TAG = "DiscussIMProtocolMessageFactory";
    private static DiscussImProtocolFactory instance;
    protected Map<MessageProtocol, Type> protocolTypes;

    /**
     * Creates the instance on first call without synchronization; later calls return the same
     * object.
     */
    public static DiscussImProtocolFactory getInstance() {
        if (instance == null) {
            instance = new DiscussImProtocolFactory();
        }

        return instance;
    }

    private DiscussImProtocolFactory() {
        protocolTypes = new HashMap<>();

        // The anonymous TypeToken subclass keeps the full generic type, wrapper and payload class,
        // for Gson to deserialize.
        protocolTypes.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_FINISH
                , new TypeToken<SuperEltaLixMessageBasic<DiscussRoomV2CloseMessage>>() {
                }.getType());

        protocolTypes.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_STATUS
                , new TypeToken<SuperEltaLixMessageBasic<DiscussRoomV2StatusEventMessage>>() {
                }.getType());
        protocolTypes.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_STEP_NEXT_MSG
                , new TypeToken<SuperEltaLixMessageBasic<DiscussRoomV2StepNextMessage>>() {
                }.getType());
        protocolTypes.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_AUXILIARY_MSG
                , new TypeToken<SuperEltaLixMessageBasic<DiscussRoomV2AuxiliaryMessage>>() {
                }.getType());
        protocolTypes.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_TIP_CLOSE
                , new TypeToken<SuperEltaLixMessageBasic<DiscussRoomV2TipCloseMessage>>() {
                }.getType());


    }

    /**
     * Null until setRoomId is called; getSourceName returns it as is.
     */
    private String roomId;

    @Override
    protected String getSourceName() {
        return roomId;
    }

    @Override
    protected int getSourceType() {
        return EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS;
    }

    @Override
    protected Type findMessageType(MessageProtocol protocol) {
        // Unlisted protocols fall through to the parent, so this map adds or overrides entries
        // without replacing the parent's.
        Type ret = protocolTypes.get(protocol);
        if (ret != null) {
            return ret;
        } else {
            return super.findMessageType(protocol);
        }
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
