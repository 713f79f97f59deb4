/*
 * Thin static wrappers that send analytics events with the given properties under fixed event
 * names. trackElementClick and trackElementTap send the same event name, so the two cannot be told
 * apart downstream.
 */
package com.eltalix.yanxishe.modules.company.track;

import com.eltalix.analytics.base.TrackUtils;
import com.eltalix.analytics.model.EventProperties;

/**
 * 公司模块埋点采集
 *
 */

public class CompanyTrack extends TrackUtils {


    public static void trackElementClick(EventProperties properties) {
        trackWithProperties("app_element_click", properties);
    }

    public static void trackViewScreen(EventProperties properties) {
        trackWithProperties("app_viewscreen", properties);
    }

    public static void trackSearchKeywordClick(EventProperties properties) {
        trackWithProperties("search_keyword_click", properties);
    }

    public static void trackElementTap(EventProperties properties) {
        trackWithProperties("app_element_click", properties);
    }
}
