/*
 * Hands the tapped keyword to its host as a non-null String.
 */
package com.eltalix.yanxishe.modules.search.interfaces

/**
 * 点击关键词
 */
interface KeyClickListener {
    fun onKeyClick(key: String)
}
