package com.hyphenate.helpdesk.model;

/** Stand-in for the Easemob customer-service SDK (see com.hyphenate.chat.ChatClient):  makes the extra contents a message carries. */
public class ContentFactory {
    public static VisitorInfo createVisitorInfo(Object from) {
        return new VisitorInfo();
    }

    public static QueueIdentityInfo createQueueIdentityInfo(String queueName) {
        return new QueueIdentityInfo(queueName);
    }

    public static RobotMenuIdInfo createRobotMenuIdInfo(Object from) {
        return new RobotMenuIdInfo();
    }
}
