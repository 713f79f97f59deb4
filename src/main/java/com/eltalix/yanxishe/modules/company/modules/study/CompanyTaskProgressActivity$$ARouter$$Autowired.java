/*
 * Copies the plan id from the launching intent's extras into the activity's planId field when the
 * router injects it. The field keeps its current value when there are no extras or no entry under
 * KEY_PLAN_ID.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanyTaskProgressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompanyTaskProgressActivity substitute = (CompanyTaskProgressActivity)target;
    // Reading from a null extras bundle would throw, so in that case planId is left unchanged;
    // otherwise getString falls back to the current value when the key is absent.
    substitute.planId = substitute.getIntent().getExtras() == null ? substitute.planId : substitute.getIntent().getExtras().getString(CompanyTaskProgressActivity.KEY_PLAN_ID, substitute.planId);
  }
}
