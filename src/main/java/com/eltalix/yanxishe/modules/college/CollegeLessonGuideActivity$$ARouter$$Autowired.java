/*
 * Reads the node_id and semester_id int extras from a CollegeLessonGuideActivity's intent into its
 * tmpNodeId and tmpSemesterId fields, through ARouter's ISyringe contract.
 */
package com.eltalix.yanxishe.modules.college;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CollegeLessonGuideActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    CollegeLessonGuideActivity substitute = (CollegeLessonGuideActivity)target;
    // getIntExtra returns the field's current value when the extra is absent, so each field stays
    // 0 unless it was set.
    substitute.tmpNodeId = substitute.getIntent().getIntExtra(CollegeLessonGuideActivity.NODE_ID, substitute.tmpNodeId);
    substitute.tmpSemesterId = substitute.getIntent().getIntExtra(CollegeLessonGuideActivity.SEMESTER_ID, substitute.tmpSemesterId);
  }
}
