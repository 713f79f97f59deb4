/*
 * Turns chat messages, both live ones and history entries, into MessageAdapterMode items for the
 * chat list. Item type 1 holds a user text, 2 a system text and 3 a follow notice. toAdapterMode
 * handles one live message and returns null when it has nothing to show; convertChatMessages maps
 * a history list and keeps only user and system texts.
 */
package com.eltalix.yanxishe.discussroom.message;

import android.text.TextUtils;

import com.eltalix.astonmartin.ArrayUtils;
import account.AccountManager;
import com.eltalix.yanxishe.discussroom.entity.uimode.MessageAdapterMode;
import com.eltalix.yanxishe.discussroom.entity.uimode.UIFollowMessageText;
import com.eltalix.yanxishe.discussroom.entity.uimode.UIMessageText;
import com.eltalix.yanxishe.discussroom.entity.uimode.UISystemMessageText;
import com.eltalix.yanxishe.modules.p2plive.live.entity.ChatMessage;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageFollowMsg;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowSystemText;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowUserText;
import com.eltalix.yanxishe.modules.tencent.message.PraiseEventMessage;

import java.util.ArrayList;
import java.util.List;

public class UIIMMessageFactory {
    /**
     * Returns null for any protocol type not listed here, and for follow or praise messages that
     * fail their filters, so callers must check for null.
     */
    public static <T extends EltaLixMessageBasic> MessageAdapterMode toAdapterMode(T mess){
        MessageAdapterMode m = null;
        switch (mess.getMsgProtocolType()){
            case MESSAGE_SHOW_FOLLOW_MSG:
                MessageFollowMsg followMsg = (MessageFollowMsg) mess;
                // A follow notice is shown only to the user being followed; anyone else gets null.
                if (TextUtils.equals(followMsg.getFollowed_uid(), AccountManager.getInstance().getUserId())) {
                    m = new MessageAdapterMode();
                    UIFollowMessageText followMessageText = new UIFollowMessageText();
                    followMessageText.setUser_name(followMsg.getUser_name());
                    followMessageText.setUser_avatar(followMsg.getUser_avatar());
                    followMessageText.setFollowed_uid(followMsg.getFollowed_uid());
                    followMessageText.setFollow_uid(followMsg.getFollow_uid());
                    followMessageText.setShow_follow_back(followMsg.getShow_follow_back());
                    followMessageText.setUser_role_code(followMsg.getUser_role_code());
                    followMessageText.setRealId(followMsg.getRel_id());
                    followMessageText.setRealType(followMsg.getRel_type());
                    m.setItemType(3);
                    m.setFollowMessageText(followMessageText);
                }
                break;
            case MESSAGE_SHOW_SYSTEM_TEXT:
                // A live system text copies only its content, while history entries in
                // toSystemText also copy colors and client mode.
                m = new MessageAdapterMode();
                MessageShowSystemText showSystemText = (MessageShowSystemText) mess;
                UISystemMessageText systemMessageText = new UISystemMessageText();
                systemMessageText.setContent(showSystemText.getContent());
                m.setItemType(2);
                m.setSystemMessageText(systemMessageText);
                break;
            case MESSAGE_SHOW_USER_TEXT:
                m = new MessageAdapterMode();
                MessageShowUserText showUserText = (MessageShowUserText) mess;
                UIMessageText messageText = new UIMessageText();
                messageText.setUserInputMsg(true);
                List<Label> labels = showUserText.getUser_title_list();
                // Only the first title label is shown; an empty or missing list leaves the label
                // unset.
                if (!ArrayUtils.isEmpty(labels)){
                    messageText.setLableInfo(labels.get(0));
                }
                messageText.setUserId(showUserText.getUser_id());
                messageText.setUserName(showUserText.getUser_name());
                messageText.setUser_role_code(showUserText.getUser_role_code());
                messageText.setUserAvatar(showUserText.getUser_avatar());
                messageText.setContent(showUserText.getContent());
                messageText.setClient_mode(showUserText.getClient_mode());
                messageText.setText_color(showUserText.getText_color());
                messageText.setName_color(showUserText.getName_color());
                messageText.setBg_color(showUserText.getBg_color());
                messageText.setAtUserIds(showUserText.getAt_user_ids());
                m.setItemType(1);
                m.setMessageText(messageText);
                break;
            case MESSAGE_PRAISE:
                PraiseEventMessage praiseMessage = (PraiseEventMessage) mess;
                PraiseEventMessage.PraiseObj praiseObj = praiseMessage.getRelation_praise_obj();
                // Shown only for a first praise that is a praise and is aimed at the current user.
                // For example, a repeated praise, or one addressed to someone else, returns null.
                if (praiseObj.isFirstPraise() && praiseObj.isPraise() && TextUtils.equals(praiseObj.getTo_user_id(), AccountManager.getInstance().getUserId())) {
                    PraiseEventMessage.OperUserObj operObj = praiseObj.getOper_user_obj();
                    m = new MessageAdapterMode();
                    // Rendered as a user text item whose sender is the praising user and whose
                    // content is the preformatted praise string.
                    UIMessageText messageText1 = new UIMessageText();

                    messageText1.setUserInputMsg(true);
                    messageText1.setUserId(operObj.getUser_id());
                    messageText1.setUserName(operObj.getName());
                    messageText1.setUser_role_code(praiseMessage.getUser_role_code());
                    messageText1.setUserAvatar(operObj.getHead_img());
                    messageText1.setContent(praiseObj.getPraise_fmt_str());
                    m.setItemType(1);
                    m.setMessageText(messageText1);
                }
                break;
            default:
                break;
        }

        return m;
    }

