/*
 * Copies the "page_from" string extra from the launching intent into CollectActivity.pageFrom, and
 * keeps the field's current value when the intent has no extras or lacks that key.
 */
package com.eltalix.yanxishe.modules.history.collect;

import router.Router;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CollectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    CollectActivity substitute = (CollectActivity)target;
    substitute.pageFrom = substitute.getIntent().getExtras() == null ? substitute.pageFrom : substitute.getIntent().getExtras().getString("page_from", substitute.pageFrom);
  }
}
