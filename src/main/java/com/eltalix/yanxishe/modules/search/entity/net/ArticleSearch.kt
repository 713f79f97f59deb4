/*
 * Gson model for an article search hit. SerializedName maps each snake_case JSON key to a
 * camelCase property, and every field is non-null.
 */
package com.eltalix.yanxishe.modules.search.entity.net

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ArticleSearch (
    @SerializedName(value = "article_id")
    val articleId:String,
    @SerializedName(value = "title")
    val title : String,
    @SerializedName(value = "digest")
    val digest : String,
    @SerializedName(value = "page_url")
    val pageUrl : String
) : Serializable
