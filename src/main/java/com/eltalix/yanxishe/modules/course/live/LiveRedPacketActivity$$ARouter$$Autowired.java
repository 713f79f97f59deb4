/*
 * Copies the launching Intent's extras into the public prizeId, courseId and pageId fields of a
 * LiveRedPacketActivity. When a key is absent, the field keeps the value it already holds.
 */
package com.eltalix.yanxishe.modules.course.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveRedPacketActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveRedPacketActivity substitute = (LiveRedPacketActivity)target;
    substitute.prizeId = substitute.getIntent().getIntExtra("prize_id", substitute.prizeId);

    // getExtras() can return null, so the string reads check it and keep the current value.
    // getIntExtra above needs no such guard because it returns the default itself.
    substitute.courseId = substitute.getIntent().getExtras() == null ? substitute.courseId : substitute.getIntent().getExtras().getString("course_id", substitute.courseId);

    substitute.pageId = substitute.getIntent().getExtras() == null ? substitute.pageId : substitute.getIntent().getExtras().getString("page_id", substitute.pageId);
  }
}
