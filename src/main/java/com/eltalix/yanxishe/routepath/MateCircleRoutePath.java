package com.eltalix.yanxishe.routepath;

import android.net.Uri;

/**
 * The classmate circle's route links. Its tab pages are "yanxishe://home/..." links (as
 * "yanxishe://home/mine", "yanxishe://home/learncircle"); a study alert for the circle is matched
 * by the host of {@link #BASE_URI}.
 */
public class MateCircleRoutePath {

    public static final Uri BASE_URI = Uri.parse("yanxishe://home");
}
