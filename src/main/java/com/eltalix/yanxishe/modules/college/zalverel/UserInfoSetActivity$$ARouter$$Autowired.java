/*
 * Copies launch extras from the activity's intent into its four autowired fields, using each
 * field's current value as the default when its key is missing, so a missing extra leaves the
 * field unchanged.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class UserInfoSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    UserInfoSetActivity substitute = (UserInfoSetActivity)target;
    substitute.isFromHome = substitute.getIntent().getBooleanExtra("isFromHome", substitute.isFromHome);
    substitute.isOnline = substitute.getIntent().getIntExtra("is_online", substitute.isOnline);
    substitute.semesterId = substitute.getIntent().getIntExtra("semester_id", substitute.semesterId);
    // The string extra is read from the extras bundle, so that bundle is checked for null first.
    // With no extras at all, skuMode keeps whatever value it already had.
    substitute.skuMode = (substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode));
  }
}
