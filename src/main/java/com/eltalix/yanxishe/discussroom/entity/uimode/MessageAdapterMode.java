/*
 * Wraps one chat list entry for a multi-type adapter: itemType decides which of three payload
 * fields is live, and getRichContent returns that payload's styled text. The static
 * updateFollowBackState walks a list and updates the follow-back flag on follow entries for the
 * user named by a FollowEvent.
 */
package com.eltalix.yanxishe.discussroom.entity.uimode;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.modules.usercenter.event.FollowEvent;

import java.util.List;

public class MessageAdapterMode implements MultiItemEntity {

    /**
     * Default 0 matches no payload type, so getRichContent returns null until setItemType is
     * called.
     */
    private int itemType = 0;

    // 当 type 为 1：群聊消息
    UIMessageText messageText;

    // 当 type 为 2：系统公告
    UISystemMessageText systemMessageText;

    // 当 itemType为 3:follow关注
    UIFollowMessageText followMessageText;

    public static void updateFollowBackState(List<MessageAdapterMode> list, FollowEvent followEvent) {
        if (followEvent == null || ArrayUtils.isEmpty(list)) {
            return;
        }
        for (MessageAdapterMode data : list) {
            if (data.itemType != 3) {
                continue;
            }
            UIFollowMessageText mode = data.getFollowMessageText();
            if (mode != null && TextUtils.equals(mode.getFollow_uid(), followEvent.getUserId())) {
                // Followed maps to 0 and not followed to 1. For example, isFollowed true for a uid
                // equal to follow_uid sets show_follow_back to 0. Every matching entry is updated,
                // not just the first.
                mode.setShow_follow_back(followEvent.isFollowed() ? 0 : 1);
            }
        }
    }

    public UIFollowMessageText getFollowMessageText() {
        return followMessageText;
    }

    public UIMessageText getMessageText() {
        return messageText;
    }

    /**
     * The payload for the current type is dereferenced without a null check, so itemType 2 with a
     * null systemMessageText throws NullPointerException.
     */
    public SpannableStringBuilder getRichContent() {
        if (itemType == 1) {
            return messageText.getRichMsgContent();
        } else if (itemType == 2) {
            return systemMessageText.getRichMsgContent();
        } else if (itemType == 3) {
            return followMessageText.getRichMsgContent();
        }
        return null;
    }

    public UISystemMessageText getSystemMessageText() {
        return systemMessageText;
    }

    public void setFollowMessageText(UIFollowMessageText followMessageText) {
        this.followMessageText = followMessageText;
    }

    public void setMessageText(UIMessageText messageText) {
        this.messageText = messageText;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setSystemMessageText(UISystemMessageText systemMessageText) {
        this.systemMessageText = systemMessageText;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
