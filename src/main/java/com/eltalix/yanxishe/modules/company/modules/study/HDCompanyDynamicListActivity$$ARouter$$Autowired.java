/*
 * Sets the activity's mType from the launching intent's int extra stored under BUNDLE_KEY_TYPE.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HDCompanyDynamicListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HDCompanyDynamicListActivity substitute = (HDCompanyDynamicListActivity)target;
    // getIntExtra returns the current mType when the key is absent, so an intent without the extra
    // leaves the field at its initial value of 0.
    substitute.mType = substitute.getIntent().getIntExtra(HDCompanyDynamicListActivity.BUNDLE_KEY_TYPE, substitute.mType);
  }
}
