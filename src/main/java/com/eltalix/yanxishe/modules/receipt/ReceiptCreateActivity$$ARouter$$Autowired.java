/*
 * Copies launch extras into the route-annotated fields of ReceiptCreateActivity. inject casts the
 * target and reads money, order, sku mode and source type from its intent, and each field keeps
 * its current value when its key is absent.
 */
package com.eltalix.yanxishe.modules.receipt;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReceiptCreateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReceiptCreateActivity substitute = (ReceiptCreateActivity)target;
    substitute.money = substitute.getIntent().getIntExtra("money", substitute.money);
    // getString is only reachable through getExtras, so a null bundle is checked first and leaves
    // order and mSkuMode as they were; the int fields use getIntExtra with the field itself as the
    // default.
    substitute.order = substitute.getIntent().getExtras() == null ? substitute.order : substitute.getIntent().getExtras().getString("order", substitute.order);
    substitute.mSkuMode = substitute.getIntent().getExtras() == null ? substitute.mSkuMode : substitute.getIntent().getExtras().getString("extra_sku_mode", substitute.mSkuMode);
    substitute.mSourceType = substitute.getIntent().getIntExtra("extra_source_type", substitute.mSourceType);
  }
}
