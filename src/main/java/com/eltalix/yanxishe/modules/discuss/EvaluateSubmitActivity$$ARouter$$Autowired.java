/*
 * Copies intent extras into the public fields of an EvaluateSubmitActivity when inject is called
 * with it, reading the keys "id", "share" and "sub_id", after first fetching a
 * SerializationService from Router.
 */
package com.eltalix.yanxishe.modules.discuss;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class EvaluateSubmitActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    EvaluateSubmitActivity substitute = (EvaluateSubmitActivity)target;
    // Without an extras Bundle the field keeps its current value, and so does a missing key.
    substitute.courseId = substitute.getIntent().getExtras() == null ? substitute.courseId : substitute.getIntent().getExtras().getString("id", substitute.courseId);
    substitute.share = substitute.getIntent().getIntExtra("share", substitute.share);
    substitute.videoId = substitute.getIntent().getExtras() == null ? substitute.videoId : substitute.getIntent().getExtras().getString("sub_id", substitute.videoId);
  }
}
