/*
 * Turns chat-room messages into the row models a chat list adapter displays. Live messages go
 * through createMessageMode, which switches on the protocol type, casts to the matching message
 * class and copies its fields into a UI message. Each result is wrapped in a MessageAdapterMode
 * with an item type code: 1 for text, 2 for linkmic, 3 for image, 4 for host image-text, 5 for
 * follow, 6 for praise and 7 for team invite. Stored history goes through convertChatMessages,
 * which uses the private helpers at the end and keeps only four types. Atmosphere text and gift
 * messages have their own public builders, and the gift builder returns a bare UiGiftMessage with
 * no adapter wrapper.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.StringUtils;
import account.AccountManager;
import com.eltalix.yanxishe.modules.p2plive.live.entity.ChatMessage;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageC2CLinkmic;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphereUEntry;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.MessageAdapterMode;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageFollow;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageImg;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageImgText;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageLinkmic;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessagePraise;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageTeamImgText;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageText;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UiGiftMessage;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageControlAtmosphereUGift;
import com.eltalix.yanxishe.modules.tencent.message.MessageFollowMsg;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowHostMsg;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowSystemText;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowTeamText;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowUserImg;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowUserText;
import com.eltalix.yanxishe.modules.tencent.message.PraiseEventMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 类似工厂模式
 */
