/*
 * Describes the rating-feedback stage event. It reports the feedback protocol as its section and
 * supplies a log label. It decides for each user whether the feedback is shown, using a type flag
 * and a list of user ids.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process;

import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.protocol.MessageProcessEventProtocol;

import java.util.List;

import app.common.CollectionUtils;

public class QaResultProcessEventMessage extends BaseProcessEventMessage {
    int rated_user_type;
    List<String> rated_user_list;

    /**
     * Builds an instance with default fields, so rated_user_type is 0 and every user is shown.
     */
    public static QaResultProcessEventMessage test() {
        QaResultProcessEventMessage t = new QaResultProcessEventMessage();

        return t;
    }

    @Override
    public MessageProcessEventProtocol getProcessSection() {
        return MessageProcessEventProtocol.MESSAGE_FEEDBACK_PROCESS;
    }

    @Override
    protected String getBizLogInfo() {
        return "评分反馈";
    }

    public List<String> getRated_user_list() {
        return rated_user_list;
    }

    /**
     * @return 用户是否需要显示  rated_user_type 为 0 时所有用户都显示，否则仅 rated_user_list 中的用户显示
     */
    public boolean isUserNeedShowing(String userId) {
        if (rated_user_type == 0) {
            return true;
        }

        // A non-zero type shows only the users in the list. For example, type 1 with list [a]
        // shows a but not b, and an empty list shows nobody.
        if (!CollectionUtils.isEmpty(rated_user_list)) {
            return rated_user_list.contains(userId);
        }

        return false;
    }

    public void setRated_user_list(List<String> rated_user_list) {
        this.rated_user_list = rated_user_list;
    }
}
