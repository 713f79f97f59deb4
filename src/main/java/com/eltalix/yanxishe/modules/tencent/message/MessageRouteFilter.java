/*
 * Decides which server an outgoing message goes to by setting its route from three pieces of
 * mutable state: an on/off switch, a block list and an allow list. For user text, blocked
 * substrings are checked first, then the switch, then exact allow-list matches. User images follow
 * the switch alone, and any other message goes to Tencent. The factory below calls route through
 * attachRoute, and copyFrom lets one instance take over another's settings in place.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import android.text.TextUtils;

import java.util.List;

import app.common.CollectionUtils;

public class MessageRouteFilter {


    private boolean enabled;
    private List<String> blockedWords;
    private List<String> allowedWords;

    public MessageRouteFilter(boolean enabled, List<String> blockedWords, List<String> allowedWords) {
        this.enabled = enabled;
        this.blockedWords = blockedWords;
        this.allowedWords = allowedWords;
    }

    /**
     * Sets the route on msg and returns the same object, so callers can chain. Example for a text
     * with blocked ["abc"] and enabled=false: "xabcx" becomes NO_ROUTE because the block check
     * runs before the switch, while "hello" becomes TENCENT_SERVER_ROUTE.
     */
    public <T extends EltaLixMessageBasic> T route(T msg) {

        MessageProtocol messageProtocol = msg.getMsgProtocolType();
        // The instanceof test keeps the cast below valid even if a message of a different class
        // reports this protocol.
        if (MessageProtocol.MESSAGE_SHOW_USER_TEXT == messageProtocol && msg instanceof MessageShowUserText) {

            String content = ((MessageShowUserText)msg).getContent();
            if (content == null) {
                msg.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);
                return msg;
            }

            // Blocking is a substring test, so a block-list entry of "ab" also stops "cab", and it
            // applies whether or not the filter is enabled.
            if (!CollectionUtils.isEmpty(blockedWords)) {
                for (final String blockedWord : blockedWords) {
                    if (content.contains(blockedWord)) {
                        msg.setMessageRoute(MessageRoute.NO_ROUTE);

                        return msg;
                    }
                }
            }

            if (!enabled) {
                msg.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);
                return msg;
            }

            // allowedWords must be non-null when enabled. The match is on the whole content: with
            // "666" allowed, "666" goes to Tencent and "666!" goes to Eltalix.
            for (final String allowedWord : allowedWords) {
                if (TextUtils.equals(allowedWord, content)) {

                    msg.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);

                    return msg;
                }
            }

            msg.setMessageRoute(MessageRoute.ELTALIX_SERVER_ROUTE);

            return msg;

        } else if (MessageProtocol.MESSAGE_SHOW_USER_IMG == messageProtocol && msg instanceof MessageShowUserImg) {

            if (!enabled) {
                msg.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);
            } else {
                msg.setMessageRoute(MessageRoute.ELTALIX_SERVER_ROUTE);
            }

            return msg;
        }

        msg.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);

        return msg;
    }


    public List<String> getBlockedWords() {
        return blockedWords;
    }

    public List<String> getAllowedWords() {
        return allowedWords;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBlockedWords(List<String> blockedWords) {
        this.blockedWords = blockedWords;
    }

    public void setAllowedWords(List<String> allowedWords) {
        this.allowedWords = allowedWords;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Shares the source's list objects rather than duplicating them, so later edits to those lists
     * show up in both filters.
     */
    public void copyFrom(MessageRouteFilter messageRouteFilter) {
        setEnabled(messageRouteFilter.isEnabled());
        setBlockedWords(messageRouteFilter.getBlockedWords());
        setAllowedWords(messageRouteFilter.getAllowedWords());

    }
}
