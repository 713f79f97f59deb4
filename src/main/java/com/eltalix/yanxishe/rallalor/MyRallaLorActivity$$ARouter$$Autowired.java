package com.eltalix.yanxishe.rallalor;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

/**
 * Fills MyRallaLorActivity's @Autowired fields from its intent extras (written in the form ARouter
 * generates; the tree had none, so a page of another author always showed the user's own). */
public class MyRallaLorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    MyRallaLorActivity substitute = (MyRallaLorActivity)target;
    substitute.mAuthorUid = substitute.getIntent().getExtras() == null ? substitute.mAuthorUid : substitute.getIntent().getExtras().getString("author_uid", substitute.mAuthorUid);
    substitute.mLocationMine = substitute.getIntent().getIntExtra("location_mine", substitute.mLocationMine);
    substitute.mCourseId = substitute.getIntent().getExtras() == null ? substitute.mCourseId : substitute.getIntent().getExtras().getString("course_id", substitute.mCourseId);
  }
}
