/*
 * A titled group of companies, the unit of the response's parts list.
 */
package com.eltalix.yanxishe.modules.company.model

import java.io.Serializable

data class HDCompanyInfoPartData(
    val title: String?,
    val company: List<HDCompanyInfo>?
) : Serializable
