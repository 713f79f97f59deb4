/*
 * Copies the sort type and plan id from the launching intent into the activity's fields, keeping
 * each field's current value when the intent lacks that extra.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

/**
 * Injects the intent extras marked with @Autowired into HDCompanyGoodWorkListActivity.
 */
public class HDCompanyGoodWorkListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    HDCompanyGoodWorkListActivity substitute = (HDCompanyGoodWorkListActivity)target;
    // Because the field is its own default, a missing extra leaves orderType at -1, so the
    // activity later picks the first sort the server offers.
    substitute.orderType = substitute.getIntent().getIntExtra(HDCompanyGoodWorkListActivity.BUNDLE_KEY_CURRENT_SORT_TYPE, substitute.orderType);
    substitute.mPlanId = substitute.getIntent().getIntExtra(HDCompanyGoodWorkListActivity.BUNDLE_KEY_PLAN_ID, substitute.mPlanId);
  }
}
