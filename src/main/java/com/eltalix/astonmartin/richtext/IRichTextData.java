/*
 * Marker interface with no methods; RichTextClickableSpan hands implementations back to its click
 * listener.
 */
package com.eltalix.astonmartin.richtext;

public interface IRichTextData {
    /**
     * 富文本
     * 富文本点击数据，使用时实现这个接口
     */
}
