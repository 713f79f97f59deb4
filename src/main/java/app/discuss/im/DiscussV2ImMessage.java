/*
 * Discussion-room V2 client on top of the shared IM base class. It keeps its own room id and
 * pushes it into the singleton protocol factory both when constructed and each time the factory is
 * requested. It reports the V2 discussion context type, which the base class checks against
 * incoming group messages.
 */
package app.discuss.im;

import android.content.Context;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

import api.live.MessageFactory;

import image.ImageInfo2;

import java.util.List;

public class DiscussV2ImMessage extends DiscussImMessageBase{
    private String roomId;

    public DiscussV2ImMessage(Context context, String roomId, MessageListener listener) {
        super(context, listener);
        this.roomId = roomId;
        // The factory is a shared singleton, so this id holds only until another instance sets its
        // own.
        DiscussImProtocolFactory.getInstance().setRoomId(this.roomId);
    }

    @Override
    public MessageFactory getIProtocolMessageFactory() {
        // Set again before returning because another instance may have replaced the shared
        // factory's room id.
        DiscussImProtocolFactory.getInstance().setRoomId(roomId);
        return DiscussImProtocolFactory.getInstance();
    }

    @Override
    public int getContextType() {
        // Compared with each group message's rel_type; messages of another type are dropped unless
        // they set ignore_rel.
        return EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS_V2;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    /**
     * Only this object's id changes. The factory takes it the next time this object asks for the factory.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public EltaLixMessageBasic sendRoomTextMsg(String roomId, String content, List<String> atUsrs, String txt) {
        return null;
    }

    @Override
    public EltaLixMessageBasic sendRoomImgMsg(ImageInfo2 imgInfo, String title) {
        return null;
    }
}
