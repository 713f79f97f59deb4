package com.eltalix.yanxishe.modules.company.modules.study.entity

import java.io.Serializable

/**
 * 教材entity
 */
data class TeachingMaterialBean(val logo: String?, val text: String?, val page_url: String?) : Serializable
