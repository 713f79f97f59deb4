/*
 * Copies the "course_id", "sku_mode" and "scene_id" extras from the launching intent into the
 * matching public fields of the VideoLiveActivity passed in as the untyped target. When the intent
 * has no extras bundle, or a key is missing, the field keeps its current value, so the activity's
 * field initialisers act as the defaults.
 */
package com.eltalix.yanxishe.modules.course.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class VideoLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
        serializationService = Router.getInstance().getService(SerializationService.class);
        VideoLiveActivity substitute = (VideoLiveActivity)target;
    substitute.courseId = substitute.getIntent().getExtras() == null ? substitute.courseId : substitute.getIntent().getExtras().getString("course_id", substitute.courseId);
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
    substitute.scene_id = substitute.getIntent().getExtras() == null ? substitute.scene_id : substitute.getIntent().getExtras().getString("scene_id", substitute.scene_id);
  }
}
