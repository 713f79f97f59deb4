/*
 * Transport for the queue: prepare() runs during the queue's prepare(), and sendLog() runs once
 * per dispatched message.
 */
package com.eltalix.debug.alilog.net;

public interface LogServerConversation<T extends AliInfoListPostData> {

    boolean prepare();

    boolean sendLog(T listPostData);

}
