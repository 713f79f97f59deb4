/*
 * Carries one string field, content, with a getter and no setter.
 */
package com.eltalix.yanxishe.entity;

/**
 * 一段文字
 */
public class SimpleString {

    private String content;

    public String getContent() {
        return content;
    }
}
