/*
 * Holds one HTML string behind a plain getter and setter.
 */
package com.eltalix.yanxishe.entity.bizconvert.base;

public class HtmlContent {
    String html;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
