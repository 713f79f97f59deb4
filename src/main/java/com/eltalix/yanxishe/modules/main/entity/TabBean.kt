/*
 * Holds one tab's title, integer type and two optional URL strings.
 */
package com.eltalix.yanxishe.modules.main.entity

import java.io.Serializable

data class TabBean(val h5_url: String?, val tab_type: Int, val tab_url: String?, val title: String?):Serializable
