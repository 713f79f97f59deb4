package com.eltalix.yanxishe.editor.weight

import com.eltalix.yanxishe.editor.entity.ContentBlockValue

/**
 * 一个文档内容块的 改变监听器
 */
interface OnContentBlockChangeListener {
    /**
     * 文档内容块改变时调用
     *
     * @param editBlock 编辑块的信息
     */
    fun onContentBlockChanged(editBlock: ContentBlockValue?)
}
