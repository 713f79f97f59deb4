/*
 * Fills the cover-image activity's three autowired int fields from the id, node_id and semester_id
 * extras when ARouter injects it. Each read defaults to the field's current value, so a missing
 * extra leaves it at 0.
 */
package com.eltalix.yanxishe.modules.college;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ColledgeTitleDetailWithCoverImgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ColledgeTitleDetailWithCoverImgActivity substitute = (ColledgeTitleDetailWithCoverImgActivity)target;
    substitute.tmpId = substitute.getIntent().getIntExtra("id", substitute.tmpId);
    substitute.tmpNodeId = substitute.getIntent().getIntExtra("node_id", substitute.tmpNodeId);
    substitute.tmpSemesterId = substitute.getIntent().getIntExtra("semester_id", substitute.tmpSemesterId);
  }
}
