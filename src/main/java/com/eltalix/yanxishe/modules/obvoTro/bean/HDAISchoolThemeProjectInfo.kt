/*
 * Holds a theme project's nullable cover, description, id, link, title and tags;
 * Java-serializable.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class HDAISchoolThemeProjectInfo(
        val cover_img:String?,
        val desc:String?,
        val id:String?,
        val page_url:String?,
        val title:String?,
        val tags:String?
):Serializable
