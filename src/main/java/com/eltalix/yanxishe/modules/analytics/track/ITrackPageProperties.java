/*
 * Contract for a page that reports analytics: it supplies a page id, a tab name and a search key,
 * and builds event properties from the view-event properties it is given.
 */
package com.eltalix.yanxishe.modules.analytics.track;

import com.eltalix.analytics.model.EventProperties;

import java.io.Serializable;

/**
 * 统计属性
 */

public interface ITrackPageProperties extends Serializable {
    String getPageId();

    String getViewTabName();

    String getSearchKey();

    /**
     * 具体页面完成后查看事件数据
     */
    EventProperties getEventProperties(EventProperties viewProperties);
}
