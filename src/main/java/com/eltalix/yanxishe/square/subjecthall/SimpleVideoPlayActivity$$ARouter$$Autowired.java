/*
 * Fills SimpleVideoPlayActivity.videoUrl from the launching intent's "video_url" string extra.
 * When the intent has no extras or no such key, the field keeps its current value.
 */
package com.eltalix.yanxishe.square.subjecthall;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class SimpleVideoPlayActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().getService(SerializationService.class);
        // The target must be a SimpleVideoPlayActivity, or this cast throws.
        SimpleVideoPlayActivity substitute = (SimpleVideoPlayActivity)target;
        substitute.videoUrl = substitute.getIntent().getExtras() == null ? substitute.videoUrl : substitute.getIntent().getExtras().getString("video_url", substitute.videoUrl);
    }
}
