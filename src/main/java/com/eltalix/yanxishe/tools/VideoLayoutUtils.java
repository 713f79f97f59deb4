/*
 * Builds RelativeLayout parameters for a video area and checks whether a course carries usable
 * stream addresses.
 */
package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import app.common.ScreenUtils;

import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.live.entity.LiveUrl;
import com.eltalix.yanxishe.modules.course.live.entity.StreamInfo;

public class VideoLayoutUtils {

    public static android.widget.RelativeLayout.LayoutParams createMatchParentLayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    public static android.widget.RelativeLayout.LayoutParams createVideoLayoutParams(Context context) {
        // Height is the screen width × 0.5625 cast to int, so 1080 px gives 607 (607.5 truncated).
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getInstance().getScreenWidth(context) * 0.5625D));
    }

    /**
     * Only the first address counts: true when it is non-null and both its audio and video urls
     * are non-empty. A null course, null stream info, or a null or empty list gives false.
     */
    public static boolean hasValidStreamUrl(CourseDetail course) {
        boolean result = false;
        if (course != null && course.getStream_address_info() != null) {
            StreamInfo streamInfo = course.getStream_address_info();
            if (streamInfo.getAddress_list() != null && streamInfo.getAddress_list().size() > 0) {
                LiveUrl live = streamInfo.getAddress_list().get(0);
                if (live != null && !TextUtils.isEmpty(live.getAudio_url()) && !TextUtils.isEmpty(live.getVideo_url())) {
                    result = true;
                }
            }
        }

        return result;
    }
}
