package com.eltalix.yanxishe.modules.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import h0.a_2;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.f().j(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.linkPageUrl = substitute.getIntent().getExtras() == null ? substitute.linkPageUrl : substitute.getIntent().getExtras().getString("linkPageUrl", substitute.linkPageUrl);
  }
}
