package app.im;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

import image.ImageInfo2;

import java.util.List;

public interface RoomMessageSender {
    /**
     * Both sends return a EltaLixMessageBasic. Only text messages take atUserNames and a sessionId.
     */
    public EltaLixMessageBasic sendRoomTextMsg(String content, String groupId, List<String> atUserNames, String sessionId);
    public EltaLixMessageBasic sendRoomImgMsg(ImageInfo2 imageInfo2, String groupId);
}
