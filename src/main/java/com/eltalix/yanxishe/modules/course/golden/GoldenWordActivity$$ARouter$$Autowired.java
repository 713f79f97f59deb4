/*
 * Copies the "course_id", "article_id" and "golden" intent extras into the courseId, articleId and
 * urlContent fields of GoldenWordActivity; loadWords decodes urlContent later. An absent extra
 * gives null, and any other target type fails the cast.
 */
package com.eltalix.yanxishe.modules.course.golden;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoldenWordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoldenWordActivity substitute = (GoldenWordActivity)target;
    substitute.courseId = substitute.getIntent().getStringExtra("course_id");
    substitute.articleId = substitute.getIntent().getStringExtra("article_id");
    substitute.urlContent = substitute.getIntent().getStringExtra("golden");
  }
}