    /**
     * 将聊天信息转换为 UI消息模型
     */
    public static List<MessageAdapterMode> convertChatMessages(List<ChatMessage> chatMessages){
        // A null input returns null, an empty list returns an empty list, and the order of entries
        // is kept.
        List<MessageAdapterMode> messageAdapterModes = null;
        if (chatMessages != null) {
            messageAdapterModes = new ArrayList<>();
            for (ChatMessage temp : chatMessages) {
                MessageAdapterMode m = new MessageAdapterMode();
                // History entries carry a raw type that MessageProtocol.get maps to a protocol
                // constant before comparison.
                if(MessageProtocol.get(temp.getType()) == MessageProtocol.MESSAGE_SHOW_USER_TEXT){
                    m.setItemType(1);
                    m.setMessageText(toUserText(temp));
                }else if(MessageProtocol.get(temp.getType()) == MessageProtocol.MESSAGE_SHOW_SYSTEM_TEXT){
                    m.setItemType(2);
                    m.setSystemMessageText(toSystemText(temp));
                }
                // Keeps an entry only if its item type is nonzero; the two branches above set it
                // to 1 or 2.
                if (m.getItemType() != 0) {
                    messageAdapterModes.add(m);
                }
            }
        }
        return messageAdapterModes;
    }

    private static UISystemMessageText toSystemText(ChatMessage temp) {
        UISystemMessageText systemMessageText = new UISystemMessageText();
        systemMessageText.setContent(temp.getContent());
        systemMessageText.setBg_color(temp.getBg_color());
        systemMessageText.setText_color(temp.getText_color());
        systemMessageText.setName_color(temp.getName_color());
        systemMessageText.setClient_mode(temp.getClient_mode());
        return systemMessageText;
    }

    /**
     * Mirrors the live user-text conversion but reads the history entry's fields, including
     * label_list in place of user_title_list.
     */
    private static UIMessageText toUserText(ChatMessage temp) {
        UIMessageText messageText = new UIMessageText();
        messageText.setUserInputMsg(true);
        messageText.setUserName(temp.getUser_name());
        messageText.setUser_role_code(temp.getUser_role_code());
        messageText.setUserAvatar(temp.getUser_avatar());
        messageText.setContent(temp.getContent());
        List<Label> labels = temp.getLabel_list();
        if (!ArrayUtils.isEmpty(labels)){
            messageText.setLableInfo(labels.get(0));
        }
        messageText.setUserId(temp.getUser_id());
        messageText.setBg_color(temp.getBg_color());
        messageText.setText_color(temp.getText_color());
        messageText.setName_color(temp.getName_color());
        messageText.setClient_mode(temp.getClient_mode());
        messageText.setAtUserIds(temp.getAt_user_ids());
        return messageText;
    }
}
