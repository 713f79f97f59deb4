/*
 * Copies the "code_type" extra from the launching intent into ModifyPhoneActivity.bizType during
 * injection. If the intent has no extras, or the key is absent, bizType keeps the value it already
 * had.
 */
package com.eltalix.yanxishe.modules.account2;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class ModifyPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    ModifyPhoneActivity substitute = (ModifyPhoneActivity)target;
    substitute.bizType = substitute.getIntent().getExtras() == null ? substitute.bizType : substitute.getIntent().getExtras().getString("code_type", substitute.bizType);
  }
}
