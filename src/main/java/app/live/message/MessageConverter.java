/*
 * Turns incoming live-room message objects and stored chat records into the UI models a chat list
 * renders. convertToUiMessage switches on a live message's protocol type, casts it to the matching
 * concrete class and copies its fields into one UIMessageItem. The item type it sets selects which
 * payload slot is filled: 1 text, 2 link-mic, 3 image, 4 host image-text, 5 follow, 6 praise and 7
 * team invite. convertToUiMessageList does the same for a list of ChatMessage records through the
 * private build helpers, keeping only text, system text, image and host messages. Separate entry
 * points handle link-mic requests, atmosphere entry notices and gifts, and every method is static
 * and builds fresh objects on each call.
 */
package app.live.message;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import account.AccountManager;
import app.common.CollectionUtils;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.modules.p2plive.live.entity.ChatMessage;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageC2CLinkmic;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphereUEntry;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageFollow;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageImg;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageImgText;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageItem;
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
 * Holds static helpers only, with no instance state, so each call is independent of any other.
 */
public class MessageConverter {

    /**
     * Builds a UIMessageItem from one live message, or returns null when the protocol type has no
     * case here. The message must not be null, because its protocol type is read before anything
     * else. Its runtime class must also match the class each case casts to, or the cast throws
     * ClassCastException.
     */
    public static <T extends EltaLixMessageBasic> UIMessageItem convertToUiMessage(T message) {
        UIMessageItem messageItem = null;
        // Each case casts to a different concrete class, so supporting another protocol type takes
        // both a new case and a matching cast.
        switch (message.getMsgProtocolType()) {
            case MESSAGE_SHOW_USER_TEXT: {
                messageItem = new UIMessageItem();
                MessageShowUserText showUserText = (MessageShowUserText) message;
                UIMessageText messageText = new UIMessageText();
                // Text from a user is flagged as user input. The system-text case below builds the
                // same UIMessageText type but sets this flag to false.
                messageText.setUserInputMsg(true);
                List<Label> list = showUserText.getUser_title_list();
                // Only the first title label is shown, and it is set only when
                // CollectionUtils.isEmpty reports entries; otherwise the label stays unset.
                if (!CollectionUtils.isEmpty(list)) {
                    messageText.setLableInfo(list.get(0));
                }
                messageText.setUserId(showUserText.getUser_id());
                messageText.setUserName(showUserText.getUser_name());
                messageText.setContent(showUserText.getContent());
                messageText.setReplayContent(showUserText.getReply_content());
                messageText.setClient_mode(showUserText.getClient_mode());
                messageText.setText_color(showUserText.getText_color());
                messageText.setName_color(showUserText.getName_color());
                messageText.setBg_color(showUserText.getBg_color());
                messageText.setAtUserIds(showUserText.getAt_user_ids());
                // Item type 1 tells the list that the payload sits in the text slot, so
                // setItemType and setText must agree.
                messageItem.setItemType(1);
                messageItem.setText(messageText);
            }
            break;
            // Link-mic requests go through the same builder that callers can use directly, so both
            // paths produce an item of type 2.
            case MESSAGE_C2C_LINKMIC_REQUEST: {
                MessageC2CLinkmic messageC2CLinkmic = (MessageC2CLinkmic) message;
                messageItem = convertLinkmicRequest(messageC2CLinkmic);
            }
            break;
            case MESSAGE_SHOW_USER_IMG: {
                messageItem = new UIMessageItem();
                MessageShowUserImg showUserImg = (MessageShowUserImg) message;
                UIMessageImg messageImg = new UIMessageImg();
                messageImg.setUserInputMsg(true);
                List<Label> list = showUserImg.getUser_title_list();
                if (!CollectionUtils.isEmpty(list)) {
                    messageImg.setLableInfo(list.get(0));
                }
                messageImg.setUserId(showUserImg.getUser_id());
                messageImg.setUserName(showUserImg.getUser_name());
                messageImg.setImgUrl(showUserImg.getImage_url());
                messageImg.setImgWidth(showUserImg.getWidth());
                messageImg.setImgHeight(showUserImg.getHeight());
                messageImg.setName_color(showUserImg.getName_color());
                messageImg.setBg_color(showUserImg.getBg_color());
                // Type 3 marks an image item, which is read from the img slot.
                messageItem.setItemType(3);
                messageItem.setImg(messageImg);
            }
            break;
            case MESSAGE_SHOW_SYSTEM_TEXT: {
                messageItem = new UIMessageItem();
                MessageShowSystemText systemText = (MessageShowSystemText) message;
                UIMessageText messageText = new UIMessageText();
                messageText.setUserInputMsg(false);
                messageText.setUserId(systemText.getUser_id());
                messageText.setUserName(systemText.getUser_name());
                messageText.setContent(systemText.getContent());
                // System text clears the label explicitly rather than copying one from the
                // message.
                messageText.setLableInfo(null);
                messageText.setClient_mode(systemText.getClient_mode());
                messageText.setText_color(systemText.getText_color());
                messageText.setName_color(systemText.getName_color());
                messageText.setBg_color(systemText.getBg_color());
                messageItem.setItemType(1);
                messageItem.setText(messageText);
            }
            break;
            // Host messages carry an admin name rather than a user id. Their image size comes with
            // the message here, unlike the stored-history path in buildHostImgTextMessage, which
            // copies no width or height.
            case MESSAGE_SHOW_HOST_MSG:
                messageItem = new UIMessageItem();
                MessageShowHostMsg showHostMsg = (MessageShowHostMsg) message;
                UIMessageImgText messageImgText = new UIMessageImgText();
                messageImgText.setUserInputMsg(false);
                messageImgText.setContent(showHostMsg.getContent());
                messageImgText.setImgUrl(showHostMsg.getWords_url());
                messageImgText.setHeight(showHostMsg.getHeight());
                messageImgText.setWidth(showHostMsg.getWidth());
                messageImgText.setUserName(showHostMsg.getAdmin_name());
                // Type 4 pairs with the imgText slot.
                messageItem.setItemType(4);
                messageItem.setImgText(messageImgText);
                break;
            case MESSAGE_SHOW_FOLLOW_MSG:
                messageItem = new UIMessageItem();
                MessageFollowMsg followMsg = (MessageFollowMsg) message;
                UIMessageFollow messageFollow = new UIMessageFollow();
                messageFollow.setUserInputMsg(true);
                List<Label> userFollowLabel = followMsg.getUser_title_list();
                if (!CollectionUtils.isEmpty(userFollowLabel)) {
                    messageFollow.setLableInfo(userFollowLabel.get(0));
                }
                messageFollow.setUserId(followMsg.getUser_id());
                messageFollow.setUserName(followMsg.getUser_name());
                messageFollow.setClient_mode(followMsg.getClient_mode());
                messageFollow.setText_color(followMsg.getText_color());
                messageFollow.setName_color(followMsg.getName_color());
                messageFollow.setBg_color(followMsg.getBg_color());
                messageFollow.setFollowedUid(followMsg.getFollowed_uid());
                messageFollow.setFollowUid(followMsg.getFollow_uid());
                // Only an exact value of 1 turns on the follow-back option; 0, 2 or any other
                // number gives false.
                messageFollow.setShowFollowBack(1 == followMsg.getShow_follow_back());
                messageFollow.setRealId(followMsg.getRel_id());
                messageFollow.setRealType(followMsg.getRel_type());
                // Type 5 pairs with the follow slot.
                messageItem.setItemType(5);
                messageItem.setFollow(messageFollow);
                break;
            case MESSAGE_PRAISE:
                messageItem = new UIMessageItem();
                PraiseEventMessage praiseEventMessage = (PraiseEventMessage) message;
                UIMessagePraise messagePraise = new UIMessagePraise();
                messagePraise.setUserInputMsg(true);
                List<Label> userLabels = praiseEventMessage.getUser_title_list();
                if (!CollectionUtils.isEmpty(userLabels)) {
                    messagePraise.setLableInfo(userLabels.get(0));
                }
                messagePraise.setUserId(praiseEventMessage.getUser_id());
                messagePraise.setUserName(praiseEventMessage.getUser_name());
                messagePraise.setClient_mode(praiseEventMessage.getClient_mode());
                // When there is no relation object, the target user, the tip text and both praise
                // flags keep the defaults of a new UIMessagePraise.
                if (praiseEventMessage.getRelation_praise_obj() != null) {
                    messagePraise.setTo_user_id(praiseEventMessage.getRelation_praise_obj().getTo_user_id());
                    messagePraise.setPraiseTips(praiseEventMessage.getRelation_praise_obj().getPraise_fmt_str());
                    messagePraise.setFirstPraisedByTheUser(praiseEventMessage.getRelation_praise_obj().isFirstPraise());
                    messagePraise.setPraiseChecked(praiseEventMessage.getRelation_praise_obj().isPraise());
                }
                messagePraise.setUserInputMsg(true);
                // Type 6 pairs with the praise slot.
                messageItem.setItemType(6);
                messageItem.setPraise(messagePraise);
                break;
            case MESSAGE_SHOW_INVITE_JOIN_TEAM:
                messageItem = new UIMessageItem();
                MessageShowTeamText messageShowTeamText = (MessageShowTeamText) message;
                UIMessageTeamImgText messageTeamImgText = new UIMessageTeamImgText();
                messageTeamImgText.setUserInputMsg(true);
                List<Label> labelList = messageShowTeamText.getUser_title_list();
                if (!CollectionUtils.isEmpty(labelList)) {
                    messageTeamImgText.setLableInfo(labelList.get(0));
                }
                messageTeamImgText.setUserId(messageShowTeamText.getUser_id());
                messageTeamImgText.setUserName(messageShowTeamText.getUser_name());
                messageTeamImgText.setContent(messageShowTeamText.getContent());
                messageTeamImgText.setImgUrl(messageShowTeamText.getImgUrl());
                messageTeamImgText.setTeamName(messageShowTeamText.getTeamName());
                messageTeamImgText.setTeamOwnerTitle(messageShowTeamText.getTeamOwnerTitle());
                messageTeamImgText.setJump_url(messageShowTeamText.getJumpUrl());
                messageTeamImgText.setNotShowUidList(messageShowTeamText.getInvite_obj().getNot_show_uid_list());
                // Type 7 pairs with the teamImgText slot.
                messageItem.setItemType(7);
                messageItem.setTeamImgText(messageTeamImgText);
                break;
            // For unhandled protocol types messageItem stays null, and that null is what the
            // caller receives.
            default:
                break;
        }
        return messageItem;
    }

