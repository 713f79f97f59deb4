package com.hyphenate.helpdesk.model;

/** Stand-in for the Easemob customer-service SDK (see com.hyphenate.chat.ChatClient):  the service queue (skill group) a message asks for. */
public class QueueIdentityInfo {
    final String queueName;

    QueueIdentityInfo(String queueName) {
        this.queueName = queueName;
    }
}
