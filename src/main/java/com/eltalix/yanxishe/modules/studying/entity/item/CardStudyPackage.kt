/*
 * Groups courses under one package: course_list nests CardStudyCourse values, and the record
 * itself is an IBaseMultiItemEntity.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * position and package_type are mutable non-null Ints and take part in equals and hashCode;
 * expires_on defaults to null.
 */
data class CardStudyPackage(val package_id: String?,
                            var position: Int,
                            val name: String?,
                            val course_num: String?,
                            var package_type: Int,
                            val img_url: String?,
                            val img_url_small: String?,
                            val page_url: String?,
                            val course_list: List<CardStudyCourse>?,
                            val expires_on:String? = null
                           ) : IBaseMultiItemEntity
