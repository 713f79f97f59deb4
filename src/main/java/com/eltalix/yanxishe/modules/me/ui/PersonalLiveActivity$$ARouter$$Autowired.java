/*
 * Copies the launching Intent's "corlearning_plan_select" int extra into
 * PersonalLiveActivity.corlearningSelect, keeping the field's current value when the extra is
 * absent, after fetching the SerializationService from Router.
 */
package com.eltalix.yanxishe.modules.me.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class PersonalLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    PersonalLiveActivity substitute = (PersonalLiveActivity)target;
    //noinspection ConstantConditions
    substitute.corlearningSelect = substitute.getIntent().getIntExtra("corlearning_plan_select", substitute.corlearningSelect);
  }
}
