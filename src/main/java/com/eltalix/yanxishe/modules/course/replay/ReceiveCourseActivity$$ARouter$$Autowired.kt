/*
 * Fills ReceiveCourseActivity's course_id and pid fields from its intent extras.
 */
package com.eltalix.yanxishe.modules.course.replay

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

class `ReceiveCourseActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService : SerializationService?=null

    /**
     * Casting target throws if it is not a ReceiveCourseActivity.
     */
    override fun inject(target: Any) {
        serializationService = Router.getInstance()
            .navigation(SerializationService::class.java)
        
        val substitute = target as ReceiveCourseActivity

        // With no extras, or a missing key, getString returns the field's current value, so the
        // field stays unchanged.
        substitute.mCourseId = if(null ==  substitute.getIntent().getExtras()) substitute.mCourseId else
            substitute.getIntent().getExtras()!!.getString("course_id", substitute.mCourseId) 
        substitute.mPid = if(null ==  substitute.getIntent().getExtras()) substitute.mPid else
            substitute.getIntent().getExtras()!!.getString("pid", substitute.mPid) 
    }
}
