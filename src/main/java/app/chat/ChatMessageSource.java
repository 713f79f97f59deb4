/*
 * Lets callers fetch a chat message by index and ask the source to refresh.
 */
package app.chat;

import com.hyphenate.chat.Message;

public interface ChatMessageSource {
    Message getItem(int index);

    void refresh3();
}
