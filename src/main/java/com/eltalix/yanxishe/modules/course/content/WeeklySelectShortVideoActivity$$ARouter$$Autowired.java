/*
 * Copies the "week_id" and "page_from" intent extras into the mWeekId and from fields of
 * WeeklySelectShortVideoActivity. A missing extra leaves the field null, and a target of any other
 * class fails the cast.
 */
package com.eltalix.yanxishe.modules.course.content;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WeeklySelectShortVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WeeklySelectShortVideoActivity substitute = (WeeklySelectShortVideoActivity)target;
    substitute.mWeekId = substitute.getIntent().getStringExtra("week_id");
    substitute.from = substitute.getIntent().getStringExtra("page_from");
  }
}
