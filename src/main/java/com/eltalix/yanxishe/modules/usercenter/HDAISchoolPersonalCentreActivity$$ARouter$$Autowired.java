package com.eltalix.yanxishe.modules.usercenter;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * The route extras of /user/home (written in the generated form: the tree has none, so the page always showed the
 * signed-in user).
 */
public class HDAISchoolPersonalCentreActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    HDAISchoolPersonalCentreActivity substitute = (HDAISchoolPersonalCentreActivity)target;
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("user_id", substitute.userId);
  }
}
