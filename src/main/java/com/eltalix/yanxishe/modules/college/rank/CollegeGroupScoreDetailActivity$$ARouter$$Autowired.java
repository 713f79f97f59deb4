/*
 * Fills CollegeGroupScoreDetailActivity's routed fields from its launch intent when inject is
 * called with that activity. It reads mSemesterId as an int extra and skuMode and pageTitle from
 * the extras bundle. Any field whose extra is missing keeps its current value, so mSemesterId
 * stays at its initializer of 0.
 */
package com.eltalix.yanxishe.modules.college.rank;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CollegeGroupScoreDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollegeGroupScoreDetailActivity substitute = (CollegeGroupScoreDetailActivity)target;
    substitute.mSemesterId = substitute.getIntent().getIntExtra("semester_id", substitute.mSemesterId);
    // When the intent has no extras bundle, both strings keep their current values, which stay
    // null unless set elsewhere.
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
    substitute.pageTitle = substitute.getIntent().getExtras() == null ? substitute.pageTitle : substitute.getIntent().getExtras().getString("page_title", substitute.pageTitle);
  }
}