    /**
     * Converts stored chat records to UI items in input order and drops records of any other
     * protocol type. A null list gives null rather than an empty list, and an empty list gives an
     * empty one.
     */
    public static List<UIMessageItem> convertToUiMessageList(List<ChatMessage> list) {
        List<UIMessageItem> eltalixMessageList = null;
        if (list != null) {
            eltalixMessageList = new ArrayList<>();
            for (ChatMessage message : list) {
                UIMessageItem messageItem = new UIMessageItem();
                // The record's type code is mapped through MessageProtocol.get for each
                // comparison. A record that matches none of the four branches leaves the new item
                // at type 0.
                if (MessageProtocol.get(message.getType()) == MessageProtocol.MESSAGE_SHOW_USER_TEXT) {
                    messageItem.setItemType(1);
                    // Plain user text and system text share one builder, and the flag passed
                    // decides whether the result is marked as user input.
                    messageItem.setText(buildUserTextMessage(message, false));
                } else if (MessageProtocol.get(message.getType()) == MessageProtocol.MESSAGE_SHOW_SYSTEM_TEXT) {
                    messageItem.setItemType(1);
                    messageItem.setText(buildUserTextMessage(message, true));
                } else if (MessageProtocol.get(message.getType()) == MessageProtocol.MESSAGE_SHOW_USER_IMG) {
                    messageItem.setItemType(3);
                    messageItem.setImg(buildUserImgMessage(message));
                } else if (MessageProtocol.get(message.getType()) == MessageProtocol.MESSAGE_SHOW_HOST_MSG) {
                    messageItem.setItemType(4);
                    messageItem.setImgText(buildHostImgTextMessage(message));
                }
                // Item type 0 means the message type is not supported
                if (messageItem.getItemType() != 0) {
                    eltalixMessageList.add(messageItem);
                }
            }
        }
        return eltalixMessageList;
    }

