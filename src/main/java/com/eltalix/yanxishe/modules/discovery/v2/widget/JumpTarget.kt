package com.eltalix.yanxishe.modules.discovery.v2.widget

/**
 * Where [TeacherCardLoopHorizontalRecyclerView] jumps: the adapter position and the left offset
 * that keeps the picture in place.
 */
data class JumpTarget(val position: Int, val offset: Int)
