/*
 * Chooses the route for an outgoing message from an enabled flag, a keyword list and a whitelist.
 * User text that contains any keyword as a substring gets NO_ROUTE, even when checks are disabled.
 * Otherwise, enabled text goes to ELTALIX_SERVER_ROUTE unless it exactly equals a whitelist entry.
 * Enabled images also go to ELTALIX_SERVER_ROUTE, and every other case goes to
 * TENCENT_SERVER_ROUTE.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import android.text.TextUtils;

import com.eltalix.astonmartin.ArrayUtils;

import java.util.List;

public class CheckMessageFactory {
    private boolean enabled;
    private List<String> keywords;
    private List<String> whitelist;

    public CheckMessageFactory(boolean enabled, List<String> keywords, List<String> whitelist) {
        this.enabled = enabled;
        this.keywords = keywords;
        this.whitelist = whitelist;
    }

    @SuppressWarnings("all")
    public <T extends EltaLixMessageBasic> T applyRoute(final T customMessage) {
        final MessageProtocol messageProtocol = customMessage.getMsgProtocolType();
        // Both the protocol and the runtime class must match; a text protocol on a different class
        // falls to the final else branch.
        if (MessageProtocol.MESSAGE_SHOW_USER_TEXT == messageProtocol
                && customMessage instanceof MessageShowUserText) {
            String content = ((MessageShowUserText) customMessage).getContent();
            if (content == null) {
                customMessage.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);
                return customMessage;
            }
            // 优先判断关键字
            if (!ArrayUtils.isEmpty(keywords)) {
                for (String item : keywords) {
                    if (content.contains(item)) {
                        customMessage.setMessageRoute(MessageRoute.NO_ROUTE);
                        return customMessage;
                    }
                }
            }
            // 检查消息
            if (enabled) {
                for (String item : whitelist) {
                    // Whitelist entries must equal the whole content. When enabled, a partial
                    // match still goes to ELTALIX_SERVER_ROUTE.
                    if (TextUtils.equals(item, content)) {
                        customMessage.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);
                        return customMessage;
                    }
                }
                // Reached only when no whitelist entry matched; control then falls through to the
                // final return below.
                customMessage.setMessageRoute(MessageRoute.ELTALIX_SERVER_ROUTE);
            } else {
                customMessage.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);
                return customMessage;
            }
        } else if (MessageProtocol.MESSAGE_SHOW_USER_IMG == messageProtocol
                && customMessage instanceof MessageShowUserImg) {
            // 检查消息
            if (enabled) {
                customMessage.setMessageRoute(MessageRoute.ELTALIX_SERVER_ROUTE);
            } else {
                customMessage.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);
            }
            return customMessage;
        } else {
            customMessage.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);
            return customMessage;
        }
        return customMessage;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public List<String> getWhitelist() {
        return whitelist;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setWhitelist(List<String> whitelist) {
        this.whitelist = whitelist;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Copies list references rather than list contents, so afterwards both factories share the
     * same keyword list and whitelist. checkFactory must not be null.
     */
    public void copyFrom(CheckMessageFactory checkFactory) {
        this.setEnabled(checkFactory.isEnabled());
        this.setKeywords(checkFactory.getKeywords());
        this.setWhitelist(checkFactory.getWhitelist());
    }
}
