/*
 * Single callback that sends a question as a text message.
 */
package app.liveroom.listener;

/**
 * 提问接口
 */

public interface MessageSender {
    void sendMessage(String message);
}
