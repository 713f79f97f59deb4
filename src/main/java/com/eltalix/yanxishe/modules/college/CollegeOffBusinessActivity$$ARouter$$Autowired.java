/*
 * Copies the sku_mode and page_from string extras from a CollegeOffBusinessActivity's launching
 * intent into its skuMode and pageFrom fields, through ARouter's ISyringe injection contract.
 */
package com.eltalix.yanxishe.modules.college;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CollegeOffBusinessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    CollegeOffBusinessActivity substitute = (CollegeOffBusinessActivity)target;
    // When the intent has no extras bundle, or the key is absent, each field keeps its current
    // value, so an unset skuMode stays null.
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString(CollegeOffBusinessActivity.SKU_MODE, substitute.skuMode);
    substitute.pageFrom = substitute.getIntent().getExtras() == null ? substitute.pageFrom : substitute.getIntent().getExtras().getString("page_from", substitute.pageFrom);
  }
}
