/*
 * Pairs optional display text with an optional integer icon value.
 */
package com.eltalix.yanxishe.entity

data class CommonTextIconItem(val text: String?, val icon: Int?)
