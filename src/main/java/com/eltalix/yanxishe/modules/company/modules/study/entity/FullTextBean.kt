/*
 * Serializable holder pairing optional text with an optional page URL.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity

import java.io.Serializable

data class FullTextBean(val text: String?,
                        val page_url: String?) : Serializable
