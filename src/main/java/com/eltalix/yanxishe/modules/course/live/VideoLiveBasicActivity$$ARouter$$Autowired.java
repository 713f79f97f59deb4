/*
 * Copies the param_play_url extra from the target activity's intent into its mUrl. The current
 * value is kept when the intent has no extras or lacks that key.
 */
package com.eltalix.yanxishe.modules.course.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoLiveBasicActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast requires the target to be a VideoLiveBasicActivity; any other object throws
        // ClassCastException.
        VideoLiveBasicActivity substitute = (VideoLiveBasicActivity)target;
        substitute.mUrl = substitute.getIntent().getExtras() == null ? substitute.mUrl : substitute.getIntent().getExtras().getString("param_play_url", substitute.mUrl);
    }
}