    /**
     * Builds a type-2 item for a link-mic request. It is used both by convertToUiMessage and
     * directly by callers that hold a MessageC2CLinkmic.
     */
    public static UIMessageItem convertLinkmicRequest(MessageC2CLinkmic messageC2CLinkmic) {
        UIMessageItem messageItem = new UIMessageItem();
        UIMessageLinkmic messageLinkmic = new UIMessageLinkmic();
        // Marks the request as aimed at the current user when the account's getUid2 matches the
        // anchor id; TextUtils.equals also returns true when both values are null.
        messageLinkmic.setRequestLinkWithMe(
                TextUtils.equals(AccountManager.getInstance().getUid2(), messageC2CLinkmic.getAnchor_id())
        );
        messageLinkmic.setUser_avatar(messageC2CLinkmic.getUser_avatar());
        messageLinkmic.setUser_id(messageC2CLinkmic.getUser_id());
        messageLinkmic.setUser_name(messageC2CLinkmic.getUser_name());
        // The same user name fills both the display name field and the real name field.
        messageLinkmic.setReal_user_name(messageC2CLinkmic.getUser_name());
        messageLinkmic.setContent(messageC2CLinkmic.getContent());
        messageLinkmic.setGroup_id(messageC2CLinkmic.getGroup_id());
        messageLinkmic.setTime_stamp(messageC2CLinkmic.getTime_stamp());
        messageLinkmic.setClient_mode(messageC2CLinkmic.getClient_mode());
        if (!CollectionUtils.isEmpty(messageC2CLinkmic.getUser_title_list())) {
            messageLinkmic.setUser_label(messageC2CLinkmic.getUser_title_list().get(0));
        }
        messageLinkmic.setUserInputMsg(true);
        messageItem.setLinkmic(messageLinkmic);
        messageItem.setItemType(2);
        return messageItem;
    }

