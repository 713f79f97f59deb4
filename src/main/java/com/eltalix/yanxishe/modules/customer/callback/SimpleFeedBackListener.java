package com.eltalix.yanxishe.modules.customer.callback;

import com.eltalix.yanxishe.modules.customer.entity.FeedBack;

import java.util.List;

/**
 * No-op implementation, so callers override only the callback they need.
 */
public class SimpleFeedBackListener implements FeedBackListener, app.feedback.FeedBackListener {

    @Override
    public void onTagsSelected(List<String> tagsSelected, int star) {
    }

    @Override
    public void onPicturesChosen(List<String> data, int type) {
    }

    @Override
    public void onFeedBackSubmitted(FeedBack feedBack) {

    }
}
