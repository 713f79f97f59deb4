package com.eltalix.yanxishe.modules.sytafen.plan

/**
 * The older course pool's host: loads one page of courses for the pool list (what a null page means
 * is left to the implementation).
 */
interface CousePoolView {
    fun loadCouseList(page: Int?)
}
