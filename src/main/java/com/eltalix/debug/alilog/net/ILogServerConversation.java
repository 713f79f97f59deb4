/*
 * Prepares a log server session and sends posts, each reporting success.
 */
package com.eltalix.debug.alilog.net;

public interface ILogServerConversation<T extends AliInfoListPostData> {

    boolean prepare();

    boolean sendPostData(T postData);

}
