/*
 * Fills the video activity's autowired fields from its launch intent when ARouter injects it: the
 * video entity is read as a Serializable and the play type and three ids as ints.
 */
package com.eltalix.yanxishe.modules.college;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.yanxishe.entity.CourseVideo;

public class ColledgeKnowledgeVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ColledgeKnowledgeVideoActivity substitute = (ColledgeKnowledgeVideoActivity)target;
    substitute.mCourseVideo = (CourseVideo) substitute.getIntent().getSerializableExtra("course_videos");
    // Each int read passes the field's current value as the default. A missing extra therefore
    // leaves mPlayType at PLAY_TYPE_ON_LINE and the ids at 0.
    substitute.mPlayType = substitute.getIntent().getIntExtra("play_type", substitute.mPlayType);
    substitute.tmpId = substitute.getIntent().getIntExtra("id", substitute.tmpId);
    substitute.tmpNodeId = substitute.getIntent().getIntExtra("node_id", substitute.tmpNodeId);
    substitute.tmpSemesterId = substitute.getIntent().getIntExtra("semester_id", substitute.tmpSemesterId);
  }
}
