package com.eltalix.yanxishe.modules.analytics.track;

import com.eltalix.analytics.model.EventProperties;

import analytics.StoreReviewTrack;

/**
 * The store-review popup's show event, as {@link StoreReviewTrack} sends it
 * ("store_review_popup_show").
 */
public class OtherTrack extends StoreReviewTrack {

    public static void trackStoreReviewShow(EventProperties eventProperties) {
        trackStoreReviewPopupShow(eventProperties);
    }
}
