/*
 * Gson fills integralOperationList from the JSON key "list", and the overridden list property
 * hands those same entries to BaseListNetData; each entry builds its own display time from its
 * start and end strings.
 */
package com.eltalix.yanxishe.network.model

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.base.BaseListNetData
import java.io.Serializable

/**
 * @函数功能: 积分明细
 */
class IntegralOperationDetailNetList : BaseListNetData<IntegralOperationDetailNetList.IntegralOperationDetail>() {

    @SerializedName("list")
    var integralOperationList: List<IntegralOperationDetail>? = null
        /**
         * The private setter keeps other code from replacing the entries, while Gson assigns the
         * field by reflection.
         */
        private set

    /**
     * Null when the response had no "list" key.
     */
    override val list: List<IntegralOperationDetail>?
        get() = integralOperationList

    class IntegralOperationDetail(
        val start_time: String? = null,
        val end_time: String? = null,
        val integral: Int = 0,
        val title: String? = null
    ) : Serializable {

        /**
         * Start and end joined by a dash, or whichever of the two is present.
         */
        val diaplayTime: String
            get() = if (!start_time.isNullOrEmpty() && !end_time.isNullOrEmpty()) {
                "$start_time \u2014 $end_time"
            } else if (!start_time.isNullOrEmpty()) {
                // For example, start "09:00" with an empty end yields just "09:00", with no dash.
                start_time
            } else if (!end_time.isNullOrEmpty()) {
                end_time
            } else {
                ""
            }
    }

}
