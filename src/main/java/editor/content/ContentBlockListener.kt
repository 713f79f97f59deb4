package editor.content

import com.eltalix.yanxishe.editor.entity.ContentBlockValue

/**
 * 类名：ContentBlockListener
 */
interface ContentBlockListener {
    /**
     * 监听value值改变
     */
    fun onValueChanged(value: ContentBlockValue?)
}