public class UIMessageFactory {
    /**
     * 将各个消息体转换成MessageAdapterMode
     */
    public static <T extends EltaLixMessageBasic> MessageAdapterMode createMessageMode(T eltaLixMessage) {
        // Stays null when the protocol type matches no case, so callers of createMessageMode must
        // handle a null result for any unlisted type.
        MessageAdapterMode mode = null;
        // The switch dereferences the argument at once, so a null message throws here. Each case
        // casts to one concrete class, so a protocol type paired with a different class fails with
        // ClassCastException.
        switch (eltaLixMessage.getMsgProtocolType()) {
            case MESSAGE_SHOW_USER_TEXT:
            {
                mode = new MessageAdapterMode();
                MessageShowUserText messageShowUserText = (MessageShowUserText)eltaLixMessage;

                UIMessageText uiMessageText = new UIMessageText();
                uiMessageText.setUserInputMsg(true);
                List<Label> userTitleList = messageShowUserText.getUser_title_list();
                // Only the first label in the title list is shown. An empty or absent list leaves
                // the label unset, and the same pattern repeats in every builder below.
                if (!ArrayUtils.isEmpty(userTitleList)) {
                    uiMessageText.setLableInfo(userTitleList.get(0));
                }
                uiMessageText.setUserId(messageShowUserText.getUser_id());
                uiMessageText.setUserName(messageShowUserText.getUser_name());
                uiMessageText.setContent(messageShowUserText.getContent());
                // Reply content is copied so the text row can show the quoted message being
                // answered.
                uiMessageText.setReplayContent(messageShowUserText.getReply_content());
                uiMessageText.setClient_mode(messageShowUserText.getClient_mode());
                uiMessageText.setText_color(messageShowUserText.getText_color());
                uiMessageText.setName_color(messageShowUserText.getName_color());
                uiMessageText.setBg_color(messageShowUserText.getBg_color());
                uiMessageText.setAtUserIds(messageShowUserText.getAt_user_ids());

                // Type 1 is shared by user text, system text and atmosphere text. They are told
                // apart only by the userInputMsg flag and the fields that are filled.
                mode.setItemType(1);
                mode.setTextMessage(uiMessageText);
            }
                break;
            case MESSAGE_SHOW_USER_IMG:
            {
                mode = new MessageAdapterMode();
                MessageShowUserImg messageShowUserImg = (MessageShowUserImg)eltaLixMessage;

                UIMessageImg uiMessageImg = new UIMessageImg();
                uiMessageImg.setUserInputMsg(true);

                // Image rows copy width and height from the message, and the view can use them to
                // size the picture.
                List<Label> img_user_title_list = messageShowUserImg.getUser_title_list();
                if (!ArrayUtils.isEmpty(img_user_title_list)) {
                    uiMessageImg.setLableInfo(img_user_title_list.get(0));
                }
                uiMessageImg.setUserId(messageShowUserImg.getUser_id());
                uiMessageImg.setUserName(messageShowUserImg.getUser_name());
                uiMessageImg.setImgUrl(messageShowUserImg.getImage_url());
                uiMessageImg.setImgWidth(messageShowUserImg.getWidth());
                uiMessageImg.setImgHeight(messageShowUserImg.getHeight());
                uiMessageImg.setName_color(messageShowUserImg.getName_color());
                uiMessageImg.setBg_color(messageShowUserImg.getBg_color());

                // Type 3 marks an image row; convertChatMessages uses the same code for image
                // messages from history.
                mode.setItemType(3);
                mode.setImgMessage(uiMessageImg);
            }
                break;
            case MESSAGE_SHOW_SYSTEM_TEXT:
            {
                mode = new MessageAdapterMode();
                MessageShowSystemText systemText = (MessageShowSystemText)eltaLixMessage;

                UIMessageText uiMessageText = new UIMessageText();
                // System text is flagged as not user input and gets no reply content, no at-user
                // ids and an explicit null label.
                uiMessageText.setUserInputMsg(false);
                uiMessageText.setUserId(systemText.getUser_id());
                uiMessageText.setUserName(systemText.getUser_name());
                uiMessageText.setContent(systemText.getContent());
                uiMessageText.setLableInfo(null);
                uiMessageText.setClient_mode(systemText.getClient_mode());

                uiMessageText.setText_color(systemText.getText_color());
                uiMessageText.setName_color(systemText.getName_color());
                uiMessageText.setBg_color(systemText.getBg_color());

                mode.setItemType(1);
                mode.setTextMessage(uiMessageText);
            }
                break;
            // Linkmic requests go through the public builder so that live and direct callers get
            // the same model with item type 2.
            case MESSAGE_C2C_LINKMIC_REQUEST: {
                MessageC2CLinkmic message = (MessageC2CLinkmic) eltaLixMessage;

                mode = createLinkmicMessage(message);
            }
                break;
            case MESSAGE_SHOW_HOST_MSG: {
                mode = new MessageAdapterMode();
                MessageShowHostMsg messageShowHostMsg = (MessageShowHostMsg)eltaLixMessage;

                UIMessageImgText uiMessageImgText = new UIMessageImgText();
                // Host messages are flagged as not user input. The admin name fills the user name,
                // and the words URL becomes the image.
                uiMessageImgText.setUserInputMsg(false);
                uiMessageImgText.setContent(messageShowHostMsg.getContent());
                uiMessageImgText.setImgUrl(messageShowHostMsg.getWords_url());
                uiMessageImgText.setHeight(messageShowHostMsg.getHeight());
                uiMessageImgText.setWidth(messageShowHostMsg.getWidth());
                uiMessageImgText.setUserName(messageShowHostMsg.getAdmin_name());

                // The live path copies height and width. The history helper
                // createHostImgTextMessage does not, so history host rows lack image size.
                mode.setItemType(4);
                mode.setImgTextMessage(uiMessageImgText);
            }
            break;
            case MESSAGE_SHOW_FOLLOW_MSG:
            {
                mode = new MessageAdapterMode();
                MessageFollowMsg messageFollowMsg = (MessageFollowMsg)eltaLixMessage;

                UIMessageFollow uiMessageFollow = new UIMessageFollow();
                uiMessageFollow.setUserInputMsg(true);

                List<Label> userTitleList = messageFollowMsg.getUser_title_list();
                if (!ArrayUtils.isEmpty(userTitleList)) {
                    uiMessageFollow.setLableInfo(userTitleList.get(0));
                }
                uiMessageFollow.setUserId(messageFollowMsg.getUser_id());
                uiMessageFollow.setUserName(messageFollowMsg.getUser_name());
                uiMessageFollow.setClient_mode(messageFollowMsg.getClient_mode());

                uiMessageFollow.setText_color(messageFollowMsg.getText_color());
                uiMessageFollow.setName_color(messageFollowMsg.getName_color());
                uiMessageFollow.setBg_color(messageFollowMsg.getBg_color());

                uiMessageFollow.setFollowedUid(messageFollowMsg.getFollowed_uid());
                uiMessageFollow.setFollowUid(messageFollowMsg.getFollow_uid());
                // Any value other than 1, including 0 or an unexpected code, turns the follow-back
                // button off; for example, 2 gives false.
                uiMessageFollow.setShowFollowBack(1 == messageFollowMsg.getShow_follow_back() ? true : false);
                // The relation id and type are copied under the setter names realId and realType.
                uiMessageFollow.setRealId(messageFollowMsg.getRel_id());
                uiMessageFollow.setRealType(messageFollowMsg.getRel_type());

                mode.setItemType(5);
                mode.setFollowMessage(uiMessageFollow);
            }
            break;
            case MESSAGE_PRAISE:
            {
                    mode = new MessageAdapterMode();
                    PraiseEventMessage msg = (PraiseEventMessage)eltaLixMessage;

                    UIMessagePraise uiMessagePraise = new UIMessagePraise();
                    uiMessagePraise.setUserInputMsg(true);

                    List<Label> userTitleList = msg.getUser_title_list();
                    if (!ArrayUtils.isEmpty(userTitleList)) {
                        uiMessagePraise.setLableInfo(userTitleList.get(0));
                    }
                    uiMessagePraise.setUserId(msg.getUser_id());

                    String userName = msg.getUser_name();
                    uiMessagePraise.setUserName(userName);
                    uiMessagePraise.setClient_mode(msg.getClient_mode());

                    // Without a relation object, the target user, tip text and both praise flags
                    // keep whatever defaults UIMessagePraise has.
                    if (msg.getRelation_praise_obj() != null) {
                        uiMessagePraise.setTo_user_id(msg.getRelation_praise_obj().getTo_user_id());
                        uiMessagePraise.setPraiseTips(msg.getRelation_praise_obj().getPraise_fmt_str());
                        uiMessagePraise.setFirstPraisedByTheUser(msg.getRelation_praise_obj().isFirstPraise());
                        uiMessagePraise.setPraiseChecked(msg.getRelation_praise_obj().isPraise());
                    }

                    uiMessagePraise.setUserInputMsg(true);
                // Type 6 marks a praise row.
                mode.setItemType(6);
                mode.setPraiseMessage(uiMessagePraise);
            }
                break;
            case MESSAGE_SHOW_INVITE_JOIN_TEAM:
            {
                mode = new MessageAdapterMode();
                MessageShowTeamText msgTeamText = (MessageShowTeamText)eltaLixMessage;

                UIMessageTeamImgText uiMessageTeamImgText = new UIMessageTeamImgText();
                uiMessageTeamImgText.setUserInputMsg(true);
                List<Label> userTitleList = msgTeamText.getUser_title_list();
                if (!ArrayUtils.isEmpty(userTitleList)) {
                    uiMessageTeamImgText.setLableInfo(userTitleList.get(0));
                }
                uiMessageTeamImgText.setUserId(msgTeamText.getUser_id());
                uiMessageTeamImgText.setUserName(msgTeamText.getUser_name());
                uiMessageTeamImgText.setContent(msgTeamText.getContent());
                uiMessageTeamImgText.setImgUrl(msgTeamText.getImgUrl());
                uiMessageTeamImgText.setTeamName(msgTeamText.getTeamName());
                uiMessageTeamImgText.setTeamOwnerTitle(msgTeamText.getTeamOwnerTitle());
                uiMessageTeamImgText.setJump_url(msgTeamText.getJumpUrl());
                // The invite object is read without a null check, unlike the relation object in
                // the praise case above. The list it yields names users for whom the invite row is
                // hidden.
                uiMessageTeamImgText.setNotShowUidList(msgTeamText.getInvite_obj().getNot_show_uid_list());

                // Type 7 marks a team invite row with an image and text.
                mode.setItemType(7);
                mode.setTeamImgTextMessage(uiMessageTeamImgText);
            }
                break;
        }

        return mode;
    }


