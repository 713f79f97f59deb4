/*
 * Copies the sku_mode string extra from the launching Intent into
 * CompanyOffBusinessActivity.skuMode.
 */
package com.eltalix.yanxishe.modules.company;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CompanyOffBusinessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    CompanyOffBusinessActivity substitute = (CompanyOffBusinessActivity)target;
    // Keeps the field's current value when the Intent has no extras or the key is absent, so a
    // null Bundle never throws here.
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
  }
}
