/*
 * Copies the "relate_sku" string extra from a SubjectListActivity's launching intent into its sku
 * field; sku becomes null when the extra is absent.
 */
package com.eltalix.yanxishe.modules.trtc;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SubjectListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The looked-up serialization service is stored in a field but is not read anywhere in inject.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SubjectListActivity substitute = (SubjectListActivity)target;
    substitute.sku = substitute.getIntent().getStringExtra("relate_sku");
  }
}
