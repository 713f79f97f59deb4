/*
 * Copies intent extras into a ZalverelActivity's annotated fields. When an extra is absent, the
 * field keeps its current value: the two ints use getIntExtra defaults, and the string is read
 * from the extras bundle.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class ZalverelActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ZalverelActivity substitute = (ZalverelActivity)target;
    substitute.isOnline = substitute.getIntent().getIntExtra("is_online", substitute.isOnline);
    substitute.mSemesterId = substitute.getIntent().getIntExtra("semester_id", substitute.mSemesterId);
    // The bundle is checked first because getExtras() returns null when the intent carries no
    // extras.
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
  }
}
