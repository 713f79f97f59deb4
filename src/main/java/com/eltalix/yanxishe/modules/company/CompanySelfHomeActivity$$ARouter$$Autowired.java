/*
 * Copies launch-intent extras into the activity's routed fields: semester_id as an int, and
 * sku_mode and sku_name as strings. Each field keeps its current value when its extra is absent.
 */
package com.eltalix.yanxishe.modules.company;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CompanySelfHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    CompanySelfHomeActivity substitute = (CompanySelfHomeActivity)target;
    substitute.mSemesterId = substitute.getIntent().getIntExtra("semester_id", substitute.mSemesterId);
    // String extras are read only when an extras bundle exists. With no bundle, mSkuMode and
    // mSkuName keep their prior values, which is null by default.
    substitute.mSkuMode = substitute.getIntent().getExtras() == null ? substitute.mSkuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.mSkuMode);
    substitute.mSkuName = substitute.getIntent().getExtras() == null ? substitute.mSkuName : substitute.getIntent().getExtras().getString("sku_name", substitute.mSkuName);
  }
}
