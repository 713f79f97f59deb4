/*
 * Copies the launching intent's "play_type" int extra into the target activity's mPlayType,
 * keeping the field's current value when the extra is absent.
 */
package com.eltalix.yanxishe.modules.college;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class ColledgeTitleDetailWithVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ColledgeTitleDetailWithVideoActivity substitute = (ColledgeTitleDetailWithVideoActivity)target;
    substitute.mPlayType = substitute.getIntent().getIntExtra("play_type", substitute.mPlayType);
  }
}
