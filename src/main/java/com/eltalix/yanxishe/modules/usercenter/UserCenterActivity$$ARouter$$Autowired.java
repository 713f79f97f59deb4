/*
 * Fills UserCenterActivity's page_from and user_id fields from the launching intent's extras,
 * keeping each field's current value when the extras bundle is absent.
 */
package com.eltalix.yanxishe.modules.usercenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserCenterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserCenterActivity substitute = (UserCenterActivity)target;
    // getString with a default returns the field's existing value when the key is missing, so only
    // extras actually present overwrite it.
    substitute.pageFrom = substitute.getIntent().getExtras() == null ? substitute.pageFrom : substitute.getIntent().getExtras().getString("page_from", substitute.pageFrom);
    substitute.mDestUserId = substitute.getIntent().getExtras() == null ? substitute.mDestUserId : substitute.getIntent().getExtras().getString("user_id", substitute.mDestUserId);
  }
}
