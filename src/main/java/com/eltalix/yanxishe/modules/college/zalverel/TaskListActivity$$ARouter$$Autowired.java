/*
 * Copies launch extras from a TaskListActivity's Intent into its routed fields. Each int uses the
 * field's current value as its fallback, so a missing key leaves that field unchanged.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class TaskListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    TaskListActivity substitute = (TaskListActivity)target;
    substitute.course_id = substitute.getIntent().getIntExtra("course_id", substitute.course_id);
    substitute.homework_id = substitute.getIntent().getIntExtra("homework_id", substitute.homework_id);
    substitute.semester_id = substitute.getIntent().getIntExtra("semester_id", substitute.semester_id);
    // getExtras() is null when the Intent carries no extras, so that case keeps the current
    // skuMode instead of calling getString.
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
  }
}
