/*
 * Copies the "sku_mode" string extra from the starting intent into PaperListActivity.sku_mode. If
 * the intent has no extras, or has no such key, the field keeps the value it already held.
 */
package com.eltalix.yanxishe.modules.paper.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class PaperListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    PaperListActivity substitute = (PaperListActivity)target;
    substitute.sku_mode = substitute.getIntent().getExtras() == null ? substitute.sku_mode : substitute.getIntent().getExtras().getString("sku_mode", substitute.sku_mode);
  }
}
