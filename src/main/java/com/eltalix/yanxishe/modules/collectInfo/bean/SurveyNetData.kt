/*
 * Response wrapping an optional new-user survey; hasMoreData returns false, so the result counts
 * as a single, unpaged one.
 */
package com.eltalix.yanxishe.modules.collectInfo.bean

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.main.entity.NewUserSurvey

data class SurveyNetData(val new_user_survey: NewUserSurvey?) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }

}