    /**
     * 将历史聊天消息转换成MessageAdapterMode，不支持的类型被跳过
     */
    public static List<MessageAdapterMode> convertChatMessages(List<ChatMessage> chatMessages) {
        // A null input list yields a null result rather than an empty list, so callers must tell
        // "no history" apart from "nothing displayable".
        List<MessageAdapterMode> localMessageModes = null;

        if (chatMessages != null) {
            localMessageModes = new ArrayList<>();

            for (ChatMessage chatMessage : chatMessages) {
                // A new mode is made for every entry. Unsupported entries are filtered out later,
                // by checking that no item type was set.
                MessageAdapterMode mode = new MessageAdapterMode();

                // MessageProtocol.get runs again in each branch for the same type value. Only user
                // text, system text, user image and host messages are converted; follow, praise,
                // linkmic and team messages in history are dropped.
                if (MessageProtocol.get(chatMessage.getType()) == MessageProtocol.MESSAGE_SHOW_USER_TEXT) {
                    mode.setItemType(1);
                    mode.setTextMessage(createUserTextMessage(chatMessage, false));
                } else if (MessageProtocol.get(chatMessage.getType()) == MessageProtocol.MESSAGE_SHOW_SYSTEM_TEXT) {
                    mode.setItemType(1);
                    // System text reuses the user text helper with isSystemMsg true, so its
                    // userInputMsg flag ends up false.
                    mode.setTextMessage(createUserTextMessage(chatMessage, true));
                } else if (MessageProtocol.get(chatMessage.getType()) == MessageProtocol.MESSAGE_SHOW_USER_IMG) {
                    mode.setItemType(3);
                    mode.setImgMessage(createUserImgMessage(chatMessage));
                } else if (MessageProtocol.get(chatMessage.getType()) == MessageProtocol.MESSAGE_SHOW_HOST_MSG) {
                    mode.setItemType(4);
                    mode.setImgTextMessage(createHostImgTextMessage(chatMessage));
                }

                // Relies on a fresh MessageAdapterMode reporting item type 0 until one is set. For
                // example, entries of user text, an unsupported type and image give a list of two
                // modes with types 1 and 3.
                if (mode.getItemType() != 0) {
                    localMessageModes.add(mode);
                }
            }
        }
        return localMessageModes;
    }

