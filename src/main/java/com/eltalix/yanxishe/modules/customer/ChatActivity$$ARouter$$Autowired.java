/*
 * Copies the "type" and "local_message" launch extras into ChatActivity's autowired fields,
 * keeping each field's current value when the extra is absent. The target is cast to ChatActivity,
 * so any other target type fails with ClassCastException.
 */
package com.eltalix.yanxishe.modules.customer;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    
    serializationService = ARouter.getInstance().navigation(SerializationService.class);    ChatActivity substitute = (ChatActivity)target;
    substitute.mlocalMessageType = substitute.getIntent().getIntExtra("type", substitute.mlocalMessageType);
    substitute.mlocalMessage = substitute.getIntent().getExtras() == null ? substitute.mlocalMessage : substitute.getIntent().getExtras().getString("local_message", substitute.mlocalMessage);
  }
}
