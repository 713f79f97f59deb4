/*
 * Shared fields for every note list item: id, edit and selection state, highlight text, jump
 * target, course icon, course and video ids, and start time.
 */
package com.eltalix.yanxishe.modules.note.entity.local

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * Every argument has a default, so subclasses call NoteBaseInfo() and set shared fields later.
 */
open class NoteBaseInfo(
    var noteId: Long? = null,
    var editable: Boolean? = false, //编辑状态下变色
    var checked: Boolean? = false, //编辑模式下选中
    var highlightWords: String? = "", //高亮
    var jumpUrl: String? = "", //跳转
    var lastOfGroup: Boolean? = false, //在组内的最后一条
    var iconUrl: String? = "", //笔记所属的课程icon
    var courseId: String? = "",
    var videoId: String? = "",
    var start_time: Int? = 0
) : IBaseMultiItemEntity
