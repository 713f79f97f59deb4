/*
 * Copies intent extras into the routed fields of the ReplayPosterSelectWordActivity passed to
 * inject. Each field keeps its current value when its extra is absent, except the word list, which
 * is overwritten with whatever the intent holds.
 */
package com.eltalix.yanxishe.modules.course.replay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;

import router.Router;

public class ReplayPosterSelectWordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ReplayPosterSelectWordActivity substitute = (ReplayPosterSelectWordActivity)target;
    // The extras bundle is checked for null first, so an intent without extras leaves mCourseId
    // unchanged.
    substitute.mCourseId = substitute.getIntent().getExtras() == null ? substitute.mCourseId : substitute.getIntent().getExtras().getString("extra_course_id", substitute.mCourseId);
    substitute.mGoodWordsId = substitute.getIntent().getIntExtra("extra_good_words_id", substitute.mGoodWordsId);
    // No fallback is given, so a missing extra sets mSelectGoldWords to null.
    substitute.mSelectGoldWords = (ArrayList<String>) substitute.getIntent().getSerializableExtra("extra_good_words");
    substitute.mPageFrom = substitute.getIntent().getIntExtra("EXTRA_KEY_FROM_PAGE", substitute.mPageFrom);
  }
}
