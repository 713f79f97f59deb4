/*
 * Payload of a host message, protocol code 45, carrying the admin name, the text content, a words
 * URL and a width and height. Its string getters turn null into an empty string, while width and
 * height stay at 0 when not set.
 */
package com.eltalix.yanxishe.modules.tencent.message;

public class MessageShowHostMsg extends EltaLixMessageBasic {
    private String admin_name;
    private String content;
    private String words_url;
    private int height;
    private int width;


    public String getAdmin_name() {
        // A missing admin name reads as "", so display code gets no null.
        return admin_name == null ? "" : admin_name;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_SHOW_HOST_MSG;
    }

    public int getWidth() {
        return width;
    }

    public String getWords_url() {
        return words_url == null ? "" : words_url;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setWords_url(String words_url) {
        this.words_url = words_url;
    }
}
