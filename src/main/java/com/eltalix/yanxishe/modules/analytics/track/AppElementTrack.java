package com.eltalix.yanxishe.modules.analytics.track;

import analytics.ElementTrack;

/**
 * The element click and view exposure events of {@link ElementTrack} under the name the older
 * generation's files use.
 */
public class AppElementTrack extends ElementTrack {
}