    /**
     * Builds a type-1 text item for an atmosphere entry notice. Unlike the user-text path, it sets
     * no user-input flag. It also fills a separate shortened display name alongside the full name.
     */
    public static UIMessageItem convertAtmosphereEntry(@NonNull MessageControlAtmosphereUEntry message) {
        UIMessageItem item = new UIMessageItem();
        UIMessageText text = new UIMessageText();
        List<Label> list = message.getUser_title_list();
        if (!CollectionUtils.isEmpty(list)) {
            text.setLableInfo(list.get(0));
        }
        text.setUserId(message.getUser_id());
        // The name is shortened by StringUtils.ellipsize with a limit of 4 for display, while the
        // full name is still kept in userName below.
        String uiUserName = StringUtils.ellipsize(message.getUser_name(), 4);
        // Shown name is followed by a single trailing space
        if (!(TextUtils.isEmpty(uiUserName) || uiUserName.endsWith(" "))) {
            uiUserName += " ";
        }
        // For example, a shortened "Ann" becomes "Ann ", while "Ann " is left as it is. An empty
        // or null result is passed on unchanged.
        text.setUiUserName(uiUserName);
        text.setUserName(message.getUser_name());
        text.setContent(message.getContent());
        text.setClient_mode(message.getClient_mode());
        text.setName_color(message.getName_color());
        text.setText_color(message.getText_color());
        text.setBg_color(message.getBg_color());
        item.setItemType(1);
        item.setText(text);
        return item;
    }

