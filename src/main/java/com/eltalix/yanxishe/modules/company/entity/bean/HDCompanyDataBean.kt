/*
 * Serializable entry carrying the title, value and page_url of one company data-board item.
 */
package com.eltalix.yanxishe.modules.company.entity.bean

import java.io.Serializable

data class HDCompanyDataBean(
    val title: String?,
    val value: String?,
    val page_url: String?
) : Serializable