    /**
     * 创建连麦消息
     */
    public static MessageAdapterMode createLinkmicMessage(MessageC2CLinkmic message) {
        // Used both by createMessageMode and directly by callers that already hold a
        // MessageC2CLinkmic.
        MessageAdapterMode mode = new MessageAdapterMode();

        UIMessageLinkmic uiMessageLinkmic = new UIMessageLinkmic();

        //是否是自己的连麦请求
        uiMessageLinkmic.setRequestLinkWithMe(TextUtils.equals(AccountManager.getInstance().getUid2(),
                message.getAnchor_id()));

        // Each call reads the current account from the AccountManager singleton. The two ids are
        // compared with TextUtils.equals, which handles null and gives true when both are null.
        uiMessageLinkmic.setUser_avatar(message.getUser_avatar());
        uiMessageLinkmic.setUser_id(message.getUser_id());
        uiMessageLinkmic.setUser_name(message.getUser_name());
        // The same user name is stored twice, once as the display name and once as the real name,
        // so later code can change the display name while keeping the original.
        uiMessageLinkmic.setReal_user_name(message.getUser_name());
        uiMessageLinkmic.setContent(message.getContent());
        uiMessageLinkmic.setGroup_id(message.getGroup_id());
        uiMessageLinkmic.setTime_stamp(message.getTime_stamp());
        uiMessageLinkmic.setClient_mode(message.getClient_mode());

        if (!ArrayUtils.isEmpty(message.getUser_title_list())) {
            uiMessageLinkmic.setUser_label(message.getUser_title_list().get(0));
        }

        // Linkmic rows always count as user input.
        uiMessageLinkmic.setUserInputMsg(true);

        mode.setLinkmicMessage(uiMessageLinkmic);
        mode.setItemType(2);
        return mode;
    }

    /**
     * 创建气氛组消息
     */
    public static MessageAdapterMode createAtmosphereTextMessage(@NonNull MessageControlAtmosphereUEntry message) {
        // Atmosphere entries become plain text rows of type 1. Unlike the other text builders,
        // this one never sets the userInputMsg flag.
        MessageAdapterMode mode = new MessageAdapterMode();
        UIMessageText uiMessageText = new UIMessageText();
        // Labels come from the entry's user title list; again only the first one is used.
        List<Label> userTitleList = message.getUser_title_list();
        if (!ArrayUtils.isEmpty(userTitleList)) {
            uiMessageText.setLableInfo(userTitleList.get(0));
        }

        uiMessageText.setUserId(message.getUser_id());

        //气氛组消息单独处理用户名字
        String uiUserName = StringUtils.ellipsize(message.getUser_name(), 4);
        //末尾加个空格
        if (!TextUtils.isEmpty(uiUserName) && !uiUserName.endsWith(" ")) {
            // A trailing space is added only to a non-empty shortened name that lacks one. For
            // example, a result of "Ann" becomes "Ann ", while "Ann " and an empty name stay as
            // they are.
            uiUserName = uiUserName + " ";
        }
        uiMessageText.setUiUserName(uiUserName);
        // The full name is kept apart from the shortened display name held in UiUserName.
        uiMessageText.setUserName(message.getUser_name());

        uiMessageText.setContent(message.getContent());
        uiMessageText.setClient_mode(message.getClient_mode());
        uiMessageText.setName_color(message.getName_color());
        uiMessageText.setText_color(message.getText_color());
        uiMessageText.setBg_color(message.getBg_color());
        // No reply content or at-user ids are set, so atmosphere rows show only name, content and
        // colors.
        mode.setItemType(1);
        mode.setTextMessage(uiMessageText);

        return mode;
    }

