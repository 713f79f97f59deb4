/*
 * Copies the "target_user_id" string extra from the launching intent into the activity's
 * targetUserId, keeping the existing value when the intent has no extras or lacks that key.
 */
package com.eltalix.yanxishe.modules.company;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class HDCompanyLearnHistoryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    // target must be an HDCompanyLearnHistoryActivity, or the cast throws ClassCastException.
    HDCompanyLearnHistoryActivity substitute = (HDCompanyLearnHistoryActivity)target;
    substitute.targetUserId = substitute.getIntent().getExtras() == null ? substitute.targetUserId : substitute.getIntent().getExtras().getString("target_user_id", substitute.targetUserId);
  }
}
