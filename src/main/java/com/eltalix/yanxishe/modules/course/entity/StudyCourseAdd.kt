package com.eltalix.yanxishe.modules.course.entity

import com.eltalix.yanxishe.base.BasePost

/**
 * desc   : 添加课程到在学的传入参数
 */
data class StudyCourseAdd @JvmOverloads constructor(
    /** 商品类型 */
    var obj_type: Int? = 0,
    var obj_id: String? = "",
    /** 操作种类, 默认为1 */
    var op_type: Int? = 1,
    /** 商品页id */
    var page_id: String? = "",
    /** [obj_type]的来源类型 */
    var source_obj_type: Int? = 0,
    /** [source_obj_type]的来源id */
    var source_obj_id: String? = "",
    /** 所选课程封面的版本 */
    var media_cover: String? = "",
    var sku_mode: String? = "",
    /** 所选课程来自哪个 channel */
    var company_id: Int? = 0,
    /** 课程标签 */
    var tag: String? = null,
    /** 业务附加信息 */
    var businessTag: String? = null,
    /** 账号的 sku 配额 */
    var quota: Int? = 0
) : BasePost()
