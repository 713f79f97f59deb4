/*
 * Copies the launching Intent's extras onto a CompanyVideoReplayActivity's public fields through
 * ARouter's ISyringe.inject. Int extras fall back to the field's current value when absent, so
 * initial values such as mPlayType = PLAY_TYPE_ON_LINE survive a missing key.
 */
package com.eltalix.yanxishe.modules.company.replay;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CompanyVideoReplayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CompanyVideoReplayActivity; any other object makes this cast throw
    // ClassCastException.
    CompanyVideoReplayActivity substitute = (CompanyVideoReplayActivity) target;
    substitute.mPlayType = substitute.getIntent().getIntExtra("play_type", substitute.mPlayType);
    substitute.pageIndex = substitute.getIntent().getIntExtra("page_index", substitute.pageIndex);
    // getStringExtra has no fallback, so a missing page_from turns the field's initial "" into
    // null; course_id and sku_mode likewise become null when absent.
    substitute.pageFrom = substitute.getIntent().getStringExtra("page_from");
    substitute.courseId = substitute.getIntent().getStringExtra("course_id");
    substitute.semesterId = substitute.getIntent().getIntExtra("semester_id", substitute.semesterId);
    substitute.skuMode = substitute.getIntent().getStringExtra("sku_mode");
    substitute.isInner = substitute.getIntent().getIntExtra("is_inner", substitute.isInner);
    substitute.planId = substitute.getIntent().getIntExtra("plan_id", substitute.planId);
    substitute.classId = substitute.getIntent().getIntExtra("class_id", substitute.classId);
    substitute.packageId = substitute.getIntent().getIntExtra("package_id", substitute.packageId);
  }
}
