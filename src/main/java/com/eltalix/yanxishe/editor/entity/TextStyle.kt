package com.eltalix.yanxishe.editor.entity

import java.io.Serializable

/**
 *    desc   : 富文本组件样式
 */
data class TextStyle(var bold: Boolean? = false, var italic: Boolean? = false, var strike: Boolean? = false,
                     var underline: Boolean? = false, var head_1: Boolean? = false, var head_2: Boolean? = false,
                     var head_3: Boolean? = false, var list_bullet: Boolean? = false, var list_ordered: Boolean? = false,
                     var align_left: Boolean? = false, var align_right: Boolean? = false, var align_center: Boolean? = false,
                     var align_justify: Boolean? = false) : Serializable
