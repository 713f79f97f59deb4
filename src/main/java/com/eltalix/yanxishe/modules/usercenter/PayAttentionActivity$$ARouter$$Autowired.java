/*
 * Copies the extras "user_id", "is_follower" and "page_from" from the activity's intent into its
 * matching fields when the activity is injected. A field keeps its current value when the extra is
 * absent.
 */
package com.eltalix.yanxishe.modules.usercenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class PayAttentionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    PayAttentionActivity substitute = (PayAttentionActivity)target;
    // A null extras bundle leaves the field unchanged, and getString's default keeps the field
    // when the key is missing.
    substitute.mDestUserId = substitute.getIntent().getExtras() == null ? substitute.mDestUserId : substitute.getIntent().getExtras().getString("user_id", substitute.mDestUserId);
    // getIntExtra returns the field's own value as its default, so this line needs no null-extras
    // check.
    substitute.mFollower = substitute.getIntent().getIntExtra("is_follower", substitute.mFollower);
    substitute.pageFrom = substitute.getIntent().getExtras() == null ? substitute.pageFrom : substitute.getIntent().getExtras().getString("page_from", substitute.pageFrom);
  }
}
