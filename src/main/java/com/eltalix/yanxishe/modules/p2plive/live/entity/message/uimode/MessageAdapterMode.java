/*
 * Wraps one chat message for a multi-type list adapter: itemType picks which of seven typed
 * payload fields is meaningful, and getItemType, from MultiItemEntity, exposes it for row-layout
 * selection. The content, user id, user name, mention and user-input getters dispatch on itemType
 * to the matching payload. They fall back to an empty string, null or false when that type has no
 * such value or its payload is unset. Callers must set itemType and the matching payload together,
 * because a payload set alone leaves itemType at 0, which every dispatcher treats as unknown.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.astonmartin.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapterMode implements MultiItemEntity {
    // 1 text, 2 linkmic, 3 image, 4 image text, 5 follow, 6 praise, 7 team image text
    private int itemType = 0;
    /**
     * Only the field matching itemType is read by the dispatching getters; the other payload
     * fields may stay null.
     */
    UIMessageFollow followMessage;
    UIMessageImg imgMessage;
    UIMessageImgText imgTextMessage;
    UIMessageLinkmic linkmicMessage;
    UIMessageText textMessage;
    UIMessagePraise praiseMessage;
    UIMessageTeamImgText teamImgTextMessage;

    public MessageAdapterMode() {
    }

    /**
     * Walks the list in order and collects unagreed link-mic payloads (itemType 2), keeping only
     * the first pending one per user id. Returns null rather than an empty list when the input is
     * null or empty or nothing is pending, so callers must null-check. Example: entries A pending,
     * B agreed, A pending again, B pending yield [first A, B].
     */
    public static List<UIMessageLinkmic> collectPendingLinkmics(List<MessageAdapterMode> messages) {
        List<UIMessageLinkmic> linkmicList = null;
        if (!ArrayUtils.isEmpty(messages)) {
            List<String> uids = new ArrayList<>();

            for (MessageAdapterMode message : messages) {
                if (2 == message.getItemType()) {
                    UIMessageLinkmic linkmic = message.getLinkmicMessage();
                    // Agreed requests are never added to uids, so an agreed entry does not block a
                    // later pending request from the same user; only an already collected id is
                    // skipped.
                    if (linkmic != null && !uids.contains(linkmic.getUser_id())) {
                        if (!linkmic.isLinkmicAgreed()) {
                            // Created lazily so that a scan finding nothing still returns null.
                            if (linkmicList == null) {
                                linkmicList = new ArrayList<>();
                            }

                            uids.add(linkmic.getUser_id());
                            linkmicList.add(linkmic);
                        }
                    }
                }
            }
            uids.clear();
        }

        return linkmicList;
    }

    public UIMessageFollow getFollowMessage() {
        return this.followMessage;
    }

    public UIMessageImg getImgMessage() {
        return this.imgMessage;
    }

    public UIMessageImgText getImgTextMessage() {
        return this.imgTextMessage;
    }

    public UIMessageLinkmic getLinkmicMessage() {
        return this.linkmicMessage;
    }

    public UIMessageText getTextMessage() {
        return this.textMessage;
    }

    /**
     * Only text (1) and praise (6) items carry content; every other type, and a missing payload,
     * gives an empty string rather than null.
     */
    public String getContent() {
        if(itemType == 1){
            if(textMessage != null){
                return textMessage.getContent();
            } else {
                return "";
            }
        }else if(itemType == 6){
            if(praiseMessage != null){
                return praiseMessage.getContent();
            } else {
                return "";
            }
        }else{
            return "";
        }
    }

    /**
     * Resolves the sender id from the payload matching itemType. Image-text items (4), unknown
     * types and missing payloads return null, and link-mic payloads expose the id through
     * getUser_id.
     */
    public String getUserId() {
        if(itemType == 1){
            if(textMessage != null){
                return textMessage.getUserId();
            } else {
                return null;
            }
        }else if(itemType == 2){
            if(linkmicMessage != null){
                return linkmicMessage.getUser_id();
            } else {
                return null;
            }
        }else if(itemType == 3){
            if(imgMessage != null){
                return imgMessage.getUserId();
            } else {
                return null;
            }
        }else if(itemType == 5){
            if(followMessage != null){
                return followMessage.getUserId();
            } else {
                return null;
            }
        }else if(itemType == 6){
            if(praiseMessage != null){
                return praiseMessage.getUserId();
            } else {
                return null;
            }
        }else if(itemType == 7){
            if(teamImgTextMessage != null){
                return teamImgTextMessage.getUserId();
            } else {
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * Returns 0 until setItemType is called, and 0 matches none of the typed branches.
     */
    @Override
    public int getItemType() {
        return this.itemType;
    }

    /**
     * Mirrors getUserId branch for branch, so image-text items (4) also yield no name here.
     */
    public String getUserName() {
        if(itemType == 1){
            if(textMessage != null){
                return textMessage.getUserName();
            } else {
                return null;
            }
        }else if(itemType == 2){
            if(linkmicMessage != null){
                return linkmicMessage.getUser_name();
            } else {
                return null;
            }
        }else if(itemType == 3){
            if(imgMessage != null){
                return imgMessage.getUserName();
            } else {
                return null;
            }
        }else if(itemType == 5){
            if(followMessage != null){
                return followMessage.getUserName();
            } else {
                return null;
            }
        }else if(itemType == 6){
            if(praiseMessage != null){
                return praiseMessage.getUserName();
            } else {
                return null;
            }
        }else if(itemType == 7){
            if(teamImgTextMessage != null){
                return teamImgTextMessage.getUserName();
            } else {
                return null;
            }
        }else{
            return null;
        }
    }

    public UIMessagePraise getPraiseMessage() {
        return this.praiseMessage;
    }

    public UIMessageTeamImgText getTeamImgTextMessage() {
        return this.teamImgTextMessage;
    }

    /**
     * Only plain text items (1) can mention the current user; every other type reports false.
     */
    public boolean isAtToMe() {
        if(itemType == 1){
            return textMessage != null ? textMessage.isAtToMe() : false;
        }else{
            return false;
        }
    }

    /**
     * Unlike getUserId and getUserName, this covers all seven types including image-text (4);
     * unknown types and missing payloads give false.
     */
    public boolean isUserInput() {
        if(itemType == 1){
            return textMessage != null ? textMessage.isUserInputMsg() : false;
        }else if(itemType == 2){
            return linkmicMessage != null ? linkmicMessage.isUserInputMsg() : false;
        }else if(itemType == 3){
            return imgMessage != null ? imgMessage.isUserInputMsg() : false;
        }else if(itemType == 4){
            return imgTextMessage != null ? imgTextMessage.isUserInputMsg() : false;
        }else if(itemType == 5){
            return followMessage != null ? followMessage.isUserInputMsg() : false;
        }else if(itemType == 6){
            return praiseMessage != null ? praiseMessage.isUserInputMsg() : false;
        }else if(itemType == 7){
            return teamImgTextMessage != null ? teamImgTextMessage.isUserInputMsg() : false;
        }else{
            return false;
        }
    }

    public void setFollowMessage(UIMessageFollow followMessage) {
        this.followMessage = followMessage;
    }

    public void setImgMessage(UIMessageImg imgMessage) {
        this.imgMessage = imgMessage;
    }

    public void setImgTextMessage(UIMessageImgText imgTextMessage) {
        this.imgTextMessage = imgTextMessage;
    }

    public void setLinkmicMessage(UIMessageLinkmic linkmicMessage) {
        this.linkmicMessage = linkmicMessage;
    }

    public void setTextMessage(UIMessageText textMessage) {
        this.textMessage = textMessage;
    }

    public void setPraiseMessage(UIMessagePraise praiseMessage) {
        this.praiseMessage = praiseMessage;
    }

    /**
     * Must agree with the payload set on this object, since the value drives both row-layout
     * choice and every dispatching getter.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTeamImgTextMessage(UIMessageTeamImgText teamImgTextMessage) {
        this.teamImgTextMessage = teamImgTextMessage;
    }
}
