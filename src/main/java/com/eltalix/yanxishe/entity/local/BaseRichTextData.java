package com.eltalix.yanxishe.entity.local;

import app.spans.SpanData;

/**
 * Data a clickable rich-text part carries; its type tells the click handler what the part does.
 */
public class BaseRichTextData implements SpanData {
    private final int type;

    public BaseRichTextData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
