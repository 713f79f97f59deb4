/*
 * Copies the preview activity's video path and duration from its launch Intent extras into its
 * public fields, keeping each field's current value when its extra is absent.
 */
package com.eltalix.yanxishe.modules.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;


public class VideoPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoPreviewActivity substitute = (VideoPreviewActivity)target;
    // getExtras() is null when no extras were passed, so the check keeps videoPath unchanged
    // instead of dereferencing null.
    substitute.videoPath = substitute.getIntent().getExtras() == null ? substitute.videoPath : substitute.getIntent().getExtras().getString("video_path", substitute.videoPath);
    substitute.videoDuration = substitute.getIntent().getLongExtra("video_duration", substitute.videoDuration);
  }
}
