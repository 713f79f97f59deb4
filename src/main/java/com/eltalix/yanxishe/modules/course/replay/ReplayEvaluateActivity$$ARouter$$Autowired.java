/*
 * Copies the course id extra from the launching intent into ReplayEvaluateActivity.courseId; when
 * the intent has no extras or lacks the key, the field keeps its current value because that value
 * is passed as the default.
 */
package com.eltalix.yanxishe.modules.course.replay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReplayEvaluateActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ReplayEvaluateActivity substitute = (ReplayEvaluateActivity)target;
        substitute.courseId = substitute.getIntent().getExtras() == null ? substitute.courseId : substitute.getIntent().getExtras().getString(ReplayEvaluateActivity.COURSE_ID, substitute.courseId);

    }
}
