/*
 * Fills MainActivity's linkPageUrl field from the launch intent's "linkPageUrl" extra when ARouter
 * injects arguments. If the intent has no extras bundle, or the key is absent, the field keeps its
 * current value.
 */
package com.eltalix.yanxishe.modules.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;


public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.linkPageUrl = substitute.getIntent().getExtras() == null ? substitute.linkPageUrl : substitute.getIntent().getExtras().getString("linkPageUrl", substitute.linkPageUrl);
  }
}
