/*
 * Payload of a system announcement, protocol code 3, whose text is available either as stored or
 * with its line breaks removed.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageShowSystemAnnouncement extends EltaLixMessageBasic {
    private String content;

    public String getContent() {
        return content;
    }

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_SHOW_SYSTEM_ANNOUNCEMENT;
    }

    /**
     * 系统广播会包含许多"\n"
     *
     * @return 返回消除换行的广播
     */
    public String getWithOutBlankContent() {
        // A null content skips the match and returns null; if the regex step throws, the stack
        // trace is printed and the unchanged content is returned.
        try {
            if (content != null) {
                // "\n+" matches each run of newlines, so "a\n\nb" becomes "ab" with no space
                // between; "\r" characters are not matched and stay in the text.
                Pattern p = Pattern.compile("\n+");
                Matcher m = p.matcher(content);
                return m.replaceAll("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