    /**
     * 礼物消息
     */
    public static UiGiftMessage createGiftMessage(@NonNull MessageControlAtmosphereUGift message) {
        // The gift model is returned unwrapped with no item type, so it is not a row in the same
        // adapter as the other builders' output.
        UiGiftMessage uiGiftMessage = new UiGiftMessage();
        uiGiftMessage.setUserName(message.getUser_name());
        // The message content becomes the gift's words; the recipient and count are copied as they
        // are.
        uiGiftMessage.setGiftWorsd(message.getContent());
        uiGiftMessage.setGiftIconUrl(message.getIcon());
        uiGiftMessage.setUserAvatar(message.getUser_avatar());
        uiGiftMessage.setGiftName(message.getGift_name());
        uiGiftMessage.setGiftNum(message.getGift_num());
        uiGiftMessage.setReciever(message.getReciever());

        if (!ArrayUtils.isEmpty(message.getUser_title_list())) {
            // The gift sender's first title label is shown, if the list has any.
            uiGiftMessage.setUserLable(message.getUser_title_list().get(0));
        }

        return uiGiftMessage;
    }

    /**
     * 创建主持人消息
     */
    private static UIMessageImgText createHostImgTextMessage(ChatMessage chatMessage) {
        // Builds history host rows: not user input, with the admin name as the user name and the
        // words URL as the image, but no width or height.
        UIMessageImgText uiMessageImgText = new UIMessageImgText();
        uiMessageImgText.setUserInputMsg(false);
        uiMessageImgText.setImgUrl(chatMessage.getWords_url());
        uiMessageImgText.setContent(chatMessage.getContent());
        uiMessageImgText.setUserName(chatMessage.getAdmin_name());
        return uiMessageImgText;
    }

    /**
     * 创建图片消息
     */
    private static UIMessageImg createUserImgMessage(ChatMessage chatMessage) {
        // History image rows take labels from getLabel_list, where live messages use the user
        // title list.
        UIMessageImg uiMessageImg = new UIMessageImg();
        uiMessageImg.setUserInputMsg(true);
        uiMessageImg.setUserName(chatMessage.getUser_name());
        uiMessageImg.setImgUrl(chatMessage.getImage_url());
        uiMessageImg.setImgWidth(chatMessage.getWidth());
        uiMessageImg.setImgHeight(chatMessage.getHeight());

        List<Label> label_one_list = chatMessage.getLabel_list();
        if (!ArrayUtils.isEmpty(label_one_list)) {
            uiMessageImg.setLableInfo(label_one_list.get(0));
        }
        uiMessageImg.setUserId(chatMessage.getUser_id());

        // Client mode is copied here, though the live image case does not copy it.
        uiMessageImg.setBg_color(chatMessage.getBg_color());
        uiMessageImg.setName_color(chatMessage.getName_color());
        uiMessageImg.setClient_mode(chatMessage.getClient_mode());
        return uiMessageImg;
    }

    /**
     * 创建文字消息
     */
    private static UIMessageText createUserTextMessage(ChatMessage chatMessage, boolean isSystemMsg) {
        // Shared by user and system text from history. isSystemMsg only flips the userInputMsg
        // flag, so system rows still get reply content, labels and at-user ids when the stored
        // message has them.
        UIMessageText uiMessageText = new UIMessageText();
        uiMessageText.setUserInputMsg(!isSystemMsg);
        uiMessageText.setUserName(chatMessage.getUser_name());
        uiMessageText.setContent(chatMessage.getContent());
        uiMessageText.setReplayContent(chatMessage.getReply_content());

        List<Label> label_one_list = chatMessage.getLabel_list();
        if (!ArrayUtils.isEmpty(label_one_list)) {
            // Only the first stored label is kept, as in the live path.
            uiMessageText.setLableInfo(label_one_list.get(0));
        }
        uiMessageText.setUserId(chatMessage.getUser_id());

        uiMessageText.setBg_color(chatMessage.getBg_color());
        uiMessageText.setText_color(chatMessage.getText_color());
        uiMessageText.setName_color(chatMessage.getName_color());
        uiMessageText.setClient_mode(chatMessage.getClient_mode());
        uiMessageText.setAtUserIds(chatMessage.getAt_user_ids());
        return uiMessageText;
    }

}
