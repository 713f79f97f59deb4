/*
 * Copies launch arguments from the activity's Intent into its fields when inject is called with
 * that activity. Each lookup passes the field's current value as the default, so a missing extra
 * leaves the field's initial value in place.
 */
package com.eltalix.yanxishe.modules.company.select;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CompanySelectTestActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    CompanySelectTestActivity substitute = (CompanySelectTestActivity)target;
    // String extras are read through getExtras(), which is null when the Intent carries no extras,
    // hence the null check. The int reads use getIntExtra, which returns the default in that case
    // without a check.
    substitute.courseId = substitute.getIntent().getExtras() == null ? substitute.courseId : substitute.getIntent().getExtras().getString("course_id", substitute.courseId);
    substitute.semesterId = substitute.getIntent().getIntExtra("semester_id", substitute.semesterId);
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
    substitute.planId = substitute.getIntent().getIntExtra("plan_id", substitute.planId);
    substitute.subPackageId = substitute.getIntent().getIntExtra("sub_package_id", substitute.subPackageId);
    substitute.classId = substitute.getIntent().getIntExtra("class_id", substitute.classId);
    // Only the keys read here reach the activity; INST_TASK_ID has no matching lookup.
    substitute.choiceId = substitute.getIntent().getIntExtra("choice_id", substitute.choiceId);
    substitute.knowledgeName = substitute.getIntent().getExtras() == null ? substitute.knowledgeName : substitute.getIntent().getExtras().getString("knowledge_name", substitute.knowledgeName);
  }
}
