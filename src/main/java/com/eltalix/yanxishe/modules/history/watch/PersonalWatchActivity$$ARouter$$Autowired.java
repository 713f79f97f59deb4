/*
 * When inject is given a PersonalWatchActivity, fills its pageFrom field from the intent's
 * "page_from" extra. A missing Bundle or a missing key leaves the field's current value.
 */
package com.eltalix.yanxishe.modules.history.watch;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class PersonalWatchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // Any other target type fails this cast.
    PersonalWatchActivity substitute = (PersonalWatchActivity)target;
     substitute.pageFrom = substitute.getIntent().getExtras() == null ? substitute.pageFrom : substitute.getIntent().getExtras().getString("page_from", substitute.pageFrom);
  }
}
