package com.eltalix.yanxishe.modules.customer.callback;

import com.eltalix.yanxishe.modules.customer.entity.FeedBack;

import java.util.List;

/**
 * Callbacks for the feedback flow: tags chosen together with a star rating, then the final
 * submission.
 */
public interface FeedBackListener {

    void onTagsSelected(List<String> tagsSelected, int star);

    void onFeedBackSubmitted(FeedBack feedBack);
}
