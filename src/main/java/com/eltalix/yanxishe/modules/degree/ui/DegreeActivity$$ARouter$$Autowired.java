package com.eltalix.yanxishe.modules.degree.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import h0.a_2;

public class DegreeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.f().j(SerializationService.class);
    DegreeActivity substitute = (DegreeActivity)target;
    // The field keeps its default when there are no extras or no "sku_mode" extra.
    substitute.sku_mode = substitute.getIntent().getExtras() == null ? substitute.sku_mode : substitute.getIntent().getExtras().getString("sku_mode", substitute.sku_mode);
  }
}
