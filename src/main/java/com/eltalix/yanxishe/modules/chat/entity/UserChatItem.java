/*
 * Pairs one Chat with a list of ChatLabel entries and some layout values: an over-max-line flag
 * and leading and top margins. Each value is stored and returned as given, with no checks and no
 * derived state.
 */
package com.eltalix.yanxishe.modules.chat.entity;

import java.io.Serializable;
import java.util.List;

public class UserChatItem implements Serializable {

    /**
     * Public constant with the value 20000; nothing in this class reads it.
     */
    public static final int USER_TYPE_AI = 20000;

    private Chat mChat;
    private List<ChatLabel> list;
    private boolean isOverMaxLine;
    private int leadingMargin;
    private int topMargin;

    public Chat getChat() {
        return mChat;
    }

    public int getLeadingMargin() {
        return leadingMargin;
    }

    public List<ChatLabel> getList() {
        return list;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public boolean isOverMaxLine() {
        return isOverMaxLine;
    }

    public void setChat(Chat mChat) {
        this.mChat = mChat;
    }

    public void setLeadingMargin(int leadingMargin) {
        this.leadingMargin = leadingMargin;
    }

    public void setList(List<ChatLabel> list) {
        this.list = list;
    }

    /**
     * The flag's accessors are named isOverMaxLine and setOverMaxLine rather than after the field
     * itself.
     */
    public void setOverMaxLine(boolean overMaxLine) {
        isOverMaxLine = overMaxLine;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }
}
