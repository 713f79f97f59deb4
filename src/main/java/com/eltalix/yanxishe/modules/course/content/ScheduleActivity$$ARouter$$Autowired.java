/*
 * Fills a ScheduleActivity's sku, mark and sortBy fields from its launching intent's extras under
 * the keys sku_mode, mark and sort_by. When the intent has no extras, or a key is missing, each
 * field keeps the value it already had.
 */
package com.eltalix.yanxishe.modules.course.content;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class ScheduleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is a ScheduleActivity; any other object throws
    // ClassCastException.
    ScheduleActivity substitute = (ScheduleActivity)target;
    substitute.sku = substitute.getIntent().getExtras() == null ? substitute.sku : substitute.getIntent().getExtras().getString("sku_mode", substitute.sku);
    substitute.mark = substitute.getIntent().getExtras() == null ? substitute.mark : substitute.getIntent().getExtras().getString("mark", substitute.mark);
    substitute.sortBy = substitute.getIntent().getExtras() == null ? substitute.sortBy : substitute.getIntent().getExtras().getString("sort_by", substitute.sortBy);
  }
}
