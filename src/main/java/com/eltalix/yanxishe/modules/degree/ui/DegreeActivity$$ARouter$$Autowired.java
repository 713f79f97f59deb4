/*
 * Copies the "sku_mode" extra from the launching intent into DegreeActivity.sku_mode, keeping the
 * field's current value when the intent has no extras or lacks that key.
 */
package com.eltalix.yanxishe.modules.degree.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;


public class DegreeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DegreeActivity substitute = (DegreeActivity)target;
    substitute.sku_mode = substitute.getIntent().getExtras() == null ? substitute.sku_mode : substitute.getIntent().getExtras().getString("sku_mode", substitute.sku_mode);
  }
}
