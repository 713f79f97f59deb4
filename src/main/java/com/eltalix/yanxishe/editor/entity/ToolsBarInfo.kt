package com.eltalix.yanxishe.editor.entity

import java.io.Serializable

/**
 *    desc   : 富文本组件，工具栏，返回格式
 */
data class ToolsBarInfo(var toolbars: ArrayList<String>? = null) : Serializable
