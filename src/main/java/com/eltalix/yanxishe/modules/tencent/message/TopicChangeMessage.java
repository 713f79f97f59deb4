package com.eltalix.yanxishe.modules.tencent.message;

import java.io.Serializable;

/**
 * A room's topic changed (protocol 1101): the new topic, which the room shows and keeps as its
 * topic_obj.
 */
public class TopicChangeMessage extends EltaLixMessageBasic {

    private TopicObj topic_obj;

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.TOPIC_CHANGE_MSG;
    }

    public TopicObj getTopic_obj() {
        return topic_obj;
    }

    /** A topic: its id, name and the route that opens it. */
    public static class TopicObj implements Serializable {

        private String topic_id;

        private String name;

        private String goto_route;

        public String getTopic_id() {
            return topic_id;
        }

        public String getName() {
            return name;
        }

        public String getGoto_route() {
            return goto_route;
        }
    }
}
