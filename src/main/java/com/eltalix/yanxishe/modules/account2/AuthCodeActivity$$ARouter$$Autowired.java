/*
 * Copies the phone, phone-with-country and business-type strings from the launching intent's
 * extras into the matching public fields of the AuthCodeActivity passed to inject. It uses the
 * same key strings that the activity declares as constants.
 */
package com.eltalix.yanxishe.modules.account2;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuthCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuthCodeActivity substitute = (AuthCodeActivity)target;
    // Bundle.getString falls back to the field's current value when the key is absent. With no
    // extras at all the field is left alone, so a missing extra leaves an unset field at null.
    substitute.phoneNumber = substitute.getIntent().getExtras() == null ? substitute.phoneNumber : substitute.getIntent().getExtras().getString("phone", substitute.phoneNumber);
    substitute.phoneNumberWithCountryCode = substitute.getIntent().getExtras() == null ? substitute.phoneNumberWithCountryCode : substitute.getIntent().getExtras().getString("phone_with_country", substitute.phoneNumberWithCountryCode);
    substitute.bizType = substitute.getIntent().getExtras() == null ? substitute.bizType : substitute.getIntent().getExtras().getString("biz_type", substitute.bizType);
  }
}
