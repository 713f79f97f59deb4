/*
 * Fills ProjectorActivityV2.mUrl from the launching intent's "url" extra when ARouter injects into
 * the activity, and keeps the current value otherwise.
 */
package com.eltalix.yanxishe.modules.course.projector;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;


public class ProjectorActivityV2$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ProjectorActivityV2 substitute = (ProjectorActivityV2)target;
        // Falls back to the existing mUrl when the intent has no extras and, through getString's
        // default, when the "url" key is absent.
        substitute.mUrl = substitute.getIntent().getExtras() == null ? substitute.mUrl : substitute.getIntent().getExtras().getString("url", substitute.mUrl);
    }
}