    /**
     * Maps an atmosphere gift message to a UiGiftMessage on its own, not wrapped in a
     * UIMessageItem, so the result carries no item type. Only the first title label is copied, and
     * only when the list has entries.
     */
    public static UiGiftMessage convertAtmosphereGift(@NonNull MessageControlAtmosphereUGift message) {
        UiGiftMessage giftMessage = new UiGiftMessage();
        giftMessage.setUserName(message.getUser_name());
        giftMessage.setGiftWorsd(message.getContent());
        giftMessage.setGiftIconUrl(message.getIcon());
        giftMessage.setUserAvatar(message.getUser_avatar());
        giftMessage.setGiftName(message.getGift_name());
        giftMessage.setGiftNum(message.getGift_num());
        giftMessage.setReciever(message.getReciever());
        if (!CollectionUtils.isEmpty(message.getUser_title_list())) {
            Label label = message.getUser_title_list().get(0);
            giftMessage.setUserLable(label);
        }

        return giftMessage;
    }


    /**
     * Builds the host payload for stored records. Only the image URL, content and admin name are
     * copied, so width and height keep their defaults.
     */
    private static UIMessageImgText buildHostImgTextMessage(ChatMessage message) {
        UIMessageImgText messageImgText = new UIMessageImgText();
        messageImgText.setUserInputMsg(false);
        messageImgText.setImgUrl(message.getWords_url());
        messageImgText.setContent(message.getContent());
        messageImgText.setUserName(message.getAdmin_name());
        return messageImgText;
    }

    /**
     * Builds the image payload for stored records. Labels come from getLabel_list rather than the
     * live messages' getUser_title_list, and only the first one is used.
     */
    private static UIMessageImg buildUserImgMessage(ChatMessage message) {
        UIMessageImg messageImg = new UIMessageImg();
        messageImg.setUserInputMsg(true);
        messageImg.setUserName(message.getUser_name());
        messageImg.setImgUrl(message.getImage_url());
        messageImg.setImgWidth(message.getWidth());
        messageImg.setImgHeight(message.getHeight());
        List<Label> list = message.getLabel_list();
        if (!CollectionUtils.isEmpty(list)) {
            messageImg.setLableInfo(list.get(0));
        }
        messageImg.setUserId(message.getUser_id());
        messageImg.setBg_color(message.getBg_color());
        messageImg.setName_color(message.getName_color());
        messageImg.setClient_mode(message.getClient_mode());
        return messageImg;
    }

    /**
     * Builds the text payload for stored records, shared by user text and system text. The label,
     * reply content and mention ids are copied for both kinds. The live system-text case differs:
     * it sets no reply or mentions and clears the label.
     */
    private static UIMessageText buildUserTextMessage(ChatMessage message, boolean isSystemMessage) {
        UIMessageText messageText = new UIMessageText();
        // For example, isSystemMessage true gives userInputMsg false, which matches what the live
        // system-text case sets.
        messageText.setUserInputMsg(!isSystemMessage);
        messageText.setUserName(message.getUser_name());
        messageText.setContent(message.getContent());
        messageText.setReplayContent(message.getReply_content());
        List<Label> list = message.getLabel_list();
        if (!CollectionUtils.isEmpty(list)) {
            messageText.setLableInfo(list.get(0));
        }
        messageText.setUserId(message.getUser_id());
        messageText.setBg_color(message.getBg_color());
        messageText.setText_color(message.getText_color());
        messageText.setName_color(message.getName_color());
        messageText.setClient_mode(message.getClient_mode());
        messageText.setAtUserIds(message.getAt_user_ids());
        return messageText;
    }

}
