/*
 * Copies intent extras into VideoOfflineActivity's public fields. The video list comes from
 * "playDataList" and the index from "position". pageFrom comes from "page_from". When an extra is
 * absent, the index and pageFrom keep the values the fields already hold.
 */
package com.eltalix.yanxishe.modules.course.replay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class VideoOfflineActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = router.Router.getInstance().getService(SerializationService.class);
    VideoOfflineActivity substitute = (VideoOfflineActivity)target;
    // The cast is unchecked, and the list is null when the intent carries no "playDataList" extra.
    substitute.list = (java.util.ArrayList<com.eltalix.yanxishe.entity.CourseVideo>)substitute.getIntent().getSerializableExtra("playDataList");
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    // getExtras can be null, in which case pageFrom keeps its current value.
    substitute.pageFrom = substitute.getIntent().getExtras() == null ? substitute.pageFrom : substitute.getIntent().getExtras().getString("page_from", substitute.pageFrom);
  }
}
